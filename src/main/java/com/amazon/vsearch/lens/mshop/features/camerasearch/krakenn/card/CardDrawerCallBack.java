package com.amazon.vsearch.lens.mshop.features.camerasearch.krakenn.card;

/**
 * Told when the failure card drawer shows, hides or is closed with back.
 */
public interface CardDrawerCallBack {
    void onShow();

    void onHide();

    void onBack();
}
