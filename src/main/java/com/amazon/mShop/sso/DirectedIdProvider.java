package com.amazon.mShop.sso;

import android.content.Context;

import com.amazon.mShop.model.auth.User;

/**
 * The directed id of the signed-in customer.
 */
public final class DirectedIdProvider {
    private DirectedIdProvider() {
    }

    /** The signed-in customer's directed id, or null when nobody is signed in. */
    public static String getCachedDirectedId(Context context) {
        User user = User.getUser();
        return user == null ? null : user.getDirectedId();
    }
}
