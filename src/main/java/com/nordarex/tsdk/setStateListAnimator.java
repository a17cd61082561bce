package com.nordarex.tsdk;

/**
 * Has a single method, which maps a KernelIdentifier value to a setClipToOutline.
 */
public interface setStateListAnimator {
    setClipToOutline activateSession(KernelIdentifier setdrawingcacheenabled);
}
