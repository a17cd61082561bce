package com.amazon.mShop.control;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.mShop.customclientfields.CustomClientFields;
import com.amazon.mShop.platform.Platform;
import com.amazon.rio.j2me.client.services.mShop.MShopService;

import java.util.Map;

/**
 * Gives the controllers the mShop service at the address of the setting
 * com.amazon.rio.serviceUrl (a system property; 127.0.0.1 by default). Each call carries the
 * CustomClientFields set for it, and the app's version name, by which the service tells whether an
 * upgrade is due.
 */
public final class ServiceController {

    public static final String SERVICE_URL_PROPERTY = "com.amazon.rio.serviceUrl";
    public static final String DEFAULT_SERVICE_URL = "http://127.0.0.1:18480/mshop";
    public static final String CLIENT_VERSION_HEADER = "X-Client-Version";

    private static MShopService service;
    private static String serviceUrl;

    private ServiceController() {
    }

    public static synchronized MShopService getMShopService() {
        final String url = System.getProperty(SERVICE_URL_PROPERTY, DEFAULT_SERVICE_URL);
        if (service == null || !url.equals(serviceUrl)) {
            serviceUrl = url;
            service = new MShopService(url) {
                @Override
                protected Map<String, String> getHeaderFields() {
                    final Map<String, String> fields = CustomClientFields.takeHeaderFields();
                    final String version = getVersionName();
                    if (version != null) {
                        fields.put(CLIENT_VERSION_HEADER, version);
                    }
                    return fields;
                }
            };
        }
        return service;
    }

    private static String getVersionName() {
        final Context context = (Context) Platform.Factory.getInstance().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
