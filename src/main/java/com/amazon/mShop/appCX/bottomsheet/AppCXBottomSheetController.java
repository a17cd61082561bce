/*
 * Keeps a stack of bottom sheets shown over an activity's main content inside a CoordinatorLayout
 * root, and shares one sheet container and one dim background among them. attachToRoot must run
 * first: it stores the activity, inflates the sheet container from a view stub, finds the main
 * content view and installs a keyboard insets callback that every later call relies on.
 * presentBottomSheet builds a BottomSheet or SavXBottomSheet from the config, pushes it on top,
 * anchors the container and shows the background; dismissBottomSheet removes a sheet and
 * re-anchors the one below. Keyboard events and layout passes only reach the top sheet when it is
 * not a SavX sheet. A nested page-load listener finds the sheet showing a loaded or failed web
 * page, then either completes its display with the rendered height or dismisses it.
 */
package com.amazon.mShop.appCX.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mShop.appCX.Metrics;
import com.amazon.mShop.appCX.R;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXBottomSheetConfig;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXSavXBottomSheetConfig;
import com.amazon.mShop.appCX.bottomsheet.controllers.AppCXBottomSheetPositionType;
import com.amazon.mShop.appCX.chrome.AppCXChromeExtension;
import com.amazon.mShop.appCX.minerva.AppCXBottomSheetMetrics;
import com.amazon.mShop.chrome.bottomSearchBar.BottomSearchBarService;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManagerActivity;
import com.amazon.mShop.chrome.extensions.RootViewBindable;
import com.amazon.mShop.chrome.extensions.SoftKeyboardStateListener;
import com.amazon.mShop.chrome.layout.FragmentSwitchViewBehavior;
import com.amazon.platform.extension.web.NoOpPageLoadListener;
import com.amazon.platform.extension.web.PageLoadEvent;
import com.amazon.platform.service.ShopKitProvider;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

@Keep
public class AppCXBottomSheetController implements RootViewBindable, AppCXBottomSheet, BottomSheetParent, SoftKeyboardStateListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = AppCXBottomSheetController.class.getSimpleName();
    static final String NO_DIM_BACKGROUND = "No dim background";
    static final String NO_MAIN_CONTENT = "No main content";
    static final String INVALID_CONTEXT = TAG + "can only be attached to FragmentActivity";

    /**
     * push adds at the head, so peekFirst returns the most recently presented sheet, and iteration
     * runs from newest to oldest.
     */
    private final Deque<BottomSheet> mBSStack = new ArrayDeque<>();
    private final AppCXBottomSheetMetrics appCXBottomSheetMetrics;

    private FragmentActivity mActivity;
    private CoordinatorLayout mRootContainer;
    // view that dims the background of the main content
    private FrameLayout mBackground;
    // the aggregate container of bottom sheets
    private FrameLayout mBottomSheetsContainer;
    private FrameLayout mMainContentView;
    /**
     * Read from the system short animation time in attachToRoot and used for the background fade
     * in and out.
     */
    private int mShortAnimationDuration;
    /**
     * Set and cleared by the soft keyboard callbacks; it filters repeated open notifications and
     * tells the insets callback whether the keyboard is opening or has closed.
     */
    private boolean mIsKeyboardShown;

    /**
     * Holds the most recently constructed controller; each constructor call overwrites it, and the
     * controller keeps references to the activity and its views.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppCXBottomSheetController INSTANCE;

    @VisibleForTesting
    AppCXBottomSheetController(AppCXBottomSheetMetrics appCXBottomSheetMetrics) {
        this.appCXBottomSheetMetrics = appCXBottomSheetMetrics;
        setInstance(this);
    }

    public AppCXBottomSheetController() {
        this(new AppCXBottomSheetMetrics());
    }

    private static synchronized void setInstance(AppCXBottomSheetController controller) {
        INSTANCE = controller;
    }

    /**
     * Gets the singleton instance.
     */
    public static AppCXBottomSheetController getInstance() {
        return INSTANCE;
    }

    @Override
    public int getRootViewId() {
        return R.id.root_container;
    }

    @Override
    public void attachToRoot(ViewGroup view, Context context) {
        if (!(context instanceof FragmentActivity)) {
            Metrics.log("AppCX", "%s.ERROR:failed_to_attach",
                    Metrics.Component.AppCXBottomSheet);
            appCXBottomSheetMetrics.log(AppCXBottomSheetMetrics.BOTTOMSHEET_FAILED_TO_ATTACH);
            throw new IllegalArgumentException(INVALID_CONTEXT);
        }
        mActivity = (FragmentActivity) context;
        mRootContainer = (CoordinatorLayout) view;
        // Cached once here because the background animations run long after attach.
        mShortAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Lazy loading the bottom sheet view stub
        ViewStub stub = getViewStub();
        stub.setLayoutResource(R.layout.appcx_bottom_sheets_layout);
        stub.inflate();
        mBottomSheetsContainer = mRootContainer.findViewById(R.id.appcx_bottom_sheet_container);

        // The main content view is needed by notifyMainContent to re-lay out content around the
        // sheets, so its absence is logged and treated as fatal.
        mMainContentView = mRootContainer.findViewById(R.id.fragment_switch_view_container);
        if (mMainContentView == null) {
            Metrics.log("AppCX", "%s.ERROR:no_main_content_view",
                    Metrics.Component.AppCXBottomSheet);
            appCXBottomSheetMetrics.log(AppCXBottomSheetMetrics.NO_MAIN_CONTENT_VIEW);
            throw new IllegalStateException(NO_MAIN_CONTENT);
        }

        // Installed on the root so keyboard animations can save and restore positions of the top
        // sheet.
        ViewCompat.setWindowInsetsAnimationCallback(mRootContainer, createInsetsAnimationCallback());
    }

    @Override
    public void onSoftKeyboardOpened() {
        // Keyboards can report opening more than once; only the first report after a close
        // prepares positions.
        if (mIsKeyboardShown) {
            return;
        }
        mIsKeyboardShown = true;
        BottomSheet bottomSheet = mBSStack.peekFirst();
        // no bottom sheet or it's a SavX bottom sheet, since it's not adjusted for keyboard
        if (bottomSheet == null || bottomSheet.isSavXBottomSheet()) {
            return;
        }
        Window window = mActivity.getWindow();
        WindowInsetsCompat windowInsetsCompat =
                ViewCompat.getRootWindowInsets(window.getDecorView());
        // Passes the current root window insets so the sheet can compute where to sit above the
        // keyboard.
        bottomSheet.preparePositionsForKeyboard(windowInsetsCompat);
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Clearing this lets the insets callback's onEnd restore sheet positions once the closing
        // animation finishes.
        mIsKeyboardShown = false;
    }

    @Override
    public void onGlobalLayout() {
        BottomSheet bottomSheet = mBSStack.peekFirst();
        // no bottom sheet or it's a SavX bottom sheet, since it's not adjusted for keyboard
        if (bottomSheet == null || bottomSheet.isSavXBottomSheet()) {
            return;
        }
        runOnUiThread(() -> bottomSheet.adjustPositionsForKeyboard(mIsKeyboardShown));
    }

    @Override
    public void presentBottomSheet(AppCXBottomSheetConfig config) {
        Log.d(TAG, "present bottom sheet called");
        // Taken before any wait for layout, so the presentation latency recorded by the sheet
        // includes that wait.
        long bottomSheetRequestStartTime = SystemClock.elapsedRealtime();
        Metrics.logWithAll("AppCX", "%s.INFO:open", "",
                Metrics.Component.AppCXBottomSheet);
        appCXBottomSheetMetrics.log(AppCXBottomSheetMetrics.OPEN_REQUEST, config.getId());
        Runnable presentBSRunnable = () -> {
            // Only the first sheet registers the layout listener, so it is added once and removed
            // when the last sheet is dismissed.
            if (mBSStack.isEmpty()) {
                mRootContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
            // Must run before the push because it acts on peekFirst; on the UI thread
            // runOnUiThread runs it at once, so the previous top SavX sheet is collapsed first.
            collapseBottomSheet();
            BottomSheet bottomSheet;
            if (config instanceof AppCXSavXBottomSheetConfig) {
                bottomSheet = new SavXBottomSheet((AppCXSavXBottomSheetConfig) config, this,
                        mActivity.getResources(), appCXBottomSheetMetrics,
                        bottomSheetRequestStartTime);
            } else {
                bottomSheet = new BottomSheet(config, this, mActivity.getResources(),
                        appCXBottomSheetMetrics, bottomSheetRequestStartTime);
            }
            // After the push the new sheet is at the head, so size minus one is its depth: 0 for
            // the first sheet, 1 for a second one stacked above it.
            mBSStack.push(bottomSheet);
            if (bottomSheet.getDelegate() != null) {
                bottomSheet.getDelegate().onBottomSheetWillAppear();
            }
            bottomSheet.setBottomSheetView(mActivity, mBottomSheetsContainer, mBSStack.size() - 1);
            // Re-anchors the shared container and background to the new sheet's config before its
            // content is added.
            anchorContainer(bottomSheet);
            bottomSheet.addContent(mActivity);
            bottomSheet.setDragGesture(mActivity, mBottomSheetsContainer);
            // A SavX sheet is shown and animated to COLLAPSED here; other sheets are not made
            // visible at this point.
            if (bottomSheet.isSavXBottomSheet()) {
                // SavX bottom sheet is ready once fragment transaction has completed and fragment
                // view has been created
                bottomSheet.recordPresentationLatency();
                bottomSheet.setVisibility(View.VISIBLE);
                bottomSheet.animateTo(AppCXBottomSheetPositionType.COLLAPSED);
            }
            if (bottomSheet.getDelegate() != null) {
                bottomSheet.getDelegate().onBottomSheetDidAppear();
            }
        };

        // A root height of 0 means the root has not been laid out yet, so presenting waits for the
        // first layout change; the listener removes itself after one run, so the sheet is
        // presented only once.
        runOnUiThread(() -> {
            // check if parent layout has been created
            if (getParentHeight() == 0) {
                // listen for layout change
                mRootContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight,
                                               int oldBottom) {
                        presentBSRunnable.run();
                        mRootContainer.removeOnLayoutChangeListener(this);
                    }
                });
            } else {
                // synchronously present bottom sheet without waiting for layout change
                presentBSRunnable.run();
            }
        });
    }

    /**
     * Expands the top bottom sheet.
     */
    @Override
    public void expandBottomSheet() throws IllegalStateException {
        // Only a SavX top sheet is moved; with no sheet or a non-SavX sheet the call does nothing
        // and throws nothing.
        BottomSheet bottomSheet = mBSStack.peekFirst();
        if (bottomSheet != null && bottomSheet.isSavXBottomSheet()) {
            runOnUiThread(() -> bottomSheet.animateTo(AppCXBottomSheetPositionType.EXPANDED));
        }
    }

    /**
     * Halves the top bottom sheet.
     */
    @Override
    public void halveBottomSheet() throws IllegalStateException {
        BottomSheet bottomSheet = mBSStack.peekFirst();
        if (bottomSheet != null && bottomSheet.isSavXBottomSheet()) {
            runOnUiThread(() -> bottomSheet.animateTo(AppCXBottomSheetPositionType.HALF));
        }
    }

    /**
     * Peeks (bottom position) top bottom sheet.
     */
    @Override
    public void peekBottomSheet() throws IllegalStateException {
        BottomSheet bottomSheet = mBSStack.peekFirst();
        if (bottomSheet != null && bottomSheet.isSavXBottomSheet()) {
            runOnUiThread(() -> bottomSheet.animateTo(AppCXBottomSheetPositionType.PEEK));
        }
    }

    /**
     * Collapses the top bottom sheet.
     */
    @Override
    public void collapseBottomSheet() throws IllegalStateException {
        BottomSheet bottomSheet = mBSStack.peekFirst();
        if (bottomSheet != null && bottomSheet.isSavXBottomSheet()) {
            runOnUiThread(() -> bottomSheet.animateTo(AppCXBottomSheetPositionType.COLLAPSED));
        }
    }

    /**
     * Hides the top SavX bottom sheet with or without animation.
     */
    @Override
    public void hideBottomSheet(boolean withAnimation) throws IllegalStateException {
        // With animation the sheet animates to HIDDEN; without it, the position jumps straight
        // there.
        BottomSheet bottomSheet = mBSStack.peekFirst();
        if (bottomSheet != null && bottomSheet.isSavXBottomSheet()) {
            runOnUiThread(() -> {
                if (withAnimation) {
                    bottomSheet.animateTo(AppCXBottomSheetPositionType.HIDDEN);
                } else {
                    // The cast holds because isSavXBottomSheet was checked before this runnable
                    // was posted.
                    SavXBottomSheet savXBottomSheet = (SavXBottomSheet) bottomSheet;
                    AppCXBottomSheetDelegate delegate = ((AppCXSavXBottomSheetConfig) bottomSheet.getConfig()).getBottomSheetDelegate();
                    // The delegate gets the same will-animate and did-animate calls as an animated
                    // move, so listeners see both paths alike.
                    float targetPosition = savXBottomSheet.mPositionController.getPositionForType(AppCXBottomSheetPositionType.HIDDEN);
                    float index = savXBottomSheet.mPositionController.getPositionIndex(targetPosition);
                    if (delegate != null) {
                        delegate.onBottomSheetWillAnimateToPosition(targetPosition, index);
                    }
                    // Cancelled before setting the position so a running animation cannot move the
                    // sheet off HIDDEN afterwards.
                    savXBottomSheet.mAnimationController.cancelAnimation();
                    savXBottomSheet.mPositionController.setPosition(targetPosition);
                    if (delegate != null) {
                        delegate.onBottomSheetDidAnimateToPosition(targetPosition, index);
                    }
                }
            });
        }
    }

    /**
     * Dismisses the top bottom sheet.
     */
    @Override
    public void dismissBottomSheet() throws IllegalStateException {
        Log.d(TAG, "dismiss bottom sheet called");
        // With an empty stack peekFirst is null, and the overload below returns without doing
        // anything.
        BottomSheet bottomSheet = mBSStack.peekFirst();
        dismissBottomSheet(bottomSheet);
    }

    @Override
    public void dismissBottomSheet(BottomSheet bottomSheet) {
        // skip dismissal if already hidden or hiding
        if (bottomSheet == null || bottomSheet.getVisibility() == View.GONE) {
            return;
        }
        // Start of the close latency measurement; for SavX sheets it includes the slide-out
        // animation.
        long bottomSheetRequestStartTime = SystemClock.elapsedRealtime();
        Runnable dismissRunnable = () -> {
            // check bottom sheet is in stack to avoid duplicate dismissal
            if (!mBSStack.contains(bottomSheet)) {
                return;
            }
            Metrics.logWithAll("AppCX", "%s.INFO:close", "",
                    Metrics.Component.AppCXBottomSheet);
            appCXBottomSheetMetrics
                    .log(AppCXBottomSheetMetrics.CLOSE_REQUEST, bottomSheet.getConfig().getId());
            if (bottomSheet.getDelegate() != null) {
                bottomSheet.getDelegate().onBottomSheetWillClose();
            }
            bottomSheet.dismiss(mActivity, mBottomSheetsContainer);
            // Uses the dismissed sheet's type so a modal background fades out while others are
            // reset at once.
            removeBackground(bottomSheet.getConfig().getType());
            mBSStack.remove(bottomSheet);
            if (bottomSheet.getDelegate() != null) {
                bottomSheet.getDelegate().onBottomSheetDidClose();
            }
            // The sheet below becomes the top; anchoring it shows the background again for its
            // config.
            BottomSheet next = mBSStack.peekFirst();
            if (next != null) {
                anchorContainer(next);
            }
            notifyMainContent();
            // The last dismissal removes the layout listener added when the first sheet was
            // presented.
            if(mBSStack.isEmpty()) {
                mRootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            bottomSheet.recordExposureTime();
            double bottomSheetRequestEndTime = SystemClock.elapsedRealtime();
            // Elapsed milliseconds from request to removal, e.g. a request at 1000 and removal at
            // 1350 gives 350, cast to long for the timer.
            double bottomSheetCloseLatency = bottomSheetRequestEndTime - bottomSheetRequestStartTime;
            Metrics.logTime("AppCX", "%s.INFO:request_to_close_time",
                    Metrics.Component.AppCXBottomSheet, bottomSheetCloseLatency);
            appCXBottomSheetMetrics
                    .logTimer(AppCXBottomSheetMetrics.CLOSE_LATENCY, (long)bottomSheetCloseLatency,
                            bottomSheet.getConfig().getId());
        };

        // A SavX sheet first slides down to the parent height, off screen, and is removed in the
        // animation's completion callback.
        if (bottomSheet.isSavXBottomSheet()) {
            // animate to parent height, then remove bottom sheet
            runOnUiThread(() -> bottomSheet.animateTo(getParentHeight(), dismissRunnable));
        } else {
            runOnUiThread(dismissRunnable);
        }
    }

    public void dismissNonPersistentBottomSheet() throws IllegalStateException {
        // Sheets are collected into a list first, so dismissals that remove them from the stack do
        // not alter the deque while it is being streamed.
        List<BottomSheet> bsToDismiss = mBSStack.stream().filter(bs -> bs.getConfig().getType() != AppCXBottomSheetConfig.Type.PERSISTENT).collect(Collectors.toList());
        for (BottomSheet bs : bsToDismiss) {
            dismissBottomSheet(bs);
        }
    }

    @Override
    public boolean isKeyboardShownForBottomSheet() {
        // True only while the keyboard is up, the top sheet has a focused view and that sheet is
        // not a SavX sheet.
        BottomSheet bottomSheet = mBSStack.peekFirst();
        return mIsKeyboardShown
                && bottomSheet != null
                && bottomSheet.mFocusedView != null
                && !bottomSheet.isSavXBottomSheet();
    }

    // replicates the keyboard movement on the bottom sheet to achieve synchronized animation
    private WindowInsetsAnimationCompat.Callback createInsetsAnimationCallback() {
        // DISPATCH_MODE_STOP keeps these insets animation callbacks from being sent on to child
        // views.
        return new WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
            @Override
            public void onPrepare(WindowInsetsAnimationCompat animation) {
                // store initial bottom sheet positions before keyboard opens
                if (animation.getTypeMask() == WindowInsetsCompat.Type.ime()
                        && !mIsKeyboardShown) {
                    BottomSheet bottomSheet = mBSStack.peekFirst();
                    if (bottomSheet != null && !bottomSheet.isSavXBottomSheet()) {
                        bottomSheet.storeOriginalPositionsForKeyboard();
                    }
                }
                super.onPrepare(animation);
            }

            @Override
            public void onEnd(WindowInsetsAnimationCompat animation) {
                // focused bottom sheet exists, restore bottom sheet positions when keyboard
                // closes.
                if (animation.getTypeMask() == WindowInsetsCompat.Type.ime()
                        && !mIsKeyboardShown) {
                    BottomSheet bottomSheet = mBSStack.peekFirst();
                    // check if keyboard was focused on bottom sheet
                    if (bottomSheet != null && bottomSheet.mFocusedView != null) {
                        bottomSheet.resetPositionsForKeyboard();
                    }
                }
                super.onEnd(animation);
            }

            @Override
            public WindowInsetsCompat onProgress(WindowInsetsCompat insets,
                                                 List<WindowInsetsAnimationCompat> runningAnimations) {
                // no need to adjust
                return insets;
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    private void displayBackground(AppCXBottomSheetConfig config) {
        AppCXBottomSheetConfig.Type type = config.getType();
        // assign click operation to dismiss bottom sheet if background is clickable
        mBackground = mActivity.findViewById(R.id.dim_background);
        if (mBackground == null) {
            Metrics.logWithAll("AppCX", "%s.ERROR", ":no_dim_background",
                    Metrics.Component.AppCXBottomSheet);
            appCXBottomSheetMetrics.log(AppCXBottomSheetMetrics.NO_DIM_BACKGROUND);
            throw new IllegalStateException(NO_DIM_BACKGROUND);
        }
        // Only a MODAL background is clickable and consumes touches.
        final boolean isModal = type == AppCXBottomSheetConfig.Type.MODAL;
        mBackground.setClickable(isModal);
        // consume touch events to prevent pass through
        final boolean consumeTouch = isModal;
        // Runs for every touch event, not only taps; repeated dismiss calls end at the
        // stack-membership check in dismissBottomSheet. It dismisses the top sheet, not
        // necessarily the one whose config set it.
        mBackground.setOnTouchListener((v, event) -> {
            if (config instanceof AppCXSavXBottomSheetConfig) {
                AppCXSavXBottomSheetConfig savXBottomSheetConfig = (AppCXSavXBottomSheetConfig) config;
                AppCXBottomSheetDelegate delegate = savXBottomSheetConfig.getBottomSheetDelegate();
                if (delegate != null) {
                    delegate.onBottomSheetBackdropTouch();
                }
            }
            // Skip dismissal for persistent bottom sheets
            if (type == AppCXBottomSheetConfig.Type.PERSISTENT) {
                return false;
            }
            // Dismiss bottom sheet for non-persistent bottom sheets
            dismissBottomSheet();
            // Non-modal, non-persistent sheets still dismiss on touch, but return false so the
            // touch also reaches the content beneath.
            return consumeTouch;
        });
        // set to slightly below bottom sheets
        mBackground.setElevation(
                mActivity.getResources().getDimension(R.dimen.appcx_bottom_sheet_elevation) - 1);
        mBackground.setVisibility(View.VISIBLE);

        // display dim background if clickable and modal type provided
        if (isModal && type != AppCXBottomSheetConfig.Type.PERSISTENT) {
            // Starts fully transparent and fades to the skrim color; clearing the listener drops
            // one left by removeBackground, so this fade-in ending does not reset the background.
            mBackground.setAlpha(0);
            mBackground.setBackgroundColor(
                    ContextCompat.getColor(mActivity, R.color.appcx_bottom_sheet_skrim_color));
            mBackground
                    .animate()
                    .alpha(1)
                    .setDuration(mShortAnimationDuration)
                    .setListener(null);
        }
    }

    /**
     * The field is null once resetBackground has run, which makes a second removal a no-op.
     */
    private void removeBackground(AppCXBottomSheetConfig.Type type) {
        // skip removing background if already removed, which can happen during dismissal of
        // expanded bottom sheet (first bottom sheet's visibility gone called when transitioning
        // to half position to display new bottom sheet, and again when dismissing the
        // expanded bottom sheet)
        if (mBackground == null) {
            return;
        }
        final boolean isModal = type == AppCXBottomSheetConfig.Type.MODAL;
        // gradually reduce dim if modal is clickable
        if (isModal) {
            // For a modal sheet the dim fades out and the reset happens only when the fade ends,
            // so the field stays set until then.
            mBackground
                    .animate()
                    .alpha(0)
                    .setDuration(mShortAnimationDuration)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    resetBackground();
                                }
                            });
        } else {
            // reset immediately if not modal
            resetBackground();
        }
    }

    /**
     * Clears color, elevation and visibility so a later non-modal sheet starts with a transparent
     * background, then drops the reference.
     */
    private void resetBackground() {
        mBackground.setBackgroundColor(Color.TRANSPARENT);
        mBackground.setElevation(0);
        // remove dim background
        mBackground.setVisibility(View.GONE);
        mBackground = null;
    }

    @Override
    public void onHeightChanged(BottomSheet bottomSheet) {
        // only notify the main content view of non-expandable bottom tab bar sheet
        if (bottomSheet != null
                && bottomSheet == mBSStack.peekFirst()
                && !bottomSheet.getConfig().isExtendable()) {
            notifyMainContent();
        }
    }

    @Override
    public void onVisibilityChanged(BottomSheet bottomSheet) {
        // A visibility change of the top sheet changes the covered height, so the main content is
        // re-laid out.
        if (bottomSheet != null && bottomSheet == mBSStack.peekFirst()) {
            notifyMainContent();
        }
    }

    private void notifyMainContent() {
        // Calls the behavior directly instead of waiting for the coordinator to detect the
        // dependency change.
        CoordinatorLayout.Behavior mainbehavior =
                ((CoordinatorLayout.LayoutParams) mMainContentView.getLayoutParams())
                        .getBehavior();
        // support only behavior customized for fragment switch view
        if (mainbehavior instanceof FragmentSwitchViewBehavior) {
            mainbehavior.onDependentViewChanged(
                    mRootContainer, mMainContentView, mBottomSheetsContainer);
        }
    }

    @Override
    public int getCoveredHeight() {
        BottomSheet bottomSheet = mBSStack.peekFirst();
        if (bottomSheet == null || bottomSheet.getVisibility() != View.VISIBLE) {
            return 0;
        } else if (bottomSheet.isSavXBottomSheet()
                && ((SavXBottomSheet) bottomSheet).mPositionController.getPositionType()
                == AppCXBottomSheetPositionType.HIDDEN) {
            return 0;
        } else {
            if (bottomSheet.getConfig().isExtendable()) {
                return bottomSheet.getCollapsedHeight();
            }
            return bottomSheet.getHeight();
        }
    }

    @Override
    public boolean isCoveringBottomBars() {
        // True when a sheet is on top whose config does not keep the bottom tab visible.
        BottomSheet bottomSheet = mBSStack.peekFirst();
        return bottomSheet != null && !bottomSheet.getConfig().isBottomTabVisible();
    }

    /**
     * Lets the nested page-load listener reach the controller's metrics.
     */
    private AppCXBottomSheetMetrics getAppCXBottomSheetMetrics() {
        return appCXBottomSheetMetrics;
    }

    /**
     * Displays the background view and anchors the bottom sheets container within the
     * coordinator layout that contains the main content.
     */
    private void anchorContainer(BottomSheet bottomSheet) {
        // Runs first so the background matches the config of the sheet now on top.
        displayBackground(bottomSheet.getConfig());
        // update layout params
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) mBottomSheetsContainer.getLayoutParams();
        // check if anchor view exists for setting max height
        int maxHeight = updateMaxHeight(bottomSheet, params);

        // A real pixel height means the bottom tab stays visible, so the container is pinned by
        // its top to the anchor view; MATCH_PARENT instead fills the root and sits at the bottom
        // with no anchor.
        if (maxHeight != FrameLayout.LayoutParams.MATCH_PARENT) {
            params.setAnchorId(getViewAnchorId());
            params.anchorGravity = Gravity.TOP;
            params.gravity = Gravity.TOP;
        } else {
            // clear anchor and height params
            params.setAnchorId(View.NO_ID);
            params.gravity = Gravity.BOTTOM;
        }

        // set behavior
        params.setBehavior(bottomSheet.getBehavior());
        // Params are written back so the coordinator lays the container out with the new height,
        // anchor and behavior.
        mBottomSheetsContainer.setLayoutParams(params);
    }

    /**
     * Updates max height for the current bottom sheet based on anchor view.
     */
    @Override
    public void updateMaxHeight() {
        // Recomputes the height limit for the top sheet, e.g. after the bottom bar moves; with an
        // empty stack nothing changes.
        BottomSheet bottomSheet = mBSStack.peekFirst();
        if (bottomSheet == null) {
            return;
        }
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) mBottomSheetsContainer.getLayoutParams();
        updateMaxHeight(bottomSheet, params);
        mBottomSheetsContainer.setLayoutParams(params);
    }

    /**
     * Changes params in place and returns the height; the caller must apply the params to the
     * container.
     */
    private int updateMaxHeight(BottomSheet bottomSheet, CoordinatorLayout.LayoutParams params) {
        // set max height to parent max height by default
        int maxHeight = getMaxHeight(bottomSheet);
        params.height = maxHeight;
        bottomSheet.setMaxHeight(maxHeight);
        return maxHeight;
    }

    private int getMaxHeight(BottomSheet bottomSheet) {
        // Resolved each call, since which bar container is the anchor depends on the bottom search
        // bar service.
        View bottomTab = mActivity.findViewById(getViewAnchorId());
        // set max height to anchor view top (divider) if the bottom tab is visible
        int maxHeight = FrameLayout.LayoutParams.MATCH_PARENT;
        if (bottomSheet.getConfig().isBottomTabVisible() && bottomTab != null) {
            int parentMaxHeight = getParentHeight();
            // The top edge of the bottom tab in pixels, e.g. 1800 inside a 2000 root gives a max
            // height of 1800; a negative top or one below the root falls back to MATCH_PARENT.
            maxHeight = bottomTab.getTop();
            if (maxHeight < 0 || maxHeight > parentMaxHeight) {
                return FrameLayout.LayoutParams.MATCH_PARENT;
            }
        }
        return maxHeight;
    }

    /**
     * Runs the runnable at once on the UI thread, otherwise posts it; it needs mActivity, so
     * attachToRoot must have run first.
     */
    void runOnUiThread(Runnable runnable) {
        mActivity.runOnUiThread(runnable);
    }

    /**
     * Package-private so tests can supply their own stub.
     */
    ViewStub getViewStub() {
        return mRootContainer.findViewById(R.id.appcx_bottom_sheet_view_stub);
    }

    @IdRes
    protected int getViewAnchorId() {
        BottomSearchBarService bottomSearchBarService = ShopKitProvider.getServiceOrNull(BottomSearchBarService.class);
        return bottomSearchBarService != null && bottomSearchBarService.isBottomSearchBarEnabled() ? R.id.bottom_fixed_secondary_container : R.id.bottom_fixed_bar_container;
    }

    @Override
    public int getParentHeight() {
        return mActivity.findViewById(R.id.root_container).getHeight();
    }

    @Override
    public String toString() {
        return AppCXChromeExtension.APPCX_BOTTOM_SHEET.name();
    }

    @Keep
    public static final class AppCXPageLoadListener extends NoOpPageLoadListener {

        @Override
        public void onPageError(PageLoadEvent event) {
            AppCXBottomSheetController controller = getBottomSheetController(event.getContext());
            final BottomSheet bottomSheet = getCorrespondingBottomSheet(event, controller);

            if (controller == null || bottomSheet == null) {
                return;
            }

            Log.d(TAG, String.format("onPageError: status code: %d", event.getStatusCode()));
            Metrics.log("AppCX", "%s.WARN:page_error:%d",
                    Metrics.Component.AppCXBottomSheet, event.getStatusCode());
            controller.getAppCXBottomSheetMetrics()
                    .log(AppCXBottomSheetMetrics.WEB_VIEW_PAGE_ERROR,
                            bottomSheet.getConfig().getId(),
                            String.valueOf(event.getStatusCode()));
            controller.dismissBottomSheet(bottomSheet);
        }

        @Override
        public void onPageLoaded(final PageLoadEvent event) {
            AppCXBottomSheetController controller = getBottomSheetController(event.getContext());
            final BottomSheet bottomSheet = getCorrespondingBottomSheet(event, controller);

            if (controller == null || bottomSheet == null) {
                return;
            }

            // register a callback to post after next web content render after page loads
            final WebView webView = event.getView();
            final long postVSCTime = SystemClock.elapsedRealtime();
            // The request id 0 is passed back unused in onComplete; the callback captures the post
            // time to log the render latency.
            webView.postVisualStateCallback(
                    0,
                    new WebView.VisualStateCallback() {
                        @Override
                        public void onComplete(long arg) {
                            com.amazon.mShop.ninjaMetrics.Metrics metrics = controller
                                    .getAppCXBottomSheetMetrics();
                            double vsc_time = SystemClock.elapsedRealtime() - postVSCTime;
                            Metrics.logTime("AppCX", "%s.INFO:vsc_latency",
                                    Metrics.Component.AppCXBottomSheet, vsc_time);
                            String bottomSheetId = bottomSheet.getConfig().getId();
                            metrics.logTimer(AppCXBottomSheetMetrics.VISUAL_STATE_CALLBACK_LATENCY,
                                    (long)vsc_time, bottomSheetId);
                            // onVisualStateCallback is triggered after web content is rendered.
                            // set the web content height based on webview height.
                            int contentHeight =
                                    (int)
                                            (webView.getContentHeight()
                                                    * webView.getResources()
                                                    .getDisplayMetrics()
                                                    .density);
                            // With a height of 0 only a warning is logged and the fragment
                            // transaction is not completed, so the sheet is not shown.
                            if (contentHeight == 0) {
                                Metrics.log("AppCX",
                                        "%s.WARN:set_web_content_height:0",
                                        Metrics.Component.AppCXBottomSheet);
                                metrics.log(
                                        AppCXBottomSheetMetrics.WEB_VIEW_SET_HEIGHT_ZERO,
                                        bottomSheetId);
                            } else {
                                Metrics.log("AppCX",
                                        "%s.INFO:set_web_content_height:valid",
                                        Metrics.Component.AppCXBottomSheet);
                                metrics.log(
                                        AppCXBottomSheetMetrics.WEB_VIEW_SET_HEIGHT_VALID,
                                        bottomSheetId);
                                // complete fragment transaction to show bottom sheet after web
                                // content has been loaded
                                bottomSheet.completeFragmentTransactionForWebview(contentHeight);
                            }
                        }
                    });
        }

        @VisibleForTesting
        AppCXBottomSheetController getBottomSheetController(Context context) {
            if (! (context instanceof Activity && context instanceof ChromeExtensionManagerActivity)) {
                return null;
            }

            ChromeExtensionManagerActivity activity = (ChromeExtensionManagerActivity) context;
            return activity
                    .getChromeExtensionManager()
                    .getExtension(AppCXBottomSheetController.class);

        }

        @VisibleForTesting
        BottomSheet getCorrespondingBottomSheet(
                PageLoadEvent event,
                AppCXBottomSheetController controller) {
            if (event.getUrl() != null && controller != null) {
                for (BottomSheet bottomSheet : controller.mBSStack) {
                    if (bottomSheet.isShowingPage(event)) {
                        return bottomSheet;
                    }
                }
            }
            return null;
        }

    }

}
