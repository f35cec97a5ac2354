package com.qualanix.artbook.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.qualanix.artbook.Constants;
import com.qualanix.artbook.R;
import com.qualanix.artbook.databinding.ActivityResumeDrawingBinding;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.ImageType;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.util.Util;

/**
 * Popup for a drawing in progress: continue it, restart it from zero, or delete it. The caller
 * (CommonMenuActivity, request 3) starts the game on RESULT_OK and refreshes the thumbnail when
 * "progress" comes back.
 */
public class ResumeDrawingActivity extends FragmentActivity {

    ActivityResumeDrawingBinding binding;

    String sceneID;
    int thumbIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setFullscreenFlags(getWindow());

        binding = ActivityResumeDrawingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        sceneID = intent.getStringExtra(Constants.START_GAME_SCENE_ID);
        // The thumb index defaults to 0 when the extra is missing. It goes back unchanged in every
        // result, so the caller knows which thumbnail to refresh.
        thumbIndex = intent.getIntExtra(Constants.START_GAME_THUMB_INDEX, 0);

        // BitmapFactory.decodeFile returns null for a missing or undecodable file, which leaves
        // the view without an image.
        binding.thumbnailImage.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("thumbnail")));
        // As on the unlock screen: no colour and white leave the background unset, Black-type
        // scenes are always on black.
        int bgColor = intent.getIntExtra("backgroundColor", Color.WHITE);
        if (bgColor != Color.WHITE)
            binding.thumbnailImage.setBackgroundColor(bgColor);
        // This check runs after the passed colour is applied, so a Black-type scene ends on black
        // whatever colour came in.
        if (ColoringImageManager.getImageTypeFromResName(sceneID) == ImageType.Black)
            binding.thumbnailImage.setBackgroundColor(Color.BLACK);

        // Closing sets no result, so the caller gets RESULT_CANCELED with no data and nothing is
        // deleted.
        binding.closeButton.setOnClickListener(v -> finish());
        binding.continueButton.setOnClickListener(v -> handleBack(RESULT_OK, false));
        // Restart and delete both ask first. They differ only in the result code handed to
        // handleBack.
        binding.restartButton.setOnClickListener(v ->
                confirm(R.string.restart_drawing_confirmation, () -> handleBack(RESULT_OK, true)));
        binding.deleteButton.setOnClickListener(v ->
                confirm(R.string.delete_drawing_confirmation, () -> handleBack(RESULT_CANCELED, true)));
    }

    void confirm(int messageID, Runnable action) {
        new AlertDialog.Builder(this, Util.alertDialogResID())
                .setMessage(messageID)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, (dialog, which) -> action.run())
                .show();
    }

    /**
     * RESULT_OK starts the game on the scene. With deleteSave the save and its thumbnail are
     * removed first and progress 0 is returned (an int, as the caller reads it), so a restart
     * opens the game from zero and a delete only refreshes the menu.
     */
    void handleBack(int resultCode, boolean deleteSave) {
        Intent data = new Intent();
        data.putExtra("sceneID", sceneID);
        data.putExtra(Constants.START_GAME_THUMB_INDEX, thumbIndex);
        if (deleteSave) {
            // The save is removed and the scene marked unfinished before finish(), so the menu the
            // caller refreshes no longer shows it as completed.
            OnlineHelperFunctions.getInstance().deleteSaveFileForLevel(sceneID);
            ColoringImageManager.getInstance().updateFinishedResourceID(sceneID, false);
            data.putExtra("progress", 0);
        }
        setResult(resultCode, data);
        finish();
    }
}
