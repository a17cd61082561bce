/*
 * Holds values for the Interac kernel, passed to setHorizontalFadingEdgeEnabled with
 * KERNEL_INTERAC; it adds a timestamp fixed at construction and two mutable fields.
 */
package com.nordarex.tsdk

class fm(
    key: setOnDragListener,
    state: t?,
    snapshot: setStateListAnimator,
) : setHorizontalFadingEdgeEnabled<InteracKernelConfig>(key, state, snapshot, KernelIdentifier.KERNEL_INTERAC) {

    @get:JvmName("deactivate")
    val timestamp: Long = setImportantForContentCapture.createTerminal(
        setImportantForContentCapture.activateSession(Terminal().activateSession(), 5)
    )

    @get:JvmName("AuthorisationRequest")
    @set:JvmName("Terminal\$DefaultImpls")
    var logo: OdaMethod = OdaMethod.NONE

    /**
     * Because it is lateinit, reading scrollBar before a value is set throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("AuthorisationResponse")
    @set:JvmName("values")
    lateinit var scrollBar: CidCryptogramType
}
