/*
 * Reads the inherited payload as a list of getRrn records, with the superclass built from
 * setFadingEdgeLength.getCode().valueOf().
 */
package com.nordarex.tsdk;

import java.util.List;

public final class setMapTrackballToArrowKeys extends setMinimumHeight {
   private static int counterA = 0;
   private static int counterB = 1;

   public setMapTrackballToArrowKeys() {
      super(setFadingEdgeLength.getCode().valueOf());
   }

   public final List<getRrn> TerminalSdk() {
      int current = counterB;
      // Equal to current + 0x25; from counterB 1 it is 38, which is even, so the final return is
      // reached.
      int sum = (current ^ 0x25) + ((current & 0x25) << 1);
      counterA = sum % 128;
      if ((sum % 2 != 0 ? 1 : 0) == 1) {
         getRrn.values.activateSession(getRrn.valueOf_3, this.Terminal$DefaultImpls());
         throw null;
      }

      // Decodes the payload afresh on every call; no result is cached.
      return getRrn.values.activateSession(getRrn.valueOf_3, this.Terminal$DefaultImpls());
   }
}
