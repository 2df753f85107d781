// Stand-in for the AdMob SDK (Google Mobile Ads), not the real SDK.
package com.google.ads.mediation.admob;

/** Names the AdMob network when a request carries network extras. */
public class AdMobAdapter {
}
