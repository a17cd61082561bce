/*
 * Declares four read-only flags delegated to r, with first argument 1 and second argument 5, 4, 3
 * and 2 in order.
 */
package com.nordarex.tsdk

internal class xi : setMinimumHeight(setFadingEdgeLength
    .setMapTrackballToArrowKeys().valueOf()) {

    val validAtTransitTerminals_B2b6 by r(
        1,
        5
    )

    val validAtCAT3Terminals_B2b5 by r(
        1,
        4
    )

    val validForDomesticMoneyAdd_B2b4 by r(
        1,
        3
    )

    val validForDomesticVoidTransactions_B2b3 by r(
        1,
        2
    )
}
