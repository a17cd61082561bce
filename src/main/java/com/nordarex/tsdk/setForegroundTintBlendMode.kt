package com.nordarex.tsdk

// Destination of a kernel message.
enum class setForegroundTintBlendMode {
    OUT, UI;
}
