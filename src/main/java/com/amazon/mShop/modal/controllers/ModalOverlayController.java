/*
 * Shows modal overlays: each transparent-fullscreen navigation target becomes a fragment inside a
 * full-screen FrameLayout container, and a stack of OverlayContainer records tracks what is on
 * screen. showOverlay filters the navigation event and reuses the current container while nothing
 * is visible, or otherwise adds a higher-elevation container. When configured, it then applies
 * blur or dimming, touch-to-dismiss and a close button, activates the fragment in a
 * ModalSwitchTransaction and pushes a record. setVisible pops the top record, undoes its
 * decorations, hides or removes its fragment and detaches its extra container; clearOverlay
 * repeats that until the stack is empty. attachToRoot must run first because it supplies the
 * activity, fragment manager and stack. A flag read once in the constructor chooses program-level
 * mode, where even the base container is created at runtime, over the mode built on the fixed
 * overlay_container view.
 */
package com.amazon.mShop.modal.controllers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.appCX.rendering.AppCXOrchestrator;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.element.AppCXAccessibilityConfig;
import com.amazon.mShop.appCX.rendering.element.AppCXElement;
import com.amazon.mShop.appCX.utils.AppCXUtils;
import com.amazon.mShop.appCX.weblab.AppCXWeblabConfig;
import com.amazon.mShop.chrome.extensions.ChromeExtensionActivityCallbacks;
import com.amazon.mShop.chrome.extensions.RootViewBindable;
import com.amazon.mShop.chrome.extensions.StandardChromeExtension;
import com.amazon.mShop.chrome.extensions.VisibleChromeExtension;
import com.amazon.mShop.modal.R;
import com.amazon.mShop.modal.api.ModalConfiguration;
import com.amazon.mShop.modal.api.ModalLayoutParameters;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.api.layout.OverlayModalParameters;
import com.amazon.mShop.modal.minerva.ModalMetrics;
import com.amazon.mShop.modal.n.ModalServiceInternal;
import com.amazon.mShop.modal.profiling.ModalProfiler;
import com.amazon.mShop.modal.profiling.ProfilerEvent;
import com.amazon.mShop.modal.util.BackgroundAnimator;
import com.amazon.mShop.modal.util.BackgroundCopyUtil;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.ModalSwitchTransaction;
import com.amazon.mShop.rendering.api.UiContentStyle;
import com.amazon.mShop.rendering.api.UiParams;
import com.amazon.mShop.rendering.api.UiTransition;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.Stack;

/**
 * The host calls this object through its interfaces to get the root view id, bind that view, route
 * navigation events to showOverlay, clear overlays and query the current fragment.
 */
@Keep
public class ModalOverlayController implements RootViewBindable, VisibleChromeExtension, ChromeExtensionActivityCallbacks.GetCurrentFragment,
        ChromeExtensionActivityCallbacks.ShowOverlay, ChromeExtensionActivityCallbacks.ClearOverlay {
    /**
     * Log tag for the construction message and for the message clearOverlay writes when no root
     * view was bound.
     */
    private static final String RETAIL_MIGRATION_TAG = "RetailProgram";
    /**
     * Animates container background colours, both for dimming and for fading back to transparent;
     * the public constructor supplies a default instance.
     */
    private final BackgroundAnimator backgroundAnimator;
    private final ModalMetrics modalMetrics;
    /**
     * One record per shown modal, with the most recent on top. It is null until attachToRoot runs.
     */
    private Stack<OverlayContainer> overlayContainerStack;
    private FragmentActivity activity;
    /**
     * Fragment returned by the last activation; it is set to null whenever a container is hidden
     * or removed.
     */
    private Fragment fragment;
    /**
     * Base container: in program mode it is the first container created at runtime, otherwise it
     * is the bound overlay_container view. clearOverlay points newOverlayFragmentContainer back at
     * it.
     */
    private FrameLayout rootView;
    /**
     * Raised to true by setVisibleInternal on the first show; only clearOverlay and
     * setVisibleForTest lower it. Popping the last record with setVisible leaves it true, so the
     * next showOverlay still creates a fresh container.
     */
    private boolean visible;
    /**
     * Raised by one for each created container so that later containers draw above earlier ones.
     * For example, a base elevation of 4 gives 5 to the first new container and 6 to the next;
     * clearOverlay resets it from rootView.
     */
    private float currentElevation;
    private FragmentManager fragmentManager;
    /**
     * Together with currentNavigationLocation, this describes the most recently shown modal.
     * setVisible does not roll either back when it pops a record.
     */
    private FragmentGenerator currentFragmentGeneratorReference;
    private NavigationLocation currentNavigationLocation;
    /**
     * Container that the next fragment, dimming, blur, touch listener and close button are applied
     * to; createNewOverlayFragmentContainer replaces it.
     */
    private FrameLayout newOverlayFragmentContainer;
    /**
     * Parent to which extra containers are added. In program mode it is the view given to
     * attachToRoot; otherwise obtainParentRootView looks it up lazily.
     */
    private ViewGroup parentRootView;
    private final boolean isModalAtProgramLevelEnabled;

    private final Collection<NavigationStateChangeEvent.EventType> TYPES_FOR_HIDE =
            new HashSet<>(Arrays.asList(
                    NavigationStateChangeEvent.EventType.PUSH,
                    NavigationStateChangeEvent.EventType.STACK_SELECTION_UPDATE,
                    NavigationStateChangeEvent.EventType.GROUP_REMOVE_FROM_HISTORY
            ));

    /**
     * Shared profiler that records the show, container-creation and visibility-change spans plus
     * the clear instant, each keyed by modal id.
     */
    private final ModalProfiler profiler = ModalProfiler.getInstance();

    /**
     * Record of one shown modal. All of its fields are fixed except blurredBackgroundId, which
     * setVisible resets to -1 after removing the blur view. It also exposes the container view as
     * an AppCX UI element.
     */
    @SuppressFBWarnings
    static class OverlayContainer implements AppCXElement {
        private final FragmentGenerator fragmentGenerator;
        private final NavigationLocation navigationLocation;
        /**
         * showOverlay always stores true here, so in setVisible a request to show returns early
         * and only hide requests go on.
         */
        private final boolean visible;
        private final float currentElevation;
        private final FrameLayout newOverlayFragmentContainer;
        /**
         * -1 means no blur view; otherwise it holds the id of the ImageView that is added
         * asynchronously into the container.
         */
        private int blurredBackgroundId;

        OverlayContainer(FragmentGenerator fragmentGenerator, NavigationLocation navigationLocation, boolean visible,
                float currentElevation, FrameLayout newOverlayFragmentContainer, int blurredBackgroundId) {
            this.fragmentGenerator = fragmentGenerator;
            this.navigationLocation = navigationLocation;
            this.visible = visible;
            this.currentElevation = currentElevation;
            this.newOverlayFragmentContainer = newOverlayFragmentContainer;
            this.blurredBackgroundId = blurredBackgroundId;
        }

        /**
         * Re-reads the weblab flag on each call rather than using the controller's cached value.
         * In program mode the element is added to the current program's orchestrator; otherwise it
         * goes to the app orchestrator, and only if one exists.
         */
        public void registerToAppCX() {
            if (AppCXWeblabConfig.isModalAtProgramLevelEnabled()) {
                AppCXUtils.addUIElementToCurrentProgramOrchestrator(this);
            } else {
                AppCXOrchestrator orchestrator = ShopKitProvider.getService(AppCXService.class)
                        .getApp()
                        .getOrchestrator();
                if (orchestrator != null) {
                    orchestrator.addUIElement(this);
                }
            }
        }

        /**
         * Besides removing the element, this strips the click listener and the clickable and
         * focusable states that setupOnTouchListener sets on the accessibility path. In the
         * non-program branch that cleanup only happens when an orchestrator exists.
         */
        public void unregisterFromAppCX() {
            if (AppCXWeblabConfig.isModalAtProgramLevelEnabled()) {
                AppCXUtils.removeUIElementFromCurrentProgramOrchestrator(this);
                newOverlayFragmentContainer.setOnClickListener(null);
                newOverlayFragmentContainer.setClickable(false);
                newOverlayFragmentContainer.setFocusable(false);
            } else {
                AppCXOrchestrator orchestrator = ShopKitProvider.getService(AppCXService.class)
                        .getApp()
                        .getOrchestrator();
                if (orchestrator != null) {
                    orchestrator.removeUIElement(this);
                    newOverlayFragmentContainer.setOnClickListener(null);
                    newOverlayFragmentContainer.setClickable(false);
                    newOverlayFragmentContainer.setFocusable(false);
                }
            }
        }

        @Override
        public View getView() {
            return newOverlayFragmentContainer;
        }

        @Override
        public AppCXAccessibilityConfig getAccessibilityConfig() {
            return new AppCXAccessibilityConfig(true);
        }
    }

    ModalOverlayController(BackgroundAnimator backgroundAnimator, ModalMetrics modalMetrics) {
        this.backgroundAnimator = backgroundAnimator;
        this.modalMetrics = modalMetrics;

        this.isModalAtProgramLevelEnabled = AppCXWeblabConfig.isModalAtProgramLevelEnabled();
        Log.i(RETAIL_MIGRATION_TAG, this.getClass().getName() + "@" + Integer.toHexString(hashCode()) + " is initialized.");
    }

    /**
     * Builds a fresh BackgroundAnimator and ModalMetrics.
     */
    public ModalOverlayController() {
        this(new BackgroundAnimator(), new ModalMetrics());
    }

    /**
     * Chooses which view id the host binds and passes to attachToRoot, according to the mode flag.
     */
    @Override
    public int getRootViewId() {
        if (isModalAtProgramLevelEnabled) {
            return R.id.program_root;
        } else {
            return R.id.overlay_container;
        }
    }

    /**
     * Casting the context to FragmentActivity throws if the context is any other kind.
     */
    @Override
    public void attachToRoot(ViewGroup rootView, Context context) {
        if (isModalAtProgramLevelEnabled) {
            this.activity = (FragmentActivity) context;
            this.fragmentManager = this.activity.getSupportFragmentManager();
            this.overlayContainerStack = new Stack<>();
            // The elevation and parentRootView must be set before
            // createNewOverlayFragmentContainer runs. That method raises currentElevation and
            // otherwise would look the parent up from overlay_container.
            this.currentElevation = activity.getResources().getDimension(R.dimen.overlay_container_elevation);
            this.parentRootView = rootView;
            // No default modal at program level, create a default/initial overlay container
            createNewOverlayFragmentContainer();
            this.rootView = newOverlayFragmentContainer;
        } else {
            // In this mode the first modal goes straight into the bound view, which starts at that
            // view's own elevation.
            this.activity = (FragmentActivity) context;
            this.fragmentManager = activity.getSupportFragmentManager();
            this.rootView = (FrameLayout) rootView;
            this.currentElevation = rootView.getElevation();
            this.overlayContainerStack = new Stack<>();
            this.newOverlayFragmentContainer = this.rootView;
        }
    }

    /**
     * Returns true only when a FragmentGenerator target with the TRANSPARENT_FULLSCREEN style was
     * shown; every other event leaves the state untouched and returns false.
     */
    @Override
    public boolean showOverlay(NavigationStateChangeEvent navigationStateChangeEvent) {
        NavigationLocation location = navigationStateChangeEvent.getFinalNavigationState().getLocation();

        Navigable navigable = location.getNavigable();
        if (navigable instanceof FragmentGenerator) {
            FragmentGenerator newFragmentGeneratorReference = (FragmentGenerator) navigable;
            Bundle params = newFragmentGeneratorReference.getParameters();

            // If the style is not transparent page, return immediately
            if (!UiContentStyle.TRANSPARENT_FULLSCREEN.equals(UiParams.getStyle(params, UiContentStyle.PAGE))) {
                return false;
            }

            // The modal id is the navigation group name, or "" when the location has none.
            String modalId = getModalId(location);
            profiler.logEventStart(ProfilerEvent.MODAL_OVERLAY_SHOW, modalId);

            // already visible, there is a current container, create the new one
            if (visible) {
                // When nothing is visible yet, the current target container (the base one) is
                // reused instead of creating a new container.
                profiler.logEventStart(ProfilerEvent.MODAL_OVERLAY_CREATE_FRAGMENT_CONTAINER, modalId);
                createNewOverlayFragmentContainer();
                profiler.logEventEnd(ProfilerEvent.MODAL_OVERLAY_CREATE_FRAGMENT_CONTAINER, modalId);
            }
            // The group of the previous location must be read here, before
            // currentNavigationLocation is overwritten further down.
            String currentGroupName = "";
            if (currentNavigationLocation != null) {
                currentGroupName = currentNavigationLocation.getNavigationStackInfo().getNavigationGroupName();
            }
            // Decorations apply only when the service reports this id open and it differs from the
            // previous group. For example, a second page pushed in the already-showing group
            // "cart" still gets a new container, but no dimming, blur or touch handling.
            boolean isNewModalOpen = getModalServiceInternal().isOpen(modalId) && !modalId.equals(currentGroupName);
            int blurredBackgroundId = -1;
            if (isNewModalOpen) {
                // Blur needs both the per-modal setting and RenderEffect support; otherwise the
                // container is dimmed instead.
                if (isBlurredBackgroundEnabled(modalId) && isBlurAvailable()) {
                    // Add blurred background view
                    modalMetrics.log(ModalMetrics.BLUR_BACKGROUND_ATTEMPT, modalId);
                    // The parent is needed here because it is the view whose bitmap is copied.
                    obtainParentRootView();
                    ImageView blurredBackground = new ImageView(activity);
                    blurredBackground.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    blurredBackground.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // The generated id is stored in the record so that setVisible can find this
                    // view again and remove it.
                    blurredBackgroundId = View.generateViewId();
                    blurredBackground.setId(blurredBackgroundId);
                    // Captured locally because a later showOverlay may replace the field before
                    // the posted callback runs; the blur must land in this modal's container.
                    FrameLayout blurContainer = newOverlayFragmentContainer;
                    // Posted so the copy runs on a later turn of the main thread rather than
                    // inside this call.
                    parentRootView.post(() ->
                            BackgroundCopyUtil.getBitmap(activity.getWindow(), parentRootView,
                                    bitmap -> {
                                        if (bitmap != null) {
                                            blurredBackground.setImageBitmap(bitmap);
                                            blurredBackground.setRenderEffect(RenderEffect.createBlurEffect(200,
                                                    200, Shader.TileMode.CLAMP));
                                            // Index 0 places the blur behind any fragment content
                                            // already in the container.
                                            blurContainer.addView(blurredBackground, 0);
                                            Animation blurAnim = AnimationUtils.loadAnimation(activity, R.anim.blur_fade_in);
                                            blurredBackground.startAnimation(blurAnim);
                                            modalMetrics.log(ModalMetrics.BLUR_BACKGROUND_SUCCESS, modalId);
                                        } else {
                                            // When the copy fails, it falls back to the configured
                                            // dimming, just as when blur is unavailable.
                                            modalMetrics.log(ModalMetrics.BLUR_BACKGROUND_ERROR, modalId);
                                            OverlayModalParameters.DimmedBackgroundType dimmedBackgroundType = getDimmedBackgroundType(modalId);
                                            dimBackground(dimmedBackgroundType);
                                        }
                                    }));
                } else {
                    OverlayModalParameters.DimmedBackgroundType dimmedBackgroundType = getDimmedBackgroundType(modalId);
                    dimBackground(dimmedBackgroundType);
                }

                if (isTouchToDismissEnabled(modalId)) {
                    setupOnTouchListener();
                }
            }
            // These must be updated after the checks above. The touch listener and
            // isTransitionAnimationEnabled read them afterwards.
            currentFragmentGeneratorReference = newFragmentGeneratorReference;
            currentNavigationLocation = location;
            if (AppCXWeblabConfig.isUIOrchestratorEnabled()) {
                // With the UI orchestrator on, this replaces the incremented elevation with the
                // highest elevation in the current program.
                newOverlayFragmentContainer.setElevation(AppCXUtils.getHighestElevationInCurrentProgram());
            }

            OverlayContainer curOverlayContainer = new OverlayContainer(
                    currentFragmentGeneratorReference,
                    currentNavigationLocation,
                    true,
                    currentElevation, newOverlayFragmentContainer,
                    blurredBackgroundId);
            ModalSwitchTransaction transaction;
            // In program mode the transaction targets this container's generated id. In the other
            // mode it always targets overlay_container, even when a new container was just
            // created.
            if (isModalAtProgramLevelEnabled) {
                transaction = new ModalSwitchTransaction(fragmentManager, newOverlayFragmentContainer.getId());
            } else {
                transaction = new ModalSwitchTransaction(fragmentManager, R.id.overlay_container);
            }
            // Bring in the new modal
            if (isTransitionAnimationEnabled()) {
                transaction.setAnimations(R.anim.transition_push_in, R.anim.transition_push_out);
            }
            // Activates the fragment and raises the visible flag before the record is pushed and
            // the transaction is committed.
            setVisibleInternal(true, transaction, curOverlayContainer);
            overlayContainerStack.push(curOverlayContainer);
            // Commits synchronously only for the T1 weblab treatment; otherwise the commit is
            // asynchronous. Both forms allow state loss.
            if (isSyncTransactionEnabled()) {
                transaction.commitNowAllowingStateLoss();
            } else {
                transaction.commitAllowingStateLoss();
            }

            // The button is inflated in a post, after the commit. Its click dismisses through the
            // modal service, using the id captured now.
            if (isCloseButtonEnabled(modalId)) {
                FrameLayout closeButtonParent = newOverlayFragmentContainer;
                closeButtonParent.post(() -> {
                    View.inflate(activity, R.layout.modal_close_button, closeButtonParent);
                    View closeButton = closeButtonParent.findViewById(R.id.close_button);
                    closeButton.setOnClickListener(v -> getModalServiceInternal().dismissModal(modalId));
                });
            }
            profiler.logEventEnd(ProfilerEvent.MODAL_OVERLAY_SHOW, modalId);
            return true;
        }
        return false;
    }

    /**
     * Targets whatever container the field holds when it is called. DARK and LIGHT animate to
     * their colour resources, and any other type, such as the NONE default, leaves the background
     * unchanged.
     */
    @VisibleForTesting
    void dimBackground(OverlayModalParameters.DimmedBackgroundType dimmedBackgroundType) {
        switch (dimmedBackgroundType) {
            case DARK:
                backgroundAnimator.animateToColor(newOverlayFragmentContainer,
                    activity.getColor(R.color.dark_overlay_background_color));
                break;
            case LIGHT:
                backgroundAnimator.animateToColor(newOverlayFragmentContainer,
                    activity.getColor(R.color.light_overlay_background_color));
                break;
            default:
                break;
        }
    }

    /**
     * Side effect: the new container replaces newOverlayFragmentContainer and becomes the target
     * of the next transaction.
     */
    @VisibleForTesting
    void createNewOverlayFragmentContainer() {
        newOverlayFragmentContainer = createNewFrameLayout();

        FrameLayout.LayoutParams overlayContainerLayout =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The generated id is what program-mode transactions and
        // removeNewOverlayContainerFromRootContainer use to address this container.
        newOverlayFragmentContainer.setId(View.generateViewId());
        newOverlayFragmentContainer.setLayoutParams(overlayContainerLayout);
        // The pre-increment happens before setElevation, so an elevation of 5 gives this container
        // 6 and leaves the field at 6.
        newOverlayFragmentContainer.setElevation(currentElevation += 1.0F);
        newOverlayFragmentContainer.setVisibility(View.VISIBLE);

        obtainParentRootView();
        // Add the new container to the parent root view.
        parentRootView.addView(newOverlayFragmentContainer);
        // Invalidate the root view so that the new container is drawn.
        newOverlayFragmentContainer.getRootView().invalidate();
    }

    @VisibleForTesting
    FrameLayout createNewFrameLayout() {
        return new FrameLayout(activity);
    }

    @Override
    public void clearOverlay() {
        // The modal id is taken from the top record before the loop empties the stack.
        if (overlayContainerStack != null && !overlayContainerStack.isEmpty()) {
            String modalId = getModalId(overlayContainerStack.peek().navigationLocation);
            profiler.logInstantEvent(ProfilerEvent.MODAL_OVERLAY_CLEAR, modalId);
            // Each record holds visible = true, so every setVisible(false, true) call pops one
            // record and the loop ends. With hideForLater set, fragments are hidden rather than
            // removed.
            while (!overlayContainerStack.isEmpty()) {
                setVisible(false, true);
            }
        }
        currentFragmentGeneratorReference = null;
        currentNavigationLocation = null;

        // rootView is null when attachToRoot never ran; in that case the elevation keeps its last
        // value.
        if (this.rootView == null) {
            Log.i(RETAIL_MIGRATION_TAG, this.getClass().getName() + "@" + Integer.toHexString(hashCode()) + ": No rootView");
        } else {
            currentElevation = this.rootView.getElevation();
        }
        visible = false;
        newOverlayFragmentContainer = this.rootView;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Public hide path: with hideForLater false, the top fragment is removed rather than hidden.
     */
    @Override
    public void setVisible(boolean visible) {
        setVisible(visible, false);
    }

    /**
     * Acts only on the top record. It returns without change when the stack is empty or the record
     * already matches the requested state.
     */
    @VisibleForTesting
    void setVisible(boolean visible, boolean hideForLater) {
        if (overlayContainerStack.isEmpty()) {
            return;
        }
        OverlayContainer curOverlayContainer = overlayContainerStack.peek();
        if (visible == curOverlayContainer.visible) {
            return;
        }
        // The record is popped before any cleanup, so the stack already reflects the hide while
        // the animations run.
        overlayContainerStack.pop();
        String modalId = getModalId(curOverlayContainer.navigationLocation);
        // Attaches both arguments to the profiler span.
        profiler.logEventStart(ProfilerEvent.MODAL_OVERLAY_SET_VISIBILITY, modalId, new HashMap<String, Object>() {{
            put("VISIBLE", visible);
            put("HIDEFORLATER", hideForLater);
        }});

        // Targets the popped record's own container, not the current target container.
        ModalSwitchTransaction transaction =
                new ModalSwitchTransaction(fragmentManager, curOverlayContainer.newOverlayFragmentContainer.getId());

        // Dismiss the current modal only if needed
        if (!visible) {
            // Animate the dialog out
            backgroundAnimator.animateToColor(
            curOverlayContainer.newOverlayFragmentContainer,
            // Animate from current color to 0 for transparency
            0,
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Remove the background color only when the animation ends.
                    curOverlayContainer.newOverlayFragmentContainer.setBackgroundResource(0);
                }
            });

            // Remove blurred background with fade-out animation
            if (curOverlayContainer.blurredBackgroundId != -1) {
                View blurredBackground = curOverlayContainer.newOverlayFragmentContainer
                    .findViewById(curOverlayContainer.blurredBackgroundId);
                if (blurredBackground != null) {
                    Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.blur_fade_out);
                    blurredBackground.startAnimation(fadeOut);
                    curOverlayContainer.newOverlayFragmentContainer.removeView(blurredBackground);
                }
                // Reset so a later hide of the same record does not search for the view again.
                curOverlayContainer.blurredBackgroundId = -1;
            }

            // Elements other than modal should become clickable after modal is dismissed.
            if (!AppCXWeblabConfig.isAccessibilityOrchestratorEnabled()) {
                // Replaces the raw listener from setupOnTouchListener with one that consumes
                // nothing; the accessibility path is undone in unregisterFromAppCX instead.
                curOverlayContainer.newOverlayFragmentContainer.setOnTouchListener((v, event) -> false);
            }

            // Remove close button when modal dismisses
            View closeButtonContainer = curOverlayContainer.newOverlayFragmentContainer
                    .findViewById(R.id.close_button_container);
            if (closeButtonContainer != null) {
                curOverlayContainer.newOverlayFragmentContainer
                    .removeView(closeButtonContainer);
            }

            // Uses currentFragmentGeneratorReference, the most recently shown generator, to decide
            // on pop animations.
            if (isTransitionAnimationEnabled()) {
                // Set the transition pop-in and pop-out animations
                transaction.setAnimations(R.anim.transition_pop_in, R.anim.transition_pop_out);
            }
        }
        setVisibleInternal(visible, transaction, curOverlayContainer, hideForLater);
        // Always commits asynchronously here, unlike showOverlay, which may commit synchronously.
        transaction.commitAllowingStateLoss();
        // The view is detached right after the commit is scheduled.
        removeNewOverlayContainerFromRootContainer(curOverlayContainer);
        profiler.logEventEnd(ProfilerEvent.MODAL_OVERLAY_SET_VISIBILITY, modalId);
    }

    @VisibleForTesting
    void removeNewOverlayContainerFromRootContainer(OverlayContainer curOverlayContainer) {
        if (parentRootView == null) {
            return;
        }

        if (isModalAtProgramLevelEnabled) {
            if (curOverlayContainer.newOverlayFragmentContainer.getId() != rootView.getId()) {
                parentRootView.removeView(curOverlayContainer.newOverlayFragmentContainer);
            }
        } else {
            if (curOverlayContainer.newOverlayFragmentContainer.getId() != R.id.overlay_container) {
                parentRootView.removeView(curOverlayContainer.newOverlayFragmentContainer);
            }
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return fragment;
    }

    /**
     * Showing path: hideForLater only matters when hiding, so it is passed as false.
     */
    private void setVisibleInternal(boolean visible, ModalSwitchTransaction transaction, OverlayContainer curOverlayContainer) {
        setVisibleInternal(visible, transaction, curOverlayContainer, false);
    }

    /**
     * A null generator skips all fragment work; only the visible flag may still change.
     */
    private void setVisibleInternal(boolean visible, ModalSwitchTransaction transaction, OverlayContainer curOverlayContainer, boolean hideForLater) {
        FragmentGenerator fragmentGenerator = curOverlayContainer.fragmentGenerator;
        NavigationLocation navigationLocation = curOverlayContainer.navigationLocation;
        if (fragmentGenerator != null) {
            boolean isAccessibilityOrchestratorEnabled = AppCXWeblabConfig.isAccessibilityOrchestratorEnabled();
            if (visible) {
                // Only when there is a registered fragmentGenerator and a navigationLocation present can we activate it locally
                if (navigationLocation != null) {
                    fragment = fragmentGenerator.activate(activity, transaction, navigationLocation);

                    if (isAccessibilityOrchestratorEnabled) {
                        curOverlayContainer.registerToAppCX();
                    }
                }
            } else {
                // Hide the fragment for later or remove it
                if (hideForLater) {
                    // Hiding keeps the fragment for later reuse; removing discards it.
                    fragmentGenerator.hide(transaction);
                } else {
                    fragmentGenerator.remove(transaction, false);
                }

                if (isAccessibilityOrchestratorEnabled) {
                    curOverlayContainer.unregisterFromAppCX();
                }

                fragment = null;
            }
        }

        // This only raises the flag, never lowers it; only clearOverlay lowers it.
        if (visible && !this.visible) {
            this.visible = true;
        }
    }

    @Override
    public String toString() {
        // Identifies this extension by the overlay controller's standard name.
        return StandardChromeExtension.OVERLAY_CONTROLLER.toString();
    }

    @Override
    public boolean couldBeHidden() {
        return true;
    }

    @VisibleForTesting
    void setVisibleForTest(boolean visible) {
        this.visible = visible;
    }

    /**
     * The accessibility path makes the container focusable and dismisses through a click. The
     * other path handles raw touches on the container.
     */
    @VisibleForTesting
    void setupOnTouchListener() {
        if (AppCXWeblabConfig.isAccessibilityOrchestratorEnabled()) {
            newOverlayFragmentContainer.setFocusable(true);
            newOverlayFragmentContainer.setOnClickListener((v) -> dismissCurrentModal());
        } else {
            newOverlayFragmentContainer.setOnTouchListener((v, event) -> {
                // Consuming ACTION_DOWN is what lets the container receive the ACTION_UP of the
                // same gesture. Other actions, such as moves, return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.performClick();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The id is resolved when the touch happens, from the most recently shown
                    // location, not from the one current when the listener was installed.
                    String modalId = getModalId(currentNavigationLocation);
                    ModalService modalService = getModalServiceInternal();
                    if (modalService.isOpen(modalId)) {
                        modalMetrics.log(ModalMetrics.TOUCH_TO_DISMISS, modalId);
                        modalService.dismissModal(modalId);
                        return true;
                    }
                }
                return false;
            });
        }
    }

    @VisibleForTesting
    void dismissCurrentModal() {
        // Does nothing when the service no longer reports the modal open, so repeated clicks log
        // and dismiss at most once per open modal.
        String modalId = getModalId(currentNavigationLocation);
        ModalService modalService = getModalServiceInternal();
        if (modalService.isOpen(modalId)) {
            modalMetrics.log(ModalMetrics.TOUCH_TO_DISMISS, modalId);
            modalService.dismissModal(modalId);
        }
    }

    /**
     * Returns false when no generator is current. A missing bundle is treated as empty, and a
     * missing key reads as null, which is not NONE. So an absent setting enables animations, and
     * only an explicit NONE disables them.
     */
    private boolean isTransitionAnimationEnabled() {
        if (currentFragmentGeneratorReference == null) {
            return false;
        }
        Bundle bundle = currentFragmentGeneratorReference.getParameters();
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle.getSerializable("ui.transition") != UiTransition.NONE;
    }

    /**
     * Yields "" both for a null location and for a null group name, so callers never get null.
     */
    private String getModalId(NavigationLocation location) {
        if (location == null) {
            return "";
        }
        return Optional.ofNullable(location.getNavigationStackInfo().getNavigationGroupName()).orElse("");
    }

    /**
     * Defaults to false when the modal has no configuration or its parameters are not overlay
     * parameters; the sibling helpers below follow the same rule.
     */
    private boolean isTouchToDismissEnabled(String modalId) {
        return getModalParameters(modalId)
            .map(OverlayModalParameters::isTouchToDismissEnabled)
            .orElse(false);
    }

    private boolean isCloseButtonEnabled(String modalId) {
        return getModalParameters(modalId)
            .map(OverlayModalParameters::isCloseButtonEnabled)
            .orElse(false);
    }

    /**
     * Defaults to NONE, which dimBackground treats as no dimming.
     */
    private OverlayModalParameters.DimmedBackgroundType getDimmedBackgroundType(String modalId) {
        return getModalParameters(modalId)
            .map(OverlayModalParameters::getDimmedBackgroundType)
            .orElse(OverlayModalParameters.DimmedBackgroundType.NONE);
    }

    private boolean isBlurredBackgroundEnabled(String modalId) {
        return getModalParameters(modalId)
            .map(OverlayModalParameters::isBlurredBackgroundEnabled)
            .orElse(false);
    }

    /**
     * Returns a value only when a configuration exists and its layout parameters are
     * OverlayModalParameters.
     */
    private Optional<OverlayModalParameters> getModalParameters(String modalId) {
        ModalConfiguration config = getModalServiceInternal().getModalConfiguration(modalId);
        if (config == null) {
            return Optional.empty();
        }

        ModalLayoutParameters params = config.getParameters();
        if (params instanceof OverlayModalParameters) {
            return Optional.of((OverlayModalParameters) params);
        }
        return Optional.empty();
    }

    private ModalServiceInternal getModalServiceInternal() {
        // The cast throws if the registered ModalService is not a ModalServiceInternal.
        return (ModalServiceInternal) ShopKitProvider.getService(ModalService.class);
    }

    /**
     * Looks the parent up at most once. In program mode attachToRoot has already set it, so the
     * overlay_container lookup is skipped.
     */
    private void obtainParentRootView() {
        if (parentRootView == null) {
            View overlayContainer = activity.findViewById(R.id.overlay_container);
            parentRootView = (CoordinatorLayout) overlayContainer.getParent();
        }
    }

    @VisibleForTesting
    boolean isBlurAvailable() {
        // RenderEffect was added at API level 31 (S), so blur is offered only from that level on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    @VisibleForTesting
    boolean isSyncTransactionEnabled() {
        WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
        String commitNowTreatment =
                weblabService.getTreatmentWithTrigger("EXI_MDL_ANDROID_COMMIT_NOW_1191113",
                        "default");
        return "T1".equals(commitNowTreatment);
    }
}
