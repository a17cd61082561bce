/*
 * Reads the inherited payload as a list of getRrn records, with the superclass built from
 * setFadingEdgeLength.getCardScheme().valueOf().
 */
package com.nordarex.tsdk;

import java.util.List;

public final class setInitialScale extends setMinimumHeight {
   private static int counterA = 0;
   private static int counterB = 1;

   public setInitialScale() {
      super(setFadingEdgeLength.getCardScheme().valueOf());
   }

   public final List<getRrn> initialise() {
      int current = counterA;
      int common = current & 0x59;
      // Equal to current + 0x59; from counterA 0 it is 89.
      int sum = common + (current ^ 0x59 | common);
      counterB = sum % 128;
      int parity = sum % 2;
      // Decodes the raw payload with getRrn.valueOf_3 as the first argument. Nothing is cached, so
      // each call decodes again and returns a new result; keep the list if it is needed more than
      // once.
      List<getRrn> records = getRrn.values.activateSession(getRrn.valueOf_3, this.Terminal$DefaultImpls());
      int after = counterA;
      int xor = after & ~0x7b | ~after & 0x7b;
      int carry = -(-((after & 0x7b) << 1));
      int check = ((xor | carry) << 1) - (carry ^ xor);
      counterB = check % 128;
      if ((check % 2 == 0 ? 56 : 5) == 56) {
         throw null;
      }
      return records;
   }
}
