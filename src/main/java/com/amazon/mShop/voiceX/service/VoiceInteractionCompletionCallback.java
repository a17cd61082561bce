package com.amazon.mShop.voiceX.service;

import android.view.View;

/**
 * Ends a voice interaction started from a view: the view is enabled again when it completes.
 */
public class VoiceInteractionCompletionCallback {
    private final View mView;

    public VoiceInteractionCompletionCallback(View view) {
        mView = view;
        mView.setEnabled(false);
    }

    public void onVoiceInteractionCompleted() {
        mView.setEnabled(true);
    }
}
