package com.amazon.mShop.startup;

import android.app.Application;

import androidx.annotation.Keep;

import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.model.auth.UserListener;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.extension.core.AppStartListener;

/**
 * App-start listener: registers the listeners of extension point
 * com.amazon.mShop.android.user-listener with the user model, so they hear sign-in, sign-out and
 * account updates. A listener whose class is not built is skipped.
 */
@Keep
public class UserListeners implements AppStartListener {
    static final String USER_LISTENER_POINT = "com.amazon.mShop.android.user-listener";

    @Override
    public void onAppStarting(Application application) {
        for (UserListener listener : new ExecutableFactory<>(USER_LISTENER_POINT, "class", UserListener.class)
                .getExecutables(RegistryFactory.getRegistry())) {
            User.addUserListener(listener);
        }
    }
}
