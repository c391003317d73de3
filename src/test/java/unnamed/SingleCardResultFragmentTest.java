/*
 * Opens ResultCardActivity with an ad served for the outer scene page and checks the ad card's
 * views, its show count and the logged show and click events. The events are read from the log
 * under the StatsReportHelper tag, so logging is turned on before the page opens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevel.play.energysaver.scene.ResultCardActivity;
import com.hm.play.powerbattery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SingleCardResultFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Joins all ad event messages into one string, so a contains check matches any of them.
     */
    private static String adEvents() {
        return ShadowLog.getLogsForTag("StatsReportHelper").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("key: ds_srp_ad,")).toList().toString();
    }

    @Test
    public void pageShowsTheServedAdAndReportsShowAndClick() {
        Logger.setEnabled(true);
        // The call to action is empty, the icon and image are null, the source is "dsp" and the
        // channel type is 2.
        AdLoader.serve(PageType.OUTER_SCENE.getSceneId(),
                new AdCardData("Torch", "Bright light", "", null, null, 1, "dsp", 2));
        // setup() runs the activity to resumed, which fills the ad container before the checks.
        Activity page = Robolectric.buildActivity(ResultCardActivity.class,
                new Intent(app, ResultCardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                .setup().get();

        // The ad card is the first child of the result container.
        View card = ((ViewGroup) page.findViewById(R.id.result_ad_container)).getChildAt(0);
        assertEquals("Torch", text(card, R.id.toolbox_normal_listitem_name));
        assertEquals("Bright light", text(card, R.id.toolbox_normal_listitem_des));
        // An empty call to action falls back to the default button text.
        assertEquals(app.getString(R.string.new_res_page_ad_btn_default),
                text(card, R.id.toolbox_normal_listitem_free_btn));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ad_sponsored_tag).getVisibility());
        // The sponsor tag holds an AdSponsorView.
        assertTrue(((ViewGroup) card.findViewById(R.id.ad_tag_framelayout)).getChildAt(0)
                instanceof AdSponsorView);
        // Opening the page counted one showing for the outer scene page.
        assertEquals(1, CardPrefs.getShowCount(app, PageType.OUTER_SCENE.getPageName()));
        // The show event carries action sh, source dsp and adview 0.
        assertTrue(adEvents().contains("\"action\":\"sh\",\"adsrc\":\"dsp\",\"adview\":0"));

        card.performClick();
        // A click on the card logs an event with action cl.
        assertTrue(adEvents().contains("\"action\":\"cl\""));
    }
}
