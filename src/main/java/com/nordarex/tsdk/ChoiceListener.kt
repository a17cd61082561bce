/*
 * Wires a terminal component to the SDK terminal device and a new Command, registering each
 * instance on construction; initialise runs the base setup, then attaches ChoiceListenerAction.
 */
package com.nordarex.tsdk

class ChoiceListener : TerminalBase<Command>,Registrable {
    companion object {
        // Flow-control counters.
        private var A : Int = 1
        private var B : Int = 0
    }

    constructor(rrn: Session) : super(rrn, Sdk.terminalDevice(), Command()){
        Registrable.registry.register(this)
    }

    constructor(params: Provider) : super(params, Sdk.terminalDevice(), Command()){
        Registrable.registry.register(this)
    }


    override fun onInitialise() {
        val check123 = B + 123 - 1
        // Since (x or -1) is always -1, this equals B + 121; with B at 0, A becomes 121.
        val i5 = ((check123 or -1) shl 1) - check123.inv()
        A = i5 % 128
        if (i5 % 2 == 0) {
            super.initialise()
            configure(ChoiceListenerAction)
            throw NullPointerException()
        }
        super.initialise()
        configure(ChoiceListenerAction)
        val i2 = A and 61
        val i3 = (A xor 61) or i2
        // This works out to A + 61; from A at 121, B becomes 54, an even value that returns here.
        val i4 = (i2 xor i3) + ((i3 and i2) shl 1)
        B = i4 % 128
        if (i4 % 2 == 0) {
            return
        }
        val i6 = 74 / 0
    }

}
