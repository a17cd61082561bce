/*
 * Validates a JSON prefetch request and POSTs it unchanged to the configured prefetch service. The
 * body that comes back is returned as-is. Endpoint and timeout are read from
 * PrefetchConfigurationManager at call time. A bad request or a failed call returns an error
 * response built by PrefetchUtils instead.
 */
package com.amazon.mShop.kuber.operation.prefetch

import android.content.Context
import android.util.Log
import com.amazon.mShop.kuber.config.PrefetchConfigurationManager
import com.amazon.mShop.kuber.util.JsonUtils
import com.amazon.mShop.kuber.util.PrefetchUtils
import org.json.JSONException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Answers a caller's prefetch request: a well-formed request is sent to the prefetch service's
 * instrument-details API and its JSON answer handed back; otherwise a response with an error code
 * (INVALID_REQUEST, SERVICE_UNAVAILABLE) is.
 */
class PrefetchProcessExecutor(private val context: Context) {

    fun prefetchProcessExecutor(prefetchRequest: String): String {
        try {
            // The parse only checks that the request is well-formed, and its result is not used.
            // Malformed JSON stops the call before any network work.
            JsonUtils.prefetchRequestParser(prefetchRequest)
        } catch (e: JSONException) {
            return PrefetchUtils.errorResponse(INVALID_REQUEST)
        }
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(PrefetchConfigurationManager.endpoint + DETAILS_PATH).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            // One timeout value covers both connecting and reading, 5000 ms unless overridden.
            connection.connectTimeout = PrefetchConfigurationManager.timeoutMillis
            connection.readTimeout = PrefetchConfigurationManager.timeoutMillis
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // Tells the service which app package made the call.
            connection.setRequestProperty("x-caller-package", context.packageName)
            connection.outputStream.use { it.write(prefetchRequest.toByteArray(Charsets.UTF_8)) }
            // Status codes below 400 read the normal body. Higher codes read the error body, so
            // the service's own error JSON is passed through. A null error stream falls back to
            // SERVICE_UNAVAILABLE.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            stream?.bufferedReader()?.use { it.readText() } ?: PrefetchUtils.errorResponse(SERVICE_UNAVAILABLE)
        } catch (e: IOException) {
            Log.e(TAG, "Prefetch service call failed", e)
            PrefetchUtils.errorResponse(SERVICE_UNAVAILABLE)
        } finally {
            // Runs on every path, including errors, and is skipped only when the connection was
            // never opened.
            connection?.disconnect()
        }
    }

    companion object {
        private const val TAG = "PrefetchProcessExecutor"
        const val DETAILS_PATH = "/instruments/details"
        const val INVALID_REQUEST = "INVALID_REQUEST"
        const val SERVICE_UNAVAILABLE = "SERVICE_UNAVAILABLE"
    }
}
