package com.nordarex.tsdk

// Authorisation response code (tag 8A) the kernel acts on.
enum class AuthResponseCode(private val code: String) {
    CODE_00_APPROVED("00"),
    CODE_08_HONOUR_WITH_ID("08"),
    CODE_10_PARTIAL_APPROVAL("10"),
    CODE_11_VIP_APPROVAL("11"),
    CODE_13_INVALID_AMOUNT_CONVERSION("13"),
    CODE_1A_ADDITIONAL_AUTH_REQUIRED("1A"),
    CODE_55_INCORRECT_PIN("55"),
    CODE_65_ACTIVITY_COUNT_EXCEEDED("65"),
    CODE_70_PIN_DATA_REQUIRED("70");

    companion object valueOf {
        /** The constant for a two-character response code, or null for any other code. */
        fun fromCode(code: String): AuthResponseCode? = entries.firstOrNull { it.code == code }
    }
}
