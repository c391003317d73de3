// Stand-in for the ad network SDK's wrapper of the app's ad listener; no member is called.
package unnamed;

public class AdListenerWrapper {
}
