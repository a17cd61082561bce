package com.nordarex.tsdk

class setOutlineAmbientShadowColor : setLayoutParams(setOnDragListener.values.Terminal()) {

    private val kind = setDrawingCacheEnabled.OTHER

    override fun `Terminal$DefaultImpls`(): setDrawingCacheEnabled = kind

    /**
     * Ignores the request and never invokes the callback.
     */
    protected override fun valueOf(request: fz, callback: setFilterTouchesWhenObscured) {
    }
}
