/*
 * Defines the public API of a one-picture search. The builder collects services, callbacks,
 * timeout, extra body parameters and a session ID, then builds an ImageSearch that accepts one of
 * three input kinds.
 */
package com.amazon.vsearch.lens.api.imagesearch

import com.amazon.vsearch.lens.api.config.ROI
import com.amazon.vsearch.lens.api.error.LensError
import com.amazon.vsearch.lens.api.result.LensResult
import com.amazon.vsearch.lens.api.search.SearchServiceType

/** Searches one picture; the result or error callback is called once per process call. */
interface ImageSearch {
    fun process(input: ImageSearchInput)

    fun cancel()

    val sessionID: String
}

interface ImageSearchBuilder {
    fun useImageSearchServices(vararg services: SearchServiceType): ImageSearchBuilder

    fun resultCallback(callback: (LensResult) -> Unit): ImageSearchBuilder

    fun errorCallback(callback: (LensError) -> Unit): ImageSearchBuilder

    fun timeout(timeoutInMillis: Long): ImageSearchBuilder

    fun additionalBodyParams(params: Map<String, Any>): ImageSearchBuilder

    fun useSessionID(sessionId: String): ImageSearchBuilder

    fun build(): ImageSearch
}

sealed class ImageSearchInput {
    /**
     * ImageSearchImpl searches only the roi part of the bitmap; a region that reaches outside the
     * bitmap ends as an INVALID_INPUT error.
     */
    class Bitmap(val bitmap: android.graphics.Bitmap, val roi: ROI) : ImageSearchInput()

    class Bytes(val bytes: ByteArray) : ImageSearchInput()

    class URL(val url: String, val isLocal: Boolean) : ImageSearchInput()
}
