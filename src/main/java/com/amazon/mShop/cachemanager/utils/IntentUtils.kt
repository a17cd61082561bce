package com.amazon.mShop.cachemanager.utils

import android.content.Intent
import com.amazon.core.services.context.ContextService
import com.amazon.platform.service.ShopKitProvider

object IntentUtils {
    /** Tells the app's own receivers, by a broadcast within the app's package. */
    fun emitIntent(action: String) {
        val context = ShopKitProvider.getService(ContextService::class.java).appContext
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }
}
