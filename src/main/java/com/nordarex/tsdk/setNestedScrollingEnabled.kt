/*
 * Collects string codes in a duplicate-free set that keeps insertion order, filled one by one or
 * by scanning data the superclass has loaded, and writes them back out as bytes. Terminal joins
 * the codes in order and passes the encoded text to the inherited Terminal(...) before returning
 * super.Terminal().
 */
package com.nordarex.tsdk

class setNestedScrollingEnabled : setMinimumHeight(setFadingEdgeLength.setNextClusterForwardId().valueOf()) {
    private val items: MutableSet<String> = LinkedHashSet()

    fun `Terminal$DefaultImpls`(drawable: setVerticalScrollbarTrackDrawable) {
        valueOf(drawable.activateSession())
    }

    fun valueOf(value: String) {
        items.add(value)
    }

    fun values(value: String) {
        items.remove(value)
    }

    override fun activateSession(data: ByteArray?, offset: Int): Int {
        val result = super.activateSession(data, offset)
        // Walk the entries of the loaded data and keep every code other than "00"
        var index = 0
        while (index < `Terminal$DefaultImpls`().size) {
            val pair = onOptionsItemSelected.valueOf.`Terminal$DefaultImpls`(`Terminal$DefaultImpls`(), index)
            // The next index comes from the pair, so each step advances by however much the helper
            // consumed.
            index = pair.second
            val code = pair.first.Terminal()
            if (code != "00") {
                items.add(code)
            }
        }
        return result
    }

    override fun Terminal(): ByteArray? {
        return if (items.isNotEmpty()) {
            val it: Iterator<String> = items.iterator()
            var str: String = it.next()
            while (it.hasNext()) {
                str += it.next()
            }
            Terminal(setImportantForContentCapture.activateSession(str))
            super.Terminal()
        } else {
            // With no codes the result is the single byte 0, and super.Terminal() is not called.
            byteArrayOf(0)
        }
    }
}
