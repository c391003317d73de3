/*
 * Walks scene ownership between this app and a partner package through broadcasts, with each step
 * depending on the state the previous one left. Installing the partner makes it the host. Its
 * replacing removal keeps the same scene objects, and a sync copies the partner's saved scene data
 * into this app's slot. A reset naming this app clears its notification. The partner's real
 * removal gives ownership back, sends a reset naming this app, and leaves exactly one receiver for
 * the CPU task action, even after a reset from the partner.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneOwnerTest {

    private static final String PARTNER = "com.dianxinos.dxbs";

    @Test
    public void aPartnerAppOwnsTheScenesWhileInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        String self = app.getPackageName();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A battery level of 15 posts the scene notification first, so the later reset has
        // something to remove.
        send(app, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15));
        assertNotNull(shadowOf(nm).getNotification("DuScene", 1024));

        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        partner.applicationInfo = new ApplicationInfo();
        partner.applicationInfo.packageName = PARTNER;
        // The partner's data directory sits beside this app's, under the same parent directory.
        partner.applicationInfo.dataDir = new File(app.getDataDir().getParentFile(), PARTNER).getPath();
        shadowOf(app.getPackageManager()).installPackage(partner);
        // Once the partner is installed, the package-added broadcast is expected to record it as
        // the host.
        send(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PARTNER)));
        assertEquals(PARTNER, ScenePrefs.getHostPackage(app));

        // An update of the partner (a removal marked as replacing) keeps the scenes and their state.
        SceneProcessor scene = SceneManager.getInstance().getScene(SceneType.BG_MEM_OVERLOAD);
        send(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PARTNER))
                .putExtra(Intent.EXTRA_REPLACING, true));
        assertSame(scene, SceneManager.getInstance().getScene(SceneType.BG_MEM_OVERLOAD));

        // This app takes the owner's scene state when told to sync.
        SceneData owned = new SceneData();
        owned.notifyCount = 2;
        owned.lastNotifyTime = System.currentTimeMillis();
        // The data is saved under the partner's package name, which is the source the sync reads.
        ScenePrefs.saveSceneData(app, PARTNER, owned);
        send(app, new Intent("duscene.action.sync"));
        // The copies are compared through their toString output.
        assertEquals(owned.toString(), ScenePrefs.loadSceneData(app, self).toString());

        // A reset naming this app as the former owner removes its scene notification.
        send(app, new Intent("duscene.action.reset").putExtra("owner", self));
        assertNull(shadowOf(nm).getNotification("DuScene", 1024));

        // With the partner gone, this app owns the scenes again and tells the others.
        shadowOf(app.getPackageManager()).removePackage(PARTNER);
        send(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PARTNER)));
        assertEquals(self, ScenePrefs.getHostPackage(app));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The reset is the last broadcast this app sent.
        Intent reset = sent.get(sent.size() - 1);
        assertEquals("duscene.action.reset", reset.getAction());
        assertEquals(self, reset.getStringExtra("owner"));
        // Exactly one receiver for the CPU task action shows that this app's scene receivers are
        // registered once.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(SceneManager.cpuTaskAction)).size());

        // A reset from another app while this one owns the scenes keeps one set of receivers.
        send(app, new Intent("duscene.action.reset").putExtra("owner", PARTNER));
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(SceneManager.cpuTaskAction)).size());
    }

    /**
     * Idling the main looper delivers the broadcast and runs its receiver before the caller
     * asserts.
     */
    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
