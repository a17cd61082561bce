package com.nordarex.tsdk

// Kernel capability flag.
enum class setHorizontalScrollbarOverlay {
    CDA_SUPPORTED_OVER_TC_ARQC_AAC;
}
