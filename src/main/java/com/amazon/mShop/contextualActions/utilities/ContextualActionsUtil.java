package com.amazon.mShop.contextualActions.utilities;

import com.amazon.mShop.gno.GNOUtils;

/**
 * Helpers of the contextual-action features.
 */
public final class ContextualActionsUtil {
    private ContextualActionsUtil() {
    }

    /** Whether the app runs in the beta program. */
    public static boolean isBeta() {
        return GNOUtils.isBeta();
    }
}
