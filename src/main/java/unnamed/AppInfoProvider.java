package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gartevel.play.energysaver.BatterySaverLiteApp;

/**
 * Reads an installed app's label and icon from the package manager.
 */
public class AppInfoProvider {

    /**
     * Returns null when the package is not installed.
     */
    public static AppInfo getAppInfo(String packageName) {
        PackageManager pm = BatterySaverLiteApp.context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new AppInfo(packageName, info.loadLabel(pm).toString(), info.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
