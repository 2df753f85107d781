// Stand-in for the AdMob SDK (Google Mobile Ads), not the real SDK.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    /** Each adapter's status under its class name. */
    Map<String, AdapterStatus> getAdapterStatusMap();
}
