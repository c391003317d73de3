/*
 * Configures the shared Universal Image Loader once per process, with a 10 MiB memory cache, an
 * unlimited disk cache and five loader threads. Callers get the configured singleton through
 * getImageLoader.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class ImageCacheInitializer
{
    private static boolean initialized = false;

    private static void initImageLoader(Context c)
    {
        File cacheDir = CacheDirUtils.getCacheDir(c, "samplevendor/imagecache/");
        // 10485760 bytes is 10 × 1024 × 1024, which is 10 MiB of memory cache. The disk cache has
        // no size bound.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c).memoryCacheSize(10485760).diskCache(new UnlimitedDiskCache(cacheDir)).threadPoolSize(5).build();
        ImageLoader.getInstance().init(config);
    }

    public static ImageLoader getImageLoader(Context c)
    {
        if (!initialized)
        {
            synchronized (ImageCacheInitializer.class)
            {
                if (!initialized)
                {
                    // The flag is set only after init returns, so an exception here leaves it
                    // false and the next call retries.
                    initImageLoader(c);
                    initialized = true;
                }
            }
        }
        return ImageLoader.getInstance();
    }
}
