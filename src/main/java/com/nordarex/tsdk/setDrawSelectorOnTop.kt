/*
 * Fixes setMinimumWidth to setFriction, passing the given params,
 * setFadingEdgeLength.setRedactedLogger() and a new setFriction per instance.
 */
package com.nordarex.tsdk

class setDrawSelectorOnTop(params: setLayoutParams) : setMinimumWidth<setFriction>(params, setFadingEdgeLength.setRedactedLogger(), setFriction())
