package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneReporter {


    /**
     * Sends the "guide shown" event. frequency is reported as "sid", cname as "source" and hostPkg
     * as "entry".
     */
    public static void reportGuideShow(String adpkg, int frequency, String cname, String hostPkg) {
        send("ds_srp_guidesh", adpkg, frequency, cname, hostPkg);
    }

    public static void reportGuideClick(String adpkg, int frequency, String cname, String hostPkg) {
        send("ds_srp_guidecl", adpkg, frequency, cname, hostPkg);
    }

    public static void reportGuideInstall(String adpkg, int frequency, String cname, String hostPkg) {
        send("ds_srp_guidein", adpkg, frequency, cname, hostPkg);
    }
    
    /**
     * Builds the payload shared by the three guide events, so only the event key differs. If the
     * JSON cannot be built, nothing is tracked and the error is logged only when logging is
     * enabled.
     */
    private static void send(String key, String adpkg, int frequency, String cname, String hostPkg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adpkg", adpkg);
            jsonObject.put("sid", frequency);
            jsonObject.put("entry", hostPkg);
            jsonObject.put("source", cname);
            jsonObject.put("net", NetworkUtils.isConnected(SceneSdk.getAppContext()));

            StatsReportHelper.reportJsonStat(SceneSdk.getAppContext(), key, jsonObject);
        } catch (JSONException e) {
            if (Logger.isEnabled()) Logger.debug("SceneReport", "create report content failed.", e);
        }
    }
}
