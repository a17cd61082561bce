/*
 * Contract of the Lens SDK's entry object. showCameraPreviewOn attaches a camera preview to a
 * ViewGroup and returns the CameraController for it. Its overloads add an optional LifecycleOwner
 * and a callback for when the preview starts, and stopCameraPreview ends the preview. The obtain
 * methods hand out builders for camera, image and card searches, plus the secure image storage.
 */
package com.amazon.vsearch.lens.api

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.amazon.vsearch.lens.api.camera.CameraController
import com.amazon.vsearch.lens.api.camera.CameraViewConfiguration
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchBuilder
import com.amazon.vsearch.lens.api.camerasearch.creditcard.CreditCardSearchBuilder
import com.amazon.vsearch.lens.api.imagesearch.ImageSearchBuilder
import com.amazon.vsearch.lens.utils.SecureImageStorage

/**
 * Entry point of the Lens SDK: camera preview and the camera, image and card searches.
 */
interface LensManager {
    fun showCameraPreviewOn(view: ViewGroup, config: CameraViewConfiguration): CameraController

    fun showCameraPreviewOn(view: ViewGroup, config: CameraViewConfiguration, lifecycleOwner: LifecycleOwner): CameraController

    fun showCameraPreviewOn(view: ViewGroup, config: CameraViewConfiguration, previewStarted: () -> Unit): CameraController

    fun showCameraPreviewOn(
        view: ViewGroup,
        config: CameraViewConfiguration,
        lifecycleOwner: LifecycleOwner,
        previewStarted: () -> Unit
    ): CameraController

    fun stopCameraPreview()

    fun obtainCameraSearchBuilder(): CameraSearchBuilder

    fun obtainImageSearchBuilder(): ImageSearchBuilder

    fun obtainCreditCardSearchBuilder(): CreditCardSearchBuilder

    fun obtainImageSecureStorage(): SecureImageStorage
}
