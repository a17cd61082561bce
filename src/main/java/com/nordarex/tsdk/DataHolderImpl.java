/*
 * Keeps two getRrn references, set and read through paired accessors. On valueOf it calls
 * initialise on whichever of the two is non-null, first before second. The static slot and counter
 * fields are rewritten modulo 128 by every method, so they are shared across all instances rather
 * than kept per object.
 */
package com.nordarex.tsdk;

public class DataHolderImpl implements toString.valueOf {
    private static int slot = 0;
    private static int counter = 1;
    /**
     * Null until setFirst is called; valueOf initialises it before second.
     */
    private getRrn first;
    private getRrn second;

    public final getRrn getFirst() {
        slot = (counter + 85) % 128;

        getRrn value = first;
        counter = (slot + 103) % 128;

        return value;
    }

    public final void setFirst(getRrn value) {
        int next = counter + 5;
        slot = next % 128;

        first = value;
        if (next % 2 != 0) {
            throw null;
        }
        counter = (slot + 5) % 128;

    }

    public final getRrn getSecond() {
        counter = (slot + 13) % 128;

        getRrn value = second;
        slot = (counter + 49) % 128;
        return value;
    }

    public final void setSecond(getRrn value) {
        int next = counter + 69;
        slot = next % 128;

        second = value;
        if (next % 2 != 0) {
            throw null;
        }
        int after = slot + 115;
        counter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void valueOf() {
        int next = counter + 35;
        slot = next % 128;

        getRrn value = first;
        if (next % 2 != 0) {
            int trap = 9 / 0;
        }
        // A reference that was never set stays null and is skipped, so valueOf can run before
        // either setter without failing on that slot.
        if (value != null) {
            value.initialise();
            counter = (slot + 101) % 128;
        }
        getRrn other = second;
        if (other != null) {
            slot = (counter + 105) % 128;

            other.initialise();
            slot = (counter + 83) % 128;
        }
        slot = (counter + 79) % 128;
    }
}
