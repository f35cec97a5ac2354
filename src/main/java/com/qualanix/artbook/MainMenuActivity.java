package com.qualanix.artbook;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.qualanix.artbook.ads.AdManager;
import com.qualanix.artbook.databinding.ActivityMainMenuBinding;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.ui.CommonMenuActivity;

/**
 * The main menu: library, explore, my work and settings tabs in a bottom navigation. The splash
 * logo stays over it until the library has loaded its table, or found that it can't.
 */
public class MainMenuActivity extends CommonMenuActivity {
    private ActivityMainMenuBinding binding;

    /**
     * One receiver serves both messages; either one only hides the splash logo, so it makes no
     * difference which arrives first or whether both do.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either "MainMenuTableUpdated" or "MainMenuTableNoNetwork": the library shows its own
            // content or the no-network state from here on.
            binding.logoView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started from the reminder notification, the process may not have run GDRPActivity; these
        // give the CDN root to the downloader and load the ads, as GDRPActivity does.
        RemoteConfigManager.getInstance();
        ColoringImageManager.getInstance();
        AdManager.getInstance();

        // Registered before the layout creates the library, whose view model starts the loading.
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("MainMenuTableUpdated"));
        // Registering the same receiver a second time adds this filter to it, so the single
        // unregisterReceiver in onDestroy removes both.
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("MainMenuTableNoNetwork"));

        binding = ActivityMainMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main_menu);
        // Connects the bottom navigation items to the nav graph's destinations. Tapping a tab
        // navigates to it, and the highlighted item follows back navigation.
        NavigationUI.setupWithNavController(binding.navView, navController);

        // The reminder and achievement notifications are only posted once this is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Below API 33 this permission is granted at install, so the request is only made
            // where the check above can fail.
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the receiver is gone before the binding's views are torn
        // down.
        ArtbookAplication.getBroadcastManager().unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
