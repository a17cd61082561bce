package com.amazon.mshop.kubersmartintent.models

/**
 * What the app knows of a customer's UPI instruments for the smart intent: the instruments, the
 * last event, the sync time (epoch ms as text), whether the UPI intent funnel is on, the customer,
 * why the data is as it is (reasonCode) and the device binding it was checked against.
 */
data class SmartIntentData(
    var upiInstrument: ArrayList<UPIInstrument>,
    var lastEvent: String?,
    var lastSyncTime: String,
    var isIntentEnabled: Boolean,
    var customerId: String,
    var reasonCode: String?,
    var deviceBinding: String?
) {
    /** One UPI instrument: its device signature, whether it is bound to this device, when it was created and bound, its PSP. */
    data class UPIInstrument(
        val deviceSignature: String,
        var isBound: Boolean,
        val creationTime: String,
        var bindingTime: String?,
        val issuingPSP: String
    )
}
