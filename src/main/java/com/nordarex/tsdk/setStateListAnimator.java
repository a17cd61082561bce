package com.nordarex.tsdk;

/**
 * Has a single method, which maps a setDrawingCacheEnabled value to a setClipToOutline.
 */
public interface setStateListAnimator {
    setClipToOutline activateSession(setDrawingCacheEnabled setdrawingcacheenabled);
}
