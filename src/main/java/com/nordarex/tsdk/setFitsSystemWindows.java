/*
 * Wraps one boolean given at construction, passes null to KernelSettings, and returns the boolean
 * from values().
 */
package com.nordarex.tsdk;

public final class setFitsSystemWindows extends KernelSettings {
   private static int counterA = 0;
   private static int counterB = 1;
   private final boolean switchOnDiff;

   public setFitsSystemWindows(boolean switchOnDiff) {
      super(null);
      this.switchOnDiff = switchOnDiff;
   }

   public final boolean values() {
      int current = counterB;
      int left = (current ^ 3 | current & 3) << 1;
      int right = -(current & ~3 | ~current & 3);
      int sum = ((left | right) << 1) - (left ^ right);
      counterA = sum % 128;
      int parity = sum % 2;
      boolean result = this.switchOnDiff;
      // Uses current as read at entry, not the counterA just written. The sum equals current +
      // 0x5d, so from counterB 1 counterA ends at 94.
      int xor = current ^ 0x5d;
      int carry = -(-((current & 0x5d) << 1));
      int next = (xor ^ carry) + ((carry & xor) << 1);
      counterA = next % 128;
      int nextParity = next % 2;
      return result;
   }
}
