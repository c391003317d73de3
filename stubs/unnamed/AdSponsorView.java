// Stand-in for the ad network's sponsor view: shows who sponsors the ad (its source).
package unnamed;

import android.content.Context;
import android.widget.TextView;

public class AdSponsorView extends TextView {
    /**
     * @param compact the network's small style; the stand-in has one style
     */
    public AdSponsorView(Context context, AdCardData ad, boolean compact) {
        super(context);
        setText(ad.getAdSource());
    }
}
