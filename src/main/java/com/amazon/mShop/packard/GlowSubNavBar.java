/*
 * Renders a top app bar that shows a delivery-location label from a GlowViewModel and hosts
 * location toasters and location bottom sheets. refresh asks GlowViewController to fetch data,
 * setGlowViewModel stores the resulting model, and onPostDataFetch renders from it. Rendering
 * inflates the bar on first use, fills the label, may show a cross-border interstitial or
 * broadcast a program switch, and then fetches a toaster from CondoService that is shown inline or
 * in a blocking dialog laid over the bar. While attached to a window the bar follows local
 * broadcasts that hide or show it and follows skin changes, unless a GlowBarStyle was supplied.
 * State shared between these paths is the inflated flag, the current model, a removal counter that
 * drops stale toaster answers, and a static dialog reference.
 */
package com.amazon.mShop.packard;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.aee.resolver.EEResolverPublicUtils;
import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.appbar.AppBar;
import com.amazon.mShop.chrome.appbar.AppBarServiceContext;
import com.amazon.mShop.chrome.chromeInfo.ChromeInfoService;
import com.amazon.mShop.location.GPSUtils;
import com.amazon.mShop.location.GlowMetricUtils;
import com.amazon.mShop.packard.listener.AutoOpenGlowListener;
import com.amazon.mShop.packard.listener.StoreContextListener;
import com.amazon.mShop.packard.model.AutomaticActionModel;
import com.amazon.mShop.packard.model.CustomerIntentModel;
import com.amazon.mShop.packard.model.GlowToasterModel;
import com.amazon.mShop.packard.model.GlowToasterRequestModel;
import com.amazon.mShop.packard.model.GlowToasterResponseModel;
import com.amazon.mShop.packard.model.GlowViewModel;
import com.amazon.mShop.packard.search.PackardLabelSearchEventListenerMigration;
import com.amazon.mShop.packard.service.CondoService;
import com.amazon.mShop.packard.service.CondoServiceListener;
import com.amazon.mShop.packard.util.AisContextHandler;
import com.amazon.mShop.packard.util.ArcusConfigManager;
import com.amazon.mShop.packard.util.GlowAddressValidationHandler;
import com.amazon.mShop.packard.util.MASHNotificationHandler;
import com.amazon.mShop.packard.util.PackardUtils;
import com.amazon.mShop.packard.util.ToasterActionListener;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigListener;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.web.InteractionWebFragment;
import com.amazon.mShopCbi.service.CrossBorderInterstitialCompletion;
import com.amazon.mShopCbi.service.impl.CrossBorderServiceImpl;
import com.amazon.mShopCbi.util.ActionType;
import com.amazon.mbp.api.MBPService;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mobile.mash.event.AmazonMASHNotificationReceiver;
import com.amazon.mobile.smash.ext.AmazonBottomSheetCallbackListener;
import com.amazon.mobile.smash.ext.BottomSheetPluginProxy;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapConstants;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.mshopsearch.api.SearchContext;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.google.common.base.Optional;

import configurations.GlowBarStyle;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The bar is both the AppBar and its own view: getView returns this instance, so the layouts
 * inflated below are added as its children.
 */
public class GlowSubNavBar extends LinearLayout implements AppBar, GlowBarView {
    private static final String TAG = GlowSubNavBar.class.getSimpleName();
    public static final String EMPTY_STRING = "";
    /**
     * Values of the "type" extra of a MASH event intent; appOverlaysMASHEventReceiver compares
     * them with equals, so matching is exact and case-sensitive.
     */
    private static final String APP_OVERLAYS_HIDE = "appOverlays.Hide";
    private static final String APP_OVERLAYS_SHOW = "appOverlays.Show";
    private static final String CURRENT_COUNTRY_CODE = "currentCountryCode";
    private static final String GLOW_GET_ADDRESSINFO = "glow.getCustomerAddressInfo";
    /**
     * Written onto the search intent by refreshBarAndView when the speed treatment is T1 on a
     * search page.
     */
    private static final String GLOW_REFRESH_REF_TAG = "glow_cls";
    private static final String GPS_SSNAP_FEATURE = "packardglowssnapjs";
    public static final String SSNAP_REFRESH_EVENT = "glow.triggerPageRefresh";
    public static final String SSNAP_CLOSE_COMPLETED_EVENT = "locationBottomsheet.close.completed";
    private static final String JSON_FORMAT_VALUE = "json";
    /**
     * Id of the clickable area in both inflated layouts; initializeIngressView looks it up to set
     * its background, visibility, accessibility role and click handling.
     */
    private static final int CLICKABLE_GLOW_SUBNAV_INGRESS_ID = R.id.glow_subnav_ingress;
    /**
     * launchAutoBottomSheet only considers auto-launching the GPS flow when
     * PackardUtils.getPageType returns one of these exact strings.
     */
    private static final List<String> GPS_ELIGIBLE_PAGE_TYPES = Arrays.asList(
            "SEARCH",
            "DETAILPAGE");
    /**
     * A model whose store context is in this list never triggers the auto-launch flow, even on an
     * eligible page type.
     */
    private static final List<String> GPS_INELIGIBLE_STORE_CONTEXTS = Arrays.asList("nowstore");
    /**
     * One static listener instance shared by every bar; each construction on a qualifying search
     * page adds this same instance to that page's SearchContext.
     */
    private static PackardLabelSearchEventListenerMigration PACKARD_LABEL_SEARCH_EVENT_LISTENER_MIGRATION =
                                                        new PackardLabelSearchEventListenerMigration();
    /**
     * Toaster type compared case-insensitively in the toaster response; a match makes
     * AisContextHandler update its context after the toaster is shown.
     */
    private static final String AIS_LOP_INELIGIBLE_TOAST_TYPE = "AIS_LOP_INELIGIBLE";
    // Glow Address Change
    private static final String GLOW_ADDRESS_CHANGE =
            "com.amazon.mShop.packard.GLOW_ADDRESS_CHANGE";
    /**
     * Action of the local broadcast that AisContextHandler receives while the bar is attached.
     */
    private static final String UPDATE_AIS_CONTEXT =
            "com.amazon.shopkit.service.localization.DEXPACKARD_UPDATE_AIS_CONTEXT_NOTIFICATION";

    /**
     * Source of the host Context used for inflation, broadcasts and casts to Activity and
     * SearchContext.
     */
    private final AppBarServiceContext context;
    private GlowViewModel glowViewModel;
    private GlowViewController viewController;
    private Dispatcher ssnapDispatcher;
    /** The location label of the inflated subnav. Null until the subnav view is inflated */
    private TextView textViewLabel;
    private final ChromeInfoService chromeInfoService = (ChromeInfoService) ShopKitProvider.getService(ChromeInfoService.class);
    /**
     * Static, so every bar instance in the process sees the same value; set to true when a
     * blocking dialog is built and back to false in that dialog's dismiss listener.
     */
    private static boolean toasterDialogVisible = false;
    /**
     * Stroke width in pixels drawn around the ingress background while it has focus.
     */
    private static int glowFocusOutlineWidth = 7;

    private BroadcastReceiver autoOpenGlowListener;
    private StoreContextListener storeContextListener;

    /**
     * Store info read from the service context at construction; stays empty when the context
     * returns null.
     */
    private String store = EMPTY_STRING;
    /**
     * Last country code taken from a customer intent; starts empty, so the first non-empty code
     * always differs and triggers a program-switch broadcast.
     */
    private String currentCountryCode = EMPTY_STRING;
    /**
     * Set once a layout has been inflated into the bar; it is never reset, so whichever layout is
     * inflated first stays for the life of the view.
     */
    private boolean inflated = false;
    /**
     * Static, so the blocking dialog reference is shared by all bar instances; removeToaster and
     * dismissGlowToasterDialog clear it after dismissing.
     */
    private static Dialog toasterViewDialog;
    /**
     * Window y coordinate of the bar, recorded by a one-shot layout listener; stays 0 until the
     * bar has been laid out below the window top, and showDialog positions the blocking dialog
     * from it.
     */
    private int ingressPositionY = 0;
    /**
     * Static and created lazily once by initializeGPSUtils, so it keeps the validation token of
     * the first model it was built from.
     */
    private static GPSUtils gpsUtils;
    private GlowToasterView toasterView;
    /**
     * When non-null, updateSkin styles the bar from this style and ignores skin changes.
     */
    private GlowBarStyle glowBarStyle;
    /** Counts the toaster removals: a toaster answer is drawn only if none came after its fetch. */
    private int toasterRemovals;
    /** Holds delayed show requests from app overlay events. */
    private final Handler overlayShowHandler = new Handler();

    /**
     * Same setup as the two-argument constructor; both read the store from the service context
     * rather than from a parameter.
     */
    @Deprecated
    public GlowSubNavBar(AppBarServiceContext context) {
        super(context.getContext());
        setId(R.id.glow_sub_nav_bar_view);
        // The bar is reported to accessibility services and is traversed before the web fragment,
        // so screen readers reach the location label before page content.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setAccessibilityTraversalBefore(R.id.mash_web_fragment);
        setTag(TAG);
        this.context = context;
        final String store = context.getAmazonStoreInfo();
        if (store != null) {
            this.store = store;
        }

        // Initializes the Arcus config manager.
        if (isGLOWSubNavEnabled()) {
            ArcusConfigManager.getInstance();
        }

        // Runs before any view is inflated; it only adds a listener when the context is a search
        // page with the speed treatment and the subnav above the rib.
        verifyAndAddSearchEventListener();
        this.viewController = new GlowViewController(this);
        MASHNotificationHandler mashNotificationHandler = new MASHNotificationHandler();
        // The receivers are only built here; registerReceivers attaches them when the view is
        // attached to a window, so no broadcasts arrive before that.
        this.autoOpenGlowListener = new AutoOpenGlowListener(toasterActionListener,
                mashNotificationHandler);
        this.storeContextListener = new StoreContextListener(mashNotificationHandler);
    }

    public GlowSubNavBar(AppBarServiceContext context, String store) {
        super(context.getContext());
        setId(R.id.glow_sub_nav_bar_view);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setAccessibilityTraversalBefore(R.id.mash_web_fragment);
        setTag(TAG);
        this.context = context;
        final String storeInfo = context.getAmazonStoreInfo();
        if (storeInfo != null) {
            this.store = storeInfo;
        }

        // Initializes the Arcus config manager.
        if (isGLOWSubNavEnabled()) {
            ArcusConfigManager.getInstance();
        }

        verifyAndAddSearchEventListener();
        this.viewController = new GlowViewController(this);
        MASHNotificationHandler mashNotificationHandler = new MASHNotificationHandler();
        this.autoOpenGlowListener = new AutoOpenGlowListener(toasterActionListener,
                mashNotificationHandler);
        this.storeContextListener = new StoreContextListener(mashNotificationHandler);
    }

    /**
     * Creates a GlowSubNavBar styled by the given GlowBarStyle instead of the skin.
     * @param store unused, kept for consistency with the other constructors.
     * @param glowBarStyle Optional configuration for glow bar style.
     */
    public GlowSubNavBar(AppBarServiceContext context, String store, GlowBarStyle glowBarStyle) {
        // The delegated constructor completes first, so the controller and listeners exist before
        // the style is applied.
        this(context, store);
        if (glowBarStyle != null) {
            this.glowBarStyle = glowBarStyle;
            // Nothing is inflated yet, so the label, icon and ingress lookups find nothing and
            // only the background colour or transparent-chrome path applies; populateLocationLabel
            // styles the children again right after inflating.
            updateBarFromStyle();
        }
    }

    @Override
    public void setGlowViewModel(GlowViewModel glowViewModel) {
        this.glowViewModel = glowViewModel;
        if (glowViewModel == null) {
            DebugUtil.Log.e(this.getClass().getSimpleName(), "glowViewModel expected not null "
                    + "but was null");
            GlowMetricUtils.getInstance().logCountMetric(
                    "glow_subnav_locationLabel_get_null");
        } else {
            final String storeContext = glowViewModel.getStoreContext();
            if (storeContext != null) {
                // The store context is forwarded only when present, so a model without one leaves
                // the listener's previous value unchanged.
                storeContextListener.setStoreContext(context.getContext(), storeContext);
            }
        }
    }

    @Override
    public void onPostDataFetch() {
        this.populateLocationLabel();
        this.launchAutoBottomSheet();
    }

    private void verifyAndAddSearchEventListener() {
        Context context = this.context.getContext();
        if (PackardUtils.isSearchPageAndSpeedEnabledAndSubNavAboveRib(context)) {
            // The cast relies on the context implementing SearchContext whenever the PackardUtils
            // check passes; otherwise it throws ClassCastException.
            SearchContext searchContext = (SearchContext) context;
                searchContext.addSearchEventListener(PACKARD_LABEL_SEARCH_EVENT_LISTENER_MIGRATION);
        }
    }

    /**
     * Inflates the full label layout into this bar and makes the bar fill its parent; the label
     * TextView is cached so refresh can blank it later.
     */
    private void inflateView() {
        final ViewGroup subNav = getIngressView(this);

        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        textViewLabel = subNav.findViewById(R.id.glow_subnav_label);
        // Records the bar's window y once it is known; a first pass at y 0 or below is ignored and
        // the listener stays until a positive value arrives, then removes itself.
        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] coordinates = new int[2];
                        getLocationInWindow(coordinates);
                        int positionY = coordinates[1];
                        if (positionY > 0) {
                            ingressPositionY = positionY;
                            // Remove the listener to get called only once
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * Inflates the view in case we don't have a label from glow label response but we still want
     * the toaster to show.
     */
    private void inflateViewWhenOnlyToaster() {
        // Same as inflateView but with the toaster-only layout, which has no label, so
        // textViewLabel stays null on this path.
        final ViewGroup subNav = getToasterIngressView(this);

        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] coordinates = new int[2];
                        getLocationInWindow(coordinates);
                        int positionY = coordinates[1];
                        if (positionY > 0) {
                            ingressPositionY = positionY;
                            // Remove the listener to get called only once
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * With a non-null container View.inflate attaches the layout and returns the container itself;
     * with null, as in showDialog, it returns the new unattached layout root.
     */
    private ViewGroup getIngressView(final ViewGroup containerView) {
        return (ViewGroup) View.inflate(context.getContext(),
                R.layout.glow_subnav, containerView);
    }

    private ViewGroup getToasterIngressView(final ViewGroup containerView) {
        return (ViewGroup) View.inflate(context.getContext(),
                R.layout.glow_subnav_toaster_only, containerView);
    }

    @Override
    public boolean isVisible() {
        // A page-experimentation hide wins over every other check and skips the fetch.
        if (GlowVisibilityManager.shouldHideBarForPageExperimentation(context.getContext())) {
            return false;
        }

        if (isGLOWSubNavEnabled()) {
            if (!PackardUtils.isSearchPageAndSpeedEnabledAndSubNavAboveRib(context.getContext())) {
                refresh(false);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceivers();
        ShopKitProvider.getService(SkinConfigService.class).addSkinConfigListener(skinConfigListener);

        viewController.onBarViewVisibilityChanged(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceivers();
        ShopKitProvider.getService(SkinConfigService.class).removeSkinConfigListener(skinConfigListener);
        // Dismisses any blocking toaster dialog, which is tied to this window's activity, before
        // the view goes away.
        dismissGlowToasterDialog();

        viewController.onBarViewVisibilityChanged(false);
    }

    /**
     * Three of the four receivers share the MASH event filter, so each MASH event reaches the
     * overlay receiver, the auto-open listener and the store-context listener separately.
     */
    private void registerReceivers() {
        LocalBroadcastManager.getInstance(context.getContext()).registerReceiver(appOverlaysMASHEventReceiver,
                AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
        LocalBroadcastManager.getInstance(context.getContext()).registerReceiver(AisContextHandler.getInstance(),
                new IntentFilter(UPDATE_AIS_CONTEXT));
        LocalBroadcastManager.getInstance(context.getContext()).registerReceiver(this.autoOpenGlowListener,
                AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
        LocalBroadcastManager.getInstance(context.getContext()).registerReceiver(this.storeContextListener,
                AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
    }

    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(context.getContext()).unregisterReceiver(appOverlaysMASHEventReceiver);
        LocalBroadcastManager.getInstance(context.getContext()).unregisterReceiver(AisContextHandler.getInstance());
        LocalBroadcastManager.getInstance(context.getContext()).unregisterReceiver(this.autoOpenGlowListener);
        LocalBroadcastManager.getInstance(context.getContext()).unregisterReceiver(this.storeContextListener);
    }

    /**
     * Reacts to three MASH event types: hide, show (possibly delayed) and a request to broadcast
     * the customer's address info from the current model.
     */
    private BroadcastReceiver appOverlaysMASHEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            final String eventType = intent.getStringExtra("type");

            if (APP_OVERLAYS_HIDE.equals(eventType)) {
                // Hiding is applied immediately, without delay
                overlayShowHandler.removeCallbacksAndMessages(null);
                // setGLOWSubNavVisibility still forces GONE if the bar was never inflated, so a
                // hide before inflation is harmless.
                setGLOWSubNavVisibility(GONE);
            } else if (APP_OVERLAYS_SHOW.equals(eventType)) {
                // Process delay
                int delay = getDelay(intent);
                //If delay is exist, we will apply Runnable to call show event later
                if (delay > 0) {
                    // LocalBroadcastManager delivers on the main thread, so this handler posts the
                    // delayed show to the main looper. A hide that arrives before the delay ends
                    // cancels the pending show.
                    Handler handler = overlayShowHandler;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            setGLOWSubNavVisibility(VISIBLE);
                        }
                    };
                    // For example, a detail of {"initialDelay": 500} shows the bar 500 ms later
                    // unless a hide event clears the handler first.
                    handler.postDelayed(runnable, delay);
                } else {
                    // A zero delay, a missing detail extra or unparsable JSON all show the bar at
                    // once.
                    setGLOWSubNavVisibility(VISIBLE);
                }
            } else if (GLOW_GET_ADDRESSINFO.equals(eventType)) {
                // Sends the current model, which may still be null before the first fetch, to the
                // validation handler together with the broadcast's context.
                GlowAddressValidationHandler glowAddressHandler = new GlowAddressValidationHandler();
                glowAddressHandler.broadcastCustomerAddressInfo(glowViewModel, mContext);
            }
        }
    };

    /**
     * get the delay time of show in milliseconds
     */
    private int getDelay(Intent intent) {
        // Reads "initialDelay" from the JSON in the "detail" extra; any JSON error, including a
        // missing key, is logged and yields 0.
        try {
            if (intent.hasExtra("detail")) {
                String detail = intent.getStringExtra("detail");

                JSONObject jsonObject = new JSONObject(detail);
                // The absolute value turns a negative delay into a positive one, for example -300
                // becomes 300 ms.
                return Math.abs(jsonObject.getInt("initialDelay"));
            }
        } catch (JSONException e) {
            DebugUtil.Log.e(this.getClass().getSimpleName(),
                    "JsonException when hiding the bottomsheet", e);
        }
        return 0;
    }

    /**
     * Listen skinConfigChanged event
     */
    private final SkinConfigListener skinConfigListener = new SkinConfigListener() {
        @Override
        public void skinConfigChanged(final SkinConfig skinConfig) {
            // Skin changes restyle the bar itself; a blocking dialog's copy of the ingress was
            // styled when it was built and is not updated here.
            updateSkin(skinConfig, GlowSubNavBar.this);
        }
    };

    /**
     * A supplied GlowBarStyle always takes precedence, so skin events do nothing visible to a
     * style-driven bar except re-applying that style.
     */
    private void updateSkin(SkinConfig skinConfig, final ViewGroup glowBarView) {
        if (glowBarStyle != null) {
            // client has passed in glow bar style,
            // in this case, we don't care about skin.
            updateBarFromStyle(glowBarView);
        } else {
            updateBarFromSkin(skinConfig, glowBarView);
        }
    }

    /**
     * Each child is looked up by id and skipped when absent, so this works on the bar before
     * inflation, after either layout, and on the dialog's ingress copy.
     */
    private void updateBarFromSkin(SkinConfig skinConfig, final ViewGroup glowBarView) {
        final TextView text = glowBarView.findViewById(R.id.glow_subnav_label);
        final ImageView imageView = glowBarView.findViewById(R.id.glow_subnav_icon);
        final View glowSubnavIngressView = glowBarView.findViewById(R.id.glow_subnav_ingress);
        if (text != null) {
            text.setTextColor(skinConfig.getAppBarTextColorV2());
        }
        if (imageView != null) {
            imageView.setImageResource(skinConfig.getAppBarLocationImageResId());
            // skin image view background might have tint. We need to clear the old tint and set
            // new tint if skin requires it.
            if (imageView.getDrawable() != null) {
                // Clearing the drawable's tint list first keeps a tint from the previous skin from
                // mixing with the colour filter applied next.
                imageView.getDrawable().setTintList(null);
            }
            imageView.setColorFilter(skinConfig.getAppBarTextColorV2());
        }

        // The transparent-chrome look applies on the home page or a home page type, and only when
        // transparent chrome is enabled; otherwise the skin background is used.
        boolean currentPageTypeIsHome = chromeInfoService.isHomePageType(getContext());


        boolean updateTransparentNow = (chromeInfoService.isHomePage(getContext())
                || currentPageTypeIsHome)
                && chromeInfoService.isTransparentChromeWWEnabled();

        if (updateTransparentNow) {
            updateGlowBarUIForTNWW(text, imageView, glowSubnavIngressView);
        } else {
            glowBarView.setBackground(skinConfig.getAppBarBackgroundDrawable());
        }
    }

    /**
     * Applies the transparent-chrome sizes and colours to the label, ingress margins and icon;
     * each view may be null and is then skipped, and no background is set on this path.
     */
    protected void updateGlowBarUIForTNWW(TextView glowLabel, ImageView glowIcon, View glowSubnavIngressView) {
        if (null != glowLabel) {
            glowLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    glowLabel.getResources().getDimensionPixelSize(R.dimen.TN_glow_subnav_label_text_size_16));
            glowLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.TN_glow_default_text_color));
        }

        if (null != glowSubnavIngressView) {
            int marginSize = glowSubnavIngressView.getResources().getDimensionPixelSize(R.dimen.TN_glow_subnav_margin_10);
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) glowSubnavIngressView.getLayoutParams();

            // Only the start and end margins change; top and bottom margins are kept from the
            // layout.
            layoutParams.setMargins(marginSize, layoutParams.topMargin,
                    marginSize, layoutParams.bottomMargin);
            glowSubnavIngressView.setLayoutParams(layoutParams);
        }

        if (null != glowIcon) {
            // Assumes the icon sits directly in a LinearLayout, since its layout params are cast
            // to LinearLayout.LayoutParams.
            LinearLayout.LayoutParams glowIconLayoutParams = (LinearLayout.LayoutParams) glowIcon.getLayoutParams();
            glowIconLayoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.TN_glow_subnav_image_width_24);
            glowIconLayoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.TN_glow_subnav_image_height_24);
            glowIconLayoutParams.setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.TN_glow_subnav_image_margin_start_8));

            glowIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.TN_glow_default_text_color));
        }
    }

    private void updateBarFromStyle() {
        updateBarFromStyle(this);
    }

    /**
     * Mirrors updateBarFromSkin but takes colours and the icon from glowBarStyle; this method must
     * only run when glowBarStyle is non-null.
     */
    private void updateBarFromStyle(final ViewGroup glowBarView) {
        final TextView text = glowBarView.findViewById(R.id.glow_subnav_label);
        final ImageView imageView = glowBarView.findViewById(R.id.glow_subnav_icon);
        final View glowSubnavIngressView = glowBarView.findViewById(R.id.glow_subnav_ingress);
        if (text != null) {
            text.setTextColor(glowBarStyle.getBarTextColor());
        }
        if (imageView != null) {
            imageView.setImageResource(glowBarStyle.getLocationIconRes());
            // apply the style's tint to the location icon
            if (imageView.getDrawable() != null) {
                // The style tints the drawable itself, whereas the skin path uses a colour filter
                // on the ImageView.
                imageView.getDrawable().setTint(glowBarStyle.getLocationIconColor());
            }
        }

        boolean currentPageTypeIsHome = chromeInfoService.isHomePageType(getContext());

        boolean updateTransparentNow = (chromeInfoService.isHomePage(getContext())
                || currentPageTypeIsHome)
                && chromeInfoService.isTransparentChromeWWEnabled();

        if (updateTransparentNow) {
            updateGlowBarUIForTNWW(text, imageView, glowSubnavIngressView);
        } else {
            // Outside transparent chrome the background is a plain ColorDrawable of the style's
            // background colour.
            glowBarView.setBackground(new ColorDrawable(glowBarStyle.getBarBackgroundColor()));
        }
    }

    private void setGLOWSubNavVisibility(int visibility) {
        // Any requested visibility is replaced by GONE unless the bar has been inflated and the
        // subnav is enabled for the locale.
        if (inflated && isGLOWSubNavEnabled()) {
            setVisibility(visibility);
        } else {
            // the view stays hidden until it has been inflated, which only happens
            // once a label is received from Glow's label response
            setVisibility(GONE);
        }
    }

    /**
     * Checks whether the glow sub-nav bar is enabled for the current locale. It is enabled in
     * export mode or outside the CN marketplace.
     *
     * @return whether the glow sub-nav bar is enabled for the current locale
     */
    private boolean isGLOWSubNavEnabled() {
        // isDCC reports whether the current marketplace is an international store and is passed to
        // the export-mode check.
        boolean isDCC = ShopKitProvider.getService(Localization.class).
                getCurrentMarketplace().isInternationalStore();
        // to make the glow subnav visible in export mode even for CN
        return EEResolverPublicUtils.isExportMode(isDCC) || !PackardUtils.isCNMarketplace();
    }

    /**
     * Will determine if glow should be visible based on the label response sent from Packard
     * service. Must be called after the label response is received and the viewModel is populated
     * with a response, otherwise this returns false.
     */
    private boolean isGlowNotBlockListedFromLabelResponse() {
            // False both when no model is present and when the model marks the page as
            // blacklisted.
            return glowViewModel != null && !glowViewModel.isBlacklistedPage();
    }

    /**
     * Glow on the current page will be displayed if Arcus config allows for it.
     */
    private boolean isGlowAllowListedFromArcus() {
        // Asks the Arcus config singleton whether the current page is allowed.
        return ArcusConfigManager.getInstance().showOnPage(context.getContext());
    }

    /**
     * Glow may be displayed if Label response includes glow allow list flag.
     */
    private boolean isGlowAllowlistedFromLabelResponse() {
        // False when no model is present.
        return glowViewModel != null && glowViewModel.getGlowShouldBeVisible();
    }

    /**
     * Glow will be displayed based on the allow list from Label Response or Arcus configs.
     */
    private boolean isGlowAllowListed() {
        // The label response allow-list alone is enough; otherwise both the Arcus page config must
        // allow the page and the model must not blacklist it. For example, not allow-listed by the
        // response, allowed by Arcus and not blacklisted gives true.
        return isGlowAllowlistedFromLabelResponse() || ((isGlowAllowListedFromArcus() && isGlowNotBlockListedFromLabelResponse()));
    }

    private boolean isToasterEligible() {
        // Called only after populateLocationLabel has checked that glowViewModel is non-null.
        return glowViewModel.isToasterEligible();
    }

    /**
     * Refresh the glow bar
     *
     * @param shouldHideLabel if true, then the location label will be made empty,
     *                        as a placeholder for showing loading state
     */
    public void refresh(final boolean shouldHideLabel) {
        // The label is blanked only when both a layout has been inflated and the caller asks for
        // it; the label is null after a toaster-only inflation, which is just logged.
        if (inflated && shouldHideLabel) {
            if (textViewLabel != null) {
                // erase the old location label text as a placeholder
                // if the new label text is displayed shortly
                textViewLabel.setText(GlowSubNavBar.EMPTY_STRING);
            } else {
                DebugUtil.Log.i(this.getClass().getSimpleName(), "refresh cannot clear label "
                        + "because label is null: inflated=" + inflated);
            }
        }

        // A fetch is requested whatever the label state, including before inflation.
        viewController.fetchData();
    }

    /**
     * Refreshes the bar and then the hosting web fragment, so both reload after a location change.
     */
    public void refreshBarAndView(final boolean shouldHideLabel) {
        refresh(shouldHideLabel);
        Context context = this.context.getContext();
        // Only with treatment T1, compared case-insensitively, on a search page, the search intent
        // gets the glow refresh ref tag.
        if ("T1".equalsIgnoreCase(PackardUtils.getSpeedWeblabTreatmentForDevice())
                && PackardUtils.isSearchPage(this.context.getContext())) {
            SearchContext searchContext = (SearchContext) context;
            searchContext.updateRefTagOnIntent(GLOW_REFRESH_REF_TAG);
        }
        // Call refresh in WebFragment too.
        final InteractionWebFragment webFragment = PackardUtils.getWebFragmentFromContext(getContext());
        // No web fragment is found on screens that do not host one, and only the bar is refreshed.
        if (webFragment != null) {
            webFragment.refresh();
        }
    }

    /**
     * Populate {@link GlowSubNavBar}'s UI
     */
    public void populateLocationLabel() {
        // Picks a layout from the model: allow-listed pages get the full label layout,
        // toaster-eligible ones the toaster-only layout, and anything else is left untouched; a
        // RuntimeException here is logged and counted instead of crashing.
        try {
            if (glowViewModel != null) {
                if (isGlowAllowListed()) {
                    // Glow sub-nav-bar will be inflated when the label data is available
                    if (!inflated) {
                        // The skin is applied right after inflation because the skin listener only
                        // fires on later skin changes.
                        inflateView();
                        updateSkin(ShopKitProvider.getService(SkinConfigService.class).getSkinConfig(), this);
                        inflated = true;
                    }
                    // Runs on every call, so the label text and click handling follow the newest
                    // model.
                    initializeIngressView(this);
                    // Show Cross-Border Interstitial if required for market place switch otherwise
                    // continue with toaster fetch call
                    showCrossBorderInterstitial();
                } else if (isToasterEligible()) {
                    if (!inflated) {
                        // No label layout is inflated on this path, so the bar only holds the
                        // toaster container.
                        inflateViewWhenOnlyToaster();
                        updateSkin(ShopKitProvider.getService(SkinConfigService.class).getSkinConfig(), this);
                        inflated = true;
                    }
                    // This path goes straight to the program-switch check and toaster, without the
                    // cross-border interstitial.
                    contiueWithTosterWithMarketplaceSwitch();
                }
            }
        } catch (RuntimeException re) {
            DebugUtil.Log.e(this.getClass().getSimpleName(),
                    "RuntimeException when populating subnav ", re);
            GlowMetricUtils.getInstance().logCountMetric("glow_subnav_render_failure");
        }
    }

    /**
     * A non-empty target country code in the customer intent may show a cross-border interstitial
     * first; otherwise, or with an empty code, the flow goes straight on to the toaster.
     */
    private void showCrossBorderInterstitial() {
        if (this.glowViewModel.getCustomerIntent() != null) {
            String targetCountryCode = this.glowViewModel.getCustomerIntent().getCountryCode();
            CrossBorderServiceImpl crossBorderService = new CrossBorderServiceImpl();
            if (!TextUtils.isEmpty(targetCountryCode)) {
                crossBorderService
                        .showCrossBorderInterstitialIfRequired(
                                targetCountryCode, new CrossBorderInterstitialCompletion() {
                                    @Override
                                    public void onActionType(ActionType actionType) {
                                        // When the customer chose to switch marketplace, the
                                        // toaster flow stops here; any other action type continues
                                        // it.
                                        if (actionType != ActionType.CBI_ACTION_TYPE_SWITCHED) {
                                            contiueWithTosterWithMarketplaceSwitch();
                                        }
                                    }
                                }, context.getContext());
            } else {
                // ignore the error and continue
                contiueWithTosterWithMarketplaceSwitch();
            }
        } else {
            //null customer intent so just call populate toaster
            contiueWithTosterWithMarketplaceSwitch();
        }
    }

    /**
     * Broadcasts a program switch when the intent's country differs from the last one remembered,
     * records the new code, and always continues to populateToaster.
     */
    private void contiueWithTosterWithMarketplaceSwitch() {
        CustomerIntentModel customerIntentModel = glowViewModel.getCustomerIntent();
        if (customerIntentModel != null && !TextUtils.isEmpty(customerIntentModel.getCountryCode())) {
            String targetCountryCode = customerIntentModel.getCountryCode();
            if (shouldInitiateProgramSwitch(targetCountryCode)) {
                initiateProgramSwitch(targetCountryCode);
            }
            // Stored even when no switch was sent, so a repeat of the same code later sends
            // nothing. For example, empty then "DE" sends one broadcast, and a second "DE" sends
            // none.
            currentCountryCode = targetCountryCode;
        }

        populateToaster();
    }

    /**
     * Fills a label layout, either the bar itself or the dialog's unattached copy, and wires its
     * clickable ingress; parentGlowSubnavView must contain the ingress id.
     */
    private void initializeIngressView(ViewGroup parentGlowSubnavView) {
        final String labelText = getLabel(glowViewModel);
        final boolean transparentChromeWWEnabled =
                chromeInfoService.isTransparentChromeWWEnabled();

        boolean currentPageTypeIsHome = chromeInfoService.isHomePageType(parentGlowSubnavView.getContext());
        boolean updateTransparentNow = chromeInfoService.isHomePage(parentGlowSubnavView.getContext()) || currentPageTypeIsHome;

        final TextView text = parentGlowSubnavView.findViewById(R.id.glow_subnav_label);

        // On transparent-chrome home pages a trailing "⌵" is split off: for example "Deliver to
        // Paris ⌵" shows as "Deliver to Paris " with the chevron in its own view, and weight 1
        // lets the label take the free width.
        if (labelText != null && labelText.endsWith("⌵") && text != null && updateTransparentNow && transparentChromeWWEnabled) {
            final String textWithEndCharRemoved = labelText.substring(0, labelText.length() - 1);
            LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) text.getLayoutParams();
            textLayoutParams.weight = 1;
            text.setText(textWithEndCharRemoved);

            final TextView downChevron = parentGlowSubnavView.findViewById(R.id.down_arrow);
            if (null != downChevron) {
                downChevron.setVisibility(VISIBLE);
                downChevron.setText("⌵");
            }
        } else if (null != text) {
            // Otherwise the full label, including any trailing chevron, goes into the single text
            // view.
            text.setText(labelText);
        }

        final Context context = this.context.getContext();

        final View clickableView = parentGlowSubnavView.findViewById(CLICKABLE_GLOW_SUBNAV_INGRESS_ID);
        // The background chosen here is what the focus listener strokes, so it decides whether a
        // focus outline can appear.
        if (null != clickableView && updateTransparentNow && chromeInfoService.isTransparentChromeWWEnabled()) {
            clickableView.setBackgroundResource(R.drawable.glow_transparent_nav_background);
        } else if (null != clickableView) {
            clickableView.setBackgroundResource(R.drawable.glow_focus_outline);
        }

        // hide the ingress if it is disabled for the page or not allowed by the label response
        final boolean shouldGlowIngressBeVisible =
                (GlowVisibilityManager.isGlowIngressDisabledForPage(PackardUtils.getPageType(context),
                        context)
                || checkGlowAllowedFromLabelIfInTreatment());

        // When the page disables the ingress or the label response does not allow it, the
        // clickable area is hidden but keeps its listeners.
        if (shouldGlowIngressBeVisible) {
            clickableView.setVisibility(View.GONE);
        }

        // Screen readers announce the ingress as a Button instead of its real view class.
        clickableView.setAccessibilityDelegate(new AccessibilityDelegate() {
            /**
             * Announces the ingress as a button
             * @param host
             * @param info
             */
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });

        clickableView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Casts the current background to GradientDrawable; a null background leaves focus
                // unstyled.
                GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        
                if (gradientDrawable == null) {
                    return;
                }
                // Focused draws a dark grey outline of glowFocusOutlineWidth pixels; unfocused
                // keeps the same width but transparent, so the layout does not shift.
                int borderColor = hasFocus ? Color.DKGRAY : Color.TRANSPARENT;

                gradientDrawable.setStroke(glowFocusOutlineWidth, borderColor);
            }
        });
        // A tap logs a click metric and opens the location bottom sheet with the current address
        // map on the host activity.
        clickableView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GlowMetricUtils.getInstance().logCountMetric("glow_subnav_locationLabel_click");
                // The map is built at click time, so it reflects the model present then rather
                // than when the listener was set.
                Map<String, String> addressMap = getAddressMap(glowViewModel);
                BottomSheetPluginProxy.callLocUXBottomSheet((Activity) GlowSubNavBar.this.context.getContext(), new GlowBottomSheetCallbackListener(), addressMap);
            }
        });
    }

    /**
     * After the bottom sheet finishes, the toaster is removed and the bar and web fragment are
     * refreshed with the label blanked; open and cancel do nothing.
     */
    private class GlowBottomSheetCallbackListener implements AmazonBottomSheetCallbackListener {
        @Override
        public void doPreBottomSheetOperation() {}
        @Override
        public void onCancel() {}
        @Override
        public void doPostBottomSheetOperation() {
            removeToaster();
            refreshBarAndView(true);
        }
    }

    /**
     * With the PackardUtils toaster-show flag on, the label response never hides the ingress;
     * without it, the ingress is hidden unless the response allow-lists Glow.
     */
    private boolean checkGlowAllowedFromLabelIfInTreatment() {
        if (PackardUtils.shouldCallToasterShowWithoutGlowBugfix()) {
            return false;
        } else {
            return !isGlowAllowlistedFromLabelResponse();
        }
    }

    /**
     * Populate {@link GlowToasterView}'s UI
     */
    private void populateToaster() {
        // Any previous toaster goes first, which also bumps toasterRemovals; only then is the
        // current count captured for this fetch.
        try {
            removeToaster();
            // A model that is not toaster-eligible ends here with nothing shown.
            if (glowViewModel.isToasterEligible()) {
                long startTime = System.currentTimeMillis();
                GlowMetricUtils.getInstance().logCountMetric("glow_toaster_fetch_attempt");

                Map<String, String> headerMap = PackardUtils.getHeaderMap(getContext());
                String pageType = PackardUtils.getPageType(context.getContext());

                // The request carries page type, store context, json format, device type, platform
                // "android" and the AIS transition state and requested LoP.
                GlowToasterRequestModel requestModel = new GlowToasterRequestModel(pageType,
                                                                                    glowViewModel.getStoreContext(),
                                                                                    JSON_FORMAT_VALUE,
                                                                                    PackardUtils.getDeviceTypeUrlParam(),
                                                                                    "android",
                                                                                    AisContextHandler.getInstance().getAisTransitionState(),
                                                                                    AisContextHandler.getInstance().getAisRequestedLoP());

                final Context context = this.context.getContext();
                CondoService condoService = new CondoService();
                // Captured after removeToaster so this fetch's answer is kept only if nothing else
                // removes the toaster first.
                final int removals = toasterRemovals;
                condoService.getToaster(headerMap, requestModel, new CondoServiceListener<GlowToasterResponseModel>() {
                    @Override
                    public void onResponse(Response<GlowToasterResponseModel> response) {
                        // For example, this fetch captures 4; if the user dismisses and a new
                        // fetch starts, the count becomes 5 or more and this answer is dropped.
                        if (removals != toasterRemovals) {
                            // A newer fetch or a removal came after this fetch: the answer is stale.
                            return;
                        }
                        // Retrofit gives a null body for unsuccessful HTTP responses, which is
                        // counted as a fetch failure.
                        GlowToasterResponseModel glowToasterResponseModel = response.body();
                        if (glowToasterResponseModel == null) {
                            GlowMetricUtils.getInstance().logCountMetric("glow_toaster_fetch_failure");
                            DebugUtil.Log.e(this.getClass().getSimpleName(),
                                    "getToaster succeeded but received empty response.");
                        } else {
                            GlowToasterModel glowToasterModel = glowToasterResponseModel.getToaster();
                            DebugUtil.Log.i(this.getClass().getSimpleName(),
                                    "getToaster response isSuccess: " + glowToasterResponseModel.isSuccess());

                            if (!glowToasterResponseModel.isSuccess()) {
                                GlowMetricUtils.getInstance().logCountMetric(
                                        "glow_toaster_fetch_failure");
                            }

                            // An unsuccessful response or a missing toaster model removes whatever
                            // toaster is present.
                            if (glowToasterResponseModel.isSuccess() && (glowToasterModel != null)) {
                                // An OPEN_GLOW automatic action shows no toaster and only sends
                                // the bottomsheet.glow.opening MASH event.
                                if (!shouldAutomaticallyOpenBottomSheet(glowToasterModel.getAutomaticAction())) {
                                    initializeToasterView(glowToasterModel);
                                    if (glowToasterModel.isBlocking()) {
                                        // Blocking toasters live in a dialog over the bar;
                                        // non-blocking ones are added inside the bar's own
                                        // container.
                                        createBlockingToaster();
                                    } else {
                                        createNonBlockingToaster();
                                    }
                                    // for alternate lop, we need to know if user has lop flag available
                                    if (glowToasterModel.getType().equalsIgnoreCase(AIS_LOP_INELIGIBLE_TOAST_TYPE)) {
                                        AisContextHandler.getInstance().updateAisContext();
                                    }
                                    // The timer is logged only for toasters actually shown.
                                    long endTime = System.currentTimeMillis();
                                    GlowMetricUtils.getInstance().logTimer("glow_toaster_fetch_timer",
                                                                            startTime, endTime);
                                } else {
                                    // alert MASH that toaster's automatic action should be performed
                                    MASHEventPlugin.sendMASHEventBroadcast("bottomsheet.glow.opening", null, context);
                                }
                            } else {
                                removeToaster();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        GlowMetricUtils.getInstance().logCountMetric(
                                "glow_toaster_fetch_failure");
                        DebugUtil.Log.e(this.getClass().getSimpleName(),
                                "getToaster failed:  " + throwable);
                    }
                });
            }
        } catch (RuntimeException re) {
            // A RuntimeException while building the request or starting the call is logged and
            // counted instead of propagating.
            DebugUtil.Log.e(this.getClass().getSimpleName(),
                    "RuntimeException when populating toaster ", re);
            GlowMetricUtils.getInstance().logCountMetric("glow_toaster_render_failure");
        }
    }

    /**
     * Only the exact type "OPEN_GLOW" counts; a null action means no automatic action.
     */
    private boolean shouldAutomaticallyOpenBottomSheet(AutomaticActionModel automaticAction) {
        return (null != automaticAction) && "OPEN_GLOW".equals(automaticAction.getType());
    }

    /**
     * Initializes GlowToasterView object with appropriate details
     *
     */
    private void initializeToasterView(GlowToasterModel glowToasterModel) {
        // Replaces any previous toaster view reference; the style may be null, in which case the
        // toaster gets no GlowBarStyle.
        toasterView = new GlowToasterView(getContext(), glowToasterModel,
                toasterActionListener, glowViewModel.getStoreContext(), glowBarStyle);
    }

    /**
     * Listener for handling all GlowToasterView interactions
     *
     */
    private final ToasterActionListener toasterActionListener = new ToasterActionListener() {
        /**
         * Starts the bottom sheet flow for changing the address
         * from a non blocking toaster
         */
        @Override
        public void onSelectLocation() {
            // Opens the same location bottom sheet as tapping the ingress, so finishing it removes
            // the toaster and refreshes.
            Map<String, String> addressMap = getAddressMap(glowViewModel);
            BottomSheetPluginProxy.callLocUXBottomSheet((Activity) context.getContext(), new GlowBottomSheetCallbackListener(), addressMap);
        }

        /**
         * Refreshes the whole view when done with non blocking toaster
         * after updating the address
         */
        @Override
        public void onSetAddress() {
            // Removes the toaster before refreshing so the new fetch starts with no toaster on
            // screen.
            removeToaster();
            refreshBarAndView(true);
        }

        /**
         * Removes the non blocking toaster and repopulates the subnav
         * in case the user clicks on something else from main page
         * or dismisses the toaster
         */
        @Override
        public void onDismiss() {
            // Dismissal fetches the toaster again for the current model; populateToaster removes
            // once more, so the counter rises twice.
            removeToaster();
            populateToaster();
        }
    };

    /**
     * Adds a nonblocking toaster on the main page below the main subnav.
     * In this case the toaster view is added to the subnav view itself.
     */
    private void createNonBlockingToaster() {
        // The toaster root is added to container_glow_subnav only when that container exists;
        // without it the toaster is silently not shown.
        DebugUtil.Log.i(this.getClass().getSimpleName(), "Creating non-blocking" +
                " toaster");
        ViewGroup containerView = findViewById(R.id.container_glow_subnav);
        View toasterView = containerView != null ? findViewById(R.id.container_glow_subnav) : null;
        if (toasterView != null) {
            ((ViewGroup) findViewById(R.id.container_glow_subnav)).addView(
                    this.toasterView.getRootView());
        }
    }

    /**
     * Removes toaster from subnav by setting the reference to null; the answers of toaster fetches
     * started before are dropped
     */
    public void removeToaster() {
        // Incremented before anything else, so fetches in flight see a changed count and discard
        // their answers even when no toaster was on screen.
        toasterRemovals++;
        // A showing dialog is dismissed and cleared; otherwise an inline toaster view is taken out
        // of the bar's container.
        if (toasterViewDialog != null && toasterViewDialog.isShowing()) {
            toasterViewDialog.dismiss();
            toasterViewDialog = null;
        } else if (toasterView != null) {
            ((ViewGroup) findViewById(R.id.container_glow_subnav)).removeView(
                    toasterView.getRootView());
        }
        // Always cleared, so a later dismiss listener or removal finds no toaster.
        toasterView = null;
    }

    /**
     * Unlike removeToaster, this dismisses the dialog even when not showing and leaves
     * toasterRemovals unchanged, so fetches in flight can still answer.
     */
    private void dismissGlowToasterDialog() {
        if (toasterViewDialog != null) {
            toasterViewDialog.dismiss();
            toasterViewDialog = null;
        }
    }

    /**
     * Creates a dialog holding the glow ingress together with the blocking toaster view
     */
    private synchronized void createBlockingToaster() {
        // The flag is static, so a dialog from another bar instance is dismissed too before a new
        // one is built.
        if (toasterDialogVisible) {
            // Dismiss the previous toaster dialog if another toaster dialog is going to be shown
            dismissGlowToasterDialog();
        }

        DebugUtil.Log.i(this.getClass().getSimpleName(), "Creating blocking" +
                " toaster");
        // If the bar cannot host the dialog yet, showing waits for the first layout with a
        // positive height and then removes its listener.
        if (shouldShowDialog()) {
            showDialog();
        } else {
            this.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getHeight() > 0) {
                        showDialog();
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Prevents the crash which can happen if the toaster
     * is called before the dialog is ready to show
     */
    private boolean shouldShowDialog() {
        // A bar that is not allow-listed, and so may only hold the toaster layout, shows at once;
        // an allow-listed bar waits until it has a height. The PackardUtils toaster-show flag
        // picks which allow-list check applies.
        return (PackardUtils.shouldCallToasterShowWithoutGlowBugfix()) ?
                (!isGlowAllowListed() || getHeight() > 0) :
                (!isGlowAllowlistedFromLabelResponse() || getHeight() > 0);
    }

    private void showDialog() {
        // The dialog uses the bar's own context; a finishing activity skips showing so no dialog
        // is attached to a dying window.
        Context dialogContext = this.getContext();
        if (dialogContext instanceof  Activity &&
                ((Activity) dialogContext).isFinishing()) {
            // Skip showing dialog if the parent activity is finishing or was  finished.
            return;
        }
        // Set before the dialog exists so createBlockingToaster sees a dialog as pending even if
        // show fails later.
        toasterDialogVisible = true;
        ViewGroup glowIngressNestedInsideDialog;
        // With the PackardUtils toaster-show flag on, a page that is not allow-listed gets the
        // toaster-only layout without a label; otherwise the dialog always carries a label copy.
        if (PackardUtils.shouldCallToasterShowWithoutGlowBugfix()) {
            if (isGlowAllowListed()) {
                // Inflated with a null parent, so this is a standalone copy of the ingress placed
                // over the real bar, not the bar's own children.
                glowIngressNestedInsideDialog = getIngressView(null);
                initializeIngressView(glowIngressNestedInsideDialog);
            } else {
                glowIngressNestedInsideDialog = getToasterIngressView(null);
            }
        } else {
            glowIngressNestedInsideDialog = getIngressView(null);
            initializeIngressView(glowIngressNestedInsideDialog);
        }
        // The copy is styled like the bar so it matches the bar underneath.
        updateSkin(ShopKitProvider.getService(SkinConfigService.class).getSkinConfig(), glowIngressNestedInsideDialog);
        // Requires toasterView to be set by initializeToasterView before this runs, including when
        // showing is deferred until layout.
        glowIngressNestedInsideDialog.addView(toasterView.getRootView());

        toasterViewDialog = new Dialog(dialogContext);
        toasterViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        toasterViewDialog.setContentView(glowIngressNestedInsideDialog);

        //Ensures that the AppBar transparent style is retained by creating a new transparent window over the current window
        Objects.requireNonNull(toasterViewDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        // A full-width, top-aligned window, so the ingress copy sits over the bar.
        WindowManager.LayoutParams params = toasterViewDialog.getWindow().getAttributes();
        // This allows the Dialog to be seamlessly placed right on top of the original view
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        // For example, a bar at window y 300 with a visible frame top of 72 gives a dialog offset
        // of 228.
        params.y = ingressPositionY - getStatusBarHeight();
        // Zero removes the window animation so the copy appears in place without sliding.
        params.windowAnimations = 0;
        // Android's cancel path runs this listener before dismissing, so toasterView is still set
        // when the toaster's onDismiss is called.
        toasterViewDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                toasterView.onDismiss();
            }
        });
        // Clears the shared visible flag and the toaster reference once the dialog is gone,
        // whatever the reason.
        toasterViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toasterDialogVisible = false;
                toasterView = null;
            }
        });
        // A BadTokenException from an invalid window is only counted, leaving the dialog unshown
        // but still referenced.
        try {
            toasterViewDialog.show();
        } catch (WindowManager.BadTokenException e) {
            GlowMetricUtils.getInstance().logCountMetric("glow_toaster_blocking_badtoken_failure");
        }
    }

    /**
     * Automatically opens the GPS Bottom sheet only if the conditions for launching it are
     * met.
     */
    public void launchAutoBottomSheet() {

        // Two paths: a React Native GPS flow through SSNAP on eligible pages, or the native
        // location bottom sheet with GPS checks for default or IP-based locations. Exceptions are
        // logged and counted.
        try {
            // launch bottomsheet only if glowviewmodel is successfully created
            // also the glow should be visible on a page for launching the bottomsheet
            if (glowViewModel != null && (isGlowAllowlistedFromLabelResponse() || isGlowNotBlockListedFromLabelResponse())) {
                String pageType = PackardUtils.getPageType(context.getContext());
                // For example, pageType "SEARCH" with store context "nowstore" is rejected, while
                // "DETAILPAGE" with any other store context goes on.
                if (GPS_ELIGIBLE_PAGE_TYPES.contains(pageType)
                        && !GPS_INELIGIBLE_STORE_CONTEXTS.contains(glowViewModel.getStoreContext())) {
                    // Also loads ssnapDispatcher on first use, which the event subscription below
                    // needs.
                    final Optional<LaunchManager> launchManager = validateSsnapSupport(GPS_SSNAP_FEATURE);
                    if (launchManager.isPresent()
                                && PackardUtils.isInAutoGPSTreatment(isBetaProgramSupported())) {
                        // gpsUtils must exist before the elapsed-time check and the record updates
                        // below.
                        initializeGPSUtils();
                        // if the conditions for launchAutoGPSFlow are true then check for timer
                        // to launch GPS flow
                        if (glowViewModel.isLaunchAutoGPSFlow()
                                && gpsUtils.hasTimeElapsedSinceLastActivation(
                                        glowViewModel.getLaunchAutoGPSFlowTimeExpirationByHour())) {
                            // Records the server GPS info and marks this activation, so the next
                            // auto-launch waits for the expiration window again.
                            gpsUtils.recordGPSInfoFromServer();
                            gpsUtils.updateLastActivatedRecord();
                            String pageUrl = PackardUtils.getURL(context.getContext());
                            // Subscribes before launching, so a refresh event sent by the launched
                            // feature re-fetches the bar's data.
                            ssnapDispatcher.subscribeToEvent(SSNAP_REFRESH_EVENT,
                                    new GLOWRefreshHandler(this, context.getContext(), pageType, pageUrl, SSNAP_REFRESH_EVENT));

                            // The GPS feature name serves as both launch point and bundle and is
                            // shown as a transparent modal.
                            final FeatureLaunchParameters parameters =
                                    new FeatureLaunchParameters.Builder()
                                            .launchPoint(GPS_SSNAP_FEATURE)
                                            .launchBundle(GPS_SSNAP_FEATURE)
                                            .launchOptions(null)
                                            .launchViewType(
                                                    SsnapConstants.LaunchView.TRANSPARENT_MODAL)
                                            .build();
                            launchManager.get().launchFeature(context.getContext(),
                                    parameters);
                        }
                    } else if (PackardUtils.isNativeAutoGPSBottomsheetPromptEnabled() &&
                            (glowViewModel.getCustomerIntent() != null &&
                                    ("REALM_DEFAULT"
                                            .equals(glowViewModel.getCustomerIntent().getLocationType()) ||
                                    "IP2LOCATION"
                                            .equals(glowViewModel.getCustomerIntent().getLocationType())))
                            && isGLOWSubNavEnabled()) {
                        Map<String, String> addressMap = getAddressMap(glowViewModel);
                        // Overwrites the default "0" from getAddressMap, and marks the call as an
                        // automatic launch.
                        addressMap.put("triggerGpsCheck", "1");
                        addressMap.put("isAutoLaunchCase", "1");
                        BottomSheetPluginProxy.callLocUXBottomSheet((Activity) context.getContext(), new GlowBottomSheetCallbackListener(), addressMap);
                    }
                }
            }
        } catch (RuntimeException re) {
            DebugUtil.Log.e(this.getClass().getSimpleName(),
                    "RuntimeException when launching GPS bottomsheet: ", re);
            GlowMetricUtils.getInstance().logCountMetric("glow_gps_bottomsheet_autolaunch_failure");
        }
    }

    /**
     * One-shot listener: the first dispatched event re-fetches the bar's data and the listener
     * unsubscribes itself.
     */
    private class GLOWRefreshHandler implements Dispatcher.Listener {
        private final String pageType, pageUrl;
        private final GlowSubNavBar glowSubNavBar;
        private final View view;
        private final Context context;
        private final String eventName;


        public GLOWRefreshHandler(GlowSubNavBar glowSubNavBar, Context context, String pageType,
                                  String pageUrl, String eventName) {
            this.context = context;
            this.pageType = pageType;
            this.pageUrl = pageUrl;
            this.glowSubNavBar = glowSubNavBar;
            // Kept so the refresh can be posted to the view's UI thread from whatever thread
            // dispatches the event.
            view = glowSubNavBar.getView();
            this.eventName = eventName;
        }

        @Override
        public void onDispatchEvent(Dispatcher.Event event) {
            // Re-render the glow data on the same thread as the UI
            view.post(new Runnable() {
                @Override
                public void run() {
                    // Fetches through the outer bar's controller, not through the glowSubNavBar
                    // field.
                    viewController.fetchData();
                }
            });
            // Unsubscribing right after posting keeps later events from triggering more fetches.
            ssnapDispatcher.unsubscribeFromEvent(eventName, this);
        }
    }

    /**
     * Automatically triggers change program if the current marketplace country code and requested
     * country code is different.
     */
    private boolean shouldInitiateProgramSwitch(String requestedCountryCode) {
        // An empty code never switches; otherwise the result is a case-insensitive difference
        // check, so "de" against "DE" returns false.
        if (!TextUtils.isEmpty(requestedCountryCode)) {
            return !this.currentCountryCode.equalsIgnoreCase(requestedCountryCode);
        }
        return false;
    }

    private void initiateProgramSwitch(String countryCode) {
        // The target code goes in the currentCountryCode extra of a local GLOW_ADDRESS_CHANGE
        // broadcast.
        final Intent  changeAddressIntent = new Intent(GLOW_ADDRESS_CHANGE);
        changeAddressIntent.putExtra(CURRENT_COUNTRY_CODE, countryCode);
        LocalBroadcastManager.getInstance(context.getContext()).sendBroadcast(changeAddressIntent);
    }

    private String getLabel(final GlowViewModel glowViewModel) {
        if (glowViewModel == null) {
            return EMPTY_STRING;
        }
        return TextUtils.isEmpty(glowViewModel.getDeliveryShortLine()
                ) ? emptyIfNullString(glowViewModel.getDeliveryLine1()) + " "
                + emptyIfNullString(glowViewModel.getDeliveryLine2()) /* backup option */
                : glowViewModel.getDeliveryShortLine();
    }

    /**
     * This function can be used to get the Address Map from the provided GlowViewModel
     */
    private Map<String, String> getAddressMap(GlowViewModel glowViewModel) {
        // A TreeMap keeps the keys sorted; values from the model may be null and are stored as
        // such.
        Map<String, String> addressMap = new TreeMap<>();

        if (glowViewModel != null) {
            if (glowViewModel.getCustomerIntent() != null) {
                CustomerIntentModel customerIntentModel = glowViewModel.getCustomerIntent();
                addressMap.put("locationType", customerIntentModel.getLocationType());
                addressMap.put("addressId", customerIntentModel.getAddressId());
                addressMap.put("zipCode", customerIntentModel.getZipCode());
            }
            addressMap.put("pageType", PackardUtils.getPageType(context.getContext()));
            addressMap.put("storeContext", glowViewModel.getStoreContext());
            addressMap.put("pageURL", glowViewModel.getPageURL());
            addressMap.put("validationToken", glowViewModel.getValidationToken());
            addressMap.put("actionSource", "android-react-native-bottomsheet");
        }
        // Always present, so even a null model yields a one-entry map; launchAutoBottomSheet
        // overwrites it with "1".
        addressMap.put("triggerGpsCheck", "0");

        return addressMap;
    }

    @Override
    public View getView() {
        // The bar is its own view, so callers add this instance directly.
        return this;
    }

    @Override
    public Context getAppBarServiceContext() {
        return context.getContext();
    }

    @Override
    public String getStore() {
        return store;
    }

    private Optional<LaunchManager> validateSsnapSupport(final String featureName) {
        // The dispatcher is fetched once and reused, including by GLOWRefreshHandler when it
        // unsubscribes.
        if (null == ssnapDispatcher) {
            ssnapDispatcher =
                    ShopKitProvider.getService(SsnapService.class).getDispatcher();
        }
        final LaunchManager launchManager =
                ShopKitProvider.getService(SsnapService.class).getLaunchManager();
        // A missing feature is logged and counted and returns absent, which sends
        // launchAutoBottomSheet to the native bottom-sheet path.
        if (!launchManager.isFeatureAvailable(featureName)) {
            GlowMetricUtils.getInstance().logCountMetric("glow_rn_gps_ssnap_feature_unavailable");
            DebugUtil.Log.v(this.getClass().getSimpleName(), featureName + " is not present");
            return Optional.absent();
        }
        return Optional.of(launchManager);
    }

    private boolean isBetaProgramSupported() {
        MBPService service = ShopKitProvider.getServiceOrNull(MBPService.class);
        // getServiceOrNull lets a missing MBP service count as no beta support instead of failing.
        return service != null && service.isBetaProgramSupported();
    }

    /**
     * Initialize gpsUtils before calling any other methods.
     */
    private void initializeGPSUtils() {
        // Created only when gpsUtils is still null; gpsUtils is static, so later models and bar
        // instances reuse the first instance.
        if (null == gpsUtils) {
            gpsUtils = new GPSUtils(context.getContext(), glowViewModel.getValidationToken());
        }
    }

    @Override
    public AppBar.AppBarPosition getPosition() {
        return AppBar.AppBarPosition.TOP;
    }

    /**
     * Get the status bar height which is the visible part of the display
     * @return an integer specifying the available window's dimensions in pixels
     */
    private int getStatusBarHeight() {
        // The top of the visible display frame is used as the status bar height; this casts the
        // context to the host activity class.
        Rect rectangle = new Rect();
        Window window = ((AmazonActivity) getContext()).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    private String emptyIfNullString(String value) {
        // Used by getLabel so missing delivery lines join as empty text rather than "null".
        return value == null ? "" : value;
    }
}
