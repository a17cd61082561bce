/*
 * Specializes the generic setMinimumWidth base for setOnSystemUiVisibilityChangeListener values,
 * passing setFadingEdgeLength.setVisibility() and a fresh default instance.
 */
package com.nordarex.tsdk

class TextAlignmentCodec : setMinimumWidth<setOnSystemUiVisibilityChangeListener> {

    constructor(rrn: getRrn) : super(rrn, setFadingEdgeLength.setVisibility(), setOnSystemUiVisibilityChangeListener())

    constructor(params: setLayoutParams) : super(params, setFadingEdgeLength.setVisibility(), setOnSystemUiVisibilityChangeListener())

}
