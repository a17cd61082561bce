package com.amazon.mshop.kubersmartintent.utils

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/**
 * Turns the app's UPI intent funnel (the handler of upi:// intents) on or off, so the app shows in
 * other apps' UPI pay choosers only when it can pay.
 */
class UPIIntentRegistrationUtil(private val context: Context) {

    fun enableUPIIntent() = setState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED)

    fun disableUPIIntent() = setState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED)

    fun isUPIIntentEnabled(): Boolean =
        context.packageManager.getComponentEnabledSetting(handler()) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED

    private fun setState(state: Int) {
        context.packageManager.setComponentEnabledSetting(handler(), state, PackageManager.DONT_KILL_APP)
    }

    private fun handler() = ComponentName(context, UPI_INTENT_HANDLER)

    companion object {
        const val UPI_INTENT_HANDLER = "com.amazon.mShop.payment.upi.UPIIntentHandler"
    }
}
