/*
 * Single callback receiving an int code, a String message and a Throwable cause.
 */
package com.nordarex.tsdk;

public interface TransactionNotAuthorised {
    void values(int code, String message, Throwable cause);
}
