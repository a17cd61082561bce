/*
 * Binds setMinimumWidth to a new setWebViewRenderProcessClient, and its activateSession$default
 * passes the first four valueOf() bytes into rrn.
 */
package com.nordarex.tsdk

class setFindListener(
    params: setLayoutParams,
) : setMinimumWidth<setWebViewRenderProcessClient>(
    params,
    setFadingEdgeLength.setLayerPaint(),
    setWebViewRenderProcessClient(),
) {

    override fun `activateSession$default`(): getRrn {
        val rrn: getRrn = setEmptyView()
        // 0..3 is inclusive, so this takes four bytes.
        rrn.activateSession().Terminal(rrn.valueOf().sliceArray(0..3))
        return rrn
    }
}
