/*
 * Joins tags with no separator, for example [a, b] becomes "[a][b]".
 */
package com.amazon.mShop.appflow.assembly.utils

object LogUtils {

    @JvmStatic
    fun formatTags(tags: List<String>) = tags.joinToString("") { "[$it]" }
}
