package com.amazon.shoppingaids;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.qtips.R;
import com.amazon.shoppingaids.model.ShoppingAidsEvent;
import com.amazon.shoppingaids.model.tooltip.ToolTipElement;
import com.amazon.shoppingaids.supplementarySAs.highlighters.CircularHighlighter;
import com.amazon.shoppingaids.supplementarySAs.highlighters.RectangularBorderHighlighter;
import com.amazon.shoppingaids.utils.DebugUtil;
import com.amazon.shoppingaids.utils.PageTypeMapper;
import com.amazon.shoppingaids.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * the process of displaying the ToolTip
 */

public class ShoppingAidsDisplayer {
    /**
     * The tag for logging
     */
    private static final String TAG = "ShoppingAidsDisplayer";
    /*
     * The parent layout for text view
     */
    private RelativeLayout mTextParentLayout;
    /*
     * The parent layout for highlighter
     */
    private RelativeLayout mHighlighterParentLayout;

    /*
     * The parent container view.
     */
    @Nullable
    private RelativeLayout mContainerView;

    /**
     * The full list passed to setQTipsElements; prepareDisplayableElements splits it into the two
     * lists below.
     */
    private List<ToolTipElement> mToolTipElements;

    /**
     * The native QTips for the current user state, in display order. The head is the QTip being
     * shown or about to be shown. It is removed when its fade-in ends or when its display fails.
     */
    private List<ToolTipElement> mNativeToolTipElements;

    /**
     * The HTML QTips for the current user state. They are handed to the manager only after the
     * native list is empty.
     */
    private List<ToolTipElement> mHtmlToolTipElements;

    /*
     * The qTip arrow
     */
    private TextView mArrowView;

    /*
     * Fade in animation
     */
    private Animation mFadeInAnimation;

    /*
     * Fade out animation
     */
    private Animation mFadeoutAnimation;

    /*
     * To schedule task while opening a qTip.
     */
    private final DisplayQTipTask mDisplayQTipTask;

    /*
     * Touch listener dismissing the current qTip.
     */
    private QTipViewTouchListener mQTipViewTouchListener;

    /*
     * The resources of this view container
     */
    private Resources mResources;

    /*
     * The page the ToolTips are displayed on
     */
    private Page mPage;

    /*
     * To analyze if the destroy is called so all the actions will also get destroyed
     */
    private boolean mIsDestroyed = false;

    /*
     * Are other ToolTips in the current Page part of given context
     */
    private boolean mEligibleTooltip = true;

    /**
     * Instantiates a new Displayer, ToolTip Displayer is PER page
     *
     * @param page the page the ToolTips are displayed on
     */
    public ShoppingAidsDisplayer(Page page) {
        // Fails fast through Preconditions when no page is given, since the resources, activity
        // and every later step come from it.
        Preconditions.checkArgument(page != null, "ShoppingAidsDisplayer, Page can not be null.");
        mPage = page;
        mResources = page.getActivity().getResources();
        mDisplayQTipTask = new DisplayQTipTask();
        mQTipViewTouchListener = new QTipViewTouchListener();
    }

    /**
     * Sets QTips elements.
     *
     * @param qTipsElementList the q tips element list
     */
    public synchronized void setQTipsElements(List<ToolTipElement> qTipsElementList) {
        mToolTipElements = qTipsElementList;
    }

    /**
     * Gets q tips elements
     *
     * @return the q tips elements
     */
    protected synchronized List<ToolTipElement> getQTipsElements() {
        return mToolTipElements;
    }

    /**
     * Initiate ToolTip
     * One-Time setup of tool tips in the current Page. If QTips elements and the container view
     * are available, the display of the tooltips is posted on the UI thread.
     */
    public void initiate() {
        // Nothing is posted until elements have been set and updateContainerView has found the
        // container.
        if (getQTipsElements() == null || getQTipsElements().isEmpty() || mContainerView == null) {
            DebugUtil.Log.d(TAG, "initiate(), No QTipsElements found.");
            return;
        }
        setContainerViewTouchListener(mQTipViewTouchListener);
        // Runs on the UI thread because postQTipDisplay touches views. The destroyed flag is
        // checked inside the runnable because it may run after destroy.
        mPage.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mIsDestroyed) {
                    postQTipDisplay();
                }
            }
        });
    }

    /**
     * Posts the next native QTip for display, or hands the HTML QTips to the manager
     * when no native QTip is left.
     */
    void postQTipDisplay() {
        if (mContainerView == null) {
            return;
        }
        // Resetting first also removes any pending DisplayQTipTask. This keeps at most one display
        // task queued.
        resetViews();
        ToolTipElement element = null;
        synchronized (this) {
            if (CollectionUtils.isNotEmpty(mNativeToolTipElements)) {
                element = mNativeToolTipElements.get(0);
            }
        }
        if (element != null) {
            // The single shared runnable is reused, so posting a new element replaces the one it
            // held.
            mDisplayQTipTask.mToolTipElement = element;
            mContainerView.postDelayed(mDisplayQTipTask, getStartOffset(element));
        } else {
            // The native list is exhausted at this point, so the HTML QTips are shown next.
            resetViews();
            synchronized (this) {
                ShoppingAidsManager.getInstance().showHtmlQTips(mPage, this, mHtmlToolTipElements);
            }
        }
    }

    private void clearAnimation() {
        if (mFadeInAnimation != null) {
            // The listener is detached before cancel so that cancelling does not run the end
            // callbacks. Those callbacks would chain to the next QTip.
            mFadeInAnimation.setAnimationListener(null);
            mFadeInAnimation.cancel();
        }
        if (mFadeoutAnimation != null) {
            mFadeoutAnimation.setAnimationListener(null);
            mFadeoutAnimation.cancel();
        }
    }

    /**
     * Reset current displayed QTip views.
     */
    void resetViews() {
        if (mContainerView != null) {
            clearAnimation();
            // Drops a display that was posted but has not run yet.
            mContainerView.removeCallbacks(mDisplayQTipTask);
            mTextParentLayout.removeAllViews();
            mTextParentLayout.removeAllViewsInLayout();
            mTextParentLayout.setVisibility(View.GONE);
            mHighlighterParentLayout.removeAllViewsInLayout();
            mHighlighterParentLayout.removeAllViews();
            mHighlighterParentLayout.setVisibility(View.GONE);
        } else {
            DebugUtil.Log.d(TAG, "resetViews(), Container view found null.");
        }
    }

    /**
     * Dismiss current ToolTip and after sometime posts the next ToolTip.
     */
    public void dismissAndPostQTip(String buttonTextValue) {
        // Requires updateContainerView to have found the container first. The touch listener can
        // call this method before that.
        Preconditions.checkState(mTextParentLayout != null,
                "dismissAndPostQTip(), mTextParentLayout can not be null at this stage.");
        // A visible tip is faded out and reported as dismissed. When no tip is showing, the touch
        // simply moves on to the next QTip.
        if (mTextParentLayout.getVisibility() == View.VISIBLE) {
            ShoppingAidsManager.getInstance().invokeEventListener(mPage,
                    ShoppingAidsEvent.DISPLAY_FINISH_NATIVE_DISMISSED, buttonTextValue);
            clearAnimation();
            mFadeoutAnimation = getFadeAnimation(1f,0f,0, mFadeOutListener);
            mTextParentLayout.startAnimation(mFadeoutAnimation);
            mHighlighterParentLayout.startAnimation(mFadeoutAnimation);
            if (null != mContainerView) {
                mContainerView.removeCallbacks(mDisplayQTipTask);
            }
        } else {
            if (!mIsDestroyed) {
                postQTipDisplay();
            }
        }
    }

    /**
     * Updates the container view and its QTip parent layouts.
     */
    void updateContainerView(int containerId) {
        // The found view must be a RelativeLayout and must contain both QTip parent layouts. The
        // casts and the setVisibility calls depend on this.
        mContainerView = (RelativeLayout) mPage.getActivity().findViewById(containerId);
        setContainerViewTouchListener(mQTipViewTouchListener);
        if (mContainerView != null) {
            mTextParentLayout =
                    (RelativeLayout)mContainerView.findViewById(R.id.qtip_transparent_rel_layout);
            mTextParentLayout.setVisibility(View.GONE);
            mHighlighterParentLayout = (RelativeLayout)mContainerView.
                    findViewById(R.id.qtip_transparent_rel_layout_highlighter);
            mHighlighterParentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets touch listener to the container view.
     *
     * @param touchListener the touch listener for container view.
     */
    public void setContainerViewTouchListener(View.OnTouchListener touchListener) {
        if (mContainerView != null) {
            mContainerView.setOnTouchListener(touchListener);
        }
    }

    /**
     * Gets the value of Start Offset for current QTIP element
     */
    public long getStartOffset(ToolTipElement toolTipsElement) {
        // The 400 ms taken off is the fixed fade duration. For example, 1000 gives 600 ms. Any
        // value below 400 gives 5000 ms, and so does 0.
        long elementTime = toolTipsElement.getElementStartOffset();
        long startOffset = elementTime - 400;
        if (startOffset < 0) {
            startOffset = 5000;
        }
        return startOffset;
    }

    /**
     * Prepare displayable elements based on user state
     * means qTips belonging to selected user state
     *
     * @param isSignedIn true if shopper is signed in
     */

    public synchronized void prepareDisplayableElements(boolean isSignedIn) {
        // Both lists are rebuilt on each call. Elements in the wrong user state are dropped, and
        // so are elements that are neither native nor HTML. If no elements were set, the previous
        // lists are kept.
        if (mToolTipElements != null) {
            mNativeToolTipElements = new ArrayList<>();
            mHtmlToolTipElements = new ArrayList<>();
            for (ToolTipElement qTipsElement : mToolTipElements) {
                if (qTipsElement.isValidUserState(isSignedIn)) {
                    if (qTipsElement.isQTipsElementNative()) {
                        DebugUtil.Log.d(TAG,"adding to native list.");
                        mNativeToolTipElements.add(qTipsElement);
                    } else if (qTipsElement.isQTipsElementHTML()){
                        DebugUtil.Log.d(TAG,"adding to html list.");
                        mHtmlToolTipElements.add(qTipsElement);
                    }
                }
            }
        }
    }

    /**
     * The method which actually display the view's to the user on the top of current WebView.
     *
     * @param element - The first qTip element.
     */
    boolean display(final ToolTipElement element) {
        boolean isDisplayed = true;

        // In case the container view is not properly added, at some point of time, we may end up with
        // height and width zero, causing this tool tip to fail.
        if (mContainerView != null
                && (mContainerView.getHeight() == 0 || mContainerView.getWidth() == 0)) {
            DebugUtil.Log.d(TAG, "display(), ContainerView Size should not be 0.");
            isDisplayed = false;
        }

        // The element is dropped when the page context changed, a bottom sheet is showing, or the
        // web context is gone.
        if (!getEligibility(element) || !ShoppingAidsManager.getInstance().isWebContextAvailable()) {
            DebugUtil.Log.d(TAG, "display(), Tooltip marked ineligible for display due to change in Page context");
            ShoppingAidsManager.getInstance().invokeEventListener(mPage, ShoppingAidsEvent.NATIVE_TOOLTIP_NOT_IN_VIEW,
                    "NativeTipNotInView");
            isDisplayed = false;
        }

        // Only TEXT elements build a view, and only while the activity window has focus.
        if (isDisplayed && mPage != null && "TEXT".equals(element.getElementType())
                && mPage.getActivity().hasWindowFocus()) {
            DebugUtil.Log.d(TAG, "Text qtip and window has focus also.");
            // "usercross" matches in any case. "guidedtour" must match exactly. Anything else gets
            // a plain tool tip.
            if ((element.getDismissalType() != null) && element.getDismissalType().toLowerCase().equals("usercross")) {
                isDisplayed = createUserDismissalTip(element);
            } else if ((element.getDismissalType() != null) && element.getDismissalType()
                    .equals("guidedtour")) {
                isDisplayed = createGuidedTourTip(element);
            } else {
                isDisplayed = createToolTip(element);
            }

            // Adding animation
            if (isDisplayed) {
                mTextParentLayout.setVisibility(View.VISIBLE);
                mHighlighterParentLayout.setVisibility(View.VISIBLE);
                addAnimation(element);
            }
        }


        // remove the current Element from the list if failed add to textParent layout
        if (!isDisplayed) {
            synchronized (this) {
                if (mNativeToolTipElements != null && !mNativeToolTipElements.isEmpty()) {
                    mNativeToolTipElements.remove(0);
                }
            }
        }
        return isDisplayed;
    }

    /**
     * Adds bounce and fade out animation to view
     */
    private void addAnimation(ToolTipElement element) {
        // The set does not share an interpolator, so the bounce keeps its damping interpolator
        // while the fades stay linear.
        AnimationSet animationSet = getAnimationSet();

        mFadeInAnimation = getFadeAnimation(0f, 1f, 0, mFadeInAnimationListener);
        animationSet.addAnimation(mFadeInAnimation);

        if (element.getElementBounceDuration() > 0) {
            animationSet.addAnimation(getBounceAnimation(element.getElementBounceDuration()));
        }

        // A duration of -1 means no automatic fade-out. The tip then stays until a touch dismisses
        // it.
        if (-1L != element.getElementDuration()) {
            mFadeoutAnimation =
                    getFadeAnimation(1f, 0f, element.getElementDuration() - 400, mFadeOutListener);
            animationSet.addAnimation(mFadeoutAnimation);
        }

        mTextParentLayout.startAnimation(animationSet);
    }

    public AnimationSet getAnimationSet() {
        return new AnimationSet(false);
    }

    private TranslateAnimation getBounceAnimation(long duration) {
        // Moves the tip vertically from 0 to the amplitude. The interpolator below scales that
        // distance over time.
        int bounceAmplitude =
                (int) mResources.getDimension(R.dimen.qtip_bubble_bounce_amplitude);
        double bounceAlpha = mResources.getDimension(R.dimen.qtip_bubble_bounce_alpha);
        double bounceBeta = mResources.getDimension(R.dimen.qtip_bubble_bounce_beta);
        double bounceGamma = mResources.getDimension(R.dimen.qtip_bubble_bounce_gamma);
        TranslateAnimation translateAnimation = getTranslateAnimation(bounceAmplitude);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(
                new DampingBounceInterpolator(bounceAlpha, bounceBeta, bounceGamma));
        return translateAnimation;
    }

    public TranslateAnimation getTranslateAnimation(int bounceAmplitude) {
        return new TranslateAnimation(0, 0, 0, bounceAmplitude);
    }

    private AlphaAnimation getFadeAnimation(float fromAlpha, float toAlpha, long startOffset,
            final Animation.AnimationListener animationListener) {

        final AlphaAnimation animation = getAlphaAnimation(fromAlpha, toAlpha);
        animation.setStartOffset(startOffset);
        // This fixed 400 ms is the same value subtracted in getStartOffset and in the fade-out
        // offset.
        animation.setDuration(400L);
        animation.setAnimationListener(animationListener);
        return animation;
    }

    public AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha) {
        return new AlphaAnimation(fromAlpha, toAlpha);
    }

    /**
     * Set the margins parameter to the QTip view
     *
     * @return The layout parameter for margins
     */
    public LinearLayout.LayoutParams setLayoutParams() {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Raw pixel margins. Both views in the user dismissal tip share this one params object.
        layoutParam.setMargins(10, 10, 10, 10);
        return layoutParam;
    }

    private abstract class AnimationListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
            // To be Override if needed
        }

        public void onAnimationRepeat(Animation animation) {
            // To be Override if needed
        }
    }

    /**
     * Reports the successful display and posts the next QTip once the fade out finishes.
     */
    protected final Animation.AnimationListener mFadeOutListener = new AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            DebugUtil.Log.d(TAG, "mFadeOutListener onAnimationEnd");
            ShoppingAidsManager.getInstance().invokeEventListener(mPage,
                    ShoppingAidsEvent.DISPLAY_FINISH_NATIVE_SUCCESSFUL,
                    "NativeTipDisplaySuccessful");

            // The end of the fade-out is what moves the chain on to the next QTip. It runs for
            // both timed and dismissed tips.
            if (!mIsDestroyed) {
                postQTipDisplay();
            }
        }
    };

    /**
     * Marks the current QTip as shown once the fade in finishes.
     */
    protected final Animation.AnimationListener mFadeInAnimationListener = new AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            DebugUtil.Log.d(TAG, "mFadeInAnimationListener onAnimationEnd");
            // QTips Display Start
            if (!mIsDestroyed) {
                // The element stays at the head of the native list until its fade-in finishes.
                markCurrentQTipShown();
            }
        }
    };

    /*
     * Marks Current QTip as shown.
     */
    private synchronized void markCurrentQTipShown() {
        if (!mNativeToolTipElements.isEmpty()) {
            // Invoking Event Listener
            ShoppingAidsManager.getInstance().invokeEventListener(mPage,
                    ShoppingAidsEvent.NATIVE_TOOLTIP_DISPLAY_STARTED,
                    "NativeToolTipDisplayStarted");

            ToolTipElement element = mNativeToolTipElements.get(0);
            // Each successful display uses up one of the element's allowed display counts.
            element.setMaxDisplayCount(element.getMaxDisplayCount() - 1);

            // remove the current Element pushed for display.
            mNativeToolTipElements.remove(0);
        }
    }

    /*
     * Create User dismissal type tool tip.
     */
    boolean createUserDismissalTip(ToolTipElement element) {
        boolean isUserDismissalTipCreated = false;
        TextView udtTextView, udtButton;
        // A null anchor with isAnchorPresent true means the view exists but is not visible, which
        // is reported as "not in view". Otherwise the anchor does not exist at all.
        View anchorView = getAnchorView(element.getElementAnchor(), element);
        if (anchorView != null) {
            View relativeLayout =
                    LayoutInflater.from(mPage.getActivity()).inflate(
                            R.layout.user_dismissal_tip, null);
            if (relativeLayout == null) {
                return false;
            }
            udtTextView = (TextView) relativeLayout.findViewById(R.id.udt_text_view);
            udtButton = (TextView) relativeLayout.findViewById(R.id.udt_cross_button);
            if (udtTextView != null && udtButton != null) {
                udtButton.setOnTouchListener(mQTipViewTouchListener);
                udtTextView.setText(element.getElementValue());
                udtTextView.setTextColor(getTipTextColor(element));
                // The view is measured before the shadow is added, because the shadow inset uses
                // the measured height.
                relativeLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                udtTextView.setMaxWidth((int) mResources.getDimension(R.dimen.udt_text_width));
                int topPadding = (int) mResources.getDimension(R.dimen.udt_padding_top);
                int sidePadding = (int) mResources.getDimension(R.dimen.udt_padding_sides);
                relativeLayout.setPadding(sidePadding, topPadding, sidePadding, sidePadding);
                addShadowToToolTipBackground(element, relativeLayout);
                LinearLayout.LayoutParams layoutParam = setLayoutParams();
                udtTextView.setLayoutParams(layoutParam);
                udtButton.setLayoutParams(layoutParam);
                isUserDismissalTipCreated = setToolTipView(element, relativeLayout, anchorView);
            }
        } else if (element.isAnchorPresent()){
            DebugUtil.Log.d(TAG, "createUserDismissalTip(), Element not in view port - display retrying");
            ShoppingAidsManager.getInstance().invokeEventListener(mPage, ShoppingAidsEvent.NATIVE_TOOLTIP_NOT_IN_VIEW,
                    "NativeTipNotInView");
        } else {
            DebugUtil.Log.d(TAG, "createUserDismissalTip(), " +
                    "Relative Layout or Element found null - display abort");
            ShoppingAidsManager.getInstance().invokeEventListener(mPage, ShoppingAidsEvent.NATIVE_ANCHOR_NON_EXISTENT,
                    "NativeAnchorNotPresent");
        }
        return isUserDismissalTipCreated;
    }

    /**
     * If highlighter is specified this add specified highlighter over the anchor.
     *
     * @param element                   ToolTipElement.
     * @param anchorView                Anchor view.
     */
    private void addHighlighters(ToolTipElement element, View anchorView) {
        // These are substring checks. If a type names both highlighters, the circular one wins.
        if (element.getHighlighterType().contains("circularHighlighter")) {
            CircularHighlighter circularHighlighter =
                    new CircularHighlighter(mPage.getActivity(), element, anchorView, mArrowView,
                            mQTipViewTouchListener);
            // The highlighter gets mArrowView, so the arrow must already exist when this runs.
            circularHighlighter.addHighlighterViewToLayout(mHighlighterParentLayout);
        } else if (element.getHighlighterType().contains("backgroundHighlighter")) {
            RectangularBorderHighlighter borderHighlighter = new RectangularBorderHighlighter(mPage.getActivity(),
                    element, anchorView, mArrowView, mQTipViewTouchListener);
            borderHighlighter.addHighlighterViewToLayout(mHighlighterParentLayout);
        }
    }

    /**
     * Gets color for QTip text and other views.
     *
     * @param element the QTip element.
     * @return the QTip text color.
     */
    private int getTipTextColor(ToolTipElement element) {
        // Falls back to white when no colour is given or it is blank. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        String textColor = StringUtils.defaultIfBlank(element.getElementTextColor(), "#FFFFFF");
        return Color.parseColor(textColor);
    }

    /*
     * Create Guided Tour tool tip.
     */
    boolean createGuidedTourTip(ToolTipElement element) {
        View anchorView = getAnchorView(element.getElementAnchor(), element);
        if (anchorView != null) {
            View relativeLayout =
                    LayoutInflater.from(mPage.getActivity()).
                            inflate(R.layout.guided_tour_tip, null);
            if (relativeLayout == null) {
                return false;
            }
            TextView messageView = (TextView) relativeLayout.findViewById(R.id.guided_tour_message_view);
            TextView crossButton = (TextView)relativeLayout.findViewById(R.id.guided_tour_cross_button);
            TextView ctaView = (TextView)relativeLayout.findViewById(R.id.guided_tour_cta);
            TextView indexView = (TextView)relativeLayout.findViewById(R.id.guided_tour_index);
            if (messageView != null && crossButton != null && ctaView != null && indexView != null) {
                addTextToGuidedTourViews(messageView, crossButton, ctaView, indexView, element);
                ctaView.setOnTouchListener(mQTipViewTouchListener);
                crossButton.setOnTouchListener(mQTipViewTouchListener);
                formatGuidedTourBackground(relativeLayout, ctaView, element);
                return setToolTipView(element, relativeLayout, anchorView);
            }
        } else if (element.isAnchorPresent()) {
            DebugUtil.Log.d(TAG, "createGuidedTourTip(), Element found not in view - display retrying.");
            ShoppingAidsManager.getInstance().invokeEventListener(mPage, ShoppingAidsEvent.NATIVE_TOOLTIP_NOT_IN_VIEW,
                    "NativeTipNotInView");
        } else {
            DebugUtil.Log.d(TAG, "createGuidedTourTip(), Relative Layout or Element found null - display abort");
            ShoppingAidsManager.getInstance().invokeEventListener(mPage, ShoppingAidsEvent.NATIVE_ANCHOR_NON_EXISTENT,
                    "NativeAnchorNotPresent");
        }
        return false;
    }

    private void addTextToGuidedTourViews(TextView messageView, TextView crossButton,
                                          TextView ctaView, TextView indexView,
                                          ToolTipElement element) {
        int tipTextColor = getTipTextColor(element);
        setViewText(messageView, element.getElementValue(), tipTextColor);
        setViewText(ctaView, element.getElementCTA(), tipTextColor);
        crossButton.setTextColor(tipTextColor);
        // The index is only filled and shown when present. Otherwise the index view keeps the
        // visibility from its layout.
        if (element.getElementIndex() != null) {
            setViewText(indexView, element.getElementIndex(), tipTextColor);
            indexView.setVisibility(View.VISIBLE);
        }

    }

    private void setViewText(TextView textView, String text, int textColor) {
        textView.setText(text);
        textView.setTextColor(textColor);
    }

    /**
     * Format guided tour background.
     *
     * @param guidedTourView the guided tour view.
     * @param ctaView the cta view.
     * @param element the QTip element.
     */
    private void formatGuidedTourBackground(final View guidedTourView, final View ctaView,
                                            final ToolTipElement element) {
        final int backgroundColor = getBackgroundColor(element);
        final Drawable background = mResources.getDrawable(R.drawable.qtips_background);
        ((GradientDrawable)background).setColor(backgroundColor);
        final LayerDrawable frameDrawable = getLayerDrawable(new Drawable[]{background});
        final int shadowDy = (int) mResources.getDimension(R.dimen.qtip_bubble_shadow_dy);
        // Leaves a shadowDy strip at the bottom of the view uncovered by the background.
        frameDrawable.setLayerInset(0, 0, 0, 0, shadowDy);
        setViewBackground(guidedTourView, frameDrawable);

        final Drawable ctaBackground = mResources.getDrawable(R.drawable.sa_cta_button_bg);
        ((GradientDrawable)ctaBackground).setColor(backgroundColor);
        setViewBackground(ctaView, ctaBackground);
    }

    private int getBackgroundColor(ToolTipElement element) {
        String backgroundColor = StringUtils.defaultIfBlank(element.getElementBackgroundColor(),
                "#008296");
        return Color.parseColor(backgroundColor);
    }


    /**
     * Creates a plain text tool tip next to the element's anchor view.
     * If the anchor view is not found then the tool tip is NOT displayed.
     *
     * @param element - The element.
     */
    private boolean createToolTip(final ToolTipElement element) {
        boolean isToolTipCreated = false;
        TextView textView;
        View anchorView = getAnchorView(element.getElementAnchor(), element);
        if (anchorView != null) {
            textView =
                   (TextView) LayoutInflater.from(mPage.getActivity()).
                            inflate(R.layout.qtips_text, null);
            textView.setOnTouchListener(mQTipViewTouchListener);
            textView.setText(element.getElementValue());
            textView.setTextColor(getTipTextColor(element));
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            addShadowToToolTipBackground(element, textView);
            final int textPadding =
                    (int) mResources.getDimension(R.dimen.qtip_bubble_text_padding_left_right);
            final int topTextPadding =
                    (int) mResources.getDimension(R.dimen.qtip_bubble_text_padding_top);
            final int bottomTextPadding =
                    (int) mResources.getDimension(R.dimen.qtip_bubble_text_padding_bottom);
            textView.setPadding(textPadding, topTextPadding, textPadding, bottomTextPadding);
            isToolTipCreated = setToolTipView(element, textView, anchorView);
        } else if (element.isAnchorPresent()) {
            DebugUtil.Log.d(TAG, "createToolTip(), Element not in view port - display retrying.");
            ShoppingAidsManager.getInstance().invokeEventListener(mPage, ShoppingAidsEvent.NATIVE_TOOLTIP_NOT_IN_VIEW,
                    "NativeTipNotInView");
        } else {
            DebugUtil.Log.d(TAG, "createToolTip - Relative Layout or Element found null- display abort");
            ShoppingAidsManager.getInstance().invokeEventListener(mPage, ShoppingAidsEvent.NATIVE_ANCHOR_NON_EXISTENT,
                    "NativeAnchorNotPresent");
        }
        return isToolTipCreated;
    }

    /**
     * Add the shadow to QTip background layout drawable which contain below shadow and above
     * background drawable.
     *
     * @param element The element.
     */
    private void addShadowToToolTipBackground(final ToolTipElement element,
                                              final View qTipsTextView) {
        // Needs qTipsTextView to be measured already, because the shadow inset depends on
        // getMeasuredHeight.
        final int shadowDy = (int) mResources.getDimension(R.dimen.qtip_bubble_shadow_dy);
        Drawable qTipsShadow = mResources.getDrawable(R.drawable.qtips_shadow);
        Drawable qTipsBackground = mResources.getDrawable(R.drawable.qtips_background);
        ((GradientDrawable)qTipsBackground).setColor(getBackgroundColor(element));
        final LayerDrawable frameDrawable = getLayerDrawable(
                new Drawable[] { qTipsShadow, qTipsBackground });
        // Insets the shadow's top by the height minus shadowDy, so the shadow covers only the
        // bottom shadowDy pixels. For example, with a height of 60 and shadowDy of 4, the shadow
        // is drawn in rows 56 to 60.
        frameDrawable.setLayerInset(0, 0, qTipsTextView.getMeasuredHeight() - shadowDy, 0, 0);
        // The background stops shadowDy above the bottom, which leaves the shadow strip visible
        // beneath it.
        frameDrawable.setLayerInset(1, 0, 0, 0, shadowDy);
        setViewBackground(qTipsTextView, frameDrawable);
    }

    private boolean setToolTipView(ToolTipElement element, final View qTipsView, View anchorView) {
        // Calculate and Set Coordinates for View, Calculate the TextView coordinate's
        if (setTextCoordinates(qTipsView, anchorView, element)) {
            // Eligibility is checked again here because the page context can change between the
            // start of display and this point.
            if (getEligibility(element) && ShoppingAidsManager.getInstance().isWebContextAvailable()) {
                DebugUtil.Log.d(TAG, "display(), Tooltip is eligible and adding it to view");
                qTipsView.setId(generateViewId());
                mTextParentLayout.addView(qTipsView);
                // ArrowView from activity
                mArrowView = addArrowView(qTipsView, element, anchorView);
                addHighlighters(element, anchorView);
                return true;
            } else {
                DebugUtil.Log.d(TAG, "display(), Tooltip marked ineligible for display due to change in Page context");
                ShoppingAidsManager.getInstance().invokeEventListener(mPage, ShoppingAidsEvent.NATIVE_TOOLTIP_NOT_IN_VIEW,
                        "NativeTipNotInView");
                return false;
            }
        } else {
            DebugUtil.Log.d(TAG, "Unable to set textview coordinates.");
        }
        return false;
    }


    /**
     * Checks whether ToolTips are being called from appropriate Page
     *
     * @return true, if is aids for current page
     */
    private boolean isAidsForCurrentPage(ToolTipElement element) {
        // An element without a page type is never eligible, and neither is one shown when the
        // manager has no page URL.
        if ((element.getPageType() != null) && (!element.getPageType().isEmpty())) {
            String pageType = ShoppingAidsManager.getInstance().getPageUrl();
            if (pageType != null) {
                pageType = PageTypeMapper.getShoppingAidsPageType(pageType);
                String qtipPageType = element.getPageType();
                ShoppingAidsManager.getInstance().logPageMetrics(pageType, qtipPageType,
                        element.getIdentifier());
                // The mapped page type and the element's page type are compared without regard to
                // case.
                return pageType.equalsIgnoreCase(qtipPageType);
            }
        }
        return false;
    }

    /**
     * Wrapper creating a layer drawable from the given drawables.
     */
    public LayerDrawable getLayerDrawable(final Drawable[] layerDrawable) {
        return new LayerDrawable(layerDrawable);
    }

    /**
     * Method to calculate the coordinates at which the Tool Tip is to be displayed.
     *
     * @param tipView      - The tip view.
     * @param anchorView - The anchor view.
     * @param element       - The ToolTipElement.
     * @return - returns true if the coordinate values of X and Y are available by this method.
     */
    protected boolean setTextCoordinates(final View tipView, @Nullable View anchorView,
            final ToolTipElement element) {
        boolean status = false;

        if (anchorView != null) {
            int componentXCoordinate = 0;
            int componentYCoordinate = 0;
            int xQTipsViewCoordinate;
            int yQTipsViewCoordinate;

            final Rect qTipsBounds = new Rect();
            anchorView.getGlobalVisibleRect(qTipsBounds);

            // A visible rect whose left and top are both 0 is treated as having no position. An
            // anchor really at the screen origin is rejected too.
            if (qTipsBounds.left != 0 || qTipsBounds.top != 0) {
                status = true;
            } else {
                DebugUtil.Log.d(TAG, "setTextCoordinates(), Unable to get X and Y of element.");
            }

            int padding =
                    (int) mResources.getDimension(R.dimen.qtip_bubble_text_padding_left_right);
            if (status) {
                tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // A quarter of the arrow layout height is used as the gap between the anchor and
                // the bubble.
                final int arrowLayoutHeight =
                        (int) mResources.getDimension(R.dimen.qtip_bubble_arrow_layout_height)
                                / 4;
                boolean isHorizontalCenter = false;
                final String elementArrowDisplayAt = element.getElementArrowPosition();
                // A "bottom" arrow means the tip sits above the anchor. A "top" arrow means the
                // tip sits below it. Any other value makes the method return false.
                if ("bottomleft".equals(elementArrowDisplayAt)) {
                    componentXCoordinate = qTipsBounds.left;
                    componentYCoordinate =
                            qTipsBounds.top - tipView.getMeasuredHeight() - arrowLayoutHeight;
                } else if ("bottommiddle".equals(elementArrowDisplayAt)) {
                    isHorizontalCenter = true;
                    componentXCoordinate = qTipsBounds.centerX() - tipView.getMeasuredWidth() / 2;
                    componentYCoordinate =
                            qTipsBounds.top - tipView.getMeasuredHeight() - arrowLayoutHeight;
                } else if ("bottomright".equals(elementArrowDisplayAt)) {
                    componentXCoordinate = qTipsBounds.right - tipView.getMeasuredWidth();
                    componentYCoordinate =
                            qTipsBounds.top - tipView.getMeasuredHeight() - arrowLayoutHeight;
                } else if ("topleft".equals(elementArrowDisplayAt)) {
                    componentXCoordinate = qTipsBounds.left;
                    componentYCoordinate = qTipsBounds.bottom + arrowLayoutHeight;
                } else if ("topmiddle".equals(elementArrowDisplayAt)) {
                    isHorizontalCenter = true;
                    componentXCoordinate = qTipsBounds.centerX() - tipView.getMeasuredWidth() / 2;
                    componentYCoordinate = qTipsBounds.bottom + arrowLayoutHeight;
                } else if ("topright".equals(elementArrowDisplayAt)) {
                    componentXCoordinate = qTipsBounds.right - tipView.getMeasuredWidth();
                    componentYCoordinate = qTipsBounds.bottom + arrowLayoutHeight;
                } else {
                    // The status is cleared, so the tip is never moved. The offsets below are
                    // still computed and logged from 0, 0.
                    status = false;
                }

                // Adding offsets to move from default x,y.
                xQTipsViewCoordinate = (int) (componentXCoordinate
                        + element.getOffsetX() / 100.0f * anchorView.getWidth());
                yQTipsViewCoordinate = (int) (componentYCoordinate
                        + element.getOffsetY() / 100.0f * anchorView.getHeight());

                // Check if Top or Bottom is in center then view should be displayed in within
                // width of container padding.
                if (isHorizontalCenter) {
                    // Check x +ive coordinate value , value within padding
                    xQTipsViewCoordinate = Math.max(Math.min(xQTipsViewCoordinate,
                            mContainerView.getMeasuredWidth() - padding - tipView.getMeasuredWidth()
                    ), padding);
                } else {
                    // If x coordinate value is setting view out of fixed width container then
                    // reduce view minimum width to get in range.
                    int absoluteWidth =
                            Math.abs(xQTipsViewCoordinate) + tipView.getMeasuredWidth() + padding;
                    int containerMaxWidth = mContainerView.getMeasuredWidth();
                    if (absoluteWidth >= containerMaxWidth) {
                        // If rendering view width is more then container.
                        if (xQTipsViewCoordinate < 0) {
                            // set minimum width if x coordinate is in negative and start at padding.
                            int viewMaxXValue = Math.abs(xQTipsViewCoordinate) + padding;
                            // The tip is shortened by the part that would fall off the left edge
                            // plus the padding, and then starts at the padding.
                            tipView.setMinimumWidth(tipView.getMeasuredWidth() - viewMaxXValue);
                            xQTipsViewCoordinate = padding;
                        } else {
                            // set minimum width if x coordinate is in positive.
                            tipView.setMinimumWidth(
                                    containerMaxWidth - Math.abs(xQTipsViewCoordinate) - padding);
                        }
                    }
                }

                // QTip view is added in the relative layout at 0,0 position.
                // We are getting relative layout's position on the window and subtracting this value
                // from component's Y position to get exact qTip y position.
                if (null != mTextParentLayout) {
                    final int[] location = new int[2];
                    mTextParentLayout.getLocationOnScreen(location);
                    final int relativeLayoutYPosition = location[1];
                    yQTipsViewCoordinate -= relativeLayoutYPosition;
                }
                if (status) {
                    tipView.setX(xQTipsViewCoordinate);
                    tipView.setY(yQTipsViewCoordinate);
                }
                DebugUtil.Log.d(TAG, "setTextCoordinates(), QTip X : " + xQTipsViewCoordinate + " ; Y : "
                        + yQTipsViewCoordinate);
                DebugUtil.Log.d(TAG,"setTextCoordinates(), Component X : " + qTipsBounds.left + " ; Y : " + qTipsBounds.top);
            }
        } else {
            DebugUtil.Log.d(TAG, "setTextCoordinates(), Index out of bounds or element not found.");
        }
        return status;
    }

    protected boolean getEligibility(ToolTipElement element) {
        return mEligibleTooltip && !isBottomSheetInView() && isAidsForCurrentPage(element);
    }

    protected boolean isBottomSheetInView() {
        // Any visible view with this id blocks all tooltips. A null element is passed so that no
        // anchor status is written.
        return getAnchorView("bottom_sheet_layout",null ) != null;
    }

    /**
     * Add ArrowView to the qTip view using converted gravity, exact coordinates in pixels
     * Handle 6 possible positions
     *
     * @param textView      - The arrow view
     * @param arrowPosition - The convertedGravity value defining where the arrow is to be placed
     * @param qtipsTextView - The QTip view the arrow belongs to
     * @param elementView   - The anchor view the QTip points at
     */
    protected void setArrrowCoordinates(final TextView textView,
            final String arrowPosition, final View qtipsTextView, View elementView) {
        int ARROW_HORIZONTAL_OFFSET =
                (int) mResources.getDimension(R.dimen.qtip_bubble_arrow_layout_offset);
        final int ARROW_VIEW_WIDTH =
                (int) mResources.getDimension(R.dimen.qtip_bubble_arrow_layout_width);
        final int ARROW_VIEW_HEIGHT =
                (int) mResources.getDimension(R.dimen.qtip_bubble_arrow_layout_height);
        final int shadowDy =
                (int) mResources.getDimension(R.dimen.qtip_bubble_shadow_dy);
        // The arrow overlaps the bubble by this much. For example, a height of 40 and a shadowDy
        // of 4 give 34.
        final int arrowInset = ARROW_VIEW_HEIGHT - (int) (1.5 * shadowDy);

        if (textView != null && qtipsTextView != null) {
            int arrowCoordinateX = 0;
            int arrowCoordinateY = 0;

            // The tip is measured again because the arrow positions use its measured width and
            // height.
            qtipsTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            textView.setWidth(ARROW_VIEW_WIDTH);
            textView.setHeight(ARROW_VIEW_HEIGHT);

            if ("topleft".equals(arrowPosition)) {
                arrowCoordinateX = ARROW_HORIZONTAL_OFFSET;
                arrowCoordinateY = -arrowInset;
                // Top positions turn the arrow 90 degrees and bottom positions turn it 270
                // degrees, so it points toward the anchor.
                textView.setRotation(90f);
            } else if ("topmiddle".equals(arrowPosition)) {
                // The anchor's horizontal centre is converted into the tip's coordinates. The
                // arrow then points at the anchor even when the tip was clamped sideways.
                Point point = new Point(elementView.getMeasuredWidth() / 2, 0);
                point = convertPoint(point, elementView, qtipsTextView);
                arrowCoordinateX = point.x - (ARROW_VIEW_WIDTH / 2);
                arrowCoordinateY = -arrowInset;
                textView.setRotation(90f);
            } else if ("topright".equals(arrowPosition)) {
                arrowCoordinateX =
                        qtipsTextView.getMeasuredWidth() - (ARROW_HORIZONTAL_OFFSET + ARROW_VIEW_WIDTH);
                arrowCoordinateY = -arrowInset;
                textView.setRotation(90f);
            } else if ("bottomleft".equals(arrowPosition)) {
                arrowCoordinateX = ARROW_HORIZONTAL_OFFSET;
                arrowCoordinateY =
                        qtipsTextView.getMeasuredHeight() - (ARROW_VIEW_HEIGHT + shadowDy) + arrowInset;
                textView.setRotation(270f);
            } else if ("bottommiddle".equals(arrowPosition)) {
                Point point = new Point(elementView.getMeasuredWidth() / 2, 0);
                point = convertPoint(point, elementView, qtipsTextView);
                arrowCoordinateX = point.x - (ARROW_VIEW_WIDTH / 2);
                arrowCoordinateY =
                        qtipsTextView.getMeasuredHeight() - (ARROW_VIEW_HEIGHT + shadowDy) + arrowInset;
                textView.setRotation(270f);
            } else if ("bottomright".equals(arrowPosition)) {
                arrowCoordinateX =
                        qtipsTextView.getMeasuredWidth() - (ARROW_HORIZONTAL_OFFSET + ARROW_VIEW_WIDTH);
                arrowCoordinateY =
                        qtipsTextView.getMeasuredHeight() - (ARROW_VIEW_HEIGHT + shadowDy) + arrowInset;
                textView.setRotation(270f);
            } else {
                DebugUtil.Log.d(TAG, "setArrrowCoordinates(), QTips Display Direction Not present.");
            }

            // These are relative to the tip's X and Y, so setTextCoordinates must already have
            // placed the tip.
            textView.setX(qtipsTextView.getX() + arrowCoordinateX);
            textView.setY(qtipsTextView.getY() + arrowCoordinateY);
        }
    }

    private Point convertPoint(Point point, View srcView, View desView) {
        final int[] srcLocation = new int[2];
        final int[] desLocation = new int[2];
        srcView.getLocationOnScreen(srcLocation);
        desView.getLocationOnScreen(desLocation);

        // The point is moved by the difference of the two on-screen positions. For example, a
        // source at 100 and a destination at 40 turn x = 10 into 70.
        return new Point(srcLocation[0] - desLocation[0] + point.x,
                srcLocation[1] - desLocation[1] + point.y);
    }

    /**
     * @return - gets the Anchor of the View
     *
     * @param elementAnchor pipe separated anchor ids in priority order
     * @param element       ToolTip.
     */
    private View getAnchorView(@Nullable String elementAnchor, @Nullable ToolTipElement element) {
        View anchor = null;
        if (elementAnchor != null) {
            // Anchor ids are tried left to right. The first one visible to the user wins.
            final String[] anchors = elementAnchor.split("\\|");

            // Check if any anchor is available in view sequentially with priority order.
            for (String token : anchors) {
                final int id = mResources.getIdentifier(token, "id",mPage.getActivity().getPackageName());
                final View componentView = mPage.getActivity().findViewById(id);
                if (element != null) {
                    // This is overwritten for each token tried. When no anchor is found,
                    // isAnchorPresent reflects only the last id checked.
                    element.setAnchorStatus(componentView != null);
                }

                // The visibility check needs mTextParentLayout. Until updateContainerView has run,
                // no anchor is ever found.
                if (isViewVisibleToUser(componentView, mTextParentLayout)) {
                    anchor = componentView;
                    break;
                }
            }
        }
        return anchor;
    }

    /**
     * Checks whether the view is shown and visible within the hit rect of the parent view group.
     */
    protected boolean isViewVisibleToUser(final @Nullable View view,
            final @Nullable ViewGroup parentViewGroup) {
        boolean elementVisible = false;
        if (parentViewGroup != null && view != null && view.getVisibility() == View.VISIBLE
                && view.isShown()) {
            final Rect findViewRect = new Rect();
            parentViewGroup.getHitRect(findViewRect);
            // getLocalVisibleRect overwrites the rect and returns false when the view is fully
            // clipped.
            elementVisible = view.getLocalVisibleRect(findViewRect);
        }
        return elementVisible;
    }

    /**
     * Add arrowView to QTipView and QTipView to Layout. Create a view for the arrow and then
     * set the layout properties. And add the view to the QTip View that was initially added to qTip
     * Layout.
     *
     * @param qTipsTextView     - The qTips View
     * @param element           - The Qtips Element
     * @param qTipsElementView  - The anchor view
     * @return the added arrow view
     */
    private TextView addArrowView(View qTipsTextView, ToolTipElement element,
            View qTipsElementView) {
        // ArrowView from activity
        TextView arrowTextView = getTextViewFromActivity();
        arrowTextView.setOnTouchListener(mQTipViewTouchListener);
        setArrrowCoordinates(arrowTextView, element.getElementArrowPosition(), qTipsTextView,
                qTipsElementView);
        Drawable backgroundDrawable = mResources.getDrawable(R.drawable.qtips_arrow);
        // The arrow is tinted with the bubble's background colour so it matches the tip.
        backgroundDrawable.setColorFilter(getBackgroundColor(element), PorterDuff.Mode.SRC);
        setViewBackground(arrowTextView, backgroundDrawable);

        arrowTextView.setId(generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTextParentLayout.addView(arrowTextView, params);
        return arrowTextView;
    }

    /**
     * Wrapper creating a TextView for the current activity.
     */
    public TextView getTextViewFromActivity() {
        return new TextView(mPage.getActivity());
    }

    private void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Class to compute Bounce interpolation value using below formula.
     * Interpolation function : y = e ^ (-gamma * x) * cos (beta * x - alpha)
     */
    private static final class DampingBounceInterpolator implements Interpolator {
        private final double mAlpha;
        private final double mBeta;
        private final double mGamma;

        /**
         * Instantiates a new Damping bounce interpolator.
         * Interpolation function : y = e ^ (-gamma * x) * cos (beta * x - alpha)
         *
         * @param alpha The alpha
         * @param beta  The beta
         * @param gamma The gamma
         */
        public DampingBounceInterpolator(double alpha, double beta, double gamma) {
            mAlpha = alpha;
            mBeta = beta;
            mGamma = gamma;
        }

        /**
         * Interpolation function y = e ^ (-gamma * x) * cos (beta * x - alpha)
         * @param input the elapsed fraction of the animation
         * @return the interpolated value
         */
        @Override
        public float getInterpolation(float input) {
            // At input 0 the value is cos(-alpha), and by input 1 the swing has decayed by
            // e^-gamma. With alpha 0, the view starts one full amplitude down and oscillates back
            // toward 0.
            return (float) (Math.pow(Math.E, -mGamma * input) * Math.cos(
                    mBeta * input - mAlpha));
        }
    }


    /**
     * Generates a view id not in use by other views.
     */
    private int generateViewId() {
        return View.generateViewId();
    }

    /**
     * CALLED WHEN anyComponent is touched on {@link ShoppingAidsDisplayer#mContainerView}
     */
    class QTipViewTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the touch-down acts. Returning false leaves the touch unconsumed, so the views
            // underneath still receive it.
            if (motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                String buttonText = getDismissSignal(view);
                dismissAndPostQTip(buttonText);
            }
            return false;
        }

        private String getDismissSignal(View view) {
            // The default signal is used for touches outside the guided tour cross and CTA
            // buttons.
            String buttonText = "NativeTipDismissed";
            if (view != null) {
                if (R.id.guided_tour_cross_button == view.getId()) {
                    buttonText = "NativeToolTipCrossClick";
                } else if (R.id.guided_tour_cta == view.getId()) {
                    buttonText = "NativeToolTipCTAClick";
                }
            }
            return buttonText;
        }
    }

    /**
     * Runnable for scheduling task of opening a programmed QTip.
     */
    private class DisplayQTipTask implements Runnable {
        private ToolTipElement mToolTipElement;

        @Override
        public void run() {
            // The task can still run after destroy because it is posted with a delay. In that case
            // nothing is shown.
            if (!mIsDestroyed) {
                display(mToolTipElement);
            }
        }
    }
}
