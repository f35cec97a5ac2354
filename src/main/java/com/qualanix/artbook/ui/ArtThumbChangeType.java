package com.qualanix.artbook.ui;

/**
 * The payload of a partial thumbnail update: which part of the cell to refresh.
 */
public enum ArtThumbChangeType {
    SizeChanged,
    ElementsChanged,
    StatsChanged
}
