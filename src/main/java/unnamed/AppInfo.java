/*
 * Holds one installed app's package name, label and icon in final fields set once by the
 * constructor; AppInfoProvider builds it from the package manager.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An installed app: its package name, label and icon.
 */
public class AppInfo {
    public final String packageName;
    private final String label;
    private final Drawable icon;

    public AppInfo(String packageName, String label, Drawable icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }
}
