package com.amazon.vsearch.amazonpay;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amazon.vsearch.amazonpay.facades.AmazonPayNavigationFacade;
import com.amazon.vsearch.amazonpay.facades.AmazonPayUIFacade;
import com.amazon.vsearch.amazonpay.facades.LensSDKFacade;

/**
 * Root of the scanner generation built from facades (Lens SDK, UI, gallery scan): it owns the
 * facades, which reach back to it for the flash state and the error dialog.
 */
public class AmazonPayRootFragment extends Fragment {
    private LensSDKFacade lensSDKFacade;
    private AmazonPayUIFacade amazonPayUIFacade;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AmazonPayNavigationFacade navigationFacade = new AmazonPayNavigationFacade(this);
        lensSDKFacade = new LensSDKFacade(this, navigationFacade);
        amazonPayUIFacade = new AmazonPayUIFacade(this, view, navigationFacade, lensSDKFacade);
    }

    public boolean isFlashOn() {
        return amazonPayUIFacade != null && amazonPayUIFacade.isFlashON.get();
    }

    public void showBottomSheetAuthenticityDialog(String message) {
        if (amazonPayUIFacade != null) {
            amazonPayUIFacade.showBottomSheetAuthenticityDialog(message);
        }
    }
}
