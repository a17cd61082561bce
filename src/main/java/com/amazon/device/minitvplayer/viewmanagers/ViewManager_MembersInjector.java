/*
 * Sets the appUtils field of a ViewManager from a provider; the constructor's inject call fills
 * the field this way, and each injectMembers call asks the provider for an instance.
 */
package com.amazon.device.minitvplayer.viewmanagers;

import com.amazon.device.minitvplayer.utils.AppUtils;

import dagger.MembersInjector;

public final class ViewManager_MembersInjector implements MembersInjector<ViewManager> {
    private final javax.inject.Provider<AppUtils> appUtilsProvider;

    public ViewManager_MembersInjector(javax.inject.Provider<AppUtils> appUtilsProvider) {
        this.appUtilsProvider = appUtilsProvider;
    }

    @Override
    public void injectMembers(ViewManager instance) {
        injectAppUtils(instance, appUtilsProvider.get());
    }

    public static void injectAppUtils(ViewManager instance, AppUtils appUtils) {
        instance.appUtils = appUtils;
    }
}
