/*
 * Wraps a byte-coded value in typed accessors: a two-bit cryptogram type in bits 7..6 of the first
 * byte and a one-bit flag in bit 4. Each accessor hands its delegate this instance and the
 * matching KProperty from the companion array, which the delegate call takes as an argument.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

class bd :
    setMinimumHeight(setFadingEdgeLength.setRotationX().valueOf()) {

    // Bits 7..6 of the first byte, starting from the type's default value
    private val acType = setTag(0, 7, 6, CidCryptogramType.`Terminal$DefaultImpls`())

    // Bit 4 of the first byte
    private val cdaSignatureRequested = r(0, 4)

    /**
     * Writes the given type into bits 7..6 through the delegate, so properties[0] must stay the
     * reference for acType.
     */
    fun activateSession(enabled: CidCryptogramType) {
        acType.valueOf(this, properties[0], enabled)
    }

    fun initialise(): CidCryptogramType {
        // The cast throws if the stored value is not a CidCryptogramType.
        return acType.Terminal(this, properties[0]) as CidCryptogramType
    }

    fun TerminalSdk(): Boolean {
        return cdaSignatureRequested.activateSession(this, properties[1])
    }

    /**
     * Only sets bit 4 to true; no method in this class clears it.
     */
    fun `activateSession$default`() {
        cdaSignatureRequested.activateSession(this, properties[1], true)
    }

    companion object {
        /**
         * Order matters: index 0 serves acType and index 1 serves cdaSignatureRequested, so
         * reordering the entries pairs each accessor with the wrong reference.
         */
        private val properties = arrayOf<KProperty<*>>(
            Reflection.mutableProperty1(
                MutablePropertyReference1Impl(
                    bd::class.java,
                    "acType_B1b8b7",
                    "getAcType_B1b8b7()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/enums/AcTypeEnum;",
                    0
                )
            ),
            Reflection.mutableProperty1(
                MutablePropertyReference1Impl(
                    bd::class.java,
                    "cdaSignatureRequested_B1b5",
                    "getCdaSignatureRequested_B1b5()Z",
                    0
                )
            )
        )
    }
}
