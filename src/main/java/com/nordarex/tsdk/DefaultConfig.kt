/*
 * Fixes the last two setMinimumWidth constructor arguments, so callers supply only the kernel.
 */
package com.nordarex.tsdk

class DefaultConfig(kernel: d1) : setMinimumWidth<y>(
    kernel,
    setFadingEdgeLength.onContextItemSelected(),
    y(),
)
