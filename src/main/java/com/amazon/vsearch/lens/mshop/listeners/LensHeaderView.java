package com.amazon.vsearch.lens.mshop.listeners;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The header of the camera screen: help and flash buttons, the low-light message, the Lens logo.
 */
public interface LensHeaderView {
    View getHelpImageView();

    View getFlashImageView();

    LensLowLightNotification getFlashLowLightMessageView();

    View getLensLogoView();

    View getHeaderIconsView();

    LinearLayout getViewBelowHeader();
}
