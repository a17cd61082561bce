package com.nordarex.tsdk

// Destination of a kernel message.
enum class MessageDestination {
    OUT, UI;
}
