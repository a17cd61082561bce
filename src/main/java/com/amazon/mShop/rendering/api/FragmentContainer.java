package com.amazon.mShop.rendering.api;

import androidx.fragment.app.Fragment;

/**
 * An activity that shows its content in one fragment.
 */
public interface FragmentContainer {

    /** The fragment showing the content now, or null. */
    Fragment getFragment();
}
