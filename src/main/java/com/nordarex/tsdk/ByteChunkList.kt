package com.nordarex.tsdk

class ByteChunkList : ArrayList<ByteArray>() {

    // Joins all stored chunks, in order, into a single array
    fun valueOf(): ByteArray {
        val result = ByteArray(map { it.size }.sum())
        var offset = 0
        for (chunk in this) {
            chunk.copyInto(result, offset)
            offset += chunk.size
        }
        return result
    }

    fun valueOf(bs: ByteArray) {
        // Stores the caller's array, not a copy; later edits to it show up in joins.
        super.add(bs)
    }
}
