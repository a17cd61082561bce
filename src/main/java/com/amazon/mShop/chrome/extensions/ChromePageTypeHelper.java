package com.amazon.mShop.chrome.extensions;

import android.content.Context;

import com.amazon.mShop.rendering.FragmentController;
import com.amazon.mShop.rendering.api.ContentTypeProvider;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;

/**
 * The page type of the page a chrome screen shows: the content type its page names.
 */
public final class ChromePageTypeHelper {
    private ChromePageTypeHelper() {
    }

    /** The content type of the page shown in the screen context, or null when it names none. */
    public static String getPageTypeFromContext(Context context) {
        if (!(context instanceof ChromeExtensionManagerActivity)) {
            return null;
        }
        ChromeExtensionManager manager = ((ChromeExtensionManagerActivity) context).getChromeExtensionManager();
        FragmentController pages = manager == null ? null : manager.getExtension(FragmentController.class);
        NavigationStateChangeEvent shown = pages == null ? null : pages.getCurrentNavigationStateChangeEvent();
        Navigable page = shown == null ? null : shown.getFinalNavigationState().getLocation().getNavigable();
        return page instanceof ContentTypeProvider ? ((ContentTypeProvider) page).getContentType() : null;
    }
}
