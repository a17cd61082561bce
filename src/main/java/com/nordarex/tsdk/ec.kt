/*
 * Wraps a new ea under the setAnimationCacheEnabled() entry, built from either a setLayoutParams
 * or a getRrn.
 */
package com.nordarex.tsdk

public class ec : setMinimumWidth<ea> {

    public constructor(configuration: setLayoutParams): super(configuration, setFadingEdgeLength.setAnimationCacheEnabled(), ea())
    public constructor(dict: getRrn): super(dict, setFadingEdgeLength.setAnimationCacheEnabled(), ea())

}
