/*
 * Supplies EnumByteCodec with each CvmRuleCondition's byte, taken from that value's own
 * Terminal().
 */
package com.nordarex.tsdk

class CvmRuleConditionCodec internal constructor(
    modes: Array<CvmRuleCondition>,
    mode: CvmRuleCondition
) : EnumByteCodec<CvmRuleCondition>(modes, mode) {

    override fun Terminal(e: CvmRuleCondition): Byte = e.Terminal()
}
