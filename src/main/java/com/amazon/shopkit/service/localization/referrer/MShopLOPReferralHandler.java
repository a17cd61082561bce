package com.amazon.shopkit.service.localization.referrer;

/**
 * Service of the language-of-preference referral: a marketplace/language a referral link asked for
 * and the app has yet to offer.
 */
public interface MShopLOPReferralHandler {

    /** Drops the pending referral: the customer went on with sign-in or registration instead. */
    void featureCleanUp();
}
