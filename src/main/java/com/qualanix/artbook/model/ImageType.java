package com.qualanix.artbook.model;

/**
 * Kind of an illustration, chosen from the first character of its name (see
 * ColoringImageManager.getImageTypeFromResName). Circle to RandomArt are local-only kinds with no
 * downloadable form.
 */
public enum ImageType {
    Unsupported,
    Color,
    Black,
    Textured,
    Oil,
    ArtworkWithBorders,
    Pixel,
    Mistery,
    Popart,
    Suprise,
    Animated,
    Poly,
    Circle,
    Coloring,
    Star,
    FindFace,
    RandomArt
}
