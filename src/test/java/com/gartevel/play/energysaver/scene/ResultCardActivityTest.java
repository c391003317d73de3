/*
 * Opens the result page the way a scene notification does and checks the case with no network. The
 * ad slot falls back to a promo card for a recommended app, a toast reports the missing network,
 * and stats reports are logged. The page also stores which app it recommended and when it was
 * shown. A second page, opened after the recommended app is installed, must change the button.
 */
package com.gartevel.play.energysaver.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hm.play.powerbattery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CardPrefs;
import unnamed.Logger;
import unnamed.PromoResultCard;

@RunWith(RobolectricTestRunner.class)
public class ResultCardActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the page as a scene notification does. */
    private ActivityController<ResultCardActivity> open() {
        Intent intent = new Intent(app, ResultCardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(ResultCardActivity.class, intent).setup();
    }

    private static String text(Activity page, int id) {
        // Searches only inside the result page view, so views with the same id elsewhere in the
        // layout are not matched.
        return ((TextView) page.findViewById(R.id.bl_result_page).findViewById(id)).getText()
                .toString();
    }

    private static boolean logged(String key) {
        // Reports reach the log only while Logger is enabled. The trailing comma in the match
        // keeps one key from matching a longer key that starts with it.
        return ShadowLog.getLogsForTag("StatsReportHelper").stream()
                .anyMatch(item -> item.msg.startsWith("key: " + key + ","));
    }

    @Test
    public void pageWithoutAdShowsTheGuideAndReportsItsStay() {
        Logger.setEnabled(true);
        // A null active network sends the page down its offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ActivityController<ResultCardActivity> controller = open();
        Activity page = controller.get();

        assertTrue(((ViewGroup) page.findViewById(R.id.result_ad_container)).getChildAt(0)
                instanceof PromoResultCard);
        assertEquals(app.getString(R.string.new_res_page_flashlight_title),
                text(page, R.id.toolbox_normal_listitem_name));
        assertEquals(app.getString(R.string.new_res_page_flashlight_content),
                text(page, R.id.toolbox_normal_listitem_des));
        assertEquals(app.getString(R.string.new_res_page_flashlight_button_download),
                text(page, R.id.toolbox_normal_listitem_free_btn));
        assertEquals(app.getString(R.string.ds_ad_nonetwork_message),
                ShadowToast.getTextOfLatestToast());
        assertTrue(logged("ds_srp_guidesh"));
        assertEquals("com.dianxinos.optimizer.duplay", CardPrefs.getRecommendPkg(app));
        // Show time only has to be set; it is not compared with any particular clock value.
        assertTrue(CardPrefs.getShowTime(app) > 0);

        // Leaving the page through pause and stop is what logs the stay-time report.
        controller.pause().stop();
        assertTrue(logged("ds_rpage_time"));

        // With the recommended app installed the button opens it; the saved package alternates.
        PackageInfo dxbs = new PackageInfo();
        dxbs.packageName = "com.dianxinos.dxbs";
        shadowOf(app.getPackageManager()).installPackage(dxbs);
        page = open().get();
        assertEquals(app.getString(R.string.new_res_page_flashlight_button),
                text(page, R.id.toolbox_normal_listitem_free_btn));
        assertEquals("com.dianxinos.dxbs", CardPrefs.getRecommendPkg(app));
    }
}
