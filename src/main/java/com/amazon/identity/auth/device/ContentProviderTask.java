/*
 * Task that runs one query against a ContentProviderClient and returns a typed result.
 */
package com.amazon.identity.auth.device;

import android.content.ContentProviderClient;

public interface ContentProviderTask<T>
{
  T query(ContentProviderClient contentProviderClient) throws Exception;
}
