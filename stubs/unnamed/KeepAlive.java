// Stand-in for the ad network SDK's annotation that keeps a class through code shrinking.
package unnamed;

public @interface KeepAlive {
}
