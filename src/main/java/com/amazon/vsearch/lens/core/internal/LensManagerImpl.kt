/*
 * Implements the public LensManager API and also acts as the provider of internals for the search
 * builders. Each obtain*Builder call passes this instance, so those builders reach the camera,
 * network, storage, executors and context through one object. The thread pools and secure storage
 * are created when the instance is constructed. The network and camera managers are created lazily
 * on first access. Every camera preview overload reconfigures the one shared camera manager,
 * starts its preview against a lifecycle owner and returns that manager's controller.
 */
package com.amazon.vsearch.lens.core.internal

import android.content.Context
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.amazon.vsearch.lens.api.LensManager
import com.amazon.vsearch.lens.api.camera.CameraController
import com.amazon.vsearch.lens.api.camera.CameraViewConfiguration
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchBuilder
import com.amazon.vsearch.lens.api.camerasearch.creditcard.CreditCardSearchBuilder
import com.amazon.vsearch.lens.api.config.Credentials
import com.amazon.vsearch.lens.api.config.HostInfo
import com.amazon.vsearch.lens.api.config.TrackingInfo
import com.amazon.vsearch.lens.api.imagesearch.ImageSearchBuilder
import com.amazon.vsearch.lens.api.internal.CameraManager
import com.amazon.vsearch.lens.api.internal.NetworkManager
import com.amazon.vsearch.lens.camera.CameraManagerBuilder
import com.amazon.vsearch.lens.core.internal.search.LensInternalsProvider
import com.amazon.vsearch.lens.core.internal.search.camera.CameraSearchBuilderImpl
import com.amazon.vsearch.lens.core.internal.search.camera.CameraSearchInternalsProvider
import com.amazon.vsearch.lens.core.internal.search.camera.creditcard.CreditCardSearchBuilderImpl
import com.amazon.vsearch.lens.core.internal.search.image.ImageSearchBuilderImpl
import com.amazon.vsearch.lens.network.internal.NetworkManagerBuilder
import com.amazon.vsearch.lens.utils.logWarning
import com.amazon.vsearch.lens.utils.SecureImageStorage

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

import okhttp3.Interceptor

internal class LensManagerImpl(
    private val context: Context,
    private val originalLifeCycleOwner: LifecycleOwner?,
    private val cameraConfig: CameraViewConfiguration?,
    private val callbackExecutor: Executor,
    private val requestInterceptor: Interceptor?,
    private val trackingInfo: TrackingInfo,
    private val credentials: Credentials?,
    private val hostInfo: HostInfo?,
    private val networkCallTimeout: Long

) : LensManager, LensInternalsProvider, CameraSearchInternalsProvider {
    /**
     * The first call creates the camera manager through its lazy delegate.
     */
    override fun provideCameraManager(): CameraManager = cameraManager

    override fun provideSecureStorage(): SecureImageStorage = secureImageStorage

    /**
     * The first call builds the network manager and throws IllegalArgumentException if credentials
     * or hostInfo were not supplied.
     */
    override fun provideNetworkManager(): NetworkManager = networkManager

    override fun provideCallbackExecutor(): Executor = callbackExecutor

    override fun provideBackgroundExecutor(): ExecutorService = backgroundExecutor

    override fun provideContext(): Context = context


    /**
     * Logs any exception that escapes a pool thread as a warning, tagged with the thread's string
     * form. Because it is set per thread, it handles those exceptions instead of the default
     * handler.
     */
    private val uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t: Thread, e: Throwable ->
        logWarning("$t errored", e)
    }

    /**
     * Used by both executors below, so every thread they create carries the logging handler.
     */
    private val threadFactory = ThreadFactory { runnable ->
        Thread(runnable).apply {
            // Inside apply, a bare uncaughtExceptionHandler would refer to the Thread's own
            // property. The qualifier selects this class's field instead.
            uncaughtExceptionHandler = this@LensManagerImpl.uncaughtExceptionHandler
        }
    }
    /**
     * Creates threads on demand and reuses idle ones. Search code reaches it through
     * provideBackgroundExecutor.
     */
    private val backgroundExecutor = Executors.newCachedThreadPool(threadFactory)

    /**
     * A single thread, given to the network manager as its callback executor. Network callbacks
     * therefore run one at a time in submission order, apart from the caller-supplied
     * callbackExecutor.
     */
    private val networkExecutorService: ExecutorService = Executors.newSingleThreadExecutor(threadFactory)

    /**
     * Fetched once at construction. provideSecureStorage and obtainImageSecureStorage both return
     * this same instance.
     */
    private val secureImageStorage = SecureImageStorage.getInstance(context)

    //region create NetworkManager
    private val networkManager: NetworkManager by lazy {
        createNetworkManager()
    }

    private fun createNetworkManager(): NetworkManager {
        // Credentials are checked before hostInfo, so when both are missing the error message
        // names the credentials.
        val credentials = requireNotNull(credentials) {
            "Credentials are required to make visual search backend calls"
        }

        val hostInfo = requireNotNull(hostInfo) {
            "HostInfo is required to make visual search backend calls"
        }

        return NetworkManagerBuilder()
            .callbackExecutor(networkExecutorService)
            .context(context)
            .defaultNetworkTimeout(networkCallTimeout)
            .credentials(credentials)
            .requestInterceptor(requestInterceptor)
            .hostInfo(hostInfo)
            .trackingInfo(trackingInfo)
            .build()
    }
    //endregion

    //region create CameraManager
    private val cameraManager: CameraManager by lazy {
        // Falls back to a default configuration when none was given. Each preview overload
        // replaces the configuration anyway through updateConfig.
        CameraManagerBuilder()
            .context(context)
            .withConfig(cameraConfig ?: CameraViewConfiguration())
            .build()
    }
    //endregion

    //region show camera preview on view , start and stop
    override fun showCameraPreviewOn(view: ViewGroup, config: CameraViewConfiguration): CameraController {
        // Throws IllegalStateException unless bindToLifecycle was called on the builder. Only this
        // overload and the previewStarted overload without an owner argument depend on that stored
        // owner.
        val lifecycleOwner = checkNotNull(originalLifeCycleOwner)
        cameraManager.updateConfig(config)
        cameraManager.startPreview(previewView = view, lifecycleOwner = lifecycleOwner)
        return cameraManager.cameraController
    }

    override fun showCameraPreviewOn(
        view: ViewGroup,
        config: CameraViewConfiguration,
        lifecycleOwner: LifecycleOwner
    ): CameraController {
        cameraManager.updateConfig(config)
        cameraManager.startPreview(previewView = view, lifecycleOwner = lifecycleOwner)
        return cameraManager.cameraController
    }

    override fun showCameraPreviewOn(
        view: ViewGroup,
        config: CameraViewConfiguration,
        previewStarted: () -> Unit
    ): CameraController {
        val lifecycleOwner = checkNotNull(originalLifeCycleOwner)
        cameraManager.updateConfig(config)
        // The start callback is attached to the controller before startPreview is called, so it is
        // already registered when the preview begins.
        val cameraController = cameraManager.cameraController.apply {
            setOnCameraStarted(previewStarted)
        }
        cameraManager.startPreview(previewView = view, lifecycleOwner = lifecycleOwner)
        return cameraController
    }

    override fun showCameraPreviewOn(
        view: ViewGroup,
        config: CameraViewConfiguration,
        lifecycleOwner: LifecycleOwner,
        previewStarted: () -> Unit
    ): CameraController {
        cameraManager.updateConfig(config)
        val cameraController = cameraManager.cameraController.apply {
            setOnCameraStarted(previewStarted)
        }
        // Unlike the other three overloads, this one passes isCaptureMode = true. The others leave
        // it at startPreview's default.
        cameraManager.startPreview(
            previewView = view,
            isCaptureMode = true,
            lifecycleOwner = lifecycleOwner
        )
        return cameraController
    }

    /**
     * If no preview was ever shown, this call first creates the camera manager through its lazy
     * delegate, then stops it.
     */
    override fun stopCameraPreview() = cameraManager.stopPreview()
    //endregion

    //region create search builders
    override fun obtainCameraSearchBuilder(): CameraSearchBuilder = CameraSearchBuilderImpl(this)

    override fun obtainImageSearchBuilder(): ImageSearchBuilder = ImageSearchBuilderImpl(this)

    override fun obtainCreditCardSearchBuilder(): CreditCardSearchBuilder = CreditCardSearchBuilderImpl(this)
    //endregion

    override fun obtainImageSecureStorage(): SecureImageStorage = secureImageStorage

}
