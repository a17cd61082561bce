/*
 * Dagger factory that builds a KatalLogger, pulling an HttpClient from the stored provider each
 * time get() runs.
 */
package com.amazon.atvin.sambha.katalmetrics;

import com.amazon.atvin.sambha.clients.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KatalLogger_Factory implements Factory<KatalLogger> {
    private final Provider<HttpClient> httpClientProvider;

    public KatalLogger_Factory(Provider<HttpClient> httpClientProvider) {
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public KatalLogger get() {
        // A fresh logger is returned on every call; this factory caches no instance.
        return new KatalLogger(this.httpClientProvider.get());
    }

    public static KatalLogger_Factory create(Provider<HttpClient> httpClientProvider){
        return new KatalLogger_Factory(httpClientProvider);
    }
}
