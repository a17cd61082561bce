/*
 * Shared constants for the Minerva recorder: locale key, string length cap, count increment,
 * null-message placeholder.
 */
@file:JvmName("MinervaMetricsRecorderKt")

package com.amazon.mShop.alexa.metrics.minerva

const val APP_LOCALE_KEY = "appLocale"

const val MINERVA_STRING_MAX_SIZE = 512

const val INCREMENT = 1L

const val NULL_EXCEPTION_MESSAGE = "null_exception_message"
