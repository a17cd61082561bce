/*
 * Binds a ct to a fresh cx and the pointer-icon descriptor.
 */
package com.nordarex.tsdk

internal class cv(
  applicationInstructions: ct
) : setMinimumWidth<cx?>(
  applicationInstructions, setFadingEdgeLength.setPointerIcon(), cx()
)
