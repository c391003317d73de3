package unnamed;

import android.content.Context;

/**
 * Starts the ad network with the native placements' settings.
 */
public class AdInitializer
{
    public static void init(Context c)
    {
        AdLoader.init(c, NativeReportPayload.buildNativePayload());
    }
}
