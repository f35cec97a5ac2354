package com.qualanix.artbook.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the menu tabs that show pages of thumbnails.
 */
public class CommonArtListFragment extends Fragment {
}
