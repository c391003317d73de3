// Stand-in for the ad network SDK's active-view tracker base: keeps the tracking state of one ad
// unit and, on flush, hands the last state to the subclass's sendActiveViewUpdate.
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdTrackerBase {
    protected final Object lock = new Object();
    protected final AdWebViewConfig adUnit;
    private boolean tracking;
    private int mode;

    public AdTrackerBase(Context context, AdSizeParcel adSize, AdWebViewConfig adWebViewConfig,
            VersionInfoParcel versionInfo, AdListenerWrapper adListenerWrapper) {
        this.adUnit = adWebViewConfig;
    }

    protected void attachMessenger(AdMessenger messenger) {
        messenger.attached = true;
    }

    protected void detachMessenger(AdMessenger messenger) {
        messenger.attached = false;
    }

    /** Starts tracking. */
    protected void initialize() {
        tracking = true;
    }

    protected void setMode(int mode) {
        this.mode = mode;
    }

    protected abstract void sendActiveViewUpdate(JSONObject json);

    /** Sends the last state, once, and stops tracking. */
    protected void flushActiveView() {
        synchronized (lock) {
            if (!tracking || !isTrackingEnabled()) return;
            tracking = false;
            try {
                sendActiveViewUpdate(new JSONObject().put("adUnitId", adUnit.getAdUnitId())
                        .put("mode", mode).put("isStopped", true));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void destroy() {
        flushActiveView();
    }

    protected abstract boolean isTrackingEnabled();
}
