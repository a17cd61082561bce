package com.amazon.mShop.amb

import com.amazon.mShop.amb.serialization.AnyTypeSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * AMB Plugin Result class that contains the result data of a [AMBRequest]
 */
@Serializable
public sealed class AMBPluginResult {
    /** [AMBRequest] that generated this [AMBPluginResult] */
    public abstract val request: AMBRequest

    /**
     * Generates the Javascript string that will be used to execute a success, fail or custom
     * callback in the web view
     *
     * @return Javascript executeCallback string
     */
    public abstract fun toJsString(): String

    /**
     * Utility function to generate the Javascript executeCallback string
     *
     * @param callbackType Callback type (success, fail or custom)
     * @param data Result Data
     * @param keepAlive Whether callback should only be used once or stay alive (custom callbacks)
     */
    protected fun buildJsMessage(
        callbackType: String,
        data: Map<String, Any>,
        keepAlive: Boolean = false,
    ): String {
        // Values go through AnyTypeSerializer so a map with mixed value types can be written as
        // JSON.
        val dataJsonString = Json.encodeToString(
            MapSerializer(String.serializer(), AnyTypeSerializer),
            data
        )

        // The callback id is JSON-encoded so quotes in it stay inside a JS string literal.
        // callbackType goes in unescaped, so only the fixed literals below are passed. Stripping
        // newlines gives one statement; raw newlines come only from this template, since JSON
        // escapes them inside strings.
        return """window.amb.executeCallback(
            |${Json.encodeToString(request.callbackId)},
            |"$callbackType",
            |$dataJsonString,
            |$keepAlive
            |)""".trimMargin().replace("\n", "")
    }

    /**
     * Represents a custom [AMBPluginResult]
     *
     * @property request [AMBRequest] that generated this [AMBPluginResult]
     */
    public data class Custom(override val request: AMBRequest, private val data: Map<String, Any> = emptyMap(), private val keepAlive: Boolean = false) : AMBPluginResult() {
        override fun toJsString(): String {
            // Only Custom forwards keepAlive; Success and Failure use the default false.
            return buildJsMessage("custom", data, keepAlive)
        }
    }

    /**
     * Represents a failure [AMBPluginResult]
     *
     * @property request [AMBRequest] that generated this [AMBPluginResult]
     * @property message Message that describes the error that occurred
     * @property error [AMBError] that occurred
     * @property data Result data
     */
    public data class Failure(
        override val request: AMBRequest,
        private val message: String,
        private val error: AMBError,
        private val data: Map<String, Any> = emptyMap()
    ) : AMBPluginResult() {
        override fun toJsString(): String {
            // Insertion order puts message and error first in the JSON object.
            val errorData = linkedMapOf<String, Any>(
                "message" to message,
                "error" to error.toString(),
            )
            // Keys in data named message or error overwrite the values set above.
            errorData.putAll(data)
            return buildJsMessage("fail", errorData)
        }
    }

    /**
     * Represents a success [AMBPluginResult]
     *
     * @property request [AMBRequest] that generated this [AMBPluginResult]
     * @property data Result data
     */
    @Serializable
    public data class Success(
        override val request: AMBRequest,
        private val data: Map<String, @Serializable(with = AnyTypeSerializer::class) Any> = emptyMap()
    ) : AMBPluginResult() {
        override fun toJsString(): String {
            return buildJsMessage("success", data)
        }
    }
}
