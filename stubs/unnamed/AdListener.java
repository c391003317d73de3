// Stand-in for the ad network's load listener.
package unnamed;

public interface AdListener {
    void onAdLoaded(AdLoader loader, AdResult result);

    void onAdClicked(AdLoader loader);

    void onAdError(AdLoader loader);
}
