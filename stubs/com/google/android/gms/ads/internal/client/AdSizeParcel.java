// Stand-in for the ad network SDK's AdSizeParcel (the ad's size); no member is called.
package com.google.android.gms.ads.internal.client;

public class AdSizeParcel {
}
