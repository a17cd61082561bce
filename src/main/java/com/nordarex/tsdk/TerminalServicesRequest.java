/*
 * Declares a source of byte arrays requested by length, plus a nested helper class. The static
 * Terminal method asks any implementation for 4 bytes and rejects a non-null defaults argument.
 * Helper instances record a start time and an optional stop time in milliseconds and report the
 * span scaled by 1000. Calls go valueOf to start, activateSession to stop, then values to read;
 * without a stop time the current clock is used in its place.
 */
package com.nordarex.tsdk;

public interface TerminalServicesRequest {
    /**
     * Implementations return bytes for the requested length; Terminal below only ever asks for 4.
     */
    byte[] valueOf(int length);

    class values {
        // Counters driven by the flow-obfuscation arithmetic.
        private static int stateA;
        private static int stateB = 1;
        /**
         * 0 means no stop is recorded, and values() then reads the live clock.
         */
        private long stopTime;
        private long startTime;

        /**
         * A non-null defaults throws UnsupportedOperationException before the request is used;
         * with null, the bytes from request.valueOf(4) are returned unchanged.
         */
        public static byte[] Terminal(TerminalServicesRequest request, Object defaults) {
            int current = stateB;
            int i = (current ^ 0x71) + ((current & 0x71) << 1);
            stateA = i % 128;
            if ((i % 2 != 0 ? 0 : 1) != 1) {
                int i1 = 88 / 0;
                if (defaults != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRandomNumber");
                }
            } else if (defaults != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRandomNumber");
            }
            byte[] valueOf = request.valueOf(4);
            int next = stateB;
            int i1 = next & 0x79;
            int i2 = -(-(next | 0x79));
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            stateA = i3 % 128;
            int i4 = i3 % 2;
            return valueOf;
        }

        /**
         * Starts a measurement: stores the current time as startTime and clears stopTime so a
         * later values() measures up to the live clock.
         */
        public final void valueOf() {
            int current = stateB;
            int i = (current ^ 0x33) + ((current & 0x33) << 1);
            stateA = i % 128;
            int i1 = i % 2;
            this.startTime = System.currentTimeMillis();
            this.stopTime = 0L;
            int i2 = stateA;
            int i3 = i2 ^ 0x3f;
            int i4 = (i2 & 0x3f | i3) << 1;
            int i5 = -i3;
            int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
            stateB = i6 % 128;
            if ((i6 % 2 == 0 ? 30 : 25) == 30) {
                throw null;
            }
        }

        /**
         * Records stopTime; a repeated call moves the stop point forward.
         */
        public void activateSession() {
            int i = stateA;
            int i1 = (i & 0x17) + (i | 0x17);
            stateB = i1 % 128;
            int i2 = i1 % 2;
            this.stopTime = System.currentTimeMillis();
            int current = stateB;
            int i3 = current ^ 3;
            int i4 = (current & 3 | i3) << 1;
            int i5 = -i3;
            int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
            stateA = i6 % 128;
            int i7 = i6 % 2;
        }

        /**
         * Returns the span in milliseconds times 1000, so a stopped span of 250 ms yields 250000.
         */
        public final long values() {
            int current = stateB;
            int i = current & 0x65;
            int i1 = (current ^ 0x65 | i) << 1;
            int i2 = -((current | 0x65) & ~i);
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            int i4 = i3 % 128;
            stateA = i4;
            int i5 = i3 % 2;
            long stop = this.stopTime;
            long j;
            // A stop of 0 selects the branch that reads System.currentTimeMillis() in place of a
            // stop time.
            if ((stop == 0L ? 41 : 21) != 21) {
                int i6 = (i4 & 0x52) + (i4 | 0x52) - 0 - 1;
                stateB = i6 % 128;
                j = (i6 % 2 == 0 ? 1 : 0) != 1 ? System.currentTimeMillis() - this.startTime
                        : System.currentTimeMillis() ^ this.startTime;
            } else {
                j = stop - this.startTime;
                i4 += 12;
                int i6 = i4 - 1;
                stateB = i6 % 128;
                int i7 = i6 % 2;
            }
            long result = j * 1000L;
            int i6 = stateA;
            int i7 = ((i6 | 0x51) << 1) - (i6 ^ 0x51);
            stateB = i7 % 128;
            int i8 = i7 % 2;
            return result;
        }
    }
}
