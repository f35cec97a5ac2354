/*
 * Lets the user delete their account. Tapping the explanation text asks for confirmation; yes runs
 * deleteAccount, which asks OnlineHelperFunctions to delete the account on the server. Success
 * logs out and closes after a confirmation dialog; failure shows an error and stays open.
 */
package com.qualanix.artbook.ui;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.qualanix.artbook.R;
import com.qualanix.artbook.databinding.ActivityDeleteAccountBinding;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.util.Util;

/**
 * Explains what deleting the account removes; tapping the text asks again, then deletes the
 * account on the server and logs out.
 */
public class DeleteAccountActivity extends AppCompatActivity {

    ActivityDeleteAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setFullscreenFlags(getWindow());

        binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.closeDeleteAccountButton.setOnClickListener(v -> finish());
        // Choosing no only closes the dialog.
        binding.deleteAccountTextView.setOnClickListener(v ->
                new AlertDialog.Builder(this, Util.alertDialogResID())
                        .setTitle(R.string.delete_account_title)
                        .setMessage(R.string.are_you_sure)
                        .setNegativeButton(R.string.no, null)
                        .setPositiveButton(R.string.yes, (dialog, which) -> deleteAccount())
                        .show());
    }

    void deleteAccount() {
        // The answer is handled in runOnUiThread because the dialogs and finish must run on the UI
        // thread.
        OnlineHelperFunctions.getInstance().deleteAccount((success, error) -> runOnUiThread(() -> {
            if (success) {
                // The session is cleared before the confirmation shows; the screen closes only
                // when that dialog is dismissed.
                OnlineHelperFunctions.logout();
                new AlertDialog.Builder(this, Util.alertDialogResID())
                        .setMessage(R.string.delete_account_success)
                        .setPositiveButton(R.string.ok, null)
                        .setOnDismissListener(dialog -> finish())
                        .show();
            } else {
                // A null error falls back to the generic delete_account_error text.
                new AlertDialog.Builder(this, Util.alertDialogResID())
                        .setTitle(R.string.error)
                        .setMessage(error != null ? error : getString(R.string.delete_account_error))
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }));
    }
}
