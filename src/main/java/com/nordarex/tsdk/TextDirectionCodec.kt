/*
 * Specializes setMinimumWidth for setOverScrollMode with
 * setFadingEdgeLength.setContextClickable(), built from either a getRrn or a setLayoutParams.
 */
package com.nordarex.tsdk

class TextDirectionCodec : setMinimumWidth<setOverScrollMode> {

    constructor(rrn: getRrn) : super(rrn, setFadingEdgeLength.setContextClickable(), setOverScrollMode())

    constructor(params: setLayoutParams) : super(params, setFadingEdgeLength.setContextClickable(), setOverScrollMode())

}
