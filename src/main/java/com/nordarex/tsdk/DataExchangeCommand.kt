package com.nordarex.tsdk

// Command a data exchange step waits on.
enum class DataExchangeCommand {
    NONE, READ_RECORD, GET_DATA;
}
