package com.amazon.mShop.business.autoauthentication;

/**
 * Answer of the sign-in service's bootstrap SSO: the account offered by another app of the device
 * with its one-time SSO bundle, or no account.
 */
public interface BootstrapSSOCallback extends com.amazon.identity.auth.device.api.BootstrapSSOCallback {
}
