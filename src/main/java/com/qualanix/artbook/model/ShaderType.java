package com.qualanix.artbook.model;

/**
 * Highlight style for the areas of the selected colour. Stored by ordinal in Settings, so the
 * order must not change.
 */
public enum ShaderType {
    /**
     * black_white is ordinal 0; append new styles after pattern3.
     */
    black_white,
    pattern1,
    pattern2,
    pattern3
}
