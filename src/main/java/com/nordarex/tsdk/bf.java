/*
 * Parses a byte payload into a list of getPrimaryAccountNumber records and serialises the list
 * back. activateSession lets the parent parse first, then walks the bytes from
 * Terminal$DefaultImpls() record by record. It decodes two 3-byte fields plus two single bytes
 * through the UiRequestMessageId and UserInterfaceStatus lookups. Terminal() turns each record
 * into bytes with valueOf(), passes the collected list to setImportantForContentCapture.values and
 * stores the outcome before returning the parent's bytes. The entries list is the state both
 * directions share, and it is only appended to here.
 */
package com.nordarex.tsdk;

import java.util.ArrayList;
import java.util.Iterator;

public final class bf extends setMinimumHeight {

    // Counters driven by the flow-obfuscation arithmetic.
    private static int stateA;
    private static int stateB = 1;

    /**
     * Filled by activateSession and read by Terminal(); a second parse appends to the existing
     * entries rather than replacing them.
     */
    private final ArrayList<getPrimaryAccountNumber> entries;

    public bf() {
        super(setFadingEdgeLength.setAccessibilityHeading().valueOf());
        this.entries = new ArrayList<>();
    }

    /**
     * Returns the live list itself, so a caller's changes affect later serialisation.
     */
    public final ArrayList<getPrimaryAccountNumber> initialise() {
        int i = stateA;
        int i1 = ((i | 0x1d) << 1) - (i ^ 0x1d);
        stateB = i1 % 128;
        if ((i1 % 2 != 0 ? 0 : 1) != 0) {
            throw null;
        }
        return this.entries;
    }

    /**
     * Returns the int from the parent's parse unchanged; the record loop runs after that parse and
     * reads the bytes Terminal$DefaultImpls() then returns.
     */
    @Override
    public final int activateSession(byte[] data, int offset) {
        int i1 = stateB + 90 - 1;
        stateA = i1 % 128;
        int i2 = i1 % 2 != 0 ? 26 : 63;
        int i3 = 0;
        int result;
        l1: {
            int count;
            int position;
            int index;
            if (i2 != 63) {
                result = super.activateSession(data, offset);
                int i7 = Terminal$DefaultImpls().length + 53 - 1;
                count = ~i7 + ((i7 & ~0) << 1);
                if (count <= 0) {
                    break l1;
                }
                position = 1;
                index = 0;
            } else {
                result = super.activateSession(data, offset);
                // Integer division sets the record count: 20 bytes give 2 records and the trailing
                // 4 bytes are never read, while fewer than 8 bytes skip the loop.
                count = Terminal$DefaultImpls().length / 8;
                if (count <= 0) {
                    break l1;
                }
                index = 0;
                position = 0;
            }
            // Each entry takes 8 bytes: two 3-byte values followed by two type bytes.
            do {
                // i7 is index - 95 and adding 0x60 gives index + 1, so with index 0, i7 is -95 and
                // index becomes 1.
                int i7 = (index ^ 0xffffffa1) - ~((index & ~0x5e) << 1) - 1;
                int i8 = i7 & 0x60;
                int i9 = (i7 | 0x60) & ~i8;
                int i10 = i8 << 1;
                index = (i10 | i9) + (i9 & i10);
                byte[] first = new byte[3];
                byte[] second = new byte[3];
                // From position p the first field is bytes p to p+2, and the second starts at the
                // offset expression below, which equals p + 3.
                System.arraycopy(Terminal$DefaultImpls(), position, first, 0, 3);
                byte[] source = Terminal$DefaultImpls();
                int i11 = position & 3;
                int i12 = position ^ 3 | i11;
                System.arraycopy(source, (i11 ^ i12) + ((i11 & i12) << 1), second, 0, 3);
                int i13 = position & 0x35;
                // i14 works out to position + 6, so the record at 8 reads byte 14 for the
                // UiRequestMessageId lookup.
                int i14 = i13 - ~-(-(position ^ 0x35 | i13)) - 1 - 46 - 1;
                UiRequestMessageId.DefaultImpls defaultImpls = UiRequestMessageId.DefaultImpls;
                UiRequestMessageId enabled = defaultImpls.Terminal$DefaultImpls(Terminal$DefaultImpls()[i14]);
                int i15 = i14 & ~0x75;
                // i19 equals i14 + 1, the record's last byte: with i14 6, i16 is -112 and adding
                // 0x77 gives 7.
                int i16 = i15 + (i14 ^ 0xffffff8a | i15);
                int i17 = i16 & ~0x77 | ~i16 & 0x77;
                int i18 = (i16 & 0x77) << 1;
                int i19 = ((i17 | i18) << 1) - (i17 ^ i18);
                UserInterfaceStatus.valueOf layerTypes = UserInterfaceStatus.valueOf;
                UserInterfaceStatus type = layerTypes.Terminal$DefaultImpls(Terminal$DefaultImpls()[i19]);
                // Adding 1 to i19 moves position to the start of the next record, 8 bytes on.
                position = ((i19 | 1) << 1) - (i19 ^ 1);
                this.entries.add(new getPrimaryAccountNumber(first, second, enabled, type));
            } while ((index >= count ? 24 : 18) == 18);
        }
        int i4 = stateA;
        int i5 = (i4 & 0x68) + (i4 | 0x68);
        int i6 = ((i5 | 0xffffffff) << 1) - ~i5;
        stateB = i6 % 128;
        if ((i6 % 2 == 0 ? 1 : i3) == 1) {
            throw null;
        }
        return result;
    }

    /**
     * Serialises in list order, and the combined bytes are stored through the one-argument
     * Terminal(...) before super.Terminal() is read.
     */
    @Override
    public final byte[] Terminal() {
        ArrayList arrayList = new ArrayList();
        Iterator<getPrimaryAccountNumber> it = this.entries.iterator();
        int i = stateA;
        int i1 = i & 0x47;
        int i2 = i1 - ~-(-(i ^ 0x47 | i1)) - 1;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        while ((it.hasNext() ? 0 : 1) == 0) {
            int i4 = stateA;
            int i5 = i4 & 0x63;
            int i6 = ((i4 | 0x63) & ~i5) + (i5 << 1);
            stateB = i6 % 128;
            if ((i6 % 2 == 0 ? 70 : 13) == 70) {
                arrayList.add(it.next().valueOf());
                throw null;
            }
            arrayList.add(it.next().valueOf());
        }
        Terminal(setImportantForContentCapture.values(arrayList));
        byte[] Terminal = super.Terminal();
        int current = stateB;
        int i4 = current & 0x6f;
        int i5 = -(-(current ^ 0x6f | i4));
        int i6 = (i4 & i5) + (i5 | i4);
        stateA = i6 % 128;
        int i7 = i6 % 2;
        return Terminal;
    }
}
