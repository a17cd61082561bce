package com.nordarex.tsdk

// Offline data authentication method chosen for the card.
enum class setLogoDescription {
    NONE, SDA, CDA;
}
