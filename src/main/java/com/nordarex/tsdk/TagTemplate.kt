package com.nordarex.tsdk

// Template that may hold a stored tag.
enum class TagTemplate {
    None, _61, _6F, _70, _71, _72, _73, _77, _80, _A5, _BF0C;
}
