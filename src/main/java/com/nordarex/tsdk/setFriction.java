/*
 * Maps 27 single bits of the first five payload bytes to boolean fields and back. activateSession
 * lets setMinimumHeight parse first, then reads each flag with
 * setAccessibilityTraversalAfter.values(byte, bit). Terminal writes every flag into the payload
 * with setImportantForContentCapture.activateSession(array, byte, bit, value) and then returns
 * super.Terminal(). Only initialise exposes a flag, the one for bit 7 of byte 0. Bits with no
 * field (byte 1 bits 0-6, byte 2 bits 0-3, byte 3 bits 2 and 3) are never read here and are not
 * written by Terminal.
 */
package com.nordarex.tsdk;

public final class setFriction extends setMinimumHeight {
   private static int counterA = 0;
   private static int counterB = 1;
   // Each flag is one bit of the payload, named by byte index and bit index.
   private boolean flagByte2Bit5;
   private boolean flagByte4Bit4;
   private boolean flagByte4Bit0;
   private boolean flagByte4Bit2;
   private boolean flagByte3Bit4;
   private boolean flagByte1Bit7;
   private boolean flagByte4Bit3;
   private boolean flagByte2Bit6;
   private boolean flagByte4Bit5;
   private boolean flagByte3Bit0;
   private boolean flagByte3Bit1;
   private boolean flagByte4Bit7;
   private boolean flagByte3Bit5;
   private boolean flagByte3Bit7;
   private boolean flagByte0Bit4;
   private boolean flagByte2Bit4;
   private boolean flagByte0Bit2;
   private boolean flagByte0Bit6;
   private boolean flagByte0Bit0;
   private boolean flagByte4Bit6;
   private boolean flagByte2Bit7;
   private boolean flagByte3Bit6;
   private boolean flagByte4Bit1;
   private boolean flagByte0Bit3;
   private boolean flagByte0Bit1;
   private boolean flagByte0Bit5;
   private boolean flagByte0Bit7;

   public setFriction() {
      // The superclass is built from setFadingEdgeLength.setRedactedLogger().valueOf(), in the
      // same way the other setMinimumHeight subclasses here use their own setFadingEdgeLength
      // entry.
      super(setFadingEdgeLength.setRedactedLogger().valueOf());
   }

   public final boolean initialise() {
      int current = counterA;
      int common = current & 0x29;
      // Equal to current + 0x29, since common plus (current ^ 0x29 | common) is the same as
      // (current & 0x29) + (current | 0x29); from counterA 0 it is 41.
      int sum = common - ~-(-(current ^ 0x29 | common)) - 1;
      int reduced = counterB = sum % 128;
      int parity = sum % 2;
      // The flag is read before the counter update below and is returned unchanged on both
      // branches.
      boolean result = this.flagByte0Bit7;
      int shifted = reduced + 16;
      // (shifted & ~0) is shifted and (shifted | -1) is -1, so next is reduced + 15; from 41 that
      // gives 56.
      int next = (shifted & ~0) + (shifted | 0xffffffff);
      counterA = next % 128;
      if ((next % 2 != 0 ? 16 : 41) != 16) {
         return result;
      }
      int unused = 31 / 0;
      return result;
   }

   @Override
   public final byte[] Terminal() {
      int current = counterB;
      int xor = current & ~0x23 | ~current & 0x23;
      int one = 1;
      int carry = (current & 0x23) << 1;
      // Equal to current + 0x23; from counterB 1 it is 36.
      int sum = (xor ^ carry) + ((carry & xor) << 1);
      counterA = sum % 128;
      int parity = sum % 2;
      // The write order here mirrors the read order in activateSession (byte 4, then 3, 2, 1 and
      // 0, with the same bit sequence). When adding a flag, add it to both lists at the same byte
      // and bit. The payload must hold at least 5 bytes for index 4.
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 4, 0, this.flagByte4Bit0);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 4, 1, this.flagByte4Bit1);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 4, 2, this.flagByte4Bit2);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 4, 3, this.flagByte4Bit3);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 4, 4, this.flagByte4Bit4);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 4, 5, this.flagByte4Bit5);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 4, 6, this.flagByte4Bit6);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 4, 7, this.flagByte4Bit7);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 3, 0, this.flagByte3Bit0);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 3, 1, this.flagByte3Bit1);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 3, 5, this.flagByte3Bit5);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 3, 4, this.flagByte3Bit4);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 3, 7, this.flagByte3Bit7);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 3, 6, this.flagByte3Bit6);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 2, 6, this.flagByte2Bit6);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 2, 5, this.flagByte2Bit5);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 2, 4, this.flagByte2Bit4);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 2, 7, this.flagByte2Bit7);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 1, 7, this.flagByte1Bit7);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 0, 0, this.flagByte0Bit0);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 0, 7, this.flagByte0Bit7);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 0, 4, this.flagByte0Bit4);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 0, 6, this.flagByte0Bit6);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 0, 3, this.flagByte0Bit3);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 0, 1, this.flagByte0Bit1);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 0, 5, this.flagByte0Bit5);
      setImportantForContentCapture.activateSession(this.Terminal$DefaultImpls(), 0, 2, this.flagByte0Bit2);
      // Encoded after all 27 bits are set, so the result reflects the current field values.
      byte[] encoded = super.Terminal();
      // Same as counterA + 39.
      int next = counterA + 41 - 1 - 0 - 1;
      counterB = next % 128;
      if ((next % 2 != 0 ? 0 : one) != 0) {
         int unused = 96 / 0;
      }
      return encoded;
   }

   @Override
   public final int activateSession(byte[] data, int offset) {
      int current = counterB;
      // Equal to current + 0x47; from counterB 1 it is 72.
      int sum = (current & 0x47) - ~-(-(current | 0x47)) - 1;
      counterA = sum % 128;
      int parity = sum % 2;
      // Must come first, because the bit reads below take their bytes from Terminal$DefaultImpls()
      // after this call. Fewer than 5 bytes there makes the [4] reads throw
      // ArrayIndexOutOfBoundsException.
      int result = super.activateSession(data, offset);
      // Each line stores one bit. A flag read here and written back by Terminal lands at the same
      // byte and bit.
      this.flagByte4Bit0 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[4], 0);
      this.flagByte4Bit1 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[4], 1);
      this.flagByte4Bit2 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[4], 2);
      this.flagByte4Bit3 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[4], 3);
      this.flagByte4Bit4 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[4], 4);
      this.flagByte4Bit5 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[4], 5);
      this.flagByte4Bit6 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[4], 6);
      this.flagByte4Bit7 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[4], 7);
      this.flagByte3Bit0 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[3], 0);
      this.flagByte3Bit1 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[3], 1);
      this.flagByte3Bit5 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[3], 5);
      this.flagByte3Bit4 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[3], 4);
      this.flagByte3Bit7 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[3], 7);
      this.flagByte3Bit6 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[3], 6);
      this.flagByte2Bit6 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[2], 6);
      this.flagByte2Bit5 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[2], 5);
      this.flagByte2Bit4 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[2], 4);
      this.flagByte2Bit7 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[2], 7);
      this.flagByte1Bit7 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[1], 7);
      this.flagByte0Bit0 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[0], 0);
      this.flagByte0Bit7 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[0], 7);
      this.flagByte0Bit4 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[0], 4);
      this.flagByte0Bit6 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[0], 6);
      this.flagByte0Bit3 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[0], 3);
      this.flagByte0Bit1 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[0], 1);
      this.flagByte0Bit5 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[0], 5);
      this.flagByte0Bit2 = setAccessibilityTraversalAfter.values(this.Terminal$DefaultImpls()[0], 2);
      int after = counterB;
      int common = after & 1;
      // ((after | 1) & ~common) + (common << 1) reduces to after + 1.
      int next = ((after | 1) & ~common) + (common << 1);
      counterA = next % 128;
      int nextParity = next % 2;
      // The superclass result is returned unchanged; the flag reads do not affect it.
      return result;
   }
}
