/*
 * Maps a data store type name, given as a string, to an IDataStore; only the encrypted
 * shared-preferences store is recognised.
 */
package com.amazon.atvin.sambha.datastore;

import com.amazon.atvin.sambha.constants.enums.DataStoreType;
import com.facebook.react.bridge.ReactApplicationContext;

import lombok.NonNull;

public class DataStoreFactory {
  public static IDataStore getInstance(@NonNull String dataStoreType, @NonNull ReactApplicationContext reactContext)
      throws Exception {
    // The match is exact and case-sensitive against the enum constant's toString(); any other name
    // ends in a plain Exception.
    if (!DataStoreType.EncryptedSharedPreferences.toString().equals(dataStoreType)) {
      throw new Exception("Invalid data store type");
    }
    return EncryptedSharedPreferencesDataStore.getInstance(reactContext);
  }
}
