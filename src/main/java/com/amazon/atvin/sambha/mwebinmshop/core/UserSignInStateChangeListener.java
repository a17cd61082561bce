/*
 * Callback contract that reports whether a user finished or cancelled sign-in.
 */
package com.amazon.atvin.sambha.mwebinmshop.core;

public interface UserSignInStateChangeListener {
    public void userSuccessfullySignedIn();
    public void userCancelledSignIn();
}
