package com.nordarex.tsdk;

/**
 * Frame carrying ten flag bits: all eight bits of Byte0 and bits 7 and 6 of Byte1.
 */
public final class setWebViewRenderProcessClient extends setMinimumHeight {

    // Rolling counters updated on every call; some parities make the accessors throw.
    private static int lastStep = 1;
    /**
     * Both counters are static and shared by every instance; from the initial 1 and 0, whichever
     * accessor runs first returns normally.
     */
    private static int stepCounter;

    /** Bit 7 of Byte0. */
    private boolean bit7;
    /** Bit 6 of Byte0. */
    private boolean bit6;
    /** Bit 5 of Byte0. */
    private boolean bit5;
    /** Bit 4 of Byte0. */
    private boolean bit4;
    /** Bit 3 of Byte0. */
    private boolean bit3;
    /** Bit 2 of Byte0. */
    private boolean bit2;
    /** Bit 1 of Byte0. */
    private boolean bit1;
    /** Bit 0 of Byte0. */
    private boolean bit0;

    /** Bit 7 of Byte1. */
    private boolean byte1Bit7;
    /** Bit 6 of Byte1. */
    private boolean byte1Bit6;


    public setWebViewRenderProcessClient() {
        super(setFadingEdgeLength.setLayerPaint().valueOf());
    }

    /** Returns bit 7 of Byte0. */
    public final boolean TerminalSdk() {
        // Throws NullPointerException whenever stepCounter is odd; from 0, the step is 43, which
        // is odd, so bit7 is returned.
        int step = stepCounter + 43;
        lastStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return this.bit7;
    }

    /** Returns bit 6 of Byte0. */
    public final boolean activateSession$default() {
        int step = lastStep + 61;
        stepCounter = step % 128;
        boolean z;
        // An odd step ends in ArithmeticException from the division; with lastStep at 1 the step
        // is 62, which is even, so bit6 is returned.
        if (step % 2 != 0) {
            z = this.bit6;
            int unused = 17 / 0;
        } else {
            z = this.bit6;
        }
        return z;
    }

    /** Returns bit 5 of Byte0. */
    public final boolean initialise() {
        int step = stepCounter + 101;
        lastStep = step % 128;
        // Adding 101 flips the parity, so this throws whenever stepCounter is odd.
        if (step % 2 == 0) {
            throw null;
        }
        return this.bit5;
    }

    /** Returns bit 4 of Byte0. */
    public final boolean getHapticFeedbackEnabled() {
        int step = stepCounter + 23;
        int next = step % 128;
        lastStep = next;
        boolean z = this.bit4;
        step = next + 35;
        stepCounter = step % 128;
        // 23 + 35 is even, so this throws exactly when stepCounter was odd on entry.
        if (step % 2 != 0) {
            throw null;
        }
        return z;
    }

    /** Returns bit 3 of Byte0. */
    public final boolean TerminalSdk$Configuration() {
        int current = lastStep;
        int step = current + 7;
        stepCounter = step % 128;
        boolean z = this.bit3;
        // This overwrites the previous stepCounter; the throw happens when lastStep is even.
        step = current + 63;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return z;
    }

    /** Returns bit 2 of Byte0. */
    public final boolean getTotalElapsedTimeout() {
        // Never throws; it only advances both counters.
        int step = lastStep + 73;
        int next = step % 128;
        stepCounter = next;
        boolean z = this.bit2;
        step = next + 37;
        lastStep = step % 128;
        return z;
    }

    /** Returns bit 1 of Byte0. */
    public final boolean setLogger() {
        int current = lastStep;
        // Only stepCounter changes, and this write is replaced two lines later.
        stepCounter = (current + 9) % 128;
        boolean z = this.bit1;
        stepCounter = (current + 49) % 128;
        return z;
    }

    /** Returns bit 7 of Byte1. */
    public final boolean setRedactedLogger() {
        int step = lastStep + 55;
        int next = step % 128;
        stepCounter = next;
        // Throws when lastStep is even.
        if (step % 2 != 0) {
            throw null;
        }
        boolean z = this.byte1Bit7;
        step = next + 101;
        lastStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return z;
    }

    /** Writes the flag bits into Byte0 and Byte1 and serializes the frame. */
    @Override
    public final byte[] Terminal() {
        int step = lastStep + 91;
        stepCounter = step % 128;
        // Flags go into the header before super.Terminal() builds the byte array, so the output
        // carries them.
        setImportantForContentCapture.activateSession(Terminal$DefaultImpls(), 0, 7, bit7);
        setImportantForContentCapture.activateSession(Terminal$DefaultImpls(), 0, 6, bit6);
        setImportantForContentCapture.activateSession(Terminal$DefaultImpls(), 0, 5, bit5);
        setImportantForContentCapture.activateSession(Terminal$DefaultImpls(), 0, 4, bit4);
        setImportantForContentCapture.activateSession(Terminal$DefaultImpls(), 0, 3, bit3);
        setImportantForContentCapture.activateSession(Terminal$DefaultImpls(), 0, 2, bit2);
        setImportantForContentCapture.activateSession(Terminal$DefaultImpls(), 0, 1, bit1);
        setImportantForContentCapture.activateSession(Terminal$DefaultImpls(), 0, 0, bit0);
        setImportantForContentCapture.activateSession(Terminal$DefaultImpls(), 1, 7, byte1Bit7);
        setImportantForContentCapture.activateSession(Terminal$DefaultImpls(), 1, 6, byte1Bit6);
        byte[] bArr = super.Terminal();
        step = stepCounter + 21;
        lastStep = step % 128;
        // This parity matches lastStep on entry, so an even lastStep ends in ArithmeticException.
        if (step % 2 != 0) {
            return bArr;
        }
        int unused = 14 / 0;
        return bArr;
    }

    /** Parses the frame and reads the flag bits from Byte0 and Byte1. */
    @Override
    public final int activateSession(byte[] bArr, int i) {
        int step = lastStep + 95;
        stepCounter = step % 128;
        // The superclass parse must run first so the bit reads below see the bytes just parsed.
        int activateSession = super.activateSession(bArr, i);
        byte[] header = Terminal$DefaultImpls();
        this.bit7 = setAccessibilityTraversalAfter.values(header[0], 7);
        this.bit6 = setAccessibilityTraversalAfter.values(Terminal$DefaultImpls()[0], 6);
        this.bit5 = setAccessibilityTraversalAfter.values(Terminal$DefaultImpls()[0], 5);
        this.bit4 = setAccessibilityTraversalAfter.values(Terminal$DefaultImpls()[0], 4);
        this.bit3 = setAccessibilityTraversalAfter.values(Terminal$DefaultImpls()[0], 3);
        this.bit2 = setAccessibilityTraversalAfter.values(Terminal$DefaultImpls()[0], 2);
        this.bit1 = setAccessibilityTraversalAfter.values(Terminal$DefaultImpls()[0], 1);
        this.bit0 = setAccessibilityTraversalAfter.values(Terminal$DefaultImpls()[0], 0);
        this.byte1Bit7 = setAccessibilityTraversalAfter.values(Terminal$DefaultImpls()[1], 7);
        this.byte1Bit6 = setAccessibilityTraversalAfter.values(Terminal$DefaultImpls()[1], 6);
        step = lastStep + 61;
        stepCounter = step % 128;
        // The earlier stepCounter write does not affect this check; an even lastStep on entry
        // throws.
        if (step % 2 != 0) {
            throw null;
        }
        return activateSession;
    }
}
