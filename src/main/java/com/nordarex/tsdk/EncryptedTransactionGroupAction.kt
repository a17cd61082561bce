/*
 * Stateless function object: invoking it triggers the listener's encrypted-data request.
 */
package com.nordarex.tsdk

/** Requests the encrypted transaction data. */
private object EncryptedTransactionGroupAction : (setOnGroupClickListener) -> Unit {
    /**
     * Resolves to the private member apply, not the standard scope function.
     */
    override fun invoke(controller: setOnGroupClickListener) = apply(controller)
    private fun apply(controller: setOnGroupClickListener) {
        controller.getEncryptedTransactionData()
    }
}
