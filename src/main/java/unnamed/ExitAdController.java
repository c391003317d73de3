/*
 * Decides whether an exit ad may be preloaded, then counts each exit card handed out. init must
 * come first, because it supplies the context and creates the loader. tryShowExitAd checks the
 * exit switch, the protection time in hours against ClockService's elapsed time, and the daily
 * show limit, then preloads. getExitAdCard takes the loaded card and records it against the limit
 * in AdLimitPrefs.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

public class ExitAdController
{
    private static final String tag = ExitAdController.class.getSimpleName();
    private static ExitAdController instance;
    private Context context;
    private AdLoader adLoader;

    public static ExitAdController getInstance()
    {
        if (instance == null)
        {
            synchronized (ExitAdController.class)
            {
                if (instance == null)
                {
                    instance = new ExitAdController();
                }
            }
        }
        return instance;
    }

    private ExitAdController()
    {
    }

    public void init(Context c)
    {
        context = c;
        // The loader captures the value of TriggerConfig.exitTrigger at this moment. A later
        // change to that field does not affect this loader.
        adLoader = new AdLoader(context, TriggerConfig.exitTrigger);
    }

    public void tryShowExitAd()
    {
        boolean isOrganic = AdLimitPrefs.isOrganicUser(context);
        if (!AdConfigPrefs.getExitSwitch(context, isOrganic))
        {
            AdLog.debug(tag, "isOrganic = " + isOrganic + " ,exit ad switch is off");
            return;
        }

        int prTime = AdConfigPrefs.getExitProTime(context, isOrganic);
        // Example: a protection time of 2 gives 7,200,000 ms. The ad is skipped while ClockService
        // reports less elapsed time than that. The product is a long, so large hour values do not
        // overflow.
        if (prTime * DateUtils.HOUR_IN_MILLIS > ClockService.getInstance().getElapsedTime())
        {
            AdLog.debug(tag, "isOrganic = " + isOrganic + " ,exit in protect time, protime = " + prTime);
            return;
        }

        int showLimit = AdConfigPrefs.getExitShowLimit(context, isOrganic);
        AdLog.debug(tag, "showLimit " + showLimit);

        // the show count starts over once a day has passed since the begin time
        long currentTime = System.currentTimeMillis();
        // If the begin time was never set, the difference is the whole epoch time, so the first
        // call opens a window and zeroes the count.
        if (currentTime - AdLimitPrefs.getExitBeginTime(context) > DateUtils.DAY_IN_MILLIS)
        {
            AdLimitPrefs.setExitBeginTime(context);
            AdLimitPrefs.setExitShowCount(context, 0);
        }
        int showCount = AdLimitPrefs.getExitShowCount(context);

        AdLog.debug(tag, "showCount " + showCount);
        // Example: with a limit of 4 and a count of 4, the method returns here. The organic
        // default limit of 0 stops every call.
        if (showLimit <= showCount)
        {
            AdLog.debug(tag, "isOrganic = " + isOrganic + " ,exit in show limit, showLimit = " + showLimit + " ,showCount = " + showCount);
            return;
        }

        if (adLoader != null)
        {
            // This only preloads. The count goes up when getExitAdCard returns a card.
            adLoader.preload();
        }
    }

    public AdCardData getExitAdCard()
    {
        AdCardData ad = adLoader != null ? adLoader.getCardData() : null;
        if (ad != null)
        {
            // A returned card counts as one show. A null from the loader leaves the counters
            // untouched.
            AdLimitPrefs.setExitShowCount(context, AdLimitPrefs.getExitShowCount(context) + 1);
            // Opens the window at the first shown card if tryShowExitAd has not already set it.
            if (AdLimitPrefs.getExitBeginTime(context) == 0L)
            {
                AdLimitPrefs.setExitBeginTime(context);
            }
        }
        return ad;
    }
}
