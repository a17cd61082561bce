package com.nordarex.tsdk

object getExpirationDateMonth {

    @JvmStatic
    fun values(list: List<getRrn>?, function: (String) -> getRrn?): ByteArray {
        // A null list counts as empty, and entries keep their input order.
        val list1 = list?.map { rrn ->
            // Entries the lookup cannot resolve are replaced by a zero-filled value of the same length
            val resolved = function(rrn.Terminal().Terminal())
                ?: getRrn.values.Terminal(rrn.Terminal().Terminal(), ByteArray(rrn.activateSession().activateSession()), null, null, false)
            // This always gets the original entry's length, even when the lookup resolved it.
            resolved.activateSession().Terminal(rrn.activateSession().activateSession())
            resolved.valueOf()
        } ?: emptyList()
        return setImportantForContentCapture.values(list1)
    }
}
