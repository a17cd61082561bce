package com.nordarex.tsdk

/**
 * Sealed, so subclasses can only be declared within this package and module.
 */
sealed class setHapticFeedbackEnabled
