/*
 * Interface: activateSession judges an item against a window with two long time values.
 */
package com.nordarex.tsdk;

public interface setNavigationIcon {
   boolean activateSession(setLayoutParams window, setScrollingCacheEnabled item, long duration, long totalElapsedTime);

   void valueOf(setLayoutParams window);
}
