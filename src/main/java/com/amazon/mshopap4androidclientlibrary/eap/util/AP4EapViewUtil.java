package com.amazon.mshopap4androidclientlibrary.eap.util;

import android.content.Context;
import android.net.Uri;

import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.util.WebUtils;

/**
 * Opens intercepted payment-UI (EAP) pages in the app's web view.
 */
public final class AP4EapViewUtil {
    /**
     * Path of the EAP page bundled with the app's assets.
     */
    static final String EAP_LOCAL_ASSETS_PATH = "/apay/money-transfer/assets/ap4-eap/index.html";

    private AP4EapViewUtil() {
    }

    /**
     * Opens the bundled EAP page on the same host with the redirect's query and fragment, which
     * carry the use case and its parameters.
     */
    public static void loadEAPLocalAssetsFromRedirection(Uri uri) {
        loadUri(uri.buildUpon().path(EAP_LOCAL_ASSETS_PATH).build());
    }

    /**
     * Opens the URI as a new page load; a page load is not a navigation, so the URL
     * interception rules do not see it again.
     */
    public static void loadUri(Uri uri) {
        WebUtils.openWebview((Context) Platform.Factory.getInstance().getApplicationContext(), uri.toString());
    }
}
