/*
 * Returns fixed AuthResponseCode lists, or Boolean results looked up through setLayoutParams, and
 * guards each with arithmetic on the object-wide counter and parity. Every method recomputes one
 * of the two fields from the other plus a constant, so which branch runs, and whether an exception
 * is thrown, depends on the calls made before. The two Boolean methods fetch a getRrn through
 * params.Terminal, wrap it, and return a flag taken from the wrapper. They return false when the
 * lookup or the wrapper yields null.
 */
package com.nordarex.tsdk

object setOverflowIcon {
    // Counters driving the opaque guards below; some parities end in an exception.
    private var counter = 1
    private var parity = 0

    init {
        // With counter 1, flipped is 0, doubled is 2 and negated is 0, so parity starts at 2.
        val current = counter
        val flipped = current xor 1
        val doubled = ((current and 1) or flipped) shl 1
        val negated = -flipped
        val sum = (doubled xor negated) + ((doubled and negated) shl 1)
        parity = sum % 128
    }

    @JvmStatic
    fun `Terminal$DefaultImpls`(): List<AuthResponseCode> {
        val current = counter
        val shared = current and 0x5f
        // The masked term equals current xor 0x5f, so sum is current + 0x5f; with counter 1 it is
        // 96, which is even and skips the throw.
        val sum = ((current or 0x5f) and shared.inv()) + (shared shl 1)
        parity = sum % 128
        if (sum % 2 != 0) {
            listOf(AuthResponseCode.CODE_00_APPROVED)
            throw NullPointerException()
        }
        val list = listOf(AuthResponseCode.CODE_00_APPROVED)
        val next = counter
        // step works out to next + 0x4a, and result is step - 1 (the inverse of step plus twice
        // step), so with counter 1 parity becomes 74.
        val step = ((next or 0x4a) shl 1) - (next xor 0x4a)
        val result = step.inv() + ((step and 0.inv()) shl 1)
        parity = result % 128
        return list
    }

    @JvmStatic
    fun values(): List<AuthResponseCode> {
        val current = counter
        // sum is counter + 31; with counter 1 parity becomes 32.
        val sum = (current xor 0x20) + ((current and 0x20) shl 1) + 0 - 1
        parity = sum % 128
        val list = listOf(AuthResponseCode.CODE_55_INCORRECT_PIN)
        val currentParity = parity
        val shared = currentParity and 3
        val rest = (currentParity or 3) and shared.inv()
        val doubled = -(-(shared shl 1))
        // next is parity + 3 and is written to counter, which later calls read; with parity 32 it
        // is 35, which is odd, so the list is returned.
        val next = ((rest or doubled) shl 1) - (rest xor doubled)
        counter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return list
    }

    @JvmStatic
    fun Terminal(): List<AuthResponseCode> {
        val currentParity = parity
        // sum is parity + 53, so the empty list is returned only when parity is even; right after
        // init parity is 2, giving 55.
        val sum = (currentParity and 0x36) + (currentParity or 0x36) - 1
        counter = sum % 128
        val list: List<AuthResponseCode>
        if (sum % 2 != 0) {
            list = emptyList()
        } else {
            list = emptyList()
            throw ArithmeticException("/ by zero")
        }
        return list
    }

    @JvmStatic
    fun valueOf(): List<AuthResponseCode> {
        val currentParity = parity
        // sum works out to parity + 55, and parity is then set to that counter + 5; no branch
        // reads either value, so this overload always returns an empty list.
        val sum = (((currentParity xor 0x37) or (currentParity and 0x37)) shl 1) -
                ((currentParity.inv() and 0x37) or (currentParity and 0x37.inv()))
        counter = sum % 128
        val list = emptyList<AuthResponseCode>()
        val current = counter
        val shared = current and 5
        val combined = current or 5
        val next = (shared xor combined) + ((combined and shared) shl 1)
        parity = next % 128
        return list
    }

    @JvmStatic
    fun `Terminal$DefaultImpls`(params: setLayoutParams): Boolean {
        val currentParity = parity
        val flipped = (currentParity and 0x45.inv()) or (currentParity.inv() and 0x45)
        val doubled = -(-((currentParity and 0x45) shl 1))
        // sum is parity + 0x45.
        val sum = ((flipped or doubled) shl 1) - (doubled xor flipped)
        counter = sum % 128
        // A null getRrn skips the wrapper and leads to the false path.
        val rrn: getRrn? = params.Terminal(setFadingEdgeLength.setOnDragListener())
        val divider: setChildDivider?
        if (rrn != null) {
            divider = setEmptyView(rrn).`TerminalSdk$Configuration`()
            val current = counter
            // parity becomes counter + 0x6e - 1.
            val step = (current and 0x6e) + (current or 0x6e)
            val next = step.inv() + ((step and 0.inv()) shl 1)
            parity = next % 128
        } else {
            val current = counter
            val step = ((current or 0x1b) shl 1) - (current xor 0x1b)
            val reduced = step % 128
            parity = reduced
            // counter becomes the new parity + 0x59.
            val next = (reduced xor 0x5a) + ((reduced and 0x5a) shl 1) - 1
            counter = next % 128
            divider = null
        }
        if (divider != null) {
            val redacted = divider.setRedactedLogger()
            val latestParity = parity
            val shared = latestParity and 0x11
            // next is parity + 0x11, so the logger flag is returned only when parity is even;
            // otherwise the call throws.
            val next = shared + ((latestParity xor 0x11) or shared)
            counter = next % 128
            if (next % 2 != 0) {
                return redacted
            }
            throw ArithmeticException("/ by zero")
        }
        val current = counter
        val step = (((current xor 0x41) or (current and 0x41)) shl 1) -
                ((current.inv() and 0x41) or (current and 0x41.inv()))
        val reduced = step % 128
        parity = reduced
        val toggled = reduced xor 0x21
        // (-toggled).inv() is toggled - 1, so next is reduced + 0x21 and false is returned only
        // for an even reduced value.
        val next = (((reduced and 0x21) or toggled) shl 1) - (-toggled).inv() - 1
        counter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return false
    }

    @JvmStatic
    fun valueOf(params: setLayoutParams): Boolean {
        val current = counter
        // sum is counter + 3, so an even counter throws, after params.Terminal has still been
        // called once.
        val sum = (current and 4) + (current or 4) - 0 - 1
        parity = sum % 128
        var listener: setOnGroupExpandListener? = null
        if (sum % 2 != 0) {
            params.Terminal(setFadingEdgeLength.getRrn())
            throw NullPointerException()
        }
        val rrn: getRrn? = params.Terminal(setFadingEdgeLength.getRrn())
        if (rrn == null) {
            val currentParity = parity
            val shared = currentParity and 0x59
            val combined = -(-(currentParity or 0x59))
            val next = ((shared or combined) shl 1) - (combined xor shared)
            counter = next % 128
        } else {
            listener = setSelectionFromTop(rrn).`TerminalSdk$Configuration`()
            val step = parity + 127 - 1
            // counter becomes parity + 125, which is step - 1.
            val next = step.inv() + ((step and 0.inv()) shl 1)
            counter = next % 128
        }
        if (listener != null) {
            // The listener's TerminalSdk result is returned unchanged; counter is first set to
            // parity + 0x27.
            val result = listener.TerminalSdk()
            val currentParity = parity
            val next = ((currentParity or 0x27) shl 1) - (currentParity xor 0x27)
            counter = next % 128
            return result
        }
        val latest = counter
        val shared = latest and 0x39
        // parity becomes counter + 0x39 before false is returned.
        val combined = -(-((latest xor 0x39) or shared))
        val next = ((shared or combined) shl 1) - (combined xor shared)
        parity = next % 128
        return false
    }
}
