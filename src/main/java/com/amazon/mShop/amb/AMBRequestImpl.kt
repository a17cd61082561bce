/*
 * Turns a page's JSON message into a request and routes the plugin's answer back to the page.
 * fromJsMessage reads the five header fields as text and keeps args as raw JSON. getArgs decodes
 * those args into the class a plugin asks for and checks them with the plugin's validator.
 * succeed, fail and invokeCustomCallback wrap the outcome in an AMBPluginResult and send it
 * through the bridge the message came from, with null values dropped from the result maps.
 */
package com.amazon.mShop.amb

import com.amazon.mShop.amb.serialization.AnyTypeSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

/**
 * A request bridged from the page. The message is a JSON object with the fields of [AMBRequest]
 * (`callerIdentifier`, `authToken`, `pluginName`, `apiName`, `callbackId`) and the call's `args`.
 * Results go back through the [AMBBridge] that received it.
 */
class AMBRequestImpl private constructor(
    override val experience: AMBExperience,
    private val bridge: AMBBridge,
    override val callerIdentifier: String,
    override val authToken: String,
    override val pluginName: String,
    override val apiName: String,
    override val callbackId: String,
    private val args: JsonElement
) : AMBRequest {

    override fun getArgs(className: String, validator: AMBArgsValidator): Any {
        // A Map target, given by its Java or its Kotlin name, is decoded by AnyTypeSerializer into
        // nested maps, lists and primitives; any other name is loaded with Class.forName and
        // decoded with its kotlinx serializer.
        val value: Any? = if (className == Map::class.java.name || className == "kotlin.collections.Map") {
            AnyTypeSerializer.fromJsonElement(args)
        } else {
            json.decodeFromJsonElement(serializer(Class.forName(className)), args)
        }
        // The validator sees the decoded value, which can be null when args is JSON null on the
        // Map path; a rejected value becomes an IllegalArgumentException naming plugin.api.
        if (!validator.validate(value)) {
            throw IllegalArgumentException("Invalid arguments for $pluginName.$apiName")
        }
        // A null value that the validator accepts still throws a NullPointerException here,
        // because the return type is non-null.
        return value!!
    }

    override fun succeed(result: Map<String, Any>?) {
        // A null result is sent as an empty map, so Success always carries a map.
        bridge.sendResult(AMBPluginResult.Success(this, result ?: emptyMap()))
    }

    override fun succeed() {
        succeed(null)
    }

    override fun fail(error: AMBError, message: String, result: Map<String, Any?>?) {
        bridge.sendResult(AMBPluginResult.Failure(this, message, error, nonNull(result)))
    }

    override fun fail(error: AMBError, message: String) {
        fail(error, message, null)
    }

    override fun invokeCustomCallback(result: Map<String, Any?>?) {
        bridge.sendResult(AMBPluginResult.Custom(this, nonNull(result), true))
    }

    /**
     * Exact string match against the token read from the page's message.
     */
    override fun isAuthenticated(authToken: String): Boolean = this.authToken == authToken

    /**
     * Copies only non-null entries into an insertion-ordered map: {a=1, b=null} gives {a=1}, and a
     * null map gives an empty one.
     */
    private fun nonNull(result: Map<String, Any?>?): Map<String, Any> {
        val out = LinkedHashMap<String, Any>()
        result?.forEach { (k, v) -> if (v != null) out[k] = v }
        return out
    }

    companion object {
        /**
         * ignoreUnknownKeys lets args carry fields that the target class does not declare.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Parses a page's message; throws when it is not a JSON object or lacks a field.
         */
        fun fromJsMessage(experience: AMBExperience, bridge: AMBBridge, jsMessage: String): AMBRequest {
            // jsonObject throws IllegalArgumentException when the top level is not a JSON object.
            val message = json.parseToJsonElement(jsMessage).jsonObject
            // Takes a primitive's text, so a number field such as 7 becomes "7"; an object or
            // array value makes jsonPrimitive throw.
            fun field(name: String): String = message[name]?.jsonPrimitive?.content
                ?: throw IllegalArgumentException("Missing $name")
            return AMBRequestImpl(
                experience,
                bridge,
                field("callerIdentifier"),
                field("authToken"),
                field("pluginName"),
                field("apiName"),
                field("callbackId"),
                message["args"] ?: JsonObject(emptyMap())
            )
        }
    }
}
