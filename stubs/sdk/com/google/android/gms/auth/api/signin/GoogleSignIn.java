// Stand-in for Google Sign-In (play-services-auth, not served here): signs in one stand-in Google user and remembers the account until sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static final String USER_ID = "100000000000000000001";

    static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * data is the sign-in intent handed back (null when the sign-in was left): the account gets an
     * id token only if one was requested, and an email only if that was requested.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return new Task<>(null);
        }
        String serverClientId = data.getStringExtra(GoogleSignInClient.EXTRA_SERVER_CLIENT_ID);
        String idToken = serverClientId != null ? "id-token." + serverClientId + "." + USER_ID : null;
        String email = data.getBooleanExtra(GoogleSignInClient.EXTRA_REQUEST_EMAIL, false) ? "player@example.com" : null;
        lastSignedInAccount = new GoogleSignInAccount(USER_ID, "Player", email, idToken);
        return new Task<>(lastSignedInAccount);
    }
}
