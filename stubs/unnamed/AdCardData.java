// Stand-in for the ad network's native ad: the ad's assets as the caller (e.g. a test) gives them.
package unnamed;

import android.view.View;

public class AdCardData {
    private final String title;
    private final String description;
    private final String callToAction;
    private final String iconUrl;
    private final String imageUrl;
    private final int adType;
    private final String adSource;
    private final int adChannelType;

    public AdCardData(String title, String description, String callToAction, String iconUrl,
            String imageUrl, int adType, String adSource, int adChannelType) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.adType = adType;
        this.adSource = adSource;
        this.adChannelType = adChannelType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdSource() {
        return adSource;
    }

    public int getAdChannelType() {
        return adChannelType;
    }

    /**
     * Ties the ad to the view that shows it (null unties it). The network would count the
     * impression here; the stand-in only logs it.
     */
    public void registerView(View view) {
        AdLog.debug("AdCardData", (view != null ? "registered " : "unregistered ") + title);
    }
}
