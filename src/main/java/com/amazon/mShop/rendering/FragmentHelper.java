package com.amazon.mShop.rendering;

import android.os.Bundle;

import com.amazon.mShop.rendering.api.UiGenerator;
import com.amazon.platform.navigation.api.state.NavigationLocation;

/**
 * Helpers for the fragments of navigation locations.
 */
final class FragmentHelper {
    private FragmentHelper() {
    }

    /** The "ui.*" parameters of the location's navigable, or an empty bundle. */
    static Bundle getBundleFromNavigationLocation(NavigationLocation location) {
        if (location != null && location.getNavigable() instanceof UiGenerator) {
            Bundle bundle = ((UiGenerator) location.getNavigable()).getParameters();
            if (bundle != null) {
                return bundle;
            }
        }
        return new Bundle();
    }
}
