package com.nordarex.tsdk

/**
 * Keeps the wrapped getDigitalWalletTap; Terminal() returns that same instance.
 */
abstract class getError(code: Int, private val tap: getDigitalWalletTap) : GetCardDataFailed(code) {

    fun Terminal(): getDigitalWalletTap = tap
}
