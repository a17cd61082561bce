/*
 * Returns the treatment that the weblab service gives, or defaultTreatment when the service
 * returns null.
 */
package com.amazon.mshop.kubersmartintent.utils

import com.amazon.core.services.weblab.WeblabService
import com.amazon.platform.service.ShopKitProvider

object WeblabUtil {
    @JvmStatic
    fun getTreatmentAndCacheForAppStartWithTrigger(weblab: String, defaultTreatment: String): String =
        ShopKitProvider.getService(WeblabService::class.java).getTreatmentAndCacheForAppStartWithTrigger(weblab, defaultTreatment)
            ?: defaultTreatment
}
