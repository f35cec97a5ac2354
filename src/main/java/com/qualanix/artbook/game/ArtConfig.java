package com.qualanix.artbook.game;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The configuration JSON that an illustration may carry, e.g. {"contoursDisabled": true}.
 */
public class ArtConfig {
    private boolean contoursDisabled = false;

    public ArtConfig(String json) {
        try {
            // Invalid JSON is logged and leaves contours on. A missing key also means false.
            contoursDisabled = new JSONObject(json).optBoolean("contoursDisabled", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the layers are drawn without contour strokes.
     */
    public boolean areContoursDisabled() {
        return contoursDisabled;
    }
}
