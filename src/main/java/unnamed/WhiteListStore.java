/*
 * Keeps a set of package names as one comma-joined string under the key packages. Each read splits
 * that string into a new list. The changing methods write the string back only when the list
 * actually changed. All reads and writes hold the lock of the one instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The protected packages, in the order they were added, kept in the "white_list" preferences.
 */
public class WhiteListStore {
    private static WhiteListStore instance;
    private final SharedPreferences prefs;

    private WhiteListStore(Context context) {
        prefs = context.getSharedPreferences("white_list", Context.MODE_PRIVATE);
    }

    public static synchronized WhiteListStore getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton keeps no activity alive.
            instance = new WhiteListStore(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized List<String> getPackages() {
        String saved = prefs.getString("packages", "");
        List<String> packages = new ArrayList<>();
        // Without this guard, an empty saved value would split into one empty name.
        if (!saved.isEmpty()) {
            packages.addAll(Arrays.asList(saved.split(",")));
        }
        return packages;
    }

    public int getCount() {
        return getPackages().size();
    }

    public synchronized void removePackages(List<String> removed) {
        List<String> packages = getPackages();
        // removeAll drops every matching entry and reports whether anything changed; an unchanged
        // list is not rewritten.
        if (packages.removeAll(removed)) {
            save(packages);
        }
    }

    public synchronized void addPackage(String packageName) {
        List<String> packages = getPackages();
        // Duplicates are ignored, so each name appears at most once.
        if (!packages.contains(packageName)) {
            packages.add(packageName);
            save(packages);
        }
    }

    private void save(List<String> packages) {
        prefs.edit().putString("packages", TextUtils.join(",", packages)).apply();
    }
}
