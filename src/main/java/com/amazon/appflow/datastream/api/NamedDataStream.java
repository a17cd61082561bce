package com.amazon.appflow.datastream.api;

import com.amazon.appflow.datastream.DataStream;

/**
 * A data stream registered under a name (extension point com.amazon.appflow.nameddatastream).
 */
public interface NamedDataStream extends DataStream {
}
