package com.amazon.mShop.bottomsheetframework.caf.provideFeedback;

import android.view.View;

import com.amazon.mShop.bottomsheetframework.BottomSheetCallback;

/**
 * The provide-feedback sheet of a consult-a-friend request: its product and request, whether its
 * sheet is on screen, and whether it is to be shown again after it was put away.
 */
public class PFState {
    private final String mAsin;
    private final String mCafId;
    private boolean mProvideFeedbackActive;
    private boolean mReshowProvideFeedback;

    public PFState(String asin, String cafId) {
        mAsin = asin;
        mCafId = cafId;
    }

    public String getAsin() {
        return mAsin;
    }

    public String getCafId() {
        return mCafId;
    }

    /** True from the sheet's launch to its dismissal. */
    public boolean isProvideFeedbackActive() {
        return mProvideFeedbackActive;
    }

    public boolean shouldReshowProvideFeedback() {
        return mReshowProvideFeedback;
    }

    public void setReshowProvideFeedback(boolean reshowProvideFeedback) {
        mReshowProvideFeedback = reshowProvideFeedback;
    }

    /** The sheet's callback, which keeps {@link #isProvideFeedbackActive()}. */
    public BottomSheetCallback getProvideFeedbackBottomSheetCallback() {
        return new BottomSheetCallback() {
            @Override
            public void onSsnapFeatureLaunchComplete() {
                mProvideFeedbackActive = true;
            }

            @Override
            public void onSsnapFeatureLaunchDismissed(View view) {
                mProvideFeedbackActive = false;
            }
        };
    }
}
