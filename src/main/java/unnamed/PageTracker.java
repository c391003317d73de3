package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live pages in the order they opened. The current page is the one at the bottom, the
 * page the others return to; "" when no page lives.
 */
public class PageTracker {
    private static final List<String> pages = new ArrayList<>();

    static void onPageCreated(String pageKey) {
        pages.add(pageKey);
    }

    static void onPageDestroyed(String pageKey) {
        pages.remove(pageKey);
    }

    public static String getCurrentPage(Context context) {
        return pages.isEmpty() ? "" : pages.get(0);
    }
}
