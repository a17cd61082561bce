/*
 * Gathers the addresses of the active network's link plus three local addresses, removes
 * duplicates, and asks gj.values for a payload from each port in the inclusive range on every
 * address. Only non-empty payloads become PortAnswer entries, which hold the address bytes
 * rendered through valueOf, the port and the payload.
 */
package com.nordarex.tsdk

import android.net.ConnectivityManager
import com.nordarex.tsdk.api.errors.TerminalException
import java.net.InetAddress

internal class FridaPortProbe(
    private val manager: ConnectivityManager,
    private val prober: gj
) {
    class PortAnswer(@JvmField var host: String, val port: UShort, val payload: ByteArray) : RedactedDetail {
        /**
         * Shows at most six payload bytes: a 4-byte payload appears whole, while a 10-byte payload
         * shows only bytes 0 through 5.
         */
        override fun getRedactedMessage(): String =
            "$host,$port,${payload.sliceArray(0 until minOf(payload.size, 6)).valueOf()}"
    }

    companion object {
        // Inclusive range of ports probed on every address
        private const val LOWER_PORT: UShort = 27042u
        private const val UPPER_PORT: UShort = 27043u
    }

    fun answers(): Array<PortAnswer> {
        if (LOWER_PORT > UPPER_PORT) {
            val bounds = "$LOWER_PORT.$UPPER_PORT"
            val exception = TerminalException(10024, bounds, null)
            b_2.Terminal(exception)
            throw exception
        }
        // If there is no active network or no link properties, the chain yields an empty list, so
        // only the local addresses are probed.
        val activeAddrs = manager.activeNetwork
            ?.let { manager.getLinkProperties(it) }
            ?.linkAddresses
            ?.map { it.address }
            ?: emptyList()
        val extraAddrs = listOf(InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1)), InetAddress.getLocalHost(), InetAddress.getLoopbackAddress())
        b_2.activateSession(gf.AM_COLLECTOR,"Checking addresses ${(activeAddrs + extraAddrs).distinct()}")
        // Keep only the address/port pairs that answered with a payload
        return (activeAddrs + extraAddrs).distinct().flatMap { address ->
            (LOWER_PORT..UPPER_PORT).mapNotNull { port ->
                val payload = gj.values(address, port.toInt())
                when {
                    payload.isNotEmpty() -> {
                        FridaPortProbe.PortAnswer(address.address?.valueOf() ?: "", port.toUShort(), payload)
                    }
                    else -> null
                }
            }
        }.toTypedArray()
    }
}
