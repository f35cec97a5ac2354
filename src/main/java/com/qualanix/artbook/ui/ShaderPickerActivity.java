/*
 * Shows four style buttons, each bound by its index to the ShaderType constant of the same
 * position, and a preview of the stored style. A tap writes the chosen type to Settings, and
 * updateSelection reads it back from Settings to set the preview image and the highlighted button,
 * so Settings is the only place the choice is kept. The button array must exist before
 * updateSelection runs, because that method walks it.
 */
package com.qualanix.artbook.ui;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualanix.artbook.R;
import com.qualanix.artbook.databinding.ActivityShaderPickerBinding;
import com.qualanix.artbook.model.ShaderType;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.util.Util;

/**
 * Picks the highlight style the game fills the areas of the selected colour with; the choice is
 * stored in Settings at once and shown in the preview.
 */
public class ShaderPickerActivity extends AppCompatActivity {

    ActivityShaderPickerBinding binding;
    ImageView[] shaderButtons;

    /**
     * The pattern each style fills with, the same the game draws.
     */
    public static int previewImage(ShaderType shaderType) {
        // Any constant other than the three named patterns falls through to the grey fill.
        switch (shaderType) {
            case pattern1:
                return R.drawable.fill_pattern_1;
            case pattern2:
                return R.drawable.fill_pattern_2;
            case pattern3:
                return R.drawable.fill_pattern_3;
            default:
                return R.drawable.fill_pattern_grey;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setFullscreenFlags(getWindow());

        binding = ActivityShaderPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.closeButton.setOnClickListener(v -> finish());

        // In ShaderType order.
        shaderButtons = new ImageView[] {binding.shader1Button, binding.shader2Button, binding.shader3Button, binding.shader4Button};
        for (int i = 0; i < shaderButtons.length; i++) {
            // Button i takes ShaderType.values()[i], so the button order must follow the enum's
            // declaration order, and the enum needs at least four constants or this index throws.
            ShaderType shaderType = ShaderType.values()[i];
            shaderButtons[i].setOnClickListener(v -> {
                Settings.setShaderType(shaderType);
                updateSelection();
            });
        }
        // Called once here so the stored choice is highlighted before any tap.
        updateSelection();
    }

    void updateSelection() {
        ShaderType current = Settings.getShaderType();
        binding.demoImage.setImageResource(previewImage(current));
        for (int i = 0; i < shaderButtons.length; i++) {
            // Only the button whose index equals the stored type's ordinal gets the tint; the
            // others get 0, which is fully transparent. For example, a stored type at ordinal 2
            // tints the third button and clears the other three.
            shaderButtons[i].setBackgroundColor(i == current.ordinal() ? getColor(R.color.TINT_COLOR_CODE) : 0);
        }
    }
}
