// Stand-in for the ad network's native ad loader. No network: a placement has an ad only when a
// caller handed one to serve(); with none, load() and preload() answer no fill, as the real
// network does offline.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdLoader {
    private static final Map<Integer, AdCardData> servedAds = new HashMap<>();
    private static String nativePayload;
    private final int placementId;
    private AdListener listener;
    /** The ad this loader handed out since its last load: a shown ad is used up. */
    private AdCardData handed;

    public AdLoader(Context context, int placementId) {
        this(context, placementId, 1);
    }

    public AdLoader(Context context, int placementId, int adCount) {
        this.placementId = placementId;
    }

    /**
     * Takes the placements' configuration the app hands the network at start.
     */
    public static void init(Context context, String payload) {
        nativePayload = payload;
        AdLog.debug("AdLoader", "init " + nativePayload);
    }

    /**
     * Hands the network an ad for the placement (null takes it back).
     */
    public static void serve(int placementId, AdCardData ad) {
        servedAds.put(placementId, ad);
    }

    /** True while the network holds an ad for this placement. */
    public boolean isReady() {
        return servedAds.get(placementId) != null;
    }

    /** Loads answer at once here, so none is ever in flight. */
    public boolean isLoading() {
        return false;
    }

    /**
     * Answers the listener: loaded (code 200) when an ad is held for the placement, else no fill.
     */
    public void load() {
        handed = null;
        if (listener == null) {
            return;
        }
        if (isReady()) {
            listener.onAdLoaded(this, new AdResult(200));
        } else {
            listener.onAdError(this);
        }
    }

    public void preload() {
        load();
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** The ad held for this placement, handed once per load, or null. */
    public AdCardData getCardData() {
        AdCardData ad = servedAds.get(placementId);
        if (ad == handed) {
            return null;
        }
        handed = ad;
        return ad;
    }

    public void destroy() {
        listener = null;
    }
}
