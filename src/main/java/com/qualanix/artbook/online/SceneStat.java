/*
 * Holds the counts of one scene; its fields are public and mutable, and the constructor takes them
 * in declaration order.
 */
package com.qualanix.artbook.online;

/**
 * Server statistics of one scene.
 */
public class SceneStat {
    public String scene;
    public int likes;
    public int dislikes;
    public int views;
    public int comments;

    public SceneStat(String scene, int likes, int dislikes, int views, int comments) {
        this.scene = scene;
        this.likes = likes;
        this.dislikes = dislikes;
        this.views = views;
        this.comments = comments;
    }
}
