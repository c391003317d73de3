/*
 * Turns screen state broadcasts into starts and stops of the screen-on and user-present ad
 * managers. Each manager is affected only when its TriggerConfig value is positive.
 * ScreenStateManager registers this receiver at runtime for screen on, user present and screen
 * off.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenOnReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context c, Intent i)
    {
        AdLog.debug("ScreenOnReceiver", "ScreenOnReceiver onReceive()");

        String action = i.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action))
        {
            AdLog.debug("ScreenOnReceiver", "Screen on");
            KeyguardManager m = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
            // Screen on with no keyguard starts both managers at once. When the keyguard is up,
            // nothing happens until ACTION_USER_PRESENT after unlock.
            boolean isLocked = m.isKeyguardLocked();
            if (!isLocked)
            {
                AdLog.debug("ScreenOnReceiver", "Screen on is locked");
                if (TriggerConfig.screenOnTrigger > 0)
                {
                    ScreenOnAdManager.getInstance().start(c);
                }
                if (TriggerConfig.userPresentTrigger > 0)
                {
                    UserPresentAdManager.getInstance().start(c);
                }
            }
        }
        else if (Intent.ACTION_USER_PRESENT.equals(action))
        {
            AdLog.debug("ScreenOnReceiver", "Screen user present");
            // After unlock both managers are started, the same as a screen on with no keyguard.
            if (TriggerConfig.screenOnTrigger > 0)
            {
                ScreenOnAdManager.getInstance().start(c);
            }
            if (TriggerConfig.userPresentTrigger > 0)
            {
                UserPresentAdManager.getInstance().start(c);
            }
        }
        else if (Intent.ACTION_SCREEN_OFF.equals(action))
        {
            AdLog.debug("ScreenOnReceiver", "Screen off");
            if (TriggerConfig.screenOnTrigger > 0)
            {
                // Screen off stops only the screen-on manager. The user-present manager is not
                // stopped here.
                ScreenOnAdManager.getInstance().stop();
            }
        }
    }
}
