/*
 * Builds a setMinimumWidth request typed by setSafeBrowsingWhitelist from either a getRrn or a
 * setLayoutParams, both passing setFadingEdgeLength.GetCardDataFailed().
 */
package com.nordarex.tsdk

class CardDataFailedRequest : setMinimumWidth<setSafeBrowsingWhitelist> {
    constructor(rrn: getRrn) : super(rrn, setFadingEdgeLength.GetCardDataFailed(), setSafeBrowsingWhitelist())

    constructor(params: setLayoutParams) : super(params, setFadingEdgeLength.GetCardDataFailed(), setSafeBrowsingWhitelist())
}
