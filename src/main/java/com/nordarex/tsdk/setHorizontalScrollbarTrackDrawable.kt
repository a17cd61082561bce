package com.nordarex.tsdk

// Format of a data object value.
enum class setHorizontalScrollbarTrackDrawable {
    _BINARY;
}
