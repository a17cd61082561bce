package com.nordarex.tsdk

// Signal received by a kernel from the reader.
enum class KernelSignal {
    NONE, ACT, DET, RA, CONFIG;
}
