package com.amazon.mShop.searchentry.impl;

import androidx.annotation.Keep;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.searchentry.api.SearchEntryService;
import com.amazon.mShop.searchentry.api.display.SearchBarStyleProperties;

/**
 * Registered for SearchEntryService: the default search bar look (white rounded box with the
 * search icon on the action bar color).
 */
@Keep
public class SearchEntryServiceImpl implements SearchEntryService {
    @Override
    public SearchBarStyleProperties getDefaultSearchBarStyleProperties() {
        SearchBarStyleProperties style = new SearchBarStyleProperties();
        style.setContainerBackgroundColorId(R.color.action_bar_end_color);
        style.setSearchIconDrawableId(R.drawable.chrome_action_bar_search_cxi);
        style.setSearchBarTextBackroundDrawableId(R.drawable.search_bg);
        return style;
    }
}
