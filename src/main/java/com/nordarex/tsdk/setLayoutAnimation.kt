/*
 * Both constructors pass their argument to setMinimumWidth along with
 * setFadingEdgeLength.startTransaction() and a fresh setAnimationCacheEnabled instance.
 */
package com.nordarex.tsdk

internal class setLayoutAnimation : setMinimumWidth<setAnimationCacheEnabled> {
    constructor(params: setLayoutParams) : super(params, setFadingEdgeLength.startTransaction(), setAnimationCacheEnabled())
    constructor(rrn: getRrn) : super(rrn, setFadingEdgeLength.startTransaction(), setAnimationCacheEnabled())
}
