package com.amazon.mShop.cachemanager.model.common;

/**
 * Who calls the cache: the client's id, the page's url (for calls from a web page) and the app's
 * package name (for calls from native code).
 */
public class CallerIdentity {
    private final String clientId;
    private final String url;
    private final String packageName;

    public CallerIdentity(final String clientId, final String url, final String packageName) {
        this.clientId = clientId;
        this.url = url;
        this.packageName = packageName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }
}
