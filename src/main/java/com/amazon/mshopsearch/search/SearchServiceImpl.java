package com.amazon.mshopsearch.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mshop.sentry.api.SearchEntryViewService;
import com.amazon.mshopsearch.api.SearchIntentBuilder;
import com.amazon.mshopsearch.api.SearchService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

/**
 * Registered for SearchService: search intents carry the previous search term; a keyword search
 * opens the store's results page ("/s?k=keyword") and is remembered as the previous term.
 */
public class SearchServiceImpl implements SearchService {
    /**
     * Extra names written by buildSearchIntent; a receiver must read these exact strings.
     */
    public static final String EXTRA_SHOW_SEARCH_ENTRY_VIEW = "showSearchEntryView";
    public static final String EXTRA_SELECT_INITIAL_QUERY = "selectInitialQuery";
    public static final String EXTRA_CLICK_STREAM_ORIGIN = "clickStreamOrigin";
    private static final String PREFS = "search";
    private static final String PREVIOUS_SEARCH_TERM = "previous_search_term";

    @Override
    public Intent buildSearchIntent(SearchIntentBuilder builder) {
        // The query is the stored term, empty before the first search, so an intent built after
        // search(context, "shoes") opens with "shoes".
        return new Intent(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, getPreviousSearchTerm())
                .putExtra(EXTRA_SHOW_SEARCH_ENTRY_VIEW, builder.isShowSearchEntryView())
                .putExtra(EXTRA_SELECT_INITIAL_QUERY, builder.isSelectInitialQuery())
                .putExtra(EXTRA_CLICK_STREAM_ORIGIN, builder.getClickStreamOrigin());
    }

    @Override
    public String getPreviousSearchTerm() {
        // Gives "" rather than null when nothing was stored.
        return prefs().getString(PREVIOUS_SEARCH_TERM, "");
    }

    /** Search starts in the search entry view. */
    @Override
    public boolean isSearchEntryMigrationEnabled() {
        return true;
    }

    @Override
    public void startSearchActivity(Activity activity, Intent intent, NavigationOrigin origin) {
        ShopKitProvider.getService(SearchEntryViewService.class).showSearchEntry(activity, intent, origin);
    }

    @Override
    public void search(Context context, String keyword) {
        // apply() updates memory at once, so getPreviousSearchTerm sees the keyword straight after
        // this call, before the disk write ends.
        prefs().edit().putString(PREVIOUS_SEARCH_TERM, keyword).apply();
        final String domain = ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDomain();
        WebUtils.openWebview(context, new Uri.Builder().scheme("https").authority("www." + domain).path("/s")
                .appendQueryParameter("k", keyword).build().toString());
    }

    /**
     * Looked up on each call; Android caches SharedPreferences per name, so repeated calls share
     * one object.
     */
    private static SharedPreferences prefs() {
        return ((Context) Platform.Factory.getInstance().getApplicationContext())
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
