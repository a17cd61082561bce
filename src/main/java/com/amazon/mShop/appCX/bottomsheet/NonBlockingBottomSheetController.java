/*
 * Shows one fragment-backed panel pinned to the top edge of the bottom fixed bar, swaps its
 * content, hides it again, and logs open, close and exposure timings. attachToRoot must run first:
 * it stores the activity, root view and fragment manager and sets the anchor and CoordinatorLayout
 * behavior on the root's layout params. showNonBlockingBottomSheet inflates the panel and commits
 * the fragment through a SwitchTransaction, and closeNonBlockingBottomSheet removes both. For a
 * MASHWebFragment the panel stays invisible at zero content height until the nested
 * AppCXPageLoadListener sees that fragment's page load and calls resizeBottomSheetHeight, which
 * clamps the height, starts the postponed transition and reveals the panel. The listener finds the
 * controller through the activity's chrome extension manager, and the controller's state-changing
 * methods are synchronized on the instance.
 */
package com.amazon.mShop.appCX.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.mShop.appCX.Metrics;
import com.amazon.mShop.appCX.R;
import com.amazon.mShop.appCX.chrome.AppCXChromeExtension;
import com.amazon.mShop.appCX.minerva.NonBlockingBottomSheetMetrics;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManagerActivity;
import com.amazon.mShop.chrome.extensions.RootViewBindable;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.SwitchTransaction;
import com.amazon.mobile.mash.MASHWebFragment;
import com.amazon.platform.extension.web.NoOpPageLoadListener;
import com.amazon.platform.extension.web.PageLoadEvent;

@Keep
public class NonBlockingBottomSheetController implements RootViewBindable, NonBlockingBottomSheet {
    private static final String TAG = "AppUI." + NonBlockingBottomSheetController.class.getSimpleName();

    /**
     * Lower bound in dp for the web content height; resizeBottomSheetHeight multiplies it by the
     * display density to get pixels.
     */
    @VisibleForTesting
    static final int MIN_CONTENT_HEIGHT_DP = 90;

    /**
     * Upper bound in dp for the web content height; at density 2 it becomes 640 px, and taller
     * pages scroll inside the WebView.
     */
    @VisibleForTesting
    static final int MAX_CONTENT_HEIGHT_DP = 320;

    private final NonBlockingBottomSheetMetrics nonBlockingBottomSheetMetrics;

    private FrameLayout rootView;

    private FragmentActivity activity;

    private FragmentManager fragmentManager;

    private View bottomSheetView;

    private Fragment currentFragment;

    private FragmentGenerator currentFragmentGenerator;

    /**
     * Set true after a show commits and false by close; show and close branch on it, and isVisible
     * also requires the panel view to be shown.
     */
    private boolean visible;

    /**
     * elapsedRealtime stamp of the latest show; it is the start point for open latency and for the
     * exposure time logged on close.
     */
    private long showRequestTime;

    /**
     * Caller-supplied height in dp, stored only when the content is a MASHWebFragment; when
     * non-null the page-load listener uses it instead of measuring the WebView.
     */
    private Integer requestedHeight;

    /**
     * Creates its own metrics recorder; the package-private constructor below lets tests inject
     * one.
     */
    public NonBlockingBottomSheetController() {
        this(new NonBlockingBottomSheetMetrics());
    }

    @VisibleForTesting
    NonBlockingBottomSheetController(NonBlockingBottomSheetMetrics nonBlockingBottomSheetMetrics) {
        this.nonBlockingBottomSheetMetrics = nonBlockingBottomSheetMetrics;
    }

    /**
     * Get ID of a root view of this extension.
     */
    @Override
    public int getRootViewId() {
        return R.id.non_blocking_bottom_sheet_container;
    }

    /**
     * Bind this extension to its root view {@param rootView} and passing in instance of general
     * Activity {@param activity} for the app.
     */
    @Override
    public synchronized void attachToRoot(ViewGroup rootView, Context activity) {
        // A FragmentActivity is required for its support fragment manager, so any other context is
        // logged as a failure and rejected.
        if (!(activity instanceof FragmentActivity)) {
            Metrics.logWithAll("%s.ERROR", ":failed_to_attach",
                    Metrics.Component.BottomSheet);
            nonBlockingBottomSheetMetrics.log(NonBlockingBottomSheetMetrics.BOTTOMSHEET_FAILED_TO_ATTACH);
            throw new IllegalArgumentException(NonBlockingBottomSheetController.class.getSimpleName() + " can only be attached to a FragmentActivity");
        }
        this.activity = (FragmentActivity) activity;
        // Both casts throw ClassCastException if the root is not a FrameLayout or its params are
        // not CoordinatorLayout params.
        this.rootView = (FrameLayout) rootView;
        this.fragmentManager = this.activity.getSupportFragmentManager();

        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) this.rootView.getLayoutParams();
        // Anchoring to the bottom fixed bar with TOP gravity and anchorGravity places this root
        // against the bar's top edge.
        params.setAnchorId(R.id.bottom_fixed_bar_container);
        params.setBehavior(new NonBlockingBottomSheetBehavior<>());
        params.gravity = Gravity.TOP;
        params.anchorGravity = Gravity.TOP;
    }

    /**
     * Show Non-blocking BottomSheet and set the content view to a {@link FragmentGenerator} object.
     * @param currentFragmentGenerator which represents the content view.
     * @param height which is requested height from the web.
     */
    @Override
    public synchronized boolean showNonBlockingBottomSheet(FragmentGenerator currentFragmentGenerator, Integer height) {
        Log.d(TAG, "showNonBlockingBottomSheet");
        // Needs attachToRoot to have run, since rootView is used directly; a hidden root makes the
        // call return false and leaves all state unchanged.
        if (!rootView.isShown()) {
            Log.d(TAG, "NonBlockingBottomSheet is not shown.");
            Metrics.log("%s.WARN:view_is_hidden", Metrics.Component.BottomSheet);
            nonBlockingBottomSheetMetrics.log(NonBlockingBottomSheetMetrics.BOTTOMSHEET_VIEW_IS_HIDDEN);
            return false;
        }

        if (visible) {
            // Same generator instance (reference equality) is a no-op that reports success; a
            // different one closes the current panel first, so at most one panel is shown.
            if (this.currentFragmentGenerator != null
                    && this.currentFragmentGenerator == currentFragmentGenerator) {
                // If the same content view is attempted to show, early return.
                return true;
            } else {
                closeNonBlockingBottomSheet();
            }
        }

        // Stamped only after the close above, because close measures exposure from the previous
        // show's stamp.
        showRequestTime = SystemClock.elapsedRealtime();

        this.currentFragmentGenerator = currentFragmentGenerator;

        // Passing rootView as parent attaches a fresh copy of the layout on every show; close
        // removes it so copies do not pile up.
        activity.getLayoutInflater().inflate(R.layout.nbbs_layout, rootView);

        bottomSheetView = rootView.findViewById(R.id.nbbs_container);

        // The transaction targets nbbs_content, which exists only once the layout above is
        // inflated.
        SwitchTransaction transaction = createTransaction();

        currentFragment = this.currentFragmentGenerator.activate(activity, transaction, null);
        final boolean isMashWebFragment = currentFragment instanceof MASHWebFragment;
        if (isMashWebFragment) {
            // The enter transition and visibility are held back until resizeBottomSheetHeight runs
            // after the page loads.
            currentFragment.postponeEnterTransition();

            // By default the view is not visible until the web page is ready to render.
            // See NonBlockingBottomSheetController.AppCXPageLoadListener#onPageLoaded
            bottomSheetView.setVisibility(View.INVISIBLE);

            setBottomSheetContentHeight(0);
            requestedHeight = height;
        }

        // commitAllowingStateLoss commits even after the activity state is saved, accepting that
        // the change can be lost on restore.
        transaction.commitAllowingStateLoss();

        setVisible(true);

        Metrics.logWithAll("%s.INFO:open", "",
                Metrics.Component.BottomSheet);
        nonBlockingBottomSheetMetrics.log(NonBlockingBottomSheetMetrics.OPEN_REQUEST);

        // Non-web content counts as open at once; web content logs this latency in
        // resizeBottomSheetHeight when it is revealed.
        if (!isMashWebFragment) {
            double duration = SystemClock.elapsedRealtime() - showRequestTime;
            Metrics.logTime("%s.INFO:request_to_open_time", Metrics.Component.BottomSheet,
                    duration);
            nonBlockingBottomSheetMetrics.logTimer(NonBlockingBottomSheetMetrics.OPEN_LATENCY,
                    (long) duration);
        }
        return true;
    }

    /**
     * Close Non-blocking BottomSheet and remove the content view from {@link NonBlockingBottomSheetController}.
     */
    @Override
    public synchronized void closeNonBlockingBottomSheet() {
        Log.d(TAG, "closeNonBlockingBottomSheet");

        // Repeated closes therefore log no close metrics.
        if (!visible) {
            // early return if not visible.
            return;
        }

        long requestCloseTime = SystemClock.elapsedRealtime();

        // With no generator there is no fragment to remove, but the flags and fields below are
        // still reset.
        if (currentFragmentGenerator != null) {
            final SwitchTransaction transaction = createTransaction();
            currentFragmentGenerator.remove(transaction, false);
            transaction.commitAllowingStateLoss();

            if (bottomSheetView != null) {
                // Removing the inflated layout keeps the next show's inflate from adding a second
                // panel.
                rootView.removeView(bottomSheetView);
                bottomSheetView = null;
            }
        }

        setVisible(false);

        currentFragmentGenerator = null;
        currentFragment = null;

        Metrics.logWithAll("%s.INFO:close", "",
                Metrics.Component.BottomSheet);
        nonBlockingBottomSheetMetrics.log(NonBlockingBottomSheetMetrics.CLOSE_REQUEST);

        double closeDuration = SystemClock.elapsedRealtime() - requestCloseTime;
        Metrics.logTime("%s.INFO:request_to_close_time", Metrics.Component.BottomSheet,
                closeDuration);
        nonBlockingBottomSheetMetrics.logTimer(NonBlockingBottomSheetMetrics.CLOSE_LATENCY,
                (long) closeDuration);

        // Measured from the show that opened the panel: shown at 1000 ms and closed at 6000 ms
        // gives 5000 ms.
        double exposureTime = SystemClock.elapsedRealtime() - showRequestTime;
        Metrics.logTime("%s.INFO:open_to_close_time", Metrics.Component.BottomSheet,
                exposureTime);
        nonBlockingBottomSheetMetrics.logTimer(NonBlockingBottomSheetMetrics.EXPOSURE_TIME,
                (long) exposureTime);
    }

    @VisibleForTesting
    SwitchTransaction createTransaction() {
        return new SwitchTransaction(fragmentManager, R.id.nbbs_content);
    }

    @VisibleForTesting
    View getBottomSheetView() {
        return bottomSheetView;
    }

    /**
     * @param visible to true when Non-blocking BottomSheet is visible, otherwise that to false.
     */
    synchronized void setVisible(boolean visible) {
        // Only writes when the value changes.
        if (visible != this.visible) {
            this.visible = visible;
        }
    }

    /**
     * @return true when Non-blocking BottomSheet is visible, otherwise return false.
     */
    @Override
    public synchronized boolean isVisible() {
        // False while a web panel waits for its page even though the flag is true, because the
        // view is INVISIBLE then and isShown is false.
        return visible && bottomSheetView != null && bottomSheetView.isShown();
    }

    @Override
    public String toString(){
        return AppCXChromeExtension.NON_BLOCKING_BOTTOM_SHEET.name();
    }

    private Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Sets nbbs_content's height in pixels; does nothing when no panel is inflated.
     */
    private void setBottomSheetContentHeight(int height) {
        if (bottomSheetView == null) {
            return;
        }

        View container = bottomSheetView.findViewById(R.id.nbbs_content);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);
    }

    @VisibleForTesting
    synchronized void resizeBottomSheetHeight(int webContentHeight) {
        // Skips the resize when the panel was closed before the page event arrived.
        if (bottomSheetView == null || currentFragment == null) {
            return;
        }
        Log.d(TAG, "Resize NonBlockingBottomSheet height");
        // A zero height is only logged here; the clamp below raises it to the minimum.
        if (webContentHeight == 0) {
            Metrics.log("%s.WARN:zero_web_content_height",
                    Metrics.Component.BottomSheet);
            nonBlockingBottomSheetMetrics.log(NonBlockingBottomSheetMetrics.ZERO_WEB_CONTENT_HEIGHT);
        }

        // 320 is max height of the bottom sheet we are allowing.
        // Anything beyond this height is going to be scrollable in the WebView itself.
        final float density = activity.getResources().getDisplayMetrics().density;
        // At density 3, max is 960 px and min is 270 px: 50 dp gives 150 and is raised to 270, 400
        // dp gives 1200 and is capped at 960, and 200 dp stays at 600.
        final int maxHeight = (int) (MAX_CONTENT_HEIGHT_DP * density);
        final int minHeight = (int) (MIN_CONTENT_HEIGHT_DP * density);
        int targetHeight = (int) (webContentHeight * density);
        targetHeight = targetHeight <= maxHeight ? targetHeight : maxHeight;
        targetHeight = targetHeight < minHeight ? minHeight : targetHeight;

        setBottomSheetContentHeight(targetHeight);

        // Resumes the enter transition postponed in showNonBlockingBottomSheet.
        currentFragment.startPostponedEnterTransition();

        // Make the view visible only when the web page is ready.
        bottomSheetView.setVisibility(View.VISIBLE);

        // For web content, open latency runs from the show request to this reveal.
        double duration = SystemClock.elapsedRealtime() - showRequestTime;
        Metrics.logTime("%s.INFO:request_to_open_time", Metrics.Component.BottomSheet,
                duration);
        nonBlockingBottomSheetMetrics.logTimer(NonBlockingBottomSheetMetrics.OPEN_LATENCY, (long) duration);
    }

    private NonBlockingBottomSheetMetrics getNonBlockingBottomSheetMetrics() {
        return nonBlockingBottomSheetMetrics;
    }

    @Keep
    public static final class AppCXPageLoadListener extends NoOpPageLoadListener {

        @Override
        public void onPageError(PageLoadEvent pageLoadEvent) {
            final NonBlockingBottomSheetController nonBlockingBottomSheetController = getNonBlockingBottomSheetController(pageLoadEvent.getContext());
            if (!isPageOnNonBlockingBottomSheet(pageLoadEvent, nonBlockingBottomSheetController)) {
                return;
            }
            // Logs the HTTP status code, then closes the panel so an error page is never revealed.
            Log.d(TAG, String.format("onPageError: status code: %d", pageLoadEvent.getStatusCode()));
            Metrics.log("%s.WARN:page_error:%d", Metrics.Component.BottomSheet,
                    pageLoadEvent.getStatusCode());
            nonBlockingBottomSheetController.getNonBlockingBottomSheetMetrics().
                    log(NonBlockingBottomSheetMetrics.WEB_VIEW_PAGE_ERROR,
                            String.valueOf(pageLoadEvent.getStatusCode()));
            nonBlockingBottomSheetController.closeNonBlockingBottomSheet();
        }

        @Override
        public void onPageLoaded(PageLoadEvent pageLoadEvent) {
            final NonBlockingBottomSheetController nonBlockingBottomSheetController = getNonBlockingBottomSheetController(pageLoadEvent.getContext());
            if (!isPageOnNonBlockingBottomSheet(pageLoadEvent, nonBlockingBottomSheetController)) {
                return;
            }

            final WebView webView = pageLoadEvent.getView();

            // A height supplied with the show request wins; otherwise the page is measured.
            if (nonBlockingBottomSheetController.requestedHeight != null) {
                nonBlockingBottomSheetController.resizeBottomSheetHeight(nonBlockingBottomSheetController.requestedHeight);
            } else {
                NonBlockingBottomSheetMetrics nonBlockingBottomSheetMetrics =
                        nonBlockingBottomSheetController.getNonBlockingBottomSheetMetrics();
                final long postVSCTime = SystemClock.elapsedRealtime();
                // The visual state callback fires once the WebView's state after this request is
                // ready to draw, so getContentHeight reflects the loaded page.
                webView.postVisualStateCallback(0, new WebView.VisualStateCallback() {
                    @Override
                    public void onComplete(long requestId) {
                        final double visualStateCallbackTime = SystemClock.elapsedRealtime() - postVSCTime;
                        Metrics.logTime("%s.INFO:vsc_latency", Metrics.Component.BottomSheet,
                                visualStateCallbackTime);
                        nonBlockingBottomSheetMetrics.logTimer(NonBlockingBottomSheetMetrics.VISUAL_STATE_CALLBACK_LATENCY,
                                (long) visualStateCallbackTime);

                        // Resize the Bottom Sheet Height to have correct height in the initial render
                        final int height = webView.getContentHeight();

                        // A zero height is logged, and the resize raises it to the minimum
                        // height.
                        if (height == 0) {
                            Metrics.log("%s.WARN:set_height:0",
                                    Metrics.Component.BottomSheet);
                            nonBlockingBottomSheetMetrics.log(NonBlockingBottomSheetMetrics.WEB_VIEW_SET_HEIGHT_ZERO);
                            nonBlockingBottomSheetController.resizeBottomSheetHeight(height);
                        } else {
                            // Both branches resize; they differ only in which metric they record.
                            Metrics.log("%s.INFO:set_height:valid",
                                    Metrics.Component.BottomSheet);
                            nonBlockingBottomSheetMetrics.log(NonBlockingBottomSheetMetrics.WEB_VIEW_SET_HEIGHT_VALID);
                            nonBlockingBottomSheetController.resizeBottomSheetHeight(height);
                        }
                    }
                });
            }
        }

        /**
         * Returns null for contexts that are not a ChromeExtensionManagerActivity, which the match
         * check below treats as no match.
         */
        private NonBlockingBottomSheetController getNonBlockingBottomSheetController(final Context context){
            if(context != null && context instanceof Activity && context instanceof ChromeExtensionManagerActivity){
                return ((ChromeExtensionManagerActivity)context).getChromeExtensionManager().getExtension(NonBlockingBottomSheetController.class);
            }
            return null;
        }

        /**
         * Matches only when the event's WebView is the fragment's WebView and the URL equals the
         * fragment's current URL; a null URL, no controller or non-MASH content all give false.
         */
        private boolean isPageOnNonBlockingBottomSheet(PageLoadEvent pageLoadEvent, NonBlockingBottomSheetController nonBlockingBottomSheetController) {
            if (pageLoadEvent.getUrl() != null && nonBlockingBottomSheetController != null) {
                final Fragment fragment = nonBlockingBottomSheetController.getCurrentFragment();
                if (fragment != null && fragment instanceof MASHWebFragment) {
                    final MASHWebFragment webFragment = (MASHWebFragment) fragment;

                    return pageLoadEvent.getView() == webFragment.getWebView()
                            && pageLoadEvent.getUrl().equals(webFragment.getCurrentUrl());
                }
            }
            return false;
        }
    }
}
