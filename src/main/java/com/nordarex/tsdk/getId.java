/*
 * Declares terminal operations; the two Object-returning members follow the Kotlin suspend
 * convention and deliver a getNumericCode through the given Continuation.
 */
package com.nordarex.tsdk;

import kotlin.coroutines.Continuation;

public interface getId {
    void Terminal();

    Object activateSession(ApduCommand valueQualifier, Continuation<? super getNumericCode> continuation);

    void activateSession(long j);

    void activateSession(ApduCommand valueQualifier);

    boolean activateSession();

    Object valueOf(Continuation<? super getNumericCode> continuation);
}
