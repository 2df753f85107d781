// Stand-in for the Unity Ads SDK, not the real SDK.
package com.unity3d.services.banners;

/** A banner's size in dp. */
public class UnityBannerSize {
    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
