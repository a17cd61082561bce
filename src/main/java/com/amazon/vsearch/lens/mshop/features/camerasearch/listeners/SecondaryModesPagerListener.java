package com.amazon.vsearch.lens.mshop.features.camerasearch.listeners;

import androidx.fragment.app.Fragment;

/**
 * Told which camera mode page is shown.
 */
public interface SecondaryModesPagerListener {
    void onPageSelected(String modeIdentifierKey, Fragment currentModeFragment);

    /** The results drawer must follow a changed page layout. */
    void onUpdateDrawerLayout();

    void updateMode(String modeIdentifierKey, Fragment currentModeFragment);
}
