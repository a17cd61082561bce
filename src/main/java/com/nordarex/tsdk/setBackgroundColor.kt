package com.nordarex.tsdk

// Signal received by a kernel from the reader.
enum class setBackgroundColor {
    NONE, ACT, DET, RA, CONFIG;
}
