/*
 * Runs the camera scan screen. It inflates the scan layout, starts and stops the camera preview
 * through the lens manager, and builds a pager of secondary mode fragments together with a results
 * drawer, a failure presenter and a card drawer. Lifecycle, back, zoom, tap, network and failure
 * events are then forwarded to whichever mode fragment the pager last reported. Most setup is
 * deferred: onCreateView queues updateScanUX, which creates the permissions manager, asks for
 * permissions, reads the shared-photo arguments, builds the modes pager and then the UI
 * presenters, in that order. A main-thread handler refocuses the camera every three seconds until
 * it is switched off. A process-wide uncaught exception handler logs interrupted scans before
 * passing the crash on.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;
import com.amazon.vsearch.config.VSearchApp;
import com.amazon.vsearch.deeplinking.ModesDeeplinkHelper;
import com.amazon.vsearch.lens.api.camera.CameraController;
import com.amazon.vsearch.lens.api.camera.CameraViewConfiguration;
import com.amazon.vsearch.lens.api.camerasearch.LensCameraZoomProvider;
import com.amazon.vsearch.lens.mshop.LensBaseFragment;
import com.amazon.vsearch.lens.mshop.LensRootFragment;
import com.amazon.vsearch.lens.mshop.config.util.SecondaryModesIdentifier;
import com.amazon.vsearch.lens.mshop.features.camerasearch.failure.FailurePageActionListener;
import com.amazon.vsearch.lens.mshop.features.camerasearch.krakenn.card.CardDrawerCallBack;
import com.amazon.vsearch.lens.mshop.features.camerasearch.krakenn.card.CardDrawerPresenter;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.CameraFrameProvider;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.OnFailureDisplayed;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.ScanStateListener;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.SecondaryModesCommonListeners;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.SecondaryModesPagerListener;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.SecondaryModesSwipe;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.SecondaryModeBaseFragment;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.barcodesearch.BarcodeMode;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.photosearch.ImageSearchMode;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.productsearch.ProductSearchMode;
import com.amazon.vsearch.lens.mshop.features.camerasearch.modes.singlesnap.SingleSnapProductSearchMode;
import com.amazon.vsearch.lens.mshop.features.camerasearch.presenter.FailurePresenter;
import com.amazon.vsearch.lens.mshop.features.camerasearch.presenter.SecondaryModesPagerPresenter;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.ResultsDrawerListener;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.ResultsView;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.SecondaryModesResultsView;
import com.amazon.vsearch.lens.mshop.features.camerasearch.tags.SecondaryModesTagsLayout;
import com.amazon.vsearch.lens.mshop.features.camerasearch.utils.FeatureModesHelper;
import com.amazon.vsearch.lens.mshop.features.camerasearch.utils.LensPreference;
import com.amazon.vsearch.lens.mshop.listeners.LensActivityEventListener;
import com.amazon.vsearch.lens.mshop.listeners.LensCommonListeners;
import com.amazon.vsearch.lens.mshop.listeners.LensHeaderView;
import com.amazon.vsearch.lens.mshop.listeners.LensLowLightNotification;
import com.amazon.vsearch.lens.mshop.listeners.PrimaryModesStateListener;
import com.amazon.vsearch.lens.mshop.listeners.TimerBasedFailureListener;
import com.amazon.vsearch.lens.mshop.metrics.ModesMetrics;
import com.amazon.vsearch.lens.mshop.metrics.ModesMetricsWrapper;
import com.amazon.vsearch.lens.mshop.mshopinterface.MShopDependencyWrapper;
import com.amazon.vsearch.lens.mshop.mshopinterface.NetworkConnectionInterface;
import com.amazon.vsearch.lens.mshop.permissions.LensPermissionsManager;
import com.amazon.vsearch.lens.mshop.permissions.LensPermissionsUtil;
import com.amazon.vsearch.lens.mshop.presenter.LensHeaderViewPresenter;
import com.amazon.vsearch.lens.ui.R;
import com.amazon.vsearch.util.SearchUtil;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * Acts as its own header view, scan state listener, pager listener, timer failure listener, zoom
 * provider and network listener, so the getters at the end of the class hand out this same
 * instance.
 */
public class ScanFragment extends LensBaseFragment implements
        PrimaryModesStateListener,
        SecondaryModesCommonListeners,
        LensHeaderView, LensActivityEventListener,
        SecondaryModesPagerListener, TimerBasedFailureListener, ScanStateListener, LensCameraZoomProvider, NetworkConnectionInterface {

    /**
     * Set only by onPageSelected and updateMode from the pager presenter, so it stays null until
     * the pager reports a page; most forwarding methods check it for null first.
     */
    protected SecondaryModeBaseFragment mCurrentModeFragment;
    /**
     * Looked up lazily in initSecondaryModes and then handed to the results view, which is why
     * initSecondaryModes must run before initResultsView.
     */
    protected SecondaryModesTagsLayout secondaryModesTagsLayout;
    private final static String TAG = ScanFragment.class.getSimpleName();
    /**
     * Kept from onCreateView; onConfigurationChanged treats a null value as a sign that the view
     * was never created.
     */
    private LayoutInflater inflater;
    /**
     * The parent fragment cast to the shared listener interface; the cast fails if the parent does
     * not implement LensCommonListeners.
     */
    private LensCommonListeners lensCommonListeners;
    /**
     * Changed only through setActive; resumeFeature, onStart, onResume and the permission start
     * all do nothing while it is false.
     */
    private boolean mIsActive;
    /**
     * Receives the scan layout only once: updateScanUX skips inflation as soon as the container
     * has any child.
     */
    private ViewGroup scanFragmentRootUXContainer;
    private SecondaryModesResultsView secondaryModesResultsView;
    private FailurePresenter failurePresenter;
    private LensPermissionsManager lensPermissionsManager;
    /**
     * Recomputed from the clickStreamOrigin argument and passed to the permissions manager when
     * modes start.
     */
    private boolean isFromFeatureDeeplink;

    /**
     * Read from the "isSharedFromGallery" argument, defaulting to false; when true, closing the
     * results drawer leaves visual search altogether.
     */
    private boolean mIsSharedFromGallery;
    private SecondaryModesPagerPresenter mSecondaryModesPagerPresenter;
    private SecondaryModesManager mSecondaryModesManager;
    private CardDrawerPresenter mCardDrawer;
    /**
     * Filled by checkForSharedPhotoIntent only for gallery shares; when set, the initial mode
     * switches to the deep-link key for "apparelhome".
     */
    private Uri mPhotoGalleryImageUri;
    /**
     * Assigned in onViewCreated; onHiddenChanged returns early while it is still null.
     */
    private ViewGroup cameraPreviewContainer;

    private SecondaryModesIdentifier mSecondaryModesIdentifier;

    // store the mode fragments mapping
    private final HashMap<String, Fragment> mFragmentMap = new HashMap<>();
    /**
     * The handler that was installed before the metrics handler; crashes are passed on to it, and
     * onDestroy puts it back.
     */
    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;
    /**
     * Selects the mode list and the timeout config; the no-argument constructor leaves it at
     * "camera_search".
     */
    private String primaryModeId = "camera_search";
    /**
     * Makes showCameraPreview and endCameraPreview act only on a real change, so repeated calls do
     * not start or stop the camera twice.
     */
    private boolean isCameraPreviewON;
    /**
     * Returned by showCameraPreviewOn and null until the first preview starts; endCameraPreview
     * does not clear it.
     */
    private CameraController cameraController;
    /**
     * A single configuration reused for every preview start; the rotation flag is set again each
     * time.
     */
    private final CameraViewConfiguration cameraViewConfiguration = new CameraViewConfiguration();
    /**
     * Refreshed from the controller on every pinch step.
     */
    private float minZoomRatio = 1.0f;
    private float maxZoomRatio = 1.0f;
    /**
     * Holds the last clamped zoom ratio; a new preview resets it to 1.0.
     */
    private float mScaleFactor = 1.0f;
    /**
     * Registered with the results view in initResultsView.
     */
    private final ResultsDrawerListener mResultListener = new ResultsDrawerListener() {
        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onResultsDrawerClosed() {
            // A gallery share leaves visual search as soon as results close; the rest of the
            // method still runs afterwards.
            if (mIsSharedFromGallery) {
                ((LensRootFragment) getParentFragment()).exitVisualSearch();
            }

            // Photo mode has no live camera to resume.
            if (isCurrentModePhoto()) {
                return;
            }

            // Restarts the preview and the mode, then the focus loop that onResultsDrawerOpened
            // stopped.
            resumeCameraIfPermissionGranted(true);
            setCameraPeriodicFocus(true);

            //Set it back to portrait orientation when results is closed and landscape isn't supported.
            if (!isLandscapeSupported && getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onResultsDrawerOpened() {
            // While results are showing, the card drawer is closed and refocusing stops.
            hideFLPIfVisible();
            setCameraPeriodicFocus(false);
        }
    };

    /**
     * Returns null until showCameraPreview has run.
     */
    public CameraController getCameraController() {
        return cameraController;
    }

    /**
     * Used when the system recreates the fragment; it keeps the defaults "camera_search" and no
     * landscape, because the other constructor stores nothing in the arguments.
     */
    public ScanFragment() {
    }

    public ScanFragment(String primaryModeId, boolean isLandscapeSupported) {
        this.primaryModeId = primaryModeId;
        this.isLandscapeSupported = isLandscapeSupported;
    }

    /*
     * reset all the visual elements on the UX to the default state
     */
    @Override
    public void reset() {
        if (lensCommonListeners != null) {
            lensCommonListeners.showPrimaryFeatureTabs();
        }

        // The failure page is hidden only if it is on screen.
        if (failurePresenter != null && failurePresenter.isVisibleOnScreen()) {
            failurePresenter.hide();
        }

        if (secondaryModesResultsView != null) {
            secondaryModesResultsView.clearMessages();
            secondaryModesResultsView.dismissResults();
        }

        if (mCardDrawer != null) {
            // Hides the card drawer without its callback, so onHide does not restart focus or show
            // the tabs again.
            mCardDrawer.hideWithoutCallback();
        }
    }

    /*
     * Resume the last active lens feature, this will resume scanning
     */
    @Override
    public void resumeFeature() {
        // Does nothing until setActive(true) has been called.
        if (!isActive()) {
            return;
        }
        // Needs non-null arguments; the gallery flag and the deeplink flag are read again on every
        // resume.
        mIsSharedFromGallery = getArguments().getBoolean("isSharedFromGallery", false);
        isFromFeatureDeeplink = isFeatureDeeplink();
        askPermissionsAndResume();
        // Posted to the container, so the tab label container is repositioned after any pending
        // inflation.
        updateTabContainerPosition(scanFragmentRootUXContainer, this.getResources().getConfiguration().orientation);
    }

    @Override
    public String getHelpParam() {
        // Uses the current mode's name, or the product-search help string when no mode has been
        // picked yet.
        if (mCurrentModeFragment != null) {
            return mCurrentModeFragment.getSecondaryModeName();
        } else {
            return getContext().getResources().getString(R.string.product_search_mode_help_param);
        }
    }

    @Override
    public void backToProductSearch() {
        // Assumes the pager presenter exists, which only holds after the posted setup in
        // updateScanUX has run.
        mSecondaryModesPagerPresenter.backToProductSearch();
    }

    @Override
    public String getActiveModeMetrickKey() {
        // Null before the pager reports a mode.
        if (mCurrentModeFragment == null) {
            return null;
        }
        return mCurrentModeFragment.getMetricsKey();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast again in onCreateView, so the listener is available even if attach happens before
        // the parent is ready.
        lensCommonListeners = (LensCommonListeners) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lensCommonListeners = (LensCommonListeners) getParentFragment();
        View rootView;
        this.inflater = inflater;

        // Inflated without attaching; the fragment manager adds the returned root.
        rootView = inflater.inflate(R.layout.a9vs_scan_fragment_root_container, container, false);

        scanFragmentRootUXContainer = rootView.findViewById(R.id.scan_fragment_ux_container);
        // updateScanUX only queues its setup on the container, so the mode layout and presenters
        // are built after this method returns and the view exists.
        updateScanUX(inflater, scanFragmentRootUXContainer, this.getResources().getConfiguration().orientation);
        updateTabContainerPosition(scanFragmentRootUXContainer, this.getResources().getConfiguration().orientation);

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With landscape unsupported the screen stays locked to portrait, so the tabs never need
        // moving.
        if (!isLandscapeSupported) return;
        // A configuration change can arrive before the view exists; both fields are null until
        // onCreateView.
        if (this.scanFragmentRootUXContainer != null && this.inflater != null) {
            updateTabContainerPosition(scanFragmentRootUXContainer, this.getResources().getConfiguration().orientation);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Held so that hiding, showing and showCameraPreview can tell whether a view exists yet.
        cameraPreviewContainer = view.findViewById(R.id.a9vs_camera_preview_container);

        //Lock to portrait when landscape isn't supported.
        if (!isLandscapeSupported && this.getActivity() != null) {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only deep-link entry resumes here; other entries resume through onResume, setActive or
        // onHiddenChanged.
        if (isAdded() && isActive()) {
            // This is only for deeplink entry to modes
            if (isFeatureDeeplink()) {
                resumeFeature();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before onViewCreated there is no preview to stop or start.
        if (cameraPreviewContainer == null)
            return;

        lensCommonListeners.getModesCommonDialogPresenter();
        if (hidden) {
            if (mCurrentModeFragment != null) {
                // Hiding stops the mode and ends the preview; endCameraPreview also stops the
                // focus loop.
                mCurrentModeFragment.stop();
            }
            endCameraPreview();

            //Set it back to unspecified orientation when hidden and landscape isn't supported.
            if (!isLandscapeSupported && this.getActivity() != null) {
                this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else {
            // Check for a deeplink into modes
            if (isFeatureDeeplink()) {
                // resumeFeature checks isActive, while askPermissionsAndResume only checks
                // isAdded.
                resumeFeature();
            } else {
                askPermissionsAndResume();
            }
            // The modes tray is shown again whenever the fragment becomes visible.
            showModesTray();

            //Lock to portrait when visible and landscape isn't supported.
            if (!isLandscapeSupported && this.getActivity() != null) {
                this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (mCurrentModeFragment != null) {
            // Activity results go to the current mode only; without one they are dropped.
            mCurrentModeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // don't resume while the parent fragment is hidden
        if (getParentFragment() != null && getParentFragment().isHidden()) {
            return;
        }

        // Skips resuming while the failure page, the results or the card drawer is showing, so the
        // camera does not restart beneath them.
        if (isActive() && !isAnyDialogShown()) {
            lensCommonListeners.showPrimaryFeatureTabs();
            askPermissionsAndResume();
        }
    }

    /**
     * Stop periodic focus and log an interrupted search when paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        setCameraPeriodicFocus(false);
        // logSearchInterruptionMetric also clears the flag, so one interrupted scan is logged only
        // once.
        if (mIsCurrentlyScanningState) {
            logSearchInterruptionMetric("UserInterrupt");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (secondaryModesResultsView != null) {
            // Pending result messages are dropped when the fragment stops.
            secondaryModesResultsView.clearMessages();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the listener registration done in initFailurePresenter.
        if (mSecondaryModesPagerPresenter != null) {
            mSecondaryModesPagerPresenter.onDestroy();
        }
        if (mSecondaryModesManager != null) {
            mSecondaryModesManager.unregisterKrakennActionListener(failurePageActionListener);
        }
        // Forgets mode fragments the pager registered through onCreateFragment.
        mFragmentMap.clear();
        setCameraPeriodicFocus(false);
        // The saved handler is put back only if the metrics handler is still the default, so a
        // handler installed later by other code is left in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == mCustomExceptionHandlerForMetrics) {
            Thread.setDefaultUncaughtExceptionHandler(mDefaultUncaughtExceptionHandler);
        }

        super.onDestroy();
    }

    @Override
    public View getHelpImageView() {
        // getView() must be non-null. When the header has no help button, a detached ImageView is
        // returned instead, so callers always get a non-null view.
        View helpButton = getView().findViewById(R.id.lens_header_help_button);

        if(helpButton == null) {
            helpButton = new ImageView(getContext());
        }

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to the product-search param; an added mode fragment replaces it with
                // its own mode name.
                String modesHelpParam = getContext().getResources().getString(R.string.product_search_mode_help_param);

                Fragment currentFragment = getCurrentActiveFragment();
                if (currentFragment instanceof SecondaryModeBaseFragment && currentFragment.isAdded()) {
                    modesHelpParam = ((SecondaryModeBaseFragment) currentFragment).getSecondaryModeName();
                }
                lensCommonListeners.getMShopDependencyWrapper().getModesHelpPageInterfaceImpl().openModesHelpPage(getContext(), modesHelpParam);
            }
        });
        return helpButton;
    }

    @Override
    public View getFlashImageView() {
        // Like the other header getters here, this assumes the view exists; only getLensLogoView
        // checks for null.
        return getView().findViewById(R.id.lens_header_flash_button);
    }

    @Override
    public LensLowLightNotification getFlashLowLightMessageView() {
        // The header view is returned as a LensLowLightNotification, so the lens_header view must
        // implement that type.
        return getView().findViewById(R.id.lens_header);
    }

    @Override
    public View getLensLogoView() {
        final View view = getView();
        return view != null ? view.findViewById(R.id.lbl_header_lens) : null;
    }

    @Override
    public View getHeaderIconsView() {
        return getView().findViewById(R.id.lens_header_icons);
    }

    @Override
    public LinearLayout getViewBelowHeader() {
        return getView().findViewById(R.id.view_below_modes_header);
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are offered in order to the results view, the card drawer, the failure page
        // and then the mode. true means the press was consumed, including when no mode exists.
        if (secondaryModesResultsView != null && secondaryModesResultsView.onBackPressed()) {
            return true;
        }
        if (mCardDrawer != null && mCardDrawer.onBackPressed()) {
            return true;
        }
        if (failurePresenter != null && failurePresenter.isVisibleOnScreen()) {
            failurePresenter.hide();
            return true;
        }
        if (mCurrentModeFragment != null) {
            ModesMetricsWrapper.logModeBackSelected();
            return mCurrentModeFragment.onBackPressed();
        }
        return true;
    }

    @Override
    public void onCreateFragment(String tag, Fragment fragment) {
        // The map is also given to the pager presenter; a second fragment with the same tag
        // replaces the first.
        mFragmentMap.put(tag, fragment);
    }

    @Override
    public void onDestroyFragment(String tag) {
        mFragmentMap.remove(tag);
    }

    @Override
    public Fragment getCurrentActiveFragment() {
        return mCurrentModeFragment;
    }

    @Override
    public ResultsView getResultsView() {
        return secondaryModesResultsView;
    }

    @Override
    public MShopDependencyWrapper getMShopDependencyWrapper() {
        return lensCommonListeners.getMShopDependencyWrapper();
    }

    @Override
    public CardDrawerPresenter getCardPresenter() {
        return mCardDrawer;
    }

    @Override
    public LensCommonListeners getLensCommonListeners() {
        return lensCommonListeners;
    }

    @Override
    public void setActive(boolean active) {
        // The flag is stored even when the fragment is not added, so a later onStart, onResume or
        // posted setup sees it.
        mIsActive = active;
        if (!isAdded()) {
            return;
        }

        if (active) {
            resumeFeature();
        } else {
            if (mCurrentModeFragment != null) {
                mCurrentModeFragment.stop();
            }
            if (secondaryModesResultsView != null) {
                secondaryModesResultsView.clearMessages();
            }
        }

    }

    @Override
    public boolean onUserInteraction() {
        return false;
    }

    @Override
    public boolean isActive() {
        return mIsActive;
    }

    @Override
    public SecondaryModesManager getSecondaryModesManager() {
        return mSecondaryModesManager;
    }

    @Override
    public void onSecondaryModesTabSelected() {
        if (mCurrentModeFragment != null) {
            mCurrentModeFragment.onTabSelected();
        }
    }

    /*
     * Private methods
     */

    private void initSecondaryModes(View rootView, boolean isFeatureDeeplink, boolean mIsSharedFromGallery) {
        try {
            // A new identifier is made on every call; the pager presenter built in the first call
            // keeps the first one.
            mSecondaryModesIdentifier = new SecondaryModesIdentifier();

            // Created once and reused, so the failure listener registration always targets the
            // same manager.
            if (mSecondaryModesManager == null) {
                mSecondaryModesManager = new SecondaryModesManager(lensCommonListeners);
            }

            FeatureModesHelper rootModesFactoryHelper = new FeatureModesHelper(lensCommonListeners.getLensConfigProperties(), primaryModeId);

            // get modes
            List<String> modes = rootModesFactoryHelper.getSecondaryModesList();
            String defaultMode = rootModesFactoryHelper.getDefaultMode();

            // override the default mode for mode deep links and photos shared from the gallery
            if (isFeatureDeeplink) {
                // The deep-link params map is read from the arguments. An empty or missing "modes"
                // value falls back to "product_search"; for example, a link without "modes" opens
                // the deep-link key for product_search.
                HashMap<String, String> modeConfig = (HashMap<String, String>) getArguments().getSerializable(
                        "flowActivatedFromDeepLinkParams");
                if (modeConfig != null) {
                    String deepLinkActivatedMode = modeConfig.get("modes");
                    if (TextUtils.isEmpty(deepLinkActivatedMode)) deepLinkActivatedMode = "product_search";
                    defaultMode = mSecondaryModesIdentifier.getModeIdDeepLinkKey(deepLinkActivatedMode);
                }
            } else if (mIsSharedFromGallery && mPhotoGalleryImageUri != null) {
                defaultMode = mSecondaryModesIdentifier.getModeIdDeepLinkKey("apparelhome");
            }

            // Needed by initResultsView, which runs after this method.
            if (this.secondaryModesTagsLayout == null) {
                this.secondaryModesTagsLayout = getView().findViewById(R.id.tag_list_layout);
            }

            // Record the first lens launch when amazon pay is available and enabled
            if (modes.contains("amazon_pay")) {
                // The first-launch preference is recorded only when the "amazon_pay" mode is
                // listed and both feature flags are on.
                if (lensCommonListeners.getFeaturesProvider().isAmazonPayDefaultEnabledIN()
                        && lensCommonListeners.getFeaturesProvider().isAmazonPayQRCodeEnabled()) {
                    if (LensPreference.isUserLaunchingLensForTheFirstTime()) {
                        LensPreference.setUserLaunchedLensForTheFirstTime();
                    }
                }
            }

            // The single-snap flag is passed as disableModesLabel.
            initModesPagerPresenter(modes, mIsSharedFromGallery, mPhotoGalleryImageUri, defaultMode, isSingleSnapEnabled);
        } catch (Exception exception) {
            // Any exception is swallowed here; if it happens before the pager presenter is built,
            // showModesTray and hideModesTray do nothing.
            Log.e(TAG, "Unable to find the necessary field");
        }
    }

    private void initModesPagerPresenter(List<String> modesIds, boolean isSharedFromGallery, Uri imageUri, String defaultModeId, boolean disableModesLabel) {
        // When a presenter already exists, it is reused and jumps to the new default mode instead
        // of being rebuilt.
        if (mSecondaryModesPagerPresenter != null) {
            mSecondaryModesPagerPresenter.deepLinkTo(defaultModeId);
        } else {
            boolean isTapToFocusEnabled = lensCommonListeners.getFeaturesProvider().isTapToFocusEnabled();
            // The tap-to-focus listener is given to the pager only when the feature is enabled;
            // pinch zoom is always given.
            mSecondaryModesPagerPresenter = new SecondaryModesPagerPresenter(getActivity(), this, this, mSecondaryModesIdentifier,
                    pinchZoomScaleListener, isTapToFocusEnabled ? previewTapGestureListener : null,
                    getChildFragmentManager(), modesIds, isSharedFromGallery, imageUri, defaultModeId, mFragmentMap, disableModesLabel);
        }

        // A null default mode makes the presenter pick its own default.
        if (defaultModeId == null) {
            mSecondaryModesPagerPresenter.resetDefault();
        }
    }

    private void initUIElements() {
        // The header is forced back to the default layout whenever the UI is initialised.
        LensHeaderViewPresenter headerViewPresenter = getView().findViewById(R.id.lens_header);
        if (headerViewPresenter.getLayoutType() != LensHeaderViewPresenter.HeaderLayoutType.DEFAULT) {
            headerViewPresenter.setLayoutType(LensHeaderViewPresenter.HeaderLayoutType.DEFAULT);
        }

        // Must run after initSecondaryModes: the failure presenter registers with the modes
        // manager and the results view uses the tags layout, both made there.
        initFailurePresenter();
        initResultsView();
        setCustomThreadForAppCrashes();
        logCameraSearchUserActivated();
    }

    private void initResultsView() {
        // Repeated setup keeps the first results view and its registered drawer listener.
        if (secondaryModesResultsView != null) {
            // already initialized so dont init again
            return;
        }

        // The config timeout is in seconds and is converted to milliseconds below; for example, 10
        // becomes 10000.
        int timeoutInterval = lensCommonListeners.getLensConfigProperties().getCameraSearchProperties(primaryModeId).getTimeoutInterval();

        secondaryModesResultsView = new SecondaryModesResultsView(getActivity(), this, getChildFragmentManager(),
                getLensHeaderView(), secondaryModesTagsLayout, false,
                timeoutInterval * 1000, isResultsRedesignEnabled);
        secondaryModesResultsView.registerResultsDrawerListener(mResultListener);
    }

    private void initFailurePresenter() {
        // For web deep links neither the card drawer nor the failure presenter is created, so
        // failurePresenter stays null and every use checks for it.
        if (!lensCommonListeners.isWebDeepLink()) {
            if (mCardDrawer == null) {
                // make sure the card drawer is initialized
                mCardDrawer = new CardDrawerPresenter(getActivity(), this);
                mCardDrawer.setCallback(new CardDrawerCallBack() {
                    @Override
                    public void onShow() {
                        lensCommonListeners.hidePrimaryFeatureTabs();
                    }

                    @Override
                    public void onHide() {
                        setCameraPeriodicFocus(true);
                        lensCommonListeners.showPrimaryFeatureTabs();
                    }

                    @Override
                    public void onBack() {
                        lensCommonListeners.showPrimaryFeatureTabs();
                    }
                });
            }
            // A new failure presenter is made on every call, while the card drawer is kept.
            failurePresenter = new FailurePresenter(lensCommonListeners.getModesCommonDialogPresenter(), mCardDrawer);
            if (mSecondaryModesManager != null) {
                // Unregistered again in onDestroy.
                mSecondaryModesManager.registerKrakennActionListener(failurePageActionListener);
            }
        }
    }

    /*
    * Hide the card drawer (FLP) if it is visible
    * */
    protected void hideFLPIfVisible() {
        // In onResultsDrawerOpened, periodic focus is switched off right after this call, so it
        // ends up disabled even if the drawer's hide callback switched it on.
        if (mCardDrawer != null) {
            mCardDrawer.hide();
        }
    }

    /*
     * ****** Camera Periodic Focus Starts ******
     */

    private boolean shouldFocusPeriodically = false;
    /**
     * Delay between two automatic focus calls.
     */
    private static final long PERIODIC_FOCUS_TIME_STEP_MS = 3000L; // 3 secs
    /**
     * Bound to the main looper, so focus calls run on the UI thread;
     * removeCallbacksAndMessages(null) clears everything this handler has queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper()); // Create a Handler instance
    /**
     * Read from marketplace resources when the fragment is constructed, so the service must be
     * available by then.
     */
    private final boolean isResultsRedesignEnabled = ShopKitProvider.getService(MarketplaceResources.class).getBoolean("com.amazon.vsearch.lens.ui:bool/vsar_cs_results_redesign_enabled");
    /**
     * Single snap can only be on when the results redesign is on.
     */
    private final boolean isSingleSnapEnabled = isResultsRedesignEnabled && ShopKitProvider.getService(MarketplaceResources.class).getBoolean("com.amazon.vsearch.lens.ui:bool/vsar_cs_single_snap_enabled");
    /**
     * Set only by the two-argument constructor.
     */
    private boolean isLandscapeSupported = false;

    /**
     * Enabling starts the loop at once; disabling drops any focus call still queued.
     */
    private void setCameraPeriodicFocus(boolean shouldFocusPeriodically) {
        this.shouldFocusPeriodically = shouldFocusPeriodically;
        if (shouldFocusPeriodically) {
            performPeriodicFocus();
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Clears anything queued first, so at most one focus call is pending. Enabling at t=0 focuses
     * at 3 s, 6 s and so on; calling again restarts the 3 s countdown. Nothing is queued while the
     * controller is null.
     */
    private void performPeriodicFocus() {
        if (shouldFocusPeriodically && cameraController != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                try {
                    // Each run focuses and then queues the next run, which rechecks the flag.
                    cameraController.focus();
                    performPeriodicFocus();
                } catch (Throwable throwable) {
                    //Any exception thrown from handler shouldn't crash the App.
                    DebugUtil.Log.e(TAG, "Periodic focus error", throwable);
                    // After a failure the loop stays off until something enables it again.
                    setCameraPeriodicFocus(false);
                }
            }, PERIODIC_FOCUS_TIME_STEP_MS);
        }
    }

    /*
     * ****** Camera Periodic Focus Ends ******
     */

    @Override
    public boolean isDisableAnimationChecked() {
        return VSearchApp.isDisableAnimation();
    }

    @Override
    public boolean isCurrentModePhoto() {
        return getCurrentActiveFragment() instanceof ImageSearchMode;
    }

    @Override
    public boolean isCurrentModeCameraSearch() {
        // Both the product and the single-snap product mode count as camera search.
        return getCurrentActiveFragment() instanceof ProductSearchMode || getCurrentActiveFragment() instanceof SingleSnapProductSearchMode;
    }

    @Override
    public boolean isCurrentModeBarcodeScanner() {
        return getCurrentActiveFragment() instanceof BarcodeMode;
    }

    @Override
    public boolean isFailureDialogVisibleOnScreen() {
        if (failurePresenter == null) {
            return false;
        }
        return failurePresenter.isVisibleOnScreen();
    }

    @Override
    public Bitmap getPreviewImage() {
        // The image is captured right after a focus request; cameraController must be non-null
        // here.
        cameraController.focus();
        return cameraController.captureImage();
    }

    @Override
    public Integer getDeviceOrientation() {
        if (cameraController == null) {
            // Returns 90 while there is no controller.
            return 90;
        }
        return cameraController.getDeviceOrientation();
    }

    protected void startTypeSearch() {
        // Opens an empty text search, logs failure type 1 and leaves visual search.
        SearchUtil.launchBlankSearch("");
        ModesMetricsWrapper.logFailureTypeSelected(1);
        ((LensRootFragment) getParentFragment()).exitVisualSearch();
    }

    protected void uploadPhoto() {
        if (mCurrentModeFragment != null) {
            // On the failure page, "upload photo" is passed to the current mode as a retry.
            mCurrentModeFragment.onFLPTryAgain();
        }
    }

    private void backToProduct() {
        mSecondaryModesPagerPresenter.backToProductSearch();
    }

    @Override
    public void onPageSelected(String modeIdentifierKey, Fragment currentModeFragment) {
        // Pager pages must be SecondaryModeBaseFragment instances. Photo mode is told right away
        // that its tab was selected.
        mCurrentModeFragment = (SecondaryModeBaseFragment) currentModeFragment;
        if (isCurrentModePhoto()) {
            onSecondaryModesTabSelected();
        }
    }

    @Override
    public void onUpdateDrawerLayout() {
        // Needs the results view, which exists once initUIElements has run.
        secondaryModesResultsView.updateImageCrop();
    }

    @Override
    public void updateMode(String modeIdentifierKey, Fragment currentModeFragment) {
        // Unlike onPageSelected, this never sends a tab-selected call.
        mCurrentModeFragment = (SecondaryModeBaseFragment) currentModeFragment;
    }

    private void showModesLabel(boolean isVisible) {
        mSecondaryModesPagerPresenter.showModesLabel(isVisible);
    }

    /*
     * Show the camera preview if requested, then resume the current mode
     */
    public void resumeCameraIfPermissionGranted(boolean scanStateAsActive) {
        // The preview starts only when requested and when the container exists; the mode resumes
        // only if its view exists.
        if (scanStateAsActive) {
            if (cameraPreviewContainer != null) {
                showCameraPreview();
            }
        }
        if (getCurrentActiveFragment() != null && getCurrentActiveFragment().isAdded()) {
            if (getCurrentActiveFragment().getView() != null) {
                ((SecondaryModesSwipe) getCurrentActiveFragment()).resume();
            }
        }
    }

    @Override
    public void showModesTray() {
        // The tray calls do nothing until the pager presenter is built.
        if (mSecondaryModesPagerPresenter == null) {
            return;
        }
        showModesLabel(true);
    }

    @Override
    public void hideModesTray() {
        if (mSecondaryModesPagerPresenter == null) {
            return;
        }
        showModesLabel(false);
    }

    @Override
    public void stopScanning() {
        if (mCurrentModeFragment != null) {
            mCurrentModeFragment.stopScanning();
        }
    }

    @Override
    public void showTimerBasedFailure() {
        // Runs only while the fragment is visible: it cancels the low-light notice, stops scanning
        // in the results view, shows the failure page and tells a mode that implements
        // OnFailureDisplayed.
        if (this.isVisible()) {
            LensLowLightNotification flashLowLightMessageView = getLensHeaderView().getFlashLowLightMessageView();
            if (flashLowLightMessageView != null && flashLowLightMessageView.isShowing()) {
                flashLowLightMessageView.cancel();
            }
            secondaryModesResultsView.stopScanning();
            if (failurePresenter != null) {
                failurePresenter.showFailure();
            }
            onUserInteraction();
            // updateScanUX sets the static crop flag to false, so results are dismissed here only
            // if the flag was set to true after that.
            if (SecondaryModesManager.isImageCropEnabled()) {
                secondaryModesResultsView.dismissResults();
            }
            if (mCurrentModeFragment != null && mCurrentModeFragment instanceof OnFailureDisplayed) {
                ((OnFailureDisplayed) mCurrentModeFragment).onFailureDialogDisplayed();
            }
        }
    }

    /* Called when scanning starts. */
    @Override
    public void onStartScanning() {
        // Starting a scan starts the focus loop and marks the scan for interruption logging.
        setCameraPeriodicFocus(true);
        mIsCurrentlyScanningState = true;
    }

    /* Called when scanning stops. */
    @Override
    public void onStopScanning() {
        setCameraPeriodicFocus(false);
        // A normal stop clears the flag without logging an interruption.
        if (mIsCurrentlyScanningState) {
            resetScanningStateFlag();
        }
    }

    /**
     * Static, so the flag is shared by every instance in the process and outlives any single
     * fragment.
     */
    private static boolean mIsCurrentlyScanningState = false;

    private void logSearchInterruptionMetric(String interruptionType) {
        // The flag is cleared after logging, so each scan logs at most one interruption type.
        ModesMetricsWrapper.logSearchEndedWithTimers(interruptionType);
        resetScanningStateFlag();
    }

    private static void resetScanningStateFlag() {
        mIsCurrentlyScanningState = false;
    }

    @Override
    public boolean isZoomEnabled() {
        // Zoom is enabled only when the current mode implements the zoom provider and reports zoom
        // as enabled; the zoom callbacks below use the same check.
        return mCurrentModeFragment != null
                && mCurrentModeFragment instanceof LensCameraZoomProvider
                && ((LensCameraZoomProvider) mCurrentModeFragment).isZoomEnabled();
    }

    @Override
    public void onZoomBegin() {
        if (mCurrentModeFragment != null && (mCurrentModeFragment instanceof LensCameraZoomProvider)) {
            ((LensCameraZoomProvider) mCurrentModeFragment).onZoomBegin();
        }
    }

    @Override
    public void onZoomEnd() {
        if (mCurrentModeFragment != null && (mCurrentModeFragment instanceof LensCameraZoomProvider)) {
            ((LensCameraZoomProvider) mCurrentModeFragment).onZoomEnd();
        }
    }

    @Override
    public void onScaleFactorChanged(float scaleFactor) {
        if (mCurrentModeFragment != null && (mCurrentModeFragment instanceof LensCameraZoomProvider)) {
            ((LensCameraZoomProvider) mCurrentModeFragment).onScaleFactorChanged(scaleFactor);
        }
    }

    /**
     * Reset the zoom scale factor to 1.0.
     */
    public void resetZoomScaleFactor() {
        // Only the mode is notified here; the camera's own zoom ratio is not set by this method.
        mScaleFactor = 1.0f;
        onScaleFactorChanged(mScaleFactor);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // When the network drops, the failure page is hidden without its callback and an active
        // scan is logged as a network interruption; the mode is told about both drops and
        // reconnections.
        if (!isConnected) {
            if (failurePresenter != null && failurePresenter.isVisibleOnScreen()) {
                failurePresenter.hideWithoutCallback();
            }
        }
        if (mIsCurrentlyScanningState && !isConnected) {
            logSearchInterruptionMetric("NetworkInterrupt");
        }
        if (mCurrentModeFragment != null) {
            mCurrentModeFragment.onNetworkConnectionChanged(isConnected);
        }
    }

    private void logCameraSearchUserActivated() {
        // Logged once per user: the preference is set right after the first logging, and only when
        // camera permission is held.
        if (!LensPreference.isUserActivated() && LensPermissionsUtil.hasCameraPermissions(this.getContext(),
                lensCommonListeners.getFeaturesProvider().isStyleSnapEnabled())) {
            ModesMetrics.getInstance().logCameraSearchUserActivated();
            LensPreference.setUserActivated();
        }
    }

    private final Thread.UncaughtExceptionHandler mCustomExceptionHandlerForMetrics = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            //Do things that needs to be done on app crash.
            if (mIsCurrentlyScanningState) {
                // Logs the interruption before passing the crash on to the handler saved in
                // setCustomThreadForAppCrashes.
                logSearchInterruptionMetric("ErrorInterrupt");
            }

            //Call Default uncaughtException
            mDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
        }
    };

    private void setCustomThreadForAppCrashes() {
        //!Save the previous default handler so that it can be used later by this
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Never saving its own handler stops a second call from making the metrics handler
        // delegate to itself.
        if (previousHandler != mCustomExceptionHandlerForMetrics) {
            mDefaultUncaughtExceptionHandler = previousHandler;
        }

        //Set your Custom handler as the default exception handler.
        Thread.setDefaultUncaughtExceptionHandler(mCustomExceptionHandlerForMetrics);
    }

    private void askPermissionsAndResume() {
        // Lifecycle callbacks can call this before the fragment is attached.
        if (!isAdded()) {
            return;
        }

        // The permissions manager is null until the posted setup runs; it either starts the modes
        // or asks for permission.
        if (lensPermissionsManager != null && isActive()) {
            lensPermissionsManager.startModesOrRequestPermission(isFromFeatureDeeplink, mIsSharedFromGallery);
        }

        // The current mode resumes whatever happened with permissions, provided it is added and
        // has a view.
        if (getCurrentActiveFragment() != null && getCurrentActiveFragment().isAdded()) {
            if (getCurrentActiveFragment().getView() != null) {
                ((SecondaryModesSwipe) getCurrentActiveFragment()).resume();
            }
        }
    }

    private boolean isAnyDialogShown() {
        // true when the failure page, the results view or the card drawer is showing.
        if ((failurePresenter != null && failurePresenter.isVisibleOnScreen())
                || (secondaryModesResultsView != null && secondaryModesResultsView.isResultViewShowing())
                || (mCardDrawer != null && mCardDrawer.isVisibleOnScreen())) {
            return true;
        }

        return false;
    }

    private boolean isFeatureDeeplink() {
        // Whether entry counts as a deep link depends only on the clickStreamOrigin argument.
        String clickStreamOrigin = getArguments().getString("clickStreamOrigin");
        return ModesDeeplinkHelper.isDeeplinkEnabled(clickStreamOrigin);
    }

    private void checkForSharedPhotoIntent() {
        // The "imageURI" argument is tried first, then the standard share extra.
        if (mIsSharedFromGallery) {
            mPhotoGalleryImageUri = getArguments().getParcelable("imageURI");
            if (mPhotoGalleryImageUri == null) {
                mPhotoGalleryImageUri = getArguments().getParcelable(Intent.EXTRA_STREAM);
            }
        }
    }

    private void tryAgain() {
    }

    protected void setCameraPreviewONStatus(boolean cameraStatus) {
        // Lets subclasses change the preview flag that showCameraPreview and endCameraPreview
        // check.
        isCameraPreviewON = cameraStatus;
    }

    public void showCameraPreview() {
        // Calls made while a preview is already on return at once.
        if (isCameraPreviewON) return;
        isCameraPreviewON = true;
        // The start-time metric begins here and ends in the callback once the camera reports that
        // it has started.
        ModesMetricsWrapper.logModeTimeToStartCameraStarted();
        cameraViewConfiguration.setSupportPreviewRotation(true);
        // The fragment passes itself and a ready callback; the callback resumes the current mode
        // and returns Unit because it is a Kotlin function.
        cameraController = getLensCommonListeners().getLensManager().showCameraPreviewOn(cameraPreviewContainer,
                cameraViewConfiguration, this, () -> {
                    ModesMetricsWrapper.logModeTimeToStartCameraEnded();
                    if (getCurrentActiveFragment() != null && getCurrentActiveFragment().isAdded()) {
                        if (getCurrentActiveFragment().getView() != null) {
                            ((SecondaryModesSwipe) getCurrentActiveFragment()).resume();
                        }
                    }
                    return Unit.INSTANCE;
                });
        // Every new preview starts the mode's zoom state at 1.0.
        resetZoomScaleFactor();
    }

    private void endCameraPreview() {
        if (!isCameraPreviewON)
            return;

        // Focus is stopped before the preview so no queued focus call reaches a stopped camera.
        setCameraPeriodicFocus(false);
        lensCommonListeners.getLensManager().stopCameraPreview();
        isCameraPreviewON = false;
    }

    private void updateScanUX(LayoutInflater inflater, final ViewGroup rootUXContainer, final int orientation) {
        if (rootUXContainer == null) {
            return;
        }
        // In case the setActive and onCreateView callbacks are parallel then this could lead to 2 mode views being added to the root container
        if (rootUXContainer.getChildCount() > 0) {
            return;
        }

        // Posted so the work runs after the container is attached and getView() is available to
        // the setup steps.
        rootUXContainer.post(new Runnable() {
            @Override
            public void run() {
                // Clears the container before inflating so only one copy of the scan layout is
                // present.
                rootUXContainer.removeAllViews();
                int fragmentId = R.layout.fragment_scan_with_lens_sdk;
                // With a root given, the layout is attached and the container itself is returned.
                View rootView = inflater.inflate(fragmentId, rootUXContainer);
                // The static crop flag is reset every time the scan layout is built.
                SecondaryModesManager.setImageCropEnabled(false);

                if (lensCommonListeners != null) {
                    lensCommonListeners.showPrimaryFeatureTabs();
                }

                // The deeplink flag is refreshed only while active; otherwise the previous value
                // is kept.
                if (isActive()) {
                    isFromFeatureDeeplink = isFeatureDeeplink();
                }

                if (lensPermissionsManager == null) {
                    // Needs the parent to be a LensRootFragment.
                    lensPermissionsManager = new LensPermissionsManager(getActivity(), (LensRootFragment) getParentFragment());
                }
                mIsSharedFromGallery = getArguments().getBoolean("isSharedFromGallery", false);
                // At this point no mode fragment exists yet, so only the permission request does
                // anything.
                askPermissionsAndResume();
                checkForSharedPhotoIntent();
                initSecondaryModes(rootView, isFromFeatureDeeplink, mIsSharedFromGallery);
                initUIElements();

                if (mCurrentModeFragment != null) {
                    // Passes the current active state to the first mode once the pager has chosen
                    // one.
                    mCurrentModeFragment.setActive(isActive());
                }
            }
        });
    }

    private void updateTabContainerPosition(ViewGroup rootUXContainer, final int orientation) {
        // Both posts go to the same view queue in order, so this runs after the inflation posted
        // earlier by updateScanUX.
        rootUXContainer.post(new Runnable() {
            @Override
            public void run() {
                View tabLabelContainer = rootUXContainer.findViewById(R.id.secondary_modes_tabs_label_list_container);
                if (tabLabelContainer != null) {
                    CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
                    // Landscape puts the tabs at the right edge, vertically centred, with a right
                    // margin; otherwise they sit bottom-centre with a bottom margin. Fresh params
                    // drop the old margin.
                    if (isLandscapeSupported && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.secondary_modes_tab_margin);
                    } else {
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.secondary_modes_tab_margin);
                    }
                    tabLabelContainer.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Forwards failure-page actions to the fragment; registered with the modes manager in
     * initFailurePresenter.
     */
    private final FailurePageActionListener failurePageActionListener = new FailurePageActionListener() {
        @Override
        public void startTypeSearch() {
            ScanFragment.this.startTypeSearch();
        }

        @Override
        public void uploadPhoto() {
            ScanFragment.this.uploadPhoto();
        }

        @Override
        public void tryAgain() {
            ScanFragment.this.tryAgain();
        }

        @Override
        public void backToProduct() {
            ScanFragment.this.backToProduct();
        }
    };

    private ScaleGestureDetector.OnScaleGestureListener pinchZoomScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            if (cameraController == null) {
                return true;
            }
            minZoomRatio = cameraController.getMinZoomRatio();
            maxZoomRatio = cameraController.getMaxZoomRatio();
            // Scales the camera's current ratio by this step's factor, then clamps it; for
            // example, 2.0 × 1.5 = 3.0, which becomes 2.5 if the maximum is 2.5.
            mScaleFactor = cameraController.getZoomRatio() * scaleGestureDetector.getScaleFactor();
            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(minZoomRatio, Math.min(mScaleFactor, maxZoomRatio));
            cameraController.setZoomRatio(mScaleFactor);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            onZoomBegin();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            // The mode receives the final clamped factor only when the pinch ends.
            onZoomEnd();
            onScaleFactorChanged(mScaleFactor);
        }
    };

    final GestureDetector.SimpleOnGestureListener previewTapGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            View view = getView();
            if (view == null) {
                return false;
            }

            // Focus on only in Product Search mode
            if (!isCurrentModeCameraSearch()) {
                return false;
            }

            int surfaceHeight = view.getHeight();
            int surfaceWidth = view.getWidth();
            // Tap position as a whole percentage of the view; x=540 on a 1080-pixel-wide view
            // gives 50, and integer division drops fractions.
            int xFocus = (int) (motionEvent.getX()) * 100 / surfaceWidth;
            int yFocus = (int) (motionEvent.getY()) * 100 / surfaceHeight;

            ModesMetricsWrapper.logCameraPreviewTapped(xFocus, yFocus);

            if (cameraController != null) {
                // performPeriodicFocus queues a focus only when periodic focus is already on; it
                // then restarts the 3 s countdown from this tap.
                cameraController.focusAtPoint(xFocus, yFocus);
                // Enable periodic focus after manual focus
                performPeriodicFocus();
            }
            return true;
        }
    };

    @Override
    public CameraFrameProvider getCameraFrameProvider() {
        return null;
    }

    @Override
    public Size getCameraPreviewSize() {
        return null;
    }

    /**
     * These getters hand out this fragment for each listener role it implements.
     */
    @Override
    public LensHeaderView getLensHeaderView() {
        return this;
    }

    @Override
    public ScanStateListener getScanStateListener() {
        return this;
    }

    @Override
    public SecondaryModesPagerListener getSecondaryModesPagerListener() {
        return this;
    }

    @Override
    public TimerBasedFailureListener getTimerBasedFailureListener() {
        return this;
    }
}
