package com.nordarex.tsdk

// Offline data authentication method chosen for the card.
enum class OdaMethod {
    NONE, SDA, CDA;
}
