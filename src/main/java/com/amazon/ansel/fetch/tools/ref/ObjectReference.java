/*
 * Supplies a value of type T through a single get call.
 */
package com.amazon.ansel.fetch.tools.ref;

public interface ObjectReference<T> {
    T get();
}
