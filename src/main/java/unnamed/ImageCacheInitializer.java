package unnamed;

import android.content.Context;

import java.io.File;

public class ImageCacheInitializer
{
    private static boolean initialized = false;

    private static void initImageLoader(Context c)
    {
        File cacheDir = CacheDirUtils.getCacheDir(c, "samplevendor/imagecache/");
        ImageCacheConfig config = new ImageCacheConfig.Builder(c).cacheSize(10485760).diskCache(new DiskCacheStore(cacheDir)).threadPoolSize(5).build();
        ImageCache.getInstance().init(config);
    }

    public static ImageCache getImageLoader(Context c)
    {
        if (!initialized)
        {
            synchronized (ImageCacheInitializer.class)
            {
                if (!initialized)
                {
                    initImageLoader(c);
                    initialized = true;
                }
            }
        }
        return ImageCache.getInstance();
    }
}
