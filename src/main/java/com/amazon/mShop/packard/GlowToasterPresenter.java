/*
 * Drives a dismissable toaster banner. On construction it writes text, background and separator
 * colors into the shared view model, then asks the view to build itself and its buttons. Button
 * and link clicks come back here: the left button posts a dismiss request, and the right button
 * either posts a change-address request or hands off to the listener's location picker. Both
 * requests carry the CSRF header, the toaster type, the device type, the OS value and an optional
 * state key from the action's params. A shared callback logs their results as count metrics before
 * notifying the listener.
 */
package com.amazon.mShop.packard;

import com.amazon.mShop.chrome.chromeInfo.ChromeInfoService;
import com.amazon.mShop.location.GlowMetricUtils;
import com.amazon.mShop.packard.model.GlowToasterActionModel;
import com.amazon.mShop.packard.model.GlowToasterChangeAddressRequestModel;
import com.amazon.mShop.packard.model.GlowToasterDismissRequestModel;
import com.amazon.mShop.packard.service.CondoServiceListener;
import com.amazon.mShop.packard.util.ActionType;
import com.amazon.mShop.packard.util.PackardUtils;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.service.ShopKitProvider;

import configurations.GlowBarStyle;

import java.util.Map;

import retrofit2.Response;

public class GlowToasterPresenter implements GlowToasterContract.Presenter {
    /**
     * Toasters with the FRESH theme keep their own colors unless their type is DELIVERY_ALERT (see
     * initialize).
     */
    public static final String FRESH_TOASTER_THEME = "FRESH";
    public static final String DISMISS_TOASTER = "dismissToaster";
    public static final String GLOW_TOASTER_ACTION_SOURCE = "glow-toaster";
    public static final String ACCOUNT_ADDRESS_LOCATION_TYPE = "ACCOUNT_ADDRESS";
    public static final String STATE_KEY_PARAM_KEY = "stateKey";
    public static final String ADDRESS_ID_PARAM_KEY = "addressID";
    public static final String CHANGE_ADDRESS = "changeAddress";
    public static final String ANDROID_OS_TYPE_VALUE = "android";
    public static final String DELIVERY_ALERT = "DELIVERY_ALERT";

    private final GlowToasterContract.View mView;
    private final GlowToasterContract.GlowToasterViewModel mViewModel;
    private GlowBarStyle mGlowBarStyle;

    /**
     * Runs initialize at once, so the view passed in must already be able to answer
     * initializeViews and its button setup calls using this same view model.
     */
    GlowToasterPresenter(final GlowToasterContract.View view,
                         final GlowToasterContract.GlowToasterViewModel viewModel,
                         final GlowBarStyle glowBarStyle) {
        mView = view;
        mViewModel = viewModel;
        mGlowBarStyle = glowBarStyle;
        initialize();
    }

    @Override
    public void onLeftButtonClicked() {
        Map<String, String> headers = PackardUtils.getHeaderMapWithCsrfToken(mViewModel.getContext(), mViewModel.getToasterModel().getCsrfToken());
        // Dismiss sends the dismiss action's state key, or null when the action, its params or the
        // key is absent.
        String stateKeyParamValue = getStateKeyFromToasterAction(mViewModel.getToasterModel().getDismissAction());
        GlowToasterDismissRequestModel dismissRequestModel = new GlowToasterDismissRequestModel(
                mViewModel.getStoreContext(),
                mViewModel.getToasterModel().getType(),
                PackardUtils.getDeviceTypeUrlParam(),
                ANDROID_OS_TYPE_VALUE,
                stateKeyParamValue);
        // The attempt is counted before the request is sent. The callback counts only dismiss
        // failures, so there is no separate success metric for dismiss.
        GlowMetricUtils.getInstance().logCountMetric("glow_toaster_dismiss_attempt");
        // onDismiss runs after any response reaches the callback, including null or unsuccessful
        // ones. It does not run when the call fails with an exception.
        mViewModel.getCondoService().dismissToaster(headers, dismissRequestModel, getCallback(DISMISS_TOASTER, new Runnable() {
            @Override
            public void run() {
                mViewModel.getToasterActionListener().onDismiss();
            }
        }));
    }

    @Override
    public void onRightButtonClicked() {
        // The type check ignores case. Any submit type other than SET_ADDRESS falls back to
        // opening location selection. The submit action must be non-null here.
        if (mViewModel.getToasterModel().getSubmitAction().getType().equalsIgnoreCase(ActionType.SET_ADDRESS.toString())) {
            setAddress();
        } else {
            mViewModel.getToasterActionListener().onSelectLocation();
        }
    }

    @Override
    public void onLinkClicked() {
        // Only a SELECT_LOCATION link type does anything; any other link type is ignored and logs
        // no metric.
        if (mViewModel.getToasterModel().getLinkAction().getType().equalsIgnoreCase(ActionType.SELECT_LOCATION.toString())) {
            GlowMetricUtils.getInstance().logCountMetric("glow_toaster_link_selectlocation_click");
            mViewModel.getToasterActionListener().onSelectLocation();
        }
    }

    private void initialize() {
        // Colors must be in the view model before initializeViews reads them. A supplied bar style
        // wins. Otherwise skin colors apply, unless the theme is FRESH and the type is not
        // DELIVERY_ALERT, in which case this presenter sets no colors. For example, theme FRESH
        // with type DELIVERY_ALERT still gets skin colors.
        if (mGlowBarStyle != null) {
            setToasterColors(mGlowBarStyle.getBarTextColor(), mGlowBarStyle.getBarBackgroundColor(), false);
        } else if (!FRESH_TOASTER_THEME.equals(mViewModel.getToasterModel().getTheme())
                || DELIVERY_ALERT.equals(mViewModel.getToasterModel().getType())) {
            final SkinConfig skinConfig = ShopKitProvider.getService(SkinConfigService.class).getSkinConfig();
            setToasterColors(skinConfig.getGlowToasterTextColor(), PackardUtils.getBackgroundColorForCurrentSkin(skinConfig), false);
        }
        mView.initializeViews();
        // With the refactor flag on, the view shows buttons per action. Without it, buttons are
        // set up only when both dismiss and submit actions exist, since setupButtons reads both.
        if (PackardUtils.isGlowActionViewRefactorEnabled()) {
            mView.renderToastActionViewsIfNeeded();
        } else if (mViewModel.getToasterModel().getDismissAction() != null && mViewModel.getToasterModel().getSubmitAction() != null) {
            mView.setupButtons();
        }
    }

    /**
     * Both callers pass false, so the background value stored here is a color value, not a
     * resource id.
     */
    private void setToasterColors(final int textColor, final int backgroundColor, final boolean backgroundColorIsResourceId) {
        ChromeInfoService chromeInfoService = ShopKitProvider.getService(ChromeInfoService.class);
        boolean isTransparentNav = chromeInfoService.isTransparentNav();
        boolean isHomePage = ShopKitProvider.getService(ChromeInfoService.class).isHomePage(mViewModel.getContext());
        boolean isHomePageType = ShopKitProvider.getService(ChromeInfoService.class).isHomePageType(mViewModel.getContext());
        mViewModel.setTextColor(textColor);
        mViewModel.setBackgroundColor(backgroundColor);
        // On a home page or home-page type with transparent nav, the separator takes the
        // background color so it blends in. Elsewhere it takes the text color.
        if ((isHomePage || isHomePageType) && isTransparentNav) {
            mViewModel.setSeparatorColor(backgroundColor);
        } else {
            mViewModel.setSeparatorColor(textColor);
        }
        mViewModel.setBackgroundColorIsResourceId(backgroundColorIsResourceId);
    }

    private void setAddress() {
        // The submit action's params must be present. addressId is looked up by key and cast to
        // String, so a missing key gives null and a non-String value throws ClassCastException.
        final Map<String, Object> submitActionParams = mViewModel.getToasterModel().getSubmitAction().getParams();
        final String addressId = (String) submitActionParams.get(ADDRESS_ID_PARAM_KEY);
        final Map<String, String> headers = PackardUtils.getHeaderMapWithCsrfToken(
                mViewModel.getContext(),
                mViewModel.getToasterModel().getCsrfToken()
        );
        final String pageType = PackardUtils.getPageType(mViewModel.getContext());
        final String stateKey = getStateKeyFromToasterAction(mViewModel.getToasterModel().getSubmitAction());
        final GlowToasterChangeAddressRequestModel requestModel =
                new GlowToasterChangeAddressRequestModel(
                        ACCOUNT_ADDRESS_LOCATION_TYPE,
                        addressId,
                        pageType,
                        GLOW_TOASTER_ACTION_SOURCE,
                        mViewModel.getToasterModel().getType(),
                        PackardUtils.getDeviceTypeUrlParam(),
                        ANDROID_OS_TYPE_VALUE,
                        stateKey
                );
        requestModel.setStoreContext(mViewModel.getStoreContext());
        mViewModel.getCondoService().changeAddress(
                headers,
                requestModel,
                getCallback(CHANGE_ADDRESS, new Runnable() {
                    @Override
                    public void run() {
                        // Same rule as dismiss: onSetAddress runs after any response, successful
                        // or not, but not after onFailure.
                        mViewModel.getToasterActionListener().onSetAddress();
                    }
                }
        ));
    }

    /**
     * Builds the listener shared by both requests. apiCall selects the metric names and must be
     * DISMISS_TOASTER or CHANGE_ADDRESS for any metric to be logged. onSuccess is the listener
     * step run afterwards.
     */
    private CondoServiceListener getCallback(final String apiCall, final Runnable onSuccess) {
        return new CondoServiceListener() {
            @SuppressWarnings("NullableProblems")
            @Override
            public void onResponse(Response response) {
                DebugUtil.Log.i(getClass().getSimpleName(), apiCall);
                // Dismiss logs only failures. A null response and a response outside the
                // successful status range both count as glow_toaster_dismiss_failure.
                if (DISMISS_TOASTER.equals(apiCall)) {
                    if (response == null) {
                        GlowMetricUtils.getInstance().logCountMetric("glow_toaster_dismiss_failure");
                        DebugUtil.Log.e(getClass().getSimpleName(), apiCall + " received empty response!");
                    } else if (!response.isSuccessful()) {
                        GlowMetricUtils.getInstance().logCountMetric("glow_toaster_dismiss_failure");
                        DebugUtil.Log.e(getClass().getSimpleName(), apiCall + " failed with error code " + response.code() + "; response is " + response);
                    }
                } else if (CHANGE_ADDRESS.equals(apiCall)) {
                    if (response == null) {
                        GlowMetricUtils.getInstance().logCountMetric("glow_condo_refresh_null_response");
                        DebugUtil.Log.e(getClass().getSimpleName(), apiCall + " received null response");
                    } else if (!response.isSuccessful()) {
                        GlowMetricUtils.getInstance().logCountMetric("glow_condo_refresh_failure");
                        DebugUtil.Log.e(getClass().getSimpleName(), apiCall + " failed with error code " + response.code()
                                + "; response is " + response);
                    } else {
                        GlowMetricUtils.getInstance().logCountMetric("glow_condo_refresh_success");
                    }
                }
                // Runs for every response whatever the outcome above, so the listener is notified
                // even after a logged failure.
                onSuccess.run();
            }

            @Override
            public void onFailure(Throwable t) {
                DebugUtil.Log.e(getClass().getSimpleName(), (apiCall + " failed:  " + t));
                if (DISMISS_TOASTER.equals(apiCall)) {
                    GlowMetricUtils.getInstance().logCountMetric("glow_toaster_dismiss_failure");
                } else if (CHANGE_ADDRESS.equals(apiCall)) {
                    GlowMetricUtils.getInstance().logCountMetric("glow_condo_refresh_failure");
                }
            }
        };
    }

    /**
     * Returns null when the action is null, its params are null or the key is absent. A present
     * value is cast to String.
     */
    private String getStateKeyFromToasterAction(final GlowToasterActionModel actionModel) {
        if (actionModel == null) {
            return null;
        }
        final Map<String, Object> params = actionModel.getParams();
        if (params != null && params.containsKey(STATE_KEY_PARAM_KEY)) {
            return (String) params.get(STATE_KEY_PARAM_KEY);
        }
        return null;
    }
}
