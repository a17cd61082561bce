package com.amazon.mShopCbi.service;

import com.amazon.mShopCbi.util.ActionType;

/**
 * Hears how a cross-border interstitial ended.
 */
public interface CrossBorderInterstitialCompletion {
    void onActionType(ActionType actionType);
}
