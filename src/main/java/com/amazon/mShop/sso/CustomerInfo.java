package com.amazon.mShop.sso;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.platform.AndroidPlatform;

/**
 * The signed-in customer's details (name, prime, business, email, given name), fetched from the sign-in service into
 * {@link User}.
 */
public final class CustomerInfo {

    static final String ATTRIBUTE_NAME = "name";
    static final String ATTRIBUTE_PRIME = "is_prime";
    static final String ATTRIBUTE_BUSINESS = "is_business";
    static final String ATTRIBUTE_EMAIL = "email";
    static final String ATTRIBUTE_GIVEN_NAME = "given_name";

    private CustomerInfo() {
    }

    /** Answer of a refresh. */
    public interface Callback {
        void onSuccess();

        void onError();
    }

    /**
     * Fetches the details of the account signed in to the sign-in service and makes them the
     * current user; with no account signed in the user is signed out and the callback gets an
     * error.
     */
    public static void refresh(final Callback callback) {
        final Context context = AndroidPlatform.getInstance().getApplicationContext();
        final String account = new MAPAccountManager(context).getAccount();
        if (account == null) {
            User.setUser(null);
            callback.onError();
            return;
        }
        final CustomerAttributeStore attributes = new CustomerAttributeStore(context);
        final User user;
        try {
            user = new User(account, attribute(attributes, account, ATTRIBUTE_NAME),
                    Boolean.parseBoolean(attribute(attributes, account, ATTRIBUTE_PRIME)),
                    Boolean.parseBoolean(attribute(attributes, account, ATTRIBUTE_BUSINESS)),
                    attribute(attributes, account, ATTRIBUTE_EMAIL), attribute(attributes, account, ATTRIBUTE_GIVEN_NAME));
        } catch (final IllegalStateException e) {
            callback.onError();
            return;
        }
        User.setUser(user);
        callback.onSuccess();
    }

    private static String attribute(final CustomerAttributeStore attributes, final String account, final String key) {
        try {
            final Bundle value = attributes.getAttribute(account, key, null).get();
            return value == null ? null : value.getString(CustomerAttributeStore.KEY_VALUE);
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
