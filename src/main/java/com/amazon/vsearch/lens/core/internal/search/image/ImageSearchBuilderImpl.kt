/*
 * Builds and runs one-picture searches. process turns the input into a Bitmap on the background
 * executor and tries the local decoders of the local services. Otherwise it compresses the picture
 * to JPEG and sends it through the NetworkManager for the first server service. Each process call
 * takes a new run number from a shared counter. Results and errors are posted to the callback
 * executor and dropped unless their run number is still the latest, so a later process or a cancel
 * silences earlier runs.
 */
package com.amazon.vsearch.lens.core.internal.search.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.amazon.vsearch.lens.api.error.LensError
import com.amazon.vsearch.lens.api.imagesearch.ImageSearch
import com.amazon.vsearch.lens.api.imagesearch.ImageSearchBuilder
import com.amazon.vsearch.lens.api.imagesearch.ImageSearchInput
import com.amazon.vsearch.lens.api.result.CodeResult
import com.amazon.vsearch.lens.api.result.LensResult
import com.amazon.vsearch.lens.api.result.StylesnapSearchResult
import com.amazon.vsearch.lens.api.search.SearchServiceType
import com.amazon.vsearch.lens.core.internal.search.LensInternalsProvider
import com.amazon.vsearch.lens.core.internal.search.LocalCodeDecoder

import org.json.JSONObject

import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

internal class ImageSearchBuilderImpl(private val provider: LensInternalsProvider) : ImageSearchBuilder {
    private val services = LinkedHashSet<SearchServiceType>()
    private var resultCallback: (LensResult) -> Unit = {}
    private var errorCallback: (LensError) -> Unit = {}
    /**
     * null is passed on unchanged to NetworkManager.search.
     */
    private var timeoutInMillis: Long? = null
    private var bodyParams: Map<String, Any> = emptyMap()
    private var sessionId: String? = null

    override fun useImageSearchServices(vararg services: SearchServiceType) = apply { this.services += services }

    override fun resultCallback(callback: (LensResult) -> Unit) = apply { resultCallback = callback }

    override fun errorCallback(callback: (LensError) -> Unit) = apply { errorCallback = callback }

    override fun timeout(timeoutInMillis: Long) = apply { this.timeoutInMillis = timeoutInMillis }

    override fun additionalBodyParams(params: Map<String, Any>) = apply { bodyParams = params }

    override fun useSessionID(sessionId: String) = apply { this.sessionId = sessionId }

    /**
     * Without useSessionID each built search gets a random UUID, kept for all its process calls.
     */
    override fun build(): ImageSearch =
        ImageSearchImpl(provider, services.toList(), resultCallback, errorCallback, timeoutInMillis, bodyParams,
            sessionId ?: UUID.randomUUID().toString())
}

/**
 * Decodes the picture with the local decoders of its services; when none finds a code, sends it to
 * the visual-search server for the first server service. A cancelled run reports nothing.
 */
internal class ImageSearchImpl(
    private val provider: LensInternalsProvider,
    private val services: List<SearchServiceType>,
    private val resultCallback: (LensResult) -> Unit,
    private val errorCallback: (LensError) -> Unit,
    private val timeoutInMillis: Long?,
    private val bodyParams: Map<String, Any>,
    private val sessionId: String
) : ImageSearch {
    private val generation = AtomicInteger()

    override fun process(input: ImageSearchInput) {
        // The run number is taken on the calling thread before the work is queued, so a cancel
        // right after process already silences this run.
        val run = generation.incrementAndGet()
        provider.provideBackgroundExecutor().execute {
            try {
                search(input, run)
            } catch (e: Exception) {
                // Any exception while reading or decoding, e.g. an unopenable URL or a roi outside
                // the bitmap, becomes an INVALID_INPUT error.
                deliverError(run, LensError(LensError.INVALID_INPUT, e.toString(), e))
            }
        }
    }

    override fun cancel() {
        // Bumping the counter makes every pending delivery fail its run check; queued work still
        // runs, and only its callbacks are dropped.
        generation.incrementAndGet()
    }

    override val sessionID: String
        get() = sessionId

    private fun search(input: ImageSearchInput, run: Int) {
        val bitmap: Bitmap = when (input) {
            is ImageSearchInput.Bitmap -> Bitmap.createBitmap(input.bitmap, input.roi.left, input.roi.top, input.roi.width, input.roi.height)
            is ImageSearchInput.Bytes -> BitmapFactory.decodeByteArray(input.bytes, 0, input.bytes.size)
            is ImageSearchInput.URL -> provider.provideContext().contentResolver.openInputStream(Uri.parse(input.url))
                .use { BitmapFactory.decodeStream(it) }
        } ?: return deliverError(run, LensError(LensError.INVALID_INPUT, "picture cannot be read"))
        val local = services.filter { it.isLocal }
        if (local.isNotEmpty()) {
            LocalCodeDecoder.decode(LocalCodeDecoder.luma(bitmap), bitmap.width, bitmap.height, local)?.let {
                return deliver(run) { resultCallback(it) }
            }
        }
        // Only the first server service in builder order is used; e.g. STYLESNAP then VSEARCH
        // sends only a STYLESNAP request. With no server service, NO_RESULT is reported.
        val server = services.firstOrNull { !it.isLocal }
            ?: return deliverError(run, LensError(LensError.NO_RESULT, "no code found"))
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
        provider.provideNetworkManager().search(server, jpeg, sessionId, bodyParams, timeoutInMillis) { body, error ->
            if (body != null && server == SearchServiceType.STYLESNAP) {
                // A body that does not parse, or has no such key, gives an empty key, and the
                // result is still delivered.
                val key = runCatching { JSONObject(body).optString("decryptionKey") }.getOrDefault("")
                deliver(run) { resultCallback(StylesnapSearchResult(body, key)) }
            } else if (body != null) {
                deliver(run) { resultCallback(CodeResult(body, server)) }
            } else {
                deliverError(run, LensError(LensError.NETWORK, error?.toString(), error))
            }
        }
    }

    private fun deliverError(run: Int, error: LensError) = deliver(run) { errorCallback(error) }

    /**
     * The run check happens on the callback executor at delivery time, so a cancel or new process
     * issued before then drops this callback.
     */
    private fun deliver(run: Int, block: () -> Unit) {
        provider.provideCallbackExecutor().execute {
            if (run == generation.get()) block()
        }
    }
}
