package com.nordarex.tsdk;

/**
 * Abstract base for types that read themselves from a byte array at a given offset and return an
 * int. The static helper rejects a non-null defaults argument with UnsupportedOperationException
 * and otherwise calls the instance's activateSession with offset 0, returning its result
 * unchanged.
 */
public abstract class TransactionType {

    // Counters driven by the flow-obfuscation arithmetic.
    private static int stateA;
    private static int stateB = 1;

    /**
     * What the returned int means is left to each subclass; the helper below only forwards it.
     */
    public abstract int activateSession(byte[] data, int offset);

    public static int activateSession(TransactionType transactionType, byte[] data, Object defaults) {
        int current = stateB;
        int i = current | 0x1f;
        int i1 = (i << 1) - (~(current & 0x1f) & i);
        stateA = i1 % 128;
        if ((i1 % 2 != 0 ? 80 : 89) != 89) {
            throw null;
        } else if (defaults != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deserialize");
        }
        int activateSession = transactionType.activateSession(data, 0);
        int i2 = stateA;
        int i3 = i2 & ~0x43 | ~i2 & 0x43;
        int i4 = -(-((i2 & 0x43) << 1));
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        stateB = i5 % 128;
        if ((i5 % 2 == 0 ? 1 : 0) != 1) {
            return activateSession;
        }
        int i6 = 59 / 0;
        return activateSession;
    }
}
