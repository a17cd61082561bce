package com.amazon.vsearch.lens.api.camerasearch

import androidx.lifecycle.LifecycleOwner

import com.amazon.vsearch.lens.api.camera.FrameMetadata
import com.amazon.vsearch.lens.api.config.NormalizedRegionOfInterest
import com.amazon.vsearch.lens.api.error.LensError
import com.amazon.vsearch.lens.api.result.LensResult
import com.amazon.vsearch.lens.api.search.SearchServiceType

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Searches the frames of the camera preview; started and stopped by its owner.
 */
interface CameraSearch {
    fun start()

    fun stop()

    val sessionID: String
}

interface CameraSearchBuilder {
    fun useSearchServices(vararg services: SearchServiceType): CameraSearchBuilder

    fun bindToLifecycle(owner: LifecycleOwner): CameraSearchBuilder

    fun timeout(timeoutInMillis: Long): CameraSearchBuilder

    fun eventListener(listener: CameraSearchEventListener): CameraSearchBuilder

    fun shouldShowInterestPoints(show: Boolean): CameraSearchBuilder

    fun useAdditionalFrameProcessor(processor: FrameProcessor): CameraSearchBuilder

    fun additionalBodyParams(params: Map<String, Any>): CameraSearchBuilder

    fun build(): CameraSearch
}

/**
 * Events of a camera search, delivered on the callback executor.
 */
interface CameraSearchEventListener {
    fun onIntermediateResult(lensResult: LensResult) {}

    fun onFinalResult(lensResult: LensResult) {}

    fun onCameraSearchDetectIntent(intent: String) {}

    fun onCameraSearchFailWithError(lensError: LensError) {}

    fun onCameraSearchFailWithTimeOut() {}

    fun onCameraSearchCancelled(lensError: LensError) {}

    fun onCameraSearchReceiveDarkScene() {}

    fun onCameraSearchReceiveBoringScene() {}

    /** A code of the given kind (e.g. "BARCODE") was read in the search session. */
    fun onCameraSearchDecodeItem(mode: String, sessionId: String?) {}
}

/**
 * A camera screen or mode that zooms the camera with a pinch.
 */
interface LensCameraZoomProvider {
    fun isZoomEnabled(): Boolean

    fun onZoomBegin() {}

    fun onZoomEnd() {}

    fun onScaleFactorChanged(scaleFactor: Float) {}
}

interface FrameProcessorEventListener {
    fun onFrameProcessorError(error: LensError) {}
}

/**
 * An extra consumer of the camera frames of a search, added with useAdditionalFrameProcessor.
 */
interface FrameProcessor {
    fun isProcessing(): Boolean

    fun initialize(
        cameraSearchEventListener: CameraSearchEventListener,
        executorService: ExecutorService,
        executor: Executor,
        frameProcessorEventListener: FrameProcessorEventListener
    )

    fun start()

    fun stop()

    fun destroy()

    fun process(frameBytes: ByteArray, frameMetadata: FrameMetadata, roi: NormalizedRegionOfInterest?)
}
