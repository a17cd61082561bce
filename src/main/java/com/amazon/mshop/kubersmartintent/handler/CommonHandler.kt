package com.amazon.mshop.kubersmartintent.handler

import com.amazon.mshop.kubersmartintent.models.SmartIntentData
import com.amazon.mshop.kubersmartintent.storage.SecureStorageManager
import com.amazon.mshop.kubersmartintent.utils.CustomerAccountUtil
import com.amazon.mshop.kubersmartintent.utils.UPIIntentRegistrationUtil
import java.util.Date

/**
 * Shared steps of the smart intent flows: the customer's current data, and switching the UPI
 * intent funnel to match it.
 */
class CommonHandler(
    private val secureStorageManager: SecureStorageManager,
    private val upiIntentRegistrationUtil: UPIIntentRegistrationUtil,
    private val customerAccountUtil: CustomerAccountUtil
) {

    /** The stored data of the signed-in customer, or new empty data marked with event. */
    fun createOrFetchExistingData(event: String): SmartIntentData {
        val customerId = customerAccountUtil.getLoggedInOrDefaultCustomerId()
        return secureStorageManager.getSmartIntentData(customerId)
            ?: SmartIntentData(arrayListOf(), event, Date().time.toString(), upiIntentRegistrationUtil.isUPIIntentEnabled(),
                customerId, null, null)
    }

    /** Turns the UPI intent funnel on or off as the data says. */
    fun takeActionOnUPIIntentFlow(data: SmartIntentData) {
        if (data.isIntentEnabled) {
            upiIntentRegistrationUtil.enableUPIIntent()
        } else {
            upiIntentRegistrationUtil.disableUPIIntent()
        }
    }
}
