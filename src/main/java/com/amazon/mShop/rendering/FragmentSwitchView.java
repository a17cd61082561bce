package com.amazon.mShop.rendering;

import androidx.fragment.app.Fragment;

/**
 * The view that switches the fragments of the main content.
 */
public interface FragmentSwitchView {
    Fragment getCurrentFragment();
}
