package com.amazon.mshop.kubersmartintent.receivers

import android.content.Context
import com.amazon.mShop.model.auth.User
import com.amazon.mShop.model.auth.UserListener
import com.amazon.mShop.platform.AndroidPlatform
import com.amazon.mshop.kubersmartintent.config.DynamicConfigManager
import com.amazon.mshop.kubersmartintent.scheduler.WorkerScheduler
import com.amazon.mshop.kubersmartintent.utils.UPIIntentRegistrationUtil

/**
 * User listener (point com.amazon.mShop.android.user-listener): a customer who signs in gets the
 * payment instrument sync queued, which stores their UPI instruments and sets the UPI intent
 * funnel from them. The funnel follows the signed-in customer's instruments, so at sign-out it is
 * turned off while smart intent runs it.
 */
class AuthEventReceiver : UserListener {
    private val context: Context
        get() = AndroidPlatform.getInstance().applicationContext

    override fun userSignedIn(user: User) {
        WorkerScheduler(context).schedulePaymentInstrumentSyncWorker()
    }

    override fun userSignedOut() {
        if (DynamicConfigManager(context).isSmartIntentEnabledNew()) {
            UPIIntentRegistrationUtil(context).disableUPIIntent()
        }
    }

    override fun userUpdated(user: User) {
    }
}
