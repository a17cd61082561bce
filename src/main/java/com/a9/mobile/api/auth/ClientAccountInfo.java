package com.a9.mobile.api.auth;

/**
 * The visual-search account of the app: user name, application name and secret.
 */
public class ClientAccountInfo {
    private final String username;
    private final String application;
    private final String secret;

    public ClientAccountInfo(String username, String application, String secret) {
        this.username = username;
        this.application = application;
        this.secret = secret;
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
}
