package com.nordarex.tsdk

import android.os.Build

/**
 * The device summary the start log carries: the Android release and the device's ABIs by index.
 */
internal object DeviceSummary {
    class Entry(private val code: Int, private val name: String) {
        fun index(): Int = code
        fun abi(): String = name
    }

    fun androidVersion(): String = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

    fun abis(): List<Entry> = Build.SUPPORTED_ABIS.mapIndexed { i, abi -> Entry(i, abi) }
}
