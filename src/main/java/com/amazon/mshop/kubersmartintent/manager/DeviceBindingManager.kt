package com.amazon.mshop.kubersmartintent.manager

import android.content.Context

/**
 * This device's UPI binding: the device signature the UPI onboarding stored when it bound the
 * device (null while the device is not bound).
 */
class DeviceBindingManager(private val context: Context) {
    val deviceBindingDetails: String?
        get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(DEVICE_SIGNATURE_KEY, null)

    companion object {
        const val PREFERENCES = "upi_device_binding"
        const val DEVICE_SIGNATURE_KEY = "deviceSignature"
    }
}
