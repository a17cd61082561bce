package com.nordarex.tsdk

// Kernel capability flag.
enum class KernelCapability {
    CDA_SUPPORTED_OVER_TC_ARQC_AAC;
}
