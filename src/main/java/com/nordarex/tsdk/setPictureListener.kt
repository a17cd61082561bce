/*
 * Specialises setMinimumWidth for setDataDirectorySuffix, forwarding params and a fresh
 * setDataDirectorySuffix.
 */
package com.nordarex.tsdk

class setPictureListener(params: setLayoutParams) : setMinimumWidth<setDataDirectorySuffix>(params, setFadingEdgeLength.setBackgroundTintList(), setDataDirectorySuffix())
