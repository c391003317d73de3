/*
 * Lazily created singleton that loads one full-screen ad at a time and wraps the result in a
 * full-screen card view. loadAd clears the ready flag, installs a listener and starts the loader.
 * A loaded or failed result sets ready again and passes a code to the callback. reset clears ready
 * and the callback, then destroys the loader.
 */
package unnamed;

import android.content.Context;

public class FullScreenAdController
{
    private static FullScreenAdController instance;
    private Context appContext;
    private AdLoader adLoader;
    private AdCallback callback;
    /**
     * False from loadAd until the loader reports a result or an error, or until reset is called.
     * It is volatile because the listener callbacks may run on another thread.
     */
    private volatile boolean ready = true;

    private FullScreenAdController(Context c, int position)
    {
        appContext = c;
        adLoader = new AdLoader(appContext, position, 1);
    }

    public static FullScreenAdController getInstance(Context c, int position)
    {
        synchronized (FullScreenAdController.class)
        {
            if (instance == null)
            {
                // Only the first call's position takes effect. Later positions are ignored.
                // Storing the application context keeps any passed activity out of the singleton.
                instance = new FullScreenAdController(c.getApplicationContext(), position);
            }
        }

        return instance;
    }

    public void loadAd()
    {
        // A call while a load is in flight is ignored. A callback set in the meantime still
        // receives that load's result.
        if (ready)
        {
            ready = false;
            adLoader.setListener(new AdListener()
            {
                @Override
                public void onAdLoaded(AdLoader l, AdResult r)
                {
                    ready = true;
                    if (callback != null)
                    {
                        callback.onResult(r.getCode());
                    }
                }

                @Override
                public void onAdClicked(AdLoader l)
                {
                    AdLog.debug("FullScreenADCardController", "onClick");
                    l.getCardData();
                }

                @Override
                public void onAdError(AdLoader l)
                {
                    ready = true;
                    if (callback != null)
                    {
                        // Errors reach the callback as code 200, not as a code from the loader.
                        callback.onResult(200);
                    }
                }
            });
            adLoader.load();
        }
    }

    public void setCallback(AdCallback c)
    {
        callback = c;
    }

    public AdCardView getCard()
    {
        // Returns null when the loader has no card data, because AdCardFactory returns null for
        // null data.
        return AdCardFactory.createCard(appContext, CardConstants.CardType.FULLSCREEN, adLoader.getCardData());
    }

    public void reset()
    {
        ready = true;
        callback = null;
        // The singleton keeps this loader after destroying it, and later loadAd calls reuse the
        // same object.
        adLoader.destroy();
    }

    public AdLoader getAdLoader()
    {
        return adLoader;
    }
}
