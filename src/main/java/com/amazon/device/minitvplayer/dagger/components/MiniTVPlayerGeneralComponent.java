/*
 * Declares the Dagger component, using TrickplayModule, that exposes logging, misc and device
 * utilities and injects fields into existing MiniTVExoPlayer and ViewManager objects. @Singleton
 * scopes cached bindings to one component instance.
 */
package com.amazon.device.minitvplayer.dagger.components;

import com.amazon.device.minitvplayer.dagger.module.TrickplayModule;
import com.amazon.device.minitvplayer.players.exo.MiniTVExoPlayer;
import com.amazon.device.minitvplayer.utils.DeviceUtils;
import com.amazon.device.minitvplayer.utils.LogUtil;
import com.amazon.device.minitvplayer.utils.MiscUtils;
import com.amazon.device.minitvplayer.viewmanagers.ViewManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {TrickplayModule.class}
)

public interface MiniTVPlayerGeneralComponent {

    LogUtil getLogUtil();

    MiscUtils getMiscUtils();

    DeviceUtils getDeviceUtils();

    void inject(MiniTVExoPlayer exoPlayerTrickplayView);

    void inject(ViewManager exoPlayerTrickplayView);
}
