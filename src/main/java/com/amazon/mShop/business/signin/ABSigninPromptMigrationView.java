/*
 * Builds the business startup and sign-in prompt as a scrolling view that fills an edge-to-edge
 * window, with sign-in, create-account, terms, country or language links, benefit cards and an
 * error box, all filled from marketplace-specific strings. The constructor fixes the build order:
 * it inflates the layout, finds and fills each part, adds the inflated group to this view, sends a
 * display event, and then acts on at most one pending upsell launch flag. The view shares the
 * platform DataStore with other code. It reads one-shot keys such as "user_type",
 * "business_signin_error" and the upsell flags, then clears them, so each message or launch
 * happens once per set flag. Every click handler hides the error box before it navigates away.
 */
package com.amazon.mShop.business.signin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amazon.client.metrics.thirdparty.clickstream.UsageInfo;
import com.amazon.mShop.AmazonAlertDialog;
import com.amazon.mShop.business.api.BusinessFeatureService;
import com.amazon.mShop.business.localization.enums.ABMarketplace;
import com.amazon.mShop.business.metrics.BMMetricsFactory;
import com.amazon.mShop.business.metrics.BMMetricsPublisher;
import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;
import com.amazon.mShop.business.metrics.publisher.BMEventsPublisher;
import com.amazon.mShop.business.util.AutoAuthenticationUtils;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.metrics.dcm.RefMarkerMetricsRecorder;
import com.amazon.mShop.navigation.AppNavigator;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.sso.SigninPromptViewConfiguration;
import com.amazon.mShop.util.ActivityUtils;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.rio.j2me.client.persistence.DataStore;
import com.amazon.shopkit.service.localization.referrer.MShopLOPReferralHandler;
import com.amazon.shopkit.service.marketplaceresources.MarketplaceResources;

import java.util.List;

public class ABSigninPromptMigrationView extends ScrollView {

    private static final String TAG = ABSigninPromptMigrationView.class.getSimpleName();
    private LinearLayout mContentView;
    private TextView mWelcomeTextView;
    private TextView mAlreadyACustomer;
    private Button mSigninButton;
    private TextView mNewToAmazonBusinessTextView;
    private Button mCreateAccount;
    private TextView mTermsTextView;
    private TextView mCopyrightsTextView;
    private Button mSkipButton;
    private TextView mLocalizationTextView;
    private TextView mLocalizationChangeTextView;
    private ImageView mLocalizationImageView;
    private RelativeLayout mNonABError;
    private LinearLayout mNonABErrorChild;
    private TextView mLoginFailed;
    private TextView mEmailAlreadyInUsePersonal;
    private TextView mShowMoreInfo;
    private LinearLayout mMoreInfo;
    private TextView mIfEmailBelongToBusinessAccount;
    private LinearLayout mErrorInfoLayout1;
    private LinearLayout mErrorInfoLayout2;
    private TextView mErrorInfoPoint1;
    private TextView mErrorInfoPoint2;

    private boolean onlyLanguagePicker = false;
    private BMEventsPublisher bmEventsPublisher;
    /**
     * Platform DataStore, fetched once when the view is built; every one-shot flag this view reads
     * or clears goes through it.
     */
    final DataStore store = AndroidPlatform.getInstance().getDataStore();

    /**
     * Host activity, taken from the constructor context; used for window styling, dialogs,
     * navigation and web activities.
     */
    private Activity mActivity;
    private SigninPromptViewConfiguration mSigninPromptViewConfiguration;
    private BMMetricsPublisher bmMetricsPublisher;

    /**
     * Applies width limits and margins to the inflated views; it is created before any build step
     * because most of them use it.
     */
    private DimensionUtils dimensionUtils;

    public ABSigninPromptMigrationView(Context context) {
        super(context);
        // The cast needs an Activity context; any other Context type throws ClassCastException
        // here.
        mActivity = (Activity) context;
        //setting transparent status bar
        transparentStatusAndNavigation(mActivity);
        mSigninPromptViewConfiguration = new SigninPromptViewConfiguration();
        bmMetricsPublisher = BMMetricsFactory.getMetricsPublisher();
        bmEventsPublisher = new BMEventsPublisher();
        // Inflated with attachToRoot false, so every build step below works on a detached group;
        // it joins this ScrollView only at the later addView call.
        ViewGroup signinPromptView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.ab_signin_prompt_view_cards, this, false);
        BusinessFeatureService businessFeatureService = ShopKitProvider.getServiceOrNull(BusinessFeatureService.class);

        // Must exist before initializeContentView, because each build step from there on calls it
        // for width and margins.
        dimensionUtils = new DimensionUtils(mActivity);
        initializeContentView(signinPromptView);
        buildWelcomeText(signinPromptView);
        builSigninButton(signinPromptView);
        buildCreateAccountButton(signinPromptView);
        buildSkipSigninButton(signinPromptView);
        buildTermsAndConditionsTextView(signinPromptView);
        buildCopyrightTextView(signinPromptView);
        // initializeErrorBox must run before buildErrorBoxComponents, because updateErrorBox at
        // the end of that method sets the visibility of mNonABError, which is found here.
        initializeErrorBox(signinPromptView);
        buildErrorBoxComponents(signinPromptView);
        buildCards(signinPromptView);

        // For this one application package the screen offers only the language picker and switches
        // to the fixed marketplace id passed below. The flag must be set before enableWWLaunch,
        // since buildStartupPageIngressText reads it there.
        if (getContext() != null && getContext().getPackageName() != null && getContext().getPackageName().equals("in.amazon.mShop.android.business.shopping")) {
            onlyLanguagePicker = true;
            setLocaleAndMarketplace("A21TJRUUN4KGV");
        }
        // Replaces the welcome text set earlier and builds the localization link, so it has to
        // come after buildWelcomeText and after onlyLanguagePicker is decided.
        enableWWLaunch(signinPromptView);
        mSigninPromptViewConfiguration.onViewGroupCreated(signinPromptView);
        addView(signinPromptView);
        // Display event, sent once the view holds its content and before any upsell launch opens
        // another screen.
        bmEventsPublisher.sendNativeEvent("StartupPage", "displayed_startup_page");
        checkForLaunchEvent(mActivity);

        // The unbraced outer if guards the inner one. The default localization activity opens only
        // for other packages, when the service exists, the current marketplace is not supported
        // and the default-marketplace treatment is "T1".
        if (getContext() != null && getContext().getPackageName() != null && !getContext().getPackageName().equals("in.amazon.mShop.android.business.shopping") && businessFeatureService != null)
        if (!businessFeatureService.isABSupportedMarketplace() &&
                "T1".equals(WeblabUtils.getDefaultABMarketplaceforNonABWeblabTreatment())) {
            businessFeatureService.launchDefaultLocalizationActivity(mActivity);
        }
    }

    /**
     * Tests the three upsell flags in a fixed order and acts only on the first one that is true.
     * The two registration flags open the same registration page with a ref_ query appended; for
     * example, a landing URL U becomes U?ref_=b2b_m_ups_regnav. The sign-in flag starts SSO login
     * instead. Referral feature cleanup runs before each launch, and all three flags are then
     * cleared.
     */
    private void checkForLaunchEvent(Activity activity) {
        if (store.getBoolean("upsell_create_launch_registration", false)) {
            ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
            ActivityUtils.startMShopModalWebActivityForResult(activity,
                    ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/amazon_business_register_landing_url") + "?ref_=" + "b2b_m_ups_regnav");
            setFlagForUpsell();
        } else if (store.getBoolean("upsell_convert_launch_registration", false)) {
            ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
            ActivityUtils.startMShopModalWebActivityForResult(activity,
                    ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/amazon_business_register_landing_url") + "?ref_=" + "b2b_m_ups_regnav");
            setFlagForUpsell();
        } else if (store.getBoolean("upsell_launch_sign_in", false)) {
            ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
            SSOUtil.getCurrentIdentityType().handleSSOLogin(activity, true, false, false, null);
            setFlagForUpsell();
        }
    }

    /**
     * Clears all three flags together, not just the one that fired, so a second stale flag cannot
     * trigger another launch the next time the view is built.
     */
    private void setFlagForUpsell() {
        store.putBoolean("upsell_convert_launch_registration", false);
        store.putBoolean("upsell_create_launch_registration", false);
        store.putBoolean("upsell_launch_sign_in", false);
    }


    private void initializeContentView(ViewGroup signinPromptView) {
        mContentView = signinPromptView.findViewById(R.id.content_layout);
        dimensionUtils.limitWidth(mContentView);
    }

    private void buildWelcomeText(ViewGroup signinPromptView) {
        mWelcomeTextView = signinPromptView.findViewById(R.id.welcome);
        mWelcomeTextView.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/welcome"));
    }


    /**
     * The marketplace code is read after the card builders run and is passed to
     * arrangeCardsBasedOnMarketplace, which reorders the finished cards for that marketplace.
     */
    private void buildCards(ViewGroup signinPromptView) {
        final TextView textView = signinPromptView.findViewById(R.id.explore_benefits);
        textView.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/explore_benefits"));

        StartUpPageCardUtils.buildSwitchAccountCard(signinPromptView);
        StartUpPageCardUtils.buildExploreBusinessOnlyCard(signinPromptView);
        StartUpPageCardUtils.buildQuantityDiscountCard(signinPromptView);
        StartUpPageCardUtils.buildPushNotificationCard(signinPromptView);
        StartUpPageCardUtils.buildManageBusinessPurchasesCard(signinPromptView);
        StartUpPageCardUtils.buildFreeShippingCard(signinPromptView);
        String currentCRL = StartUpPageCardUtils.getCurrentMarketplace();

        StartUpPageCardUtils.buildInvoicesCard(signinPromptView);
        StartUpPageCardUtils.buildNavigationCard(signinPromptView);
        StartUpPageCardUtils.arrangeCardsBasedOnMarketplace(signinPromptView, currentCRL);
    }

    private void builSigninButton(final ViewGroup signinPromptView) {
        mAlreadyACustomer = signinPromptView.findViewById(R.id.already_a_customer);
        mAlreadyACustomer.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/already_a_customer_new"));
        mSigninButton = signinPromptView.findViewById(R.id.sign_in_button);
        mSigninButton.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/sign_in"));
        // A tap always logs the click metric and event and the final counter. Sign-in itself runs
        // only when the business feature service exists and reports isBusiness; otherwise nothing
        // else happens.
        mSigninButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BusinessFeatureService businessFeatureService = ShopKitProvider.getServiceOrNull(BusinessFeatureService.class);
                bmMetricsPublisher.logMetricEvent("BusinessMShopAndroidSigninModule", "ABSigninPromptMigrationView", "click_signIn");
                bmEventsPublisher.sendNativeEvent("StartupPage", "click_signIn");
                if (businessFeatureService != null && businessFeatureService.isBusiness()) {
                    // Asks the service which other installed apps also handle the SSO scheme; an
                    // empty list lets sign-in go ahead at once.
                    final List<String> badSSOSchemeApps = businessFeatureService.otherInstalledAppHandlingSSOScheme(mActivity.getApplicationContext());
                    if (badSSOSchemeApps.size() == 0) {
                        setErrorBoxVisibility(View.GONE);
                        mSigninPromptViewConfiguration.onViewGroupDestroyedByUserAction();
                        ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
                        // Uses the bootstrap SSO flow when auto authentication should be shown,
                        // otherwise the standard SSO login of the current identity type.
                        if (AutoAuthenticationUtils.shouldShowAutoAuthentication()) {
                            businessFeatureService.startBootstrapSSO(mActivity);
                        } else {
                            SSOUtil.getCurrentIdentityType().handleSSOLogin(mActivity, true, false, false, null);
                        }
                        RefMarkerMetricsRecorder.getInstance().logRefMarker("sps_sign_in");
                    } else {
                        new ABDCMMetricLogger().logDCMMetric("Warning:ABSSOSignInDisabled", TAG);
                        ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.AB_STARTUP_PAGE, "Warning:ABSSOSignInDisabled");
                        // When other apps claim the scheme, their names are joined one per line
                        // into the dialog message, and sign-in waits for the user to respond.
                        showABSSODisableDialog(String.join("\n", badSSOSchemeApps));
                    }
                }
                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.AB_STARTUP_PAGE,
                        "absp_click_signin_bu");
            }
        });
    }

    /**
     * Warns about the other apps that handle the SSO scheme. Both pressing the button and
     * cancelling the dialog still lead to the standard SSO login, never the bootstrap flow, after
     * the same error-box and cleanup steps as a direct sign-in.
     */
    private void showABSSODisableDialog(String badSSOSchemeAppsStr) {
        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the negative button is set on this dialog, so this check matches the one
                // action it offers.
                if (i == DialogInterface.BUTTON_NEGATIVE) {
                    setErrorBoxVisibility(View.GONE);
                    mSigninPromptViewConfiguration.onViewGroupDestroyedByUserAction();
                    ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
                    SSOUtil.getCurrentIdentityType().handleSSOLogin(mActivity, true, false, false, null);
                    RefMarkerMetricsRecorder.getInstance().logRefMarker("sps_sign_in");
                }
            }
        };
        String message = ResourcesUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/ab_sso_disable_confirm_message", badSSOSchemeAppsStr);
        final AmazonAlertDialog dialog = new AmazonAlertDialog.Builder(mActivity).setMessage(message)
                .setNegativeButton(ResourcesUtils.getMarketplaceSpecificText("com.amazon.mShop.business.signin:string/understand"), dialogClickListener)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        setErrorBoxVisibility(View.GONE);
                        mSigninPromptViewConfiguration.onViewGroupDestroyedByUserAction();
                        ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
                        SSOUtil.getCurrentIdentityType().handleSSOLogin(mActivity, true, false, false, null);
                        RefMarkerMetricsRecorder.getInstance().logRefMarker("sps_sign_in");
                    }
                }).create();
        // The negative button exists only after the dialog is shown, so its text color is set from
        // the show listener and not right after create().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(ABSigninPromptMigrationView.this.getResources().getColor(R.color.warning_text));
            }
        });
        dialog.show();
    }

    private void buildCreateAccountButton(ViewGroup signinPromptView) {
        mNewToAmazonBusinessTextView = signinPromptView.findViewById(R.id.new_to_amazon_business);
        mNewToAmazonBusinessTextView.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/new_to_amazon_business"));
        mCreateAccount = signinPromptView.findViewById(R.id.create_account);
        // Unlike the other labels in this view, this one comes straight from the
        // MarketplaceResources service.
        mCreateAccount.setText(ShopKitProvider.getService(MarketplaceResources.class).getString("com.amazon.mShop.business.signin:string/create_account_new"));
        mCreateAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bmMetricsPublisher.logMetricEvent("BusinessMShopAndroidSigninModule", "ABSigninPromptMigrationView", "click_create_account");
                bmEventsPublisher.sendNativeEvent("StartupPage", "click_create_account");
                setErrorBoxVisibility(View.GONE);
                mSigninPromptViewConfiguration.onViewGroupDestroyedByUserAction();
                ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
                // Opens the registration landing page with no ref_ parameter; the upsell path in
                // checkForLaunchEvent opens the same URL with one.
                ActivityUtils.startMShopModalWebActivityForResult(
                        mActivity,
                        ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/amazon_business_register_landing_url"));

                // The usage info is attached to the ref-marker record so the create-account tap is
                // logged with startup-page context.
                UsageInfo usageInfo = new UsageInfo("ABStartupPage", "deviceAction", "ABMobile", "Mobile Application");
                RefMarkerMetricsRecorder.getInstance().logRefMarker("vpr_abmobapp", usageInfo);

                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.AB_STARTUP_PAGE,
                        "absp_create_account_bu");
            }
        });
    }

    /**
     * The label is set but the button is hidden, so the skip action is never shown on this screen.
     */
    private void buildSkipSigninButton(ViewGroup signinPromptView) {
        String skipText = ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/skip_sign_in");
        mSkipButton = signinPromptView.findViewById(R.id.skip_sign_in_button);
        mSkipButton.setText(skipText);
        mSkipButton.setVisibility(GONE);
    }

    private void buildLocalizationTextView(ViewGroup signinPromptView) {
        mLocalizationTextView = signinPromptView.findViewById(R.id.localization_text_view);
        // The flag image and the separate change link exist only in treatment "T1".
        // buildStartupPageIngressText later writes to mLocalizationChangeTextView under the same
        // treatment, so that field must be found here first.
        if ("T1".equals(WeblabUtils.getAppStartUpCardsMarketplaceFlagWeblabTreatment())) {
            mLocalizationImageView = signinPromptView.findViewById(R.id.localization_image_view);
            mLocalizationChangeTextView = signinPromptView.findViewById(R.id.localization_change_text_view);
            String countrycode = StartUpPageCardUtils.getCurrentMarketplace();
            // Maps the current marketplace code to its enum entry to choose the flag drawable.
            ABMarketplace abMarketplace = ABMarketplace.get(countrycode);
            mLocalizationImageView.setImageDrawable(ContextCompat.getDrawable(signinPromptView.getContext(), abMarketplace.getFlagResourceId()));
        }
        mLocalizationTextView.setText(buildStartupPageIngressText());
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick. The transparent
        // highlight stops the link from flashing a background when pressed.
        mLocalizationTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mLocalizationTextView.setHighlightColor(Color.TRANSPARENT);
    }

    private void buildTermsAndConditionsTextView(ViewGroup signinPromptView) {
        mTermsTextView = signinPromptView.findViewById(R.id.terms_and_conditions);
        mTermsTextView.setText(buildTermsAndConditionsText());
        mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTermsTextView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Picks the error-box text from the stored "user_type". This has to happen before
     * updateErrorBox, which removes that key. More info starts hidden and opens only through the
     * show-more link.
     */
    private void buildErrorBoxComponents(ViewGroup signinPromptView) {
        initializeErrorBoxComponents(signinPromptView);
        setShowMoreInfo(View.GONE);

        // The two non-business logout types get a short form: no show-more link, no
        // business-account hint and no bullet points, only a logout message chosen by the exact
        // type.
        if (store.getString("user_type") != null && (store.getString("user_type").compareTo("non_business_pending_verification_user") == 0 || store.getString("user_type").compareTo("non_business_retail_user") == 0)) {
            mLoginFailed.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/logged_out_error"));
            mShowMoreInfo.setVisibility(View.GONE);
            dimensionUtils.updateMargins(mEmailAlreadyInUsePersonal, 0, dimensionUtils.getMargin());
            dimensionUtils.updateMargins(mLoginFailed, dimensionUtils.getMargin(), dimensionUtils.getMargin());
            dimensionUtils.updateMargins(mNonABError, dimensionUtils.getMargin(), dimensionUtils.getMarginSmall());
            mIfEmailBelongToBusinessAccount.setVisibility(GONE);
            mErrorInfoLayout1.setVisibility(GONE);
            mErrorInfoLayout2.setVisibility(GONE);

            if (store.getString("user_type").compareTo("non_business_pending_verification_user") == 0)
                mEmailAlreadyInUsePersonal.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/pending_verification_logout"));
            else if (store.getString("user_type").compareTo("non_business_retail_user") == 0)
                mEmailAlreadyInUsePersonal.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/retail_logout"));

        } else {
            // Any other or missing user type gets the full form. Its two bullet points are parsed
            // as HTML in compact mode, so markup in those strings is rendered.
            mEmailAlreadyInUsePersonal.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/email_already_in_use_personal"));
            mLoginFailed.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/login_failed"));

            mIfEmailBelongToBusinessAccount.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/if_email_belong_to_business_account"));
            mErrorInfoPoint1.setText(Html.fromHtml(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/error_info_point1"), Html.FROM_HTML_MODE_COMPACT));
            mErrorInfoPoint2.setText(Html.fromHtml(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/error_info_point2"), Html.FROM_HTML_MODE_COMPACT));
            dimensionUtils.updateMargins(mNonABError, dimensionUtils.getMargin(), dimensionUtils.getMarginSmall());

            mShowMoreInfo.setTextColor(Color.parseColor(ResourcesUtils.getString(R.color.terms_and_conditions_link_blue)));
            // A tap hides the link itself and shows the more-info block, so the block can be
            // expanded only once per build of the view.
            mShowMoreInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShowMoreInfo.setVisibility(View.GONE);
                    setShowMoreInfo(View.VISIBLE);
                }
            });
            mShowMoreInfo.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/show_more_info"));
        }
        // Runs last, so all texts and margins are in place before the box may become visible.
        updateErrorBox();
    }

    private void buildCopyrightTextView(ViewGroup signinPromptView) {
        mCopyrightsTextView = signinPromptView.findViewById(R.id.copyright);
        String copyrightText = ShopKitProvider.getService(MarketplaceResources.class).getString("com.amazon.mShop.business.signin:string/copyright", "2025");
        mCopyrightsTextView.setText(copyrightText);
    }

    /**
     * Get the localization string for startup page.
     *
     * @return the localization text with its clickable part
     */
    private CharSequence buildStartupPageIngressText() {
        // Three cases. Language-picker-only mode uses the language strings. Treatment "T1" puts a
        // clickable change link in the separate view and returns plain text with no span. Every
        // other case uses the newer country strings, with the link inside the text.
        final String startUpPageLocalizationTextFull, startUpPageLocalizationTextHyperlinkText;
        if (onlyLanguagePicker) {
            startUpPageLocalizationTextFull = ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/change_lp_full");
            startUpPageLocalizationTextHyperlinkText = ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/change_lp_hyperlink");
        } else if ("T1".equals(WeblabUtils.getAppStartUpCardsMarketplaceFlagWeblabTreatment())) {
            startUpPageLocalizationTextFull = ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/change_crl_full_cards");
            startUpPageLocalizationTextHyperlinkText = ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/change_crl_hyperlink_new");
            mLocalizationChangeTextView.setText(buildStartupPageChangeHyperlinkText(startUpPageLocalizationTextHyperlinkText));
            mLocalizationChangeTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mLocalizationChangeTextView.setHighlightColor(Color.TRANSPARENT);
            // Early return: in this case the caller gets the full text as a plain String, and the
            // link lives only in mLocalizationChangeTextView.
            return startUpPageLocalizationTextFull;
        } else {
            startUpPageLocalizationTextFull = ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/change_crl_full_new");
            startUpPageLocalizationTextHyperlinkText = ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/change_crl_hyperlink_new");
        }

        final int startPosCRLHyperlinkText, endPosCRLHyperlinkText;
        // Finds the link text inside the full text. If it is missing, the whole string becomes the
        // link. For example, full "Shop in another country" with link "another country" gives
        // start 8 and end 23, while a missing link gives 0 to the full length.
        if (startUpPageLocalizationTextFull.contains(startUpPageLocalizationTextHyperlinkText)) {
            startPosCRLHyperlinkText = startUpPageLocalizationTextFull.indexOf(startUpPageLocalizationTextHyperlinkText);
            endPosCRLHyperlinkText = startPosCRLHyperlinkText + startUpPageLocalizationTextHyperlinkText.length();
        } else {
            startPosCRLHyperlinkText = 0;
            endPosCRLHyperlinkText = startUpPageLocalizationTextFull.length();
        }

        SpannableString buildStartupPageIngressText = new SpannableString(startUpPageLocalizationTextFull);
        // The span opens the customer preferences screen after logging the country picker click,
        // and it hides the error box first.
        buildStartupPageIngressText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                bmMetricsPublisher.logMetricEvent("BusinessMShopAndroidSigninModule", "ABSigninPromptMigrationView", "click_country_picker");
                bmEventsPublisher.sendNativeEvent("StartupPage", "click_country_picker");
                setErrorBoxVisibility(View.GONE);
                AppNavigator.navigate(mActivity, AppNavigator.Target.ab_customer_preferences, null);

                ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.AB_STARTUP_PAGE,
                        "absp_click_country_picker_bu");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(ResourcesUtils.getString(R.color.terms_and_conditions_link_blue)));
                ds.setUnderlineText(false);
            }
        }, startPosCRLHyperlinkText, endPosCRLHyperlinkText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return buildStartupPageIngressText;
    }

    /**
     * Makes the whole given string one link to the customer preferences screen. Unlike the ingress
     * span, a tap logs no metrics.
     */
    private CharSequence buildStartupPageChangeHyperlinkText(String startUpPageLocalizationTextHyperlinkText) {
        SpannableString buildStartupPageChangeHyperlinkText = new SpannableString(startUpPageLocalizationTextHyperlinkText);
        buildStartupPageChangeHyperlinkText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                setErrorBoxVisibility(View.GONE);
                AppNavigator.navigate(mActivity, AppNavigator.Target.ab_customer_preferences, null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(ResourcesUtils.getString(R.color.terms_and_conditions_link_blue)));
                ds.setUnderlineText(false);
            }
        }, 0, startUpPageLocalizationTextHyperlinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return buildStartupPageChangeHyperlinkText;
    }

    /**
     * Same placement rule as the ingress text: the link covers the first match of the hyperlink
     * string, or the whole footer if there is no match. A tap opens the terms URL in a modal web
     * activity.
     */
    private CharSequence buildTermsAndConditionsText() {
        final String termsAndConditionsTextFull = ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/legal_footer_full");
        final String termsAndConditionsTextHyperlinkText = ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/legal_footer_hyperlink");

        final int startPosTCHyperlinkText, endPosTCHyperlinkText;
        if (termsAndConditionsTextFull.contains(termsAndConditionsTextHyperlinkText)) {
            startPosTCHyperlinkText = termsAndConditionsTextFull.indexOf(termsAndConditionsTextHyperlinkText);
            endPosTCHyperlinkText = startPosTCHyperlinkText + termsAndConditionsTextHyperlinkText.length();
        } else {
            startPosTCHyperlinkText = 0;
            endPosTCHyperlinkText = termsAndConditionsTextFull.length();
        }

        SpannableString buildTermsAndConditionsText = new SpannableString(termsAndConditionsTextFull);
        buildTermsAndConditionsText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                setErrorBoxVisibility(View.GONE);
                ActivityUtils.startMShopModalWebActivityForResult(
                        mActivity,
                        ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/terms_and_conditions_url"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Uses the on-cards link color resource, not the one used by the localization
                // links.
                ds.setColor(Color.parseColor(ResourcesUtils.getString(R.color.terms_and_conditions_link_on_cards_blue)));
                ds.setUnderlineText(false);
            }
        }, startPosTCHyperlinkText, endPosTCHyperlinkText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return buildTermsAndConditionsText;
    }

    /**
     * The box starts hidden; only updateErrorBox can show it while the view is being built.
     */
    private void initializeErrorBox(ViewGroup signinPromptView) {
        mNonABError = signinPromptView.findViewById(R.id.non_ab_error);
        mNonABErrorChild = signinPromptView.findViewById(R.id.non_ab_error_child);
        dimensionUtils.updateMargins(mNonABError, dimensionUtils.getMargin(), 0);
        setErrorBoxVisibility(View.GONE);
    }

    /**
     * Looks up each error-box child and sets its margins. buildErrorBoxComponents may later
     * replace some of these margins for the short logout form.
     */
    private void initializeErrorBoxComponents(ViewGroup signinPromptView) {
        mLoginFailed = signinPromptView.findViewById(R.id.login_failed);
        dimensionUtils.updateMargins(mLoginFailed, dimensionUtils.getMargin(), 0);
        mEmailAlreadyInUsePersonal = signinPromptView.findViewById(R.id.email_already_in_use_personal);
        dimensionUtils.updateMargins(mEmailAlreadyInUsePersonal, dimensionUtils.getMargin(), 0);
        mShowMoreInfo = signinPromptView.findViewById(R.id.show_more_info);
        dimensionUtils.updateMargins(mShowMoreInfo, dimensionUtils.getMargin(), dimensionUtils.getMargin());
        mMoreInfo = signinPromptView.findViewById(R.id.more_info);
        dimensionUtils.updateMargins(mMoreInfo, dimensionUtils.getMargin(), dimensionUtils.getMargin());
        mIfEmailBelongToBusinessAccount = signinPromptView.findViewById(R.id.if_email_belong_to_business_account);
        mErrorInfoLayout1 = signinPromptView.findViewById(R.id.error_info_layout1);
        dimensionUtils.updateMargins(mErrorInfoLayout1, dimensionUtils.getMargin(), 0);
        mErrorInfoLayout2 = signinPromptView.findViewById(R.id.error_info_layout2);
        dimensionUtils.updateMargins(mErrorInfoLayout2, dimensionUtils.getMargin(), 0);
        mErrorInfoPoint1 = signinPromptView.findViewById(R.id.error_info_point1);
        mErrorInfoPoint2 = signinPromptView.findViewById(R.id.error_info_point2);
    }

    private void setErrorBoxVisibility(int visible) {
        mNonABError.setVisibility(visible);
    }

    private void setShowMoreInfo(int visible) {
        mMoreInfo.setVisibility(visible);
    }

    /**
     * Reads the shared DataStore again into a local variable. Any user type other than
     * "business_user" shows the box and removes the key, so the message appears only once. A
     * pending sign-in or registration error also shows it and is reset to false. The cross-region
     * switch flag is checked only when neither of those two is set; it then hides the box, even
     * one shown by the user-type check, and removes the flag.
     */
    private void updateErrorBox() {
        DataStore store = AndroidPlatform.getInstance().getDataStore();
        if (store.getString("user_type") != null && store.getString("user_type").compareTo("business_user") != 0) {
            mNonABError.setVisibility(View.VISIBLE);
            store.remove("user_type");
        }
        if (store.getBoolean("business_signin_error", false)) {
            mNonABError.setVisibility(View.VISIBLE);
            store.putBoolean("business_signin_error", false);
        } else if (store.getBoolean("business_registration_status", false)) {
            mNonABError.setVisibility(View.VISIBLE);
            store.putBoolean("business_registration_status", false);
        } else if (store.getBoolean("ab_cross_region_marketplace_switch")) {
            mNonABError.setVisibility(GONE);
            store.remove("ab_cross_region_marketplace_switch");
        }
    }

    /**
     * In this view it always replaces the welcome text and builds the localization link.
     */
    private void enableWWLaunch(ViewGroup signinPromptView) {
        mWelcomeTextView.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/welcome_to_domain_new"));
        buildLocalizationTextView(signinPromptView);
    }

    /**
     * Changes the app marketplace through the localization helper, using this view's context.
     */
    private void setLocaleAndMarketplace(String marketplace) {
        ABLocalizationUtils abLocalizationUtils = new ABLocalizationUtils();
        abLocalizationUtils.changeMarketplace(getContext(), marketplace);
    }

    /**
     * Lets the layout draw behind the status and navigation bars and keeps insets stable. The
     * translucent flags are cleared first, because the transparent bar colors set below do not
     * apply while those flags are on.
     */
    private void transparentStatusAndNavigation(Activity mActivity) {
        int SDK_INT = Build.VERSION.SDK_INT;

        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);

        if (SDK_INT >= 30) {
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            mActivity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            WindowInsetsController controller = mActivity.getWindow().getInsetsController();
            if (controller != null) {
                // With appearance 0 under each mask, the light-bar appearance is turned off, so
                // the system draws light icons over the transparent bars.
                controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        } else {
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            mActivity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Sets or clears only the given bits in the window flags and then applies the attributes
     * again. For example, flags 0b0110 with bits 0b0010 and on false become 0b0100.
     */
    private void setWindowFlag(final int bits, boolean on) {
        Window win = mActivity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Looks up the platform status bar height dimension. It returns 0 when the identifier is not
     * found, since getIdentifier returns 0 for a missing resource.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StartupLatencyLogger startupLatencyLogger = ShopKitProvider.getService(StartupLatencyLogger.class);
        startupLatencyLogger.mark("Signin.onAttachedToWindow", true);
    }
}
