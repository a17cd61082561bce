/*
 * Decodes codes from a grayscale plane with ZXing and turns bitmaps into such planes. decode maps
 * the requested service types to ZXing formats. It also maps the format of a decoded code back to
 * the service type put in the result. luma converts ARGB pixels into the plane, and meanLuma
 * estimates brightness from it.
 */
package com.amazon.vsearch.lens.core.internal.search

import android.graphics.Bitmap

import com.amazon.vsearch.lens.api.result.CodeResult
import com.amazon.vsearch.lens.api.result.LensResult
import com.amazon.vsearch.lens.api.result.RawQRcodeResult
import com.amazon.vsearch.lens.api.search.SearchServiceType

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

/**
 * The on-device decoders: QR codes, data matrix codes and 1D barcodes, read from a luminance
 * plane. Smile codes need a proprietary decoder and are never found here.
 */
internal object LocalCodeDecoder {
    private val barcodeFormats = listOf(
        BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
        BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.ITF
    )

    fun decode(luma: ByteArray, width: Int, height: Int, services: Collection<SearchServiceType>): LensResult? {
        val formats = LinkedHashMap<BarcodeFormat, SearchServiceType>()
        if (SearchServiceType.QRCODE in services) formats[BarcodeFormat.QR_CODE] = SearchServiceType.QRCODE
        if (SearchServiceType.DATAMATRIX in services) formats[BarcodeFormat.DATA_MATRIX] = SearchServiceType.DATAMATRIX
        val barcode = when {
            SearchServiceType.BARCODE in services -> SearchServiceType.BARCODE
            // BARCODE wins when both are requested, so every 1D format maps to BARCODE and
            // BARCODE_RAW is then never reported.
            SearchServiceType.BARCODE_RAW in services -> SearchServiceType.BARCODE_RAW
            else -> null
        }
        barcode?.let { type -> barcodeFormats.forEach { formats[it] = type } }
        // Returns null when no requested type has a decoder here (e.g. only SMILECODE or
        // STYLESNAP), when a size is not positive, or when the plane has fewer than width*height
        // bytes.
        if (formats.isEmpty() || width <= 0 || height <= 0 || luma.size < width * height) return null
        val reader = MultiFormatReader().apply {
            setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats.keys.toList(), DecodeHintType.TRY_HARDER to true))
        }
        // Only the first width*height bytes are read, so the chroma bytes after the Y plane of an
        // NV21 frame are ignored.
        val source = PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false)
        return try {
            val result = reader.decode(BinaryBitmap(HybridBinarizer(source)))
            when (val type = formats.getValue(result.barcodeFormat)) {
                SearchServiceType.QRCODE -> RawQRcodeResult(result.text)
                else -> CodeResult(result.text, type)
            }
        } catch (e: ReaderException) {
            // ReaderException means no code was found; other exceptions reach the caller.
            null
        }
    }

    /** Luma (0..255) of each pixel in the region, row by row. */
    fun luma(bitmap: Bitmap, left: Int = 0, top: Int = 0, width: Int = bitmap.width, height: Int = bitmap.height): ByteArray {
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, left, top, width, height)
        // Uses weights of 299, 587 and 114 per thousand; e.g. pure red 0xFFFF0000 gives
        // 299*255/1000 = 76. Values above 127 wrap to negative bytes and are read back unsigned.
        return ByteArray(pixels.size) { i ->
            val c = pixels[i]
            ((299 * ((c shr 16) and 0xff) + 587 * ((c shr 8) and 0xff) + 114 * (c and 0xff)) / 1000).toByte()
        }
    }

    /** Mean luma of every 16th byte of the plane. */
    fun meanLuma(luma: ByteArray, count: Int): Int {
        var sum = 0L
        var n = 0
        var i = 0
        while (i < count && i < luma.size) {
            sum += luma[i].toInt() and 0xff
            n++
            i += 16
        }
        // Reads at most count bytes; e.g. count 64 samples indices 0, 16, 32 and 48. Returns 0 for
        // an empty plane or a count of 0 or less.
        return if (n == 0) 0 else (sum / n).toInt()
    }
}
