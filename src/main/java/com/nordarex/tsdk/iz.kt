package com.nordarex.tsdk

enum class iz {
    IDLE,
    PROCESSING,
    READY,
    DISPOSE
}
