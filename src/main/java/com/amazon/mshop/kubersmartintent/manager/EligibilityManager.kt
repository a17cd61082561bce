package com.amazon.mshop.kubersmartintent.manager

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the payments eligibility service which of the customer's instruments may pay (endpoint:
 * system property `kuber.eligibility.endpoint`, default on 127.0.0.1). A signed-out token gets the
 * sign-in page instead of JSON, which parsing reports as JsonSyntaxException.
 */
class EligibilityManager {

    fun getAllEligibleInstrumentsV2(accessToken: String?): JsonObject {
        val endpoint = System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT)
        val connection = URL(endpoint + PATH).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.instanceFollowRedirects = false
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            if (accessToken != null) {
                connection.setRequestProperty("x-amz-access-token", accessToken)
            }
            connection.outputStream.use { it.write("{\"paymentInstrumentTypes\":[\"UPI\"]}".toByteArray()) }
            val stream = if (connection.responseCode >= 400) connection.errorStream else connection.inputStream
            val body = stream?.use { String(it.readBytes()) } ?: ""
            return JsonParser.parseString(body).asJsonObject
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val ENDPOINT_PROPERTY = "kuber.eligibility.endpoint"
        private const val DEFAULT_ENDPOINT = "http://127.0.0.1:18094"
        const val PATH = "/eligibility/instruments"
    }
}
