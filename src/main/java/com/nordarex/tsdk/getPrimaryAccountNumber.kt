/*
 * Holds two byte arrays, a UiRequestMessageId and a UserInterfaceStatus, returns each through an
 * accessor, and packs them into a fixed 8-byte form in valueOf. The companion object reads fields
 * from a JSONObject. Its nullable readers return the default for an absent key and null for an
 * explicit null, and its list readers return an empty list in either case.
 */
package com.nordarex.tsdk

import org.json.JSONArray
import org.json.JSONObject

class getPrimaryAccountNumber(
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray,
    private val thirdPart: UiRequestMessageId,
    private val fourthPart: UserInterfaceStatus,
) {
    fun `Terminal$DefaultImpls`(): ByteArray = firstBytes

    fun activateSession(): ByteArray = secondBytes

    fun Terminal(): UiRequestMessageId = thirdPart

    fun values(): UserInterfaceStatus = fourthPart

    /** Packs the first three bytes of both arrays and one byte from each of the other two parts into 8 bytes. */
    fun valueOf(): ByteArray {
        // Both arrays must hold at least 3 bytes or indexing throws, and any bytes past index 2
        // are dropped.
        val combinedValue = ByteArray(8)
        combinedValue[0] = firstBytes[0]
        combinedValue[1] = firstBytes[1]
        combinedValue[2] = firstBytes[2]
        combinedValue[3] = secondBytes[0]
        combinedValue[4] = secondBytes[1]
        combinedValue[5] = secondBytes[2]
        // Slots 6 and 7 each take the single byte that its part yields.
        combinedValue[6] = thirdPart.`Terminal$DefaultImpls`()
        combinedValue[7] = fourthPart.`Terminal$DefaultImpls`()
        return combinedValue
    }

    companion object {
        /**
         * getInt throws on a missing key, and toByte keeps only the low 8 bits, so 300 becomes 44.
         */
        fun valueOf(o: JSONObject, key: String): Byte = (o.getInt(key).toByte())

        fun activateSession(o: JSONObject, key: String): List<String> {
            // isNull is also true for an absent key, so a missing key and a null value both give
            // an empty list.
            return if (o.isNull(key)) {
                emptyList()
            } else {
                o.getJSONArray(key).Terminal(JSONArray::getString).toList()
            }
        }

        inline fun <T> valueOf(o: JSONObject, key: String, transform: (JSONObject) -> T): List<T> {
            return if (o.isNull(key)) {
                emptyList()
            } else {
                o.getJSONArray(key).Terminal(JSONArray::getJSONObject).map(transform)
            }
        }

        inline fun <T> values(o: JSONObject, key: String, transform: (JSONObject) -> T): T {
            // getJSONObject throws when the key is missing or not an object, unlike the nullable
            // reader below.
            return transform(o.getJSONObject(key))
        }

        fun Terminal(o: JSONObject, key: String, default: Long? = null): Long? {
            // The has check must come first, because isNull would also be true for a missing key
            // and would hide the default.
            if (!o.has(key)) return default
            if (o.isNull(key)) return null
            // Numbers are truncated, so 3.9 becomes 3, and a string that doesn't parse, such as
            // "12a", gives null.
            return when (val value = o.get(key)) {
                is Long -> value
                is Number -> value.toLong()
                is String -> value.toLongOrNull()
                else -> null
            }
        }

        fun Terminal(o: JSONObject, key: String, default: String? = null): String? {
            if (!o.has(key)) return default
            if (o.isNull(key)) return null
            val value = o.get(key)
            // Values that aren't strings are turned into text, so the number 5 returns "5".
            return if (value is String) {
                value
            } else {
                value.toString()
            }
        }

        fun activateSession(o: JSONObject, key: String, default: Boolean? = null): Boolean? {
            if (!o.has(key)) return default
            if (o.isNull(key)) return null
            val value = o.get(key)
            // Only a real JSON boolean counts, so the string "true" gives null.
            return if (value is Boolean) {
                value
            } else {
                null
            }
        }

        fun valueOf(o: JSONObject, key: String, default: JSONObject? = null): JSONObject? {
            if (!o.has(key)) return default
            if (o.isNull(key)) return null
            val value = o.get(key)
            // An array or any other type gives null rather than throwing.
            return if (value is JSONObject) {
                value
            } else {
                null
            }
        }

        private fun Terminal(o: JSONObject, name: String): ByteArray {
            val base64 = o.getString(name)
            return setImportantForContentCapture.activateSession(base64)
        }

        /**
         * Takes the first of the bytes produced from the string at key, so an empty result throws.
         */
        fun values(o: JSONObject, key: String): Byte = Terminal(o = o, name = key)[0]

    }


}
