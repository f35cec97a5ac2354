/*
 * Keeps one shared record per image file name in a static map, so every lookup of a name yields
 * the same mutable object. Records are made or refreshed by the createIfNeeded variants, read back
 * by getItemNamed or getAllItems, and encoded as a flag string by getConfig.
 */
package com.qualanix.artbook.model;

import java.util.HashMap;
import java.util.Map;

public class MainMenuImageInfo
{
    /**
     * Not synchronized, and keyed by the exact filename string.
     */
    private static final Map<String, MainMenuImageInfo> mainMenuImageInfoMap = new HashMap<>();

    /**
     * Returns an existing record untouched; otherwise it registers one with defaults: free, not
     * full screen, preview hidden, size 10.
     */
    static MainMenuImageInfo createIfNeeded(String filename, ImageType type)
    {
        MainMenuImageInfo item = mainMenuImageInfoMap.get(filename);
        if(item != null)
        {
            return item;
        }

        MainMenuImageInfo newItem = new MainMenuImageInfo(filename, true, false, true, type, 10);
        mainMenuImageInfoMap.put(filename, newItem);
        return newItem;
    }

    /**
     * Overwrites the flags, type and size of an existing record in place, leaving name, nameInt,
     * isNew, bgColor and progress as they were.
     */
    static MainMenuImageInfo createIfNeeded(String filename, boolean isFree, boolean isFullScreen, boolean isPreviewHidden, ImageType type, int maximumHiddenSurfaceSize)
    {
        MainMenuImageInfo item = mainMenuImageInfoMap.get(filename);
        if(item != null)
        {
            item.isFree = isFree;
            item.isFullScreen = isFullScreen;
            item.isPreviewHidden = isPreviewHidden;
            item.type = type;
            item.maximumHiddenSurfaceSize = maximumHiddenSurfaceSize;
            return item;
        }

        MainMenuImageInfo newItem = new MainMenuImageInfo(filename, isFree, isFullScreen, isPreviewHidden, type, maximumHiddenSurfaceSize);
        mainMenuImageInfoMap.put(filename, newItem);
        return newItem;
    }

    public static MainMenuImageInfo getItemNamed(String filename)
    {
        return mainMenuImageInfoMap.get(filename);
    }

    /**
     * Returns the live map itself, so changes made through it alter the registry.
     */
    static Map<String, MainMenuImageInfo> getAllItems()
    {
        return mainMenuImageInfoMap;
    }

    private MainMenuImageInfo(String name, boolean isFree, boolean isFullScreen, boolean isPreviewHidden, ImageType type, int maximumHiddenSurfaceSize)
    {
        this.name = name;
        this.isFree = isFree;
        this.isFullScreen = isFullScreen;
        this.isPreviewHidden = isPreviewHidden;
        this.type = type;
        // A leading digit makes the whole name parse as an int: "42" gives nameInt 42, while
        // "cover" keeps 0.
        if(Character.isDigit(this.name.charAt(0)))
            this.nameInt = Integer.parseInt(this.name);
        else
            this.nameInt = 0;
        this.maximumHiddenSurfaceSize = maximumHiddenSurfaceSize;
    }

    public String getConfig()
    {
        // Suffixes follow a fixed order: name "42", not free, full screen, preview shown and size
        // 10 yield "42+#(10)".
        String result = this.name;
        if(!this.isFree)
            result = result + "+";
        if(this.isFullScreen)
            result = result + "#";
        if(this.isPreviewHidden)
            result += "?";
        result = result + "(" + this.maximumHiddenSurfaceSize + ")";
        return result;
    }

    public boolean isValid()
    {
        return (this.name.length() > 0 && this.type != ImageType.Unsupported);
    }

    public String name;
    public int nameInt = 0;
    public boolean isFree;
    public boolean isFullScreen;
    public boolean isPreviewHidden;
    public ImageType type;
    public int maximumHiddenSurfaceSize;
    public boolean isNew = false;
    public Integer bgColor = null;
    public Float progress = null;
}
