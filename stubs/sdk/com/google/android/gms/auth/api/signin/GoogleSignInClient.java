// Stand-in for Google Sign-In (play-services-auth, not served here): the client that starts and ends a sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    static final String EXTRA_REQUEST_EMAIL = "requestEmail";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * No sign-in screen exists here: this intent, handed back as the activity result's data,
     * completes the sign-in in GoogleSignIn.getSignedInAccountFromIntent.
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId)
                .putExtra(EXTRA_REQUEST_EMAIL, options.requestEmail);
    }

    /**
     * Returns nothing here; the real signOut returns a Task.
     */
    public void signOut() {
        GoogleSignIn.accountStore.edit().clear().apply();
    }
}
