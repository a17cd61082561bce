/*
 * Holds one static MiniTVPlayerGeneralComponent, so every caller shares its cached LogUtil,
 * AppUtils, DeviceUtils and AdLoaderUtils.
 */
package com.amazon.device.minitvplayer.dagger.providers;

import com.amazon.device.minitvplayer.dagger.components.DaggerMiniTVPlayerGeneralComponent;
import com.amazon.device.minitvplayer.dagger.components.MiniTVPlayerGeneralComponent;

public final class MiniTVPlayerGeneralComponentProvider {
    private static MiniTVPlayerGeneralComponent miniTVPlayerGeneralComponent;

    private MiniTVPlayerGeneralComponentProvider() {
    }

    public static void createAppComponent() {
        // The null check means only the first call builds a component, and later calls change
        // nothing.
        if (miniTVPlayerGeneralComponent == null) {
            miniTVPlayerGeneralComponent = DaggerMiniTVPlayerGeneralComponent.builder().build();
        }
    }

    public static MiniTVPlayerGeneralComponent getMiniTVPlayerGeneralComponent() {
        // Because create runs first, this getter never returns null, even if createAppComponent
        // was never called.
        createAppComponent();
        return miniTVPlayerGeneralComponent;
    }


}
