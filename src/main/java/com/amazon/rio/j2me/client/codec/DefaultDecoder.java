/*
 * Decodes the wire format DefaultEncoder writes. Shared decoders handle strings, booleans and
 * octet arrays, and factory methods build decoders for bounded integers, enums and arrays.
 * Separate methods read the reply's leading error flag and an ApplicationException body. All
 * length-prefixed reads go through readBytes. An integer decoder must be built with the same min
 * and max as its encoder, because that pair fixes both the byte width and the offset.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.ApplicationException;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Decoders of the primitive wire types written by DefaultEncoder, and of the reply's error flag and
 * ApplicationException. An array tells a streamed listener its size (empty path), each element
 * with the path {index}, and at its end the whole list with the empty path again.
 */
public abstract class DefaultDecoder<T> implements Decoder<T> {

    /**
     * An empty array has no elements to change, so one instance serves every array event.
     */
    private static final int[] NO_PATH = new int[0];

    private static final DefaultDecoder STRING = new DefaultDecoder() {
        public Object decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
            return new String(readBytes(in), StandardCharsets.UTF_8);
        }
    };

    private static final DefaultDecoder BOOLEAN = new DefaultDecoder() {
        public Object decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
            return in.readBoolean();
        }
    };

    private static final DefaultDecoder OCTETS = new DefaultDecoder() {
        public Object decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
            return readBytes(in);
        }
    };

    public static DefaultDecoder getStringInstance() {
        return STRING;
    }

    public static DefaultDecoder getBooleanInstance() {
        return BOOLEAN;
    }

    public static DefaultDecoder getOctetArrayInstance() {
        return OCTETS;
    }

    public static DefaultDecoder getIntegerInstance(final long min, final long max) {
        // The width is computed once per decoder: min 0, max 300 gives span 300; 300 >>> 8 is 1,
        // so the loop stops at two bytes.
        final int width = DefaultEncoder.width(min, max);
        return new DefaultDecoder() {
            public Object decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
                long v = 0;
                for (int i = 0; i < width; i++) {
                    // Bytes arrive most significant first: with width 2, the bytes 0x01 0x2C build
                    // 1 << 8 | 44 = 300.
                    v = (v << 8) | in.readUnsignedByte();
                }
                // v is an offset from min. With min -10 and max 10 the span is 20, so a read of 25
                // fails here instead of yielding 15.
                if (v > max - min) {
                    throw new IOException((v + min) + " is outside [" + min + ", " + max + "]");
                }
                return (int) (v + min);
            }
        };
    }

    public static DefaultDecoder getEnumInstance(int count) {
        // An enum of count values is the range 0 to count - 1, so count 3 reads one byte that must
        // hold 0, 1 or 2.
        return getIntegerInstance(0, count - 1);
    }

    public static DefaultDecoder getArrayInstance(final Decoder element) {
        return new DefaultDecoder() {
            public Object decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
                final int size = in.readInt();
                // A negative count is rejected here as an IOException. Otherwise new
                // ArrayList(size) would throw IllegalArgumentException.
                if (size < 0) {
                    throw new IOException("negative array size " + size);
                }
                if (listener != null) {
                    listener.aboutToReceiveArrayOfSize(size, NO_PATH);
                }
                final List list = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    // Elements are decoded with a null listener, so their inner fields are not
                    // streamed. The listener sees each element only after it is fully read.
                    final Object e = element.decode(in, null);
                    list.add(e);
                    if (listener != null) {
                        listener.receivedObject(e, new int[] { i });
                    }
                }
                if (listener != null) {
                    listener.receivedObject(list, NO_PATH);
                }
                return list;
            }
        };
    }

    /**
     * Reads the flag that starts every reply: true when an ApplicationException follows instead
     * of the response.
     */
    public static boolean isErrorResponse(DataInputStream in) throws IOException {
        return in.readBoolean();
    }

    /**
     * Reads the error body: the code, then the message.
     */
    public static ApplicationException decodeApplicationException(DataInputStream in) throws IOException {
        // The code is read first because the error body holds two length-prefixed strings, the
        // code and then the message.
        final String code = (String) STRING.decode(in, null);
        return new ApplicationException(code, (String) STRING.decode(in, null));
    }

    static byte[] readBytes(DataInputStream in) throws IOException {
        final int length = in.readInt();
        // This check turns a negative length into an IOException before the allocation, which
        // would otherwise throw NegativeArraySizeException.
        if (length < 0) {
            throw new IOException("negative length " + length);
        }
        final byte[] bytes = new byte[length];
        // readFully waits for all length bytes and throws EOFException if the stream ends first.
        in.readFully(bytes);
        return bytes;
    }
}
