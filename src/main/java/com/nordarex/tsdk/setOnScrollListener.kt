/*
 * Holds three values: a performed byte, a rule condition and a result status. Each value is kept
 * by its own delegate object, and every write hands that delegate this instance and a property
 * reference from the shared companion array. The setters are write-only here, and each picks the
 * array index that matches its field.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

class setOnScrollListener : setMinimumHeight(setFadingEdgeLength.junkify().valueOf()) {
    private val cvmPerformed_B1 = s(0)
    private val cvmCondition_B2 = setTag(1, 3, 0, CvmRuleCondition.values.values())
    private val cvmResult_B3 = setTag(2, 1, 0, CvmResultStatus.activateSession.valueOf())

    fun valueOf(bArr: Byte) {
        this.cvmPerformed_B1.`Terminal$DefaultImpls`(this, properties[0], bArr)
    }

    fun activateSession(mode: CvmRuleCondition) {
        this.cvmCondition_B2.valueOf(this, properties[1], mode)
    }

    fun `Terminal$DefaultImpls`(selector: CvmResultStatus) {
        this.cvmResult_B3.valueOf(this, properties[2], selector)
    }

    override fun toString(): String {
        getResponseHandler
        return ""
    }

    companion object {
        /**
         * The order of these entries is fixed: 0 is cvmPerformed_B1, 1 is cvmCondition_B2 and 2 is
         * cvmResult_B3. The setters index into this array, so reordering it would pair a delegate
         * with the wrong property.
         */
        private val properties = arrayOf<KProperty<*>>(
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnScrollListener::class.java,
                "cvmPerformed_B1", "getCvmPerformed_B1()B", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnScrollListener::class.java, "cvmCondition_B2",
                "getCvmCondition_B2()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/smarttag/tag/cvm/CvmConditionCode;",
                0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnScrollListener::class.java, "cvmResult_B3",
                "getCvmResult_B3()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/smarttag/tag/cvm/CvmResult;", 0))
        )
    }
}
