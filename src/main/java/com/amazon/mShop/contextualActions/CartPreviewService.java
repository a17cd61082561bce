package com.amazon.mShop.contextualActions;

/**
 * Cart preview: the cart shown in a sheet over the page from the cart tab. Says whether it is on,
 * how high its collapsed sheet is, and hears its sheet's launch, dismissal and state changes.
 */
public interface CartPreviewService {
    /** Whether cart preview is on for this customer. */
    enum TreatmentType {
        INACTIVE,
        ACTIVE
    }

    TreatmentType isCartPreviewEnabledWithTreatmentType();

    /** @return the collapsed sheet's height in pixels */
    int getBottomSheetPeekHeight();

    void featureLaunched();

    void featureDismiss();

    /** @param newState a BottomSheetBehavior state */
    void onBottomSheetStateChanged(int newState);
}
