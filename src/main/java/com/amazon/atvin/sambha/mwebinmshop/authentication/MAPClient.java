package com.amazon.atvin.sambha.mwebinmshop.authentication;

import android.content.Context;
import android.os.Bundle;

import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.mShop.platform.AndroidPlatform;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/** This is wrapper class over the MAP Client, helps in account fetch and token fetch for MWeb */
@Singleton
public class MAPClient {
  private final KatalMetricEmitter metricsEmitter;

  private final String logTag = LogUtil.makeLogTag(MAPClient.class);

  /**
   * Requested access-token lifetime: 15 minutes = 900000 ms, sent to MAP as a token option.
   */
  private static final long TOKEN_REFRESH_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(15);

  @Inject
  public MAPClient(KatalMetricEmitter inMetricsEmitter) {
    metricsEmitter = inMetricsEmitter;
  }

  /**
   * Make a blocking call to MAP that will either return you the token right away or throw any
   * errors happened during getting the token
   *
   * @return token, if there is any available
   */
  public String getAccessTokenBlocking() throws Exception {
    final String accountId;
    final MAPAccountManager mapAccountManager;
    final TokenManagement tokenManagement;
    final Context context;

    context = AndroidPlatform.getInstance().getApplicationContext();
    // Create a new account manager via context.
    mapAccountManager = new MAPAccountManager(context);
    // Retrieve the current user's directed ID.
    accountId = mapAccountManager.getAccount();

    // With no signed-in account this returns null instead of throwing, unlike the metrics OAuth
    // provider.
    if (accountId == null || accountId.length() == 0) return null;

    tokenManagement = new TokenManagement(context);
    final String tokenKeyForPackage =
        TokenKeys.getAccessTokenKeyForPackage(context.getPackageName());

    Bundle options = new Bundle();
    options.putLong("com.amazon.identity.auth.device.api.TokenKeys.Options.OAuthAccessTokenTTLInMilliSec",
        TOKEN_REFRESH_INTERVAL_MILLIS);

    final MAPFuture<Bundle> tokenFuture =
        tokenManagement.getToken(accountId, tokenKeyForPackage, options, null);

    try {
      // Blocks until MAP answers. AuthModule bounds this wait with its own timeout.
      Bundle result = tokenFuture.get();
      return result.getString("value_key");
    } catch (MAPCallbackErrorException e) {
      LogUtil.loge(logTag, "Got exception in fetching Access Token ", e);
      throw e;
    }
  }
}
