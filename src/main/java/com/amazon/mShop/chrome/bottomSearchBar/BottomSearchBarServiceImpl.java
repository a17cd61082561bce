package com.amazon.mShop.chrome.bottomSearchBar;

import androidx.annotation.Keep;

import com.amazon.mShop.weblab.WeblabHelper;

/**
 * Registered for BottomSearchBarService: the search bar sits above the bottom tabs while the
 * search-bar-at-bottom weblab is in a treatment.
 */
@Keep
public class BottomSearchBarServiceImpl implements BottomSearchBarService {
    @Override
    public boolean isBottomSearchBarEnabled() {
        return !"C".equals(WeblabHelper.getSearchBarAtBottomTreatment());
    }
}
