/*
 * Reads the signed-in account through the app's SSO helpers.
 */
package com.amazon.mshop.kubersmartintent.utils

import android.content.Context
import com.amazon.mShop.sso.SSOUtil

/**
 * The signed-in customer, for the smart intent data.
 */
class CustomerAccountUtil(private val context: Context) {
    val isCustomerLoggedIn: Boolean
        get() = SSOUtil.hasAmazonAccount()

    /**
     * With no current account this returns DEFAULT, so every signed-out state shares one customer
     * id.
     */
    fun getLoggedInOrDefaultCustomerId(): String = SSOUtil.getCurrentAccount(context) ?: DEFAULT_CUSTOMER_ID

    companion object {
        const val DEFAULT_CUSTOMER_ID = "DEFAULT"
    }
}
