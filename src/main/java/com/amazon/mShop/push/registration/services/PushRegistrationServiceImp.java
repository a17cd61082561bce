/*
 * Answers the registration service's one question by reading the OS switch for the app's
 * notifications through NotificationSystemSettingsFetcherForOreo.
 */
package com.amazon.mShop.push.registration.services;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.push.registration.api.PushRegistrationService;
import com.amazon.mShop.push.registration.tracking.NotificationSystemSettingsFetcherForOreo;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The registered {@link PushRegistrationService}: reads the OS notification setting.
 */
public class PushRegistrationServiceImp implements PushRegistrationService {

    @Override
    public boolean areNotificationsEnabled() {
        // A new fetcher is made per call, so the answer is read from the current setting with
        // nothing cached.
        return NotificationSystemSettingsFetcherForOreo.createWithContext(ShopKitProvider.getService(ContextService.class).getAppContext())
                .areNotificationsEnabled();
    }
}
