package com.nordarex.tsdk

/**
 * delegates [values] to [delegate]
 * @param delegate
 */
class DelegatingTransactionNotAuthorised(private val delegate: TransactionNotAuthorised) :
    TransactionNotAuthorised, setImportantForAccessibility {
    /**
     * Forwards level, message and error unchanged, including null message or error.
     */
    override fun values(level: Int, message: String?, error: Throwable?) {
        //call back logged message
        delegate.values(level, message, error)
    }

    companion object {
        @JvmStatic
        external fun e(tag: String, debug: Int): Int
    }
}
