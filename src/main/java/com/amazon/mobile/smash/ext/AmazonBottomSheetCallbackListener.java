package com.amazon.mobile.smash.ext;

/**
 * Hears a bottom sheet's life: before it opens, when it is cancelled, after it closed.
 */
public interface AmazonBottomSheetCallbackListener {
    void doPreBottomSheetOperation();

    void onCancel();

    void doPostBottomSheetOperation();
}
