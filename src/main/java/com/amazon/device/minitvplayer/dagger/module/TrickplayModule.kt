/*
 * Binds the trickplay interfaces to their default implementations, so Dagger supplies the default
 * classes wherever the interfaces are injected; the module is abstract because @Binds methods only
 * declare the mapping and have no body.
 */
package com.amazon.device.minitvplayer.dagger.module

import com.amazon.device.minitvplayer.trickplay.DashManifestHandler
import com.amazon.device.minitvplayer.trickplay.FileDownloadManager
import com.amazon.device.minitvplayer.trickplay.TrickplayManager
import com.amazon.device.minitvplayer.trickplay.impl.DefaultDashManifestHandler
import com.amazon.device.minitvplayer.trickplay.impl.DefaultFileDownloadManager
import com.amazon.device.minitvplayer.trickplay.impl.DefaultTrickplayManager

import dagger.Binds
import dagger.Module

@Module
abstract class TrickplayModule {

    @Binds
    abstract fun bindsDashManifestHandler(
        dashManifestHandler: DefaultDashManifestHandler
    ): DashManifestHandler

    @Binds
    abstract fun bindsFileDownloadManager(
        fileDownloadManager: DefaultFileDownloadManager
    ): FileDownloadManager

    /**
     * Despite its name, this binding maps TrickplayManager to DefaultTrickplayManager.
     */
    @Binds
    abstract fun bindsSpriteManager(
        trickplayManager: DefaultTrickplayManager
    ): TrickplayManager
}
