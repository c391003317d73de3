package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Recommends the app the result page's guide recorded in CardPrefs.
 */
public class CommonRecommendResultCard extends ResultCard {

    public CommonRecommendResultCard() {
    }

    public CommonRecommendResultCard(PageType pageType) {
        super(pageType);
    }

    /** Valid while a recommended app is recorded and not yet installed. */
    @Override
    public boolean isValid(PageType pageType) {
        Context context = SceneSdk.getAppContext();
        String pkg = CardPrefs.getRecommendPkg(context);
        return !TextUtils.isEmpty(pkg) && !PackageUtils.isPackageInstalled(context, pkg);
    }
}
