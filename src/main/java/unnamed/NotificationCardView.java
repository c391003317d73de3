package unnamed;

import android.content.Context;

/**
 * The user-present ad, a strip at the top of the screen: the ad's icon above its texts.
 */
public class NotificationCardView extends AdCardView
{
    public NotificationCardView(Context c, AdCardData d)
    {
        super(c, d, d.getIconUrl());
    }
}
