package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SceneUtils {

    /** The apps that carry the scene engine too; the first one installed owns the scenes. */
    private static final String[] PARTNERS = {
            "com.dianxinos.optimizer.duplay", "com.dianxinos.dxbs", "com.whosthat.callerid"};

    /** /proc/stat totals at the previous readCpuUsage; 0 makes the next read the first sample. */
    public static long lastCpuTotal;
    public static long lastCpuIdle;

    /**
     * The app that owns the scene notifications: the first installed partner, or this app when
     * it is alone. It is kept as the host package.
     */
    public static String getOwner(Context context) {
        String owner = context.getPackageName();
        for (String pkg : PARTNERS) {
            if (PackageUtils.isPackageInstalled(context, pkg)) {
                owner = pkg;
                break;
            }
        }
        ScenePrefs.setHostPackage(context, owner);
        return owner;
    }

    /**
     * The scene whose notification is shown, null when none is.
     */
    public static SceneType getCurrentScene(Context context) {
        return ScenePrefs.getLastScene(context);
    }

    /**
     * Whether the scene just shown is not today's first scene notification (never for an A_PLUS
     * scene, which is not counted).
     */
    public static boolean isRepeatShow(Context context, SceneType type) {
        return type == getCurrentScene(context) && ScenePrefs.getNotifyCount(context) > 1;
    }

    /**
     * CPU use in percent since the previous call, from the first line of /proc/stat; 0 when it
     * cannot be read.
     */
    public static int readCpuUsage() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            // cpu user nice system idle iowait irq softirq steal ...
            String[] parts = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length && i <= 8; i++) {
                total += Long.parseLong(parts[i]);
            }
            long idle = Long.parseLong(parts[4]) + Long.parseLong(parts[5]);
            long totalDiff = total - lastCpuTotal;
            long idleDiff = idle - lastCpuIdle;
            lastCpuTotal = total;
            lastCpuIdle = idle;
            return totalDiff > 0 ? (int) (100 * (totalDiff - idleDiff) / totalDiff) : 0;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
