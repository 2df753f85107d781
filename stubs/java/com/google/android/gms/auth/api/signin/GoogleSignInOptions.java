// Stand-in for the Google Sign-In options of Google Play services, not the real SDK.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(new String[] {"https://www.googleapis.com/auth/games_lite"});

    private final String[] scopes;

    private GoogleSignInOptions(String[] scopes) {
        this.scopes = scopes;
    }

    public String[] getScopeArray() {
        return scopes.clone();
    }

    /**
     * This Builder only copies the scopes it was given, while the real one can also request
     * further scopes, email or tokens.
     */
    public static class Builder {
        private final String[] scopes;

        public Builder(GoogleSignInOptions options) {
            scopes = options.scopes.clone();
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes.clone());
        }
    }
}
