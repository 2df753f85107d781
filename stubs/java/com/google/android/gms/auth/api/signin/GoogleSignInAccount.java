// Stand-in for a Google Sign-In account of Google Play services, not the real SDK.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    final String[] scopes;

    GoogleSignInAccount(String[] scopes) {
        this.scopes = scopes;
    }
}
