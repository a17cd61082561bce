/*
 * Holds one attestation outcome and renders it as "#", type key, ".", pass digit, ".", detail;
 * joinLabels sorts many results by type key and concatenates their labels. Both toString and
 * getRedactedMessage return label(this), which reads type(), passed() and detail() in that order.
 * Accessors, the helper objects and label also update private counters, and several of them throw
 * when a checked sum has the wrong parity. The shown writes keep every checked sum on the passing
 * parity, so none of these throws fire.
 */
package com.nordarex.tsdk

/**
 * passed defaults to whether detail is null, so AttestationResult(t) is flagged 1 and AttestationResult(t, "x") is flagged 0
 * unless passed is given explicitly.
 */
class AttestationResult(
    private val type: AttestationType,
    private val detail: String? = null,
    private val passed: Boolean = detail == null
) : RedactedDetail {

    /**
     * Adds 29 and then 23 to counterA mod 128, a net +52 that keeps it odd; detail() and passed()
     * throw only when counterA + 3 is odd.
     */
    fun type(): AttestationType {
        counterB = (counterA + 0x1d) % 128
        val result = type
        counterA = (counterB + 23) % 128
        return result
    }

    fun detail(): String? {
        val step = counterA + 3
        counterB = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val result = detail
        counterB = (counterA + 125) % 128
        return result
    }

    fun passed(): Boolean {
        val step = counterA + 3
        counterB = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val result = passed
        counterB = (counterA + 0x49) % 128
        return result
    }

    override fun getRedactedMessage(): String {
            counterB = (counterA + 0x6b) % 128
            val text = label(this)
            counterB = (counterA + 103) % 128
            return text
        }

    /**
     * Every counterB write in this class adds an odd constant to an odd counterA, so counterB is
     * even, step is odd and label(this) is returned.
     */
    override fun toString(): String {
        val step = counterB + 13
        counterA = step % 128
        if (step % 2 == 0) {
            label(this)
            throw NullPointerException()
        }
        return label(this)
    }

    companion object {
        // Flow-check state
        private var counterA = 1
        private var counterB = 0
        private var listCounterA = 1
        /**
         * listCounterB is never assigned, so the sums checked in joinLabels and label are always odd
         * and never throw.
         */
        private var listCounterB = 0

        /**
         * 0 + 0x3f = 63 is odd, so counterA starts odd and this check passes.
         */
        init {
            val step = counterB + 0x3f
            counterA = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * sortedWith is stable, so results with equal keys keep their input order; an empty input
         * gives an empty string.
         */
        fun joinLabels(items: Iterable<AttestationResult>): String {
            val text = items.toList().sortedWith(TypeOrder).joinToString("", transform = LabelTransform)
            val step = listCounterB + 0x55
            listCounterA = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return text
        }

        /**
         * A null detail() appends nothing: for a type whose key is k, AttestationResult(t) gives
         * "#k.1." and AttestationResult(t, "x") gives "#k.0.x".
         */
        fun label(item: AttestationResult): String {
            var detail = ""
            val builder = StringBuilder("#").append(item.type().key()).append('.')
            val flagDigit: Int
            if (item.passed()) {
                listCounterA = (listCounterB + 77) % 128
                flagDigit = 1
            } else {
                listCounterA = (listCounterB + 0x1b) % 128
                flagDigit = 0
            }
            builder.append(flagDigit).append('.')
            val itemDetail = item.detail()
            if (itemDetail != null) {
                detail = itemDetail
            } else {
                val step = listCounterB + 97
                listCounterA = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
            }
            val text = builder.append(detail).toString()
            val next = listCounterB + 19
            listCounterA = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return text
        }
    }
}

// Orders entries by their type's sort key
private object TypeOrder : Comparator<AttestationResult> {
    private var counterA = 1
    private var counterB = 0

    /**
     * Compares by type().key(); counterA starts at 1 and is then set to an even counterB plus 25,
     * so it stays odd, step stays even and next stays odd (first call: 1 + 95 = 96, then 96 + 25 =
     * 121).
     */
    override fun compare(first: AttestationResult, second: AttestationResult): Int {
        val step = counterA + 0x5f
        counterB = step % 128
        if (step % 2 != 0) {
            compareValues(first.type().key(), second.type().key())
            throw NullPointerException()
        }
        val result = compareValues(first.type().key(), second.type().key())
        val next = counterB + 0x19
        counterA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }
}

private object LabelTransform : (AttestationResult) -> CharSequence {
    private var counterA = 1
    private var counterB = 0

    init {
        counterB = (counterA + 0x37) % 128
    }

    /**
     * init leaves counterB at 56; invoke sets counterA to 149 mod 128 = 21, label sets counterB to
     * 21 + 47 = 68, and these parities repeat on every call, so neither throw fires.
     */
    override fun invoke(item: AttestationResult): CharSequence {
        val step = counterB + 0x5d
        counterA = step % 128
        val text = label(item)
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    fun label(item: AttestationResult): CharSequence {
        counterB = (counterA + 0x61) % 128
        val text = AttestationResult.label(item)
        val next = counterA + 0x2f
        counterB = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }
}
