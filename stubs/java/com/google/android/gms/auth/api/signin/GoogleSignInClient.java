// Stand-in for the Google Sign-In client of Google Play services, not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The sign-in screen; its result goes to Auth.GoogleSignInApi.getSignInResultFromIntent. */
    public Intent getSignInIntent() {
        GoogleSignIn.requested = options;
        return new Intent(ACTION_SIGN_IN);
    }

    /** Finished at once: the last signed-in account, or status code 4 (sign-in required). */
    public Task<GoogleSignInAccount> silentSignIn() {
        // The real task may still be pending; this one never is.
        if (GoogleSignIn.lastAccount != null) {
            return new Task<>(GoogleSignIn.lastAccount, null);
        }
        return new Task<>(null, new ApiException(new Status(4, "Sign-in required")));
    }
}
