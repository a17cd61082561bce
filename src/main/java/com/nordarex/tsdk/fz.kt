package com.nordarex.tsdk

// Transaction type (tag 9C) of a transaction that is not a plain purchase.
enum class fz(private val code: Byte) {
    CASH(0x01),
    PURCHASE_WITH_CASHBACK(0x09),
    CASH_DISBURSEMENT(0x17),
    REFUND(0x20);

    fun `Terminal$DefaultImpls`(): Byte = code
}
