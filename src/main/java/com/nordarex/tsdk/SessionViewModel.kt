/*
 * Subclasses setMinimumWidth, passing the endpoint, the setRotationX value and a new bd.
 */
package com.nordarex.tsdk

class SessionViewModel(destinationEndpoint: ba) : setMinimumWidth<bd>(
    destinationEndpoint, setFadingEdgeLength.setRotationX(),
    bd()
)
