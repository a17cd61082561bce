package com.amazon.mShop.model.auth;

import com.amazon.rio.j2me.client.services.mShop.Date;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The signed-in customer, or null when nobody is signed in. Setting the user tells every listener.
 */
public class User {
    private static volatile User sUser;
    private static final Set<UserListener> sListeners = new CopyOnWriteArraySet<>();

    private final String mDirectedId;
    private final String mFullName;
    private final boolean mPrime;
    private final boolean mBusiness;
    private final String mEmail;
    private final String mGivenName;

    public User(String directedId, String fullName, boolean prime, boolean business) {
        this(directedId, fullName, prime, business, null, null);
    }

    public User(String directedId, String fullName, boolean prime, boolean business, String email, String givenName) {
        mDirectedId = directedId;
        mFullName = fullName;
        mPrime = prime;
        mBusiness = business;
        mEmail = email;
        mGivenName = givenName;
    }

    public static User getUser() {
        return sUser;
    }

    /**
     * Makes user the signed-in user (null signs out) and tells the listeners: signed in, updated
     * (same account, new details) or signed out.
     */
    public static void setUser(User user) {
        User previous = sUser;
        sUser = user;
        for (UserListener listener : sListeners) {
            if (user == null) {
                if (previous != null) {
                    listener.userSignedOut();
                }
            } else if (previous != null && previous.mDirectedId.equals(user.mDirectedId)) {
                listener.userUpdated(user);
            } else {
                listener.userSignedIn(user);
            }
        }
    }

    public static void addUserListener(UserListener listener) {
        sListeners.add(listener);
    }

    public static void removeUserListener(UserListener listener) {
        sListeners.remove(listener);
    }

    public String getDirectedId() {
        return mDirectedId;
    }

    public String getFullName() {
        return mFullName;
    }

    public boolean isPrime() {
        return mPrime;
    }

    public boolean isBusiness() {
        return mBusiness;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getGivenName() {
        return mGivenName;
    }

    /*
     * The sign-in service reports no one-click, pantry, birth date, prime eligibility, smile or
     * charity details of the customer: unknown, these read as not set.
     */

    public boolean isOneClick() {
        return false;
    }

    public boolean isPantryEligible() {
        return false;
    }

    public Date getDob() {
        return null;
    }

    public boolean isPrimeEligible() {
        return false;
    }

    public String getPrimeFunnelUrl() {
        return null;
    }

    public boolean isSmile() {
        return false;
    }

    public String getCharity() {
        return null;
    }
}
