// Stand-in for the Auth API entry point of Google Play services, not the real SDK.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class Auth {
    public static final Auth GoogleSignInApi = new Auth();

    private Auth() {
    }

    /** Reads the answer of the sign-in screen; see GoogleSignInResult. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(data);
    }
}
