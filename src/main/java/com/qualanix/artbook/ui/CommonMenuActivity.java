/*
 * Shared base for menu screens that starts and finishes the unlock, resume and game flows in
 * onActivityResult. An unlock result broadcasts unlockScene and starts GameActivity. A resume
 * result starts GameActivity and, when it carries progress, updates the cached MainMenuImageInfo
 * and broadcasts sceneClosed. A game result broadcasts sceneClosed and then posts an interstitial
 * ad. The broadcasts go through the application's broadcast manager so listeners such as
 * ArtThumbListRecyclerViewAdapter refresh or hide the thumbnail, and onResume and onPause forward
 * the lifecycle to IronSource.
 */
package com.qualanix.artbook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.Constants;
import com.qualanix.artbook.R;
import com.qualanix.artbook.ads.AdManager;
import com.qualanix.artbook.game.GameActivity;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.util.Util;
import com.ironsource.mediationsdk.IronSource;

public abstract class CommonMenuActivity extends AppCompatActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request 2: rewarded video that unlocks a scene
        if (requestCode == Constants.LAUNCH_UNLOCK_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String sceneID = data.getStringExtra("sceneID");
                // -1 marks a missing thumbnail index and is passed on to the game unchanged.
                int sceneThumbIndex = data.getIntExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", -1);
                if (sceneID!=null) {
                    Log.d("Artbook", "Scene " + sceneID + " unlocked");

                    //need to inform older activities about unlock event
                    Intent intent = new Intent("unlockScene");
                    intent.putExtra("sceneID", sceneID);
                    ArtbookAplication.getBroadcastManager().sendBroadcast(intent);

                    // The game is started for result, so its close comes back here with
                    // LAUNCH_GAME_ACTIVITY.
                    Intent gameIntent = new Intent(this, GameActivity.class);
                    gameIntent.putExtra("com.qualanix.artbook.START_GAME_SCENE_ID", sceneID);
                    gameIntent.putExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", sceneThumbIndex);
                    startActivityForResult(gameIntent, Constants.LAUNCH_GAME_ACTIVITY);
                }
            }
            else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                // A cancel shows a dialog only when the unlock screen reports that no video ad was
                // available; other cancels do nothing.
                boolean noVideo = data.getBooleanExtra("noVideoAvailable", false);
                if (noVideo) {
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this, Util.alertDialogResID());
                    dlgAlert.setMessage(R.string.no_video_ad_available);
                    dlgAlert.setTitle(R.string.no_video);
                    dlgAlert.setCancelable(true);
                    // The empty listener only lets the button close the dialog.
                    dlgAlert.setPositiveButton(R.string.ok, (dialog, which) -> {
                    });
                    dlgAlert.create().show();
                }
            }
        }
        else if (requestCode == Constants.LAUNCH_RESUME_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                String sceneID = data.getStringExtra("sceneID");
                int sceneThumbIndex = data.getIntExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", -1);
                Intent gameIntent = new Intent(this, GameActivity.class);
                gameIntent.putExtra("com.qualanix.artbook.START_GAME_SCENE_ID", sceneID);
                gameIntent.putExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", sceneThumbIndex);
                startActivityForResult(gameIntent, Constants.LAUNCH_GAME_ACTIVITY);
            }
            // Checked whatever the result code is, so progress saved by a cancelled resume still
            // reaches the model and the listeners.
            if (data!=null && data.hasExtra("progress")) {
                String saveSceneID = data.getStringExtra("sceneID");
                float progress = data.getIntExtra("progress", 0);
                MainMenuImageInfo menuImageInfo = ColoringImageManager.getInstance().getImageInfoFromImageID(saveSceneID);
                // The shared MainMenuImageInfo is updated before the broadcast, so listeners that
                // rebind read the new progress.
                menuImageInfo.progress = progress;

                Intent intent = new Intent("sceneClosed");
                intent.putExtra("sceneID", saveSceneID);
                intent.putExtra("progress", progress);
                ArtbookAplication.getBroadcastManager().sendBroadcast(intent);
            }
        }


        // request 1: returning from the game
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.LAUNCH_GAME_ACTIVITY && data != null) {
            // Reached for every request code because the check above is a separate if rather than
            // part of the earlier chain.
            String sceneID = data.getStringExtra("sceneID");
            if (sceneID!=null) {
                Log.d("Artbook", "Scene " + sceneID + " closed");
                // A progress of exactly 1 lets listeners with hiding enabled remove the scene's
                // thumbnail.
                float progress = data.getFloatExtra("progress", 0);

                //need to inform main menu fragment about close scene event, especially when returning from unfinished scene (progress changed)
                Intent intent = new Intent("sceneClosed");
                intent.putExtra("sceneID", sceneID);
                intent.putExtra("progress", progress);
                ArtbookAplication.getBroadcastManager().sendBroadcast(intent);

                // call the main thread to make sure the current activity is in UI Thread
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Posting runs the ad on the main looper after onActivityResult has returned.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().showInterstitialAd(CommonMenuActivity.this, null);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every menu screen that extends this class passes each resume and pause on to IronSource.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

}
