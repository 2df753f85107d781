// Stand-in for the API exception of Google Play services, not the real SDK.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(Status status) {
        super(status.code + ": " + status.getStatusMessage());
        statusCode = status.code;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
