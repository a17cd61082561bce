package com.amazon.mShop.appflow.assembly.utils

/**
 * Marks code left out of coverage measurement, with the reason.
 */
@Retention(AnnotationRetention.BINARY)
annotation class ExcludeFromCoverage(val reason: String)
