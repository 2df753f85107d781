// Stand-in for the Meta Audience Network SDK, not the real SDK.
package com.facebook.ads;

/** What the listeners are told about: a banner, an interstitial or a rewarded video. */
public interface Ad {
}
