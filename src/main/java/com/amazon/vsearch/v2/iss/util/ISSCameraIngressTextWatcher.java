/*
 * Shows or hides a camera ingress list under a search bar as its text changes: empty text slides
 * the list up into view, and any other text slides it out of view. Each change posts a Runnable
 * that runs after a 300 ms delay and checks the shared isISSCameraIngressShown flag only then, so
 * of several queued slides in one direction only the first takes effect. A finished slide-up logs
 * display metrics through CustomIngressMetrics, and reset clears the flag so a later empty-text
 * change can show the list and log again.
 */
package com.amazon.vsearch.v2.iss.util;

import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.amazon.mShop.util.DebugUtil;
import com.amazon.vsearch.R;
import com.amazon.vsearch.v2.iss.ISSCameraIngressListView;
import com.amazon.vsearch.v2.iss.metrics.CustomIngressMetrics;
import com.amazon.vsearch.weblab.ModesWeblabHelper;

public class ISSCameraIngressTextWatcher implements TextWatcher {
    private static String TAG = "ISSCameraIngressTextWatcher";
    private ISSCameraIngressListView issCameraIngressListView;
    private ViewGroup mSearchBar;
    /**
     * True while the list counts as shown; read and written by the delayed Runnables and by
     * updateCameraIngressView.
     */
    private boolean isISSCameraIngressShown;
    private EditText mSearchBarText;
    /**
     * Used both as the post delay and as the animation length, in milliseconds.
     */
    private final Integer CAMERA_INGRESS_DELAY = 300;
    private ModesWeblabHelper mModesWeblabHelper;

    public ISSCameraIngressTextWatcher(
            ISSCameraIngressListView issCameraIngressListView, ViewGroup searchBar, ModesWeblabHelper modesWeblabHelper) {
        this.issCameraIngressListView = issCameraIngressListView;
        mSearchBar = searchBar;
        mSearchBarText = (EditText) searchBar.findViewById(R.id.rs_search_src_text);
        mModesWeblabHelper = modesWeblabHelper;
        // Runs once at construction so the list matches the search bar's initial text before any
        // edit.
        updateCameraIngressView();
    }

    public void reset() {
        // Has no effect unless the ISS prompt is enabled; otherwise the flag and any running
        // animation are left as they are.
        if (mModesWeblabHelper.isISSPromptEnabled()) {
            this.isISSCameraIngressShown = false;
            this.issCameraIngressListView.clearAnimation();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateCameraIngressView();
    }

    private void updateCameraIngressView() {
        // A list that is already visible is marked shown, which makes a pending slide-up skip its
        // animation and metric logging.
        if (this.issCameraIngressListView.getVisibility() == View.VISIBLE) {
            this.isISSCameraIngressShown = true;
        }
        stickyLensIconUpdate(
                mSearchBarText.getText().length() == 0 || mSearchBarText.getText().toString().isEmpty());
    }

    private void stickyLensIconUpdate(boolean shouldShow) {
        if (shouldShow) {
            slideUpCameraIngress(this.issCameraIngressListView);
        } else {
            slideDownCameraIngress(this.issCameraIngressListView);
        }
    }

    private void slideUpCameraIngress(final View view) {
        // new Handler() binds to the calling thread's Looper, so the Runnable runs on that thread
        // after the delay.
        android.os.Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isISSCameraIngressShown) {
                    try {
                        // On API level 30 and above this requests a layout pass on the search
                        // bar's parent; any exception is logged and the slide still goes ahead.
                        if (Build.VERSION.SDK_INT >= 30 && mSearchBar != null) {
                            mSearchBar.getParent().requestLayout();
                        }
                    } catch (Exception e) {
                        DebugUtil.Log.e(TAG,"Could not refresh Search layout: " + e);
                    }

                    // Cancels any animation still attached to the view, such as an earlier
                    // slide-down, before this one starts.
                    view.clearAnimation();
                    view.setVisibility(View.VISIBLE);
                    isISSCameraIngressShown = true;

                    // Sliding from bottom to top
                    Animation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
                    animate.setDuration(CAMERA_INGRESS_DELAY);
                    // Keeps the view at the end position, offset 0, after the animation finishes.
                    animate.setFillAfter(true);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Display metrics are logged only when a slide-up animation finishes.
                            logSearchEntryIngressMetrics();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    view.startAnimation(animate);
                }
            }
        },CAMERA_INGRESS_DELAY);

    }

    private void logSearchEntryIngressMetrics() {
        // Style and product search options are only logged when the ISS prompt is enabled
        boolean isTreatmentWebLabEnabled = mModesWeblabHelper.isISSPromptEnabled();
        // Each call passes "ISSInFocus", the same text as
        // IngressMetrics.CameraIngress.CAMERAINGRESS_ISSINFOCUS, giving page actions such as
        // "ISSInFocusCameraDisplayed"; the camera event is logged on every call.
        CustomIngressMetrics.getInstance(issCameraIngressListView.getContext()).logCameraIngressCameraDisplayed("ISSInFocus");
        if (isTreatmentWebLabEnabled) {
            if (mModesWeblabHelper.isStyleSnapEnabled()) {
                CustomIngressMetrics.getInstance(issCameraIngressListView.getContext()).logCameraIngressStyleDisplayed("ISSInFocus");
            }
            CustomIngressMetrics.getInstance(issCameraIngressListView.getContext()).logCameraIngressProductSearchDisplayed("ISSInFocus");
        }
    }

    private void slideDownCameraIngress(final View view) {
        android.os.Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isISSCameraIngressShown) {
                    view.clearAnimation();
                    // INVISIBLE rather than GONE, so the list keeps its layout space.
                    view.setVisibility(View.INVISIBLE);

                    // Slide from top to bottom
                    Animation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
                    animate.setDuration(CAMERA_INGRESS_DELAY);
                    view.startAnimation(animate);
                    // Clearing the flag lets the next empty-text update slide the list up again.
                    isISSCameraIngressShown = false;
                    view.invalidate();
                }
            }
        },CAMERA_INGRESS_DELAY);
    }
}
