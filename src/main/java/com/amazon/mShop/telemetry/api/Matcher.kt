package com.amazon.mShop.telemetry.api

/**
 * Which markers of one id a subscription waits for: all of the names, and whether they must come
 * in the order given.
 */
class Matcher private constructor(val names: List<String>, val ordered: Boolean) {
    companion object {
        /** The names' markers, each after the one before it. */
        fun sequence(vararg names: String): Matcher = Matcher(names.toList(), true)

        /** The names' markers, in any order. */
        fun all(vararg names: String): Matcher = Matcher(names.toList(), false)
    }
}
