/*
 * Acts as a Command handler function: invoke delegates to handle, which writes the command's
 * readiness and then its date info to Logger. The counters live on the singleton, so every call
 * shares them.
 */
package com.nordarex.tsdk

internal object ChoiceListenerAction : (Command) -> Unit {

    // Flow-control counters.
    private var A = 1
    private var B = 0

    init {
        val i = B
        val i1 = i xor 3
        // Reduces to B + 3, so A starts at 3.
        val i2 = (((i and 3) or i1) shl 1) - (-i1).inv() - 1
        A = i2 % 128
        if (i2 % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(p1: Command) {
        val i = A
        // Equals A + 115; A is never changed after init, so with A at 3, B becomes 118.
        val i1 = (((i xor 115) or (i and 115)) shl 1) - ((i.inv() and 115) or (i and 115.inv()))
        B = i1 % 128
        val i2 = i1 % 2

        handle(p1)
        val i3 = A
        val i4 = (i3 and 99) + (i3 or 99)
        B = i4 % 128
        if (i4 % 2 != 0) {
            val i5 = 74 / 0
        }
    }



    fun handle(command: Command) {

        val i = A
        val i1 = i and 67
        val i2 = -(-((i xor 67) or i1))
        val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
        B = i3 % 128
        val i4 = i3 % 2

        Logger.log(command.isReady())
        Logger.log(command.dateInfo())
        val i5 = A
        val i6 = i5 and 3
        val i7 = (((i5 xor 3) or i6) shl 1) - ((i5 or 3) and i6.inv())
        B = i7 % 128
        if (i7 % 2 != 0) {
            throw NullPointerException()
        }
    }

}
