package com.amazon.vsearch.lens.api.config

/** Account of the visual-search service. */
class Credentials(val username: String?, val secret: String?, val application: String?)

/** Locale of the requests and the visual-search server's base URL. */
class HostInfo(val locale: String?, val serverUrl: String?)

/** Client details sent with every visual-search request. */
class TrackingInfo(
    val clientKey: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val appVersion: String? = null,
    val sessionId: String? = null,
    val customerId: String? = null,
    val osVersion: String? = null,
    val sdkVersion: String? = null,
    val apiVersion: String? = null
)

/** A region in pixels: left, top, width, height. */
class ROI(val left: Int, val top: Int, val width: Int, val height: Int)

/** A region in fractions (0..1) of the frame. */
class NormalizedRegionOfInterest(val left: Float, val top: Float, val right: Float, val bottom: Float)
