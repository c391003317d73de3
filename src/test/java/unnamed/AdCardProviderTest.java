/*
 * Exercises AdCardProvider for one native placement. AdLoader.serve queues an ad, or none, for the
 * PID; getCard then picks a card class from the style and the ad type, and shown cards add to the
 * page's show count in CardPrefs. The tests share the app, so counts are compared against a
 * starting value instead of zero. One test checks which image URI is loaded into each install
 * card's big image. Another checks the fallback guide card and the failure reports logged under
 * StatsReportHelper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.play.powerbattery.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdCardProviderTest {
    private static final int PID = DataKeys.NATIVE_PID_J;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The card each getCard call returns depends on what AdLoader last served for PID, so every
     * check serves an ad right before it asks.
     */
    private final AdCardProvider provider = new AdCardProvider(app, PID);

    /** The card for a fresh ad of the type (0: no ad), or null. */
    private ResultCardBase card(AdCardProvider.CardStyle style, int adType) {
        // An adType of 0 serves null, meaning no ad; the RESULTCARD checks expect that to give a
        // null card, and the SINGLE_FULL checks expect a basic card.
        AdLoader.serve(PID, adType == 0 ? null
                : new AdCardData("Title", "Desc", "Get", null, null, adType, "src", 1));
        return provider.getCard(style, PageType.INNER_MULTI);
    }

    private String cardClass(AdCardProvider.CardStyle style, int adType) {
        ResultCardBase card = card(style, adType);
        // Turning the card into its simple class name, or the string "null", lets a missing card
        // be checked with the same assertEquals as a real one.
        return card == null ? "null" : card.getClass().getSimpleName();
    }

    private int shows() {
        return CardPrefs.getShowCount(app, PageType.INNER_MULTI.getPageName());
    }

    @Test
    public void cardFollowsStyleAndAdType() {
        int shows = shows();
        assertEquals("AdInstallCard", cardClass(AdCardProvider.CardStyle.NEWRESULTCARD, 4));
        assertEquals("AdInstallCard", cardClass(AdCardProvider.CardStyle.NEWRESULTCARD, 5));
        ResultCardBase promo = card(AdCardProvider.CardStyle.NEWRESULTCARD, 1);
        assertEquals("Get", ((TextView) promo.findViewById(R.id.toolbox_normal_listitem_free_btn))
                .getText().toString());
        // Three NEWRESULTCARD cards were shown and three counts were added, so each card of this
        // style counts once.
        assertEquals(shows + 3, shows());

        assertEquals("AdmobInstallCard", cardClass(AdCardProvider.CardStyle.RESULTCARD, 4));
        assertEquals("AdResultCard", cardClass(AdCardProvider.CardStyle.RESULTCARD, 1));
        assertEquals("null", cardClass(AdCardProvider.CardStyle.RESULTCARD, 0));
        // Three RESULTCARD requests, one of which gives no card, leave the total at shows + 3, so
        // this style adds nothing to the count here.
        assertEquals(shows + 3, shows());

        assertEquals("AdFullCard", cardClass(AdCardProvider.CardStyle.SINGLE_FULL, 5));
        assertEquals("AdFullBasicCard", cardClass(AdCardProvider.CardStyle.SINGLE_FULL, 1));
        assertEquals("AdFullBasicCard", cardClass(AdCardProvider.CardStyle.SINGLE_FULL, 0));
        // Each SINGLE_FULL card adds one, including the basic card built with no ad, so three more
        // bring the total to shows + 6.
        assertEquals(shows + 6, shows());
    }

    @Test
    public void installCardsLoadTheMainImageIntoTheBigImage() {
        String icon = "drawable://" + R.drawable.ds_ad_default_small_icon;
        String image = "drawable://" + R.drawable.new_res_page_big_default;
        AdCardProvider.CardStyle[] styles = {AdCardProvider.CardStyle.NEWRESULTCARD,
                AdCardProvider.CardStyle.RESULTCARD};
        // The big image view id differs by style; bigImages[i] is the id for styles[i].
        int[] bigImages = {R.id.toolbox_normal_list_item_image, R.id.ad_card_big_image};
        for (int i = 0; i < styles.length; i++) {
            AdLoader.serve(PID, new AdCardData("Title", "Desc", "Get", icon, image, 4, "src", 1));
            ImageView big = provider.getCard(styles[i], PageType.INNER_MULTI).findViewById(bigImages[i]);
            // The loading URI is the main image URI followed by an underscore and more, so
            // appending "_" to the prefix rules out the icon URI, which points at another
            // drawable.
            assertTrue(ImageLoader.getInstance().getLoadingUriForView(big).startsWith(image + "_"));
        }
    }

    @Test
    public void usedAdGivesErrorReportAndTheGuide() {
        Logger.setEnabled(true);
        ConnectivityManager cm =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved here so it can be restored before the last getCard.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Serves one promo ad and shows it, so the next getCard has no fresh ad to show.
        card(AdCardProvider.CardStyle.NEWRESULTCARD, 1);

        // A null active network makes the device look offline to the provider.
        shadowOf(cm).setActiveNetworkInfo(null);
        ResultCardBase guide = provider.getCard(AdCardProvider.CardStyle.NEWRESULTCARD,
                PageType.INNER_MULTI);
        assertEquals(app.getString(R.string.new_res_page_flashlight_title),
                ((TextView) guide.findViewById(R.id.toolbox_normal_listitem_name)).getText()
                        .toString());
        // A SINGLE_FULL request while offline, expected to produce the ds_full_rpage_adfail
        // report.
        provider.getCard(AdCardProvider.CardStyle.SINGLE_FULL, PageType.INNER_MULTI);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Online again but with no new ad served, so this is one more failed NEWRESULTCARD
        // request.
        provider.getCard(AdCardProvider.CardStyle.NEWRESULTCARD, PageType.INNER_MULTI);

        String log = ShadowLog.getLogsForTag("StatsReportHelper").stream()
                .map(item -> item.msg).toList().toString();
        assertTrue(log.contains("key: ds_srp_adfail, json: {\"page\":\"landing\",\"error\":2}"));
        assertTrue(log.contains("key: ds_full_rpage_adfail, value: error, number: 2"));
        assertTrue(log.contains("key: ds_srp_adfail, json: {\"page\":\"landing\",\"error\":5}"));
    }
}
