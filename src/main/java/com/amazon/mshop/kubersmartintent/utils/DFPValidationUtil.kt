package com.amazon.mshop.kubersmartintent.utils

import com.amazon.mshop.kubersmartintent.dto.SmartIntentEvent
import com.amazon.mshop.kubersmartintent.models.SmartIntentData
import java.util.Date

/**
 * Checks the synced instruments against this device's binding (device fingerprint): an instrument
 * is bound here when its device signature is the device's. The UPI intent funnel is to be on
 * exactly when one is bound here; synced data with none bound gets the reason DEVICE_NOT_BOUND.
 */
class DFPValidationUtil {

    fun validateAndPrepareCacheData(data: SmartIntentData, deviceBinding: String?, event: SmartIntentEvent): SmartIntentData {
        val now = Date().time.toString()
        for (instrument in data.upiInstrument) {
            instrument.isBound = deviceBinding != null && instrument.deviceSignature == deviceBinding
            instrument.bindingTime = if (instrument.isBound) now else null
        }
        data.deviceBinding = deviceBinding
        data.lastEvent = event.name
        data.isIntentEnabled = data.upiInstrument.any { it.isBound }
        if (data.reasonCode == DATA_SYNCED && data.upiInstrument.none { it.isBound }) {
            data.reasonCode = DEVICE_NOT_BOUND
        }
        return data
    }

    companion object {
        const val DATA_SYNCED = "DATA_SYNCED"
        const val DEVICE_NOT_BOUND = "DEVICE_NOT_BOUND"
    }
}
