package com.amazon.mShop.chrome.bottomSearchBar;

/**
 * The search bar shown above the bottom tabs (under its weblab) instead of the top search box.
 */
public interface BottomSearchBarService {
    boolean isBottomSearchBarEnabled();
}
