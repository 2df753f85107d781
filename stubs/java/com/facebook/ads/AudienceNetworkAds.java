// Stand-in for the Meta Audience Network SDK, not the real SDK.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** The stand-in's ads need no set-up, so this does nothing. */
    public static void initialize(Context context) {
    }
}
