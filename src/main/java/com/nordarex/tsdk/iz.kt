package com.nordarex.tsdk

// State of a card-reading session.
enum class iz {
    IDLE, READY, PROCESSING, DISPOSE;
}
