/*
 * Builds the smart intent's objects as one graph and hands that single graph to every caller until
 * it is dropped. SmartIntentComponent creates all its parts at construction, and
 * SmartIntentComponentProvider holds at most one component. Create returns the held one, and
 * destroy clears it so the next create builds a new graph. Both provider calls are synchronized on
 * the provider object.
 */
package com.amazon.mshop.kubersmartintent.di

import android.content.Context
import com.amazon.mshop.kubersmartintent.config.DynamicConfigManager
import com.amazon.mshop.kubersmartintent.handler.CommonHandler
import com.amazon.mshop.kubersmartintent.manager.DeviceBindingManager
import com.amazon.mshop.kubersmartintent.manager.EligibilityManager
import com.amazon.mshop.kubersmartintent.metrics.NexusEventManager
import com.amazon.mshop.kubersmartintent.scheduler.WorkerScheduler
import com.amazon.mshop.kubersmartintent.storage.SecureStorageManager
import com.amazon.mshop.kubersmartintent.utils.CustomerAccountUtil
import com.amazon.mshop.kubersmartintent.utils.DFPValidationUtil
import com.amazon.mshop.kubersmartintent.utils.UPIIntentRegistrationUtil

/**
 * The smart intent's parts, built once per worker run (create) and dropped after it (destroy).
 */
class SmartIntentComponent(context: Context) {
    /**
     * Every part below is built from the application context rather than the caller's context, so
     * the held component doesn't keep the caller's context.
     */
    private val appContext = context.applicationContext
    private val dynamicConfigManager = DynamicConfigManager(appContext)
    private val workerScheduler = WorkerScheduler(appContext)
    private val upiIntentRegistrationUtil = UPIIntentRegistrationUtil(appContext)
    private val nexusEventManager = NexusEventManager()
    private val eligibilityManager = EligibilityManager()
    private val deviceBindingManager = DeviceBindingManager(appContext)
    private val dfpValidationUtil = DFPValidationUtil()
    private val secureStorageManager = SecureStorageManager()
    private val customerAccountUtil = CustomerAccountUtil(appContext)
    /**
     * Built last, from the instances above, so the handler works on the same storage, registration
     * and account objects that the getters return.
     */
    private val commonHandler = CommonHandler(secureStorageManager, upiIntentRegistrationUtil, customerAccountUtil)

    fun getDynamicConfigManager() = dynamicConfigManager
    fun getWorkerScheduler() = workerScheduler
    fun getUpiIntentRegistrationUtil() = upiIntentRegistrationUtil
    fun getNexusEventManager() = nexusEventManager
    fun getEligibilityManager() = eligibilityManager
    fun getDeviceBindingManager() = deviceBindingManager
    fun getDfpValidationUtil() = dfpValidationUtil
    fun getSecureStorageManager() = secureStorageManager
    fun getCustomerAccountUtil() = customerAccountUtil
    fun getCommonHandler() = commonHandler
}

object SmartIntentComponentProvider {
    private var component: SmartIntentComponent? = null

    /**
     * If a component is held, it is returned and this context is ignored; otherwise a new one is
     * built and held. Because the call is synchronized, two callers at once get the same
     * component.
     */
    @JvmStatic
    @Synchronized
    fun create(context: Context): SmartIntentComponent =
        component ?: SmartIntentComponent(context).also { component = it }

    @JvmStatic
    @Synchronized
    fun destroy() {
        // The next create builds a new component, while callers that still hold the old one keep
        // using it.
        component = null
    }
}
