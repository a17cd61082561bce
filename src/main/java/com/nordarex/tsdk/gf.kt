package com.nordarex.tsdk

/**
 * Log tags: the part of the SDK a log line comes from.
 */
enum class gf {
    TERMINAL_SDK,
    TERMINAL,
    TERMINAL_SESSION,
    SESSION_CREATOR,
    LOCAL_ATTESTATION,
    AM_COLLECTOR,
    ANDROID_NFC_TAG_ADAPTER,
    GET_CARD_DATA,
    EMV_TERMINAL_OUTCOME_LISTENER
}
