package com.nordarex.tsdk

interface toString {
    /** A part the holder can clear: valueOf() drops what the part holds. */
    interface valueOf {
        fun valueOf()
    }
}
