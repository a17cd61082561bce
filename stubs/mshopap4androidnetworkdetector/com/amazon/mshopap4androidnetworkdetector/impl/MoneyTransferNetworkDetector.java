// Stand-in for the payment-UI network-detector library (not published). Network type from the
// ConnectivityManager; ping and speed test run on a background thread against the local server.
package com.amazon.mshopap4androidnetworkdetector.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.mshopap4androidnetworkdetector.interfaces.NetworkDetector;
import com.amazon.mshopap4androidnetworkdetector.model.request.NetworkSpeedTestRequest;
import com.amazon.mshopap4androidnetworkdetector.model.response.NetworkSpeedData;
import com.amazon.mshopap4androidnetworkdetector.model.response.PingLatencyData;
import com.amazon.mshopap4androidnetworkdetector.provider.RoundTripLatencyProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class MoneyTransferNetworkDetector implements NetworkDetector {
    private static final int SPEED_TEST_SECONDS = 3;
    private final Context context;
    private final RoundTripLatencyProvider roundTripLatencyProvider;
    private final NetworkSpeedProviderFactory speedProviderFactory;
    private final String speedTestUrl;

    public MoneyTransferNetworkDetector(Context context, RoundTripLatencyProvider roundTripLatencyProvider,
                                        NetworkSpeedProviderFactory speedProviderFactory) {
        this.context = context;
        this.roundTripLatencyProvider = roundTripLatencyProvider;
        this.speedProviderFactory = speedProviderFactory;
        this.speedTestUrl = "/apay/money-transfer/speed-test";
    }

    @Override
    public String getNetworkType() {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }

    @Override
    public Future<PingLatencyData> getPingData() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return roundTripLatencyProvider.ping();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Override
    public Future<NetworkSpeedData> getDownloadSpeedInKbps(NetworkSpeedTestRequest request) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return speedProviderFactory.measure("http://127.0.0.1" + speedTestUrl, SPEED_TEST_SECONDS);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
