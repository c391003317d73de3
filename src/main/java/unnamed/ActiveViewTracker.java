package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.json.JSONObject;

@KeepAlive
public class ActiveViewTracker extends AdTrackerBase {
    /**
     * Kept so flushActiveView can detach the same messenger that the constructor attached.
     */
    private final AdMessenger messenger;

    public ActiveViewTracker(Context context, AdSizeParcel adSize, AdWebViewConfig adWebViewConfig, VersionInfoParcel
        versionInfo, AdListenerWrapper adListenerWrapper, AdMessenger messenger) {
        super(context, adSize, adWebViewConfig, versionInfo, adListenerWrapper);
        this.messenger = messenger;
        // The messenger is attached before initialize runs, so it is already in place during
        // initialization.
        attachMessenger(messenger);
        initialize();
        setMode(3);
        AdLog.debug("Tracking ad unit: " + this.adUnit.getAdUnitId());
    }

    @Override
    protected void sendActiveViewUpdate(JSONObject json) {

        // Each active-view update goes out through the messenger under the "AFMA_updateActiveView"
        // name.
        messenger.send("AFMA_updateActiveView", json);
    }

    @Override
    protected void flushActiveView() {
        // Holding the lock makes the base flush and the messenger detach one step that other code
        // locked on this object cannot interleave with.
        synchronized (this.lock) {
            super.flushActiveView();
            detachMessenger(this.messenger);
        }
    }

    @Override
    public void destroy() {
        // Tearing down only flushes, which also detaches the messenger.
        flushActiveView();
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }
}
