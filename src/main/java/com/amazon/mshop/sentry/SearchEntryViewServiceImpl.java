/*
 * Shows a dialog with a one-line search field, filled from the intent's SearchManager.QUERY extra.
 * A keyword search runs from either the dialog's search button or the keyboard's search key. Both
 * paths go through search, which trims the text and does nothing when it is empty.
 */
package com.amazon.mshop.sentry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.mshop.sentry.api.SearchEntryViewService;
import com.amazon.mshopsearch.api.SearchService;
import com.amazon.mshopsearch.search.SearchServiceImpl;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Registered for SearchEntryViewService: the search entry shows over the page as a search field
 * holding the intent's query (selected when the intent asks); searching a non-empty keyword runs
 * the keyword search.
 */
public class SearchEntryViewServiceImpl implements SearchEntryViewService {

    @Override
    public void showSearchEntry(Activity activity, Intent searchIntent, NavigationOrigin origin) {
        final EditText field = new EditText(activity);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setHint(ResourcesUtils.getMarketplaceSpecificString("com.amazon.mShop.android.lib:string/search"));
        // A null intent or a missing extra leaves the field empty and skips the selection check.
        final String query = searchIntent == null ? null : searchIntent.getStringExtra(SearchManager.QUERY);
        if (query != null) {
            field.setText(query);
            // With the whole query selected, the first keystroke replaces it.
            if (searchIntent.getBooleanExtra(SearchServiceImpl.EXTRA_SELECT_INITIAL_QUERY, false)) {
                field.selectAll();
            }
        }
        // A positive button click closes an AlertDialog on its own, so this handler only runs the
        // search.
        final AlertDialog entry = new AlertDialog.Builder(activity)
                .setView(field)
                .setPositiveButton(android.R.string.search_go, (dialog, which) -> search(activity, field))
                .create();
        // The keyboard's search key doesn't close the dialog, so this listener dismisses it before
        // searching. Returning true marks the action as handled; any other action returns false
        // and gets the default handling.
        field.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            entry.dismiss();
            search(activity, field);
            return true;
        });
        entry.show();
    }

    private static void search(Activity activity, EditText field) {
        // Trimming first means "  shoes " searches for "shoes", and text made only of spaces runs
        // no search.
        final String keyword = field.getText().toString().trim();
        if (!keyword.isEmpty()) {
            ShopKitProvider.getService(SearchService.class).search(activity, keyword);
        }
    }
}
