package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the native placements' Facebook ids, which arrive as remote settings under KEY_FBIDS:
 * {"<pid>":["<fbid>",...],...}.
 */
public class NativeReporter {
    public static final String KEY_FBIDS = "fbids";
    private static NativeReporter instance;
    private JSONObject fbIds = new JSONObject();

    public static synchronized NativeReporter getInstance() {
        if (instance == null) {
            instance = new NativeReporter();
        }
        return instance;
    }

    /**
     * Registers for the ids and takes the last ids cached, as DataCallbackConfig does for its keys.
     */
    public void init() {
        DataCallbackRegistry.register(KEY_FBIDS, new DataCallbackRegistry.DataCallback() {
            @Override
            public void onDataReceived(String data) {
                parseFbIds(data);
            }
        });
        parseFbIds(DataCallbackRegistry.getCachedData(KEY_FBIDS));
    }

    /**
     * An empty or bad payload keeps the ids as they were.
     */
    private synchronized void parseFbIds(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                fbIds = new JSONObject(data);
            } catch (JSONException e) {
                LogHelper.printException("NativeReporter", e);
            }
        }
    }

    /**
     * The placement's ids as quoted JSON strings joined by commas; empty when it has none.
     */
    public synchronized String getFbIds(int pid) {
        StringBuilder ids = new StringBuilder();
        JSONArray array = fbIds.optJSONArray(String.valueOf(pid));
        for (int i = 0; array != null && i < array.length(); i++) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(JSONObject.quote(array.optString(i)));
        }
        return ids.toString();
    }
}
