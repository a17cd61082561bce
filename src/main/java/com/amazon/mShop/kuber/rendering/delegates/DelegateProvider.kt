/*
 * Chooses the rendering delegate for an incoming intent by checking three rules in order. The
 * rules are a UseCase extra equal to UPIIntent, then a scheme equal to the deep-intent string
 * resource, then a scheme equal to the wallet string resource. The first match wins, so an intent
 * carrying the UPI extra gets the UPI delegate whatever its scheme. If no rule matches, the result
 * is null.
 */
package com.amazon.mShop.kuber.rendering.delegates

import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.mShop.kuber.R

object DelegateProvider {

    private val LOGGING_TAG = DelegateProvider::class.java.simpleName
    private const val USE_CASE = "UseCase"
    private const val UPI_INTENT = "UPIIntent"
    private const val DEEP_INTENT = "DEEP_INTENT"

    fun initDelegate(context: Context, intent: Intent): RenderingDelegate? {
        return when {
            // The UPI check reads only the extra, so it needs no Context and runs before either
            // scheme comparison.
            isUPIIntent(intent) -> UPIIntentDelegate(context)
            isDeepIntent(intent, context) -> DeepIntentDelegate(context)
            isWalletIntent(intent, context) -> WalletIntentDelegate(context, intent)
            else -> null
        }
    }

    private fun isDeepIntent(intent: Intent, context: Context): Boolean {
        // The scheme is compared with exact string equality, so a null scheme never matches.
        return if (context.resources.getString(R.string.deep_intent_scheme) == intent.scheme) {
            Log.i(LOGGING_TAG, "Deep intent delegate is picked up for the use case")
            true
        } else
            false
    }

    private fun isWalletIntent(intent: Intent, context: Context): Boolean {
        return if (context.resources.getString(R.string.wallet_intent_scheme) == intent.scheme) {
            Log.i(LOGGING_TAG, "Wallet intent delegate is picked up for the use case")
            true
        } else
            false
    }

    private fun isUPIIntent(intent: Intent): Boolean {
        return if (UPI_INTENT == intent.getStringExtra(USE_CASE)) {
            Log.i(LOGGING_TAG, "UPI intent delegate is picked up for the use case")
            true
        } else
            false
    }
}
