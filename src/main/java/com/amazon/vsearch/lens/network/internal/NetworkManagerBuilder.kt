/*
 * Builds the Lens network manager, which runs picture searches over HttpURLConnection. The builder
 * collects settings through chained setters; tracking info and the ten-second timeout have
 * defaults. Each search runs on the given executor, posts one JSON body and passes the callback
 * either the response text or an exception, on the executor's thread.
 */
package com.amazon.vsearch.lens.network.internal

import android.content.Context
import android.util.Base64

import com.amazon.vsearch.lens.api.config.Credentials
import com.amazon.vsearch.lens.api.config.HostInfo
import com.amazon.vsearch.lens.api.config.TrackingInfo
import com.amazon.vsearch.lens.api.internal.NetworkManager
import com.amazon.vsearch.lens.api.search.SearchServiceType

import okhttp3.Interceptor

import org.json.JSONObject

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService

class NetworkManagerBuilder {
    private var executor: ExecutorService? = null
    private var context: Context? = null
    private var timeout = 10_000L
    private var credentials: Credentials? = null
    private var hostInfo: HostInfo? = null
    private var trackingInfo = TrackingInfo()

    fun callbackExecutor(executor: ExecutorService) = apply { this.executor = executor }

    fun context(context: Context) = apply { this.context = context }

    fun defaultNetworkTimeout(timeout: Long) = apply { this.timeout = timeout }

    fun credentials(credentials: Credentials) = apply { this.credentials = credentials }

    /** Only okhttp clients apply interceptors; this manager's HTTP client does not use one. */
    fun requestInterceptor(interceptor: Interceptor?) = this

    fun hostInfo(hostInfo: HostInfo) = apply { this.hostInfo = hostInfo }

    fun trackingInfo(trackingInfo: TrackingInfo) = apply { this.trackingInfo = trackingInfo }

    /**
     * Checks executor, credentials and host info in that order; the first one not set throws
     * IllegalArgumentException.
     */
    fun build(): NetworkManager = HttpNetworkManager(
        requireNotNull(executor), requireNotNull(credentials), requireNotNull(hostInfo), trackingInfo, timeout
    )
}

/**
 * Posts a picture to `<serverUrl>/search/<service>` as JSON (image in base64, the account, the
 * locale, the client details and the extra body parameters) and returns the server's JSON answer.
 */
internal class HttpNetworkManager(
    private val executor: ExecutorService,
    private val credentials: Credentials,
    private val hostInfo: HostInfo,
    private val trackingInfo: TrackingInfo,
    private val defaultTimeout: Long
) : NetworkManager {
    override fun search(
        service: SearchServiceType,
        jpeg: ByteArray,
        sessionId: String,
        bodyParams: Map<String, Any>,
        timeoutInMillis: Long?,
        callback: (String?, Exception?) -> Unit
    ) {
        executor.execute {
            var opened: HttpURLConnection? = null
            try {
                val body = JSONObject()
                    .put("image", Base64.encodeToString(jpeg, Base64.NO_WRAP))
                    .put("sessionId", sessionId)
                    .put("username", credentials.username)
                    .put("application", credentials.application)
                    .put("locale", hostInfo.locale)
                    .put("clientKey", trackingInfo.clientKey)
                    .put("appVersion", trackingInfo.appVersion)
                // Extra parameters are added after the fixed fields, so a key such as "locale"
                // replaces the fixed value. JSONObject.wrap turns maps, collections and arrays
                // into JSON values.
                bodyParams.forEach { (k, v) -> body.put(k, JSONObject.wrap(v)) }
                // A per-call timeout takes priority over the default, and the same value limits
                // both connecting and each read.
                val timeout = (timeoutInMillis ?: defaultTimeout).toInt()
                // The enum name is lowercased in the root locale to form the path, so the device
                // language cannot change it. For example, a constant named PRODUCT would post to
                // <serverUrl>/search/product.
                val connection = URL("${hostInfo.serverUrl}/search/${service.name.lowercase()}").openConnection() as HttpURLConnection
                opened = connection
                connection.connectTimeout = timeout
                connection.readTimeout = timeout
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // The body is written as UTF-8, which is toByteArray's default. The stream is
                // closed before the response code is read, and reading that code sends the
                // request.
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                val code = connection.responseCode
                // Any status outside 2xx, for example 404 or 503, reports an exception naming the
                // code and no body; the error stream is closed without being read.
                if (code !in 200..299) {
                    connection.errorStream?.close()
                    callback(null, IllegalStateException("visual search server answered $code"))
                    return@execute
                }
                callback(connection.inputStream.use { it.readBytes().decodeToString() }, null)
            } catch (e: Exception) {
                // JSON, URL, connection and read failures all land here, and the exception is
                // passed through unchanged.
                callback(null, e)
            } finally {
                // Runs on every path, including the early return for an error status, once a
                // connection has been opened.
                opened?.disconnect()
            }
        }
    }
}
