/*
 * Tells whether an update of the scene interval statistics succeeded.
 */
package com.qualanix.artbook.online;

public interface SceneIntervalStatsCallback {
    void intervalStatsUpdated(boolean success);
}
