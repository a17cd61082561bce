/*
 * Empty final subclass of fillInStackTrace that adds no fields or methods.
 */
package com.nordarex.tsdk;

public final class setStackTrace extends fillInStackTrace {
}
