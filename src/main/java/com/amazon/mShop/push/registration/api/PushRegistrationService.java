package com.amazon.mShop.push.registration.api;

/**
 * Service (registered as com.amazon.mShop.push.registration.api.PushRegistrationService) of the
 * push registration state.
 */
public interface PushRegistrationService {

    boolean areNotificationsEnabled();
}
