package com.nordarex.tsdk

/**
 * Wraps a new [de_2] for the given [ct].
 */
class dc(context: ct) : setMinimumWidth<de_2>(context, setFadingEdgeLength.setMinimumHeight(), de_2())
