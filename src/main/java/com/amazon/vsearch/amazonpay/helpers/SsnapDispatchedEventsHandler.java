package com.amazon.vsearch.amazonpay.helpers;

/**
 * What the recents drawer's React Native view asks of the scanner.
 */
public interface SsnapDispatchedEventsHandler {
    void setDrawerOpenHeightByPixelOffset(int pixelPadding);

    void setBottomSheetArrowVisibility(boolean isVisible);
}
