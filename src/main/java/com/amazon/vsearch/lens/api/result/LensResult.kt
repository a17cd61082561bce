package com.amazon.vsearch.lens.api.result

import com.amazon.vsearch.lens.api.search.SearchServiceType

/** What a search found: the raw content and the service that found it. */
interface LensResult {
    fun getRawResult(): String

    fun getResponsibleSearchServiceType(): SearchServiceType
}

/** The text of a QR code. */
class RawQRcodeResult(private val rawResult: String) : LensResult {
    override fun getRawResult(): String = rawResult

    override fun getResponsibleSearchServiceType(): SearchServiceType = SearchServiceType.QRCODE
}

/** A decoded code (barcode, data matrix) or a server answer (JSON), by the service that gave it. */
class CodeResult(private val rawResult: String, private val type: SearchServiceType) : LensResult {
    override fun getRawResult(): String = rawResult

    override fun getResponsibleSearchServiceType(): SearchServiceType = type
}

/**
 * A StyleSnap answer: the server's response and the key its protected parts are read with.
 */
class StylesnapSearchResult(val serverResponse: String, val decryptionKey: String) : LensResult {
    override fun getRawResult(): String = serverResponse

    override fun getResponsibleSearchServiceType(): SearchServiceType = SearchServiceType.STYLESNAP
}
