/*
 * Declares what the camera screen offers its mode pages: fragment registration by tag, the shared
 * views and managers, questions about the current mode, control of the modes tray and scanning,
 * and camera details. It holds only declarations; the behaviour belongs to implementers.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.listeners;

import android.graphics.Bitmap;
import android.util.Size;

import androidx.fragment.app.Fragment;

import com.amazon.vsearch.lens.mshop.features.camerasearch.SecondaryModesManager;
import com.amazon.vsearch.lens.mshop.features.camerasearch.krakenn.card.CardDrawerPresenter;
import com.amazon.vsearch.lens.mshop.features.camerasearch.results.ResultsView;
import com.amazon.vsearch.lens.mshop.listeners.LensCommonListeners;
import com.amazon.vsearch.lens.mshop.listeners.LensHeaderView;
import com.amazon.vsearch.lens.mshop.listeners.TimerBasedFailureListener;
import com.amazon.vsearch.lens.mshop.mshopinterface.MShopDependencyWrapper;

/**
 * What the camera screen offers the camera mode pages it hosts.
 */
public interface SecondaryModesCommonListeners {
    void onCreateFragment(String tag, Fragment fragment);

    void onDestroyFragment(String tag);

    Fragment getCurrentActiveFragment();

    ResultsView getResultsView();

    MShopDependencyWrapper getMShopDependencyWrapper();

    /**
     * CardDrawerPresenter takes this interface only to reach getSecondaryModesManager.
     */
    CardDrawerPresenter getCardPresenter();

    LensCommonListeners getLensCommonListeners();

    /**
     * CardDrawerPresenter calls this at each choice and checks for null, so a null result means
     * the choice is dropped.
     */
    SecondaryModesManager getSecondaryModesManager();

    void onSecondaryModesTabSelected();

    boolean isDisableAnimationChecked();

    boolean isCurrentModePhoto();

    boolean isCurrentModeCameraSearch();

    boolean isCurrentModeBarcodeScanner();

    boolean isFailureDialogVisibleOnScreen();

    /** The picture the camera shows now. */
    Bitmap getPreviewImage();

    Integer getDeviceOrientation();

    void showModesTray();

    void hideModesTray();

    void stopScanning();

    /**
     * CameraFrameProvider declares no methods in the shown code.
     */
    CameraFrameProvider getCameraFrameProvider();

    Size getCameraPreviewSize();

    LensHeaderView getLensHeaderView();

    ScanStateListener getScanStateListener();

    SecondaryModesPagerListener getSecondaryModesPagerListener();

    TimerBasedFailureListener getTimerBasedFailureListener();
}
