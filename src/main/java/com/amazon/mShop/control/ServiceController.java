package com.amazon.mShop.control;

import com.amazon.mShop.customclientfields.CustomClientFields;
import com.amazon.rio.j2me.client.services.mShop.MShopService;

import java.util.Map;

/**
 * Gives the controllers the mShop service at the address of the setting
 * com.amazon.rio.serviceUrl (a system property; 127.0.0.1 by default). Each call carries the
 * CustomClientFields set for it.
 */
public final class ServiceController {

    public static final String SERVICE_URL_PROPERTY = "com.amazon.rio.serviceUrl";
    public static final String DEFAULT_SERVICE_URL = "http://127.0.0.1:18480/mshop";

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
                    return CustomClientFields.takeHeaderFields();
                }
            };
        }
        return service;
    }
}
