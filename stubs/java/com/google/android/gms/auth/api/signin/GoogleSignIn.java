// Stand-in for Google Sign-In of Google Play services, not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;

public final class GoogleSignIn {
    /** Key of the extra naming the chosen account in the sign-in screen's result Intent. */
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.EXTRA_ACCOUNT";

    static GoogleSignInAccount lastAccount;
    /** Options of the sign-in screen asked for last; a signed-in account gets their scopes. */
    static GoogleSignInOptions requested;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Takes scope strings; the real method takes Scope objects.
     */
    public static boolean hasPermissions(GoogleSignInAccount account, String... scopes) {
        return account != null && Arrays.asList(account.scopes).containsAll(Arrays.asList(scopes));
    }

    /** For tests: forgets the signed-in account, as on a fresh install. */
    public static void reset() {
        lastAccount = null;
        requested = null;
    }
}
