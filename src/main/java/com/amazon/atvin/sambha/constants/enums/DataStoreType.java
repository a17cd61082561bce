package com.amazon.atvin.sambha.constants.enums;

/**
 * The kinds of key-value store script may use.
 */
public enum DataStoreType {
    EncryptedSharedPreferences
}
