/*
 * Picks and tracks the failure UI for a search: the no-network dialog when the network is down and
 * a dialog presenter exists, else the card drawer. Either presenter may be null, and each method
 * skips the missing one.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.presenter;

import com.amazon.vsearch.lens.mshop.features.camerasearch.SecondaryModesManager;
import com.amazon.vsearch.lens.mshop.features.camerasearch.krakenn.card.CardDrawerPresenter;
import com.amazon.vsearch.lens.mshop.presenter.LensCommonDialogPresenter;

/**
 * Shows why a camera search failed: without a network the no-network dialog, else the failure
 * card drawer with its choices.
 */
public class FailurePresenter {
    private final LensCommonDialogPresenter dialogPresenter;
    private final CardDrawerPresenter cardDrawer;

    public FailurePresenter(LensCommonDialogPresenter dialogPresenter, CardDrawerPresenter cardDrawer) {
        this.dialogPresenter = dialogPresenter;
        this.cardDrawer = cardDrawer;
    }

    public void showFailure() {
        // With no network but no dialog presenter, the else branch shows the card drawer.
        if (!SecondaryModesManager.isNetworkConnected() && dialogPresenter != null) {
            dialogPresenter.showNoNetworkDialog();
        } else if (cardDrawer != null) {
            cardDrawer.show();
        }
    }

    /**
     * True while either the card drawer or the no-network dialog is on screen.
     */
    public boolean isVisibleOnScreen() {
        return (cardDrawer != null && cardDrawer.isVisibleOnScreen())
                || (dialogPresenter != null && dialogPresenter.isNoNetworkDialogShowing());
    }

    public void hide() {
        if (dialogPresenter != null) {
            dialogPresenter.dismiss();
        }
        if (cardDrawer != null) {
            cardDrawer.hide();
        }
    }

    /**
     * Differs from hide only in closing the drawer through its hideWithoutCallback.
     */
    public void hideWithoutCallback() {
        if (dialogPresenter != null) {
            dialogPresenter.dismiss();
        }
        if (cardDrawer != null) {
            cardDrawer.hideWithoutCallback();
        }
    }
}
