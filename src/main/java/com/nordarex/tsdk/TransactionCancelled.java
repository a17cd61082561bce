package com.nordarex.tsdk;

/**
 * Result held by {@link e}; its holder only stores and returns it.
 */
public interface TransactionCancelled {
}
