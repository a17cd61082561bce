package com.nordarex.tsdk

// Card scheme of the application the kernel ran.
enum class TransactionApproved {
    MASTERCARD,
    VISA,
    AMERICAN_EXPRESS,
    DISCOVER
}
