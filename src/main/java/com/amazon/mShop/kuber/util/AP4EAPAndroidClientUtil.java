package com.amazon.mShop.kuber.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.mShop.web.MShopWebViewClient;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mshopap4androidclientlibrary.cached.utils.AP4CachedViewUtils;
import com.amazon.mshopap4androidclientlibrary.cached.webView.AP4CachedWebViewClient;
import com.amazon.mshopap4androidclientlibrary.client.AP4EAPAndroidClient;
import com.amazon.mshopap4androidclientlibrary.model.EapParams;
import com.amazon.mshopap4androidclientlibrary.model.Ingress;
import com.amazon.mshopap4androidclientlibrary.model.Locale;
import com.amazon.mshopap4androidclientlibrary.model.Stage;
import com.amazon.mshopap4androidclientlibrary.model.TransactionType;
import com.amazon.mshopap4androidclientlibrary.model.UseCase;

import org.apache.cordova.CordovaInterface;

/**
 * Opens the payment UI (EAP) for an intent through the AP4 client library.
 */
public final class AP4EAPAndroidClientUtil {
    private static final Stage STAGE = Stage.PROD;
    private static final String ASSETS_PATH_PREFIX = "/apay/money-transfer/assets/";

    private AP4EAPAndroidClientUtil() {
    }

    /**
     * Web view client that serves the bundled EAP assets on the EAP host.
     */
    public static MShopWebViewClient getEapWebViewClient(CordovaInterface cordova, MASHWebView webView, Context context) {
        return new AP4CachedWebViewClient(AP4CachedViewUtils.getDomainUrl(STAGE), ASSETS_PATH_PREFIX, cordova, webView, context);
    }

    /**
     * EAP URL for a pay intent: the intent's data is the client context; the merchant identifier,
     * when given, is added to the URL.
     */
    public static Uri getEapRedirectionUrl(Context context, String stitchingId, Intent intent, Ingress ingress,
            String sourceApp, String merchantIdentifier) {
        final EapParams params = EapParams.builder()
                .useCase(ingress == Ingress.DEEP_INTENT ? UseCase.DEEP_INTENT : UseCase.INTENT)
                .ingress(ingress)
                .transactionType(TransactionType.PAY)
                .stitchingId(stitchingId)
                .clientContext(intent.getDataString())
                .build();
        final Uri url = Uri.parse(new AP4EAPAndroidClient().getEapRedirectUrl(params, STAGE, Locale.en_IN));
        if (merchantIdentifier == null) {
            return url;
        }
        return url.buildUpon().appendQueryParameter("merchantIdentifier", merchantIdentifier).build();
    }
}
