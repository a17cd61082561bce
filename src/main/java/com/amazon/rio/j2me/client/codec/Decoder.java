package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads one value of T from the stream in its fixed field order. A streamed decoder hands its
 * fields to the listener as they arrive; the others take a null listener.
 */
public interface Decoder<T> {

    public T decode(DataInputStream dataInputStream, StreamedResponseListener listener) throws IOException;
}
