@file:JvmName("MinervaMetricsRecorderKt")

package com.amazon.blueshift.bluefront.android.metrics.minerva

/**
 * Max length of a String value recorded to Minerva; longer values are truncated.
 */
const val MINERVA_STRING_MAX_SIZE = 512

/**
 * Attribute name under which every event carries the app locale as a language tag.
 */
const val APP_LOCALE_KEY = "appLocale"
