/*
 * Reads the current network's transport, downstream bandwidth and usability and passes them to a
 * callback as NetworkDetails, which can render itself as JSON. useActiveDetails gets the
 * connectivity manager from an activity supplied by the activity service and then calls
 * getActiveDetails. The callback runs inside the block handed to that service, so the service
 * decides when it fires.
 */
package com.amazon.mShop.appflow.assembly.utils

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.amazon.mShop.service.ActivityChaserService

@ExcludeFromCoverage(reason = "ConnectivityManager mocking difficulties")
class NetworkUtils(private val activityChaserService: ActivityChaserService) {
    object NetworkType {
        const val WIFI = "WIFI"
        const val CELLULAR = "CELLULAR"
        const val VPN = "VPN"
        const val NONE = "NONE"
        const val UNKNOWN = "UNKNOWN"
    }

    fun useActiveDetails(callback: (networkDetails: NetworkDetails) -> Unit) {
        activityChaserService.runForActivity({ true }, false) { activity ->
            val connectivityManager: ConnectivityManager = activity.getSystemService(ConnectivityManager::class.java)
            callback(getActiveDetails(connectivityManager))
        }
    }

    private fun getActiveDetails(connectivityManager: ConnectivityManager): NetworkDetails {
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // When no capabilities come back, as when there is no active network, the defaults apply:
        // NONE, 0 and not available.
        return networkCapabilities?.let {
            // Transports are checked in this order, so a network that reports both Wi-Fi and VPN
            // is labelled WIFI.
            val type = when {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.VPN
                else -> NetworkType.UNKNOWN
            }
            val bandwidth = it.linkDownstreamBandwidthKbps
            // All four conditions must hold, so a validated Wi-Fi link that reports 0 Kbps still
            // counts as unavailable.
            val isAvailable = it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
                    && bandwidth != 0
            NetworkDetails(type, bandwidth, isAvailable)
        } ?: NetworkDetails()
    }

    /**
     * The defaults describe the no-network case, and toJSON uses the shared pretty-printing Gson.
     */
    data class NetworkDetails(val type: String = NetworkType.NONE, val bandwidth: Int = 0, val isAvailable: Boolean = false) {
        fun toJSON(): String = JsonUtils.gson.toJson(this)
    }
}
