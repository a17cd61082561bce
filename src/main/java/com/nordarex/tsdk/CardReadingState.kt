package com.nordarex.tsdk

// State of a card-reading session.
enum class CardReadingState {
    IDLE, READY, PROCESSING, DISPOSE;
}
