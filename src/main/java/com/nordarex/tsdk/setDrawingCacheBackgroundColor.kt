package com.nordarex.tsdk

// Kernel option flag value.
enum class setDrawingCacheBackgroundColor {
    NONE;
}
