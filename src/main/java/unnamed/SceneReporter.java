/*
 * Sends guide shown, clicked and installed events, each as one JSON stat holding the ad package,
 * the id, the source, the entry and whether the network is connected at send time.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneReporter {


    /**
     * Sends the "guide shown" event.
     */
    public static void reportGuideShow(String adpkg, int sid, String source, String entry) {
        send("ds_srp_guidesh", adpkg, sid, source, entry);
    }

    public static void reportGuideClick(String adpkg, int sid, String source, String entry) {
        send("ds_srp_guidecl", adpkg, sid, source, entry);
    }

    public static void reportGuideInstall(String adpkg, int sid, String source, String entry) {
        send("ds_srp_guidein", adpkg, sid, source, entry);
    }
    
    /**
     * On a JSON error the event is dropped, and the error is logged only when logging is enabled.
     */
    private static void send(String key, String adpkg, int sid, String source, String entry) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adpkg", adpkg);
            jsonObject.put("sid", sid);
            jsonObject.put("entry", entry);
            jsonObject.put("source", source);
            jsonObject.put("net", NetworkUtils.isConnected(SceneSdk.getAppContext()));

            StatsReportHelper.reportJsonStat(SceneSdk.getAppContext(), key, jsonObject);
        } catch (JSONException e) {
            if (Logger.isEnabled()) Logger.debug("SceneReport", "create report content failed.", e);
        }
    }
}
