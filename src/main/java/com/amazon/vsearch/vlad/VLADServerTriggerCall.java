package com.amazon.vsearch.vlad;

import android.util.Log;

import com.amazon.mShop.sso.SSOUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tells the VLAD server (visual-search ad attribution) which result deep link the customer was
 * shown: one GET of the deep link on a background thread, with the customer's token when signed
 * in. Its answer is not read.
 */
public final class VLADServerTriggerCall {
    private static final String TAG = "VLADServerTriggerCall";
    private static final VLADServerTriggerCall INSTANCE = new VLADServerTriggerCall();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private VLADServerTriggerCall() {
    }

    public static VLADServerTriggerCall getInstance() {
        return INSTANCE;
    }

    public void trigger(final String logDeepLink) {
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(logDeepLink).openConnection();
                try {
                    String token = SSOUtil.getAccessToken();
                    if (token != null) {
                        connection.setRequestProperty("x-amz-access-token", token);
                    }
                    connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w(TAG, "VLAD trigger failed for " + logDeepLink, e);
            }
        });
    }
}
