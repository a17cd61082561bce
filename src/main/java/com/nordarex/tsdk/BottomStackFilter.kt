/*
 * Binds setMinimumWidth to a new setStackFromBottom and setScrollContainer()'s value.
 */
package com.nordarex.tsdk

class setFilterText(
    params: setLayoutParams,
) : setMinimumWidth<setStackFromBottom>(
    params,
    setFadingEdgeLength.setScrollContainer(),
    setStackFromBottom(),
)
