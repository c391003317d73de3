package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartevel.play.energysaver.scene.ResultCardActivity;

/**
 * One scene: whether it is switched on, and the check of its condition when triggered, which
 * notifies through SceneManager when the condition holds.
 */
public abstract class SceneProcessor {

    protected static final long HOUR = 3600 * 1000L;

    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    public abstract boolean isAvailable(Context context);

    /**
     * Checks the scene's condition with the trigger's extras and notifies when it holds.
     */
    public abstract void process(Context context, Bundle extra);

    /**
     * Whether the scene may notify now: spacingHours have passed since it last did, and, unless
     * it is A_PLUS, the checks are not resting and today's count is under the policy's maximum.
     */
    protected static boolean canNotify(Context context, SceneType type, long spacingHours) {
        if (System.currentTimeMillis() - ScenePrefs.getSceneTime(context, type) < spacingHours * HOUR) {
            return false;
        }
        return type.priority == ScenePriority.A_PLUS
                || (SceneManager.getInstance().isUnscheduled()
                && ScenePrefs.getNotifyCount(context) < SceneConfig.load(context).maxCount);
    }

    /**
     * Shows the scene's notification, which opens the result page; dismissing it clears the
     * current scene.
     */
    protected static void postNotification(Context context, SceneType type, int icon, String title, String text) {
        Intent open = new Intent(context, ResultCardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent delete = new Intent("duscene.action_noti_delete").setPackage(context.getPackageName());
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, FLAGS))
                .setDeleteIntent(PendingIntent.getBroadcast(context, 0, delete, FLAGS))
                .build();
        SceneManager.getInstance().showNotification(type, notification);
    }
}
