package com.amazon.device.minitvplayer.viewmanagers;

import com.amazon.device.minitvplayer.utils.AppUtils;

import dagger.MembersInjector;

public final class ViewManager_MembersInjector implements MembersInjector<ViewManager> {

    public static void injectAppUtils(ViewManager instance, AppUtils appUtils) {
        // Writes the field directly, so appUtils must stay non-private.
        instance.appUtils = appUtils;
    }
}
