package com.amazon.mShop.configchrome

/**
 * A value of configurable chrome data failed validation.
 */
class ConfigDataValidationException(message: String) : Exception(message)
