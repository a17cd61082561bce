/*
 * Keeps string key-value pairs in an encrypted SharedPreferences file, through one lazily created
 * instance shared by the whole process. getInstance builds that instance on first use, and put,
 * get, remove and clear each hold a private lock while they touch the preferences.
 */
package com.amazon.atvin.sambha.datastore;

import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.io.IOException;
import java.security.GeneralSecurityException;

import lombok.NonNull;

public class EncryptedSharedPreferencesDataStore implements IDataStore {
  final private Object $lock = new Object[0];
  final private String fileName = "MiniTvEncryptedSharedPreferences";
  final private SharedPreferences sharedPreferences;
  /**
   * Volatile, so that the unsynchronized first check in getInstance sees a fully built store once
   * another thread has published it.
   */
  private volatile static EncryptedSharedPreferencesDataStore encryptedSharedPreferencesDataStore = null;

  private EncryptedSharedPreferencesDataStore(@NonNull ReactApplicationContext reactContext)
      throws GeneralSecurityException, IOException {
    // Gets or creates the AES-256-GCM master key, then opens the named file with preference keys
    // encrypted by AES-256-SIV and values by AES-256-GCM; key or file errors surface as the
    // declared exceptions.
    sharedPreferences = EncryptedSharedPreferences.create(fileName,
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        reactContext,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
  }

  public static EncryptedSharedPreferencesDataStore getInstance(@NonNull ReactApplicationContext reactContext)
      throws GeneralSecurityException, IOException {
    // Only the first successful call's context is used, and later contexts are ignored; if
    // construction throws, the field stays null, so the next call tries again.
    if (encryptedSharedPreferencesDataStore == null) {
      synchronized (EncryptedSharedPreferencesDataStore.class) {
        if (encryptedSharedPreferencesDataStore == null) {
          encryptedSharedPreferencesDataStore = new EncryptedSharedPreferencesDataStore(reactContext);
        }
      }
    }
    return encryptedSharedPreferencesDataStore;
  }

  @Override
  public void put(@NonNull String key, @NonNull String value, @NonNull ReadableMap props) throws Exception {
    synchronized ($lock) {
      // apply() updates the in-memory values at once and writes to disk in the background, so a
      // get right after a put already sees the new value.
      sharedPreferences.edit().putString(key, value).apply();
    }
  }

  @Override
  public String get(@NonNull String key, @NonNull ReadableMap props) throws Exception {
      synchronized ($lock) {
      // Returns null when the key has never been stored or has been removed.
      return sharedPreferences.getString(key, null);
    }
  }

  @Override
  public void clear(@NonNull ReadableMap props) throws Exception {
    synchronized ($lock) {
      sharedPreferences.edit().clear().apply();
    }
  }

  @Override
  public void remove(@NonNull String key, @NonNull ReadableMap props) throws Exception {
    synchronized ($lock) {
      sharedPreferences.edit().remove(key).apply();
    }
  }
}
