/*
 * Holds a PAN and an optional sequence number and checks both; validate either returns true or
 * throws, while equals and hashCode both use the two fields.
 */
package com.nordarex.tsdk

class ExceptionCard internal constructor(
        val pan: String,
        val sequenceNumber: String?) {
    /**
     * Never returns false: each failed check logs and throws setOnCreateContextMenuListener with
     * code 4004 and the offending value.
     */
    internal fun validate(): Boolean {
        val bcdPan = setImportantForContentCapture.`Terminal$DefaultImpls`(pan)
        // An even-length PAN ending in 'F' carries a padding nibble that is dropped before comparison
        val panBcdNoPad = when {
            (pan.length % 2 == 0) && (pan.last() == 'F') -> pan.slice(0 until pan.lastIndex)
            else -> pan
        }
        // The converted PAN, passed back through valueOf, must equal the PAN without padding;
        // "12345F" compares as "12345", while odd-length "1234F" keeps its F.
        if (panBcdNoPad != setImportantForContentCapture.valueOf(bcdPan, true, 1)) {
            SdkEventLog.Terminal("Invalid BCD number in exception card: $pan")
            throw setOnCreateContextMenuListener(4004, pan)
        }
        if (!setFadingEdgeLength.getResponseHandler().valueOf().Terminal(bcdPan)) {
            SdkEventLog.Terminal("Invalid account number in exception card: $pan")
            throw setOnCreateContextMenuListener(4004, pan)
        }
        // A null sequence number skips this check.
        if (sequenceNumber != null) {
            if (!setFadingEdgeLength.getPayload().valueOf().Terminal(setImportantForContentCapture.activateSession(sequenceNumber))) {
                SdkEventLog.Terminal("Invalid PAN sequence number in exception card: $sequenceNumber")
                throw setOnCreateContextMenuListener(4004, sequenceNumber)
            }
        }
        return true
    }

    override fun toString(): String {
        // A fixed label keeps the PAN out of any string output.
        return "EC"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExceptionCard) return false
        if (pan != other.pan) return false
        if (sequenceNumber != other.sequenceNumber) return false
        return true
    }

    override fun hashCode(): Int {
        var result = pan.hashCode()
        // A null sequence number adds 0, so two cards with null sequence numbers hash alike,
        // matching equals.
        result = 31 * result + (sequenceNumber?.hashCode() ?: 0)
        return result
    }
}
