/*
 * Serves the tiles navigation bar and decides whether the highway is shown. A
 * TilesnavModuleController builds the bar and receives config and participation updates; it is
 * created in warmUpTilesnavData, or lazily in createTilesnav when the MASH toggle weblab is on.
 * Highway eligibility depends on app flavor, marketplace, sign-in and business status, and weblab
 * treatments. Services come from a Dependencies object, by default TilesnavScope, which looks each
 * one up on every call. Nested classes supply a CoordinatorLayout behavior for the app bar and a
 * skin listener that repaints a view background.
 */
package com.amazon.mShop.discovery.tilesnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.amazon.core.services.context.ContextService;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.appbar.AppBar;
import com.amazon.mShop.discovery.MinervaMetricsRecorder;
import com.amazon.mShop.menu.rdc.service.MenuDataService;
import com.amazon.mShop.navigation.NavigationService;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.router.Router;
import com.amazon.mShop.scope.app.RetailScopeHolder;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigListener;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.customerinformation.api.CustomerInformation;
import com.amazon.shopkit.service.localization.Localization;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nonnull;

/**
 * Implementation of {@link TilesNavService}
 */
@Keep
public class TilesnavServiceImpl implements TilesNavService {

    // Weblab id for the performance unlock of tiles nav and highway
    private static final String PERFORMANCE_UNLOCK_WEBLAB_ID =
            "MSHOP_PERFORMANCE_ANDROID_UNLOCK_1046505";
    /**
     * Only treatment T2 of this weblab turns the highway on for users who are not signed in; see
     * isHighwayForUnrecUsersEnabled.
     */
    private final static String HIGHWAY_UNREC_USERS_WEBLAB_ID =
            "IES_NAV_ENABLE_HIGHWAY_FOR_UNREC_USERS_1245083";
    /**
     * Followed by true or false and logged as a ref marker whenever a signed-out user's highway
     * decision rests on the weblab, e.g. highway_unrec_enabled_false.
     */
    private final static String REF_TAG_HIGHWAY_UNREC_PREFIX = "highway_unrec_enabled_";

    /**
     * Null until warmUpTilesnavData runs, or until createTilesnav runs with the MASH toggle on;
     * createTilesnav, updateTilesConfigFromRDC and updateParticipation dereference it, so one of
     * those must come first.
     */
    private TilesnavModuleController tilesnavModuleController;
    /**
     * Read once at construction, so later treatment changes do not affect this instance.
     */
    private final boolean performanceUnlockEnabled;
    /**
     * Cached only when the performance unlock is off and null otherwise; in that case
     * getMetricsRecorder fetches the singleton on each call.
     */
    private final MinervaMetricsRecorder minervaMetricsRecorder;
    private final Dependencies dependencies;

    /**
     * Default Dependencies that resolve each service at call time through ShopKitProvider or
     * app-wide holders, caching nothing here.
     */
    static class TilesnavScope implements Dependencies {
        @Nonnull
        @Override
        public NavigationService chromeNavigationService() {
            return NavigationService.INSTANCE;
        }

        @Override
        public Router router() {
            // Takes the router from the app-wide retail scope rather than from ShopKitProvider.
            return RetailScopeHolder.getRetailScope().router();
        }

        @Nonnull
        @Override
        public com.amazon.platform.navigation.api.NavigationService navigationService() {
            return ShopKitProvider.getService(com.amazon.platform.navigation.api.NavigationService.class);
        }

        @Nonnull
        @Override
        public WeblabService weblabService() {
            return ShopKitProvider.getService(WeblabService.class);
        }

        @Nonnull
        @Override
        public SkinConfigService skinConfigService() {
            return ShopKitProvider.getService(SkinConfigService.class);
        }

        @Nonnull
        @Override
        public ContextService contextService() {
            return ShopKitProvider.getService(ContextService.class);
        }

        @Nonnull
        @Override
        public MenuDataService menuDataService() {
            return ShopKitProvider.getService(MenuDataService.class);
        }


    }

    /**
     * Adds the menu data service to what the module controller needs and re-declares weblabService
     * as non-null.
     */
    public interface Dependencies extends TilesnavModuleController.Dependencies {
        @Nonnull
        MenuDataService menuDataService();
        @Override
        @Nonnull
        WeblabService weblabService();
    }

    public TilesnavServiceImpl() {
        this(new TilesnavScope());
    }

    /**
     * The performance unlock check here goes through ShopKitProvider directly, not through the
     * passed dependencies.
     */
    public TilesnavServiceImpl(@Nonnull final Dependencies dependencies) {
        this.dependencies = dependencies;
        performanceUnlockEnabled = isPerformanceUnlockEnabled();
        minervaMetricsRecorder = !performanceUnlockEnabled ? MinervaMetricsRecorder.getInstance() : null;
    }

    @Override
    public AppBar createTilesnav(final Context context, final int tilesnavType, final boolean waitForTask) {
        // A controller with tiles nav enabled is created only when none exists and the MASH toggle
        // is on. A controller left by warm-up is reused, even one built with enableTilesnav false.
        if (TilesnavUtils.isMashToggleApiEnabled() && null == tilesnavModuleController) {
            tilesnavModuleController = new TilesnavModuleController(dependencies,true /*toggle is on*/);
        }
        // Highway-above-search eligibility is worked out afresh on every call and passed to the
        // controller.
        return tilesnavModuleController.createTilesnav(context,tilesnavType,waitForTask, isHighwayAboveSearchEnabled());
    }

    @Override
    public void warmUpTilesnavData(final String marketplace, final boolean enableTilesnav) {
        // Replaces any existing controller each time, so a later warm-up discards the previous
        // controller and its state.
        tilesnavModuleController = new TilesnavModuleController(dependencies, enableTilesnav);
    }

    @Override
    public void updateVisibleItems() {
        // Asks the menu data service for a refresh of the menu keyed AppNav.
        dependencies.menuDataService().requestMenuUpdate("AppNav");
    }

    @Override
    public void updateTilesConfigFromRDC(List<Map> rdcConfigMap) {
        tilesnavModuleController.updateTilesConfigData(rdcConfigMap);
    }

    @Override
    public AppBarLayout.Behavior getTilesNavLayoutScrollingViewBehavior() {
        // Returns a new behavior per call, so each AppBarLayout tracks its own target view.
        return new TilesNavLayoutScrollingViewBehavior();
    }

    @Override
    public boolean isHighwayEnabled() {
        return isHighwayEligible();
    }

    /**
     * Same check as isHighwayEnabled; both recompute eligibility and may log a ref marker for
     * signed-out users.
     */
    @Override
    public boolean isHighwayAboveSearchEnabled() {
        return isHighwayEligible();
    }

    /**
     * T2 and T3 both count as enabled; C, the default passed in, and any other value do not. The
     * lookup uses the caching variant that does not record a trigger.
     */
    public static boolean isPerformanceUnlockEnabled() {
        String performanceUnlockTreatment = ShopKitProvider.getService(WeblabService.class)
            .getTreatmentAndCacheForAppStartWithoutTrigger(PERFORMANCE_UNLOCK_WEBLAB_ID,
                "C");
        return  "T2".equals(performanceUnlockTreatment)
                || "T3".equals(performanceUnlockTreatment);
    }

    /**
     * Unlike the performance check, only T2 enables, and the lookup uses the trigger-recording
     * variant.
     */
    public static boolean isHighwayForUnrecUsersEnabled() {
        return "T2".equals(
                ShopKitProvider.getService(WeblabService.class)
                        .getTreatmentAndCacheForAppStartWithTrigger(HIGHWAY_UNREC_USERS_WEBLAB_ID,
                                "C"));
    }

    private MinervaMetricsRecorder getMetricsRecorder() {
        // With the unlock on, no instance was cached, so the singleton is looked up per call; with
        // it off, the instance cached at construction is used.
        return performanceUnlockEnabled ? MinervaMetricsRecorder.getInstance() : minervaMetricsRecorder;
    }

    @Override
    public void logTilesNavRefTag(final String refTag) {
        getMetricsRecorder().logRefMarker(refTag);
    }

    @Override
    public void logTilesNavTimerMetric(final String metricId, final Long value) {
        getMetricsRecorder().logTimerMetricForTilesNav(metricId, value);
    }

    @Override
    public void updateParticipation(final String ssnpItem, boolean isHovering) {
        tilesnavModuleController.updateParticipation(ssnpItem, isHovering);
    }

    public static String getCurrentFlavor() {
        // Reads flavor_name from the application context's string resources.
        return AndroidPlatform.getInstance().getApplicationContext().getResources().getString(R.string.flavor_name);
    }

    /**
     * Example outcomes: betaProgram outside the IN marketplace gives false. A signed-in
     * blendersPride user who is not a business customer with notify display events gives true. A
     * signed-out blendersPride user defers to the unrec-users weblab and logs
     * highway_unrec_enabled_true or _false. Any flavor outside the two targets gives false.
     */
    private static boolean isHighwayEligible() {
        Set<String> targetFlavors =  Set.of("blendersPride", "betaProgram");
        //if Beta flavor check if it's IN
        String flavor = getCurrentFlavor();
        // Beta builds qualify only in the IN marketplace; other flavors skip this check.
        if ("betaProgram".equals(flavor)) {
            String marketplaceDesignator =
                    ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDesignator();
            if (!"IN".equals(marketplaceDesignator)) {
                return false;
            }
        }
        // Both branches return the same results for the same inputs. They differ only in the order
        // the flavor, business and notify checks run, and so in which services are queried before
        // an early return.
        if (isPerformanceUnlockEnabled()) {
            //MShop Performance Unlock is enabled
            if (!targetFlavors.contains(flavor)) {
                return false;
            }
            CustomerInformation customerInformation = ShopKitProvider.getService(CustomerInformation.class);
            // Here isBusiness is checked before the notify-display flag, the reverse of the other
            // branch.
            if (customerInformation.isBusiness() && TilesnavModuleController.isNotifyDisplayEventEnabled()) {
                //for business customers with notify display event enabled not show highway in App Nav
                return false;
            }
            if (customerInformation.isSignedIn()) {
                return true;
            }
            // Reached only by signed-out users in a target flavor; the result is logged before
            // returning, so each such check leaves a ref marker.
            boolean highwayEnabled = isHighwayForUnrecUsersEnabled();
            MinervaMetricsRecorder.getInstance().logRefMarker(REF_TAG_HIGHWAY_UNREC_PREFIX + highwayEnabled);
            return highwayEnabled;
        } else {
            // Sign-in state is read before the business check, though only target flavors use it.
            boolean isSignedIn =ShopKitProvider.getService(CustomerInformation.class).isSignedIn();
            //for business customers with notify display event enabled not show highway in App Nav
            if (TilesnavModuleController.isNotifyDisplayEventEnabled()
                    && ShopKitProvider.getService(CustomerInformation.class).isBusiness()) {
                return false;
            }
            if (targetFlavors.contains(flavor)) {
                if (isSignedIn) {
                    return true;
                }
                boolean highwayEnabled = isHighwayForUnrecUsersEnabled();
                MinervaMetricsRecorder.getInstance().logRefMarker(REF_TAG_HIGHWAY_UNREC_PREFIX + highwayEnabled);
                return highwayEnabled;
            } else {
                return false;
            }
        }   
    }

    /**
     * App bar behavior that clears the bar's top padding. When the CoordinatorLayout's first child
     * is a LinearLayout other than the bar, it gives that child a ScrollingViewBehavior so the
     * child is laid out against the bar.
     */
    static class TilesNavLayoutScrollingViewBehavior extends AppBarLayout.Behavior {
        private static final int TARGET_VIEW_INDEX = 0;
        private View targetView;

        public TilesNavLayoutScrollingViewBehavior() { }

        /**
         * Context-and-attributes constructor, the form CoordinatorLayout uses when a behavior is
         * named in layout XML.
         */
        public TilesNavLayoutScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent,
                                     AppBarLayout child,
                                     int layoutDirection) {
            // Runs the default layout first; the padding and behavior changes below are applied
            // after it on every layout pass.
            boolean superResult = super.onLayoutChild(parent, child, layoutDirection);

            // remove the top padding of the AppBarLayout
            child.setPaddingRelative(child.getPaddingStart(),
                  0,
                    child.getPaddingEnd(),
                    child.getPaddingBottom());

            // Add scrolling Behavior to the first child when it is a LinearLayout
            int childCount = parent.getChildCount();
            if (childCount > 0) {
                View targetChildView = parent.getChildAt(TARGET_VIEW_INDEX);

                // Applying behavior only when the first child is a LinearLayout other than the app bar
                if (targetChildView != child && targetChildView instanceof LinearLayout) {
                    // Kept so onDetachedFromLayoutParams can remove the behavior added here; only
                    // the latest match is remembered.
                    targetView = targetChildView;
                    ViewGroup.LayoutParams layoutParams = targetChildView.getLayoutParams();
                    if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                        // A fresh ScrollingViewBehavior is set on every layout pass while the
                        // first child matches.
                        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                        // Reset params to reapply behavior
                        targetView.setLayoutParams(params);
                    }
                }
            }
            return superResult;
        }

        @Override
        public void onDetachedFromLayoutParams() {
            // Does nothing if onLayoutChild never matched a LinearLayout.
            if (targetView != null) {
                // Removing behavior
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                    params.setBehavior(null);
                    targetView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * When the skin config changes, update the view background.
     */
    static class ViewBackgroundSkinConfigListener implements SkinConfigListener {

        private final View mView;
        /**
         * The supplier lets the service be fetched when a change arrives rather than at
         * construction.
         */
        private final Supplier<SkinConfigService> skinConfigServiceSupplier;


        public ViewBackgroundSkinConfigListener(final View view, final Supplier<SkinConfigService> skinConfigServiceSupplier) {
            mView = view;
            this.skinConfigServiceSupplier = skinConfigServiceSupplier;
        }

        @Override
        public void skinConfigChanged(final SkinConfig skinConfig) {
            // The gradient setting is read at each change and takes priority over the skin's
            // action bar background.
            if (skinConfigServiceSupplier.get().isGradientEnabled()) {
                mView.setBackgroundResource(R.drawable.gradient_navbar_background);
            } else {
                mView.setBackgroundResource(skinConfig.getActionBarBackground());
            }
        }
    }
}
