/*
 * Single entry point for the ad features. start stores the context, registers the screen receiver,
 * records the first active time once and runs AdInitializer. Each trigger setter writes its
 * TriggerConfig field and, when the value is positive, starts or initializes the matching manager
 * with the stored context, so start must come first. triggerExitAd and showSplashAd do nothing
 * while their trigger is 0 or less.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStateManager
{
    private static ScreenStateManager instance;
    private Context context;
    private ScreenOnReceiver screenReceiver = new ScreenOnReceiver();

    public void start(Context c)
    {
        context = c;
        registerScreenReceiver();
        // Written only on the first start. Later starts keep the original time.
        if (AdLimitPrefs.getFirstActiveTime(c) <= 0L)
        {
            AdLimitPrefs.setFirstActiveTime(c);
        }
        AdInitializer.init(c);
    }

    private ScreenStateManager()
    {
    }

    public static ScreenStateManager getInstance()
    {
        if (instance == null)
        {
            synchronized (ScreenStateManager.class)
            {
                if (instance == null)
                {
                    instance = new ScreenStateManager();
                }
            }
        }
        return instance;
    }

    private void registerScreenReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * Passes the context saved by start. Before start it is null.
     */
    public void setScreenOnTrigger(int trigger)
    {
        TriggerConfig.screenOnTrigger = trigger;
        if (TriggerConfig.screenOnTrigger > 0)
        {
            ScreenOnAdManager.getInstance().start(context);
        }
    }

    public void setUserPresentTrigger(int trigger)
    {
        TriggerConfig.userPresentTrigger = trigger;
        if (TriggerConfig.userPresentTrigger > 0)
        {
            UserPresentAdManager.getInstance().start(context);
        }
    }

    public void setExitTrigger(int trigger)
    {
        // Set before init because ExitAdController builds its loader from this field during init.
        TriggerConfig.exitTrigger = trigger;
        if (TriggerConfig.exitTrigger > 0)
        {
            ExitAdController.getInstance().init(context);
        }
    }

    /**
     * Once past this gate, ExitAdController still applies its own switch, protection time and
     * daily limit.
     */
    public void triggerExitAd()
    {
        if (TriggerConfig.exitTrigger > 0)
        {
            ExitAdController.getInstance().tryShowExitAd();
        }
    }

    public void setSplashTrigger(int trigger)
    {
        // Set before initializing the splash manager, matching the other trigger setters.
        TriggerConfig.splashTrigger = trigger;
        if (TriggerConfig.splashTrigger > 0)
        {
            SplashAdManager.getInstance().init(context);
        }
    }

    public void showSplashAd(AdPresenter presenter)
    {
        // Does nothing while splashTrigger is 0 or less, so the presenter is never passed on.
        if (TriggerConfig.splashTrigger > 0)
        {
            SplashAdManager.getInstance().show(presenter);
        }
    }
}
