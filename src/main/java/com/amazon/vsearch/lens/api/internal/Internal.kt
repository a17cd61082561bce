package com.amazon.vsearch.lens.api.internal

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.amazon.vsearch.lens.api.camera.CameraController
import com.amazon.vsearch.lens.api.camera.CameraViewConfiguration
import com.amazon.vsearch.lens.api.camera.FrameMetadata
import com.amazon.vsearch.lens.api.search.SearchServiceType

/**
 * Owns the camera: the preview on a view, its controller, and the NV21 frames it delivers.
 */
interface CameraManager {
    val cameraController: CameraController

    fun updateConfig(config: CameraViewConfiguration)

    fun startPreview(previewView: ViewGroup, isCaptureMode: Boolean = false, lifecycleOwner: LifecycleOwner)

    fun stopPreview()

    fun addFrameListener(listener: (ByteArray, FrameMetadata) -> Unit)

    fun removeFrameListener(listener: (ByteArray, FrameMetadata) -> Unit)
}

/**
 * Calls the visual-search server. The callback gets the server's JSON answer, or the error.
 */
interface NetworkManager {
    fun search(
        service: SearchServiceType,
        jpeg: ByteArray,
        sessionId: String,
        bodyParams: Map<String, Any>,
        timeoutInMillis: Long?,
        callback: (String?, Exception?) -> Unit
    )
}
