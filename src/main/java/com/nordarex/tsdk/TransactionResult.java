package com.nordarex.tsdk;

import java.util.Date;

/**
 * Exposes one accessor returning a java.util.Date.
 */
public interface TransactionResult {
    Date values();
}
