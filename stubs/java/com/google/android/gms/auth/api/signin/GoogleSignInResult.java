// Stand-in for the Google Sign-In result of Google Play services, not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    /**
     * A result Intent naming an account (GoogleSignIn.EXTRA_ACCOUNT) is a success: that account,
     * with the scopes of the sign-in screen's options, becomes the last signed-in one. No data or
     * no account means the user backed out: a failure whose status has no message.
     */
    public GoogleSignInResult(Intent data) {
        if (data == null || data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT) == null) {
            account = null;
            status = new Status(16, null); // cancelled
        } else {
            GoogleSignInOptions options = GoogleSignIn.requested;
            account = new GoogleSignInAccount(options == null ? new String[0] : options.getScopeArray());
            status = new Status(0, null);
            GoogleSignIn.lastAccount = account;
        }
    }

    public boolean isSuccess() {
        return account != null;
    }

    public Status getStatus() {
        return status;
    }
}
