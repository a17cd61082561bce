/*
 * Keeps one process-wide ExoPlayerComponent in a static field, built lazily on first request.
 */
package com.amazon.device.minitvplayer.dagger.providers;

import com.amazon.device.minitvplayer.dagger.components.DaggerExoPlayerComponent;
import com.amazon.device.minitvplayer.dagger.components.ExoPlayerComponent;

public final class ExoPlayerComponentProvider {
    private static ExoPlayerComponent exoPlayerComponent;

    private ExoPlayerComponentProvider() {
    }

    public static void createAppComponent() {
        // Builds only while the field is null, so repeated calls keep the first component.
        if (exoPlayerComponent == null) {
            exoPlayerComponent = DaggerExoPlayerComponent.builder().build();
        }
    }

    public static ExoPlayerComponent getExoPlayerComponent() {
        createAppComponent();
        return exoPlayerComponent;
    }


}
