/*
 * Something whose running work can be stopped with one call.
 */
package com.amazon.mShop.control;

public interface Cancellable {

    void cancel();
}
