// Stand-in for the Unity Ads SDK, not the real SDK.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;
    public final String errorCode;

    BannerErrorInfo(String errorMessage, String errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
