/*
 * Wraps an untyped map describing how an experience was loaded and exposes its entries as typed,
 * nullable properties; missing keys yield null.
 */
package com.amazon.mShop.appflow.assembly.metrics

import android.net.Uri
import com.amazon.mShop.appflow.assembly.utils.NetworkUtils

/**
 * Context in which experience is loaded.
 */
class ExperienceContext(context: Map<String, Any?>) {
    /**
     * Key names expected in the map; the parenthesised comments give the type the matching getter
     * casts to.
     */
    object Keys {
        const val BLANK_PAGE_ERROR = "blankPageError"
        const val ERROR = "error"
        /** (NetworkUtils.NetworkDetails) */
        const val NETWORK = "network"
        const val PAGE_TYPE = "pageType"
        const val SUB_PAGE_TYPE = "subPageType"
        const val REQUEST_ID = "x-amz-rid"
        /** (Uri) */
        const val URL = "url"
    }

    private val safeContext = context.withDefault { null }

    /**
     * Read once at construction, whereas the getters below look up the map on every access.
     */
    val error = safeContext[Keys.ERROR]

    val experience : String?
        get() {
            // A present value of another type makes this cast throw ClassCastException; the same
            // holds for the other `as` getters.
            return safeContext["experience"] as String?
        }

    val arguments : Map<String, Any?>?
        get() {
            // Only the Map type is checked at runtime; key and value types are not.
            return safeContext["arguments"] as Map<String, Any?>?
        }

    val url: Uri?
        get() {
            return safeContext[Keys.URL] as Uri?
        }

    val requestId: String?
        get() {
            // Safe cast: a non-String value yields null instead of throwing.
            return safeContext[Keys.REQUEST_ID] as? String
        }

    val pageType : String?
        get() {
            return safeContext[Keys.PAGE_TYPE] as String?
        }

    val subPageType : String?
        get() {
            return safeContext[Keys.SUB_PAGE_TYPE] as String?
        }

    val allocationId: String?
        get() {
            return safeContext["allocationId"] as String?
        }

    val stage: String?
        get() {
            return safeContext["stage"] as String?
        }

    val network: NetworkUtils.NetworkDetails?
        get() {
            return safeContext[Keys.NETWORK] as NetworkUtils.NetworkDetails?
        }
}
