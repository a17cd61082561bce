package com.nordarex.tsdk

// Cardholder verification method code of a CVM list rule (CVM results, byte 1).
enum class CvmMethodCode(private val code: Byte) {
    PLAINTEXT_PIN_VERIFICATION_PERFORMED_BY_ICC(0x01),
    NO_CVM_REQUIRED(0x1F),
    UNRECOGNISED_CVM(0x3F);

    fun Terminal(): Byte = code
}
