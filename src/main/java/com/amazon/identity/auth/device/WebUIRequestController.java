/*
 * Process-wide registry of in-flight WebUIRequests keyed by request UUID, kept in insertion order
 * and capped at ten. An activity resolves its request from the "WebUIRequestID" extra of its
 * Intent.
 */
package com.amazon.identity.auth.device;

import android.content.Intent;

import com.amazon.identity.auth.map.device.utils.MAPLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class WebUIRequestController
{
  private static final WebUIRequestController INSTANCE;
  private final Map<UUID, WebUIRequest> currentRequests;

  static
  {
    INSTANCE = new WebUIRequestController();
  }

  private WebUIRequestController()
  {
    final int n = 10;
    this.currentRequests = Collections.synchronizedMap(new LinkedHashMap<UUID, WebUIRequest>(n));
  }

  public static void addRequest(final WebUIRequest webUIRequest)
  {
    final WebUIRequestController instance = INSTANCE;
    final int maxSize = 10;
    // Evicts the oldest insertions, in LinkedHashMap order, until fewer than ten remain. For
    // example, with ten held, the first-added request is removed, leaving nine before the put. The
    // iterator is taken inside a synchronized block because a synchronizedMap needs manual locking
    // to iterate.
    while (instance.currentRequests.size() >= maxSize)
    {
      synchronized (instance.currentRequests)
      {
        final UUID uuid = instance.currentRequests.keySet().iterator().next();
        MAPLog.d("com.amazon.identity.auth.device.WebUIRequestController", "Purging active request " + uuid);
        instance.currentRequests.remove(uuid);
      }
    }
    INSTANCE.currentRequests.put(webUIRequest.getRequestId(), webUIRequest);
  }

  public static WebUIRequest getRequestForIntent(final Intent intent)
  {
    // UUID.fromString throws on a missing or malformed extra, while a well-formed but unknown id
    // returns null.
    return INSTANCE.currentRequests.get(UUID.fromString(intent.getStringExtra("WebUIRequestID")));
  }

  /**
   * A null request is ignored; an id that is not present leaves the map unchanged.
   */
  public static void removeRequest(final WebUIRequest obj)
  {
    if (obj == null)
    {
      return;
    }
    INSTANCE.currentRequests.remove(obj.getRequestId());
  }
}
