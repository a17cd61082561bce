/*
 * Static helpers for the bottom search bar: whether it applies to a page, plus its keyword, hint
 * and listening text. Page checks inspect a Navigable: a web fragment by its target URL, any other
 * content-type provider by its content type, each matched by substring against a fixed hide list.
 * Services are fetched from ShopKitProvider on each call, and SavX settings take precedence for
 * keyword and hint when available. It also reads a keep-search-bar flag from overlay event JSON
 * and fetches the bottom search bar controller from a chrome extension manager activity.
 */
package com.amazon.mShop.chrome.bottomSearchBar;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mShop.android.lib.R;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.chrome.actionbar.ActionBarUtils;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManager;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManagerActivity;
import com.amazon.mShop.chrome.extensions.StandardChromeExtension;
import com.amazon.mShop.chrome.savx.SavXUtils;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.rendering.api.ContentTypeProvider;
import com.amazon.mShop.savX.service.SavXSearchBarService;
import com.amazon.mShop.searchscope.api.SearchScopeService;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mshopsearch.api.CategoryMetadataMigration;
import com.amazon.mshopsearch.api.ScopedSearch;
import com.amazon.mshopsearch.api.SearchService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BottomSearchBarUtil {

    private BottomSearchBarUtil () {
    }

    public static final String TAG = BottomSearchBarUtil.class.getSimpleName();
    public static final String ME_PAGE_CONTENT_TYPE = "dashboard_tab";
    /**
     * Entries are matched as substrings, not exact values, so a URL containing "/finds" anywhere
     * or a content type such as "x_dashboard_tab" also hides the bar.
     */
    public static final List<String> hideList = Arrays.asList(ME_PAGE_CONTENT_TYPE,
                                                               "searchEntry",
                                                               "/finds",
                                                               "/founditonamazon");
    public static final String APP_OVERLAYS_API_KEEP_SEARCH_BAR = "keepSearchBar";

    /**
     * Only one of targetUrl or contentType is ever filled, depending on the Navigable's type; both
     * stay empty for other types, a null navigable or a web fragment without a target URI, which
     * gives false.
     */
    public static boolean isBottomSearchBarHiddenForPage(final Navigable navigable) {
        String contentType = "";
        String targetUrl = "";
        if (navigable instanceof MShopWebFragmentGenerator) {
            final MShopWebFragmentGenerator generator = (MShopWebFragmentGenerator) navigable;
            Uri targetUri = null;
            if (generator.getNavigationParameters() != null &&
                (targetUri = generator.getNavigationParameters().getTargetUri()) != null) {
                targetUrl = targetUri.toString();
            }
        } else if (navigable instanceof ContentTypeProvider) {
            contentType = ((ContentTypeProvider) navigable).getContentType();
        }
        // Example: a target URL ending in "/founditonamazon?ref=x" matches the fourth entry and
        // returns true; content type "dashboard_tab" matches the first.
        for (final String hi : hideList) {
            if (StringUtils.isNotEmpty(targetUrl) && targetUrl.contains(hi)) {
                return true;
            }
            if (StringUtils.isNotEmpty(contentType) && contentType.contains(hi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The upper border is hidden only when the bottom search bar feature is on and the current
     * page does not hide the bar.
     */
    public static boolean shouldHideBottomTabsUpperBorder(final Navigable nav_panel) {
        return ShopKitProvider.getService(BottomSearchBarService.class).isBottomSearchBarEnabled() &&
               !isBottomSearchBarHiddenForPage(nav_panel);
    }

    public static String getSearchKeyword() {
        String keyword = "";
        SavXSearchBarService savXSearchBarService = ShopKitProvider.getServiceOrNull(SavXSearchBarService.class);
        // The previous search term is shown when SavX is absent or reports the keyword as visible;
        // otherwise the empty string is returned.
        if (savXSearchBarService == null ||
            savXSearchBarService.isSearchBarKeywordVisible((Context) Platform.Factory.getInstance().getApplicationContext())) {
            keyword = ShopKitProvider.getService(SearchService.class).getPreviousSearchTerm();
        }
        return keyword;
    }

    /**
     * Precedence: a non-null SavX hint wins, then a "search in department" string formatted with
     * the current category name, then the marketplace-specific generic search string.
     */
    public static String getHintForSearchView() {
        String searchBarHint = SavXUtils.getSavXSearchBarHint();
        if (searchBarHint != null) {
            return searchBarHint;
        }

        Context context = (Context) Platform.Factory.getInstance().getApplicationContext();

        SearchScopeService searchScopeService = ShopKitProvider.getService(SearchScopeService.class);
        String meProgram = searchScopeService.getCurrentCategoryName();
        if (!TextUtils.isEmpty(meProgram)) {
            return context.getResources().getString(R.string.rs_search_in_department, meProgram);
        } else {
            return ResourcesUtils.getMarketplaceSpecificString("com.amazon.mShop.android.lib:string/search");
        }
    }

    /**
     * Register the Context with ScopedSearch information in the current fragment.
     *
     * @param scopedSearch
     */
    public static void registerScopedSearchMetadataToContext(ScopedSearch scopedSearch) {
        // Get the category metadata in ScopedSearch
        Object categoryMetadata = ActionBarUtils.getCategoryMetadataFromScopedSearch(scopedSearch);
        // The metadata lookup runs before the null check, but registration happens only for a
        // non-null ScopedSearch whose metadata is a CategoryMetadataMigration; the fourth argument
        // is always passed as an empty string.
        if (scopedSearch != null && categoryMetadata instanceof CategoryMetadataMigration) {
            CategoryMetadataMigration currentCategoryMetadataMigration = (CategoryMetadataMigration) categoryMetadata;
            ShopKitProvider.getService(SearchScopeService.class).registerToContext(currentCategoryMetadataMigration.searchAlias,
                                                                                   currentCategoryMetadataMigration.title,
                                                                                   currentCategoryMetadataMigration.searchUrl, "");
        }
    }

    public static boolean getSearchBarVisibilityFromAppOverlayMashEvent(String appOverlaysEventDetails) {
        try {
            if (StringUtils.isEmpty(appOverlaysEventDetails)) {
                return false;
            }
            JSONObject appoverlaysEventDetailsObj = new JSONObject(appOverlaysEventDetails);
            // getBoolean throws JSONException when the key is missing or not a boolean, so missing
            // keys and malformed JSON both fall to false; for example {"keepSearchBar":true} gives
            // true.
            return appoverlaysEventDetailsObj.getBoolean(APP_OVERLAYS_API_KEEP_SEARCH_BAR);
        } catch (JSONException e) {
            DebugUtil.Log.d(TAG, "MASH app overlay event details parsed fail " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns true only for pages whose content type contains the me-page value; any other
     * Navigable type gives false.
     */
    public static boolean shouldShowTopNavSearchBar(Navigable currentFragmentControl) {
        if (currentFragmentControl instanceof ContentTypeProvider) {
            // The instanceof check guarantees a non-null value for Optional.of, and a null content
            // type maps to an empty Optional, so the result is false.
            return Optional.of((ContentTypeProvider)currentFragmentControl)
                           .map(ContentTypeProvider::getContentType)
                           .map(str -> StringUtils.isNotEmpty(str) && str.contains(ME_PAGE_CONTENT_TYPE))
                           .orElse(false);
        }
        return false;
    }

    /**
     * Empty when the context is not a ChromeExtensionManagerActivity or no default program
     * extension manager exists.
     */
    public static Optional<BottomSearchBarController> getBottomSearchBarController(Context context) {
        Optional<BottomSearchBarController> response = Optional.empty();
        if (context instanceof ChromeExtensionManagerActivity) {
            AppCXService appCXService = ShopKitProvider.getService(AppCXService.class);
            ChromeExtensionManager chromeExtensionManager =
                appCXService.getMigrationHelper().getDefaultProgramChromeExtensionManager(
                    (ChromeExtensionManagerActivity) context);
            if (chromeExtensionManager == null) {
                return response;
            }
            // The extension is cast directly to BottomSearchBarController, so the registered
            // extension for this key must be of that type.
            BottomSearchBarController bottomSearchBarController = (BottomSearchBarController)chromeExtensionManager
                .getExtension(StandardChromeExtension.BOTTOM_SEARCH_BAR_CONTROLLER);
            response = Optional.of(bottomSearchBarController);
        }
        return response;
    }

    public static String getSearchBarListeningHint() {
        // The resource name is built by concatenation and resolved per marketplace at call time.
        return ResourcesUtils.getMarketplaceSpecificString("com.amazon.mShop.chrome:string/" +
                                                           "search_bar_listening_hint");
    }
}
