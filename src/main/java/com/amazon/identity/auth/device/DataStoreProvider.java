/*
 * Wraps the application context in an AppContext once, then builds a new ContextDataStore on it
 * for each createDataStore call.
 */
package com.amazon.identity.auth.device;

import android.content.Context;

public class DataStoreProvider
{
  private final AppContext appContext;

  public DataStoreProvider(final Context context)
  {
    this.appContext = AppContext.create(context.getApplicationContext());
    ((StorageProvider)this.appContext.getSystemService("dcp_data_storage_factory")).getStorage();
  }

  public AvailabilityCheck createDataStore()
  {
    return new ContextDataStore(this.appContext);
  }
}
