/*
 * Shows the voice listening states in the search box icons. updateLiveAnimationState posts each
 * state to the main thread. START swaps in the listening and stop icons with the given drawables
 * and hides the search, camera and voice icons. ANIMATING only swaps the listening icon's frame.
 * STOP hides the two voice icons and lets the search, camera and voice models decide their own
 * visibility again. Each change goes through the icon models, whose presenters push it to the
 * views, and the box is then laid out again. Any presenter may be null, and its icon is then left
 * alone.
 */
package com.amazon.mShop.chrome.actionbar;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amazon.mShop.chrome.actionbar.presenter.ChromeCameraIconPresenter;
import com.amazon.mShop.chrome.actionbar.presenter.ChromeSearchBoxPresenter;
import com.amazon.mShop.chrome.actionbar.presenter.ChromeSearchIconPresenter;
import com.amazon.mShop.chrome.actionbar.presenter.ChromeStopVoiceIconPresenter;
import com.amazon.mShop.chrome.actionbar.presenter.ChromeVoiceIconPresenter;
import com.amazon.mShop.chrome.actionbar.presenter.ChromeVoiceListeningIconPresenter;
import com.amazon.mShop.searchentry.api.LiveAnimationState;

/**
 * Draws the voice assistant's "listening" steps in the top search box: while it listens the
 * listening and stop icons replace the search, camera and voice icons; when it stops they come
 * back. Icons the box does not have are skipped.
 */
public class ChromeSearchBoxAnimationManager {
    /**
     * The box that is laid out again after every posted state change.
     */
    private final View searchBoxView;
    /**
     * Each presenter field may be null, and every use checks it first.
     */
    private final ChromeVoiceListeningIconPresenter listeningIconPresenter;
    private final ChromeStopVoiceIconPresenter stopVoiceIconPresenter;
    private final ChromeSearchIconPresenter searchIconPresenter;
    private final ChromeCameraIconPresenter cameraIconPresenter;
    private final ChromeVoiceIconPresenter voiceIconPresenter;

    public ChromeSearchBoxAnimationManager(View searchBoxView, ChromeSearchBoxPresenter searchBoxPresenter,
                                           ChromeVoiceListeningIconPresenter listeningIconPresenter,
                                           ChromeStopVoiceIconPresenter stopVoiceIconPresenter,
                                           ChromeSearchIconPresenter searchIconPresenter,
                                           ChromeCameraIconPresenter cameraIconPresenter,
                                           ChromeVoiceIconPresenter voiceIconPresenter) {
        this.searchBoxView = searchBoxView;
        this.listeningIconPresenter = listeningIconPresenter;
        this.stopVoiceIconPresenter = stopVoiceIconPresenter;
        this.searchIconPresenter = searchIconPresenter;
        this.cameraIconPresenter = cameraIconPresenter;
        this.voiceIconPresenter = voiceIconPresenter;
    }

    public void updateLiveAnimationState(LiveAnimationState liveAnimationState) {
        // Posting to the main looper runs the change on the UI thread even when the state arrives
        // from another thread. The state is read when the task runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            switch (liveAnimationState.getState()) {
                case START:
                    // A missing key gives null, and the icon presenter ignores a null image, so
                    // the icon keeps its previous image.
                    showListening(liveAnimationState.getDrawables().get("DRW_ANIMATION"),
                            liveAnimationState.getDrawables().get("DRW_CANCEL"));
                    break;
                case ANIMATING:
                    // Only the image changes here. If no START came before, the listening icon
                    // keeps its initial GONE visibility and the new frame is not seen.
                    if (listeningIconPresenter != null) {
                        listeningIconPresenter.getModel()
                                .setImageDrawable(liveAnimationState.getDrawables().get("DRW_ANIMATION"));
                    }
                    break;
                case STOP:
                    showDefaultIcons();
                    break;
                default:
            }
            // Runs for every state, including ones the switch skips.
            searchBoxView.requestLayout();
        });
    }

    private void showListening(Drawable animation, Drawable cancel) {
        if (listeningIconPresenter != null) {
            listeningIconPresenter.getModel().setImageDrawable(animation);
            listeningIconPresenter.getModel().setVisibility(View.VISIBLE);
        }
        if (stopVoiceIconPresenter != null) {
            stopVoiceIconPresenter.getModel().setImageDrawable(cancel);
            stopVoiceIconPresenter.getModel().setVisibility(View.VISIBLE);
        }
        if (searchIconPresenter != null) {
            searchIconPresenter.getModel().setVisibility(View.GONE);
        }
        if (cameraIconPresenter != null) {
            cameraIconPresenter.getModel().setVisibility(View.GONE);
        }
        if (voiceIconPresenter != null) {
            voiceIconPresenter.getModel().setVisibility(View.GONE);
        }
    }

    private void showDefaultIcons() {
        if (listeningIconPresenter != null) {
            listeningIconPresenter.getModel().setVisibility(View.GONE);
        }
        if (stopVoiceIconPresenter != null) {
            stopVoiceIconPresenter.getModel().setVisibility(View.GONE);
        }
        if (searchIconPresenter != null) {
            searchIconPresenter.getModel().setVisibility(View.VISIBLE);
        }
        if (cameraIconPresenter != null) {
            // Camera and voice are not simply set visible. Their models re-check scan and voice
            // support and the disabled flag, so an icon that was hidden before listening stays
            // hidden.
            cameraIconPresenter.getModel().updateActionBarCameraIcon();
        }
        if (voiceIconPresenter != null) {
            voiceIconPresenter.getModel().updateActionBarVoiceIcon();
        }
    }
}
