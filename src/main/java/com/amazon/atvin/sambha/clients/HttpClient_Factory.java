/*
 * Dagger factory for HttpClient. One shared factory instance is handed out by create, and each get
 * builds a new client.
 */
package com.amazon.atvin.sambha.clients;

import dagger.internal.Factory;

public final class HttpClient_Factory implements Factory<HttpClient> {
  private static final HttpClient_Factory INSTANCE = new HttpClient_Factory();

  @Override
  public HttpClient get() {
    return new HttpClient();
  }

  public static Factory<HttpClient> create() {
    return INSTANCE;
  }
}
