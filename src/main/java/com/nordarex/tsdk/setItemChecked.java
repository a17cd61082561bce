/*
 * Reads the inherited payload as a list of getRrn records, with the superclass built from
 * setFadingEdgeLength.getNumericCode().valueOf().
 */
package com.nordarex.tsdk;

import java.util.List;

public final class setItemChecked extends setMinimumHeight {
   private static int counterA = 0;
   private static int counterB = 1;

   public setItemChecked() {
      super(setFadingEdgeLength.getNumericCode().valueOf());
   }

   public final List<getRrn> TerminalSdk() {
      int current = counterA;
      // Equal to current + 0x37, because (a & b) + (a | b) is a + b; from counterA 0 it is 55.
      int sum = (current & 0x37) + (current | 0x37);
      counterB = sum % 128;
      int parity = sum % 2;
      // Decodes the raw payload with getRrn.valueOf_3 as the first argument. Each call decodes
      // again, so keep the returned list instead of calling repeatedly.
      List<getRrn> records = getRrn.values.activateSession(getRrn.valueOf_3, this.Terminal$DefaultImpls());
      int after = counterA;
      int common = after & 0x1d;
      int left = (after ^ 0x1d | common) << 1;
      int right = -((after | 0x1d) & ~common);
      int check = (left ^ right) + ((right & left) << 1);
      counterB = check % 128;
      if ((check % 2 == 0 ? 34 : 65) == 34) {
         throw null;
      }
      return records;
   }
}
