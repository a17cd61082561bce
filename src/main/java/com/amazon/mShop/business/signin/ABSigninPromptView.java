/*
 * Builds a scrolling sign-in prompt for business users: the constructor makes the window
 * edge-to-edge, inflates a card layout, fills its labels with marketplace-specific strings, wires
 * the sign-in, create-account, localization and terms links, and shows an error box driven by
 * flags in the shared DataStore. The build steps run in a fixed order, and the content is added
 * only after the SigninPromptViewConfiguration has seen it. Right after that, a pending upsell
 * flag in the DataStore can start registration or sign-in, and all three upsell flags are then
 * cleared. Each action that leaves the prompt hides the error box, notifies the configuration and
 * cleans up the referral-handler feature before opening the next screen.
 */
package com.amazon.mShop.business.signin;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.AmazonAlertDialog;
import com.amazon.mShop.business.api.BusinessFeatureService;
import com.amazon.mShop.business.util.AutoAuthenticationUtils;
import com.amazon.mShop.latency.StartupLatencyLogger;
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

/**
 * This is the sign in prompt view
 */
public class ABSigninPromptView extends ScrollView {
    /**
     * Assigned before any build step runs, because setWindowFlag reads it from inside the
     * constructor's first helper call.
     */
    private AmazonActivity mActivity;
    private static final String TAG = ABSigninPromptView.class.getSimpleName();
    private LinearLayout mContentView;
    private TextView mAlreadyACustomer;
    private Button mSigninButton;
    private TextView mNewToAmazonBusinessTextView;
    private Button mCreateAccount;
    private Button mSkipButton;
    private TextView mTermsTextView;
    private TextView mCopyrightsTextView;
    private TextView mWelcomeTextView;
    private TextView mLocalizationTextView;
    private RelativeLayout mNonABError;
    private TextView mLoginFailed;
    private TextView mEmailAlreadyInUsePersonal;
    private TextView mShowMoreInfo;
    private LinearLayout mMoreInfo;
    private TextView mIfEmailBelongToBusinessAccount;
    private TextView mErrorInfoPoint1;
    private TextView mErrorInfoPoint2;
    private LinearLayout mErrorInfoLayout1;
    private LinearLayout mErrorInfoLayout2;
    /**
     * Told when the content group is created and again each time a user action leaves the prompt
     * for sign-in or sign-up.
     */
    private SigninPromptViewConfiguration mSigninPromptViewConfiguration;
    /**
     * Set only for one package name; it must be set before enableWWLaunch, because
     * buildStartupPageIngressText reads it to pick the language-picker strings instead of the
     * default ones.
     */
    private boolean onlyLanguagePicker = false;
    /**
     * DataStore shared by the upsell launch check; updateErrorBox fetches its own reference from
     * the same platform instance.
     */
    final DataStore store = AndroidPlatform.getInstance().getDataStore();
    /**
     * Created in the constructor before initializeContentView, which is the first method to use it
     * for width limits and margins.
     */
    private DimensionUtils dimensionUtils;

    public ABSigninPromptView(AmazonActivity activity) {
        super(activity);
        this.mActivity = activity;
        // Runs before inflation so the window flags and bar colors are in place before the layout
        // is measured.
        transparentStatusAndNavigation(activity);
        mSigninPromptViewConfiguration = new SigninPromptViewConfiguration();

        // Inflated with attachToRoot false so every child can be found and filled in before the
        // configuration is notified and the group is added to this ScrollView.
        ViewGroup content = (ViewGroup) LayoutInflater.from(mActivity).inflate(
                R.layout.ab_signin_prompt_view_cards, this, false);
        // May be null; it is checked only for the marketplace check at the end of the constructor,
        // while the sign-in click fetches the service again at click time.
        BusinessFeatureService businessFeatureService = ShopKitProvider.getServiceOrNull(BusinessFeatureService.class);
        this.dimensionUtils = new DimensionUtils(mActivity);
        initializeContentView(content);
        // The welcome text set here is replaced later by enableWWLaunch, which runs on every
        // construction.
        buildWelcomeText(content);
        builSigninButton(content);
        buildCreateAccountButton(content);
        buildSkipSigninButton(content);
        buildTermsAndConditionsTextView(content);
        buildCopyrightTextView(content);
        // Finds the error box and hides it; buildErrorBoxComponents then repeats that lookup and
        // fills the box's children.
        initializeErrorBox(content);
        buildErrorBoxComponents(content);
        buildCards(content);
        // For this one package the language-picker flag is set and the marketplace is changed
        // through ABLocalizationUtils with the fixed code shown.
        if (getContext().getPackageName().equals("in.amazon.mShop.android.business.shopping")) {
            onlyLanguagePicker = true;
            setLocaleAndMarketplace("A21TJRUUN4KGV");
        }

        enableWWLaunch(content);
        // The configuration gets the fully built group before it is attached.
        mSigninPromptViewConfiguration.onViewGroupCreated(content);
        addView(content);
        // Runs after the view is added, so a pending upsell launch starts over a prompt that is
        // already in place.
        checkForLaunchEvent(mActivity);
        // For any other package, when the service exists and reports an unsupported marketplace,
        // the default localization screen opens, but only when the weblab treatment string equals
        // "T1".
        if (!getContext().getPackageName().equals("in.amazon.mShop.android.business.shopping") && businessFeatureService != null) {
            if (!businessFeatureService.isABSupportedMarketplace()) {
                if ("T1".equals(WeblabUtils.getDefaultABMarketplaceforNonABWeblabTreatment())) {
                    businessFeatureService.launchDefaultLocalizationActivity(mActivity);
                }
            }
        }
    }

    /**
     * Checks the three upsell flags in priority order, and only the first true one acts: create
     * registration, then convert registration, then sign-in. Both registration flags open the same
     * landing URL with the upsell ref parameter appended. Whichever branch runs, setFlagForUpsell
     * clears all three, so if both the create flag and the sign-in flag were true, only
     * registration opens and the sign-in request is dropped. When no flag is set, nothing happens.
     */
    private void checkForLaunchEvent(Activity activity) {
        if (store.getBoolean("upsell_create_launch_registration",
                false)) {
            // The referral-handler feature is cleaned up before leaving the prompt, as in the
            // click handlers.
            ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
            ActivityUtils.startMShopModalWebActivityForResult(activity,
                    ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/amazon_business_register_landing_url")
                            + "?ref_=b2b_m_ups_regnav");
            setFlagForUpsell();
        } else if (store.getBoolean("upsell_convert_launch_registration",
                false)) {
            ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
            ActivityUtils.startMShopModalWebActivityForResult(activity,
                    ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/amazon_business_register_landing_url")
                            + "?ref_=b2b_m_ups_regnav");
            setFlagForUpsell();
        } else if (store.getBoolean("upsell_launch_sign_in",
                false)) {
            ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
            SSOUtil.getCurrentIdentityType().handleSSOLogin(activity, true, false,
                    false, null);
            setFlagForUpsell();
        }
    }

    /**
     * Resets every upsell flag to false so a launch fires once per time the flags are set, not on
     * every rebuild of this view.
     */
    private void setFlagForUpsell() {
        store.putBoolean("upsell_convert_launch_registration",
                false);
        store.putBoolean("upsell_create_launch_registration",
                false);
        store.putBoolean("upsell_launch_sign_in",
                false);
    }

    private void initializeContentView(ViewGroup content) {
        mContentView = content.findViewById(R.id.content_layout);
        // Caps the content width through DimensionUtils.
        dimensionUtils.limitWidth(mContentView);
    }

    private void buildWelcomeText(ViewGroup content) {
        mWelcomeTextView = content.findViewById(R.id.welcome);
        mWelcomeTextView.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/welcome"));
    }

    /**
     * All cards are built first, and arrangeCardsBasedOnMarketplace runs last with the marketplace
     * read beforehand, so it can reorder cards that already exist.
     */
    private void buildCards(ViewGroup content) {
        TextView exploreBenefits = content.findViewById(R.id.explore_benefits);
        exploreBenefits.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/explore_benefits"));
        StartUpPageCardUtils.buildSwitchAccountCard(content);
        StartUpPageCardUtils.buildExploreBusinessOnlyCard(content);
        StartUpPageCardUtils.buildQuantityDiscountCard(content);
        StartUpPageCardUtils.buildPushNotificationCard(content);
        StartUpPageCardUtils.buildManageBusinessPurchasesCard(content);
        StartUpPageCardUtils.buildFreeShippingCard(content);
        String marketplace = StartUpPageCardUtils.getCurrentMarketplace();
        StartUpPageCardUtils.buildInvoicesCard(content);
        StartUpPageCardUtils.buildNavigationCard(content);
        StartUpPageCardUtils.arrangeCardsBasedOnMarketplace(content, marketplace);
    }


    /**
     * Fills the already-a-customer label and the sign-in button text, and wires the click that
     * decides how sign-in proceeds.
     */
    private void builSigninButton(ViewGroup content) {
        mAlreadyACustomer = content.findViewById(R.id.already_a_customer);
        mAlreadyACustomer.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/already_a_customer_new"));
        mSigninButton = content.findViewById(R.id.sign_in_button);
        mSigninButton.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/sign_in"));
        mSigninButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The service is looked up at click time; when it is null or isBusiness is false,
                // the click does nothing.
                BusinessFeatureService businessFeatureService = ShopKitProvider.getServiceOrNull(BusinessFeatureService.class);
                if (businessFeatureService != null && businessFeatureService.isBusiness()) {

                    List<String> otherInstalledApps =
                            businessFeatureService.otherInstalledAppHandlingSSOScheme(mActivity.getApplicationContext());

                    // With no other installed app handling the SSO scheme, sign-in starts at once,
                    // through bootstrap SSO when auto authentication applies or through the
                    // standard SSO login otherwise.
                    if (otherInstalledApps.size() == 0) {
                        setErrorBoxVisibility(View.GONE);
                        mSigninPromptViewConfiguration.onViewGroupDestroyedByUserAction();
                        // Cleanup the feature for Business and proceed for Sign In
                        ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
                        if (AutoAuthenticationUtils.shouldShowAutoAuthentication()) {
                            businessFeatureService.startBootstrapSSO(mActivity);
                        } else {
                            SSOUtil.getCurrentIdentityType().handleSSOLogin(mActivity, true, false,
                                    false, null);
                        }
                    } else {
                        // Otherwise the app names are joined one per line, for example a list of
                        // two names becomes "first\nsecond", and shown in a confirmation dialog.
                        showABSSODisableDialog(String.join("\n", otherInstalledApps));
                    }
                }
            }
        });
    }

    /**
     * The dialog only informs: its single negative button and a cancel both lead to the same
     * standard SSO login, after the same hide, notify and cleanup steps used elsewhere.
     */
    private void showABSSODisableDialog(String appNameList) {
        DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the negative button is handled; no other button is set on this dialog.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    setErrorBoxVisibility(View.GONE);
                    mSigninPromptViewConfiguration.onViewGroupDestroyedByUserAction();
                    // Cleanup the feature for Business and proceed for Sign In
                    ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
                    SSOUtil.getCurrentIdentityType().handleSSOLogin(mActivity, true, false,
                            false, null);
                }
            }
        };
        String alertTextFormatLocale = "com.amazon.mShop.business.signin:string/ab_sso_disable_confirm_message";
        // The joined app names are passed as the format argument of the marketplace-specific
        // message.
        String finalAlertText = ResourcesUtils.getMarketplaceSpecificString(alertTextFormatLocale, appNameList);

        final AmazonAlertDialog alertMessageDialog = new AmazonAlertDialog.Builder(mActivity)
                .setMessage(finalAlertText)
                .setNegativeButton(ResourcesUtils.getMarketplaceSpecificText("com.amazon.mShop.business.signin:string/understand"),
                        cancelClick)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Back press or an outside tap also continues to sign-in, so the user cannot
                    // leave the prompt through the dialog without signing in.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        setErrorBoxVisibility(View.GONE);
                        mSigninPromptViewConfiguration.onViewGroupDestroyedByUserAction();
                        // Cleanup the feature for Business and proceed for Sign In
                        ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
                        SSOUtil.getCurrentIdentityType().handleSSOLogin(mActivity, true, false,
                                false, null);
                    }
                })
                .create();

        // The dialog's buttons exist only once it is shown, so the warning color is applied in the
        // show listener rather than right after create.
        alertMessageDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button cancelButton = alertMessageDialog.getButton(
                        DialogInterface.BUTTON_NEGATIVE);
                cancelButton.setTextColor(getResources().getColor(R.color.warning_text));
            }
        });

        alertMessageDialog.show();
    }

    /**
     * Fills the new-customer label and the create-account button, whose text comes straight from
     * the MarketplaceResources service.
     */
    private void buildCreateAccountButton(ViewGroup content) {
        mNewToAmazonBusinessTextView = content.findViewById(R.id.new_to_amazon_business);
        mNewToAmazonBusinessTextView.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/new_to_amazon_business"));
        mCreateAccount = content.findViewById(R.id.create_account);
        mCreateAccount.setText(ShopKitProvider.getService(MarketplaceResources.class).getString("com.amazon.mShop.business.signin:string/create_account_new"));
        mCreateAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the registration landing URL without the upsell ref parameter that
                // checkForLaunchEvent appends.
                setErrorBoxVisibility(View.GONE);
                mSigninPromptViewConfiguration.onViewGroupDestroyedByUserAction();
                // Cleanup the feature for Business and proceed for Sign Up
                ShopKitProvider.getService(MShopLOPReferralHandler.class).featureCleanUp();
                ActivityUtils.startMShopModalWebActivityForResult(mActivity,
                        ResourceUtils.getMarketplaceSpecificString(
                                "com.amazon.mShop.business.signin:string/amazon_business_register_landing_url"));
            }
        });
    }


    /**
     * Text is set, but the button is then hidden and no click listener is attached.
     */
    private void buildSkipSigninButton(ViewGroup content) {
        String skipButtonText = ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/skip_sign_in");
        mSkipButton = content.findViewById(R.id.skip_sign_in_button);
        mSkipButton.setText(skipButtonText);
        mSkipButton.setVisibility(View.GONE);
    }

    /**
     * Built from enableWWLaunch, after onlyLanguagePicker is final for this instance.
     */
    private void buildLocalizationTextView(ViewGroup content) {
        mLocalizationTextView = content.findViewById(R.id.localization_text_view);
        mLocalizationTextView.setText(buildStartupPageIngressText());
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the link text is
        // not clickable.
        mLocalizationTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Prevent the highlight after clicking on the link
        mLocalizationTextView.setHighlightColor(Color.TRANSPARENT);
    }

    private void buildTermsAndConditionsTextView(ViewGroup content) {
        mTermsTextView = content.findViewById(R.id.terms_and_conditions);
        // Same link setup as the localization text, with the span built by
        // buildTermsAndConditionsText.
        mTermsTextView.setText(buildTermsAndConditionsText());
        mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Prevent the highlight after clicking on the link
        mTermsTextView.setHighlightColor(Color.TRANSPARENT);
    }

    private void buildErrorBoxComponents(ViewGroup content) {
        // Must run first, since the lines below write to the fields it assigns.
        initializeErrorBoxComponents(content);
        // The detail section starts collapsed.
        setShowMoreInfo(View.GONE);
        mLoginFailed.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/login_failed"));
        mEmailAlreadyInUsePersonal.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/email_already_in_use_personal"));
        mShowMoreInfo.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/show_more_info"));
        mIfEmailBelongToBusinessAccount.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/if_email_belong_to_business_account"));
        // Both detail points are HTML-formatted strings, parsed in compact mode so block elements
        // are not padded with extra blank lines.
        mErrorInfoPoint1.setText(Html.fromHtml(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/error_info_point1"), Html.FROM_HTML_MODE_COMPACT));
        mErrorInfoPoint2.setText(Html.fromHtml(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/error_info_point2"), Html.FROM_HTML_MODE_COMPACT));
        mShowMoreInfo.setTextColor(Color.parseColor(ResourcesUtils.getString(R.color.terms_and_conditions_link_blue)));
        // Expanding is one-way: the show-more link hides itself and reveals the details, and
        // nothing in this class collapses them again.
        mShowMoreInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mShowMoreInfo.setVisibility(View.GONE);
                setShowMoreInfo(View.VISIBLE);
            }
        });
        // Runs last, so if the box becomes visible all its texts are already set.
        updateErrorBox();
    }

    private void buildCopyrightTextView(ViewGroup content) {
        String copyright = "2025";
        mCopyrightsTextView = content.findViewById(R.id.copyright);
        mCopyrightsTextView.setText(ShopKitProvider.getService(MarketplaceResources.class).getString("com.amazon.mShop.business.signin:string/copyright", copyright));
    }

    /**
     * Picks the full sentence and its link phrase: the language-picker pair when
     * onlyLanguagePicker is set, otherwise the default pair.
     */
    private CharSequence buildStartupPageIngressText() {
        String startupPageIngressText;
        String startupPageIngressTextLink;
        if (onlyLanguagePicker) {
            startupPageIngressText =
                    ResourceUtils.getMarketplaceSpecificString(
                            "com.amazon.mShop.business.signin:string/change_lp_full");
            startupPageIngressTextLink =
                    ResourceUtils.getMarketplaceSpecificString(
                            "com.amazon.mShop.business.signin:string/change_lp_hyperlink");
        } else {
            startupPageIngressText =
                    ResourceUtils.getMarketplaceSpecificString(
                            "com.amazon.mShop.business.signin:string/change_crl_full_new");
            startupPageIngressTextLink =
                    ResourceUtils.getMarketplaceSpecificString(
                            "com.amazon.mShop.business.signin:string/change_crl_hyperlink_new");
        }

        int start;
        int end;
        // The span covers the first occurrence of the link phrase, or the whole sentence when the
        // phrase is not found. For example, the full text "Change country here" with the link
        // "here" gives start 15 and end 19.
        if (startupPageIngressText.contains(startupPageIngressTextLink)) {
            start = startupPageIngressText.indexOf(startupPageIngressTextLink);
            end = start + startupPageIngressTextLink.length();
        } else {
            start = 0;
            end = startupPageIngressText.length();
        }

        SpannableString newWWText = new SpannableString(startupPageIngressText);

        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                // The click hides the error box and navigates to the customer preferences target
                // with no extra arguments.
                setErrorBoxVisibility(View.GONE);
                AppNavigator.navigate(mActivity, AppNavigator.Target.ab_customer_preferences, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base draw state is applied first, then the color is overridden and the
                // underline removed.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(ResourcesUtils.getString(R.color.terms_and_conditions_link_blue)));
                ds.setUnderlineText(false);
            }
        };

        // With exclusive-exclusive flags, text later inserted at either edge of the range is not
        // included in the link.
        newWWText.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return newWWText;
    }

    /**
     * Builds the legal footer link the same way as the localization text: the first occurrence of
     * the link phrase, or the whole text if the phrase is absent.
     */
    private CharSequence buildTermsAndConditionsText() {
        String termsAndConditionsText =
                ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/legal_footer_full");

        String termsAndConditionsLink =
                ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/legal_footer_hyperlink");

        int start;
        int end;

        if (termsAndConditionsText.contains(termsAndConditionsLink)) {
            start = termsAndConditionsText.indexOf(termsAndConditionsLink);
            end = start + termsAndConditionsLink.length();
        } else {
            start = 0;
            end = termsAndConditionsText.length();
        }
        SpannableString termsAndConditions = new SpannableString(termsAndConditionsText);

        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                // Opens the marketplace-specific terms URL in a modal web activity after hiding
                // the error box.
                setErrorBoxVisibility(View.GONE);
                ActivityUtils.startMShopModalWebActivityForResult(mActivity,
                        ResourceUtils.getMarketplaceSpecificString(
                                "com.amazon.mShop.business.signin:string/terms_and_conditions_url"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Uses the card link color resource, which differs from the one used for the
                // localization link.
                ds.setColor(Color.parseColor(ResourcesUtils.getString(R.color.terms_and_conditions_link_on_cards_blue)));
                ds.setUnderlineText(false);
            }
        };

        termsAndConditions.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return termsAndConditions;
    }


    /**
     * Finds the error box, applies the DimensionUtils margin and hides it.
     */
    private void initializeErrorBox(ViewGroup content) {
        mNonABError = content.findViewById(R.id.non_ab_error);
        dimensionUtils.updateMargins(mNonABError, dimensionUtils.getMargin(), 0);
        setErrorBoxVisibility(View.GONE);
    }

    /**
     * Looks up the error box again along with each of its parts; each part gets the DimensionUtils
     * margin in the first argument, and the show-more link and detail layout get it in both
     * arguments.
     */
    private void initializeErrorBoxComponents(ViewGroup content) {
        mNonABError = content.findViewById(R.id.non_ab_error);
        dimensionUtils.updateMargins(mNonABError, dimensionUtils.getMargin(), 0);
        setErrorBoxVisibility(View.GONE);
        mLoginFailed = content.findViewById(R.id.login_failed);
        dimensionUtils.updateMargins(mLoginFailed, dimensionUtils.getMargin(), 0);
        mEmailAlreadyInUsePersonal = content.findViewById(R.id.email_already_in_use_personal);
        dimensionUtils.updateMargins(mEmailAlreadyInUsePersonal, dimensionUtils.getMargin(), 0);
        mShowMoreInfo = content.findViewById(R.id.show_more_info);
        dimensionUtils.updateMargins(mShowMoreInfo, dimensionUtils.getMargin(), dimensionUtils.getMargin());
        mMoreInfo = content.findViewById(R.id.more_info);
        dimensionUtils.updateMargins(mMoreInfo, dimensionUtils.getMargin(), dimensionUtils.getMargin());
        mIfEmailBelongToBusinessAccount = content.findViewById(R.id.if_email_belong_to_business_account);
        mErrorInfoLayout1 = content.findViewById(R.id.error_info_layout1);
        dimensionUtils.updateMargins(mErrorInfoLayout1, dimensionUtils.getMargin(), 0);
        mErrorInfoLayout2 = content.findViewById(R.id.error_info_layout2);
        dimensionUtils.updateMargins(mErrorInfoLayout2, dimensionUtils.getMargin(), 0);
        mErrorInfoPoint1 = content.findViewById(R.id.error_info_point1);
        mErrorInfoPoint2 = content.findViewById(R.id.error_info_point2);
    }

    /**
     * Called from every exit path so a shown error does not remain when the user leaves the
     * prompt.
     */
    private void setErrorBoxVisibility(int visibility) {
        mNonABError.setVisibility(visibility);
    }

    private void setShowMoreInfo(int visible) {
        mMoreInfo.setVisibility(visible);
    }

    /**
     * Shows the error box for at most one flag per build and clears that flag so the error appears
     * once. If both the sign-in error and the registration status flags are true, only the sign-in
     * flag is cleared now, so the box shows again on the next build.
     */
    private void updateErrorBox() {
        final DataStore store = AndroidPlatform.getInstance().getDataStore();
        if (store.getBoolean("business_signin_error", false)) {
            mNonABError.setVisibility(View.VISIBLE);
            store.putBoolean("business_signin_error", false);
        } else if (store.getBoolean("business_registration_status", false)) {
            mNonABError.setVisibility(View.VISIBLE);
            store.putBoolean("business_registration_status", false);
        } else if (store.getBoolean("ab_cross_region_marketplace_switch")) {
            mNonABError.setVisibility(View.GONE);
            store.remove("ab_cross_region_marketplace_switch");
        }
    }

    /**
     * Replaces the welcome text set by buildWelcomeText and builds the localization link.
     */
    private void enableWWLaunch(ViewGroup content) {
        mWelcomeTextView.setText(ResourceUtils.getMarketplaceSpecificString("com.amazon.mShop.business.signin:string/welcome_to_domain_new"));
        buildLocalizationTextView(content);
    }

    private void setLocaleAndMarketplace(String isoCountryCode) {
        ABLocalizationUtils abLocalizationUtils = new ABLocalizationUtils();
        // The code is passed through unchanged to ABLocalizationUtils with this view's context.
        abLocalizationUtils.changeMarketplace(getContext(), isoCountryCode);
    }

    /**
     * Requests edge-to-edge layout and clears the translucent bar flags. On API 30 and above it
     * clears the light-bar appearance bits by writing 0 under each mask, then returns early, so
     * the transparent bar colors below are set only on older versions.
     */
    private void transparentStatusAndNavigation(AmazonActivity componentActivity){
        final int version = Build.VERSION.SDK_INT;
        componentActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Passing false clears both translucent bits.
        setWindowFlag((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION),false);
        if (version >= Build.VERSION_CODES.R) {
            final WindowInsetsController controller = componentActivity.getWindow().getInsetsController();
            if (controller != null) {
                controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
            return;
        }
        componentActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        componentActivity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Sets or clears the given bits in the window's layout flags; for example, flags 0b0110 with
     * bits 0b0100 and on false become 0b0010. The copied attributes have no effect until they are
     * written back through setAttributes.
     */
    private void setWindowFlag(final int bits, boolean on) {
        Window  window = mActivity.getWindow();
        final WindowManager.LayoutParams winParams = window.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    /**
     * Looks up the platform's status bar height dimension. getIdentifier returns 0 when no such
     * resource exists, and in that case the result stays 0.
     */
    private int getStatusBarHeight(){
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Marks the sign in view being attached to the window for the startup latency logger.
     */
    @Override
    protected void onAttachedToWindow() {
        // The superclass runs its attach handling before the latency mark is recorded.
        super.onAttachedToWindow();
        ShopKitProvider.getService(StartupLatencyLogger.class).mark("Signin.onAttachedToWindow", true);
    }
}
