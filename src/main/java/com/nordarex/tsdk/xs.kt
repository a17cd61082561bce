/*
 * Declares the same four r-delegated flags as xi with the same arguments, on a different base
 * class.
 */
package com.nordarex.tsdk

internal class xs : setPersistentDrawingCache() {
    val validAtTransitTerminals_B2b6
        by r(
            1,
            5
        )

    val validAtCAT3Terminals_B2b5 by r(
        1,
        4
    )

    val validForDomesticMoneyAdd_B2b4 by r(
        1, 3
    )

    val validForDomesticVoidTransactions_B2b3 by r(
        1,
        2
    )
}
