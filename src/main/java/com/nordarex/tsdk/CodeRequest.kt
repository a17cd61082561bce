/*
 * Builds a setMinimumWidth request from a getRrn, fixed to setFadingEdgeLength.getCode() and
 * setMapTrackballToArrowKeys().
 */
package com.nordarex.tsdk

class CodeRequest(rrn: getRrn) : setMinimumWidth<setMapTrackballToArrowKeys>(
    rrn, setFadingEdgeLength.getCode(), setMapTrackballToArrowKeys()
)
