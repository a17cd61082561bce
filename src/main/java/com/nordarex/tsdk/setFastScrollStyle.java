/*
 * Holds a session id, a terminal id and a list of setScrollingCacheEnabled entries on top of the
 * setMinimumHeight payload, and converts between them and bytes. activateSession parses the
 * inherited payload: bytes 0-3 become sessionId, bytes 4-7 become terminalId, and an even-length
 * tail is split into entries, while an odd-length tail sets flag to false. Terminal goes the other
 * way: it encodes both ids in 4 bytes each, appends each entry's bytes, stores the result of
 * setImportantForContentCapture.values over those parts and returns super.Terminal(). Until a
 * parse runs, both ids are 0 and the list is empty.
 */
package com.nordarex.tsdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public final class setFastScrollStyle extends setMinimumHeight {
   // Counters that drive the parity checks in every method.
   private static int counterA = 0;
   private static int counterB = 1;
   /**
    * Parsed entries. activateSession clears this list first, so a reparse replaces the entries
    * rather than appending to them. initialise hands out this same list object.
    */
   private final List<setScrollingCacheEnabled> items;
   /**
    * Starts true and is set false only when the tail after the two ids has odd length. Nothing in
    * this class sets it back to true, so once one parse takes that branch it stays false.
    */
   private boolean flag;
   /**
    * Decoded from payload bytes 0-3 by activateSession and written first by Terminal.
    */
   private long sessionId;
   /**
    * Decoded from payload bytes 4-7 by activateSession and written second by Terminal.
    */
   private long terminalId;

   public setFastScrollStyle() {
      super(setFadingEdgeLength.getDigitalWalletTap().valueOf());
      this.items = new ArrayList<>();
      this.flag = true;
   }

   public final long TerminalSdk() {
      int current = counterB;
      // Equal to current + 0x1d, because (a & b) + (a | b) is a + b; with counterB at 1 this gives
      // 30, so counterA becomes 30.
      int sum = (current & 0x1d) + (current | 0x1d);
      int reduced = sum % 128;
      counterA = reduced;
      int parity = sum % 2;
      long value = this.sessionId;
      int next = (reduced & 0x6a) + (reduced | 0x6a);
      int check = ((next | 0xffffffff) << 1) - ~next;
      counterB = check % 128;
      if ((check % 2 == 0 ? 0 : 1) == 0) {
         throw null;
      }
      return value;
   }

   public final long activateSession$default() {
      int current = counterA;
      int mixed = ((current | 0x71) << 1) - (current ^ 0x71);
      counterB = mixed % 128;
      if ((mixed % 2 == 0 ? 33 : 73) == 33) {
         throw null;
      }
      long value = this.terminalId;
      int common = current & 0x79;
      int check = ((current | 0x79) & ~common) - ~-(-(common << 1)) - 1;
      counterB = check % 128;
      if ((check % 2 == 0 ? 43 : 63) != 63) {
         throw null;
      }
      return value;
   }

   /**
    * Returns the live items list, not a copy, so a later activateSession clears and refills the
    * list the caller holds.
    */
   public final List<setScrollingCacheEnabled> initialise() {
      int current = counterB;
      int xor = current & ~0x2d | ~current & 0x2d;
      int carry = (current & 0x2d) << 1;
      int sum = (xor & carry) + (carry | xor);
      counterA = sum % 128;
      List<setScrollingCacheEnabled> result;
      if ((sum % 2 != 0 ? 72 : 7) != 72) {
         result = this.items;
      } else {
         result = this.items;
         int unused = 90 / 0;
      }
      return result;
   }

   public final boolean getTotalElapsedTimeout() {
      int current = counterB;
      int sum = (current & 0x43) + (current | 0x43);
      counterA = sum % 128;
      if ((sum % 2 != 0 ? 1 : 0) == 1) {
         throw null;
      }
      // True unless a parse has met an odd-length entry tail.
      return this.flag;
   }

   @Override
   public final byte[] Terminal() {
      // The order of parts is the wire layout: sessionId, terminalId, then the entries in list
      // order. It must match the offsets that activateSession reads.
      ArrayList parts = new ArrayList();
      parts.add(setImportantForContentCapture.activateSession(this.sessionId, 4));
      parts.add(setImportantForContentCapture.activateSession(this.terminalId, 4));
      Iterator<setScrollingCacheEnabled> iterator = this.items.iterator();
      int current = counterA;
      int common = current & 0x27;
      int other = -(-(current ^ 0x27 | common));
      int sum = ((common | other) << 1) - (other ^ common);
      counterB = sum % 128;
      int parity = sum % 2;
      while ((iterator.hasNext() ? 1 : 0) != 0) {
         int loopCurrent = counterA;
         int loopCommon = loopCurrent & 0x4f;
         int loopSum = ((loopCurrent ^ 0x4f | loopCommon) << 1) - ((loopCurrent | 0x4f) & ~loopCommon);
         counterB = loopSum % 128;
         if ((loopSum % 2 == 0 ? 1 : 0) != 0) {
            parts.add(iterator.next().Terminal$DefaultImpls());
            int unused = 86 / 0;
         } else {
            parts.add(iterator.next().Terminal$DefaultImpls());
         }
         int after = counterB;
         int afterCommon = after & 0x67;
         int afterSum = ((after | 0x67) & ~afterCommon) + (afterCommon << 1);
         counterA = afterSum % 128;
         int afterParity = afterSum % 2;
      }

      // The combined bytes replace the inherited payload before super.Terminal() builds the final
      // encoding, so the ids and entries are current at that point.
      this.Terminal(setImportantForContentCapture.values(parts));
      byte[] encoded = super.Terminal();
      int last = counterA;
      int check = ((last | 0x71) << 1) - ~-(last ^ 0x71) - 1;
      counterB = check % 128;
      int checkParity = check % 2;
      return encoded;
   }

   @Override
   public final int activateSession(byte[] data, int offset) {
      // Cleared before anything else, so a payload with an odd tail leaves the list empty instead
      // of holding the previous parse.
      this.items.clear();
      // The superclass fills the payload read below, and its return value is passed back
      // unchanged.
      int result = super.activateSession(data, offset);
      byte[] firstBytes = new byte[4];
      byte[] secondBytes = new byte[4];
      byte[] payload = this.Terminal$DefaultImpls();
      int none = 0;
      // The payload needs at least 8 bytes, otherwise System.arraycopy throws
      // IndexOutOfBoundsException.
      System.arraycopy(payload, 0, firstBytes, 0, 4);
      System.arraycopy(this.Terminal$DefaultImpls(), 4, secondBytes, 0, 4);
      this.sessionId = setImportantForContentCapture.createTerminal(firstBytes);
      this.terminalId = setImportantForContentCapture.createTerminal(secondBytes);
      // Everything after the two 4-byte values holds the entries.
      byte[] rest = ArraysKt.sliceArray(this.Terminal$DefaultImpls(), new IntRange(8, ArraysKt.getIndices(this.Terminal$DefaultImpls()).getLast()));
      int state;
      // An even tail length is split into chunks and each chunk is wrapped as one entry. A payload
      // of exactly 8 bytes gives IntRange(8, 7), an empty tail of length 0, which takes this even
      // branch. An odd length keeps items empty and sets flag to false.
      if ((rest.length % 2 != 0 ? 84 : 53) != 84) {
         List<setScrollingCacheEnabled> target = this.items;
         Iterable chunks = (Iterable) setImportantForContentCapture.TerminalSdk(rest);
         // collectionSizeOrDefault uses the chunk count when chunks is a Collection and 10
         // otherwise, only as the initial capacity.
         Collection<setScrollingCacheEnabled> parsed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chunks, 10));
         Iterator iterator = chunks.iterator();
         int current = counterB;
         int step = ((current | 0x57) << 1) - (~current & 0x57 | current & ~0x57);
         while (true) {
            counterA = step % 128;
            int stepParity = step % 2;
            if (!iterator.hasNext()) {
               break;
            }
            byte[] chunk = (byte[]) iterator.next();
            parsed.add(new setScrollingCacheEnabled(chunk));
            int next = counterB;
            step = (next ^ 0x4d) + ((next & 0x4d) << 1);
         }
         // Entries are added in chunk order, which is the order Terminal writes them back.
         target.addAll(parsed);
         int after = counterA;
         int common = after & 0x63;
         int left = (after ^ 0x63 | common) << 1;
         int right = -((after | 0x63) & ~common);
         state = ((left | right) << 1) - (right ^ left);
         counterB = state % 128;
      } else {
         int current = counterB;
         int sum = (current ^ 0x33) + ((current & 0x33) << 1);
         counterA = sum % 128;
         int sumParity = sum % 2;
         this.flag = false;
         int common = current & 0x1b;
         int mixed = current ^ 0x1b | common;
         state = (common & mixed) + (mixed | common);
         counterA = state % 128;
      }

      int stateParity = state % 2;
      int last = counterA;
      int lastCommon = last & 0x59;
      int check = lastCommon + (last ^ 0x59 | lastCommon);
      counterB = check % 128;
      if ((check % 2 == 0 ? 1 : none) != 0) {
         throw null;
      }
      return result;
   }
}
