/*
 * Shows the failure card drawer. It creates one BottomSheetDialog on the first show, binds its
 * choices and reuses it afterwards. Try again, text search and upload photo each close the drawer
 * and forward the choice to the SecondaryModesManager. The CardDrawerCallBack hears onShow, onHide
 * and onBack. The notifyHide flag lets hideWithoutCallback dismiss the drawer without onHide.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.krakenn.card;

import android.app.Activity;
import android.view.View;

import com.amazon.vsearch.lens.mshop.features.camerasearch.SecondaryModesManager;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.SecondaryModesCommonListeners;
import com.amazon.vsearch.lens.mshop.metrics.ModesMetricsWrapper;
import com.amazon.vsearch.lens.mshop.utils.AccessibilityUtil;
import com.amazon.vsearch.lens.ui.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The failure card drawer of the camera screen: a bottom sheet offering to try again, to search
 * by typing or with a gallery picture. A choice goes to the failure-page listeners of the modes
 * manager.
 */
public class CardDrawerPresenter {
    private final Activity activity;
    private final SecondaryModesCommonListeners commonListeners;
    private CardDrawerCallBack callback;
    private BottomSheetDialog drawer;
    /**
     * Cleared by hideWithoutCallback just before a dismiss and set back to true by the dismiss
     * listener, so it suppresses exactly one onHide.
     */
    private boolean notifyHide = true;

    public CardDrawerPresenter(Activity activity, SecondaryModesCommonListeners commonListeners) {
        this.activity = activity;
        this.commonListeners = commonListeners;
    }

    public void setCallback(CardDrawerCallBack callback) {
        this.callback = callback;
    }

    public void show() {
        // No show over a finishing activity, and no second onShow or displayed metric while the
        // drawer is already up.
        if (activity == null || activity.isFinishing() || isVisibleOnScreen()) {
            return;
        }
        // Listeners and bindings are set up only once; the lambdas read callback when an event
        // fires, so a later setCallback still takes effect.
        if (drawer == null) {
            drawer = new BottomSheetDialog(activity, R.style.a9vs_bottom_dialog);
            drawer.setContentView(R.layout.barcode_failure_dialog);
            // Runs on every dismissal, whether it comes from hide, a cancel or a button.
            drawer.setOnDismissListener(dialog -> {
                if (notifyHide && callback != null) {
                    callback.onHide();
                }
                notifyHide = true;
            });
            // A cancel from the sheet itself logs, calls onBack and asks for a retry; the
            // dismissal that follows also reaches onHide, because notifyHide is still true.
            drawer.setOnCancelListener(dialog -> {
                ModesMetricsWrapper.logFailureBackToSearchSelected();
                if (callback != null) {
                    callback.onBack();
                }
                SecondaryModesManager manager = commonListeners.getSecondaryModesManager();
                if (manager != null) {
                    manager.onTryAgain();
                }
            });
            // Closes the drawer first, with onHide, then dispatches the retry; a missing manager
            // means the choice goes nowhere.
            bind(R.id.a9vs_ss_try_again, () -> {
                ModesMetricsWrapper.logFailureTryAgainSelected(1);
                hide();
                SecondaryModesManager manager = commonListeners.getSecondaryModesManager();
                if (manager != null) {
                    manager.onTryAgain();
                }
            });
            bind(R.id.a9vs_ss_text_search, () -> {
                // Unlike the other two choices, text search closes the drawer without onHide.
                hideWithoutCallback();
                SecondaryModesManager manager = commonListeners.getSecondaryModesManager();
                if (manager != null) {
                    manager.onTypeSearch();
                }
            });
            bind(R.id.a9vs_ss_upload_photo, () -> {
                hide();
                SecondaryModesManager manager = commonListeners.getSecondaryModesManager();
                if (manager != null) {
                    manager.onUploadPhoto();
                }
            });
        }
        drawer.show();
        ModesMetricsWrapper.logFailureDisplayed();
        if (callback != null) {
            callback.onShow();
        }
    }

    private void bind(int id, Runnable action) {
        // An id missing from the layout is skipped; a found view is forced visible.
        View view = drawer.findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> action.run());
            view.setAccessibilityDelegate(AccessibilityUtil.buttonDelegate);
        }
    }

    public void hide() {
        if (isVisibleOnScreen()) {
            // Dismisses only a showing drawer, so onHide never fires for a drawer that is already
            // closed.
            drawer.dismiss();
        }
    }

    /** Hides the drawer without telling the callback. */
    public void hideWithoutCallback() {
        if (isVisibleOnScreen()) {
            notifyHide = false;
            drawer.dismiss();
        }
    }

    /** Back closes the drawer when it is open. */
    public boolean onBackPressed() {
        // Returns true to mark back as consumed; it closes the drawer without onHide, then calls
        // onBack. With no drawer showing it returns false.
        if (isVisibleOnScreen()) {
            hideWithoutCallback();
            if (callback != null) {
                callback.onBack();
            }
            return true;
        }
        return false;
    }

    public boolean isVisibleOnScreen() {
        // False before the first show, since the drawer is created lazily.
        return drawer != null && drawer.isShowing();
    }
}
