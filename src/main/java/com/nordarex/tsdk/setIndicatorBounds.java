/*
 * Interface exposing two list getters, one of q and one of setChildIndicatorBoundsRelative.
 */
package com.nordarex.tsdk;

import java.util.List;

public interface setIndicatorBounds {
   List<q> Terminal$DefaultImpls();

   List<setChildIndicatorBoundsRelative> activateSession();
}
