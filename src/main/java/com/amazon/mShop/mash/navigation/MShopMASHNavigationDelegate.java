/*
 * Carries out MASH web navigation requests on the NavigationService fetched from ShopKitProvider,
 * turning back, forward, replace, bookmark, history and modal calls into push, pop, route and
 * remove operations on the current stack. A NavigationStateProvider supplies the current state,
 * stack snapshot and latest event, read afresh on each call. Bookmarks live in two static maps
 * shared by all instances, a "group:stack" map of name-to-location maps and its inverse from
 * location to names. Forward variants taking a Context try routing before pushing, and the
 * *AndReplace variants run the replace from the success callback of the preceding pop.
 */
package com.amazon.mShop.mash.navigation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.mash.api.MShopMASHJumpStartService;
import com.amazon.mShop.mash.api.WebViewData;
import com.amazon.mShop.modal.api.ModalConfiguration;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.api.layout.FullScreenModalLayout;
import com.amazon.mShop.modal.api.layout.FullScreenModalParameters;
import com.amazon.mShop.rendering.api.UiTransition;
import com.amazon.mShop.web.MShopModalWebFragment;
import com.amazon.mShop.web.MShopModalWebFragmentGenerator;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mShop.web.MShopWebMigrationFragment;
import com.amazon.mobile.mash.MASHWebFragment;
import com.amazon.mobile.mash.MASHWebViewClient;
import com.amazon.mobile.mash.api.MASHCordovaInterface;
import com.amazon.mobile.mash.api.NavStackSequence;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.error.NavigationStackError;
import com.amazon.mobile.mash.navigate.BlockingForwardCallback;
import com.amazon.mobile.mash.navigate.BlockingUserController;
import com.amazon.mobile.mash.navigate.FragmentStateHandlerProvider;
import com.amazon.mobile.mash.navigate.MASHNavigationDelegate;
import com.amazon.mobile.mash.navigate.NavigationFailedException;
import com.amazon.mobile.mash.transition.TransitionType;
import com.amazon.mobile.mash.urlrules.NavigationType;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.result.NavigationResult;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationState;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.platform.util.Log;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * MASH navigation delegate backed by the platform navigation service.
 */
public class MShopMASHNavigationDelegate implements MASHNavigationDelegate {
    private static final String TAG = MShopMASHNavigationDelegate.class.getSimpleName();
    private static final String METRIC_NAME_PREFIX = "USAGE_MBP_";

    /**
     * Bookmarks per navigation stack ("group:stack"), each mapping a bookmark name to its NavigationLocation.
     */
    private static final Map<String, Map<String, NavigationLocation>> BOOKMARK_LOCATIONS = new HashMap<>();

    /**
     * Set of bookmark names pointing at each NavigationLocation.
     */
    private static final Map<NavigationLocation, Set<String>> LOCATION_BOOKMARKS = new HashMap<>();

    /**
     * Handler for calls that need no follow-up: success does nothing and, through SuccessCallback,
     * errors are only logged under TAG.
     */
    private static final NavigationStateChangeResultHandler DEFAULT_HANDLER = new SuccessCallback() {
        @Override
        public void onSuccess(Bundle result) {
            // No-Op
        }
    };

    /**
     * Listener classes that are notified on pseudoforward and updateCanGoBack.
     */
    private static final List<String> NAV_LISTENER_ACCESS_LIST = Arrays.asList(
        "com.amazon.mShop.rendering.NavigationListener", "com.amazon.mShop.rendering.StoreModesNavigationListener",
        "com.amazon.mShop.modal.n.ModalServiceNavigationListener"
    );

    /**
     * Source of the current navigation state, the per-stack snapshot and the latest state-change
     * event; stack size, bookmark and pseudoforward logic all read through it instead of caching.
     */
    private final NavigationStateProvider mNavigationStateProvider;
    /**
     * Yields the NavigationStateChangeEventListener instances registered for the extension point;
     * pseudoforward and updateCanGoBack filter them against the listener class-name list.
     */
    private final ExecutableFactory<NavigationStateChangeEventListener> mExecutableFactory;
    /**
     * Assigned only by jumpStartBlockingForward, each call replacing the previous controller; null
     * until then.
     */
    private BlockingUserController mBlockingUserController;
    /**
     * Web view client of the jump-started page, assigned only in jumpStartBlockingForward and only
     * when jump-start data came back.
     */
    private MASHWebViewClient mMashWebViewClient;

    /**
     * Default Constructor.
     */
    public MShopMASHNavigationDelegate() {
        // Wires a MASHNavigationStateChangeEventListener as state provider and a factory reading
        // the "class" attribute of the navigation-state-changed extension point; the second
        // constructor lets both be injected.
        this(new MASHNavigationStateChangeEventListener(), new ExecutableFactory<>("com.amazon.platform.navigation.navigation-state-changed", "class", NavigationStateChangeEventListener.class));
    }

    /**
     * Constructor with params.
     *
     * @param mNavigationStateProvider {@link NavigationStateProvider}
     * @param mExecutableFactory {@link ExecutableFactory<NavigationStateChangeEventListener>}
     */
    public MShopMASHNavigationDelegate(NavigationStateProvider mNavigationStateProvider, ExecutableFactory<NavigationStateChangeEventListener> mExecutableFactory) {
        this.mNavigationStateProvider = mNavigationStateProvider;
        this.mExecutableFactory = mExecutableFactory;
    }

    @Override
    public boolean canGoBack() {
        // Single-step case; since canGoBack(int) returns true for every non-negative count, this
        // is always true.
        return canGoBack(1);
    }

    @Override
    public boolean canGoBackToRoot() {
        // Returns true unconditionally, so the guard in goBackToRoot never throws.
        return true;
    }

    @Override
    public boolean canGoBack(final int backSteps) {
        // Negative counts are the only rejected input; any non-negative count, however large,
        // yields true.
        if (backSteps < 0) {
            throw new IllegalArgumentException("The back steps cannot be negative number!");
        }
        return true;
    }

    @Override
    public boolean canGoToBookmark(final String bookmark) {
        // Looks only at bookmarks of the stack holding the current location; as a side effect
        // getStackBookmarks creates an empty map for that stack if none existed.
        final Map<String, NavigationLocation> bookmarks = getCurrentStackBookmarks();
        return bookmarks.containsKey(bookmark);
    }

    @Override
    public void setBookmark(final String bookmarkName) {
        // Reassigning a name moves it: "cart" set at A and then at B removes "cart" from A's name
        // set, drops A's entry once that set is empty, then maps "cart" to B and adds it to B's
        // set, keeping both static maps inverse to each other.
        final NavigationState currentNavState = mNavigationStateProvider.getCurrentNavState();
        final NavigationLocation currLocation = currentNavState.getLocation();
        final Map<String, NavigationLocation> bookmarks = getCurrentStackBookmarks();

        // A location may carry several names; only this one name is detached from the old
        // location.
        NavigationLocation bookmarkLocation = bookmarks.get(bookmarkName);
        if (bookmarkLocation != null) {
            final Set<String> locationBookmarks = getLocationBookmarks(bookmarkLocation);
            locationBookmarks.remove(bookmarkName);
            if (locationBookmarks.isEmpty()) {
                LOCATION_BOOKMARKS.remove(bookmarkLocation);
            }
        }
        bookmarks.put(bookmarkName, currLocation);
        getLocationBookmarks(currLocation).add(bookmarkName);
    }

    private Map<String, NavigationLocation> getCurrentStackBookmarks() {
        final NavigationState currentNavState = mNavigationStateProvider.getCurrentNavState();
        final NavigationLocation currLocation = currentNavState.getLocation();
        return getStackBookmarks(currLocation);
    }

    /**
     * Get-or-create: an absent location gets a new empty set stored in LOCATION_BOOKMARKS, so
     * callers can add to the result directly.
     */
    private static Set<String> getLocationBookmarks(final NavigationLocation location) {
        Set<String> bookmarks = LOCATION_BOOKMARKS.get(location);
        if (bookmarks == null) {
            bookmarks = new HashSet<>();
            LOCATION_BOOKMARKS.put(location, bookmarks);
        }
        return bookmarks;
    }

    private static Map<String, NavigationLocation> getStackBookmarks(final NavigationLocation location) {
        // Key joins group and stack name with a colon, e.g. group "g" and stack "s" give "g:s"; a
        // null part is formatted as "null". Absent keys get a new empty map stored.
        final String locationKey = String.format("%s:%s", location.getNavigationGroupName(), location.getStackName());
        Map<String, NavigationLocation> bookmarks = BOOKMARK_LOCATIONS.get(locationKey);
        if (bookmarks == null) {
            bookmarks = new HashMap<>();
            BOOKMARK_LOCATIONS.put(locationKey, bookmarks);
        }
        return bookmarks;
    }

    /**
     * Returns null when the name is unknown in the current stack; goToBookmark and clearHistory
     * turn that into NavigationFailedException.
     */
    private NavigationLocation getNavigationLocation(final String bookmark) {
        final Map<String, NavigationLocation> bookmarks = getCurrentStackBookmarks();
        return bookmarks.get(bookmark);
    }

    /**
     * Drops every name pointing at the location from that location's stack map, then the reverse
     * entry; null input is ignored. Static, so it acts on the bookmarks shared by all instances.
     */
    static void removeBookmarkedLocation(final NavigationLocation location) {
        if (location != null) {
            getStackBookmarks(location).keySet().removeAll(getLocationBookmarks(location));
            LOCATION_BOOKMARKS.remove(location);
        }
    }

    @Override
    public boolean isEmpty() {
        // True only when the deque for the current location's stack has no entries; if the
        // snapshot has no deque under that name, stack.size() throws NullPointerException.
        return getCurrentStackSize() == 0;
    }

    private boolean goBack(final int backSteps, final NavigationStateChangeResultHandler handler) throws NavigationFailedException {
        // Guava's check throws IllegalArgumentException for negative counts before canGoBack is
        // consulted.
        Preconditions.checkArgument(backSteps >= 0);
        if (!canGoBack(backSteps)) {
            throw new NavigationFailedException("Cannot go back " + backSteps + " steps! Check canGoBack first.", NavigationStackError.BACK_AMOUNT_TOO_LARGE);
        }
        final NavigationStackInfo info = NavigationStackInfo.CURRENT;

        // Only the last pop reports to the given handler
        for (int i = backSteps; i > 0; --i) {
            // Counts down so i == 1 is the final iteration: backSteps 3 issues pop with
            // DEFAULT_HANDLER, DEFAULT_HANDLER, then the caller's handler. With 0 no pop runs and
            // the handler is never called, so a chained replace does not fire.
            if (i == 1) {
                getNavService().pop(info, handler);
            } else {
                getNavService().pop(info, DEFAULT_HANDLER);
            }
        }
        // Returns false on every path that does not throw.
        return false;
    }

    @Override
    public void goBack(final TransitionType backTransitionType, final Map<String, Object> backInfo) throws NavigationFailedException {
        if (!canGoBack(1)) {
            throw new NavigationFailedException("Cannot go back 1 step! Check canGoBack first.", NavigationStackError.BACK_AMOUNT_TOO_LARGE);
        }
        final NavigationStackInfo info = NavigationStackInfo.CURRENT;

        // A caller-supplied map is used as is and receives the "ui.transition" entry; only a null
        // map is replaced by a fresh one.
        final Map<String, Object> backInfoToUse = backInfo != null ? backInfo : new HashMap<String, Object>();
        // Only TransitionType.NONE maps to a transition; for any other type no entry is added.
        final UiTransition transition = getUiTransitionFromTransitionType(backTransitionType);
        if (transition != null) {
            backInfoToUse.put("ui.transition", transition);
        }
        getNavService().pop(info, DEFAULT_HANDLER, backInfoToUse);
    }

    @Override
    public boolean goBack() throws NavigationFailedException {
        return goBack(1);
    }

    @Override
    public boolean goBack(final int backSteps) throws NavigationFailedException {
        // Pops report to DEFAULT_HANDLER, so callers are not told when they finish.
        return goBack(backSteps, DEFAULT_HANDLER);
    }

    public void goBackToRoot(final NavigationStateChangeResultHandler handler) throws NavigationFailedException {
        if (!canGoBackToRoot()) {
            throw new NavigationFailedException("Already at root! Check canGoBackToRoot first.");
        }
        final NavigationStackInfo info = NavigationStackInfo.CURRENT;
        // Pops the current stack to its root; the handler receives the outcome, which the
        // *AndReplace variants use to run the replace afterwards.
        getNavService().popToRoot(info, handler);
    }

    @Override
    public void goBackToRoot() throws NavigationFailedException {
        goBackToRoot(DEFAULT_HANDLER);
    }

    private void goToBookmark(final String bookmark, final NavigationStateChangeResultHandler handler) throws NavigationFailedException {
        // Resolved within the current stack only; a bookmark set while another stack was current
        // is not found here.
        final NavigationLocation location = getNavigationLocation(bookmark);
        if (location == null) {
            throw new NavigationFailedException("The bookmark '" + bookmark + "' was not found", NavigationStackError.BOOKMARK_NOT_FOUND);
        }
        getNavService().popToLocation(location, handler);
    }

    @Override
    public void goToBookmark(final String bookmark) throws NavigationFailedException {
        goToBookmark(bookmark, DEFAULT_HANDLER);
    }

    @Override
    public void replace(final FragmentStateHandlerProvider fragmentStateHandlerProvider) {
        Preconditions.checkArgument(fragmentStateHandlerProvider != null);
        // The location is read before forward pushes, so the entry removed is the one current when
        // replace was called, not the newly pushed one. Push comes first, removal second, with no
        // result handler.
        final NavigationState currentNavState = mNavigationStateProvider.getCurrentNavState();
        final NavigationLocation currLocation = currentNavState.getLocation();

        forward(fragmentStateHandlerProvider);
        getNavService().removeLocation(currLocation, null);
    }

    /**
     * Replaces the current fragment with a new fragment generated with the given FragmentStateHandlerProvider and parms.
     *
     * @param extension {@link FragmentStateHandlerProvider}
     * @param context {@link Context}
     * @param navigationParameters {@link NavigationParameters}
     * @throws NavigationFailedException {@link NavigationFailedException}
     */
    @Override
    public void replace(final FragmentStateHandlerProvider extension, final Context context, final NavigationParameters navigationParameters)
            throws NavigationFailedException {
        // Same order as the single-argument replace, but forward may route the request instead of
        // pushing; the captured location is removed in either case.
        final NavigationState currentNavState = mNavigationStateProvider.getCurrentNavState();
        final NavigationLocation currLocation = currentNavState.getLocation();

        forward(extension, context, navigationParameters);
        getNavService().removeLocation(currLocation, null);
    }

    /**
     * Replaces the current fragment with a new fragment generated with the given FragmentStateHandlerProvider and parms.
     * The {@link #forward(FragmentStateHandlerProvider, Context, NavigationParameters)}
     * is called first, then the old fragment is removed after a delay (300ms).
     *
     * @param extension {@link FragmentStateHandlerProvider}
     * @param context {@link Context}
     * @param navigationParameters {@link NavigationParameters}
     * @throws NavigationFailedException {@link NavigationFailedException}
     */
    @Override
    public void replaceWithDelayedRemovalOfCurrentFragment(final FragmentStateHandlerProvider extension, final Context context,
        final NavigationParameters navigationParameters) throws NavigationFailedException {
        final NavigationState currentNavState = mNavigationStateProvider.getCurrentNavState();
        final NavigationLocation currLocation = currentNavState.getLocation();

        forward(extension, context, navigationParameters);

        final long removeFragmentDelayInMs = 300L;

        try {
            // Removal is posted to the main looper, so the old entry stays on the stack for 300 ms
            // after the push; if creating the Handler or posting fails, the exception is logged
            // and the location is removed at once.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    getNavService().removeLocation(currLocation, null);
                }
            }, removeFragmentDelayInMs);
        } catch (final Exception e) {
            Log.e(TAG, "Error in replaceWithDelay", e);
            getNavService().removeLocation(currLocation, null);
        }
    }

    @Override
    public void jumpStartBlockingForward(MASHCordovaInterface mashCordovaInterface, String extensionClassName,
        int requestCode, NavigationParameters params, BlockingForwardCallback callback) {
        String url = params.getTargetUri().toString();

        // The current activity from ContextService is passed with the target URL to fetch the
        // jump-started web view data.
        Activity activity = ShopKitProvider.getService(ContextService.class).getCurrentActivity();
        // Controller is created and stored before jump-start, so the field is replaced even when
        // no web view data comes back.
        mBlockingUserController = createBlockingUserController(mashCordovaInterface);
        MShopMASHJumpStartService serviceMASHJumpStart = ShopKitProvider.getService(MShopMASHJumpStartService.class);
        serviceMASHJumpStart.jumpStart(url);
        WebViewData data = serviceMASHJumpStart.getJumpStartedWebViewData(url, activity);

        // Without web view data nothing further happens and the callback is not invoked.
        if (data != null) {
            // The client is cast to MASHWebViewClient and given the controller, which then starts
            // blocking with a provider from a migration fragment built from the same params, plus
            // the extension class name, request code and callback.
            mMashWebViewClient = (MASHWebViewClient) data.getWebViewClient();
            mMashWebViewClient.setBlockingUserController(mBlockingUserController);

            MShopWebMigrationFragment mshopWebMigrationFragment = MShopWebMigrationFragment.newInstance(params);
            FragmentStateHandlerProvider fragmentStateHandlerProvider = mshopWebMigrationFragment
                .getFragmentProvider(params);

            mBlockingUserController.startBlockingProcess(fragmentStateHandlerProvider, extensionClassName, requestCode,
                mMashWebViewClient, callback);
        }
    }

    /**
     * Single construction point for the controller used by jumpStartBlockingForward;
     * package-private.
     */
    BlockingUserController createBlockingUserController(final MASHCordovaInterface mmashCordovaInterface) {
        return new BlockingUserController(mmashCordovaInterface);
    }

    @Override
    public void forward(final FragmentStateHandlerProvider fragmentStateHandlerProvider) {
        Preconditions.checkArgument(fragmentStateHandlerProvider != null);

        // A provider that is itself Navigable is pushed directly; any other is wrapped in an
        // MShopWebFragmentGenerator built from its state handler's current URL. Pushes straight
        // onto the current stack with no routing and no transition.
        final NavigationOrigin navOrigin = new NavigationOrigin(fragmentStateHandlerProvider.getClass());
        Navigable pushItem = null;
        if (fragmentStateHandlerProvider instanceof Navigable) {
            pushItem = (Navigable) fragmentStateHandlerProvider;
        } else {
            final NavigationParameters params = NavigationParameters.get(fragmentStateHandlerProvider.get().getCurrentUrl());
            pushItem = new MShopWebFragmentGenerator(params);
        }
        final NavigationStackInfo info = NavigationStackInfo.CURRENT;
        getNavService().push(pushItem, info, navOrigin, null);
    }

    @Override
    public void forward(final FragmentStateHandlerProvider extension, final Context context, final NavigationParameters navigationParameters,
        final TransitionType navigationTransitionType) {
        Preconditions.checkArgument(extension != null);
        // The request asks the navigation service to apply URL interception rules to the target
        // URI, carrying the origin, start time, origin web view, HTTP method and post data.
        final Uri targetUri = navigationParameters.getTargetUri();
        final NavigationOrigin navOrigin = new NavigationOrigin(extension.getClass());
        final RoutingRequest requestInfo = //
            RoutingRequest.builder(context, RoutingRequest.RuleType.URL_INTERCEPTION) //
                .withUri(targetUri) //
                .withNavigationStackInfo(NavigationStackInfo.CURRENT) //
                .withNavigationOrigin(navOrigin) //
                .withSMASHNavType(NavigationType.USER_NAV) //
                .withNavigationStartTime(System.currentTimeMillis()) //
                .withOriginWebView(extension.get().getWebView()) //
                .withMethod(navigationParameters.getMethod()) //
                .withPostData(navigationParameters.getPostData()) //
                .build();

        // True means a rule handled the URL, so nothing is pushed and the transition type is not
        // used.
        if (getNavService().route(requestInfo)) {
            return;
        }

        Navigable pushItem = null;
        final FragmentStateHandlerProvider provider = extension;
        if (provider instanceof Navigable) {
            pushItem = (Navigable) provider;
        } else {
            final NavigationParameters params = NavigationParameters.get(provider.get().getCurrentUrl());
            pushItem = new MShopWebFragmentGenerator(params);
        }
        final NavigationStackInfo info = NavigationStackInfo.CURRENT;
        // Transition parameters stay null unless the type is NONE, in which case the map holds
        // only "ui.transition".
        final UiTransition transition = getUiTransitionFromTransitionType(navigationTransitionType);
        Map<String, Object> transitionParameters = null;
        if (transition != null) {
            transitionParameters = new HashMap<>();
            transitionParameters.put("ui.transition", transition);
        }

        getNavService().push(pushItem, info, navOrigin, null, transitionParameters);
    }

    /**
     * Forward implementation that calls {@link NavigationService#route(RoutingRequest)} and pushes
     * onto the current stack if the request is not routed.
     *
     * @param extension {@link FragmentStateHandlerProvider}
     * @param context {@link Context}
     * @param navigationParameters {@link NavigationParameters}
     */
    public void forward(final FragmentStateHandlerProvider extension, final Context context, final NavigationParameters navigationParameters) {
        // Same routing-then-push flow as the four-argument forward, but the push carries no
        // transition parameters.
        Preconditions.checkArgument(extension != null);
        final Uri targetUri = navigationParameters.getTargetUri();
        final NavigationOrigin navOrigin = new NavigationOrigin(extension.getClass());
        final RoutingRequest requestInfo = //
            RoutingRequest.builder(context, RoutingRequest.RuleType.URL_INTERCEPTION) //
                .withUri(targetUri) //
                .withNavigationStackInfo(NavigationStackInfo.CURRENT) //
                .withNavigationOrigin(navOrigin) //
                .withSMASHNavType(NavigationType.USER_NAV) //
                .withNavigationStartTime(System.currentTimeMillis()) //
                .withOriginWebView(extension.get().getWebView()) //
                .withMethod(navigationParameters.getMethod()) //
                .withPostData(navigationParameters.getPostData()) //
                .build();

        if (getNavService().route(requestInfo)) {
            return;
        }

        Navigable pushItem = null;
        final FragmentStateHandlerProvider provider = extension;
        if (provider instanceof Navigable) {
            pushItem = (Navigable) provider;
        } else {
            final NavigationParameters params = NavigationParameters.get(provider.get().getCurrentUrl());
            pushItem = new MShopWebFragmentGenerator(params);
        }
        final NavigationStackInfo info = NavigationStackInfo.CURRENT;

        getNavService().push(pushItem, info, navOrigin, null);
    }

    @Override
    public void forward(final FragmentStateHandlerProvider fragmentStateHandlerProvider, final TransitionType navigationTransitionType) {
        // Only the type's presence is checked; the push goes through forward(provider), which
        // applies no transition.
        Preconditions.checkArgument(navigationTransitionType != null);
        forward(fragmentStateHandlerProvider);
    }

    @Override
    public void forward(final FragmentStateHandlerProvider extension, final TransitionType navigationTransitionType, final Context context,
        final NavigationParameters navigationParameters) {
        // Delegates to the routing variant, which turns NONE into a UiTransition.
        Preconditions.checkArgument(navigationTransitionType != null);
        forward(extension, context, navigationParameters, navigationTransitionType);
    }

    @Override
    public boolean clearEmptyLocations() {
        // Reports false without touching any stack.
        return false;
    }

    /**
     * Marks the current location as pseudo-forwarded and notifies the allowed listeners.
     */
    public void pseudoforward() {
        // Works on the final state of the provider's latest event, marking its origin with
        // "pseudoforward" = TRUE before listeners see the event.
        final NavigationStateProvider navigationStateProvider = mNavigationStateProvider;
        final NavigationStateChangeEvent event = navigationStateProvider.getEvent();
        final NavigationLocation currLocation = event.getFinalNavigationState().getLocation();
        currLocation.getNavigationOrigin().addToMetadata("pseudoforward", Boolean.TRUE);

        // Listeners come from the registry on each call; only those whose exact runtime class name
        // is in NAV_LISTENER_ACCESS_LIST are notified, so subclasses of listed classes are
        // skipped.
        for (final NavigationStateChangeEventListener listener : mExecutableFactory.getExecutables(RegistryFactory.getRegistry())) {
            if (NAV_LISTENER_ACCESS_LIST.contains(listener.getClass().getName())) {
                listener.onCurrentLocationChanged(event);
            }
        }
    }

    /**
     * Updates the current can go back value.
     */
    public void updateCanGoBack() {
        final NavigationStateProvider navigationStateProvider = mNavigationStateProvider;
        final NavigationStateChangeEvent event = navigationStateProvider.getEvent();
        final NavigationLocation currLocation = event.getFinalNavigationState().getLocation();
        // Reverse of pseudoforward: the "pseudoforward" marker is removed from the same origin,
        // then the same filtered listeners are notified.
        currLocation.getNavigationOrigin().getAndRemoveMetadata("pseudoforward");
        for (final NavigationStateChangeEventListener listener : mExecutableFactory.getExecutables(RegistryFactory.getRegistry())) {
            if (NAV_LISTENER_ACCESS_LIST.contains(listener.getClass().getName())) {
                listener.onCurrentLocationChanged(event);
            }
        }
    }

    public void backAndForward(final int backSteps, final FragmentStateHandlerProvider fragmentStateHandlerProvider,
        final TransitionType navigationTransitionType) throws NavigationFailedException {
        // The pops report to DEFAULT_HANDLER and forward is called right after, without waiting
        // for them; goBack's exceptions propagate before anything is pushed.
        goBack(backSteps);
        forward(fragmentStateHandlerProvider, navigationTransitionType);
    }

    public void backToBookmarkAndForward(final String bookmark, final FragmentStateHandlerProvider fragmentStateHandlerProvider,
        final TransitionType navigationTransitionType) throws NavigationFailedException {
        // An unknown bookmark throws here before any push.
        goToBookmark(bookmark);
        forward(fragmentStateHandlerProvider, navigationTransitionType);
    }

    public void backToRootAndForward(final FragmentStateHandlerProvider fragmentStateHandlerProvider, final TransitionType navigationTransitionType)
            throws NavigationFailedException {
        // canGoBackToRoot is always true, so this goes straight to popToRoot and then the push.
        goBackToRoot();
        forward(fragmentStateHandlerProvider, navigationTransitionType);
    }

    public void backAndReplace(final int backSteps, final FragmentStateHandlerProvider fragmentStateHandlerProvider)
        throws NavigationFailedException {
        // Unlike backAndForward, the replace waits for the last pop's success callback; pop errors
        // are only logged by SuccessCallback.
        goBack(backSteps, new SuccessCallback() {
            @Override
            public void onSuccess(final Bundle result) {
                replace(fragmentStateHandlerProvider);
            }
        });
    }

    @Override
    public void backAndReplace(final int backSteps, final FragmentStateHandlerProvider fragmentStateHandlerProvider, final Context context,
        final NavigationParameters navigationParameters) throws NavigationFailedException {
        goBack(backSteps, new SuccessCallback() {
            @Override
            public void onSuccess(final Bundle result) {
                // The callback cannot throw a checked exception, so a failed replace is logged
                // here and never reaches the caller of backAndReplace.
                try {
                    replace(fragmentStateHandlerProvider, context, navigationParameters);
                } catch (final NavigationFailedException navigationFailedException) {
                    Log.e(TAG, navigationFailedException.getMessage(), navigationFailedException);
                }
            }
        });
    }

    public void backToBookmarkAndReplace(
        final String bookmark, final FragmentStateHandlerProvider fragmentStateHandlerProvider) throws NavigationFailedException {
        // Replace runs only after popToLocation reports success; an unknown bookmark throws before
        // any pop.
        goToBookmark(bookmark, new SuccessCallback() {
            @Override
            public void onSuccess(final Bundle result) {
                replace(fragmentStateHandlerProvider);
            }
        });
    }

    @Override
    public void backToBookmarkAndReplace(
        final String bookmark, final FragmentStateHandlerProvider fragmentStateHandlerProvider, final Context context, final NavigationParameters navigationParameters)
            throws NavigationFailedException {
        goToBookmark(bookmark, new SuccessCallback() {
            @Override
            public void onSuccess(final Bundle result) {
                try {
                    replace(fragmentStateHandlerProvider, context, navigationParameters);
                } catch (final NavigationFailedException navigationFailedException) {
                    Log.e(TAG, navigationFailedException.getMessage(), navigationFailedException);
                }
            }
        });
    }

    public void backToRootAndReplace(final FragmentStateHandlerProvider fragmentStateHandlerProvider)
        throws NavigationFailedException {
        // Replace runs only once popToRoot reports success.
        goBackToRoot(new SuccessCallback() {
            @Override
            public void onSuccess(final Bundle result) {
                replace(fragmentStateHandlerProvider);
            }
        });
    }

    @Override
    public void backToRootAndReplace(
        final FragmentStateHandlerProvider fragmentStateHandlerProvider, final Context context, final NavigationParameters navigationParameters)
            throws NavigationFailedException {
        goBackToRoot(new SuccessCallback() {
            @Override
            public void onSuccess(final Bundle result) {
                try {
                    replace(fragmentStateHandlerProvider, context, navigationParameters);
                } catch (final NavigationFailedException navigationFailedException) {
                    Log.e(TAG, navigationFailedException.getMessage(), navigationFailedException);
                }
            }
        });
    }

    public void clearHistory() {
        // Keeps the entry the iterator returns first. For iteration order [L0, L1, L2, L3]: when
        // the group is null or lacks the "bottomTabs_" prefix, L1, L2 and L3 are removed; on a
        // "bottomTabs_" stack L1 and L2 are removed and the last, L3, stays.
        final Set<NavigationLocation> locationsToBeRemoved = new HashSet<>();
        final NavigationState currentNavState = mNavigationStateProvider.getCurrentNavState();
        final Deque<NavigationLocation> stack = mNavigationStateProvider.getCurrentSnapshot().get(currentNavState.getStackName());
        final Iterator<NavigationLocation> navstackIterator = stack.iterator();
        // The first element both supplies the group name and is excluded from removal; an empty
        // deque makes next() throw NoSuchElementException.
        final String navigationGroupName = navstackIterator.next().getNavigationStackInfo().getNavigationGroupName();
        final boolean isRootStack = navigationGroupName == null || !navigationGroupName.startsWith("bottomTabs_");

        while (navstackIterator.hasNext()) {
            final NavigationLocation location = navstackIterator.next();
            if (isRootStack) {
                locationsToBeRemoved.add(location);
            } else if (navstackIterator.hasNext()) {
                // If this is NOT the current location on the stack remove it
                locationsToBeRemoved.add(location);
            }
        }
        // With a one-entry stack, or two entries on a bottom-tab stack, nothing is collected and
        // the service is not called.
        if (locationsToBeRemoved.size() != 0) {
            getNavService().removeLocations(locationsToBeRemoved, null);
        }
    }

    @Override
    public void clearHistory(final String bookmark) throws NavigationFailedException {
        // Null or empty names fall back to the full clear.
        if (TextUtils.isEmpty(bookmark)) {
            clearHistory();
        } else {
            final NavigationLocation bookmarkNavigationLocation = getNavigationLocation(bookmark);
            if (bookmarkNavigationLocation != null) {
                final Set<NavigationLocation> locationsToBeRemoved = new HashSet<>();
                final NavigationState currentNavState = mNavigationStateProvider.getCurrentNavState();
                final Deque<NavigationLocation> stack = mNavigationStateProvider.getCurrentSnapshot().get(currentNavState.getStackName());
                // Skips the first element, then collects each location up to and including the
                // bookmarked one: [L0, L1, L2, L3] with the bookmark on L2 removes L1 and L2. A
                // bookmark on the first element is never compared, so that case throws.
                final Iterator<NavigationLocation> navstackIterator = stack.iterator();
                String bookmarkID = null;
                navstackIterator.next();
                while (navstackIterator.hasNext()) {
                    final NavigationLocation location = navstackIterator.next();
                    locationsToBeRemoved.add(location);
                    if (bookmarkNavigationLocation.equals(location)) {
                        bookmarkID = bookmark;
                        break;
                    }
                }

                // Nothing is removed unless the bookmark was reached; otherwise the collected set
                // is discarded and the exception is thrown.
                if (bookmarkID != null) {
                    getNavService().removeLocations(locationsToBeRemoved, null);
                } else {
                    throw new NavigationFailedException("The bookmark '" + bookmark + "' was not found");
                }
            } else {
                throw new NavigationFailedException("The bookmark '" + bookmark + "' was not found");
            }
        }
    }

    /**
     * Open a modal.
     *
     * @param options {@link NavigationParameters}
     * @param mashCordovaInterface {@link MASHCordovaInterface}
     */
    @Override
    public void openModal(final NavigationParameters options, final MASHCordovaInterface mashCordovaInterface) {
        // Builds a full-screen modal whose content is an MShopModalWebFragmentGenerator over the
        // options, configured with the suffix duplicate-modal strategy and presented under the id
        // "mash-modal".
        final Class<FullScreenModalLayout> defaultModalLayout = FullScreenModalLayout.class;

        final FullScreenModalParameters parameters = new FullScreenModalParameters(
            new MShopModalWebFragmentGenerator(options, "mash-modal"));
        final ModalConfiguration modalConfig = new ModalConfiguration(defaultModalLayout, parameters, null,
            ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_SUFFIX);
        final ModalService modalService = ShopKitProvider.getService(ModalService.class);

        // Origin is the page's current URL when a Cordova interface is given, otherwise this
        // class.
        final NavigationOrigin origin = createNavigationOrigin(mashCordovaInterface);
        modalService.presentModal("mash-modal", modalConfig, origin);
    }

    /**
     * closeModal method.
     *
     * @param mMashCordovaInterface {MASHCordovaInterface}
     * @param modalCloseNavStackSequence {@link NavStackSequence}
     * @throws NavigationFailedException {@link NavigationFailedException}
     */
    @Override
    public void closeModal(final MASHCordovaInterface mMashCordovaInterface, final NavStackSequence modalCloseNavStackSequence)
            throws NavigationFailedException {
        MASHWebFragment currentFragment = mMashCordovaInterface.getFragment();
        Bundle bundle;
        NavigationResult result;
        // A supplied sequence is stored as the "sequence" parcelable of a NavigationResult on the
        // service's result provider, even when the dismissal below then throws.
        if (modalCloseNavStackSequence != null) {
            bundle = new Bundle();
            bundle.putParcelable("sequence", modalCloseNavStackSequence);
            result = new NavigationResult("MODAL_OPEN", 10001, bundle);
            getNavService().getResultProvider().putResult(result);
        }
        // Only migration fragments are dismissed; for other fragment types the method returns
        // after storing any result.
        if (currentFragment instanceof MShopWebMigrationFragment) {
            String modalId;
            final ModalService modalService = ShopKitProvider.getService(ModalService.class);
            // The closed flag is set before the modal id is checked, so it stays set even when the
            // method then throws.
            if (currentFragment instanceof MShopModalWebFragment) {
                ((MShopModalWebFragment)currentFragment).setModalClosed(true);
            }
            NavigationLocation navigationLocation = ((MShopWebMigrationFragment)currentFragment).getNavigationLocation();
            if (navigationLocation != null) {
                modalId = modalService.getModalID(navigationLocation);
            } else {
                modalId = null;
            }
            // Throws NOT_MODAL when the location has no modal id (null, empty or blank) or the id
            // belongs to a program modal; otherwise that modal is dismissed.
            if (!StringUtils.isNotBlank(modalId) || modalService.isProgramModal(modalId)) {
                throw new NavigationFailedException("Modal ID is not present",
                        NavigationStackError.NOT_MODAL);
            } else {
                modalService.dismissModal(modalId);
            }
        }
    }

    private NavigationOrigin createNavigationOrigin(final MASHCordovaInterface mashCordovaInterface) {
        final NavigationOrigin origin;
        if (mashCordovaInterface != null) {
            // The fragment state handler's current URL is parsed into the origin URI.
            final Uri originUri = Uri.parse(mashCordovaInterface.getFragmentStateHandler().getCurrentUrl());
            origin = new NavigationOrigin(originUri);
        } else {
            origin = new NavigationOrigin(getClass());
        }
        return origin;
    }

    /**
     * getNavService method.
     *
     * @return NavigationService
     */
    protected NavigationService getNavService() {
        // Fetched from ShopKitProvider on every call rather than stored; protected, so a subclass
        // can return a different service.
        return ShopKitProvider.getService(NavigationService.class);
    }

    Map<String, NavigationLocation> getBookmarks(final String navigationGroupName, final String stackName) {
        // Uses the same "group:stack" key as getStackBookmarks but returns null instead of
        // creating a map when the stack has none.
        return BOOKMARK_LOCATIONS.get(String.format("%s:%s", navigationGroupName, stackName));
    }

    Map<NavigationLocation, Set<String>> getBookmarkedLocations() {
        // Returns the live static map, so changes made through it affect every instance.
        return LOCATION_BOOKMARKS;
    }

    void clearBookmarks() {
        // Empties both static maps together so they stay inverse to each other; affects all
        // instances.
        BOOKMARK_LOCATIONS.clear();
        LOCATION_BOOKMARKS.clear();
    }

    private int getCurrentStackSize() {
        NavigationState currentNavState = mNavigationStateProvider.getCurrentNavState();
        final NavigationLocation currLocation = currentNavState.getLocation();
        // The current location's stack name selects the deque from the snapshot.
        String stackName = currLocation.getStackName();
        final Deque<NavigationLocation> stack = mNavigationStateProvider
                .getCurrentSnapshot().get(stackName);
        return stack.size();
    }

    UiTransition getUiTransitionFromTransitionType(final TransitionType type) {
        if (type == null) {
            return null;
        }
        // Only NONE has a counterpart; null and every other type yield null, which callers treat
        // as "add no transition entry".
        switch(type) {
            case NONE:
                return UiTransition.NONE;
            default:
                return null;
        }
    }

    /**
     * State the delegate reads on each call instead of holding itself: current state, a map from
     * stack name to its deque of locations, and the latest state-change event.
     */
    interface NavigationStateProvider {
        NavigationState getCurrentNavState();

        Map<String, Deque<NavigationLocation>> getCurrentSnapshot();

        NavigationStateChangeEvent getEvent();
    }

    /**
     * Result handler that logs errors.
     */
    private abstract static class SuccessCallback implements NavigationStateChangeResultHandler {
        @Override
        public void onError(final Exception exception) {
            // Subclasses supply only onSuccess; failures of any navigation step using this handler
            // end here as a log entry and are not rethrown.
            Log.e(TAG, exception.getMessage(), exception);
        }
    }
}
