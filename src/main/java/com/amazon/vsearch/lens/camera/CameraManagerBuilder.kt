/*
 * Builds the CameraX-backed CameraManager and implements it around one CameraXWrapper.
 * startPreview stops any earlier preview, places a new PreviewView in a ConstraintLayout inside
 * the caller's view and launches the camera there. stopPreview unbinds the camera and removes that
 * layout. Each frame the wrapper delivers becomes a FrameMetadata and goes to every registered
 * frame listener. The camera-started callback set through cameraController runs after the
 * configured zoom is applied.
 */
package com.amazon.vsearch.lens.camera

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

import com.amazon.vsearch.lens.api.camera.CameraController
import com.amazon.vsearch.lens.api.camera.CameraViewConfiguration
import com.amazon.vsearch.lens.api.camera.FrameMetadata
import com.amazon.vsearch.lens.api.internal.CameraManager
import com.amazon.vsearch.lens.camera.internal.camerax.CameraXWrapper

import java.util.concurrent.CopyOnWriteArrayList

class CameraManagerBuilder {
    private var context: Context? = null
    private var config = CameraViewConfiguration()

    fun context(context: Context): CameraManagerBuilder = apply { this.context = context }

    fun withConfig(config: CameraViewConfiguration): CameraManagerBuilder = apply { this.config = config }

    /**
     * Throws IllegalArgumentException when context was never set; without withConfig a default
     * CameraViewConfiguration is used.
     */
    fun build(): CameraManager = CameraXCameraManager(requireNotNull(context) { "context cannot be null" }, config)
}

/**
 * Shows the CameraX preview inside the given view and hands every frame to its listeners.
 */
internal class CameraXCameraManager(private val context: Context, private var config: CameraViewConfiguration) :
    CameraManager {
    private val wrapper = CameraXWrapper(context)
    /**
     * Copy-on-write, so the dispatch loop in init works on a snapshot; adding or removing a
     * listener during a frame does not change who gets that frame.
     */
    private val listeners = CopyOnWriteArrayList<(ByteArray, FrameMetadata) -> Unit>()
    private var host: ViewGroup? = null
    private var container: ViewGroup? = null
    /**
     * Read at the moment the camera starts, so a callback set after startPreview still runs if the
     * camera has not started yet.
     */
    private var started: (() -> Unit)? = null

    override val cameraController: CameraController = object : CameraController {
        override fun setOnCameraStarted(cameraStarted: () -> Unit) {
            started = cameraStarted
        }

        override fun turnFlashON() = wrapper.turnFlashON()

        override fun turnFlashOFF() = wrapper.turnFlashOFF()

        override fun getZoomLevel(): Float? = wrapper.getZoomLevel()?.zoomRatio

        override fun zoom(zoomLevel: Float) = wrapper.setCameraZoomRatio(zoomLevel)

        override fun focus() = wrapper.cameraAutoFocusDefault()

        override fun focusAtPoint(xPercentage: Int, yPercentage: Int) =
            wrapper.cameraAutoFocusAtPoint(xPercentage.toFloat(), yPercentage.toFloat())

        override fun captureImage(): Bitmap? = wrapper.captureImage()

        override fun getDeviceOrientation(): Int = wrapper.deviceOrientation

        // Falls back to 1.0 while the wrapper has no zoom state; getZoomLevel above returns null
        // in that case instead.
        override fun getZoomRatio(): Float = wrapper.getZoomLevel()?.zoomRatio ?: 1.0f

        override fun setZoomRatio(zoomRatio: Float) = wrapper.setCameraZoomRatio(zoomRatio)

        override fun getMinZoomRatio(): Float = wrapper.getZoomLevel()?.minZoomRatio ?: 1.0f

        override fun getMaxZoomRatio(): Float = wrapper.getZoomLevel()?.maxZoomRatio ?: 1.0f
    }

    init {
        wrapper.subscribeForFrameReceiving { bytes, width, height, format, rotation ->
            val metadata = FrameMetadata(width, height, format, rotation)
            listeners.forEach { it(bytes, metadata) }
        }
    }

    override fun updateConfig(config: CameraViewConfiguration) {
        this.config = config
    }

    override fun startPreview(previewView: ViewGroup, isCaptureMode: Boolean, lifecycleOwner: LifecycleOwner) {
        stopPreview()
        val metrics = context.resources.displayMetrics
        // A view that is not yet laid out reports 0, so the screen size is used; e.g. an
        // unmeasured view on a 1080x2340 screen launches at 1080x2340.
        val width = if (previewView.width > 0) previewView.width else metrics.widthPixels
        val height = if (previewView.height > 0) previewView.height else metrics.heightPixels
        val layout = ConstraintLayout(context)
        val preview = PreviewView(context)
        layout.addView(preview)
        previewView.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        host = previewView
        container = layout
        wrapper.setOnCameraStarted {
            // Only ratios above 1 are applied, so a zoomLevel of 1 or less leaves the camera's own
            // zoom; config is read when the camera starts, so an earlier updateConfig still
            // counts.
            config.zoomLevel.takeIf { it > 1f }?.let { wrapper.setCameraZoomRatio(it) }
            started?.invoke()
        }
        wrapper.launch(preview, width, height, config.supportPreviewRotation, lifecycleOwner)
    }

    override fun stopPreview() {
        wrapper.unBindAll()
        // Removes only the layout this manager added, leaving the host's other children.
        container?.let { host?.removeView(it) }
        container = null
        host = null
    }

    override fun addFrameListener(listener: (ByteArray, FrameMetadata) -> Unit) {
        // addIfAbsent keeps a listener from being called twice per frame; removal needs the same
        // function instance.
        listeners.addIfAbsent(listener)
    }

    override fun removeFrameListener(listener: (ByteArray, FrameMetadata) -> Unit) {
        listeners.remove(listener)
    }
}
