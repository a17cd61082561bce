package com.amazon.rio.j2me.client.rsc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What a transport call carries: it writes the request body, reads the reply body, and hears of a
 * call that failed.
 */
public interface RequestReply {

    void produceRequestData(OutputStream os, ServiceCall call) throws IOException;

    void consumeReply(InputStream is, ServiceCall call) throws IOException;

    void requestFailed(Exception e);
}
