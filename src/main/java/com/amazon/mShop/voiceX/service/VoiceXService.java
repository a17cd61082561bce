/*
 * One call starts a voice interaction from an activity, with a completion callback.
 */
package com.amazon.mShop.voiceX.service;

import android.app.Activity;

/**
 * Voice shopping.
 */
public interface VoiceXService {
    void startVoiceInteraction(Activity activity, VoiceInteractionCompletionCallback callback);
}
