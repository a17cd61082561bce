/*
 * Holds transaction settings and exposes the transaction type through a TagProperty codec.
 */
package com.nordarex.tsdk

class TransactionHolder : BaseSettings(SettingsGroup.transaction().key()) {

    val transactionType_B1: TransactionType by TagProperty(0, 7, 0, TransactionType.codec())
}
