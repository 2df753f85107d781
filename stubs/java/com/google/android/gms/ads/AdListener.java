// Stand-in for the AdMob SDK (Google Mobile Ads), not the real SDK.
package com.google.android.gms.ads;

/** A banner's events. Each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
