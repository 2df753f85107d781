// Stand-in for the AdMob SDK (Google Mobile Ads), not the real SDK.
package com.google.android.gms.ads;

/** A full-screen ad's events. Each does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
