package com.amazon.mShop.model.auth;

import com.amazon.mShop.control.GenericSubscriber;

/**
 * A subscriber whose calls are made for the signed-in user.
 */
public interface UserSubscriber extends GenericSubscriber {

    /**
     * Told how a sign-in asked for on the user's behalf ended.
     */
    interface Callback {

        void userSuccessfullySignedIn();

        void userCancelledSignIn();
    }
}
