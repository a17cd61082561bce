/*
 * Builds a setMinimumWidth over setTouchscreenBlocksFocus using
 * setFadingEdgeLength.AuthorisationCallbackKt().
 */
package com.nordarex.tsdk

class setClipToPadding(
    params: setLayoutParams
) : setMinimumWidth<setTouchscreenBlocksFocus>(
    params               , setFadingEdgeLength.AuthorisationCallbackKt()        , setTouchscreenBlocksFocus()
)
