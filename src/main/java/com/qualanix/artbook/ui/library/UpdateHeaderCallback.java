package com.qualanix.artbook.ui.library;

/**
 * Asks the library screen to refresh its header alerts (discount or cross promotion).
 */
public interface UpdateHeaderCallback {
    /**
     * Callers invoke it after a change that affects what the header shows.
     */
    void updateHeader();
}
