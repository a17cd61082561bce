package com.amazon.mShop.bottomTabs;

import androidx.annotation.Keep;

import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.model.auth.UserListener;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Registered user listener of the chrome: passes sign-in, sign-out and account updates on to the
 * skin service, whose skin depends on the customer (business customers get the business skin).
 */
@Keep
public class ChromeUserEventCoordinator implements UserListener {

    @Override
    public void userSignedIn(User user) {
        UserListener skin = skinListener();
        if (skin != null) {
            skin.userSignedIn(user);
        }
    }

    @Override
    public void userSignedOut() {
        UserListener skin = skinListener();
        if (skin != null) {
            skin.userSignedOut();
        }
    }

    @Override
    public void userUpdated(User user) {
        UserListener skin = skinListener();
        if (skin != null) {
            skin.userUpdated(user);
        }
    }

    private static UserListener skinListener() {
        SkinConfigService service = ShopKitProvider.getServiceOrNull(SkinConfigService.class);
        return service instanceof UserListener ? (UserListener) service : null;
    }
}
