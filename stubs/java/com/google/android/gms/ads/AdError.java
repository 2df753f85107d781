// Stand-in for the AdMob SDK (Google Mobile Ads), not the real SDK.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
