/*
 * Routes system and SDK broadcasts to scene logic, mostly through the SceneManager singleton. A
 * screen-off event can schedule a background-process kill, but only when the AUTO_KILL_APP switch
 * is on. The sync and reset actions make a non-owner app copy the owner's data or rebuild after an
 * owner change. Package removal can clear ownership, while package install records the install and
 * reports it as attributed when it follows a stored click. Either package event can re-run
 * configuration for selected packages.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import java.net.URI;

/**
 * 场景化涉及的各种事件接收器，调度SceneManager处理
 */
public class SceneEventReceiver extends BroadcastReceiver {

    /**
     * Read once, when the class is first loaded, and never updated afterwards.
     */
    private static final boolean logEnabled = Logger.isEnabled();

    @Override
    public void onReceive(final Context context, final Intent intent) {

        String action = intent.getAction();

        if (logEnabled) {
            Logger.log("DuScene", "Event action=" + action);
        }

        // When the switch is off, a screen-off event matches none of the later branches and is
        // ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(action)  && FeatureSwitch.AUTO_KILL_APP.isEnabled()) {

            Logger.log("AdUnlock", "screen off");

            BackgroundExecutor worker = BackgroundExecutor.getInstance();
            // The decision is made three minutes later on the executor, not inside onReceive, and
            // the screen state is read again at that point. A screen turned back on within the
            // delay therefore skips the kill.
            worker.postDelayed(new Runnable() {

                @Override
                public void run() {
                    //清理后台进程
                    PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

                    // Milliseconds since the last kill. If the stored time is 0, the difference is
                    // about the whole epoch, so the six-hour test passes.
                    long last = System.currentTimeMillis() - AppHelper.getLastTime(context, FeatureSwitch.AUTO_KILL_APP);
                    // 6 * 3600 * 1000 = 21,600,000 ms. For example, a kill five hours earlier
                    // gives 18,000,000, which is below the limit, so nothing is killed even with
                    // the screen off.
                    boolean isDormant = !powerManager.isScreenOn() && last >= 6 * 3600 * 1000;

                    if (isDormant) {
                        AppHelper.killApps(context);
                        // Storing the time starts a new six-hour window.
                        AppHelper.saveLastTime(context, FeatureSwitch.AUTO_KILL_APP);
                    } else {
                        Logger.log("AdUnlock", "doesn't kill apps");
                    }
                }
            }, 180000L); //延时三分钟后再检查是否杀应用
        } else if ("duscene.action.sync".equals(action)) {
            String owner = SceneUtils.getOwner(context);
            // The owner is the source of the data, so only other apps copy it. This also skips the
            // sync broadcast the owner sends to itself from recordTrigger.
            if (!TextUtils.equals(owner, context.getPackageName())) {
                SceneManager.getInstance().syncFromOwner(owner);
            }
        } else if ("duscene.action.reset".equals(action)) {
            // SceneManager.onConfigChanged puts the owner as it was before the reset into this
            // extra. onOwnerSwitched treats it as the previous owner.
            String notOwner = intent.getStringExtra("owner");
            SceneManager.getInstance().onOwnerSwitched(notOwner);

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // Updates are excluded through EXTRA_REPLACING. The data string has the form
            // "package:com.example.app", and its scheme-specific part is the bare package name.
            String dataString = intent.getDataString();
            URI uri = URI.create(dataString);
            String pkg = uri.getSchemeSpecificPart();
            // Only the in-memory owner in SceneManager is compared here; on a match the
            // notification is cleared and the field is set to an empty string.
            if (TextUtils.equals(pkg, SceneManager.getInstance().getOwner())) {
                SceneManager.getInstance().clearNotification();
                SceneManager.getInstance().setOwner("");
            }
            // 以下应用被卸载后重新初始化场景化组件
            if (TextUtils.equals(ScenePrefs.getHostPackage(context), pkg)
                    || "com.dianxinos.optimizer.duplay".equals(pkg)
                    || "com.dianxinos.dxbs".equals(pkg)
                    || "com.whosthat.callerid".equals(pkg)) {

                // Removing the host package or any package in this fixed list rebuilds the scene
                // processors and owner state.
                SceneManager.getInstance().onConfigChanged();

            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {

            String dataString = intent.getDataString();
            URI uri = URI.create(dataString);
            String pkg = uri.getSchemeSpecificPart();
            // As in the removal branch, the package name is parsed from the data URI.
            AppHelper.recordInstall(context, pkg);


            // 以下是渠道统计的逻辑
            // 点击后安装24小时内有效
            long clickTime = ResultCardUtils.getClickTimestamp(context, pkg);
            // A click time of 0 means no click is stored. The window is 86,400,000 ms, so a click
            // 25 hours ago (90,000,000 ms) is not attributed.
            if (clickTime != 0 && System.currentTimeMillis() - clickTime < 24 * 60 * 60 * 1000) {
                String entry = ResultCardUtils.getClickEntry(context, pkg);
                int sid = ResultCardUtils.getClickGuideSid(context, pkg);
                String source = ResultCardUtils.getClickSource(context, pkg);

                // A report needs both a non-zero guide id and a non-empty source; otherwise the
                // install is recorded but not reported.
                if (sid != 0 && !source.equals("")) {
                    StatsReportHelper.reportStat(context, "channel_install", pkg, sid);

                    SceneReporter.reportGuideInstall(pkg, sid, source, entry);
                }
            }

            // 以下应用安装后重新初始化场景化组件
            if ("com.dianxinos.optimizer.duplay".equals(pkg)
                    || "com.dianxinos.dxbs".equals(pkg)
                    || "com.whosthat.callerid".equals(pkg)) {
                // Unlike removal, installing the host package does not trigger a rebuild; only
                // this fixed list does.
                SceneManager.getInstance().onConfigChanged();
            }
        }
    }
}
