/*
 * Lists what the MiniTV Dagger component exposes: metric emitters, authentication, an HTTP client
 * and build utilities; it names no modules, so its builder takes no arguments.
 */
package com.amazon.atvin.sambha.dagger;

import com.amazon.atvin.sambha.clients.HttpClient;
import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter;
import com.amazon.atvin.sambha.metrics.NexusMetricsEmitter;
import com.amazon.atvin.sambha.mwebinmshop.authentication.AuthModule;
import com.amazon.atvin.sambha.mwebinmshop.utils.BuildUtils;

import dagger.Component;

import javax.inject.Singleton;

@Component
@Singleton
public interface MiniTVComponent {
  KatalMetricEmitter getKatalMetricsEmitter();
  AuthModule getAuthModule();

  HttpClient getHttpClient();

  BuildUtils getBuildUtils();

  NexusMetricsEmitter getNexusMetricsEmitter();
}
