package com.nordarex.tsdk

// The tags one kernel adds to an online request, by the name these callers use.
typealias setScreenReaderFocusable = KernelTagsConfigData
