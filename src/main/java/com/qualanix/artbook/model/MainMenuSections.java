package com.qualanix.artbook.model;

import java.util.List;

/**
 * One category of the main menu: its displayed name and the pictures in it.
 */
public class MainMenuSections {
    public String name;
    /**
     * Null until assigned; no empty list is made here.
     */
    public List<MainMenuImageInfo> imageList;
}
