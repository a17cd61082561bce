package com.nordarex.tsdk

// Format of a data object value.
enum class ValueFormat {
    _BINARY;
}
