package com.nordarex.tsdk

import android.os.Build

/**
 * The device summary the start log carries: the Android release and the device's ABIs by index.
 */
internal object DeviceSummary {
    class Entry(private val code: Int, private val name: String) {
        fun valueOf(): Int = code
        fun values(): String = name
    }

    fun values(): String = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

    fun activateSession(): List<Entry> = Build.SUPPORTED_ABIS.mapIndexed { i, abi -> Entry(i, abi) }
}
