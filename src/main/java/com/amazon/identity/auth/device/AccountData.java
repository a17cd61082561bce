/*
 * Holds one account's key/value data in two maps, one plain and one secure, both tied to a
 * directed id. Reads check the in-memory map first and, if the key is absent, fall back to the
 * optional DataStorage. Writes go only to the maps and never to storage, so a put value hides any
 * stored value for that key.
 */
package com.amazon.identity.auth.device;

import android.text.TextUtils;

import com.amazon.identity.auth.device.storage.DataStorage;

import java.util.HashMap;
import java.util.Map;

public class AccountData
{
  private final DataStorage storage;
  private final String directedId;
  private final Map<String, String> values;
  private final Map<String, String> secureValues;

  /**
   * An empty or null directedId is rejected, and null maps become empty HashMaps so later get and
   * put calls never hit null. The given maps are kept as-is rather than copied, so callers share
   * them.
   */
  public AccountData(final String directedId, final Map<String, String> secureValues, final Map<String, String> values, final DataStorage storage)
  {
    if (TextUtils.isEmpty(directedId))
    {
      throw new IllegalArgumentException("AccountData directedId cannot be null");
    }
    this.directedId = directedId;
    if (secureValues == null)
    {
      this.secureValues = new HashMap<String, String>();
    }
    else
    {
      this.secureValues = secureValues;
    }
    if (values == null)
    {
      this.values = new HashMap<String, String>();
    }
    else
    {
      this.values = values;
    }
    this.storage = storage;
  }

  public String getDirectedId()
  {
    return this.directedId;
  }

  public Map<String, String> getValues()
  {
    return this.values;
  }

  public Map<String, String> getSecureValues()
  {
    return this.secureValues;
  }

  /**
   * A key mapped to null counts as missing and still falls through to storage; with no storage the
   * result is null.
   */
  public String getValue(final String key)
  {
    String value = this.values.get(key);
    if (value == null && this.storage != null)
    {
      value = this.storage.readValue(this.directedId, key);
    }
    return value;
  }

  /**
   * Works like getValue but reads the secure map and then the storage's secure read.
   */
  public String getSecureValue(final String key)
  {
    String value = this.secureValues.get(key);
    if (value == null && this.storage != null)
    {
      value = this.storage.readSecureValue(this.directedId, key);
    }
    return value;
  }

  public void putValue(final String key, final String value)
  {
    this.values.put(key, value);
  }

  public void putSecureValue(final String key, final String value)
  {
    this.secureValues.put(key, value);
  }
}
