/*
 * Function object whose invoke and create both build a DefaultRequest from two byte arrays, an
 * int, and the data of two records.
 */
package com.nordarex.tsdk

object RequestFactory : (ByteArray, Int, Record?, Record, ByteArray) -> Request {
    override fun invoke(
        first: ByteArray,
        second: Int,
        optionalRecord: Record?,
        record: Record,
        relativeData: ByteArray
    ): Request {
        return create(first, second, optionalRecord, record, relativeData)
    }

    fun create(
        first: ByteArray,
        second: Int,
        optionalRecord: Record?,
        record: Record,
        relativeData: ByteArray
    ): Request {
        // A null optionalRecord is passed on as a zero-length byte array.
        return DefaultRequest(
            first, second, optionalRecord?.data() ?: ByteArray(0), record.data(), relativeData
        )
    }
}
