package com.amazon.vsearch.lens.api.camera

import android.graphics.Bitmap

/**
 * Controls the camera behind a preview shown by LensManager.showCameraPreviewOn.
 */
interface CameraController {
    fun setOnCameraStarted(cameraStarted: () -> Unit)

    fun turnFlashON()

    fun turnFlashOFF()

    /** The current zoom ratio, or null before the camera is bound. */
    fun getZoomLevel(): Float?

    /** Sets the zoom ratio. */
    fun zoom(zoomLevel: Float)

    fun focus()

    /** Focuses at a point given in percent (0..100) of the preview's width and height. */
    fun focusAtPoint(xPercentage: Int, yPercentage: Int)

    fun captureImage(): Bitmap?

    fun getDeviceOrientation(): Int

    /** The zoom ratio now; 1 before the camera is bound. */
    fun getZoomRatio(): Float

    fun setZoomRatio(zoomRatio: Float)

    fun getMinZoomRatio(): Float

    fun getMaxZoomRatio(): Float
}

/**
 * Preview settings; zoomLevel is the zoom ratio the preview starts with.
 */
class CameraViewConfiguration {
    var zoomLevel: Float = 1.0f
    var supportPreviewRotation: Boolean = false
}

/**
 * Size and orientation of a camera frame (NV21).
 */
class FrameMetadata(val width: Int, val height: Int, val format: Int, val rotation: Int)
