/*
 * Builds a bottom sheet inside a host layout and manages its height, keyboard offset and drag
 * resizing. setBottomSheetView inflates the container, checks the required child views and
 * configures the handle, header, close button and margins from the config. addContent then
 * attaches the content fragment through a SwitchTransaction and keeps the sheet invisible until
 * the content height is known, either from a layout listener or, for web fragments, from
 * completeFragmentTransactionForWebview. Heights come from the config's default height or from the
 * measured content plus chrome, clamped between a collapsed minimum and a screen fraction, and
 * each height change is applied through updateBottomSheetHeight. Keyboard handling expects
 * storeOriginalPositionsForKeyboard, then preparePositionsForKeyboard with the insets, then
 * adjustPositionsForKeyboard; resetPositionsForKeyboard restores the sentinel values.
 */
package com.amazon.mShop.appCX.bottomsheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.mShop.appCX.Metrics;
import com.amazon.mShop.appCX.R;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXBottomSheetConfig;
import com.amazon.mShop.appCX.bottomsheet.config.AppCXBottomSheetHeight;
import com.amazon.mShop.appCX.bottomsheet.controllers.AppCXBottomSheetPositionType;
import com.amazon.mShop.appCX.bottomsheet.views.AppCXBottomSheetView;
import com.amazon.mShop.appCX.minerva.AppCXBottomSheetMetrics;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.SwitchTransaction;
import com.amazon.mobile.mash.MASHWebFragment;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.platform.extension.web.PageLoadEvent;

/**
 * An implementation of a basic mobile app CX bottom sheet, i.e. algos like height calculations,
 * gestures, keyboard positioning, etc.
 */
public class BottomSheet {
    /**
     * Duration of the fade used only when the top shadow becomes visible again; hiding the shadow
     * sets its alpha at once.
     */
    private static final long EXTRA_SHORT_ANIMATION_DURATION_IN_MS = 5;
    private static final String TAG = "AppCXBottomSheet";
    /**
     * Messages for the IllegalStateException that setBottomSheetView throws when the inflated
     * layout lacks a required view.
     */
    static final String NO_BOTTOM_SHEET_CONTAINER = "No bottom sheet container";
    static final String NO_BOTTOM_SHEET_VIEW = "No bottom sheet view";
    static final String NO_BOTTOM_SHEET_TOP_CHROME_VIEW = "No bottom sheet top chrome view";
    static final String NO_CONTENT_AREA = "No content area";

    private final AppCXBottomSheetConfig mConfig;
    protected Resources mResources;
    protected CoordinatorLayout mContainer;
    protected BottomSheetParent mParent;
    protected AppCXBottomSheetView mBottomSheetView;
    protected View mTopShadow;
    protected View mTopChromeViewBottomShadow;
    protected LinearLayout mTopChromeView;
    protected FrameLayout mContentArea;
    protected AppCXBottomSheetMetrics mMetrics;
    protected View mFocusedView;
    Fragment mContent;
    /**
     * Settled height of the sheet, set once the content or web page has been measured; a drag
     * never changes it, so releasing a drag can snap back to it or compare against half of it.
     */
    private int mCurrentHeight;
    /**
     * Y of the ACTION_DOWN event in the top chrome's own coordinates; each ACTION_MOVE delta is
     * measured from it, and it is reset to 0 on release.
     */
    float mInitialTouchY;
    /**
     * Integer.MAX_VALUE here, like Float.MAX_VALUE in the next two fields, means no keyboard
     * positioning state has been stored.
     */
    int mHeightToExposeForKeyboard;
    float mOriginalBottomSheetViewYPosition;
    float mTempBottomSheetViewYPositionForKeyboard;
    /**
     * {@link SystemClock#elapsedRealtime()} of bottomsheet presentation request.
     */
    private final long mPresentRequestTime;
    /** Flag to determine if the bottom sheet is in full screen mode or not. */
    boolean mIsFullScreenMode;
    /**
     * Flag set while the user is dragging the top chrome to change the height of the bottom
     * sheet.
     */
    private boolean mIsOnTouchMode;

    /**
     * Given a config, a parent, resources and metrics, construct a new Bottom Sheet.
     */
    BottomSheet(
            AppCXBottomSheetConfig config,
            BottomSheetParent parent,
            Resources resources,
            AppCXBottomSheetMetrics metrics,
            long presentRequestTime) {
        mPresentRequestTime = presentRequestTime;
        mConfig = config;
        mParent = parent;
        mResources = resources;
        mMetrics = metrics;
        // These are the same sentinels that resetPositionsForKeyboard writes, so a new sheet and a
        // reset sheet start from the same keyboard state.
        this.mHeightToExposeForKeyboard = Integer.MAX_VALUE;
        this.mOriginalBottomSheetViewYPosition = Float.MAX_VALUE;
        this.mTempBottomSheetViewYPositionForKeyboard = Float.MAX_VALUE;
    }

    /**
     * The base sheet cannot animate: both overloads throw, so callers may only use them on a
     * subclass that overrides them.
     */
    void animateTo(AppCXBottomSheetPositionType targetPosition) {
        throw new UnsupportedOperationException("This Bottom Sheet cannot animate");
    }

    void animateTo(float targetTopPadding, Runnable doAfter) {
        throw new UnsupportedOperationException("This Bottom Sheet cannot animate");
    }

    /**
     * Null until setBottomSheetView has inflated the layout.
     */
    CoordinatorLayout getRoot() {
        return mContainer;
    }

    public AppCXBottomSheetConfig getConfig() {
        return mConfig;
    }

    /** Returns whether this bottom sheet is SavX Bottom Sheet or not */
    boolean isSavXBottomSheet() {
        return false;
    }

    /**
     * Creates a new behavior bound to the parent on every call rather than caching one.
     */
    CoordinatorLayout.Behavior<View> getBehavior() {
        return new AppCXBottomSheetContainerBehavior<>(mParent);
    }

    /**
     * Called only after the sheet has its first real height, from the layout listener or the web
     * path. The elapsed time is logged twice: once as a double, and once through mMetrics as a
     * truncated long keyed by the config id.
     */
    void recordPresentationLatency() {
        // Time between the show bottom sheet request and the bottom sheet being shown.
        double showBottomSheetLatency =
                SystemClock.elapsedRealtime() - mPresentRequestTime;
        Metrics.logTime("AppCX",
                "%s.INFO:request_to_open_time",
                Metrics.Component.AppCXBottomSheet,
                showBottomSheetLatency);
        mMetrics.logTimer(AppCXBottomSheetMetrics.OPEN_LATENCY,
                (long) showBottomSheetLatency, mConfig.getId());
    }

    /**
     * Uses the same start time as the presentation latency, so the value spans from the present
     * request to this call, not from when the sheet became visible.
     */
    void recordExposureTime() {
        double exposureTime = SystemClock.elapsedRealtime() - mPresentRequestTime;
        Metrics.logTime("AppCX",
                "%s.INFO:open_to_close_time",
                Metrics.Component.AppCXBottomSheet,
                exposureTime);
        mMetrics.logTimer(AppCXBottomSheetMetrics.EXPOSURE_TIME,
                (long) exposureTime, mConfig.getId());
    }

    /** Initialize the bottom sheet view and load it to the activity hierarchy. */
    void setBottomSheetView(FragmentActivity activity,
                                    ViewGroup hostingLayout,
                                    int initialElevationInPixels) {
        Log.d(TAG, "set bottom sheet view");
        // Inflated with attachToRoot false so the root gets layout params from hostingLayout, then
        // added explicitly below. The cast requires the layout root to be a CoordinatorLayout.
        mContainer = (CoordinatorLayout)
                LayoutInflater.from(activity)
                        .inflate(R.layout.appcx_bottom_sheet_layout, hostingLayout, false);
        if (mContainer == null) {
            Metrics.log("AppCX", "%s.ERROR:no_bottom_sheet_container",
                    Metrics.Component.AppCXBottomSheet);
            mMetrics.log(AppCXBottomSheetMetrics.NO_BOTTOM_SHEET_CONTAINER);
            throw new IllegalStateException(NO_BOTTOM_SHEET_CONTAINER);
        }
        // The container is added and its elevation set before any child view is looked up.
        hostingLayout.addView(mContainer);
        mContainer.setElevation(initialElevationInPixels);
        mBottomSheetView = mContainer.findViewById(R.id.appcx_bottom_sheet);
        if (mBottomSheetView == null) {
            String viewName = "bottom_sheet";
            Metrics.logWithAll("AppCX", "%s.ERROR", ":no_view_in_bottom_sheet_container:%s",
                    Metrics.Component.AppCXBottomSheet, viewName);
            mMetrics.log(AppCXBottomSheetMetrics.NO_VIEW_IN_BOTTOM_SHEET_CONTAINER, viewName);
            throw new IllegalStateException(NO_BOTTOM_SHEET_VIEW);
        }
        mTopShadow = mContainer.findViewById(R.id.appcx_bottom_sheet_top_shadow);
        // For the base sheet the top shadow is anchored to the sheet view, so the
        // CoordinatorLayout positions it relative to the sheet. The SavX subclass keeps the
        // layout's own params.
        if (!isSavXBottomSheet()) {
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) mTopShadow.getLayoutParams();
            params.setAnchorId(R.id.appcx_bottom_sheet);
            mTopShadow.setLayoutParams(params);
        }
        // Subclass hook; it runs after the sheet view and top shadow are found but before the top
        // chrome and content area are checked.
        initControllers(activity, mBottomSheetView, mTopShadow);
        mTopChromeView = mBottomSheetView.findViewById(
                R.id.appcx_bottom_sheet_top_chrome);
        if (mTopChromeView == null) {
            String viewName = "top_chrome";
            Metrics.logWithAll("AppCX", "%s.ERROR", ":no_view_in_bottom_sheet_container:%s",
                    Metrics.Component.AppCXBottomSheet, viewName);
            mMetrics.log(AppCXBottomSheetMetrics.NO_VIEW_IN_BOTTOM_SHEET_CONTAINER, viewName);
            throw new IllegalStateException(NO_BOTTOM_SHEET_TOP_CHROME_VIEW);
        }
        mContentArea = mBottomSheetView.findViewById(R.id.appcx_bottom_sheet_content_area);
        if (mContentArea == null) {
            String viewName = "content_area";
            Metrics.logWithAll("AppCX", "%s.ERROR", ":no_view_in_bottom_sheet_container:%s",
                    Metrics.Component.AppCXBottomSheet, viewName);
            mMetrics.log(AppCXBottomSheetMetrics.NO_VIEW_IN_BOTTOM_SHEET_CONTAINER, viewName);
            throw new IllegalStateException(NO_CONTENT_AREA);
        }
        // This shadow is forced GONE by setVisibility and shown only while a drag starts near full
        // screen height.
        mTopChromeViewBottomShadow = mTopChromeView
                .findViewById(R.id.appcx_top_chrome_view_bottom_shadow);
        View handle = mTopChromeView.findViewById(R.id.appcx_bottom_sheet_handle);
        LinearLayout header = mTopChromeView.findViewById(R.id.appcx_bottom_sheet_header);
        ImageButton back = header.findViewById(R.id.appcx_bottom_sheet_back_button);
        TextView title = header.findViewById(R.id.appcx_bottom_sheet_header_title);
        ImageButton close = header.findViewById(R.id.appcx_bottom_sheet_close_button);
        // The close button asks the parent to dismiss, passing this sheet so the parent knows
        // which one to remove.
        close.setOnClickListener((view ->
                mParent.dismissBottomSheet(BottomSheet.this)));
        // Persistent sheets never get a close button, and only extendable sheets show the drag
        // handle. The back button is always hidden here.
        boolean hasClose = mConfig.getType() != AppCXBottomSheetConfig.Type.PERSISTENT;
        boolean hasSlider = mConfig.isExtendable();
        handle.setVisibility(hasSlider ? View.VISIBLE : View.GONE);
        back.setVisibility(View.GONE);
        close.setVisibility(hasClose ? View.VISIBLE : View.GONE);
        String titleText = mConfig.getTitle();
        boolean hasTitle = titleText != null;
        if (hasTitle) {
            title.setText(titleText);
        }
        // With a title, the header gets a medium_plus left margin. Its right margin is 0 when the
        // close button is shown and medium_plus otherwise.
        if (hasTitle) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) header.getLayoutParams();
            params.leftMargin = (int) mResources.getDimension(
                    R.dimen.appcx_bottom_sheet_medium_plus_size);
            params.rightMargin = hasClose
                    ? 0
                    : (int) mResources.getDimension(R.dimen.appcx_bottom_sheet_medium_plus_size);
            header.setLayoutParams(params);
        }
        // The header is hidden only when there is neither a close button nor a title, for example
        // a persistent sheet with no title.
        boolean showHeader = hasClose || hasTitle;
        header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        // A visible handle gets a base_plus bottom margin only when the header below it is hidden;
        // otherwise the header follows it directly with no margin.
        if (mConfig.isExtendable()) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) handle.getLayoutParams();
            params.bottomMargin = showHeader
                    ? 0
                    : (int) mResources.getDimension(R.dimen.appcx_bottom_sheet_base_plus_size);
            handle.setLayoutParams(params);
        }
        // The content area gets the large top margin only when both the header and the handle are
        // hidden, that is when the top chrome shows nothing.
        boolean showContentMargin = showHeader || mConfig.isExtendable();
        int topMargin = showContentMargin
                ? 0
                : (int) mResources.getDimension(R.dimen.appcx_bottom_sheet_large_size);
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) mContentArea.getLayoutParams();
        params.topMargin = topMargin;
        mContentArea.setLayoutParams(params);
    }

    /** Load the content fragment passed with the config. */
    void addContent(FragmentActivity activity) throws IllegalStateException {
        Log.d(TAG, "add bottom sheet content");
        // Clears any views already in the content area before a fragment is placed there.
        mContentArea.removeAllViews();
        SwitchTransaction transaction = createTransaction(activity);
        // The generator adds the fragment to a transaction that targets the content area id. The
        // commit waits until the end of the method, so the lifecycle callback, visibility and
        // transition postponement are set up before the commit.
        mContent = mConfig.getFragmentGenerator().activate(activity, transaction, null);
        // One-shot callback, registered non-recursively: when the content fragment's view is
        // created, the content area's id is cleared to NO_ID and the callback unregisters itself.
        // After that, a lookup by the content area id no longer finds this view.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fragmentManager,
                                                      Fragment fragment,
                                                      View view,
                                                      Bundle savedInstanceState) {
                        if (fragment == mContent) {
                            mContentArea.setId(View.NO_ID);
                            activity.getSupportFragmentManager()
                                    .unregisterFragmentLifecycleCallbacks(
                                            this);
                        }
                    }
                }, false);
        // The SavX path takes its height from getHeight() at once and does not hide the sheet or
        // postpone the transition.
        if (isSavXBottomSheet()) {
            // Just set the Height once the Bottom sheet content is added. There is no need to
            // wait for the content to get settled.
            mCurrentHeight = getHeight();
        } else {
            // The sheet stays invisible and the fragment transition postponed until either the
            // layout listener or completeFragmentTransactionForWebview runs. Each of these starts
            // the transition, shows the sheet, sets the height and records latency.
            setVisibility(View.INVISIBLE);
            // Delay the enter transition of the fragment until its height is known.
            mContent.postponeEnterTransition();
            // Wait for the content view to render itself before setting the height
            if (mContent instanceof MASHWebFragment) {
                // Set the height temporarily to 0 until the web page has loaded.
                mCurrentHeight = 0;
                // A height of 0 also hides the content area, because 0 is at or below the minimum
                // touch target. It hides the top shadow too, because height 0 sets its alpha to 0.
                updateBottomSheetHeight(mCurrentHeight);
            } else {
                addContentDimensionsListener();
            }
        }
        // Committing while allowing state loss avoids the exception a plain commit throws after
        // the activity has saved its state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds a SwitchTransaction on the activity's support fragment manager for the content area
     * id; addContent and dismiss both use it.
     */
    SwitchTransaction createTransaction(FragmentActivity activity){
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        SwitchTransaction transaction = new SwitchTransaction(fragmentManager,
                R.id.appcx_bottom_sheet_content_area);
        return transaction;
    }

    /** Find when the content view has been rendered completely and set the height accordingly. */
    private void addContentDimensionsListener() {
        // The listener runs on every layout pass of the sheet view until the content view reports
        // a nonzero height, then removes itself so the height is set only once. The update is
        // posted to run after the current layout pass. For example, content 600 px tall becomes
        // getHeight(600): 600 plus margins plus chrome, then clamped.
        mBottomSheetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Before the fragment has a view, the height counts as 0, so the listener keeps
                // waiting.
                View contentView = mContent.getView();
                int contentHeight = contentView == null ? 0 : contentView.getHeight();
                if (contentHeight > 0) {
                    mBottomSheetView.removeOnLayoutChangeListener(this);
                    mBottomSheetView.post(() -> {
                        mContent.startPostponedEnterTransition();
                        setVisibility(View.VISIBLE);
                        mCurrentHeight = getHeight(contentHeight);
                        updateBottomSheetHeight(mCurrentHeight);
                        recordPresentationLatency();
                    });
                }
            }
        });
    }

    /**
     * Store the current position of the sheet and the height it needs to expose the focused
     * input view, before the keyboard comes up.
     */
    void storeOriginalPositionsForKeyboard() {
        // Starting from the reset state means each early return leaves a null focused view, which
        // makes preparePositionsForKeyboard and adjustPositionsForKeyboard return without doing
        // anything.
        resetPositionsForKeyboard();
        // Don't adjust positions if its a SavX bottom sheet.
        if (isSavXBottomSheet()) {
            return;
        }
        mFocusedView = getFocusedView();
        if (mFocusedView == null) {
            return;
        }
        // Example: sheet top at screen y 1000, field top at 1200, field height 80 and bottom
        // padding 8 give 288 px that must stay exposed, measured from the sheet top.
        int[] screenPositionBottomSheetViewStart = {0, 0};
        mBottomSheetView.getLocationOnScreen(screenPositionBottomSheetViewStart);
        int[] screenPositionFocusedViewStart = {0, 0};
        mFocusedView.getLocationOnScreen(screenPositionFocusedViewStart);

        mOriginalBottomSheetViewYPosition = screenPositionBottomSheetViewStart[1];
        int heightBetweenSheetTopAndInputViewBottom
                = screenPositionFocusedViewStart[1] - screenPositionBottomSheetViewStart[1]
                + (mFocusedView.getHeight() + mFocusedView.getPaddingBottom());
        mHeightToExposeForKeyboard = heightBetweenSheetTopAndInputViewBottom;
        // When exposing the field would need the whole sheet height or more, the target is the
        // sheet height minus the visible top shadow band.
        if (mHeightToExposeForKeyboard >= mBottomSheetView.getHeight()) {
            // If the input view is taller than the visible height of the sheet, then push the
            // sheet up to just above the top shadow.
            mHeightToExposeForKeyboard = mBottomSheetView.getHeight() - getTopShadowVisibleHeight();
        }
    }

    /**
     * Preview what would be the updated position of the sheet, when the Keyboard comes up.
     */
    void preparePositionsForKeyboard(WindowInsetsCompat insets) {
        // Needs storeOriginalPositionsForKeyboard to have found a focused input view first.
        if (mFocusedView == null) {
            return;
        }
        // Don't adjust positions if its a SavX bottom sheet.
        if (isSavXBottomSheet()) {
            return;
        }
        // The target Y puts the exposed part directly above the keyboard: Y = screen − (expose +
        // keyboard − content area bottom margin). For example, 2000 − (288 + 800 − 16) = 928.
        int screenHeightInPx = mResources.getDisplayMetrics().heightPixels;
        int keyboardHeightInPx = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        int lineHandleShadowBottomMargin =
                ((LinearLayout.LayoutParams) mContentArea.getLayoutParams()).bottomMargin;
        mTempBottomSheetViewYPositionForKeyboard =
                screenHeightInPx - (mHeightToExposeForKeyboard + keyboardHeightInPx
                        - lineHandleShadowBottomMargin);

        // Only non-extendable sheets are clamped; an extendable sheet keeps the computed target
        // even when it is negative.
        if (!mConfig.isExtendable()) {
            if (mTempBottomSheetViewYPositionForKeyboard < 0) {
                return;
            }
            // maxAllowable is the Y at which the whole sheet, minus the bottom margin and shadow
            // band, still fits above the keyboard. Example: screen 2000, keyboard 800, sheet 900,
            // margin 16, shadow 10 give a total of 1674 and a max of 326, so a target of 928
            // becomes 326. When the sheet and keyboard together exceed the screen, the target
            // becomes 0.
            int topShadowVisibleHeight = getTopShadowVisibleHeight();
            // keyboard height + sheet height - content area bottom margin - visible top shadow
            int totalVisibleHeight = keyboardHeightInPx + mBottomSheetView.getHeight()
                    - (lineHandleShadowBottomMargin + topShadowVisibleHeight);
            int maxAllowable = screenHeightInPx - totalVisibleHeight;
            if (maxAllowable < 0) {
                mTempBottomSheetViewYPositionForKeyboard = 0;
            } else if (mTempBottomSheetViewYPositionForKeyboard > maxAllowable) {
                mTempBottomSheetViewYPositionForKeyboard = maxAllowable;
            }
        }
    }

    /**
     * Given keyboard state, adjust the position of the sheet accordingly. When the keyboard is
     * shown, the sheet is moved up so that the focused field does not get obstructed by it.
     */
    void adjustPositionsForKeyboard(boolean keyboardShown) {
        // Relies on the target computed by preparePositionsForKeyboard and the original Y stored
        // by storeOriginalPositionsForKeyboard.
        if (mFocusedView == null) {
            return;
        }
        // Don't adjust positions if its a SavX bottom sheet.
        if (isSavXBottomSheet()) {
            return;
        }
        boolean dirty = false;
        if (keyboardShown) {
            // If the sheet is already moved up to just show the field, no further action needed.
            if (mBottomSheetView.getY() == mTempBottomSheetViewYPositionForKeyboard) {
                return;
            }
            // Outside full screen mode the sheet always moves to the target. In full screen mode
            // it moves only to a negative target; otherwise a sheet already above the screen top
            // (Y below 0) is pulled back to 0, and in any other case nothing changes.
            boolean fullScreenModeReadyForKeyboardPositioning =
                    mTempBottomSheetViewYPositionForKeyboard < 0 && mIsFullScreenMode;
            boolean shouldPositionForKeyboard = fullScreenModeReadyForKeyboardPositioning
                    || !mIsFullScreenMode;
            boolean needsPositionReset =
                    mIsFullScreenMode && mBottomSheetView.getY() < 0;
            if (shouldPositionForKeyboard) {
                mBottomSheetView.setY(mTempBottomSheetViewYPositionForKeyboard);
                dirty = true;
            } else if (needsPositionReset) {
                mBottomSheetView.setY(0);
                dirty = true;
            }
        } else {
            // Push the sheet back to its original position.
            if (mBottomSheetView.getY() != mOriginalBottomSheetViewYPosition) {
                mBottomSheetView.setY(mOriginalBottomSheetViewYPosition);
                mBottomSheetView.setTranslationY(0.f);
                dirty = true;
            }
        }
        // Layout and redraw are requested only when a Y value actually changed.
        if (dirty) {
            // Rerender the view after the offset update.
            mBottomSheetView.requestLayout();
            mBottomSheetView.invalidate();
        }
    }

    /** Reset positions back to what they would be at normal state */
    void resetPositionsForKeyboard() {
        // Clears the focused view so prepare and adjust become no-ops until
        // storeOriginalPositionsForKeyboard runs again.
        mFocusedView = null;
        mHeightToExposeForKeyboard = Integer.MAX_VALUE;
        mOriginalBottomSheetViewYPosition = Float.MAX_VALUE;
        mTempBottomSheetViewYPositionForKeyboard = Float.MAX_VALUE;
    }

    /* Returns the focused web view or editable text view of the content, if any.
     */
    private View getFocusedView() {
        // Only a focused MASHWebView, or a TextView whose getEditableText is not null, counts as
        // an input. Any other focused view, or no focus, returns null and disables keyboard
        // positioning.
        View content = (mContent != null) ? mContent.getView() : null;
        View focusedView = (content != null) ? content.findFocus() : null;
        if (focusedView == null) {
            return null;
        }
        if (focusedView instanceof MASHWebView) {
            return focusedView;
        } else if (focusedView instanceof TextView) {
            TextView textView = (TextView) focusedView;
            if (textView.getEditableText() == null) {
                return null;
            }
        } else {
            return null;
        }
        return focusedView;
    }

    /* Used to find out the exposed height of a top shadow surface before
        it actually starts to blend with the background */
    private int getTopShadowVisibleHeight() {
        // The shadow background must be a GradientDrawable. The visible band is its height times
        // the gradient's vertical center fraction; for example, a 40 px shadow with center 0.25
        // gives 10 px.
        GradientDrawable shadowBackground =
                (GradientDrawable) mTopShadow.getBackground();
        float heightFactor = shadowBackground.getGradientCenterY();
        return (int) (mTopShadow.getHeight() * heightFactor);
    }

    /** Transaction for unmounting the component of the bottom sheet. */
    void dismiss(FragmentActivity activity, ViewGroup hostingLayout) {
        // The fragment is removed and committed synchronously, so it is gone before the container
        // is detached from the host layout.
        FragmentGenerator generator = mConfig.getFragmentGenerator();
        SwitchTransaction transaction = createTransaction(activity);
        generator.remove(transaction, false);
        transaction.commitNowAllowingStateLoss();
        hostingLayout.removeView(mContainer);
    }

    /**
     * Returns the cached height without measuring anything.
     */
    int getHeight() {
        return mCurrentHeight;
    }

    /**
     * Picks the raw height from the config. With no default height it uses the suggested content
     * plus chrome. ABSOLUTE uses dp times density plus chrome, for example 200 dp at density 3
     * gives 600 px plus chrome. PERCENT takes a share of the screen height without adding chrome.
     * Any other type falls back to the suggestion. The result is always clamped.
     */
    int getHeight(int suggestedContentHeight) {
        AppCXBottomSheetHeight height = mConfig.getDefaultHeight();
        int unbracketedHeight;
        if (height == null) {
            unbracketedHeight = getHeightWithChrome(suggestedContentHeight);
        } else {
            DisplayMetrics metrics = mResources.getDisplayMetrics();
            if (height.getHeightType() == AppCXBottomSheetHeight.HeightType.ABSOLUTE) {
                int contentHeight = (int) (height.getAbsolute() * metrics.density);
                unbracketedHeight= getHeightWithChrome(contentHeight);
            } else if (height.getHeightType() == AppCXBottomSheetHeight.HeightType.PERCENT) {
                // For example, a 2000 px screen at 40 percent gives 800 px.
                unbracketedHeight = (int) (metrics.heightPixels * height.getPercent() / 100.0);
            } else {
                unbracketedHeight= getHeightWithChrome(suggestedContentHeight);
            }
        }
        return getClampedHeight(unbracketedHeight);
    }

    /**
     * Chrome means the content area's top and bottom margins plus the measured top chrome height.
     */
    private int getHeightWithChrome(int contentHeight) {
        LinearLayout.LayoutParams params
                = (LinearLayout.LayoutParams) mContentArea.getLayoutParams();
        int contentAreaMargin = params.topMargin + params.bottomMargin;
        return contentHeight + contentAreaMargin + getTopChromeViewHeight();
    }

    protected int getTopChromeViewHeight() {
        // Measures the top chrome without constraints on every call, so the result follows the
        // current header and handle visibility; GONE children add nothing.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTopChromeView.measure(measureSpec, measureSpec);
        return mTopChromeView.getMeasuredHeight();
    }

    /**
     * The upper bound is 50% of the screen for persistent sheets and 70% otherwise; the lower
     * bound is the collapsed height. The upper bound is checked first and wins if both apply.
     * Example: a 2000 px screen and a non-persistent sheet turn 1600 into 1400.
     */
    int getClampedHeight(int height) {
        int screenHeightInPx = mResources.getDisplayMetrics().heightPixels;
        int halfScreenHeight =
                (int) (mConfig.getType() == AppCXBottomSheetConfig.Type.PERSISTENT
                        ? screenHeightInPx * 0.5f
                        : screenHeightInPx * 0.7f);
        return height > halfScreenHeight ? halfScreenHeight : height < getCollapsedHeight()
                ? getCollapsedHeight() : height;
    }

    /** Returns the full screen height of the bottom sheet. */
    private int getFullScreenHeight() {
        // Reads the container's height at call time, so it is 0 before the container has been laid
        // out.
        int fullScreenHeight = mContainer.getHeight();
        boolean hasBottomNav = mConfig.isBottomTabVisible();
        // Without the bottom tab, the sheet can use the whole height of its parent.
        fullScreenHeight = hasBottomNav ? fullScreenHeight : mParent.getParentHeight();
        return fullScreenHeight;
    }

    /**
     * For a persistent sheet the collapsed height is never below the minimum touch target size,
     * even when the chrome measures smaller.
     */
    protected int getCollapsedHeight() {
        // A persistent bottom sheet collapses to the header only; any other bottom sheet keeps
        // a minimum amount of content visible.
        return mConfig.getType() == AppCXBottomSheetConfig.Type.PERSISTENT
                ? Math.max(getTopChromeViewHeight(),
                (int) mResources.getDimension(R.dimen.appcx_bottom_sheet_min_touch_target_size))
                : getCollapsedHeightWithMinContent();
    }

    /**
     * Sum of the measured chrome, a fixed medium_plus margin and the minimum content height
     * dimension; the drag release also uses it as a threshold.
     */
    private int getCollapsedHeightWithMinContent() {
        int topChromeViewHeight = getTopChromeViewHeight();
        int contentAreaMargin = (int)
                mResources.getDimension(R.dimen.appcx_bottom_sheet_medium_plus_size);
        int minContentHeight =  (int)
                mResources.getDimension(R.dimen.appcx_bottom_sheet_min_content_height);
        return topChromeViewHeight + contentAreaMargin + minContentHeight;
    }

    /**
     * The content alpha is updated before the new height is applied and the top shadow after it.
     * The parent is notified last, once the layout params already hold the new height.
     */
    void updateBottomSheetHeight(int height) {
        updateContentAreaVisibility(height);
        ViewGroup.LayoutParams params =
                (CoordinatorLayout.LayoutParams) mBottomSheetView.getLayoutParams();
        params.height = height;
        mBottomSheetView.setLayoutParams(params);
        updateBottomSheetTopShadowVisibility(height);
        mParent.onHeightChanged(this);
    }

    /**
     * The top shadow and sheet change only when they differ, and the parent hears about it only
     * when the sheet view's visibility actually changes. The chrome bottom shadow is forced GONE
     * whatever value is passed.
     */
    void setVisibility(int visibility) {
        if (mTopShadow.getVisibility() != visibility) {
            mTopShadow.setVisibility(visibility);
        }
        if (mBottomSheetView.getVisibility() != visibility) {
            mBottomSheetView.setVisibility(visibility);
            mParent.onVisibilityChanged(this);
        }
        if (mTopChromeViewBottomShadow.getVisibility() != View.GONE) {
            mTopChromeViewBottomShadow.setVisibility(View.GONE);
        }
    }

    int getVisibility() {
        return mBottomSheetView.getVisibility();
    }

    /**
     * The shadow is hidden when the height is 0, or when the height equals the full screen height
     * while no drag is in progress; during a drag it stays visible even at full height.
     */
    private void updateBottomSheetTopShadowVisibility(int height) {
        boolean shouldHideTopShadow = height == 0 || (!mIsOnTouchMode
                && height == getFullScreenHeight());
        float topShadowAlpha = shouldHideTopShadow ? 0.0f : 1.0f;
        if (mTopShadow.getAlpha() != topShadowAlpha) {
            if (shouldHideTopShadow) {
                mTopShadow.setAlpha(topShadowAlpha);
            } else {
                mTopShadow.animate().setDuration(EXTRA_SHORT_ANIMATION_DURATION_IN_MS).alpha(topShadowAlpha).start();
            }
        }
    }

    /**
     * The content area becomes transparent at or below the minimum touch target height, but not
     * during a drag, so the content stays visible while the user resizes the sheet.
     */
    private void updateContentAreaVisibility(int height) {
        int minTouchTargetSize =
                (int) mResources.getDimension(R.dimen.appcx_bottom_sheet_min_touch_target_size);
        boolean shouldHideContentArea = !mIsOnTouchMode && height <= minTouchTargetSize;
        float contentAreaAlpha = shouldHideContentArea ? 0.f : 1.f;
        if (mContentArea.getAlpha() != contentAreaAlpha) {
            mContentArea.setAlpha(contentAreaAlpha);
        }
    }

    /** Allow touch gesture on the top chrome in order to support drag/dismiss functionality. */
    @SuppressLint("ClickableViewAccessibility")
    void setDragGesture(FragmentActivity activity, ViewGroup hostingLayout) {
        Log.d(TAG, "set drag gesture");
        // Keep track of the y positions and update dimensions accordingly.
        mTopChromeView.setOnTouchListener((view, event) -> {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            if (!mConfig.isExtendable()) {
                return true;
            }
            if (mFocusedView != null) {
                return true;
            }

            // Both values are read again on every event. initialHeight is the sheet height at the
            // time of this event, not at ACTION_DOWN.
            int initialHeight = mBottomSheetView.getHeight();
            int fullScreenHeight = getFullScreenHeight();
            // Height from which the sheet snaps to full screen on release.
            int maxTransXForFullScreen = fullScreenHeight - (int) mResources.getDimension(
                    R.dimen.appcx_bottom_sheet_max_height_from_top_of_screen)
                    + (int) mResources.getDimension(R.dimen.appcx_bottom_sheet_top_safe_area_height);
            // Full screen mode is cleared on every handled event and set again only when a release
            // happens near full screen.
            mIsFullScreenMode = false;
            // The chrome bottom shadow shows only while the current height is at or above the full
            // screen threshold.
            boolean isNearFullScreenMode = initialHeight >= maxTransXForFullScreen;
            if (mTopChromeViewBottomShadow.getVisibility() != (isNearFullScreenMode ? View.VISIBLE
                    : View.GONE)) {
                mTopChromeViewBottomShadow.setVisibility(isNearFullScreenMode ? View.VISIBLE :
                        View.GONE);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mInitialTouchY = event.getY();
                    mIsOnTouchMode = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a sheet 800 px tall, touched down at y 20 and moved to y −80, gives
                    // a delta of −100 and a new height of 900. Negative results are floored at 0.
                    float delta = event.getY() - mInitialTouchY;
                    int newHeight = (int) (initialHeight - delta);
                    newHeight = newHeight >= 0 ? newHeight : 0;
                    updateBottomSheetHeight(newHeight);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mInitialTouchY = 0;
                    mIsOnTouchMode = false;
                    // Past the threshold, releasing snaps the sheet to the full screen height and
                    // skips the collapse checks.
                    if (isNearFullScreenMode) {
                        // On crossing a threshold traverse to full screen.
                        mIsFullScreenMode = true;
                        updateBottomSheetHeight(fullScreenHeight);
                        return true;
                    }
                    // Example: with mCurrentHeight 1000, a release at 450 is below half. The sheet
                    // then dismisses itself directly, not through the parent, if drag-to-close is
                    // enabled, and otherwise collapses.
                    boolean isBelowHalfScreenMode = initialHeight < mCurrentHeight / 2;
                    boolean isBelowMinScreenMode = initialHeight < getCollapsedHeightWithMinContent();

                    if (isBelowHalfScreenMode || isBelowMinScreenMode) {
                        if (mConfig.isDragDownToCloseEnabled()) {
                            dismiss(activity, hostingLayout);
                        } else {
                            // If the drag to close gesture is disabled, just update the sheet
                            // height to the collapsed height.
                            updateBottomSheetHeight(getCollapsedHeight());
                        }
                    } else {
                        // On other case leave the sheet at its initial position
                        updateBottomSheetHeight(mCurrentHeight);
                    }
                    break;
            }
            // Every touch on the top chrome is consumed, including those for non-extendable
            // sheets.
            return true;
        });
    }

    /**
     * Tells if a page load event refers to a page that's in this bottomsheet or not.
     * @param pageLoadEvent Load event to check.
     * @return True, if the bottomsheet contains a web fragment (i.e. mContent is MASHWebFragment),
     * and the page load event is for that fragment.
     */
    boolean isShowingPage(PageLoadEvent pageLoadEvent) {
        // Needs a web content fragment, the same web view instance and an equal current URL all at
        // once.
        return mContent instanceof MASHWebFragment
                && pageLoadEvent.getView() == ((MASHWebFragment)
                mContent).getWebView()
                && pageLoadEvent.getUrl().equals(((MASHWebFragment)
                mContent).getCurrentUrl());
    }

    /**
     * The web counterpart to the layout listener; mContent must be a MASHWebFragment or the cast
     * throws. It starts the postponed transition, turns off nested scrolling on the web view,
     * shows the sheet, computes the height from the supplied content height and records latency.
     */
    void completeFragmentTransactionForWebview(int suggestedContentHeight) {
        mContent.startPostponedEnterTransition();
        WebView webView = ((MASHWebFragment)
                mContent).getWebView();
        if (webView != null) {
            webView.setNestedScrollingEnabled(false);
        }
        setVisibility(View.VISIBLE);
        mCurrentHeight = getHeight(suggestedContentHeight);
        updateBottomSheetHeight(mCurrentHeight);
        recordPresentationLatency();
    }

    /** Hook for subclasses to set up their controllers. */
    protected void initControllers(
            Activity activity,
            AppCXBottomSheetView bottomSheetView,
            View topShadow) {
    }

    /**
     * The base sheet has no delegate and always returns null.
     */
    AppCXBottomSheetDelegate getDelegate() {
        return null;
    }

    /**
     * Does nothing in the base sheet.
     */
    void setMaxHeight(int suggestedContentHeight) {
    }
}
