/*
 * Holds one shared Gson, created lazily on first use. It pretty-prints and skips every field
 * declared on Throwable or Exception themselves, so an exception object is serialized only with
 * fields that its subclasses declare.
 */
package com.amazon.mShop.appflow.assembly.utils

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object JsonUtils {

    private val excludeExceptions = object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes?): Boolean {
            return f?.declaringClass == Throwable::class.java || f?.declaringClass == Exception::class.java
        }

        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }
    }

    val gson: Gson by lazy {
        GsonBuilder().setPrettyPrinting().setExclusionStrategies(excludeExceptions).create()
    }
}
