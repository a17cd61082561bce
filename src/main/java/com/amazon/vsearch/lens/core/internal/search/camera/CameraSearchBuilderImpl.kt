/*
 * Builds and runs live camera searches. The builder collects services, frame processors, timeout,
 * listener and lifecycle owner. build passes them to a CameraSearchImpl and registers it as an
 * observer of the owner's lifecycle. While started, the search takes each frame from the
 * CameraManager, checks the timeout, reports dark scenes and tries the local decoders. When no
 * code is found, it passes the frame to the processors that are processing. All listener events go
 * through the callback executor; processors are initialized in the constructor, started and
 * stopped with the search, and destroyed on ON_DESTROY.
 */
package com.amazon.vsearch.lens.core.internal.search.camera

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.amazon.vsearch.lens.api.camera.FrameMetadata
import com.amazon.vsearch.lens.api.camerasearch.CameraSearch
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchBuilder
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener
import com.amazon.vsearch.lens.api.camerasearch.FrameProcessor
import com.amazon.vsearch.lens.api.camerasearch.FrameProcessorEventListener
import com.amazon.vsearch.lens.api.error.LensError
import com.amazon.vsearch.lens.api.internal.CameraManager
import com.amazon.vsearch.lens.api.result.LensResult
import com.amazon.vsearch.lens.api.search.SearchServiceType
import com.amazon.vsearch.lens.core.internal.search.LensInternalsProvider
import com.amazon.vsearch.lens.core.internal.search.LocalCodeDecoder
import com.amazon.vsearch.lens.utils.logWarning

import java.util.UUID

/** Gives camera searches the camera. */
interface CameraSearchInternalsProvider {
    fun provideCameraManager(): CameraManager
}

internal class CameraSearchBuilderImpl<T>(private val provider: T) : CameraSearchBuilder
        where T : LensInternalsProvider, T : CameraSearchInternalsProvider {
    private val services = LinkedHashSet<SearchServiceType>()
    private val processors = ArrayList<FrameProcessor>()
    private var owner: LifecycleOwner? = null
    // 0 means no timeout; onFrame checks only positive values.
    private var timeoutInMillis = 0L
    private var listener: CameraSearchEventListener = object : CameraSearchEventListener {}
    private var bodyParams: Map<String, Any> = emptyMap()

    // A set, so repeated types collapse while the order of first addition is kept.
    override fun useSearchServices(vararg services: SearchServiceType) = apply { this.services += services }

    override fun bindToLifecycle(owner: LifecycleOwner) = apply { this.owner = owner }

    override fun timeout(timeoutInMillis: Long) = apply { this.timeoutInMillis = timeoutInMillis }

    override fun eventListener(listener: CameraSearchEventListener) = apply { this.listener = listener }

    override fun shouldShowInterestPoints(show: Boolean) = this

    override fun useAdditionalFrameProcessor(processor: FrameProcessor) = apply { processors += processor }

    override fun additionalBodyParams(params: Map<String, Any>) = apply { bodyParams = params }

    // The lists are copied, so later builder calls do not change a built search; processors are
    // destroyed only when a bound owner reaches ON_DESTROY.
    override fun build(): CameraSearch =
        CameraSearchImpl(provider, provider.provideCameraManager(), services.toList(), processors.toList(), timeoutInMillis, listener)
            .also { search -> owner?.lifecycle?.addObserver(search) }
}

/**
 * While started, decodes each camera frame with the local decoders of its services and hands it to
 * the extra frame processors; reports the first code found, dark scenes and the timeout.
 */
internal class CameraSearchImpl(
    private val provider: LensInternalsProvider,
    private val cameraManager: CameraManager,
    private val services: List<SearchServiceType>,
    private val processors: List<FrameProcessor>,
    private val timeoutInMillis: Long,
    listener: CameraSearchEventListener
) : CameraSearch, LifecycleEventObserver {
    private val callbackExecutor = provider.provideCallbackExecutor()
    @Volatile private var running = false
    /**
     * Volatile because the frame thread reads it while start may replace it; every start makes a
     * new ID.
     */
    @Volatile private var sessionId = UUID.randomUUID().toString()
    private var startedAt = 0L
    private var lastDarkSceneAt = 0L

    /** Delivers every event on the callback executor. */
    private val events = object : CameraSearchEventListener {
        override fun onFinalResult(lensResult: LensResult) = post { listener.onFinalResult(lensResult) }
        override fun onIntermediateResult(lensResult: LensResult) = post { listener.onIntermediateResult(lensResult) }
        override fun onCameraSearchFailWithError(lensError: LensError) = post { listener.onCameraSearchFailWithError(lensError) }
        override fun onCameraSearchFailWithTimeOut() = post { listener.onCameraSearchFailWithTimeOut() }
        override fun onCameraSearchCancelled(lensError: LensError) = post { listener.onCameraSearchCancelled(lensError) }
        override fun onCameraSearchReceiveDarkScene() = post { listener.onCameraSearchReceiveDarkScene() }
        override fun onCameraSearchReceiveBoringScene() = post { listener.onCameraSearchReceiveBoringScene() }
        override fun onCameraSearchDetectIntent(intent: String) = post { listener.onCameraSearchDetectIntent(intent) }
        override fun onCameraSearchDecodeItem(mode: String, sessionId: String?) = post { listener.onCameraSearchDecodeItem(mode, sessionId) }
    }

    /**
     * One stored instance, so the add in start and the remove in stop refer to the same listener.
     */
    private val frameListener: (ByteArray, FrameMetadata) -> Unit = { bytes, metadata -> onFrame(bytes, metadata) }

    init {
        val processorEvents = object : FrameProcessorEventListener {
            override fun onFrameProcessorError(error: LensError) = events.onCameraSearchFailWithError(error)
        }
        processors.forEach {
            // Processors get the wrapped events, so their events also arrive on the callback
            // executor; their errors become onCameraSearchFailWithError.
            it.initialize(events, provider.provideBackgroundExecutor(), callbackExecutor, processorEvents)
        }
    }

    private fun post(block: () -> Unit) = callbackExecutor.execute(block)

    override fun start() {
        // A second start while running does nothing, keeping the session ID and the timeout's
        // start time.
        if (running) return
        sessionId = UUID.randomUUID().toString()
        startedAt = System.currentTimeMillis()
        running = true
        processors.forEach { it.start() }
        cameraManager.addFrameListener(frameListener)
    }

    override fun stop() {
        // Once running is cleared, frames that are still dispatched return at once in onFrame.
        running = false
        cameraManager.removeFrameListener(frameListener)
        processors.forEach { it.stop() }
    }

    override val sessionID: String
        get() = sessionId

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY acts; ON_PAUSE and ON_STOP do not stop the search.
        if (event != Lifecycle.Event.ON_DESTROY) return
        stop()
        processors.forEach { it.destroy() }
    }

    private fun onFrame(bytes: ByteArray, metadata: FrameMetadata) {
        if (!running) return
        val now = System.currentTimeMillis()
        // The timeout is checked only when a frame arrives; e.g. with 5000 ms, a frame 5001 ms
        // after start stops the search, reports the timeout and is not decoded.
        if (timeoutInMillis > 0 && now - startedAt > timeoutInMillis) {
            stop()
            events.onCameraSearchFailWithTimeOut()
            return
        }
        val pixels = metadata.width * metadata.height
        // A frame is dark when its sampled mean luma is under 40, and darkness is reported at most
        // once a second; e.g. after a report at 10000 ms, dark frames at 10400 and 11200 ms report
        // only the second. Dark frames are still decoded.
        if (LocalCodeDecoder.meanLuma(bytes, pixels) < DARK_SCENE_LUMA && now - lastDarkSceneAt > DARK_SCENE_INTERVAL_MS) {
            lastDarkSceneAt = now
            events.onCameraSearchReceiveDarkScene()
        }
        try {
            LocalCodeDecoder.decode(bytes, metadata.width, metadata.height, services)?.let {
                // Stopping before reporting makes a code reported once; the decode item event
                // carries the service name, such as QRCODE.
                stop()
                events.onCameraSearchDecodeItem(it.getResponsibleSearchServiceType().name, sessionId)
                events.onFinalResult(it)
                return
            }
        } catch (e: RuntimeException) {
            logWarning("local decode failed", e)
        }
        // Processors get the whole frame with no region; those not processing skip it.
        processors.filter { it.isProcessing() }.forEach { it.process(bytes, metadata, null) }
    }

    companion object {
        private const val DARK_SCENE_LUMA = 40
        private const val DARK_SCENE_INTERVAL_MS = 1000L
    }
}
