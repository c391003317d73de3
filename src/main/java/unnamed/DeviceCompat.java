package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * What the running Android version allows the ongoing notification to use.
 */
public class DeviceCompat {

    /**
     * From Android 12 the system decorates custom notification views of apps that target it and
     * leaves them a narrower area, so the action area is dropped there.
     */
    public static boolean canShowActionArea(Context ctx) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ctx.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S;
    }

    /** Notification.priority exists from Jelly Bean on. */
    public static boolean needsMaxPriority() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** Before Jelly Bean only the high-priority flag ranks a notification higher. */
    public static boolean needsHighPriorityFlag() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }
}
