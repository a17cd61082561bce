/*
 * PinpadView binds setMinimumWidth to a fresh RecordHolder for its host.
 */
package com.nordarex.tsdk

class PinpadView (host: d1)
    : setMinimumWidth<RecordHolder>(host, setFadingEdgeLength.setSmoothScrollbarEnabled(), RecordHolder())
