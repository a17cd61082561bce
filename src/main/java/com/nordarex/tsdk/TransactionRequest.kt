/*
 * Wraps a TransactionInput as a TransactionSource. The constructor checks the amount, timeout,
 * status, date and raw byte fields, and throws SdkException or SdkValidationException on bad
 * input. tagSelectors then turns the same input into TagRequest entries: the amount, merchant,
 * processing and type tags are always added, and the other tags only when their field is present.
 * The transaction type and status code are worked out once at construction, while the other
 * accessors read the input on each call.
 */
package com.nordarex.tsdk

import java.util.Date

class TransactionRequest(
    private val config: SdkConfig,
    private val input: TransactionInput
) : TransactionSource {

    /**
     * Captured once at construction and returned by isEnabled.
     */
    private val enabled: Boolean = input.isEnabled

    /**
     * Mapped once through toTransactionType, so a null processing result is stored as PURCHASE.
     */
    private val transactionType: TransactionType =
        toTransactionType(input.processingResult)

    /**
     * Null when the input has no status; otherwise it is the status reason's code.
     */
    private val statusCode: Int? =
        input.status?.reason?.code

    /**
     * Each check throws, so a TransactionInput that fails any of them never yields an instance.
     */
    init {
        input.amount?.let { amount ->
            if (amount < 0L) {
                // A negative amount is rejected with 3005 before its formatted value reaches
                // validateTag.
                throw SdkException(3005, amount.toString())
            }

            // The amount is formatted the same way tagSelectors formats it and is then checked
            // against the amount tag's length and format rules.
            validateTag(
                EmvTags.amountTag(),
                TagFormatter.format(amount.toString(), EmvTags.amountTag().encoder().bytes())
            )
        }

        input.timeout?.let { timeout ->
            if (timeout < 0L) {
                throw SdkException(3005, timeout.toString())
            }

            validateTag(
                EmvTags.timeoutTag(),
                TagFormatter.format(timeout.toString(), EmvTags.timeoutTag().encoder().bytes())
            )
        }

        input.status?.let { status ->
            // Codes without a known status must still lie in 0..7.
            if (CancelStatus.lookup(status.code) == null && status.code !in 0..7) {
                // For example, a code with no CancelStatus entry that falls outside 0..7 is
                // rejected with 3026.
                throw SdkException(3026, status.toString())
            }
        }

        // The date is always checked, because it is used unconditionally for the merchant tag in
        // tagSelectors.
        checkDate(input.date)
        // The byte fields are checked as given, unformatted, and the same arrays are later sent
        // unchanged by tagSelectors.
        input.terminalId?.let { validateTag(EmvTags.terminalIdTag(), it) }
        input.track2?.let { validateTag(EmvTags.track2Tag(), it) }
        input.pinBlock?.let { validateTag(EmvTags.pinBlockTag(), it) }
        input.track1?.let { validateTag(EmvTags.track1Tag(), it) }
        input.iccData?.let { validateTag(EmvTags.iccTag(), it) }
    }

    override fun config(): SdkConfig =
        config

    override fun isEnabled(): Boolean =
        enabled

    /**
     * Builds a new TagSelectors on every call, so repeated calls do not share state.
     */
    override fun tagSelectors(): TagSelectors {
        val selectors = TagSelectors()

        selectors.add(
            if (input.amount != null || input.timeout != null) {
                // The amount tag carries the sum from totalAmount. For example, amount 1000 with
                // timeout 250 sends 1250, and no amount with timeout 250 sends 250.
                TagRequest.create(
                    EmvTags.amountTag().name(),
                    TagFormatter.format(
                        totalAmount().toString(),
                        EmvTags.amountTag().encoder().bytes()
                    )
                )
            } else {
                // Neither value is present, so the amount tag is requested with no value.
                TagRequest.create(EmvTags.amountTag().name())
            }
        )

        input.timeout?.let { timeout ->
            selectors.add(
                TagRequest.create(
                    EmvTags.timeoutTag().name(),
                    TagFormatter.format(timeout.toString(), EmvTags.timeoutTag().encoder().bytes())
                )
            )
        }

        input.status?.let { status ->
            selectors.add(
                TagRequest.create(
                    EmvTags.reasonTag().name(),
                    if (status.reason == CancelReason.XXX) {
                        ByteArray(0)
                    } else {
                        TagFormatter.format(
                            status.reason.code.toString(),
                            EmvTags.reasonTag().encoder().bytes()
                        )
                    }
                )
            )

            // Codes other than UNSPECIFIED and MISSING are sent as one raw byte. UNSPECIFIED sends
            // an empty value, and MISSING adds no code tag at all.
            if (status.code != CancelStatus.UNSPECIFIED.code &&
                status.code != CancelStatus.MISSING.code
            ) {
                selectors.add(
                    TagRequest.create(
                        EmvTags.codeTag().name(),
                        byteArrayOf(status.code)
                    )
                )
            } else if (status.code == CancelStatus.UNSPECIFIED.code) {
                selectors.add(
                    TagRequest.create(
                        EmvTags.codeTag().name(),
                        ByteArray(0)
                    )
                )
            }
        }

        // The same date is encoded twice: with encode for the merchant tag and with encodeRaw for
        // the processing tag.
        selectors.add(
            TagRequest.create(
                EmvTags.merchantTag().name(),
                DateEncoder.encode(input.date).bytes()
            )
        )

        selectors.add(
            TagRequest.create(
                EmvTags.processingTag().name(),
                DateEncoder.encodeRaw(input.date).bytes()
            )
        )

        selectors.add(
            TagRequest.create(
                EmvTags.typeTag().name(),
                byteArrayOf(transactionType.code)
            )
        )

        // Only the ICC data is created with TagType.OTHER; the other optional tags use create's
        // default.
        input.iccData?.let { iccData ->
            selectors.add(
                TagRequest.create(
                    EmvTags.iccTag().name(),
                    iccData,
                    TagType.OTHER
                )
            )
        }

        input.track2?.let { track2 ->
            selectors.add(
                TagRequest.create(
                    EmvTags.track2Tag().name(),
                    track2
                )
            )
        }

        input.pinBlock?.let { pinBlock ->
            selectors.add(
                TagRequest.create(
                    EmvTags.pinBlockTag().name(),
                    pinBlock
                )
            )
        }

        input.track1?.let { track1 ->
            selectors.add(
                TagRequest.create(
                    EmvTags.track1Tag().name(),
                    track1
                )
            )
        }

        input.terminalId?.let { terminalId ->
            selectors.add(
                TagRequest.create(
                    EmvTags.terminalIdTag().name(),
                    terminalId
                )
            )
        }

        return selectors
    }

    /**
     * Gives the raw code only when it has no CancelStatus entry. A known code or a missing status
     * yields null.
     */
    override fun resultCode(): Byte? =
        input.status?.code?.takeIf { CancelStatus.lookup(it) == null }

    /**
     * Either part counts as 0 when absent, so the result is 0 when both are null.
     */
    override fun totalAmount(): Long =
        amountOrZero() + timeoutOrZero()

    override fun transactionType(): TransactionType =
        transactionType

    override fun statusCode(): Int? =
        statusCode

    /**
     * Falls back to an empty list when the input has no last status.
     */
    override fun tags(): List<String> =
        input.lastStatus?.labels ?: emptyList()

    override fun toString(): String =
        ""

    private fun amountOrZero(): Long =
        input.amount ?: 0L

    private fun timeoutOrZero(): Long =
        input.timeout ?: 0L

    private companion object {
        private fun toTransactionType(result: ProcessingResult?): TransactionType =
            when (result) {
                ProcessingResult.PURCHASE -> TransactionType.PURCHASE
                ProcessingResult.CASH -> TransactionType.CASH
                ProcessingResult.ADJUSTMENT -> TransactionType.ADJUSTMENT
                ProcessingResult.PURCHASE_WITH_CASHBACK -> TransactionType.PURCHASE_WITH_CASHBACK
                ProcessingResult.REFUND -> TransactionType.REFUND
                ProcessingResult.CASH_DISBURSEMENT -> TransactionType.CASH_DISBURSEMENT
                ProcessingResult.BALANCE_INQUIRY -> TransactionType.BALANCE_INQUIRY
                ProcessingResult.MONEY_ADD -> TransactionType.MONEY_ADD
                ProcessingResult.BALANCE_ENQUIRY -> TransactionType.BALANCE_ENQUIRY
                ProcessingResult.TRANSACTION_88 -> TransactionType.TRANSACTION_88
                ProcessingResult.TRANSACTION_12 -> TransactionType.TRANSACTION_12
                ProcessingResult.TRANSACTION_21 -> TransactionType.TRANSACTION_21
                ProcessingResult.TRANSACTION_93 -> TransactionType.TRANSACTION_93
                ProcessingResult.LOADED -> TransactionType.LOADED
                ProcessingResult.UNLOADED -> TransactionType.UNLOADED
                // A missing processing result defaults to PURCHASE rather than failing.
                null -> TransactionType.PURCHASE
            }

        private fun checkDate(date: Date) {
            try {
                // The encoded result is discarded. The call only tests whether encoding the date
                // throws a DateException, which is rethrown as SdkValidationException 3026 with
                // the same message.
                DateEncoder.encode(date)
            } catch (e: DateException) {
                throw SdkValidationException(3026, e.message)
            }
        }

        // Missing or empty values are not checked.
        private fun validateTag(tag: EmvTag, value: ByteArray?) {
            if (value == null || value.isEmpty()) {
                return
            }

            // Length is checked before format, and a length failure reports the array size in the
            // exception.
            if (!tag.encoder().checkLength(value)) {
                throw SdkValidationException(3026, value.size.toString())
            }

            if (!tag.encoder().checkFormat(value)) {
                throw SdkValidationException(3026, value.toString())
            }
        }
    }
}
