// Stand-in for the ad network SDK's messenger to an ad's web view. No web view: each message is
// kept in order, and attached tells whether a tracker is attached.
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdMessenger {
    public final List<String> sent = new ArrayList<>();
    public boolean attached;

    public void send(String name, JSONObject json) {
        sent.add(name + " " + json);
    }
}
