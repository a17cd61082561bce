/*
 * Sets up the views of the Amazon Pay scanner screen when it is constructed. It embeds a
 * react-native money-transfer fragment, wires the quick-pay bottom sheet rows, the back button and
 * the header logo to navigation, optionally blinks the scan-box outline, and toggles the torch.
 * Flash state is held both in isFlashON and in which of two icons is visible; turnFlashON and
 * turnFlashOFF keep the two in step and also drive the lens SDK facade. Other scanner code calls
 * back in to arm a ten-second decode timeout, to show a non-cancellable failure sheet whose button
 * resumes scanning, and to hide the Alexa button.
 */
package com.amazon.vsearch.amazonpay.facades;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.mShop.util.WebUtils;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.amazonpay.AmazonPayRootFragment;
import com.amazon.vsearch.amazonpay.R;
import com.amazon.vsearch.amazonpay.helpers.AlexaFABHelper;
import com.amazon.vsearch.amazonpay.helpers.QuickPayBottomSheetHelper;
import com.amazon.vsearch.amazonpay.helpers.WeblabHandler;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.lens.mshop.features.camerasearch.dialog.MaterialBottomDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * UI layer of AmazonPay base fragment request.
 */
public class AmazonPayUIFacade {

    private final AmazonPayRootFragment amazonPayRootFragment;
    private final View amazonPayBaseFragmentView;
    private final AmazonPayNavigationFacade amazonPayNavigationFacade;
    private final LensSDKFacade lensSDKFacade;
    /**
     * Assigned in initFlash during construction, and swapped by the flash toggles so that one of
     * the two icons is visible at a time.
     */
    private ImageView mFlashIconOff;
    private ImageView mFlashIconOn;
    /**
     * Holds the most recently built failure sheet, and its button listener reads this field, so a
     * press dismisses whichever dialog was built last.
     */
    private MaterialBottomDialog authenticityDialog;
    /**
     * Public and shared with callers. turnFlashON sets it to true and turnFlashOFF sets it to
     * false, together with the icon swap and the lens SDK call.
     */
    public AtomicBoolean isFlashON = new AtomicBoolean(false);
    private final String TAG = AmazonPayUIFacade.class.getSimpleName();

    public AmazonPayUIFacade(@NonNull AmazonPayRootFragment amazonPayRootFragment,
                             @NonNull View amazonPayBaseFragmentView,
                             @NonNull AmazonPayNavigationFacade amazonPayNavigationFacade,
                             @NonNull LensSDKFacade lensSDKFacade) {
        this.amazonPayRootFragment = amazonPayRootFragment;
        this.amazonPayBaseFragmentView = amazonPayBaseFragmentView;
        this.amazonPayNavigationFacade = amazonPayNavigationFacade;
        this.lensSDKFacade = lensSDKFacade;
        // All views are wired here, so the flash icon fields are non-null once the constructor
        // returns, and turnFlashON relies on that.
        initializeViews();
    }

    /**
     * Sets up all views of the base fragment.
     */
    private void initializeViews() {
        initializeRNView();
        initBottomSheet();
        setBackButton();
        setTopHeader();
        initScannerBorderAnimation();
        initFlash();
        hideAlexaFAB();
    }

    /**
     * Below bottom sheet will present the quick pay options.
     */
    private void initBottomSheet() {

        BottomSheetBehavior bottomSheetBehavior =
                BottomSheetBehavior.from(amazonPayBaseFragmentView.findViewById(R.id.bottom_sheet_quick_pay));

        LinearLayout payToMobile = amazonPayBaseFragmentView.findViewById(R.id.payToMobile);
        LinearLayout showMyQR = amazonPayBaseFragmentView.findViewById(R.id.showMyQR);
        LinearLayout amazonPay = amazonPayBaseFragmentView.findViewById(R.id.amazonPay);
        LinearLayout payToBank = amazonPayBaseFragmentView.findViewById(R.id.payToBank);

        // Each of the four rows logs the click to both PMET and NEXUS before it navigates with the
        // matching config from QuickPayBottomSheetHelper.
        payToMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.PMET.logScanPayBottomSheetPayToMobileClick();
                Logger.NEXUS.logScanPayBottomSheetPayToMobileClick();
                amazonPayNavigationFacade.navigate(QuickPayBottomSheetHelper.getPayToMobileConfig());
            }
        });

        payToBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.PMET.logScanPayBottomSheetPayToBankClick();
                Logger.NEXUS.logScanPayBottomSheetPayToBankClick();
                amazonPayNavigationFacade.navigate(QuickPayBottomSheetHelper.getPayToBankConfig());
            }
        });

        showMyQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.PMET.logScanPayBottomSheetShowMyQRClick();
                Logger.NEXUS.logScanPayBottomSheetShowMyQRClick();
                amazonPayNavigationFacade.navigate(QuickPayBottomSheetHelper.getShowQrUrlConfig());
            }
        });

        amazonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.PMET.logScanPayBottomSheetApayHomeClick();
                Logger.NEXUS.logScanPayBottomSheetApayHomeClick();
                amazonPayNavigationFacade.navigate(QuickPayBottomSheetHelper.getAmazonPayConfig());
            }
        });

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * For navigating back from AmazonPay Home
     */
    private void setBackButton() {
        View back = amazonPayBaseFragmentView.findViewById(R.id.a9vs_amazon_pay_back_button);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the current navigation stack, and nothing more happens on success. If the
                // pop fails, the hosting activity is finished, so the back button still leaves the
                // screen.
                ShopKitProvider.getService(NavigationService.class)
                        .pop(NavigationStackInfo.CURRENT,
                        new NavigationStateChangeResultHandler() {
                            @Override
                            public void onSuccess(Bundle bundle) {

                            }

                            @Override
                            public void onError(Exception e) {
                                amazonPayRootFragment.getActivity().finish();
                            }
                        });
            }
        });
    }

    /**
     * Header logo opening the AmazonPay home page.
     */
    private void setTopHeader() {
        View header = amazonPayBaseFragmentView.findViewById(R.id.a9vs_amazon_pay_lens_logo);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the web view needs the fragment's context, so the tap is ignored while
                // the fragment is not attached to an activity.
                if (Objects.nonNull(amazonPayRootFragment.getActivity())) {
                    WebUtils.openWebview(amazonPayRootFragment.getContext(), "https://www.amazon.in/amazonpay/home");
                }
            }
        });
        // Names the logo view for shared-element transitions, which pair views by this transition
        // name.
        header.setTransitionName("ScannerAmazonPayLogoClickExit");
    }

    /**
     * Initializes the react-native money transfer view.
     */
    private void initializeRNView() {
        // Built anew on each construction, so each AmazonPayUIFacade adds its own child fragment
        // to the container.
        Bundle args = new Bundle();
        args.putString("url", "https://www.amazon.in/apay/v2/money-transfer/pay-now/landing");
        args.putString("ingressType", "ScanAndPay");

        SsnapFragment ssnapFragment = ShopKitProvider.getService(SsnapService.class)
                .getLaunchManager().fragmentForFeature("ap4-longhorn", "ap4-longhorn", args);

        FragmentTransaction transaction = amazonPayRootFragment.getChildFragmentManager().beginTransaction();
        transaction.add(R.id.money_trasfer_child_fragment_container, ssnapFragment);
        // Adding the transaction to the child back stack under the name second lets a back press
        // on the child fragment manager remove this fragment. commit schedules the transaction
        // instead of running it at once.
        transaction.addToBackStack("second");
        transaction.commit();
    }

    private void initScannerBorderAnimation() {
        View borderView = (View)amazonPayBaseFragmentView.findViewById(R.id.amazonpay_scannable_box_outline);
        // The outline blinks only when this experiment flag is on; otherwise it stays static.
        boolean isQuickPayBorderAnimationEnabled = WeblabHandler.getInstance().isQuickPayBorderAnimationEnabled();
        if (isQuickPayBorderAnimationEnabled) {
            // Fades from opaque to clear over 1000 ms, then REVERSE plays the fade back, so one
            // blink cycle takes 2000 ms and repeats until the animation is cleared.
            AlphaAnimation blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
            blinkAnimation.setDuration(1000);
            blinkAnimation.setFillAfter(true);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            borderView.startAnimation(blinkAnimation);
        }
    }

    /**
     * Public so that other scanner code can force the torch on. It sets the flag, asks the lens
     * SDK for the torch, and then swaps the icons so the visible one is the off icon.
     */
    public void turnFlashON() {
        isFlashON.set(true);
        lensSDKFacade.turnFlashON();

        mFlashIconOff.setVisibility(View.GONE);
        mFlashIconOn.setVisibility(View.VISIBLE);
    }

    private void turnFlashOFF() {
        isFlashON.set(false);
        lensSDKFacade.turnFlashOFF();

        mFlashIconOn.setVisibility(View.GONE);
        mFlashIconOff.setVisibility(View.VISIBLE);
    }

    private void initFlash() {
        mFlashIconOff = (ImageView) amazonPayBaseFragmentView.findViewById(R.id.flash_torch_icon_off);
        // Tapping the off icon turns the flash on and tapping the on icon turns it off, so the
        // visible icon offers the opposite action.
        mFlashIconOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnFlashON();
            }
        });

        mFlashIconOn = (ImageView) amazonPayBaseFragmentView.findViewById(R.id.flash_torch_icon_on);
        mFlashIconOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnFlashOFF();
            }
        });
    }

    // reports a decode failure if no QR code has been decoded after 10 seconds
    void showUploadErrorDialog() {
        // A Handler built with no arguments posts to the looper of the calling thread, so this
        // method must be called on a thread that has a looper, and the check runs there.
        Handler handler = new Handler();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // isQRCodeDecoded is a static flag on LensSDKFacade that the decode paths share.
                // If it is set within the 10000 ms window, nothing happens; otherwise the running
                // image search is cancelled before the failure is reported.
                if (!LensSDKFacade.isQRCodeDecoded.get()) {
                    lensSDKFacade.mImageSearch.cancel();
                    lensSDKFacade.onDigitalScanDecodeFailure();
                }
            }
        };
        handler.postDelayed(task, 10000);
        // Each call registers its own observer, which removes the pending check on ON_DESTROY so
        // the timeout does not reach the lens facade after the fragment is destroyed.
        amazonPayRootFragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    handler.removeCallbacks(task);
                }
            }
        });
    }


    public void showBottomSheetAuthenticityDialog(String message) {
        try {

            // setCancellable(false) leaves the button as the way to close the sheet. Pressing it
            // dismisses the sheet, restarts scanning and runs the post-processing step, so the
            // scanner resumes after a failed image.
            authenticityDialog = new MaterialBottomDialog.Builder(amazonPayRootFragment.getContext())
                    .setMessage(message)
                    .setPositiveText(R.string.camera_search_modes_onboarding_alert_got_it)
                    .setButtonClickListener(() -> {
                        if (authenticityDialog != null && authenticityDialog.isShowing()) {
                            authenticityDialog.dismiss();
                            lensSDKFacade.startScanning();
                            lensSDKFacade.onPostBitmapProcessing();
                            Logger.PMET.logScanPayLensRescanClicked();
                        }
                    })
                    .setCancellable(false)
                    .build();
            authenticityDialog.show();
        } catch (Exception e) {
            Log.d(TAG, "Exception in showBottomSheetAuthenticityDialog " + e);
            Logger.PMET.logScanPayLensShowBottomSheetAuthenticityDialogError();
        }
    }

    public void hideAlexaFAB() {
        // The button is hidden only when getInstance yields a helper; otherwise nothing happens.
        AlexaFABHelper.getInstance().ifPresent(AlexaFABHelper::hideFAB);
    }
}
