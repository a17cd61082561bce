/*
 * Collects the settings for a LensManager through chained setters and then builds a
 * LensManagerImpl from them. Each setter stores its value and returns the same builder, so calls
 * can come in any order, and a repeated call keeps the last value. Only the context is checked in
 * build(). A missing context throws IllegalArgumentException there. An unset callback executor
 * becomes a MainThreadExecutor, and unset tracking info becomes a default TrackingInfo. The
 * lifecycle owner, credentials, host info and interceptor are passed on as null when unset.
 */
package com.amazon.vsearch.lens.core

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.amazon.vsearch.lens.api.LensManager
import com.amazon.vsearch.lens.api.camera.CameraViewConfiguration
import com.amazon.vsearch.lens.api.config.Credentials
import com.amazon.vsearch.lens.api.config.HostInfo
import com.amazon.vsearch.lens.api.config.TrackingInfo
import com.amazon.vsearch.lens.core.internal.LensManagerImpl
import com.amazon.vsearch.lens.core.internal.MainThreadExecutor

import java.util.concurrent.Executor

import okhttp3.Interceptor

class LensManagerBuilder {

    //region Parameters to build LensManager
    private var originalLifeCycleOwner: LifecycleOwner? = null
    /**
     * Required: build() fails with "context cannot be null" if this was never set.
     */
    private var context: Context? = null
    /**
     * Credentials and hostInfo are not checked at build time. LensManagerImpl requires both only
     * when it first creates its network manager, so a missing value shows up on the first backend
     * call rather than here.
     */
    private var credentials: Credentials? = null
    private var hostInfo: HostInfo? = null

    /**
     * Falls back to [MainThreadExecutor] when not set.
     */
    private var callbackExecutor: Executor? = null

    /**
     * Starts as a fresh default configuration, so build() never passes null even though the
     * LensManagerImpl parameter allows it.
     */
    private var cameraConfig = CameraViewConfiguration()

    /**
     * This overrides the network timeout for all network requests made by the LensManager. Default is 10000ms.
     */
    private var timeoutInMillis = 10 * 1000L

    /**
     * Left null unless set, and handed on unchanged to the network manager builder.
     */
    private var requestInterceptor: Interceptor? = null

    /**
     * Falls back to a default [TrackingInfo] when not set.
     */
    private var trackingInfo: TrackingInfo? = null
    //endregion

    fun context(context: Context): LensManagerBuilder = this.apply { this.context = context }

    /**
     * Required if using [LensManager.showCameraPreviewOn] to show camera preview
     * and bind it to fragment/activity lifecycle.
     */
    fun bindToLifecycle(owner: LifecycleOwner): LensManagerBuilder =
        this.apply { this.originalLifeCycleOwner = owner }

    fun credentials(credentials: Credentials): LensManagerBuilder = this.apply { this.credentials = credentials }

    fun cameraConfig(cameraConfig: CameraViewConfiguration): LensManagerBuilder =
        this.apply { this.cameraConfig = cameraConfig }

    fun hostInfo(hostInfo: HostInfo): LensManagerBuilder = this.apply { this.hostInfo = hostInfo }

    /**
     * The value is not range-checked. For example, networkTimeout(5000) reaches LensManagerImpl as
     * networkCallTimeout = 5000 and is then passed to defaultNetworkTimeout.
     */
    fun networkTimeout(timeoutInMillis: Long): LensManagerBuilder = this.apply {
        this.timeoutInMillis = timeoutInMillis
    }

    fun callbackExecutor(executor: Executor): LensManagerBuilder = this.apply {
        this.callbackExecutor = executor
    }

    fun requestInterceptor(requestInterceptor: Interceptor): LensManagerBuilder = this.apply {
        this.requestInterceptor = requestInterceptor
    }

    fun trackingInfo(info: TrackingInfo): LensManagerBuilder = this.apply {
        this.trackingInfo = info
    }

    /**
     * Each call creates a new LensManagerImpl with its own thread pools. The builder keeps its
     * state, so calling build() twice gives two independent managers with the same settings.
     */
    fun build(): LensManager =
        LensManagerImpl(
            requireNotNull(context) { "context cannot be null" },
            originalLifeCycleOwner,
            cameraConfig,
            callbackExecutor ?: MainThreadExecutor(),
            requestInterceptor,
            trackingInfo ?: TrackingInfo(),
            credentials,
            hostInfo,
            timeoutInMillis
        )
}
