/*
 * Turns one metric log entry into a JSON request body and posts it through the injected HTTP
 * client, logging the payload at debug level first. One Gson instance, made in the constructor,
 * serves every call.
 */
package com.amazon.atvin.sambha.katalmetrics;

import com.amazon.atvin.sambha.clients.HttpClient;
import com.amazon.atvin.sambha.katalmetrics.metrics.data.KatalLog;
import com.amazon.atvin.sambha.katalmetrics.metrics.data.Log;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.mShop.util.DebugUtil;
import com.google.gson.Gson;

import java.util.Collections;

import javax.inject.Inject;

public class KatalLogger  {
    public static final String TAG = LogUtil.makeLogTag(KatalLogger.class);

  private HttpClient httpClient;
  private Gson gson;

  @Inject
  public KatalLogger(HttpClient httpClient){
    this.httpClient = httpClient;
    this.gson = new Gson();
  }

  public void log(Log log){
    // Each call sends a list holding exactly one entry, so entries are never batched here.
    KatalLog katalLog = new KatalLog(Collections.singletonList(log));
    String payload = gson.toJson(katalLog);
    DebugUtil.Log.d(TAG, String.format("Invoking Katal api call with payload %s", payload));
    httpClient.post("https://metrics-api.example/prod/v1/log", payload);
  }
}
