/*
 * Declares one Kotlin suspending operation, seen from Java as Terminal taking a Continuation and
 * returning Object.
 */
package com.nordarex.tsdk;

import kotlin.coroutines.Continuation;

public interface setScrollY {
    Object Terminal(setPivotX setpivotx, getRrn getrrn, getRrn getrrn2, setTransitionAlpha settransitionalpha, Continuation<? super setContentView> continuation);
}
