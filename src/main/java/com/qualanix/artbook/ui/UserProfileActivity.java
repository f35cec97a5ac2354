/*
 * Runs a three-stage screen: provider sign-in, a save sync, then profile editing, with showView
 * keeping one stage visible. A Google or Facebook sign-in passes the provider's token to a backend
 * login mutation, whose result reaches signedIn on the UI thread. signedIn stores the backend
 * token, profile and hint counts, then hands over to startSync, which ends at the profile view.
 * Submitting a changed profile goes to the server, and the reply comes back as a broadcast. The
 * receiver closes the screen only when the stored values match the submittedNickname and
 * submittedAvatarID fields.
 */
package com.qualanix.artbook.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.databinding.ActivityUserProfileBinding;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.online.graphql.fragment.TokenFragment;
import com.qualanix.artbook.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Sign-in with Google or Facebook, then the sync of the saves with the server, then the profile:
 * a nickname and an avatar from the bundled ones. A signed-in user starts at the profile.
 */
public class UserProfileActivity extends AppCompatActivity {

    /**
     * Side length of one avatar cell in dp, converted to pixels in fillAvatarGrid.
     */
    static final int AVATAR_SIZE_DP = 56;

    ActivityUserProfileBinding binding;
    CallbackManager facebookCallbackManager;
    /**
     * Set by selectAvatar and read by submitProfile.
     */
    String selectedAvatarID = "";
    /** The nickname and avatar sent last; the screen closes once the server has taken them. */
    String submittedNickname, submittedAvatarID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setFullscreenFlags(getWindow());

        binding = ActivityUserProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backSyncButton.setOnClickListener(v -> finish());
        binding.signInWithGoogle.setOnClickListener(v -> signInWithGoogle());
        binding.signInWithFacebook.setOnClickListener(v -> signInWithFacebook());
        binding.continueButton.setOnClickListener(v -> submitProfile());
        binding.nicknameTextEdit.setFilters(new InputFilter[]{new AlphaNumericInputFilter(),
                new InputFilter.LengthFilter(OnlineHelperFunctions.ONLINE_MAX_NICKNAME_SIZE)});
        // The grid is filled before showProfile runs, so selectAvatar there finds the avatar views
        // to mark.
        fillAvatarGrid();

        // One receiver serves both the upload-error and upload-finished actions, and onReceive
        // tells them apart by the intent's action. onDestroy unregisters it.
        ArtbookAplication.getBroadcastManager().registerReceiver(profileReceiver, new IntentFilter(OnlineHelperFunctions.kOnlineProfileUploadError));
        ArtbookAplication.getBroadcastManager().registerReceiver(profileReceiver, new IntentFilter(OnlineHelperFunctions.kOnlineProfileFinishedUpload));

        // A user already logged in skips both sign-in and sync and goes straight to the profile.
        if (OnlineHelperFunctions.isLoggedIn()) {
            showProfile();
        } else {
            showView(binding.signInView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ArtbookAplication.getBroadcastManager().unregisterReceiver(profileReceiver);
        // The Facebook callback exists only after a Facebook sign-in was tried, so it is
        // unregistered only then.
        if (facebookCallbackManager != null) {
            LoginManager.getInstance().unregisterCallback(facebookCallbackManager);
        }
    }

    /** Shows one of the sign-in, sync and profile views. */
    void showView(View view) {
        // Exactly one of the three views is visible when one of them is passed; any other view
        // hides all three.
        binding.signInView.setVisibility(view == binding.signInView ? View.VISIBLE : View.GONE);
        binding.syncInProgressView.setVisibility(view == binding.syncInProgressView ? View.VISIBLE : View.GONE);
        binding.profileView.setVisibility(view == binding.profileView ? View.VISIBLE : View.GONE);
    }

    void showMessage(String message) {
        new AlertDialog.Builder(this, Util.alertDialogResID())
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    void signInWithGoogle() {
        // The ID token is requested for the backend client ID, so account.getIdToken() has a token
        // for the backend mutation. The email scope fills account.getEmail().
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_client_backend_id))
                .requestEmail()
                .build();
        googleSignInStartForResult.launch(GoogleSignIn.getClient(this, gso).getSignInIntent());
    }

    ActivityResultLauncher<Intent> googleSignInStartForResult =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                        // A failed or cancelled Google sign-in leaves the sign-in view as it was
                        // and shows no message.
                        if (task.isSuccessful()) {
                            GoogleSignInAccount account = task.getResult();
                            showView(binding.syncInProgressView);
                            // A null at any level of the response (response, data, the sign-in
                            // field) passes null to signedIn, which treats it as a refused login.
                            OnlineHelperFunctions.getInstance().runGoogleLoginMutation(account.getId(), account.getDisplayName(),
                                    account.getEmail(), null, account.getIdToken(), RemoteConfigManager.getInstance().hintCount(), 0,
                                    (response, error) -> runOnUiThread(() -> signedIn(response == null || response.data == null
                                            || response.data.getSignInUserWithGoogle() == null ? null
                                            : response.data.getSignInUserWithGoogle().getTokenFragment())));
                        }
                    });

    void signInWithFacebook() {
        // The callback manager is created and registered once; later taps reuse it, so the
        // callback is not registered twice.
        if (facebookCallbackManager == null) {
            facebookCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The sync view stays up while the Graph request and the backend mutation run.
                    showView(binding.syncInProgressView);
                    AccessToken accessToken = loginResult.getAccessToken();
                    // The name and email come from the Graph API, the id and token with the login.
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, (user, response) ->
                            OnlineHelperFunctions.getInstance().runFacebookLoginMutation(accessToken.getUserId(),
                                    user != null ? user.optString("name") : "", user != null ? user.optString("email") : "",
                                    null, accessToken.getToken(), RemoteConfigManager.getInstance().hintCount(), 0,
                                    (data, error) -> runOnUiThread(() -> signedIn(data == null || data.data == null
                                            || data.data.getSignInUserWithFacebook() == null ? null
                                            : data.data.getSignInUserWithFacebook().getTokenFragment()))));
                    // Limits the Graph response to name and email, the two fields read with
                    // optString above.
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "name,email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                // A cancelled Facebook login leaves the sign-in view unchanged.
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    // On a Facebook error only the message is shown; the visible view is not
                    // changed.
                    showMessage(getString(R.string.login_failed_try_later));
                }
            });
        }
        // The email permission is needed for the Graph request to return the email field.
        LoginManager.getInstance().logInWithReadPermissions(this, facebookCallbackManager, Arrays.asList("public_profile", "email"));
    }

    /**
     * tokenFragment is null when the backend refused the sign-in; the provider is then signed out
     * again so the app does not count as logged in without a backend token.
     */
    void signedIn(TokenFragment tokenFragment) {
        // Refused login: sign out, go back to the sign-in view and show the failure message.
        if (tokenFragment == null || tokenFragment.getUser() == null) {
            OnlineHelperFunctions.logout();
            showView(binding.signInView);
            showMessage(getString(R.string.login_failed_try_later));
            return;
        }
        TokenFragment.User user = tokenFragment.getUser();
        OnlineHelperFunctions online = OnlineHelperFunctions.getInstance();
        // Stores the backend token, the profile and both hint counts, then notifies listeners of
        // the login, before the sync starts.
        online.setToken(tokenFragment.getToken());
        // The save date is left null here; the server's value is written only when the sync
        // completes in startSync.
        online.saveProfileToUserDefaults(user.getNickName(), user.getUsername(), user.getAvatar(), null);
        RemoteConfigManager.getInstance().setHintCount(user.getPaintHints());
        RemoteConfigManager.getInstance().setBucketFills(user.getPixelHints());
        OnlineHelperFunctions.notifyLoginStateChanged();
        startSync(user);
    }

    /**
     * Downloads the account's saves and uploads the local ones; the server's save date is stored
     * only once the sync is done, so an interrupted sync runs again on the next check.
     */
    void startSync(TokenFragment.User user) {
        showView(binding.syncInProgressView);
        binding.syncInProgressMessage.setText(R.string.sync_in_progress);
        // The callback reports a progress fraction, an optional label and an error. An error moves
        // to the profile and shows the error text. Progress of exactly 1.0f finishes the sync. Any
        // other report updates the message only when it carries a label, so 0.5 with a null label
        // leaves the text as it is.
        OnlineHelperFunctions.getInstance().getOnlineSavesFromDb((progress, label, error) -> runOnUiThread(() -> {
            if (error != null) {
                showProfile();
                showMessage(error);
            } else if (progress == 1.0f) {
                OnlineHelperFunctions.getInstance().saveProfileToUserDefaults(user.getNickName(), user.getUsername(), user.getAvatar(), user.getLastSaveDate());
                // The after-sync note is shown only after a sync that ran to the end, not when a
                // user already logged in opens the screen.
                binding.afterSyncView.setVisibility(View.VISIBLE);
                showProfile();
            } else if (label != null) {
                binding.syncInProgressMessage.setText(label);
            }
        }));
    }

    void showProfile() {
        // Fills the form from the stored profile, which signedIn saved just before.
        binding.nicknameTextEdit.setText(OnlineHelperFunctions.getOnlineNickname());
        selectAvatar(OnlineHelperFunctions.getOnlineAvatarId());
        showView(binding.profileView);
    }

    /** One selectable AvatarView per bundled avatar (assets/avatar/<id>.jpg), in id order. */
    void fillAvatarGrid() {
        String[] files;
        try {
            // When the avatar folder cannot be listed, the list is empty and the grid stays empty.
            files = getAssets().list("avatar");
        } catch (IOException e) {
            files = new String[0];
        }
        List<String> avatarIDs = new ArrayList<>();
        for (String file : files) {
            // The avatar ID is the asset's file name without its extension.
            avatarIDs.add(Util.removeFileExtension(file));
        }
        // Sorting by length first puts numeric IDs in numeric order: "10", "2" and "1" become "1",
        // "2", "10".
        avatarIDs.sort(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));

        // Converts dp to pixels: at density 2.0 a cell is round(56 × 2.0) = 112 px.
        int size = Math.round(AVATAR_SIZE_DP * getResources().getDisplayMetrics().density);
        int margin = getResources().getDimensionPixelSize(R.dimen.space_between_avatar_thumbs);
        for (String avatarID : avatarIDs) {
            AvatarView avatarView = new AvatarView(this);
            avatarView.setSelectable(true);
            avatarView.setAvatarID(avatarID);
            avatarView.setOnClickListener(v -> selectAvatar(avatarID));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            binding.avatarGridLayout.addView(avatarView, params);
        }
    }

    void selectAvatar(String avatarID) {
        selectedAvatarID = avatarID;
        // Only the avatar whose ID equals avatarID is marked. An ID that is not in the grid leaves
        // every avatar unselected, while selectedAvatarID still takes that ID.
        for (int i = 0; i < binding.avatarGridLayout.getChildCount(); i++) {
            AvatarView avatarView = (AvatarView) binding.avatarGridLayout.getChildAt(i);
            avatarView.setSelected(avatarView.getAvatarID().equals(avatarID));
        }
    }

    /** Nothing is sent when nothing changed, so the screen just closes then. */
    void submitProfile() {
        // The nickname is taken untrimmed, as typed through the input filters.
        submittedNickname = binding.nicknameTextEdit.getText().toString();
        submittedAvatarID = selectedAvatarID;
        // When both values match the stored profile, nothing is uploaded and the screen closes at
        // once.
        if (submittedNickname.equals(OnlineHelperFunctions.getOnlineNickname()) && submittedAvatarID.equals(OnlineHelperFunctions.getOnlineAvatarId())) {
            finish();
            return;
        }
        // The button stays disabled until the receiver gets one of the two upload broadcasts.
        binding.continueButton.setEnabled(false);
        // The outcome comes back as a broadcast, handled by profileReceiver.
        OnlineHelperFunctions.getInstance().submitProfileToServerWithNickname(submittedNickname, submittedAvatarID);
    }

    private final BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Error path: enables the button again for a retry and shows the broadcast's
            // errorString.
            if (OnlineHelperFunctions.kOnlineProfileUploadError.equals(intent.getAction())) {
                binding.continueButton.setEnabled(true);
                showMessage(intent.getStringExtra("errorString"));
            } else {
                // After a finished upload, the screen closes only when the stored nickname and
                // avatar now equal what this screen submitted. If nothing was submitted here,
                // submittedNickname is null, equals returns false and the screen stays open.
                binding.continueButton.setEnabled(true);
                if (OnlineHelperFunctions.getOnlineNickname().equals(submittedNickname) && OnlineHelperFunctions.getOnlineAvatarId().equals(submittedAvatarID)) {
                    finish();
                }
            }
        }
    };
}
