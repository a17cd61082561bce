/*
 * Converts between loosely typed Kotlin values and kotlinx JsonElement trees. The recursive
 * toJsonElement and fromJsonElement do the work, serialize and deserialize wrap them for a Json
 * encoder or decoder, and AMBRequestImpl calls fromJsonElement directly for Map-typed args.
 */
package com.amazon.mShop.amb.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Writes and reads plain values of mixed types (strings, numbers, booleans, maps, lists, null) as
 * JSON, for the result maps plugins hand back to the page.
 */
object AnyTypeSerializer : KSerializer<Any> {

    /**
     * Uses the JsonElement descriptor, since the value can have any JSON shape.
     */
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw IllegalStateException("AnyTypeSerializer works with JSON only")
        jsonEncoder.encodeJsonElement(toJsonElement(value))
    }

    override fun deserialize(decoder: Decoder): Any {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw IllegalStateException("AnyTypeSerializer works with JSON only")
        // A top-level JSON null comes back as JsonNull, because deserialize must return a non-null
        // value.
        return fromJsonElement(jsonDecoder.decodeJsonElement()) ?: JsonNull
    }

    /**
     * JsonElements pass through unchanged. Map keys become strings with toString (key 1 becomes
     * "1"), chars become one-letter strings, enums become their names, and any other type becomes
     * its toString text.
     */
    fun toJsonElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Char -> JsonPrimitive(value.toString())
        is Enum<*> -> JsonPrimitive(value.name)
        is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toJsonElement(v) })
        is Iterable<*> -> JsonArray(value.map { toJsonElement(it) })
        is Array<*> -> JsonArray(value.map { toJsonElement(it) })
        else -> JsonPrimitive(value.toString())
    }

    fun fromJsonElement(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonObject -> element.mapValues { fromJsonElement(it.value) }
        is JsonArray -> element.map { fromJsonElement(it) }
        is JsonPrimitive -> when {
            // Quoted values stay strings, even "true" or "5".
            element.isString -> element.content
            // Unquoted true or false become Booleans.
            element.booleanOrNull != null -> element.booleanOrNull
            // Whole numbers are tried as Long before Double: 5 gives Long 5 and 5.5 gives Double
            // 5.5; anything neither parses is kept as its text.
            element.longOrNull != null -> element.longOrNull
            else -> element.doubleOrNull ?: element.content
        }
    }
}
