package com.amazon.vsearch.lens.core.internal.search.camera.creditcard

import com.amazon.vsearch.lens.api.camerasearch.CameraSearch
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener
import com.amazon.vsearch.lens.api.camerasearch.creditcard.CreditCardSearchBuilder
import com.amazon.vsearch.lens.core.internal.search.LensInternalsProvider
import com.amazon.vsearch.lens.core.internal.search.camera.CameraSearchImpl
import com.amazon.vsearch.lens.core.internal.search.camera.CameraSearchInternalsProvider

/**
 * Card reading needs an on-device text recognizer that is not available here: the search runs the
 * camera but finds nothing until it times out.
 */
internal class CreditCardSearchBuilderImpl<T>(private val provider: T) : CreditCardSearchBuilder
        where T : LensInternalsProvider, T : CameraSearchInternalsProvider {
    private var listener: CameraSearchEventListener = object : CameraSearchEventListener {}

    override fun eventListener(listener: CameraSearchEventListener) = apply { this.listener = listener }

    override fun build(): CameraSearch =
        CameraSearchImpl(provider, provider.provideCameraManager(), emptyList(), emptyList(), 0L, listener)
}
