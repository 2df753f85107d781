// Stand-in for the AdMob SDK (Google Mobile Ads), not the real SDK.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
