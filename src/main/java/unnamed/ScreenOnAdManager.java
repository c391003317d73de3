/*
 * Each screen-on start checks, in order, the switch, the protect time, the interval since the last
 * show and the daily count, and any failing check logs and returns. When all pass, it loads an ad
 * through the screen-on controller, and the callback shows the card as an overlay and records the
 * show. The controller and the shown card stay in fields so that stop can reset the one and
 * dismiss the other.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Shows the full-screen ad when the screen turns on, within the fs_ settings: switch, protect
 * time, interval between shows and daily show limit.
 */
public class ScreenOnAdManager
{
    private static final String tag = ScreenOnAdManager.class.getSimpleName();
    private static ScreenOnAdManager instance;
    private FullScreenAdController controller;
    private AdCardView card;

    /**
     * Creates the one instance on the first call; later calls return it without locking.
     */
    public static ScreenOnAdManager getInstance()
    {
        if (instance == null)
        {
            synchronized (ScreenOnAdManager.class)
            {
                if (instance == null)
                {
                    instance = new ScreenOnAdManager();
                }
            }
        }
        return instance;
    }

    private ScreenOnAdManager()
    {
    }

    public void start(Context c)
    {
        // The callback below keeps this context after start returns, so it takes the application
        // context, not the caller's.
        final Context context = c.getApplicationContext();
        boolean isOrganic = AdLimitPrefs.isOrganicUser(context);
        if (!AdConfigPrefs.getFullScreenSwitch(context, isOrganic))
        {
            AdLog.debug(tag, "isOrganic = " + isOrganic + " ,full screen ad switch is off");
            return;
        }

        int prTime = AdConfigPrefs.getFullScreenProTime(context, isOrganic);
        // With prTime 2, an elapsed time of one hour still returns here; at three hours the check
        // passes.
        if (prTime * DateUtils.HOUR_IN_MILLIS > ClockService.getInstance().getElapsedTime())
        {
            AdLog.debug(tag, "isOrganic = " + isOrganic + " ,full screen in protect time, protime = " + prTime);
            return;
        }

        int interval = AdConfigPrefs.getFullScreenIntervalTime(context, isOrganic);
        long currentTime = System.currentTimeMillis();
        // With interval 3 and the last show two hours ago, this returns; a stored show time of 0
        // passes.
        if (currentTime - AdLimitPrefs.getFullScreenShowTime(context) < interval * DateUtils.HOUR_IN_MILLIS)
        {
            AdLog.debug(tag, "isOrganic = " + isOrganic + " ,full screen in interval, interval = " + interval);
            return;
        }

        // the show count starts over once a day has passed since the begin time
        if (currentTime - AdLimitPrefs.getFullScreenBeginTime(context) > DateUtils.DAY_IN_MILLIS)
        {
            AdLimitPrefs.setFullScreenBeginTime(context);
            AdLimitPrefs.setFullScreenShowCount(context, 0);
        }
        int showLimit = AdConfigPrefs.getFullScreenShowLimit(context, isOrganic);
        int showCount = AdLimitPrefs.getFullScreenShowCount(context);
        // A limit of 0 blocks every show; with limit 2 and count 2 it returns.
        if (showLimit <= showCount)
        {
            AdLog.debug(tag, "isOrganic = " + isOrganic + " ,full screen in show limit, showLimit = " + showLimit + " ,showCount = " + showCount);
            return;
        }

        controller = FullScreenAdController.getInstance(context, TriggerConfig.screenOnTrigger);
        // The callback is set before loadAd so that the load's result reaches it.
        controller.setCallback(new AdCallback()
        {
            @Override
            public void onResult(int code)
            {
                AdLog.debug(tag, "full screen ad load result " + code);
                AdCardView v = controller.getCard();
                // The count and show time rise only when the overlay really shows, not on every
                // load result.
                if (v != null && v.showOverlay(true))
                {
                    card = v;
                    AdLimitPrefs.setFullScreenShowCount(context, AdLimitPrefs.getFullScreenShowCount(context) + 1);
                    AdLimitPrefs.setFullScreenShowTime(context);
                }
            }
        });
        controller.loadAd();
    }

    /**
     * The screen went off: drops the load under way and the card shown.
     */
    public void stop()
    {
        // Before any start, both fields are null and stop does nothing.
        if (controller != null)
        {
            controller.reset();
        }
        if (card != null)
        {
            card.dismiss();
            // Cleared so that a later stop does not dismiss the same card again.
            card = null;
        }
    }
}
