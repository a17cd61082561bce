package com.amazon.mShop.kuber.constants

/**
 * Wallet intent flow: a page URL carrying all of these parameters ends the transaction, its query
 * becoming the result handed to the wallet caller.
 */
object WalletIntentConstants {
    @JvmField
    val TEARDOWN_URL_PARAMS: List<String> = listOf("status=", "transactionId=")
}
