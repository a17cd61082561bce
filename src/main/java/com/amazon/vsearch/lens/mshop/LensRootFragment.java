/*
 * Runs the visual-search root screen, which hosts one hidden child fragment per enabled primary
 * feature (camera search, shop photo, barcode search) and a bottom tab bar that switches between
 * them. Setup follows the fragment lifecycle. onCreateView sets up metrics and reads the landscape
 * weblab. onViewCreated asks LensConfigDownloader for the feature config. onActivityCreated reads
 * the ingress flags from the arguments, builds the tabs and picks the default one. onStart then
 * applies deeplinks and gallery shares. loadFragment is the single place that changes
 * activeFragment, and back presses, user interaction, network changes, legal-dialog answers and
 * activity results are forwarded to that active child. Unless landscape is enabled, every
 * lifecycle step pins the activity to portrait.
 */
package com.amazon.vsearch.lens.mshop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.a9.metrics.A9VSMetricsIngressHelper;
import com.a9.metrics.session.A9VSSessionId;
import com.amazon.aee.resolver.EEResolverPublicUtils;
import com.amazon.mShop.mash.api.MShopMASHService;
import com.amazon.mShop.rendering.MShopBaseFragment;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mShop.web.MShopWebMigrationContext;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mShop.web.MShopWebViewClient;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.navigate.FragmentStack;
import com.amazon.mobile.mash.navigate.MASHNavigationDelegate;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;
import com.amazon.vsearch.config.VSearchApp;
import com.amazon.vsearch.deeplinking.ModesDeeplinkHelper;
import com.amazon.vsearch.lens.api.LensManager;
import com.amazon.vsearch.lens.mshop.config.LensConfigDownloader;
import com.amazon.vsearch.lens.mshop.config.util.PrimaryFeatureIdentifier;
import com.amazon.vsearch.lens.mshop.data.Feature;
import com.amazon.vsearch.lens.mshop.data.PrimaryFeatureOrder;
import com.amazon.vsearch.lens.mshop.data.PrimaryModesProperties;
import com.amazon.vsearch.lens.mshop.data.camerasearch.CameraSearchProperties;
import com.amazon.vsearch.lens.mshop.data.camerasearch.MarketPlaceModeProperties;
import com.amazon.vsearch.lens.mshop.data.camerasearch.ModesList;
import com.amazon.vsearch.lens.mshop.features.barcodesearch.PrimaryFeatureContainer;
import com.amazon.vsearch.lens.mshop.features.camerasearch.ScanFragment;
import com.amazon.vsearch.lens.mshop.features.camerasearch.SecondaryModesManager;
import com.amazon.vsearch.lens.mshop.features.camerasearch.authenticity.AuthCodeInteractor;
import com.amazon.vsearch.lens.mshop.features.camerasearch.authenticity.AuthenticityExternalServiceAuthCodeInteractor;
import com.amazon.vsearch.lens.mshop.features.stylesnap.fragments.StyleSnapMode;
import com.amazon.vsearch.lens.mshop.features.stylesnap.interfaces.FragmentContainerInterface;
import com.amazon.vsearch.lens.mshop.features.stylesnap.interfaces.StyleFragmentLegalDialogInterface;
import com.amazon.vsearch.lens.mshop.features.stylesnap.metrics.StyleMetrics;
import com.amazon.vsearch.lens.mshop.features.stylesnap.presenter.StyleSnapPresenter;
import com.amazon.vsearch.lens.mshop.help.LensHelpFragment;
import com.amazon.vsearch.lens.mshop.listeners.LensActivityEventListener;
import com.amazon.vsearch.lens.mshop.listeners.LensCommonListeners;
import com.amazon.vsearch.lens.mshop.listeners.LensConfigPropertiesProvider;
import com.amazon.vsearch.lens.mshop.listeners.LensTriggerVLADListener;
import com.amazon.vsearch.lens.mshop.listeners.PrimaryModesStateListener;
import com.amazon.vsearch.lens.mshop.metrics.A9VSMetricsHelper;
import com.amazon.vsearch.lens.mshop.metrics.MetricsProvider;
import com.amazon.vsearch.lens.mshop.metrics.ModesMetrics;
import com.amazon.vsearch.lens.mshop.metrics.ModesMetricsWrapper;
import com.amazon.vsearch.lens.mshop.metrics.NetworkConnectionMetrics;
import com.amazon.vsearch.lens.mshop.metrics.session.A9VSModesSession;
import com.amazon.vsearch.lens.mshop.metrics.session.A9VSNavigationSession;
import com.amazon.vsearch.lens.mshop.metrics.session.FseSessionId;
import com.amazon.vsearch.lens.mshop.mshopinterface.MShopDependencyWrapper;
import com.amazon.vsearch.lens.mshop.mshopinterface.NetworkConnectionInterface;
import com.amazon.vsearch.lens.mshop.permissions.LensPermissionsManager;
import com.amazon.vsearch.lens.mshop.permissions.LensPermissionsPreference;
import com.amazon.vsearch.lens.mshop.presenter.LensCommonDialogPresenter;
import com.amazon.vsearch.lens.mshop.utils.AccessibilityUtil;
import com.amazon.vsearch.lens.mshop.utils.MShopDependencyWrapperImpl;
import com.amazon.vsearch.lens.mshop.utils.MashEventBroadcastUtil;
import com.amazon.vsearch.lens.mshop.utils.weblabs.WeblabUtils;
import com.amazon.vsearch.lens.ui.R;
import com.amazon.vsearch.modes.listeners.ConfigProvider;
import com.amazon.vsearch.modes.listeners.FeaturesProvider;
import com.amazon.vsearch.mshoplib.api.lens.A9VSLensService;
import com.amazon.vsearch.util.FindOnAmazonSourceAttributionUtil;
import com.amazon.vsearch.vlad.VLADServerTriggerCall;
import com.amazon.vsearch.weblab.ModesWeblabHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.cordova.CordovaInterface;

/**
 * Acts as the shared host for the feature children, which reach the dialog presenter, dependency
 * wrapper, config and marketplace data through the listener interfaces it implements. No web view
 * backs this fragment, so the web-migration members at the end are stubs.
 */
public class LensRootFragment extends MShopBaseFragment implements MShopWebMigrationContext, LensCommonListeners, LensTriggerVLADListener, NetworkConnectionInterface, StyleFragmentLegalDialogInterface {
    private static final String TAG = "LensRootFragment";
    public static final String IS_SHARED_FROM_GALLERY_KEY = "isSharedFromGallery";
    public static final String SHARE_PHOTO_IMAGE_URI_KEY = "imageURI";
    private static final long RESULTS_FRAGMENT_SLIDE_DURATION = 400;
    public static final int REQUEST_CODE_HELP_BACK = 1001;

    /**
     * Static, so it is shared by every instance in the process: onResume sets it to false and
     * onDestroy sets it to true.
     */
    public static boolean isDestroyed = false;
    private Uri mPhotoGalleryImageUri;
    private boolean mIsSharedFromGallery;
    private String mAmazonContentId;
    private MASHNavigationDelegate mNavigationDelegate;
    /**
     * Read once when the fragment object is constructed. It gates barcode tab navigation in
     * initPrimaryModes, since isBarcodeNavEnabled can only be true when this flag is true.
     */
    private final boolean isRedesignEnabled = ShopKitProvider.getService(MarketplaceResources.class).getBoolean("com.amazon.vsearch.lens.ui:bool/vsar_cs_results_redesign_enabled");
    /**
     * Recomputed on each initPrimaryModes call and returned through isBarcodeNavEnabled(), so
     * children see false until onActivityCreated has run.
     */
    boolean isBarcodeNavEnabled = false;
    private String mClickStreamOrigin;
    private NetworkConnectionMetrics mNetworkConnectionMetrics = null;
    /**
     * The three feature children stay null unless initPrimaryModes creates them for a configured
     * and enabled feature, so loadFragment must cope with a null target.
     */
    LensBaseFragment scanFragment;
    LensBaseFragment shopPhotoFragment;
    LensBaseFragment barcodeSearchFragment;
    /**
     * The child that is currently shown and that receives forwarded events. It is only reassigned
     * in initPrimaryModes, for the pre-selection, and in loadFragment.
     */
    LensBaseFragment activeFragment = null;
    private BottomNavigationView primaryFeatureTabs;
    private OrientationEventListener orientationListener = null;
    /**
     * Feature config keyed by a config key. Lookups compare each value's getFeatureId() rather
     * than using the map key, so processDeeplink and initPrimaryModes both iterate over all
     * entries.
     */
    private HashMap<String, Feature> primaryFeatureList;
    private boolean isLandscapeSupported = false;
    private PrimaryFeatureIdentifier mPrimaryFeatureIdentifier;
    private PrimaryFeatureOrder mPrimaryFeatureOrder;
    private LensCommonDialogPresenter lensCommonDialogPresenter;
    private StyleSnapPresenter styleSnapPresenter;
    private MShopDependencyWrapper mMShopDependencyWrapper;
    private boolean isFromFindOnAmazon;
    protected boolean mIsWebDeepLink;
    private boolean mIsFeatureDeeplink;
    private boolean mIsISSDeeplink;
    private LensPermissionsManager lensPermissionsManager;
    private ModesWeblabHelper modesWeblabHelper;

    /**
     * Passes the bundle straight to setArguments. onStop, isWebDeepLink and
     * setUpIngressTypeAndSource all call getArguments() without a null check, so callers must pass
     * a non-null bundle.
     */
    public static LensRootFragment newInstance(Bundle bundle) {
        LensRootFragment lensRootFragment = new LensRootFragment();
        lensRootFragment.setArguments(bundle);
        return lensRootFragment;
    }

    @Override
    public void launchUrl(final String url, NavigationOrigin origin) {
        // Pushes a web fragment for the URL onto the current navigation stack. Failures are only
        // logged, and a successful push needs no follow-up here.
        ShopKitProvider.getService(NavigationService.class).push(new MShopWebFragmentGenerator(NavigationParameters.get(url)), NavigationStackInfo.CURRENT, origin, new NavigationStateChangeResultHandler() {

            @Override
            public void onError(Exception exception) {
                Log.e(TAG, getClass().getSimpleName() + " failed to invoke NavigationService.push for " + url, exception);
            }

            @Override
            public void onSuccess(Bundle bundle) {

            }
        });
    }

    /**
     * No MShopWebView is hosted here, so this getter and getUrl return null and setReturnToUrl
     * ignores its argument.
     */
    @Override
    public MShopWebView getWebView() {
        return null;
    }

    @Override
    public void setReturnToUrl(String url) {

    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public MASHNavigationDelegate getNavigationDelegate() {
        // Holds the delegate that onCreateView fetches from MShopMASHService each time the view is
        // created.
        return mNavigationDelegate;
    }

    public void setNavigationDelegate(MASHNavigationDelegate mNavigationDelegate) {
        this.mNavigationDelegate = mNavigationDelegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These two app-overlay broadcasts go out before anything else is set up, so overlays are
        // reset and hidden while the camera screen is built.
        MashEventBroadcastUtil.sendMASHEventBroadcast("appOverlays.Reset", null, getContext(), null);
        MashEventBroadcastUtil.sendMASHEventBroadcast("appOverlays.Hide", null,
                getContext(), null);

        setNavigationDelegate(ShopKitProvider.getService(MShopMASHService.class).getMASHNavigationDelegate());
        // VSearchApp must be initialised before initMetrics, because initMetrics takes its context
        // from VSearchApp.getInstance().
        VSearchApp.getInstance().doInit();
        initMetrics();
        // Read here so that the value is already set when onViewCreated installs the orientation
        // listener, which checks it on every sensor event.
        isLandscapeSupported = WeblabUtils.isWeblabEnabled("VS_LENS_ANDROID_EU_LANDSCAPE_SUPPORT_1212594");
        return inflater.inflate(R.layout.fragment_lens_root, container, false);
    }

    /**
     * The NetworkConnectionMetrics object gets this fragment as its listener, so connectivity
     * changes arrive in onNetworkConnectionChanged. The object is released through release() in
     * onDestroy.
     */
    private void initMetrics() {
        A9VSMetricsHelper.init(VSearchApp
                .getInstance()
                .getContext(), new MetricsProvider());
        mNetworkConnectionMetrics = new NetworkConnectionMetrics(getContext(), this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // While landscape is not supported, every orientation reading re-requests portrait, which
        // undoes any rotation the system would otherwise apply. The listener is disabled again in
        // onDestroyView.
        orientationListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                DebugUtil.Log.d(TAG, "String.valueOf(orientation");
                DebugUtil.Log.d(TAG, String.valueOf(orientation));
                if (!isLandscapeSupported && getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
        // The listener is only enabled on devices whose sensors can report orientation. Elsewhere,
        // the portrait requests in the lifecycle methods are all that hold the screen upright.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // Must be created before the config load, because getFeaturesProvider() returns this
        // object. Until this line runs, isStyleSnapEnabled() sees a null provider and returns
        // false.
        modesWeblabHelper = new ModesWeblabHelper();
        // initPrimaryModes later reads the feature order and feature list from the same
        // LensConfigDownloader instance, so this call has to come before onActivityCreated.
        LensConfigDownloader.getInstance(getContext()).loadJSONConfigFile(getFeaturesProvider());
        // The overlay bar is looked up from the root view, not from this fragment's layout.
        // Blocking focus on its descendants keeps keyboard and accessibility focus off it while
        // the camera screen is shown.
        LinearLayout overlayBar = (LinearLayout) view.getRootView().findViewById(R.id.bottom_overlay_bar_container);
        if (overlayBar != null) {
            overlayBar.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters here. The ingress flags have to be read before initPrimaryModes,
        // because initPrimaryModes skips loading the default tab when a feature deeplink, ISS or
        // gallery share flag is set. The session and helper objects must exist before the children
        // start using them.
        super.onActivityCreated(savedInstanceState);
        setUpIngressTypeAndSource(getArguments());
        logA9VSSessionCameraSearchStarted();
        initLensHelper();
        initPrimaryModes(getView());
        initModesPermissionsManager();
        // After the tabs are built, the shop photo child is returned to its default state whenever
        // it implements FragmentContainerInterface.
        if (shopPhotoFragment != null && shopPhotoFragment instanceof FragmentContainerInterface) {
            ((StyleSnapMode) shopPhotoFragment).resetStateToDefault();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onStart() {
        // Web deeplink entries skip this step. Every other start re-reads the ingress flags and
        // re-applies any deeplink or share. onStop clears the arguments, so a later start sees
        // every flag as false and keeps the current tab.
        super.onStart();
        hideSoftKeyboard(getView());
        if (!isLandscapeSupported && getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!isWebDeepLink()) {
            setUpIngressTypeAndSource(getArguments());
            handleFeatureDeeplink();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onPause() {
        super.onPause();
        if (!isLandscapeSupported && getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden state is forwarded to the active child first, so the child can pause or
        // resume its own work. When this fragment is hidden, the orientation lock is released so
        // other screens in the same activity can rotate, and it is locked back to portrait when
        // this fragment is shown again.
        super.onHiddenChanged(hidden);
        Fragment fragment = getCurrentActiveFragment();
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
        try {
            if (hidden) {
                Log.d(TAG, getClass().getName() + " is hidden");
                if (!isLandscapeSupported && getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            } else {
                Log.d(TAG, getClass().getName() + " is shown");
                if (!isLandscapeSupported && getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception on presenting the fragment: ", ex);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_HELP_BACK) {
            onHelpBack();
        } else {
            Fragment fragment = getCurrentActiveFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume() {
        // isDestroyed is set back to false here because the static flag may still be true from an
        // earlier instance's onDestroy.
        super.onResume();
        isDestroyed = false;
        if (!isLandscapeSupported && getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The callbacks are unregistered before they are registered so that repeated resumes never
        // add them twice. The true flag makes the registration recursive, so nested fragments such
        // as the help screen are observed too.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            getActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
            getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks,true);
        }
    }

    @Override
    public void onStop() {
        // Clearing the arguments ensures deeplink, share and ISS extras are applied only once.
        // After this call, getBoolean reads return false and getSerializable reads return null.
        super.onStop();
        getArguments().clear();
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            getActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        }
    }

    @Override
    public void onDestroy() {
        // The four metric session ids are cleared before super.onDestroy, so no later event can
        // reuse this visit's sessions. Network metrics are released afterwards.
        isDestroyed = true;
        A9VSSessionId.getInstance().clearA9VSSessionId();
        A9VSNavigationSession.getInstance().clearNavSessionId();
        A9VSModesSession.getInstance().clearModesSessionId();
        FseSessionId.getInstance().clear();
        super.onDestroy();
        release();
    }

    @Override
    public void onDestroyView() {
        // Stops the sensor callbacks that onViewCreated enabled, so nothing calls into a fragment
        // whose view is gone.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroyView();
    }

    private void initLensHelper() {
        // The dialog presenter and dependency wrapper are created here, in onActivityCreated.
        // Their getters return null before that point.
        ModesMetricsWrapper.setCurrentImageSource(1);
        lensCommonDialogPresenter = new LensCommonDialogPresenter(getActivity(), getContext());
        mMShopDependencyWrapper = new MShopDependencyWrapperImpl();
    }

    @Override
    public ConfigProvider getConfigProvider() {
        // The VSearchApp singleton serves as the config provider, and the same singleton is
        // initialised in onCreateView.
        return VSearchApp.getInstance();
    }

    public FeaturesProvider getFeaturesProvider() {
        return modesWeblabHelper;
    }

    @Override
    public LensConfigPropertiesProvider getLensConfigProperties() {
        // Returns the same downloader that onViewCreated asked to load the JSON config, so
        // children read exactly the config the tabs were built from.
        return LensConfigDownloader.getInstance(getContext());
    }

    @Override
    public MShopDependencyWrapper getMShopDependencyWrapper() {
        return mMShopDependencyWrapper;
    }

    @Override
    public String getMarketPlaceID() {
        Localization localization = ShopKitProvider.getService(Localization.class);
        return (localization != null) ? localization.getCurrentMarketplace().getObfuscatedId() : null;
    }

    @Override
    public Boolean isInternationalStore() {
        // Unlike getMarketPlaceID, this reads the Localization service without a null check, and
        // passes the store flag through EEResolverPublicUtils.isExportMode.
        return EEResolverPublicUtils.isExportMode(ShopKitProvider.getService(Localization.class).getCurrentMarketplace().isInternationalStore());
    }

    public HashMap<String, Feature> getPrimaryFeaturesList() {
        return primaryFeatureList;
    }

    public void showPrimaryFeatureTabs() {
        // The bar is only shown when it has at least two tabs. This keeps a single-tab screen
        // hidden even after help is closed. For example, with only camera_search configured, the
        // menu size is 1 and the bar stays gone.
        if (primaryFeatureTabs != null && primaryFeatureTabs.getMenu().size() > 1) {
            primaryFeatureTabs.setVisibility(View.VISIBLE);
        }
    }

    public void hidePrimaryFeatureTabs() {
        if (primaryFeatureTabs != null) {
            primaryFeatureTabs.setVisibility(View.GONE);
        }
    }

    public AuthCodeInteractor getAuthCodeInteractor() {
        // Creates a new interactor on every call, bound to the marketplace id at that moment,
        // which may be null.
        return new AuthenticityExternalServiceAuthCodeInteractor(getMarketPlaceID());
    }

    public LensCommonDialogPresenter getModesCommonDialogPresenter() {
        return lensCommonDialogPresenter;
    }

    public StyleSnapPresenter getStyleSnapPresenter() {
        return styleSnapPresenter;
    }

    public void setStyleSnapPresenter(StyleSnapPresenter styleSnapPresenter) {
        this.styleSnapPresenter = styleSnapPresenter;
    }

    @SuppressLint("WrongConstant")
    public void performPhotoSearch(String amazonContentId, boolean isPhotoShare, Uri photoImageUri, Intent photoIntent) {
        if (isStyleSnapEnabled()) {
            loadFragment(PrimaryFeatureIdentifier.SHOP_PHOTO_IDENTIFIER);
            StyleSnapPresenter presenter = getStyleSnapPresenter();
            if (photoImageUri != null && presenter != null) {
                // A gallery share records the content id and hands the URI to the StyleSnapMode
                // child before the upload starts.
                if (isPhotoShare) { // photo from Gallery
                    presenter.setImageSource("Gallery");
                    presenter.setAmazonContentId(amazonContentId);
                    ((StyleSnapMode) shopPhotoFragment).setGalleryShare(photoImageUri);
                } else {
                    presenter.setImageSource("Lens");
                    // Keep the read grant carried by the sending intent as a persistable permission
                    int flags = photoIntent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
                    getContext().getContentResolver().takePersistableUriPermission(photoImageUri, flags);
                }
                // The upload starts from this fragment's view, and the style-selected metric then
                // records the image source set above with empty timer fields.
                presenter.startUploadPhoto(getView(), photoImageUri);
                StyleMetrics.getInstance().logStyleSelectedWithTimers("", "", "", "", "", presenter.getImageSource());
            }
        } else {
            loadFragment(PrimaryFeatureIdentifier.CAMERA_SEARCH_IDENTIFIER);
        }
    }

    public void switchToScanMode() {
        // Selects the camera search tab through loadFragment. Nothing changes if no scan fragment
        // was created.
        loadFragment(PrimaryFeatureIdentifier.CAMERA_SEARCH_IDENTIFIER);
    }

    public Fragment getCurrentActiveFragment() {
        return activeFragment;
    }

    /**
     * Answers from activeFragment, so it reflects the last tab loadFragment selected, not the tab
     * the user sees while the screen is hidden.
     */
    public boolean isCurrentStyle() {
        Fragment currentFragment = getCurrentActiveFragment();
        if (currentFragment != null) {
            return currentFragment instanceof StyleSnapMode;
        }
        return false;
    }

    public boolean isCurrentScan() {
        Fragment currentFragment = getCurrentActiveFragment();
        if (currentFragment != null) {
            return currentFragment instanceof ScanFragment;
        }
        return false;
    }

    public boolean isUserLoggedIn() {
        return SSOUtil.hasAmazonAccount();
    }

    @Override
    public boolean isHelpFragmentVisible() {
        Fragment helpFragment = null;
        try {
            helpFragment = getChildFragmentManager().findFragmentById(R.id.modes_global_help);
            return (helpFragment != null && helpFragment.isVisible());
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public boolean isWebDeepLink() {
        // Reads the argument again on every call and caches it in the field. Once onStop has
        // cleared the arguments, this returns false.
        mIsWebDeepLink = getArguments().getBoolean("DeepLinkEntry", false);
        return mIsWebDeepLink;
    }

    public void exitVisualSearch() {
        // Ends the visual-search screen through the base fragment's finish. It is also used as the
        // fallback when the tabs cannot be built.
        this.finish();
    }

    public LensManager getLensManager() {
        // Fetches the lens manager from A9VSLensService for the current activity on each call, so
        // nothing is held here between calls.
        return ShopKitProvider.getService(A9VSLensService.class).getLensManagerInstance(getActivity());
    }

    @Override
    public boolean isBarcodeNavEnabled() {
        return isBarcodeNavEnabled;
    }

    @Override
    public void triggerVLADCall(String logDeepLink, String clpTier) {
        if (logDeepLink != null && isVLADServerTriggerCallEnabled(clpTier)) {
            VLADServerTriggerCall.getInstance().trigger(logDeepLink);
        }
    }

    /**
     *
     * @param clpTier tier of the current result; not used for the decision
     * @return true if the current marketplace is US
     */
    private boolean isVLADServerTriggerCallEnabled(String clpTier) {
        // For example, "US" returns true, while "DE" returns false and logs. Because equals is
        // called on the literal, a null designator also returns false.
        String marketplaceCode = getCurrentMarketplaceCode();
        boolean isEnabledMarketPlace = "US".equals(marketplaceCode);
        if (!isEnabledMarketPlace) {
            Log.d(TAG, String.format("VLAD Server trigger is not enabled for %s marketplace", marketplaceCode));
        }
        return isEnabledMarketPlace;
    }

    private String getCurrentMarketplaceCode() {
        // Reads the current marketplace designator from Localization, the same source
        // initPrimaryModes uses to choose tab and secondary-mode order.
        return ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDesignator();
    }

    @Override
    public boolean onBackPressed() {
        if (activeFragment != null) {
            if (activeFragment instanceof LensActivityEventListener) {
                return ((LensActivityEventListener) activeFragment).onBackPressed();
            }
        }
        return true;
    }

    @Override
    public boolean onUserInteraction() {
        if (activeFragment != null) {
            if (activeFragment instanceof LensActivityEventListener) {
                return ((LensActivityEventListener) activeFragment).onUserInteraction();
            }
        }
        return true;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The static SecondaryModesManager is updated even when no child is active, so a child
        // created later still sees the last known connectivity.
        SecondaryModesManager.setNetworkConnection(isConnected);
        if (activeFragment != null) {
            if (activeFragment instanceof NetworkConnectionInterface) {
                ((NetworkConnectionInterface) activeFragment).onNetworkConnectionChanged(isConnected);
            }
        }
    }

    @Override
    public void onLegalDialogContinueSelected() {
        if (activeFragment != null) {
            if (activeFragment instanceof StyleFragmentLegalDialogInterface) {
                ((StyleFragmentLegalDialogInterface) activeFragment).onLegalDialogContinueSelected();
            }
        }
    }

    private void logA9VSSessionCameraSearchStarted() {
        // A new session id is created before the start event is logged, so the event belongs to
        // the new session. Both onActivityCreated and reset run this.
        A9VSSessionId.getInstance().resetA9VSSessionID();
        ModesMetrics.getInstance().logCameraSearchSessionStarted();
    }

    public void release() {
        // Safe to call more than once, and a no-op when initMetrics never ran.
        if (mNetworkConnectionMetrics != null) {
            mNetworkConnectionMetrics.release();
        }
    }

    public void resumeCameraIfPermissionGranted(boolean isPermissionGrantedByUser) {
        // Does nothing without an activity, because the permission preferences need it as their
        // context.
        if (getActivity() == null) {
            return;
        }
        FragmentActivity fragmentActivity = getActivity();
        if (isPermissionGrantedByUser) {
            // A grant clears every stored denial flag, and the active tab resumes its camera.
            LensPermissionsPreference.clearAllCameraPermissionPreferences(fragmentActivity);
            // A scan child gets the grant so it can restart its camera. Any other active child
            // resumes its feature instead.
            if (activeFragment instanceof ScanFragment) {
                ((ScanFragment) activeFragment).resumeCameraIfPermissionGranted(isPermissionGrantedByUser);
            } else if (activeFragment != null) {
                activeFragment.resumeFeature();
            }
        } else {
            // Denials escalate: the first one records deniedOnce, and any later one records
            // don't-ask-again. After either, the user moves to the shop photo tab if style snap is
            // enabled, or the screen closes.
            if (!LensPermissionsPreference.isCameraPermissionDeniedOnce(fragmentActivity)) {
                LensPermissionsPreference.setCameraPermissionDeniedOnce(fragmentActivity);
            } else {
                LensPermissionsPreference.setCameraPermissionDontAskAgainSelected(fragmentActivity);
            }
            if (isStyleSnapEnabled()) {
                loadFragment(PrimaryFeatureIdentifier.SHOP_PHOTO_IDENTIFIER);
            } else {
                this.finish();
            }
        }
    }

    public void reset() {
        // Any exception during the reset is logged, so callers never see it fail.
        try {
            if (getActivity() == null) {
                return;
            }

            Log.d(TAG, "Fragment reset");
            hideSoftKeyboard(getView());
            if (getChildFragmentManager() != null) {
                // Every LensBaseFragment in the child manager is reset, including the hidden ones,
                // not just the active one.
                List<Fragment> lensFragments = getChildFragmentManager().getFragments();
                for (int i = 0; i < lensFragments.size(); i++) {
                    if (lensFragments.get(i) instanceof LensBaseFragment) {
                        ((LensBaseFragment) lensFragments.get(i)).reset();
                    }
                }
            }

            // After the children are reset, this repeats the onStart deeplink steps and also
            // starts a new metrics session.
            setUpIngressTypeAndSource(getArguments());
            logA9VSSessionCameraSearchStarted();
            handleFeatureDeeplink();
        } catch (Exception ex) {
            Log.e(TAG, "LensRootFragment reset error: ", ex);
        }
    }

    /**
     * A null view or a missing input manager ends in the caught NullPointerException, which is
     * only logged.
     */
    private void hideSoftKeyboard(View view) {
        if (getActivity() == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (NullPointerException e) {
            DebugUtil.Log.e(TAG, "Error while closing the soft keyboard", e);
        }
    }

    public void handleFeatureDeeplink() {
        // Share extras are read first. hasStyleSnapImageQuery is only called when a feature or ISS
        // deeplink flag is set, because of the short-circuit. It may replace the URI and content
        // id with the deeplink's "q" and "aci" values.
        checkForSharedPhotoIntent();
        Bundle bundle = getArguments();
        // For example, a feature deeplink whose params hold {"q": an external content URI} takes
        // the photo branch. The same deeplink without "q", or with a "q" pointing at this app's
        // own provider, goes to processDeeplink.
        if ((!mIsFeatureDeeplink && !mIsISSDeeplink) || hasStyleSnapImageQuery()) {
            if (mIsSharedFromGallery && (mPhotoGalleryImageUri != null)) {
                // Uses the hosting activity's own intent, which gains the persistable-grant flag.
                // An activity is assumed here, as there is no null check.
                Intent scanFragmentIntent = getActivity().getIntent();
                scanFragmentIntent.addFlags((Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
                performPhotoSearch(mAmazonContentId, mIsSharedFromGallery, mPhotoGalleryImageUri, scanFragmentIntent);
                // The share flag is cleared so that a later start or reset in the same visit does
                // not upload the same photo again.
                mIsSharedFromGallery = false;
            }
        } else {
            processDeeplink(bundle);
        }
    }

    private boolean hasStyleSnapImageQuery() {
        // The deeplink params are cast to a String-to-String map. Only the "q" key decides the
        // result.
        HashMap<String, String> params = (HashMap<String, String>) getArguments().getSerializable("flowActivatedFromDeepLinkParams");
        if (params != null && params.containsKey("q")) {
            Uri queryImageUri = Uri.parse(params.get("q"));
            // URIs that point at this app's private files or its own content provider are refused.
            // The method then returns false, so handleFeatureDeeplink falls through to
            // processDeeplink.
            if (isAppPrivateUri(queryImageUri)) {
                Log.w(TAG, "Ignoring image query that points to app private content");
                return false;
            }
            mIsSharedFromGallery = true;
            mPhotoGalleryImageUri = queryImageUri;
            // "aci" is optional. Without it, mAmazonContentId keeps whatever value it had before.
            if (params.containsKey("aci")) {
                mAmazonContentId = params.get("aci");
            }
            return true;
        }
        return false;
    }

    private boolean isAppPrivateUri(Uri uri) {
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return true;
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            Context context = getContext();
            String authority = uri.getAuthority();
            if (context == null || authority == null) {
                return true;
            }
            ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(authority, 0);
            return providerInfo != null && context.getPackageName().equals(providerInfo.packageName);
        }
        return false;
    }

    private void processDeeplink(Bundle bundle) {
        // Does nothing when no deeplink params are present.
        HashMap<String, String> params = (HashMap<String, String>) bundle.getSerializable("flowActivatedFromDeepLinkParams");
        if (params != null) {
            // An empty or missing "modes" value falls back to "product_search", which
            // getFeatureIdDeepLinkKey then maps to a feature id.
            String rawModeName = TextUtils.isEmpty(params.get("modes")) ? "product_search" : params.get("modes");
            rawModeName = mPrimaryFeatureIdentifier.getFeatureIdDeepLinkKey(rawModeName);
            // When any configured feature has that id, its tab is loaded and the method returns.
            // Otherwise it falls back to the camera search tab.
            for (Map.Entry<String, Feature> entry : primaryFeatureList.entrySet()) {
                if (entry.getValue().getFeatureId().equals(rawModeName)) {
                    loadFragment(mPrimaryFeatureIdentifier.getFeatureIdentifier(rawModeName));
                    return;
                }
            }
            loadFragment(PrimaryFeatureIdentifier.CAMERA_SEARCH_IDENTIFIER);
        }
    }

    private boolean isStyleSnapEnabled() {
        // Returns false before onViewCreated, when the weblab helper does not exist yet.
        if (getFeaturesProvider() != null) {
            return getFeaturesProvider().isStyleSnapEnabled();
        }
        return false;
    }

    private void initModesPermissionsManager() {
        // The manager gets both the activity and this fragment. It is created last in
        // onActivityCreated, after the tabs exist.
        lensPermissionsManager = new LensPermissionsManager(this.getActivity(), this);
    }

    private void initPrimaryModes(View view) {
        // Barcode navigation needs both the results-redesign resource and the barcode-nav resource
        // to be true.
        isBarcodeNavEnabled = isRedesignEnabled
                && ShopKitProvider.getService(MarketplaceResources.class).getBoolean("com.amazon.vsearch.lens.ui:bool/vsar_cs_barcode_nav_enabled");
        String currentMarketplaceCode = ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDesignator();
        mPrimaryFeatureIdentifier = new PrimaryFeatureIdentifier();
        mPrimaryFeatureOrder = getLensConfigProperties().getFeatureOrder();
        primaryFeatureList = getLensConfigProperties().getFeatureList();

        try {
            String defaultMode;
            List<String> primaryFeaturesList;
            // A marketplace entry in the order map overrides the global default for both the
            // default tab and the tab order. Marketplaces without an entry use getDefault().
            if (mPrimaryFeatureOrder.getPrimaryModesOrderLocaleMap().keySet().contains(currentMarketplaceCode)) {
                defaultMode = ((PrimaryModesProperties) mPrimaryFeatureOrder.getPrimaryModesOrderLocaleMap().get(currentMarketplaceCode)).getDefaultModeId();
                primaryFeaturesList = ((PrimaryModesProperties) mPrimaryFeatureOrder.getPrimaryModesOrderLocaleMap().get(currentMarketplaceCode)).getModeIdsList();
            } else {
                defaultMode = mPrimaryFeatureOrder.getDefault().getDefaultModeId();
                primaryFeaturesList = mPrimaryFeatureOrder.getDefault().getModeIdsList();
            }

            primaryFeatureTabs = view.findViewById(R.id.bottom_navigation);
            // Tab taps are routed through mOnNavigationItemSelectedListener, which clears the
            // arguments and then calls loadFragment.
            primaryFeatureTabs.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            Menu featureMenuList = primaryFeatureTabs.getMenu();

            // Tabs are added in the configured mode order. For each mode id, every feature entry
            // is scanned, and only features whose id matches create a fragment and a menu item.
            // Ids the switch does not know add nothing.
            for (String currentModeId : primaryFeaturesList) {
                for (Map.Entry<String, Feature> entry : primaryFeatureList.entrySet()) {
                    Feature currentFeature = entry.getValue();
                    // The secondary-mode list is built for every feature entry before the id
                    // check. It uses the marketplace entry when one exists and the default
                    // otherwise, and stays empty for features without camera search properties.
                    List<String> orderedSecondaryModes = new ArrayList<>();
                    CameraSearchProperties cameraSearchProperties = currentFeature.getCameraSearchProperties();
                    if (cameraSearchProperties != null && cameraSearchProperties.getModeslist() != null) {
                        ModesList modesList = cameraSearchProperties.getModeslist();
                        if (modesList.getSecondaryModesOrderLocaleMap().containsKey(currentMarketplaceCode)) {
                            orderedSecondaryModes = ((MarketPlaceModeProperties) modesList.getSecondaryModesOrderLocaleMap().get(currentMarketplaceCode)).getSecondaryModeIdsList();
                        } else {
                            orderedSecondaryModes = modesList.getDefault().getSecondaryModeIdsList();
                        }
                    }
                    if (currentModeId.equals(currentFeature.getFeatureId())) {
                        switch (currentModeId) {
                            case "barcode_search":
                                if (isBarcodeNavEnabled) {
                                    // Each child is added hidden with commit, so adding does not
                                    // show it. Only loadFragment shows a child, by swapping
                                    // visibility.
                                    barcodeSearchFragment = new PrimaryFeatureContainer(this, orderedSecondaryModes, true);
                                    getChildFragmentManager().beginTransaction()
                                            .add(R.id.lens_fragment_container, barcodeSearchFragment, "barcode_search")
                                            .hide(barcodeSearchFragment)
                                            .commit();

                                    featureMenuList.add(Menu.NONE, mPrimaryFeatureIdentifier.getFeatureIdentifier(currentModeId), Menu.NONE, R.string.lens_camera_feature_barcode_display_name).setIcon(R.drawable.a9vs_barcode_unselected);
                                    featureMenuList.findItem(mPrimaryFeatureIdentifier.getFeatureIdentifier(currentModeId))
                                            .setContentDescription(getResources().getString(R.string.a9vs_lens_barcode_scanner_tab_content_description));
                                }
                                break;
                            case "shop_photo":
                                // The shop photo tab and fragment exist only when style snap is
                                // enabled. The fragment shares this fragment's arguments bundle.
                                if (isStyleSnapEnabled()) {
                                    shopPhotoFragment = new StyleSnapMode();
                                    shopPhotoFragment.setArguments(getArguments());
                                    getChildFragmentManager().beginTransaction()
                                            .add(R.id.lens_fragment_container, shopPhotoFragment, "shop_photo")
                                            .hide(shopPhotoFragment)
                                            .commit();

                                    featureMenuList.add(Menu.NONE, mPrimaryFeatureIdentifier.getFeatureIdentifier(currentModeId), Menu.NONE, R.string.lens_camera_feature_photo_display_name).setIcon(R.drawable.ic_upload_unselected);
                                    featureMenuList.findItem(mPrimaryFeatureIdentifier.getFeatureIdentifier(currentModeId))
                                            .setContentDescription(getResources().getString(R.string.a9vs_lens_upload_tab_content_description));
                                }
                                break;
                            case "camera_search":
                                // Barcode-only camera search is covered by the barcode tab
                                if (isBarcodeNavEnabled && orderedSecondaryModes.size() == 1 && orderedSecondaryModes.contains("barcode_scanner")) {
                                    // continue skips to the next feature entry, so no camera
                                    // fragment or tab is created. For example, with barcode nav on
                                    // and a secondary list of ["barcode_scanner"], only the
                                    // barcode tab covers scanning.
                                    continue;
                                }
                                scanFragment = new ScanFragment("camera_search", isLandscapeSupported);
                                scanFragment.setArguments(getArguments());
                                getChildFragmentManager().beginTransaction()
                                        .add(R.id.lens_fragment_container, scanFragment, "camera_search")
                                        .hide(scanFragment)
                                        .commit();
                                // The tab label depends on barcode navigation: with a separate
                                // barcode tab, camera search is shown as product search.
                                if (isBarcodeNavEnabled) { // show correct feature name based on barcode mode
                                    featureMenuList.add(Menu.NONE, mPrimaryFeatureIdentifier.getFeatureIdentifier(currentModeId), Menu.NONE, R.string.lens_camera_feature_product_search_display_name).setIcon(R.drawable.a9vs_camera_unselected);
                                } else {
                                    featureMenuList.add(Menu.NONE, mPrimaryFeatureIdentifier.getFeatureIdentifier(currentModeId), Menu.NONE, R.string.lens_camera_feature_display_name).setIcon(R.drawable.ic_scan_icon_unselected);
                                }
                                featureMenuList.findItem(mPrimaryFeatureIdentifier.getFeatureIdentifier(currentModeId))
                                        .setContentDescription(getResources().getString(R.string.a9vs_lens_scan_tab_content_description));
                        }
                    }
                }
            }

            // Choosing the default tab: the marketplace default if its tab exists, otherwise the
            // global default, otherwise the only tab, otherwise exit. For example, if the
            // marketplace default is shop_photo but style snap is off, the global default tab is
            // chosen when present.
            int defaultFeatureIdentifier = mPrimaryFeatureIdentifier.getFeatureIdentifier(mPrimaryFeatureOrder.getDefault().getDefaultModeId());
            int selectedFeatureIdentifier = mPrimaryFeatureIdentifier.getFeatureIdentifier(defaultMode);
            Menu menu = this.primaryFeatureTabs.getMenu();
            if (primaryFeatureTabs.getMenu().findItem(selectedFeatureIdentifier) != null) {
                defaultFeatureIdentifier = selectedFeatureIdentifier;
            } else if (primaryFeatureTabs.getMenu().findItem(defaultFeatureIdentifier) == null) {
                // Handle the case in which just 1 modes is initialized
                if (primaryFeatureTabs.getMenu().size() == 1) {
                    defaultFeatureIdentifier = primaryFeatureTabs.getMenu().getItem(0).getItemId();
                } else {
                    // Defensive programming in case of unexpected scenario
                    exitVisualSearch();
                    return;
                }
            }
            primaryFeatureTabs.getMenu().findItem(defaultFeatureIdentifier).setChecked(true);

            // If only 1 primary feature is present, hide the primary feature nav bar
            if (menu.size() == 1) {
                hidePrimaryFeatureTabs();
            }

            // Pre-setting activeFragment makes loadFragment use hide/show instead of replace. If
            // the default is that same fragment, it is simply shown. If shop photo is the default,
            // the scan child is hidden and shop photo is shown.
            activeFragment = scanFragment == null ? barcodeSearchFragment : scanFragment;
            // Deeplink, share and ISS entries leave the choice of tab to handleFeatureDeeplink in
            // onStart, which runs after this method.
            if (!mIsFeatureDeeplink && !mIsSharedFromGallery && !mIsISSDeeplink) {
                loadFragment(defaultFeatureIdentifier);
            }

            primaryFeatureTabs.setContentDescription(getResources().getString(R.string.a9vs_lens_tab_menu_content_description));
            // The accessibility delegates give screen readers the tab count and each tab's index,
            // using the same menu order the tabs were added in.
            primaryFeatureTabs.setAccessibilityDelegate(AccessibilityUtil.getTabGroupDelegate(primaryFeatureTabs.getMenu().size()));
            for (int i = 0; i < primaryFeatureTabs.getMenu().size(); i++) {
                final MenuItem tabItem = primaryFeatureTabs.getMenu().getItem(i);
                View tabView = primaryFeatureTabs.findViewById(tabItem.getItemId());
                if (tabView != null) {
                    tabView.setAccessibilityDelegate(AccessibilityUtil.getTabItemDelegate(i, getResources().getString(R.string.a9vs_lens_tab_role_description)));
                }
            }
        } catch (Exception e) {
            // Any failure while building, such as a missing config section, closes the screen
            // instead of leaving it without tabs.
            Log.e(TAG, "Unable to find the necessary field", e);
            exitVisualSearch();
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Clearing the arguments on a tap stops stale deeplink or share extras from being
            // applied again by a later onStart or reset.
            if (getArguments() != null) {
                getArguments().clear();
            }
            return loadFragment(item.getItemId());
        }
    };

    @SuppressLint("SourceLockedOrientationActivity")
    private boolean loadFragment(int selectedItemId) {
        LensBaseFragment fragment = null;
        if (selectedItemId == PrimaryFeatureIdentifier.CAMERA_SEARCH_IDENTIFIER) {
            fragment = scanFragment;
        } else if (selectedItemId == PrimaryFeatureIdentifier.SHOP_PHOTO_IDENTIFIER) {
            fragment = shopPhotoFragment;
        } else if (selectedItemId == PrimaryFeatureIdentifier.BARCODE_SEARCH_IDENTIFIER) {
            fragment = barcodeSearchFragment;
        }

        if (!isLandscapeSupported && getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }

        // Handle navigation view item clicks here.
        MenuItem item = primaryFeatureTabs != null ? primaryFeatureTabs.getMenu().findItem(selectedItemId) : null;
        if (primaryFeatureTabs != null && item != null) {
            item.setChecked(true);
        }

        FragmentManager fm = getChildFragmentManager();
        if (fragment != null) {
            if (activeFragment == null) {
                // Replace is only used when nothing is active yet. The other paths swap visibility
                // with commitAllowingStateLoss, so a tap arriving after state is saved does not
                // throw.
                fm.beginTransaction().setReorderingAllowed(true).replace(R.id.lens_fragment_container, fragment).commit();
            } else if (activeFragment == fragment) {
                if (fragment.isVisible()) {
                    // Reselecting the visible child returns early, so activity flags, navigation
                    // session and metrics stay unchanged.
                    return true;
                } else {
                    fm.beginTransaction().setReorderingAllowed(true).show(fragment).commitAllowingStateLoss();
                }
            } else {
                fm.beginTransaction().setReorderingAllowed(true).hide(activeFragment).show(fragment).commitAllowingStateLoss();
            }
            String previousActiveFeatureKey = null;

            // The outgoing child is deactivated before the switch. When the incoming child is a
            // PrimaryModesStateListener, a new navigation session is started before it is
            // activated.
            if (activeFragment instanceof PrimaryModesStateListener) {
                ((PrimaryModesStateListener) activeFragment).setActive(false);
            }
            if (activeFragment != null) {
                previousActiveFeatureKey = activeFragment.getActiveModeMetrickKey();
            }
            activeFragment = fragment;
            if (activeFragment instanceof PrimaryModesStateListener) {
                A9VSNavigationSession.getInstance().resetA9VSNavSessionID();
                ((PrimaryModesStateListener) activeFragment).setActive(true);
            }
            String activeFeatureKey = activeFragment.getActiveModeMetrickKey();
            // A switch is logged only when both metric keys exist and differ, the new child is
            // resumed, and no gallery share is in progress. For example, camera to photo logs the
            // pair, while the first load from a null active child logs nothing.
            if (activeFeatureKey != null && previousActiveFeatureKey != null && !activeFeatureKey.equals(previousActiveFeatureKey)) {
                if (activeFragment.isResumed() && !mIsSharedFromGallery) {
                    ModesMetrics.getInstance().logModesMenuTappedFromTo(previousActiveFeatureKey, activeFeatureKey);
                }
            }

            return true;
        }
        return false;
    }

    // checking for app share
    private void checkForSharedPhotoIntent() {
        // The URI is only read for a gallery share. The imageURI key is tried first, and the
        // standard EXTRA_STREAM extra is the fallback.
        if (mIsSharedFromGallery) {
            mPhotoGalleryImageUri = getArguments().getParcelable(SHARE_PHOTO_IMAGE_URI_KEY);
            if (mPhotoGalleryImageUri == null) {
                // Get image uri from EXTRA_STREAM
                mPhotoGalleryImageUri = getArguments().getParcelable(Intent.EXTRA_STREAM);
            }
        }
    }

    private void onHelpBack() {
        // Reached both from the help request code in onActivityResult and from the destruction
        // callback below. Tabs come back only for non-web deeplink entries.
        ModesMetrics.getInstance().logHelpBackSelected();
        if (!isWebDeepLink()) {
            showPrimaryFeatureTabs();
        }
    }

    /**
     * Sets the metrics ingress type and origin from the fragment arguments.
     *
     * @param arguments Data retrieved from previous fragment via Bundle
     */
    private void setUpIngressTypeAndSource(Bundle arguments) {
        // Reset origin to default before setting it with FindOnAmazon, ISS or Deeplink ingress type
        A9VSMetricsIngressHelper.getInstance().setIngressOrigin("CameraTap", "ctp");
        // Every flag is read again from the arguments, so a cleared bundle resets them all to
        // false, and the origin to CameraTap, set just above.
        mIsFeatureDeeplink = ModesDeeplinkHelper.isDeeplinkEnabled(arguments.getString("clickStreamOrigin"));
        mIsISSDeeplink = arguments.getBoolean("ISSInFocus", false);
        mIsSharedFromGallery = arguments.getBoolean(IS_SHARED_FROM_GALLERY_KEY, false);
        mClickStreamOrigin = arguments.getString("clickStreamOrigin");
        isFromFindOnAmazon = arguments.getBoolean("FindOnAmazonDeepLink", false);
        // If Deeplink feature arg or ISS arg is passed in, then origin = Deeplink("dlink")
        // ISS input arg supersedes Deeplink input arg if both input args are present
        if (mIsFeatureDeeplink || mIsISSDeeplink) {
            // The "ref" param becomes a suffix. For example, ref "abc" gives "dlink_abc", and a
            // missing ref gives "dlink".
            HashMap<Object, Object> params = (HashMap) arguments.getSerializable("flowActivatedFromDeepLinkParams");
            String originSuffix = params != null && params.get("ref") != null ? "_" + (String) params.get("ref") : "";
            A9VSMetricsIngressHelper.getInstance().setIngressOrigin("Deeplink", "dlink" + originSuffix);
        }
        // Later calls overwrite earlier ones. If isFromFindOnAmazon and a feature deeplink are
        // both set without ISS, the origin ends up as "foa" plus the suffix from foa_source.
        if (mIsISSDeeplink) {
            A9VSMetricsIngressHelper.getInstance().setIngressOrigin("ISSInFocus", "iss");
        } else if (isFromFindOnAmazon) {
            String attribRefMarkerSuffix = FindOnAmazonSourceAttributionUtil.getAttributionRefMarkerSuffix(arguments.getString("foa_source"));
            A9VSMetricsIngressHelper.getInstance().setIngressOrigin("FindOnAmazon", "foa" + attribRefMarkerSuffix);
        }
    }

    /**
     * This fragment hosts no web content, so these web-container members return null, false, or do
     * nothing.
     */
    @Override
    public MShopWebViewClient createWebViewClient(CordovaInterface cordovaInterface, MASHWebView webView) {
        return null;
    }

    @Nullable
    @Override
    public FragmentStack getFragmentStack() {
        return null;
    }

    @Override
    public boolean isEmptyAwaitingReturnToUrl() {
        return false;
    }

    @Override
    public LensTriggerVLADListener getTriggerVLADListener() {
        return null;
    }

    @Override
    public void pendingForSignResultTriggeredByShowLoginDialogAPI() {

    }

    @Override
    public void onUnhandledGoback() {

    }

    /**
     * Registered recursively in onResume and removed in onStop. It watches nested fragments as
     * well as direct children.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentDestroyed(fm, f);

            // Closing the help screen returns to the visible feature
            Fragment currentFragment = getCurrentActiveFragment();
            // A help fragment that is destroyed while the active feature is visible counts as
            // returning from help: it logs the back metric and restores the tab bar.
            if (currentFragment != null && currentFragment.isVisible() && f instanceof LensHelpFragment) {
                onHelpBack();
            }
        }
    };
}
