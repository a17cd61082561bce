/*
 * Value object for one marketplace's visual-search account: username, application, secret and
 * server URL, each set once and exposed by getters. MarketplaceData builds one per domain and one
 * as the default.
 */
package com.amazon.vsearch.config;

/**
 * Visual-search account and server of one marketplace.
 */
public class SecretData {
    private final String username;
    private final String application;
    private final String secret;
    private final String serverURL;

    public SecretData(String username, String application, String secret, String serverURL) {
        this.username = username;
        this.application = application;
        this.secret = secret;
        this.serverURL = serverURL;
    }

    public String getUsername() {
        return username;
    }

    public String getApplication() {
        return application;
    }

    public String getSecret() {
        return secret;
    }

    public String getServerURL() {
        return serverURL;
    }
}
