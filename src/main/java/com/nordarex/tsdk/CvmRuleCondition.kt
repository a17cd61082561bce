/*
 * Gives each CVM list rule condition its byte; the companion decodes bytes through a new codec on
 * each call, passing ALWAYS as the default entry.
 */
package com.nordarex.tsdk

// CVM condition code of a CVM list rule.
enum class CvmRuleCondition(private val code: Byte) {
    ALWAYS(0x00),
    IF_NOT_UNATTENDED_CASH_AND_NOT_MANUAL_CASH_AND_NOT_PURCHASE_WITH_CASHBACK(0x02),
    IF_MANUAL_CASH(0x04);

    fun Terminal(): Byte = code

    companion object values {
        fun values(): EnumByteCodec<CvmRuleCondition> = CvmRuleConditionCodec(enumValues(), ALWAYS)

        fun `Terminal$DefaultImpls`(code: Byte): CvmRuleCondition = values().Terminal(code)
    }
}
