/*
 * Decides whether the splash ad may show now and, if so, loads it and hands the built card to the
 * caller's presenter. init must run before show, because show reads the context and the loader
 * that init sets. show checks its gates in order (switch, protect time, daily count) and returns
 * at the first that fails. Only after all pass does it attach a new listener and start a load. The
 * stored count grows only when a card was built and handed over.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Hands the splash ad's card to the screen that shows it, within the sp_ settings: switch,
 * protect time and daily show limit.
 */
public class SplashAdManager
{
    private static final String tag = SplashAdManager.class.getSimpleName();
    private static SplashAdManager instance;
    private Context context;
    private AdLoader adLoader;

    public static SplashAdManager getInstance()
    {
        if (instance == null)
        {
            synchronized (SplashAdManager.class)
            {
                if (instance == null)
                {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    private SplashAdManager()
    {
    }

    /**
     * Stores the context that every later preference read uses, and builds the one loader that
     * each show call reuses.
     */
    public void init(Context c)
    {
        context = c;
        adLoader = new AdLoader(context, TriggerConfig.splashTrigger);
    }

    public void show(final AdPresenter presenter)
    {
        if (!AdConfigPrefs.getSplashSwitch(context))
        {
            AdLog.debug(tag, "splash ad switch is off");
            return;
        }

        int prTime = AdConfigPrefs.getSplashProTime(context);
        // Protect time is in hours, compared against ClockService's elapsed milliseconds. A value
        // of 2 blocks the ad until 7,200,000 ms have passed.
        if (prTime * DateUtils.HOUR_IN_MILLIS > ClockService.getInstance().getElapsedTime())
        {
            AdLog.debug(tag, "splash in protect time, protime = " + prTime);
            return;
        }

        // the show count starts over once a day has passed since the begin time
        if (System.currentTimeMillis() - AdLimitPrefs.getSplashBeginTime(context) > DateUtils.DAY_IN_MILLIS)
        {
            AdLimitPrefs.setSplashBeginTime(context);
            AdLimitPrefs.setSplashShowCount(context, 0);
        }
        int showLimit = AdConfigPrefs.getSplashShowLimit(context);
        int showCount = AdLimitPrefs.getSplashShowCount(context);
        // The check is <=, so a limit of 0 blocks every show. A limit of 3 stops further shows
        // once the count reaches 3.
        if (showLimit <= showCount)
        {
            AdLog.debug(tag, "splash in show limit, showLimit = " + showLimit + " ,showCount = " + showCount);
            return;
        }

        // This replaces any listener set by an earlier call, so only the latest presenter receives
        // the card.
        adLoader.setListener(new AdListener()
        {
            @Override
            public void onAdLoaded(AdLoader l, AdResult r)
            {
                AdCardView v = AdCardFactory.createCard(context, CardConstants.CardType.SPLASHFULLSCREEN, l.getCardData());
                if (v != null)
                {
                    presenter.show(v);
                    // The stored count is read again here rather than reusing the earlier local
                    // value. A null card leaves the count unchanged.
                    AdLimitPrefs.setSplashShowCount(context, AdLimitPrefs.getSplashShowCount(context) + 1);
                }
            }

            @Override
            public void onAdClicked(AdLoader l)
            {
                AdLog.debug(tag, "splash ad clicked");
            }

            @Override
            public void onAdError(AdLoader l)
            {
                AdLog.debug(tag, "splash ad load error");
            }
        });
        adLoader.load();
    }
}
