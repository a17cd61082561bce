package com.nordarex.tsdk

/**
 * Maps a [db] constant to its byte value.
 */
class `db$Terminal` internal constructor(dbs: Array<db>, db1: db) : EnumByteCodec(dbs, db1) {

    /**
     * The cast throws ClassCastException if e is not a db constant.
     */
    override fun Terminal(e: Enum<*>): Byte {
        return byteValueOf(e as db)
    }

    private fun byteValueOf(entry: db): Byte {
        return entry.activateSession()
    }
}
