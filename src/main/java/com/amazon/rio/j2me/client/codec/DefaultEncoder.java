package com.amazon.rio.j2me.client.codec;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Encoders of the primitive wire types. Strings and octet arrays are an int length and the bytes
 * (UTF-8 for strings); an integer bounded by [min, max] is value - min, unsigned, in the fewest
 * bytes that hold max - min; an enum of n values is the integer [0, n - 1]; an array is an int
 * count and the elements. A required value that is null, or an integer out of its bounds, fails
 * with an IOException. DefaultDecoder reads the same format.
 */
public abstract class DefaultEncoder<T> implements Encoder<T> {

    private static final DefaultEncoder STRING = new DefaultEncoder() {
        public void encode(Object value, DataOutputStream out) throws IOException {
            writeBytes(((String) required(value)).getBytes(StandardCharsets.UTF_8), out);
        }
    };

    private static final DefaultEncoder BOOLEAN = new DefaultEncoder() {
        public void encode(Object value, DataOutputStream out) throws IOException {
            out.writeBoolean((Boolean) required(value));
        }
    };

    private static final DefaultEncoder OCTETS = new DefaultEncoder() {
        public void encode(Object value, DataOutputStream out) throws IOException {
            writeBytes((byte[]) required(value), out);
        }
    };

    public static DefaultEncoder getStringInstance() {
        return STRING;
    }

    public static DefaultEncoder getBooleanInstance() {
        return BOOLEAN;
    }

    public static DefaultEncoder getOctetArrayInstance() {
        return OCTETS;
    }

    public static DefaultEncoder getIntegerInstance(final long min, final long max) {
        final int width = width(min, max);
        return new DefaultEncoder() {
            public void encode(Object value, DataOutputStream out) throws IOException {
                final long v = ((Number) required(value)).longValue();
                if (v < min || v > max) {
                    throw new IOException(v + " is outside [" + min + ", " + max + "]");
                }
                for (int shift = (width - 1) * 8; shift >= 0; shift -= 8) {
                    out.writeByte((int) ((v - min) >>> shift));
                }
            }
        };
    }

    public static DefaultEncoder getEnumInstance(int count) {
        return getIntegerInstance(0, count - 1);
    }

    public static DefaultEncoder getArrayInstance(final Encoder element) {
        return new DefaultEncoder() {
            public void encode(Object value, DataOutputStream out) throws IOException {
                final List list = (List) required(value);
                out.writeInt(list.size());
                for (Object e : list) {
                    element.encode(e, out);
                }
            }
        };
    }

    /**
     * Bytes needed for an integer bounded by [min, max].
     */
    static int width(long min, long max) {
        int width = 1;
        for (long span = max - min; (span >>>= 8) != 0; ) {
            width++;
        }
        return width;
    }

    static Object required(Object value) throws IOException {
        if (value == null) {
            throw new IOException("required value is null");
        }
        return value;
    }

    static void writeBytes(byte[] bytes, DataOutputStream out) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }
}
