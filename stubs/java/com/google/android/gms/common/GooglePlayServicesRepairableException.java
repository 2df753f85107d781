// Stand-in for an exception of Google Play services, not the real SDK.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
