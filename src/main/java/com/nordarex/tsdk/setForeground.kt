package com.nordarex.tsdk

// Reason a kernel hands control back to the reader.
enum class setForeground {
    STOP, TIMEOUT, DET, ACT, ONLINE, PIN;
}
