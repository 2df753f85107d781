// Stand-in for the API status of Google Play services, not the real SDK.
package com.google.android.gms.common.api;

public class Status {
    final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getStatusMessage() {
        return message;
    }
}
