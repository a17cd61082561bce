/*
 * Singleton callback that requests encrypted transaction data from the given listener.
 */
package com.nordarex.tsdk

/** Requests the encrypted transaction data. */
private object EncryptedTransactionAction : (setOnGroupClickListener) -> Unit {
    override fun invoke(controller: setOnGroupClickListener) = apply(controller)
    private fun apply(controller: setOnGroupClickListener) {
        // Any returned value is discarded, since apply returns Unit.
        controller.getEncryptedTransactionData()
    }
}
