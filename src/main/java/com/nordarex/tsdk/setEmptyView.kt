/*
 * Fixes setMinimumWidth to setChildDivider with setFadingEdgeLength.setOnDragListener(), built
 * from layout params, a getRrn, or nothing.
 */
package com.nordarex.tsdk

class setEmptyView : setMinimumWidth<setChildDivider> {
    constructor(params: setLayoutParams) : super(params, setFadingEdgeLength.setOnDragListener(), setChildDivider())
    constructor(rrn: getRrn) : super(rrn, setFadingEdgeLength.setOnDragListener(), setChildDivider())
    constructor() : super(setFadingEdgeLength.setOnDragListener(), setChildDivider())

    /**
     * Builds a fresh no-argument instance and reports it through TransactionType.activateSession
     * before returning it.
     */
    override fun `activateSession$default`(): getRrn = setEmptyView().also {
        TransactionType.activateSession(it.activateSession(), activateSession().Terminal(), null)
    }
}
