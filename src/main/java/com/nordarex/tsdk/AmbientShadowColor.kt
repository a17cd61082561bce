/*
 * Reports the OTHER kernel identifier, and its valueOf override ignores the request and callback.
 */
package com.nordarex.tsdk

class setOutlineAmbientShadowColor : setLayoutParams(setOnDragListener.values.Terminal()) {

    private val kind = KernelIdentifier.OTHER

    override fun `Terminal$DefaultImpls`(): KernelIdentifier = kind

    protected override fun valueOf(request: fz, callback: setFilterTouchesWhenObscured) {
    }
}
