/*
 * Holds one explore section's title, subtitle and image list, and compares two sections by title,
 * subtitle and ordered image names rather than by object identity.
 */
package com.qualanix.artbook.ui.explore;

import com.qualanix.artbook.model.MainMenuImageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ExploreItemData {
    public final String title;
    public final String subtitle;
    public List<MainMenuImageInfo> mValues;

    ExploreItemData(String title, String subtitle, List<MainMenuImageInfo> items) {
        this.title = title;
        this.subtitle = subtitle;
        this.mValues = items;
    }

    /**
     * Builds a new list of image names in mValues order; a null mValues gives an empty list.
     */
    public ArrayList<String> getItemStringList() {
        ArrayList<String> items = new ArrayList<>();
        if (mValues != null) {
            for (MainMenuImageInfo value : mValues) {
                items.add(value.name);
            }
        }

        return items;
    }

    /**
     * A null mValues on either side gives false, even when both are null.
     */
    public boolean contentEquals(ExploreItemData itemData) {
        return Objects.equals(title, itemData.title) &&
                Objects.equals(subtitle, itemData.subtitle) &&
                mValues != null && itemData.mValues != null &&
                getItemStringList().equals(itemData.getItemStringList());
    }
}
