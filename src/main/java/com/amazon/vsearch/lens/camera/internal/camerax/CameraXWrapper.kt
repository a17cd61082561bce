/*
 * Wraps CameraX to show a back- or front-camera preview in a PreviewView and hand each analysis
 * frame to one subscriber as an NV21 byte array. launch stores the view size, creates the
 * single-thread analysis executor and starts the orientation listener before asking for the camera
 * provider asynchronously. When the provider is ready on the main thread, bindCameraUseCases
 * builds the preview and analysis use cases, binds them to the lifecycle owner and fills camera,
 * and only then does the started callback fire. Zoom, torch and focus calls do nothing until
 * camera is set. unBindAll stops the listener, the executor and every bound use case.
 */
package com.amazon.vsearch.lens.camera.internal.camerax

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.SensorManager
import android.media.Image
import android.os.Build
import android.os.Handler
import android.util.Log
import android.util.Size
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.WindowManager

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.ZoomState
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import com.amazon.vsearch.lens.utils.logDebug
import com.amazon.vsearch.lens.utils.logWarning

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

/**
 * Holds the camera state shared by the main thread and the analysis thread; camera stays null
 * until binding succeeds, and isPreviewValid reports exactly that.
 */
internal class CameraXWrapper(private val context: Context) {
    private var camera: Camera? = null
    private var preview: Preview? = null
    private var cameraStarted: (() -> Unit)? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraExecutor: ExecutorService? = null
    /**
     * Written on the analysis thread from the latest frame's size; getPreviewSize throws until the
     * first frame with a positive size arrives.
     */
    private var cameraPreviewSize: Size? = null
    /**
     * Receives data, width, height, format and deviceOrientation, in that order, once per
     * converted frame.
     */
    private var frameListener: ((ByteArray, Int, Int, Int, Int) -> Unit)? = null
    /**
     * Holds the last orientation mapped by orientationEventListener and is sent with every frame.
     */
    var deviceOrientation: Int = 0
        private set
    private var previewView: PreviewView? = null
    private var cameraViewWidth: Int = 0
    private var cameraViewHeight: Int = 0
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    private var supportPreviewRotation = false

    /**
     * The executor must exist before setUpCamera, because the analyzer is only attached when
     * cameraExecutor is non-null at binding time. The view first gets the requested size, which
     * also becomes the preview resolution target.
     */
    fun launch(
        previewView: PreviewView,
        cameraViewWidth: Int,
        cameraViewHeight: Int,
        supportPreviewRotation: Boolean,
        lifecycleOwner: LifecycleOwner
    ) {
        this.cameraViewHeight = cameraViewHeight
        this.cameraViewWidth = cameraViewWidth
        this.supportPreviewRotation = supportPreviewRotation

        this.previewView = previewView

        this.previewView?.layoutParams = ConstraintLayout.LayoutParams(this.cameraViewWidth, this.cameraViewHeight)

        cameraExecutor = Executors.newSingleThreadExecutor()

        setUpCamera(previewView, lifecycleOwner)
        orientationEventListener.enable()

        // The listener captures the launch parameter, so later changes to the field do not affect
        // it.
        previewView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->

            if (supportPreviewRotation) {
                // post defers the measurement until the current layout pass has finished, so
                // previewView.width and height are read after layout.
                previewView.post {
                    // Pairs are destructured as (height, width), matching the order each branch
                    // builds them in.
                    val (height, width) =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds.let {
                                it.height() to it.width()
                            }
                        } else {
                            @Suppress("DEPRECATION")
                            context.resources.displayMetrics.let {
                                it.heightPixels to it.widthPixels
                            }
                        }

                    // Resize only when the view's dimensions differ from the window's
                    if (previewView.width != width || previewView.height != height) {
                        logDebug("CameraX preview view resized")
                        previewView.layoutParams =
                            ConstraintLayout.LayoutParams(width, height)
                    }
                }
            }
        }
    }

    /**
     * Maps the sensor angle into four 90-degree bands: 0 to 44 and 315 to 360 give 90, 45 to 134
     * give 180, 135 to 224 give 270, and 225 to 314 give 0. The unknown value of -1 falls through
     * to the else branch and is stored as is.
     */
    private val orientationEventListener: OrientationEventListener =
        object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                deviceOrientation = when (orientation) {
                    in 0..44, in 315..360 -> {
                        90
                    }

                    in 45..134 -> {
                        180
                    }

                    in 135..224 -> {
                        270
                    }

                    in 225..314 -> {
                        0
                    }

                    else -> {
                        OrientationEventListener.ORIENTATION_UNKNOWN
                    }
                }
            }
        }

    /**
     * Clearing preview and shutting down the executor means launch must run again, creating a new
     * executor, before frames can flow.
     */
    fun unBindAll() {
        preview = null
        orientationEventListener.disable()
        cameraExecutor?.shutdown()
        cameraProvider?.unbindAll()
    }

    private fun setUpCamera(cameraPreview: PreviewView, owner: LifecycleOwner) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor, so lensFacing, binding and the cameraStarted
        // callback all happen on the main thread.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // The back camera wins when both exist. If neither is reported, the back selector is
            // still used.
            lensFacing = when {
                hasBackCamera() -> CameraSelector.DEFAULT_BACK_CAMERA
                hasFrontCamera() -> CameraSelector.DEFAULT_FRONT_CAMERA
                else -> CameraSelector.DEFAULT_BACK_CAMERA
            }
            bindCameraUseCases(cameraPreview, owner)
            cameraStarted?.invoke()
        }, getMainExecutor(context))
    }

    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * Context.mainExecutor requires API level 28 or higher.
     */
    private fun getMainExecutor(context: Context): Executor {
        return context.mainExecutor
    }

    private fun bindCameraUseCases(cameraPreview: PreviewView, owner: LifecycleOwner) {
        val provider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        // Converts the chosen default selector back into a lens-facing constant so a fresh
        // selector can be built from it. Any other value falls back to the back lens.
        val cameraFace = when (lensFacing) {
            CameraSelector.DEFAULT_BACK_CAMERA -> {
                CameraSelector.LENS_FACING_BACK
            }
            CameraSelector.DEFAULT_FRONT_CAMERA -> {
                CameraSelector.LENS_FACING_FRONT
            }
            else -> {
                CameraSelector.LENS_FACING_BACK
            }
        }

        val cameraSelector = CameraSelector.Builder().requireLensFacing(cameraFace).build()

        // Asks for the view size as the preview resolution; if no exact match exists, the closest
        // lower supported size is chosen.
        val resolutionSelector: ResolutionSelector =
            ResolutionSelector.Builder().setResolutionStrategy(
                ResolutionStrategy(
                    Size(cameraViewWidth, cameraViewHeight),
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER
                )
            ).build()

        preview = Preview.Builder().setResolutionSelector(resolutionSelector).build()

        preview?.setSurfaceProvider(cameraPreview.surfaceProvider)

        // The analyzer keeps the default YUV_420_888 output; frames are converted to NV21 below
        imageAnalyzer = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        val localCameraExecutor = cameraExecutor
        val command = imageAnalyzer
        if (localCameraExecutor != null && command != null) {
            // set the analyzer and run the analysis on a background thread
            command.setAnalyzer(localCameraExecutor) { image ->
                val data = image.image?.let { yuv420888ToNV21Converter(it) }
                // Any error from the listener is logged instead of escaping, so the close call
                // below still runs, and CameraX delivers the next frame only after close.
                try {
                    if (image.height > 0 && image.width > 0) {
                        cameraPreviewSize = Size(image.width, image.height)
                    }

                    data?.let {
                        frameListener?.invoke(
                            data,
                            image.width,
                            image.height,
                            ImageFormat.NV21, // frames are always delivered as NV21
                            deviceOrientation
                        )
                    }
                } catch (throwable: Throwable) {
                    logWarning("unhandled error processing the frame", throwable)
                }
                image.close()
            }
        }

        // Clears earlier bindings first, so calling launch again rebinds cleanly instead of adding
        // more use cases.
        provider.unbindAll()
        try {
            camera = provider.bindToLifecycle(owner, cameraSelector, preview, imageAnalyzer)

            val scaleDetector = ScaleGestureDetector(
                context,
                object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

                    override fun onScale(detector: ScaleGestureDetector): Boolean {
                        camera?.let {
                            val currentZoomRatio: Float? = it.cameraInfo.zoomState.value?.zoomRatio
                            // Pinch zoom scales the current ratio. For example, a ratio of 2.0 and
                            // a scale factor of 1.1 request 2.2. Nothing is sent while the zoom
                            // state has no value yet.
                            val newZoomRatio: Float? = currentZoomRatio?.times(detector.scaleFactor)
                            newZoomRatio?.let { value ->
                                it.cameraControl.setZoomRatio(value)
                            }
                        }
                        return true
                    }
                }
            )

            // Every touch on the preview is consumed and passed to the scale detector, so other
            // touch handling on this view never sees the events.
            cameraPreview.setOnTouchListener { view, event ->
                view.performClick()
                scaleDetector.onTouchEvent(event)
                return@setOnTouchListener true
            }
        } catch (exception: Exception) {
            Log.d(TAG, "Use case binding failed", exception)
        }
    }

    /**
     * Copies the crop area of a YUV_420_888 image into NV21: a full Y plane followed by
     * interleaved V and U bytes. For a 640x480 crop, 12 bits per pixel give 460800 bytes: 307200
     * for Y, then 153600 for the chroma pairs.
     */
    private fun yuv420888ToNV21Converter(image: Image): ByteArray {
        val cropRect = image.cropRect
        val format = image.format
        val width = cropRect.width()
        val height = cropRect.height()

        val planes = image.planes
        var data = ByteArray(width * height * ImageFormat.getBitsPerPixel(format) / 8)

        // Holds one strided source row when bytes must be picked out one by one. It is sized from
        // the Y plane's row stride.
        val rowData = ByteArray(planes[0].rowStride)

        var channelOffset = 0
        var outputStride = 1

        for (i in planes.indices) {
            when (i) {
                0 -> {
                    channelOffset = 0
                    outputStride = 1
                }
                // Plane 1 holds U, which goes to the odd slots after the Y block (w*h+1, +3, ...).
                // Plane 2 holds V, which goes to the even slots (w*h, +2, ...). Together they give
                // NV21's VU order.
                1 -> {
                    channelOffset = width * height + 1
                    outputStride = 2
                }
                2 -> {
                    channelOffset = width * height
                    outputStride = 2
                }
            }

            val buffer = planes[i].buffer
            val rowStride = planes[i].rowStride
            val pixelStride = planes[i].pixelStride

            // Chroma planes are subsampled by two in each direction, so a 640x480 crop reads
            // 320x240 samples from planes 1 and 2.
            val shift = if (i == 0) 0 else 1
            val w = width shr shift
            val h = height shr shift

            // Starts at the crop's top-left sample, with the crop origin scaled down by the same
            // shift.
            buffer.position(rowStride * (cropRect.top shr shift) + pixelStride * (cropRect.left shr shift))

            for (row in 0 until h) {
                val length: Int
                // The fast path copies a whole row in one bulk get. It applies only to the packed
                // Y plane, since chroma output always has a stride of 2.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w
                    buffer.get(data, channelOffset, length)
                    channelOffset += length
                } else {
                    // Reads only up to the last sample of the row. With pixelStride 2 and w 320,
                    // that is 639 bytes, not 640.
                    length = (w - 1) * pixelStride + 1
                    buffer.get(rowData, 0, length)
                    for (col in 0 until w) {
                        data[channelOffset] = rowData[col * pixelStride]
                        channelOffset += outputStride
                    }
                }

                // Skips the row padding, but not after the last row, where the buffer may end
                // before a full row stride.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length)
                }
            }
        }
        return data
    }

    /**
     * Takes a linear zoom value, which CameraX defines on a 0 to 1 scale, rather than a ratio.
     */
    fun setCameraZoom(zoom: Float) {
        camera?.cameraControl?.setLinearZoom(zoom)
    }

    @SuppressLint("RestrictedApi")
    fun setCameraZoomRatio(zoom: Float) {
        camera?.cameraControl?.setZoomRatio(zoom)
    }

    fun getZoomLevel(): ZoomState? {
        return camera?.cameraInfo?.zoomState?.value
    }

    fun turnFlashON() {
        camera?.cameraControl?.enableTorch(true)
    }

    fun turnFlashOFF() {
        camera?.cameraControl?.enableTorch(false)
    }

    fun cameraAutoFocusDefault() {
        val currentCamera = camera ?: return
        val cameraControl = (currentCamera).cameraControl
        cameraControl.cancelFocusAndMetering()

        // A 1x1 factory makes (0.5, 0.5) the center of the surface.
        val autoFocusPoint = SurfaceOrientedMeteringPointFactory(1.0f, 1.0f)
            .createPoint(.5f, .5f)

        FocusMeteringAction.Builder(autoFocusPoint, FocusMeteringAction.FLAG_AF)
            .apply {
                // The focus request cancels itself after MIN_TIME_TO_FOCUS, 3000 ms, so focusing
                // later returns to continuous mode.
                setAutoCancelDuration(MIN_TIME_TO_FOCUS.toLong(), TimeUnit.MILLISECONDS)
            }.build().apply {
                cameraControl.startFocusAndMetering(this)
            }
    }

    /**
     * The inputs are percentages from 0 to 100. For example, with a width of 1080 and xPercentage
     * 25, the point is at 270, a quarter of the way across. Unlike the default focus, this lock is
     * never auto-cancelled.
     */
    fun cameraAutoFocusAtPoint(xPercentage: Float, yPercentage: Float) {
        val currentCamera = camera ?: return
        val cameraControl = (currentCamera).cameraControl
        cameraControl.cancelFocusAndMetering()

        val autoFocusPoint = SurfaceOrientedMeteringPointFactory(
            cameraViewWidth.toFloat(),
            cameraViewHeight.toFloat()
        ).createPoint(
            (cameraViewWidth.times(xPercentage)).div(100.0f),
            (cameraViewHeight.times(yPercentage)).div(100.0f)
        )

        FocusMeteringAction.Builder(autoFocusPoint, FocusMeteringAction.FLAG_AF)
            .apply {
                disableAutoCancel()
            }.build().apply {
                cameraControl.startFocusAndMetering(this)
            }
    }

    fun getPreviewSize(): Size {
        return cameraPreviewSize ?: throw IllegalStateException("camera preview not started")
    }

    fun setOnCameraStarted(cameraStarted: (() -> Unit)) {
        this.cameraStarted = cameraStarted
    }

    /**
     * Returns the PreviewView's current rendered content, or null before launch or when the view
     * has nothing to show.
     */
    fun captureImage(): Bitmap? {
        return previewView?.bitmap
    }

    /**
     * Reports the back selector only when it was chosen, and reports the front selector for every
     * other value.
     */
    fun getLensFacing(): CameraSelector {
        return if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }
    }

    @Synchronized
    fun subscribeForFrameReceiving(onFrame: (ByteArray, Int, Int, Int, Int) -> Unit) {
        frameListener = onFrame
    }

    fun unSubscribeForFrameReceiving() {
        frameListener = null
    }

    fun isPreviewValid(): Boolean {
        return camera != null
    }

    private class HandlerExecutor(private val handler: Handler) : Executor {
        override fun execute(command: Runnable?) {
            if (!handler.post(checkNotNull(command))) {
                throw RejectedExecutionException("$handler is shutting down")
            }
        }
    }

    companion object {
        private const val TAG = "CameraXWrapper"
        private const val MIN_TIME_TO_FOCUS = 3000
    }
}
