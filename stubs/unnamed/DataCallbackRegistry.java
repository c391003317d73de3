// Stand-in for the remote-settings server's client (no network): payloads arrive through deliver.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartevel.play.energysaver.BatterySaverLiteApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote-settings server's client: a payload arrives for a key through deliver,
 * is cached (kept across restarts) and handed to the callback registered for that key. No network.
 */
public class DataCallbackRegistry {
    private static final Map<String, DataCallback> callbacks = new HashMap<>();

    public interface DataCallback {
        void onDataReceived(String data);
    }

    public static synchronized void register(String key, DataCallback callback) {
        callbacks.put(key, callback);
    }

    /**
     * The last payload that arrived for the key, or null when none has.
     */
    public static String getCachedData(String key) {
        return prefs().getString(key, null);
    }

    /**
     * The server's side: the payload for the key arrives.
     */
    public static void deliver(String key, String data) {
        prefs().edit().putString(key, data).apply();
        DataCallback callback;
        synchronized (DataCallbackRegistry.class) {
            callback = callbacks.get(key);
        }
        if (callback != null) {
            callback.onDataReceived(data);
        }
    }

    private static SharedPreferences prefs() {
        return BatterySaverLiteApp.context.getSharedPreferences("data_callback_cache", Context.MODE_PRIVATE);
    }
}
