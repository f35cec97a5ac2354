/*
 * Kinds of event that online analytics records for a scene.
 */
package com.qualanix.artbook.online;

public enum OnlineAnalyticsEventType {
    opened,
    started,
    finished,
    restarted
}
