// Stand-in for the ad network SDK's VersionInfoParcel (the SDK version); no member is called.
package com.google.android.gms.ads.internal.util.client;

public class VersionInfoParcel {
}
