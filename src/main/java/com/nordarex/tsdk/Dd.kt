/*
 * Pairs a new da with the context, using da's own setAnimation() value.
 */
package com.nordarex.tsdk

class dd(context: ct) : setMinimumWidth<da>(context, setFadingEdgeLength.setAnimation(), da())
