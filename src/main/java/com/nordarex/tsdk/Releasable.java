/*
 * Declares one release method that takes no arguments and returns nothing.
 */
package com.nordarex.tsdk;

public interface Releasable {
    void release();
}
