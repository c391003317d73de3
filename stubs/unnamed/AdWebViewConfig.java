// Stand-in for the ad network SDK's config of an ad's web view, which names the ad unit.
package unnamed;

public class AdWebViewConfig {
    private final String adUnitId;

    public AdWebViewConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
