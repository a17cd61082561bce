package com.nordarex.tsdk

// Cardholder verification method the kernel settled on.
enum class CvmType {
    NO_CVM, SIGNATURE, ONLINE_PIN, CDCVM;
}
