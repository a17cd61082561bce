package com.amazon.mShop.model.auth;

/**
 * Told when the signed-in user changes.
 */
public interface UserListener {
    void userSignedIn(User user);

    void userSignedOut();

    void userUpdated(User user);
}
