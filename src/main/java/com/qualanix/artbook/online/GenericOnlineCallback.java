/*
 * Reports whether an online call succeeded, together with an error text.
 */
package com.qualanix.artbook.online;

public interface GenericOnlineCallback {
    void completed(boolean success, String error);
}
