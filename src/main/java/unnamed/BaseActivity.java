package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: each page is known to PageTracker under its page key while it lives.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageTracker.onPageCreated(getPageKey());
    }

    @Override
    protected void onDestroy() {
        PageTracker.onPageDestroyed(getPageKey());
        super.onDestroy();
    }

    protected String getPageKey() {
        return getClass().getSimpleName();
    }
}
