package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Folders in the app's cache.
 */
public class CacheDirUtils {
    /** The sub folder of the app's cache dir, made when missing. */
    public static File getCacheDir(Context context, String subDir) {
        File dir = new File(context.getCacheDir(), subDir);
        dir.mkdirs();
        return dir;
    }
}
