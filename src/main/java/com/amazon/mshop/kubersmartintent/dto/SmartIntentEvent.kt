package com.amazon.mshop.kubersmartintent.dto

/** The event that led to the current smart intent state ("NONE" for none). */
data class SmartIntentEvent(val name: String)
