package com.amazon.mShop.bottomsheetframework;

import android.view.View;

/**
 * Told when the feature of a bottom sheet has launched and when its sheet was dismissed.
 */
public interface BottomSheetCallback {
    void onSsnapFeatureLaunchComplete();

    void onSsnapFeatureLaunchDismissed(View view);
}
