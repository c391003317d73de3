package unnamed;

import android.content.Context;

/**
 * The screen-on ad, filling the screen: the ad's big image above its texts.
 */
public class FullScreenCardView extends AdCardView
{
    public FullScreenCardView(Context c, AdCardData d)
    {
        super(c, d, d.getImageUrl());
    }
}
