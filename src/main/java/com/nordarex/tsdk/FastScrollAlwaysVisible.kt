/*
 * Subclasses setMinimumWidth, passing data, a tap value and a new setFastScrollStyle.
 */
package com.nordarex.tsdk

class FastScrollAlwaysVisible(data: setLayoutParams) : setMinimumWidth<setFastScrollStyle> (data, setFadingEdgeLength.getDigitalWalletTap(), setFastScrollStyle ())
