/*
 * Builds a setMinimumWidth request from a getRrn or a setLayoutParams; both constructors pass
 * setFadingEdgeLength.getNumericCode() and setItemChecked().
 */
package com.nordarex.tsdk

class NumericCodeRequest : setMinimumWidth<setItemChecked> {
    constructor(rrn: getRrn) : super(rrn, setFadingEdgeLength.getNumericCode(), setItemChecked())

    constructor(params: setLayoutParams) : super(params, setFadingEdgeLength.getNumericCode(), setItemChecked())
}
