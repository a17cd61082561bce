/*
 * Supplies the help-page opener the Lens screens call. It adds the help node as the nodeId query
 * parameter, plus ref_ when a ref marker is given, to a fixed help URL. It then pushes a web page
 * for that URL on the current navigation stack. The two-argument form calls the three-argument
 * form with a null marker. Each call to getModesHelpPageInterfaceImpl returns a new opener object,
 * and the opener holds no state.
 */
package com.amazon.vsearch.lens.mshop.utils;

import android.content.Context;
import android.net.Uri;

import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.vsearch.lens.mshop.mshopinterface.MShopDependencyWrapper;

/**
 * Opens the help pages of the scanners: the store's help page for the given help node.
 */
public class MShopDependencyWrapperImpl implements MShopDependencyWrapper {
    static final String HELP_PAGE_URL = "https://www.amazon.in/gp/help/customer/display.html";

    @Override
    public ModesHelpPageInterface getModesHelpPageInterfaceImpl() {
        return new ModesHelpPageInterface() {
            @Override
            public void openModesHelpPage(Context context, String helpParam) {
                openModesHelpPage(context, helpParam, null);
            }

            @Override
            public void openModesHelpPage(Context context, String helpParam, String refMarker) {
                // appendQueryParameter encodes the value, so a node id containing spaces or
                // ampersands stays a single parameter.
                Uri.Builder url = Uri.parse(HELP_PAGE_URL).buildUpon().appendQueryParameter("nodeId", helpParam);
                if (refMarker != null) {
                    url.appendQueryParameter("ref_", refMarker);
                }
                ShopKitProvider.getService(NavigationService.class).push(
                        new MShopWebFragmentGenerator(NavigationParameters.get(url.build().toString())),
                        NavigationStackInfo.CURRENT, new NavigationOrigin(MShopDependencyWrapperImpl.class), null);
            }
        };
    }
}
