// Stand-in for the AdMob SDK (Google Mobile Ads), not the real SDK.
package com.google.android.gms.ads;

import android.os.Bundle;

/** The stand-in answers every request alike, so a request carries nothing. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
