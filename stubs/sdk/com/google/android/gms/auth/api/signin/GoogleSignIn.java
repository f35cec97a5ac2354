// Stand-in for Google Sign-In (play-services-auth, not served here): signs in one stand-in Google user and keeps the account in the app's preferences, across restarts, until sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static final String USER_ID = "100000000000000000001";

    /**
     * The app's preferences that keep the account until sign-out, so that it outlives the process
     * as the SDK's does; set by getClient, where every sign-in starts.
     */
    static SharedPreferences accountStore;

    private GoogleSignIn() {
    }

    static SharedPreferences accountStore(Context context) {
        accountStore = context.getApplicationContext().getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
        return accountStore;
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences store = accountStore(context);
        String id = store.getString("id", null);
        return id == null ? null : new GoogleSignInAccount(id, store.getString("displayName", null),
                store.getString("email", null), store.getString("idToken", null));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        accountStore(context);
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
        // Needs accountStore from an earlier getClient or getLastSignedInAccount call; the real
        // SDK needs no such call.
        accountStore.edit().putString("id", USER_ID).putString("displayName", "Player")
                .putString("email", email).putString("idToken", idToken).apply();
        return new Task<>(new GoogleSignInAccount(USER_ID, "Player", email, idToken));
    }
}
