/*
 * Gives each setSelectionAfterHeaderView entry a byte taken from that entry's own Terminal(). The
 * entries and the defaultEntry go unchanged to EnumByteCodec.
 */
package com.nordarex.tsdk

class `setSelectionAfterHeaderView$values` internal constructor(
    entries: Array<setSelectionAfterHeaderView>,
    defaultEntry: setSelectionAfterHeaderView,
) : EnumByteCodec<setSelectionAfterHeaderView>(entries, defaultEntry) {
    private fun byteOf(view: setSelectionAfterHeaderView): Byte {
        return view.Terminal()
    }

    /**
     * Defers to byteOf, so the entry alone decides its byte.
     */
    override fun Terminal(e: setSelectionAfterHeaderView): Byte {
        return byteOf(view = e as setSelectionAfterHeaderView)
    }
}
