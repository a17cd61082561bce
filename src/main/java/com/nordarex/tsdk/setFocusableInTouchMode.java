/*
 * Wraps one boolean set at construction and returns it from Terminal$DefaultImpls(). The
 * KernelSettings superclass receives null.
 */
package com.nordarex.tsdk;

public final class setFocusableInTouchMode extends KernelSettings {
   private static int counterA = 0;
   private static int counterB = 1;
   private final boolean isDirtyFlag;

   public setFocusableInTouchMode(boolean isDirtyFlag) {
      super(null);
      this.isDirtyFlag = isDirtyFlag;
   }

   public final boolean Terminal$DefaultImpls() {
      int current = counterA;
      // Equal to current + 0x7d.
      int sum = (current & ~0x7d | ~current & 0x7d) + ((current & 0x7d) << 1);
      counterB = sum % 128;
      int parity = sum % 2;
      boolean result = this.isDirtyFlag;
      // Built from current as read at entry rather than the counterB just written; from counterA 0
      // it is 109.
      int next = current + 109;
      counterB = next % 128;
      int nextParity = next % 2;
      return result;
   }
}
