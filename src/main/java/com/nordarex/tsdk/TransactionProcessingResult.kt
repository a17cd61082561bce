/*
 * Holds four values from a processing run, and the companion keeps only the latest one. Each
 * valueOf call builds a new instance and replaces the stored one.
 */
package com.nordarex.tsdk

class TransactionProcessingResult private constructor(
    @get:JvmName("activateSession") val transaction: t,
    @get:JvmName("Terminal") val qualifier: getValueQualifier,
    @get:JvmName("values") val obscured: setFilterTouchesWhenObscured,
    @get:JvmName("Terminal\$DefaultImpls") val session: setContentCaptureSession,
) {

    companion object DefaultImpls {
        /**
         * The most recently stored processing result.
         */
        @get:JvmName("activateSession")
        lateinit var Terminal: TransactionProcessingResult
            private set

        fun valueOf(
            transaction: t,
            qualifier: getValueQualifier,
            obscured: setFilterTouchesWhenObscured,
            session: setContentCaptureSession
        ) {
            // Reading Terminal before the first valueOf call throws, because the property is
            // lateinit.
            Terminal = TransactionProcessingResult(transaction, qualifier, obscured, session)
        }
    }
}
