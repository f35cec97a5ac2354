package com.qualanix.artbook.ui;

import androidx.lifecycle.ViewModel;

/**
 * Base of the menu tabs' view models.
 */
public class CommonViewModel extends ViewModel {
    /** Whether the table may be reloaded from the loaded data (and the day change checked). */
    public boolean canReloadData = true;
}
