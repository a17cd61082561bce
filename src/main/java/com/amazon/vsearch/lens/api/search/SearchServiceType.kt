package com.amazon.vsearch.lens.api.search

/**
 * Local decoders (QRCODE, DATAMATRIX, BARCODE, BARCODE_RAW) and server searches (VSEARCH,
 * STYLESNAP). SMILECODE and SMILECODE_RAW need a proprietary decoder that is not available here.
 */
enum class SearchServiceType(val isLocal: Boolean) {
    QRCODE(true),
    DATAMATRIX(true),
    BARCODE(true),
    BARCODE_RAW(true),
    SMILECODE(true),
    SMILECODE_RAW(true),
    STYLESNAP(false),
    VSEARCH(false)
}
