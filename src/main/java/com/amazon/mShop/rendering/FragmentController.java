/*
 * Turns navigation state change events into fragment switches inside one container view, and keeps
 * the top scrollable bar in step with the visible web view's scroll position. updateUI chooses a
 * transaction builder by event type. beginTransaction activates the target location's
 * FragmentGenerator, hides the previous generator, queues eviction of stale locations and makes
 * the new generator current. updateUI then notifies the incoming fragment, commits synchronously
 * and moves the scroll listener to the new web view. attachToRoot must run before updateUI, since
 * the fragment manager, context and container all come from it. The generator, evictor and last
 * event are shared between these paths and the memory-trim and removal callbacks.
 */
package com.amazon.mShop.rendering;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.mShop.appCX.rendering.AppCXProgram;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomTabs.BottomTabsBarService;
import com.amazon.mShop.bottomTabs.NavigationEventAwareFragment;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.extensions.ChromeExtensionActivityCallbacks;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManager;
import com.amazon.mShop.chrome.extensions.RootViewBindable;
import com.amazon.mShop.chrome.extensions.StandardChromeExtension;
import com.amazon.mShop.chrome.extensions.UpdateBeforeFragmentChangedListener;
import com.amazon.mShop.chrome.extensions.UpdateNotificationSource;
import com.amazon.mShop.chrome.layout.LayoutBehaviorProvider;
import com.amazon.mShop.chrome.layout.UIController;
import com.amazon.mShop.chrome.util.AccessibilityUtils;
import com.amazon.mShop.debug.DebugSettings;
import com.amazon.mShop.gno.LogMetricsUtil;
import com.amazon.mShop.rendering.api.UiTransition;
import com.amazon.mShop.rendering.fragments.NavigationLocationEvictor;
import com.amazon.mShop.ui.OnScrollChangeListenerCompat;
import com.amazon.mShop.web.InteractionWebFragment;
import com.amazon.mShop.web.MShopWebBaseFragment;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mShop.web.MShopWebViewContainer;
import com.amazon.mShop.web.NestedScrollingChildWebView;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Collection;
import java.util.Deque;
import java.util.List;

import org.json.JSONObject;

/**
 * The implemented callback interfaces let the chrome extension manager query the current fragment
 * and event, request location removal and forward memory-trim signals.
 */
@Keep
public class FragmentController implements
        UIController,
        RootViewBindable,
        ScrollableController,
        ChromeExtensionManager.ChromeExtensionManagerAware,
        FragmentSwitchView,
        OnScrollChangeListenerCompat,
        ChromeExtensionActivityCallbacks.GetCurrentFragment,
        ChromeExtensionActivityCallbacks.GetCurrentNavigationStateChangeEvent,
        ChromeExtensionActivityCallbacks.RemoveNavigationLocations,
        ChromeExtensionActivityCallbacks.OnTrimMemory,
        UpdateNotificationSource{
    private static final String FRAGMENT_COUNT_METRIC_NAME = "AmazonAppAndroid";
    /**
     * Suffix of the ref marker logged as "cxi_remove_loc_fail" when queuing evicted locations
     * throws.
     */
    private static final String REMOVE_IN_MEMORY_LOCATION_FAIL_METRICS = "remove_loc_fail";
    /**
     * A group name containing this substring is treated as a store-mode group. The depth marker
     * uses the whole group name, and the count marker strips the substring out.
     */
    public static final String STORE_MODES = "storeModes";

    /**
     * Prefix of every ref marker built in this class, joined to the rest with underscores.
     */
    public static final String CXI_TAG = "cxi";
    /**
     * Replaces a null group name in FragmentRefMarkers, giving markers such as "cxi_unknown_00p".
     */
    public static final String UNKNOWN_GROUP_NAME = "unknown";
    /**
     * Tab id used in depth markers when the stack name does not resolve to a BottomTabStack.
     */
    private static final String UNKNOWN_TAB_ID = "un";

    // Histogram settings for the fragment count ref markers
    private static final Integer STACK_DEPTH_METRIC_HISTOGRAM_MAX_BUCKETS = 5;
    /**
     * Buckets of 10 fragments, capped at 5, give suffixes "00p" to "50p". For example, 37
     * fragments give 37/10 = 3, so "30p", and 120 give min(12, 5) = 5, so "50p".
     */
    private static final Integer STACK_DEPTH_METRIC_HISTOGRAM_BUCKET_SIZE = 10;

    private static final String TAG = FragmentController.class.getSimpleName();
    /**
     * Passed as both the enter and exit animation when a switch should not animate.
     */
    private static final int NO_ANIMATION_RES_ID = 0;

    /**
     * Read directly only when the extension manager is an AppCXProgram. Otherwise the bar
     * controllers are reached through the extension manager's execute.
     */
    @Nullable
    private TopScrollableBarController mTopScrollableBarController;
    private Context mContext;
    /**
     * Set by attachToRoot. While it is null, updateUI skips all fragment work.
     */
    ViewGroup mFragmentContainer;
    FragmentManager mFragmentManager;
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Generator of the location now on screen. Its fragment tag is how getCurrentFragment finds
     * the visible fragment, and beginTransaction replaces it as its last step.
     */
    private FragmentGenerator mCurrentGenerator;
    /**
     * Created lazily by the first transaction whose event carries a state snapshot. Until then,
     * evictLocations does nothing.
     */
    NavigationLocationEvictor mNavigationLocationEvictor;
    /**
     * Last event whose transaction was committed. Events that build no transaction leave it
     * unchanged.
     */
    private NavigationStateChangeEvent mCurrentNavigationStateChangeEvent;
    /**
     * Notified at the end of every updateUI that runs with a container attached, whether or not a
     * transaction was built.
     */
    private Publisher mPublisher;

    private ChromeExtensionManager mChromeExtensionManager;

    @Override
    public void setChromeExtensionManager(ChromeExtensionManager chromeExtensionManager) {
        mChromeExtensionManager = chromeExtensionManager;
    }

    public void setTopScrollableBarController(TopScrollableBarController controller) {
        mTopScrollableBarController = controller;
    }

    @Nullable
    TopScrollableBarController getTopScrollableBarController() {
        return mTopScrollableBarController;
    }

    /**
     * Delegates with the top bar update enabled, so before-change listeners always run on this
     * path.
     */
    @Override
    public void updateUI(NavigationStateChangeEvent state) {
        updateUI(state, false);
    }

    /**
     * Performs one navigation step: apply layout behavior, build the event-specific transaction,
     * then swap scroll listeners and commit around it. The true flag only suppresses the
     * before-change listeners; the rest of the switch still happens.
     */
    public void updateUI(
            NavigationStateChangeEvent state,
            boolean withoutTopScrollableBarStateUpdate) {
        if (mFragmentContainer != null) {
            // Listeners run before any fragment change, so they see the outgoing fragment still in
            // place.
            if (!withoutTopScrollableBarStateUpdate) {
                mChromeExtensionManager.execute(
                        UpdateBeforeFragmentChangedListener.class,
                        listener -> listener.updateUIBeforeFragmentChanges(state));
            }

            NavigationLocation location = state.getFinalNavigationState().getLocation();
            // Container layout is adjusted for the target location before the transaction, so the
            // incoming fragment is laid out under the new behavior.
            LayoutBehaviorProvider.INSTANCE.applyLayoutBehaviorForFragmentContainer(
                    location, mFragmentContainer, mContext);

            boolean hasTransition = state.getMetadata(
                    "ui.transition", UiTransition.class) != UiTransition.NONE;
            // The location carries its own "ui.transition" value, which can veto an animation the
            // event asks for.
            Bundle locationBundle = FragmentHelper.getBundleFromNavigationLocation(location);

            // Animate only if both the event and the location ask for a transition
            boolean isAnimationEnabled = hasTransition
                    && locationBundle.getSerializable("ui.transition") != UiTransition.NONE;

            // Stays null for event types not handled below. Nothing is then committed and the
            // current event is kept, but the publisher and accessibility focus are still updated.
            BackgroundTransaction transaction = null;
            // Captured before any begin call, because beginTransaction replaces mCurrentGenerator,
            // and afterwards getCurrentFragment would return the incoming fragment.
            Fragment outgoingFragment = getCurrentFragment();

            switch (state.getEventType()) {
                case PUSH:
                    // Only pushes log markers. Both are logged before the commit, so the fragment
                    // count excludes the fragment being pushed.
                    logRefMarkerForUserDepth(state);
                    logRefMarkerFragmentCount(state);
                    transaction = beginPushTransaction(state, isAnimationEnabled);
                    break;
                case REPLACE_TOP:
                    transaction = beginReplaceTopTransaction(state, isAnimationEnabled);
                    break;
                case POP:
                case POP_TO_ROOT:
                // Deleting a stack reuses the pop animations.
                case STACK_DELETE:
                    transaction = beginPopTransaction(state, isAnimationEnabled);
                    break;
                case STACK_SELECTION_UPDATE:
                case GROUP_DELETE:
                    // These two event types never animate, whatever the transition flags say.
                    transaction = beginNoAnimationTransaction(state);
            }

            if (transaction != null) {
                if (DebugSettings.isDebugEnabled()) {
                    Log.d(TAG, "Displaying " + state.getFinalNavigationState().getLocation());
                }

                // Detaching the scroll listener before the fragment transaction
                MShopWebView outgoingWebView = findWebViewFromFragment(outgoingFragment);
                if (outgoingWebView != null) {
                    // Removed so that scroll events from the outgoing web view no longer drive the
                    // top bar once it is hidden.
                    outgoingWebView.removeOnScrollChangeListenerCompat(this);
                }

                // beginTransaction has already made the incoming location's generator current, so
                // this lookup resolves against the new generator, not the one being replaced.
                Fragment currentFragment = mCurrentGenerator.getFragment();
                if (currentFragment instanceof NavigationEventAwareFragment) {
                    ((NavigationEventAwareFragment) currentFragment).onNewNavigationEvent(state);
                }
                // Executes the transaction synchronously, even if the activity state has already
                // been saved, so the swap is finished before the listener is posted.
                transaction.commitNowAllowingStateLoss();

                // Attaching the main content's scroll listener to the current WebView after the
                // fragment transaction, posted through the container.
                mFragmentContainer.post(this::attachScrollListener);

                mCurrentNavigationStateChangeEvent = state;
            }

            if (mPublisher != null) {
                mPublisher.notifyUpdated();
            }
        }
        // Runs even when no container is attached or no transaction was built.
        invokeHandleAccessibilityFocus();
    }

    /**
     * Counts all fragments in the manager and logs the bucketed marker for the target location's
     * group. Any exception, such as missing stack info, is caught and logged, so metric failures
     * never stop a navigation. For example, 23 fragments give a "_20p" suffix.
     */
    void logRefMarkerFragmentCount(NavigationStateChangeEvent state) {
        try {
            List<Fragment> fragments = mFragmentManager.getFragments();
            // A null list counts as 0, which gives the "00p" bucket.
            Integer fragmentCount = fragments == null ? 0 : fragments.size();
            String groupName = state.getFinalNavigationState().getLocation().getNavigationStackInfo().getNavigationGroupName();
            FragmentRefMarkers fragmentRefMarkers = new FragmentRefMarkers(groupName, fragmentCount);

            LogMetricsUtil.getInstance().logRefMarker(
                    fragmentRefMarkers.getCountRangeRefMarker(),
                    null,
                    true);
        } catch (Exception e) {
            Log.d(TAG, "Unable to log Fragment count refMarkers due to exception: " + e.getMessage(), e);
        }
    }

    void logRefMarkerForUserDepth(NavigationStateChangeEvent stateChangeEvent) {
        String stackName = stateChangeEvent.getFinalNavigationState().getStackName();
        Deque<NavigationLocation> deque = (Deque<NavigationLocation>) stateChangeEvent.getStateSnapshot().get(stackName);
        // Depth excludes the root, so a stack holding only its root reports 0. A stack missing
        // from the snapshot also reports 0.
        int stackDepth = deque != null ? deque.size() - 1 : 0;
        String groupName = stateChangeEvent.getFinalNavigationState().getLocation().getNavigationStackInfo().getNavigationGroupName();
        String refMarker = createTabDepthRefMarker(groupName, stackName, stackDepth);
        LogMetricsUtil.getInstance().logRefMarker(refMarker, null, true);
    }

    /**
     * Builds "cxi_<tab or group>_<depth>". Depths 0 to 9 stay exact, and 10 to 50 round down to
     * tens with a "p" suffix, so 27 gives 27/10*10 = 20 and "20p". Anything above 50 gives "50p".
     */
    String createTabDepthRefMarker(String groupName, String stackName, int stackDepth) {
        String tabRefMarker;
        BottomTabStack tabStack = BottomTabStack.getStack(stackName);
        String tabId = tabStack == null ? UNKNOWN_TAB_ID : tabStack.getId();
        // Bottom-tab groups are identified by tab id. Store-mode groups use their full group name
        // instead.
        if (!groupName.contains(STORE_MODES)) {
            tabRefMarker = tabId;
        } else {
            tabRefMarker = groupName;
        }
        String depthRefMarker;
        if (stackDepth < 10) {
            depthRefMarker = Integer.toString(stackDepth);
        } else if (stackDepth <= 50) {
            depthRefMarker = stackDepth / 10 * 10 + "p";
        } else {
            depthRefMarker = "50p";
        }
        return CXI_TAG + "_" + tabRefMarker + "_" + depthRefMarker;
    }

    @Override
    public int getRootViewId() {
        return R.id.fragment_switch_view_container;
    }

    @Override
    public void attachToRoot(ViewGroup rootView, Context context) {
        mFragmentContainer = rootView;
        // The context must be a FragmentActivity, otherwise the cast throws.
        mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        mContext = context;
    }

    @Override
    public Fragment getCurrentFragment() {
        if (mCurrentGenerator != null) {
            // Looked up by tag, so this returns null if the generator's fragment was never added
            // or has been removed.
            return mFragmentManager.findFragmentByTag(mCurrentGenerator.getFragmentTag());
        }
        return null;
    }

    @Override
    public NavigationStateChangeEvent getCurrentNavigationStateChangeEvent() {
        return mCurrentNavigationStateChangeEvent;
    }

    @Override
    public String toString() {
        return StandardChromeExtension.FRAGMENT_CONTROLLER.toString();
    }

    @Override
    public void scrollToTop(BottomTabStack bottomTabStack, boolean animate) {
        // Web fragments scroll their web view, SSNAP fragments receive a dispatched event, and
        // other fragment types are ignored.
        if(getFragmentSwitchView() != null) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof MShopWebBaseFragment) {
                MShopWebBaseFragment webBaseFragment = (MShopWebBaseFragment) fragment;
                scrollToWebViewTop(webBaseFragment, animate);
            } else if (fragment instanceof SsnapFragment) {
                scrollToSsnapPageTop(bottomTabStack);
            }
        }
        else
        {
            Log.d(TAG, "FragmentController returned null fragmentSwitchView");
        }
    }

    /**
     * Fetch top of webview state
     * @return whether the current fragment's web view is scrolled to the top
     */
    public boolean isWebViewOnTop() {
        FragmentSwitchView fragmentSwitchView = getFragmentSwitchView();
        if(fragmentSwitchView != null) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof MShopWebBaseFragment) {
                MShopWebBaseFragment webBaseFragment = (MShopWebBaseFragment) fragment;
                if(webBaseFragment.getContainer() != null) {
                    View  webView = webBaseFragment.getContainer().getWebView();
                    // Returns false when there is no web fragment, container or web view.
                    // Otherwise it reports true only at scroll offset 0.
                    return webView != null && webView.getScrollY() == 0;
                }

            }
        }
        return false;
    }

    private void scrollToWebViewTop(MShopWebBaseFragment mShopWebBaseFragment, boolean animate) {
            if (mShopWebBaseFragment.getContainer() != null) {
                MShopWebView webView = mShopWebBaseFragment.getContainer().getWebView();
                if (webView != null) {
                    // ObjectAnimator for scrolling to top.
                    ObjectAnimator scrollViewToTopAnimation = ObjectAnimator.ofInt(
                            webView,
                            "scrollY",
                            0
                    );

                    // The post runs the scroll on the web view's thread after pending work. The
                    // animator is only started when animate is true; otherwise it jumps straight
                    // to 0.
                    webView.post(() -> {
                        webView.flingScroll(0,0);
                        if (animate) {
                            scrollViewToTopAnimation.start();
                        } else {
                            webView.scrollTo(0,0);
                        }
                    });

                }
            }
    }

    private void scrollToSsnapPageTop(BottomTabStack bottomTabStack) {
        SsnapService service = ShopKitProvider.getService(SsnapService.class);
        BottomTabsBarService bottomTabsBarService = ShopKitProvider.getService(BottomTabsBarService.class);
        // A null name means the tab has no scroll-to-top event, and then nothing is dispatched.
        String scrollToTopEventName = bottomTabsBarService.getScrollToTopEventName(bottomTabStack);
        if (scrollToTopEventName != null) {
            // The event carries only its name, with no data payload.
            Dispatcher.Event event = new Dispatcher.Event() {
                @Override
                public String getName() {
                    return scrollToTopEventName;
                }

                @Override
                @Nullable
                public JSONObject getData() {
                    return null;
                }
            };

            service.getDispatcher().dispatchEvent(event);
        }

    }

    @Deprecated
    public FragmentSwitchView getFragmentSwitchView() {
        // Returns this controller itself.
        return this;
    }

    /**
     * Registers this controller on the current web view, then syncs the bar without animation. It
     * stays expanded while scrollY is at most the total scroll range. For example, with a range of
     * 150, scrollY 100 expands the bar and scrollY 400 collapses it.
     */
    void attachScrollListener() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MShopWebBaseFragment) {
            MShopWebBaseFragment mShopWebBaseFragment = (MShopWebBaseFragment) fragment;
            if (mShopWebBaseFragment.getContainer() != null) {
                MShopWebView webView = mShopWebBaseFragment.getContainer().getWebView();
                if (webView != null) {
                    webView.setOnScrollChangeListenerCompat(this);
                    // AppCX uses the single directly set controller. Other managers apply the
                    // update to every TopScrollableBarController they hold.
                    if (mChromeExtensionManager instanceof AppCXProgram) {
                        TopScrollableBarController controller = mTopScrollableBarController;
                        if (controller == null) {
                            return;
                        }
                        controller.setExpanded(
                                webView.getScrollY() <= mTopScrollableBarController.getTotalScrollRange(),
                                false
                        );
                    } else {
                        mChromeExtensionManager.execute(
                                TopScrollableBarController.class,
                                c -> c.setExpanded(
                                        webView.getScrollY() <= c.getTotalScrollRange(),
                                        false
                                )
                        );
                    }
                } else {
                    Log.d(TAG, "WebView is null, not attaching the scroll listner");
                }
            } else {
                Log.d(TAG, "mShopWebBaseFragment container is null, not attaching the scroll listner");
            }
        }
    }

    /**
     * Mirror of attachScrollListener for the current web view. It is used when accessibility takes
     * over web view focus.
     */
    void detachScrollListener() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MShopWebBaseFragment) {
            MShopWebBaseFragment mShopWebBaseFragment = (MShopWebBaseFragment) fragment;
            if (mShopWebBaseFragment.getContainer() != null) {
                if (mShopWebBaseFragment.getContainer().getWebView() != null) {
                    mShopWebBaseFragment.getContainer().getWebView().removeOnScrollChangeListenerCompat(this);
                } else {
                    Log.d(TAG, "WebView is null, not detaching the scroll listner");
                }
            } else {
                Log.d(TAG, "mShopWebBaseFragment container is null, not detaching the scroll listner");
            }
        }
    }

    @Override
    public void onScrollChange(
            View v,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY
    ) {
        // Assumes the source is a NestedScrollingChildWebView; any other view makes the cast
        // throw.
        boolean isScrolling = ((NestedScrollingChildWebView) v).isScrolling();
        // The bar is re-expanded, with animation, only once scrolling has stopped exactly at the
        // top. Positions other than 0 never collapse it here.
        if (!isScrolling) {
            if (scrollY == 0) {
                if (mChromeExtensionManager instanceof AppCXProgram) {
                    TopScrollableBarController controller = mTopScrollableBarController;
                    if (controller == null) {
                        return;
                    }

                    controller.setExpanded(true, true);
                } else {
                    mChromeExtensionManager.execute(
                            TopScrollableBarController.class,
                            c -> c.setExpanded(true, true)
                    );
                }
            }
        }
    }

    /**
     * Pushes slide in with the push animations when enabled, otherwise they switch instantly.
     */
    SwitchTransaction beginPushTransaction(
            NavigationStateChangeEvent state,
            boolean isAnimationEnabled) {
        if (isAnimationEnabled) {
            return beginTransaction(state,
                    R.anim.transition_push_in,
                    R.anim.transition_push_out);
        } else {
            return beginNoAnimationTransaction(state);
        }
    }

    /**
     * Replacing the top location cross-fades when animation is enabled.
     */
    SwitchTransaction beginReplaceTopTransaction(
            NavigationStateChangeEvent state,
            boolean isAnimationEnabled) {

        if (isAnimationEnabled) {
            return beginTransaction(state,
                    R.anim.fade_in,
                    R.anim.fade_out);
        } else {
            return beginNoAnimationTransaction(state);
        }
    }

    /**
     * Shared by pop, pop-to-root and stack delete events.
     */
    SwitchTransaction beginPopTransaction(
            NavigationStateChangeEvent state,
            boolean isAnimationEnabled) {
        if (isAnimationEnabled) {
            return beginTransaction(state,
                    R.anim.transition_pop_in,
                    R.anim.transition_pop_out);
        } else {
            return beginNoAnimationTransaction(state);
        }
    }

    SwitchTransaction beginNoAnimationTransaction(NavigationStateChangeEvent state) {
        return beginTransaction(state, NO_ANIMATION_RES_ID, NO_ANIMATION_RES_ID);
    }

    /**
     * Not bound to the container id; used only for removals that do not switch the visible
     * fragment.
     */
    BackgroundTransaction beginBackgroundTransaction() {
        return new BackgroundTransaction(mFragmentManager);
    }

    /**
     * Returns a transaction with the animations set and the target generator's work queued. When
     * the navigable is not a FragmentGenerator, the transaction comes back with only animations,
     * and the current generator is left as it was.
     */
    SwitchTransaction beginTransaction(
            NavigationStateChangeEvent state,
            int enterAnimation,
            int exitAnimation
    ) {
        SwitchTransaction transaction =
                new SwitchTransaction(mFragmentManager, getRootViewId());

        transaction.setAnimations(enterAnimation, exitAnimation);
        NavigationLocation location = state.getFinalNavigationState().getLocation();

        if (!(location.getNavigable() instanceof FragmentGenerator)) {
            Log.e(TAG, "Failed to activate the fragment for " + state);
            return transaction;
        }

        FragmentGenerator generator = (FragmentGenerator) location.getNavigable();

        generator.activate(mContext, transaction, location);

        // The previous generator is hidden only if it is a different instance with a different
        // tag. Generators sharing a tag resolve to the same fragment, so hiding would hide the
        // incoming one.
        if (mCurrentGenerator != null
                && mCurrentGenerator != generator
                && !mCurrentGenerator.getFragmentTag().equals(generator.getFragmentTag())) {
            mCurrentGenerator.hide(transaction);
        }

        // Without a snapshot there is no stack depth, so visit tracking and eviction are skipped
        // for this step.
        if (state.getStateSnapshot() != null) {
            String stackName = state.getFinalNavigationState().getStackName();
            // Depth excludes the root, matching the depth ref marker.
            int stackDepth =  ((Deque<?>) state.getStateSnapshot().get(stackName)).size() - 1;
            if(mNavigationLocationEvictor == null) {
                mNavigationLocationEvictor = new NavigationLocationEvictor();
            }
            mNavigationLocationEvictor.visitLocation(location, stackDepth, stackName);
            Collection<NavigationLocation> navigationLocations =
                    mNavigationLocationEvictor.locationsEligibleForEviction();
             // Removals go into the switch transaction, so they commit together with the new
             // fragment.
             try {
                //evictable locations are unneeded fragments that need to be removed from the
                //fragment manager
                 removeNavigationLocationInTransaction(
                         navigationLocations,
                         transaction,
                         /* removeOnlyIfEnabled= */ true);

                 // Locations are forgotten only after they were queued. If queuing throws, they
                 // stay eligible for the next eviction pass.
                 mNavigationLocationEvictor.forgetLocations(navigationLocations);
            } catch(Exception ex){
                LogMetricsUtil.getInstance().logRefMarker(
                    CXI_TAG + "_" + REMOVE_IN_MEMORY_LOCATION_FAIL_METRICS,
                    null,
                    true);

                Log.e(TAG, "Failed to remove navigation locations from memory!", ex);
            }
        }

        // Set last, so the hide above still targeted the outgoing generator, and so updateUI's
        // later getFragment call resolves to the incoming one.
        mCurrentGenerator = generator;

        return transaction;
    }

    @Override
    public void removeNavigationLocations(Collection<NavigationLocation> locations) {
        try {
        //remove the locations in a separate background transaction.
            BackgroundTransaction transaction  = beginBackgroundTransaction();
            removeNavigationLocationInTransaction(
                    locations, transaction, false);

            transaction.commitNowAllowingStateLoss();
            mNavigationLocationEvictor.forgetLocations(locations);
        }catch(Exception ex ){
            Log.e(TAG, "Failed to remove navigation locations!", ex);
        }
    }

    private void removeNavigationLocationInTransaction(
            Collection<NavigationLocation> locations,
            BackgroundTransaction transaction,
            boolean removeOnlyIfEnabled){

        // Navigables that are not FragmentGenerators are skipped.
        for(NavigationLocation location: locations) {
            Navigable navigable = location.getNavigable();
            if (navigable instanceof FragmentGenerator) {
                ((FragmentGenerator) navigable).remove(transaction, removeOnlyIfEnabled);
            }
        }
    }

    @Override
    public void setPublisher(Publisher publisher) {
        mPublisher = publisher;
    }

    @Override
    public void OnTrimMemory(int level) {
        Log.d(TAG, ">>OnTrimMemory: " + level);
        evictLocations();
    }

    /**
     * Commits the background transaction even when queuing threw, so removals queued before the
     * exception still take effect.
     */
    void evictLocations() {
        BackgroundTransaction  transaction = beginBackgroundTransaction();
        if(mNavigationLocationEvictor != null) {
            Collection<NavigationLocation> locations =
                    mNavigationLocationEvictor.locationsEligibleForEviction();

            try {
                //evictable locations are unneeded fragments that need to be removed from the
                //fragment manager
                removeNavigationLocationInTransaction(
                        locations,
                        transaction,
                        /* removeOnlyIfEnabled = */ true);

                mNavigationLocationEvictor.forgetLocations(locations);
            } catch(Exception ex){
                LogMetricsUtil.getInstance().logRefMarker(
                        CXI_TAG + "_" + REMOVE_IN_MEMORY_LOCATION_FAIL_METRICS,
                        null,
                        true);

                Log.e(TAG, "Failed to remove navigation locations from memory!", ex);
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Detaching first means the top bar stops following this web view once it becomes focusable
     * for accessibility.
     */
    void enableWebViewFocusForAccessibility(MShopWebView webView) {
        detachScrollListener();
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
    }

    @Nullable
    MShopWebView findWebViewFromFragment(Fragment currentFragment) {
        if ((currentFragment instanceof MShopWebBaseFragment)) {
            MShopWebBaseFragment currentWebFragment = (MShopWebBaseFragment) currentFragment;
            MShopWebViewContainer container = currentWebFragment.getContainer();
            if (container != null) {
                return container.getWebView();
            }
        }
        return null;
    }

    /**
     * Throws until attachToRoot has supplied the container.
     */
    public Context getFragmentContainerContextForTesting() {
        if (mFragmentContainer == null) {
            throw new IllegalStateException("Fragment container is null");
        }
        return mFragmentContainer.getContext();
    }

    public void invokeHandleAccessibilityFocus(){
        Fragment fragment = this.getCurrentFragment();
        // Applies only when a fragment is visible and an accessibility service is enabled.
        // Destroyed web views are skipped.
        if (fragment != null && mFragmentContainer.getContext() != null && AccessibilityUtils.Companion.isAccessibilityServiceEnabled(mFragmentContainer.getContext())) {
            MShopWebView webView = findWebViewFromFragment(fragment);
            if(webView != null && !webView.isDestroyed()) {
                enableWebViewFocusForAccessibility(webView);
            }
        }
    }

    /**
     * FragmentRefMarkers generates countRangeRefMarkers for Fragments, which are logged on the metrics endpoint
     */
    public static class FragmentRefMarkers {
    /*
    AbsoluteCountRefMarker format: cxi_mShop_tabs
    CountRangeRefMarker format: cxi_mShop_tabs_30p
     */
        private String AbsoluteCountRefMarker;
        /**
         * Both markers are fixed in the constructor. The absolute one carries no bucket suffix.
         */
        private String CountRangeRefMarker;

        /**
         * @param groupName     name of the navigation group
         * @param fragmentCount number of fragments in the fragment manager
         */
        FragmentRefMarkers(
                String groupName,
                Integer fragmentCount) {

            String stackName = groupName == null ? UNKNOWN_GROUP_NAME : groupName;

            // The storeModes check comes first, so a name containing both substrings is stripped
            // rather than collapsed to "bottomTabs".
            if (stackName.contains(STORE_MODES)) {
                stackName = stackName.replace(STORE_MODES, "");
            } else if (stackName.contains("bottomTabs")) {
                // all bottom tab groups share one name
                stackName = "bottomTabs";
            }
            AbsoluteCountRefMarker = FragmentController.CXI_TAG + "_" + stackName;
            // The suffix is min(count/10, 5) followed by "0p". A count of 9 gives "00p", 10 gives
            // "10p", 49 gives "40p", and 50 or more gives "50p".
            CountRangeRefMarker = FragmentController.CXI_TAG +
                    "_" +
                    stackName +
                    "_" +
                    Math.min(
                            fragmentCount / STACK_DEPTH_METRIC_HISTOGRAM_BUCKET_SIZE,
                            STACK_DEPTH_METRIC_HISTOGRAM_MAX_BUCKETS) + "0p";
        }

        public String getCountRangeRefMarker() {
            return CountRangeRefMarker;
        }

        public String getAbsoluteCountRefMarker() {
            return AbsoluteCountRefMarker;
        }

    }

}
