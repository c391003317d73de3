package unnamed;

import android.content.Context;

/**
 * The splash ad: the ad's big image above its texts.
 */
public class SplashCardView extends AdCardView
{
    public SplashCardView(Context c, AdCardData d)
    {
        super(c, d, d.getImageUrl());
    }
}
