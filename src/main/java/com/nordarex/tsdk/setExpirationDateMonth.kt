package com.nordarex.tsdk

// Cardholder verification method the kernel settled on.
enum class setExpirationDateMonth {
    NO_CVM, SIGNATURE, ONLINE_PIN, CDCVM;
}
