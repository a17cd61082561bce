/*
 * Contract for a string key-value store used from React Native; every operation takes a props map
 * and may throw any Exception, which callers must handle.
 */
package com.amazon.atvin.sambha.datastore;

import com.facebook.react.bridge.ReadableMap;

import lombok.NonNull;

public interface IDataStore {
  public void put(@NonNull String key, @NonNull String value, @NonNull ReadableMap props) throws Exception;
  public String get(@NonNull String key, @NonNull ReadableMap props) throws Exception;
  public void clear(@NonNull ReadableMap props) throws Exception;
  public void remove(@NonNull String key, @NonNull ReadableMap props) throws Exception;
}
