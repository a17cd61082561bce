package com.amazon.mShop.amazon.pay;

import static com.amazon.mShop.amazon.pay.constants.MinervaConstants.DEEPLINKING.URL_DATA_LOAD_ERROR;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.amazon.mShop.amazon.pay.metrics.AmazonPayDeeplinkingMetricsLogger;
import com.amazon.mShop.amazon.pay.model.AmazonPayDeeplinkConfigDetails;
import com.amazon.mShop.amazon.pay.model.Configuration;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * The config loader is responsible for parsing supported paths config file. This 
 * handles the following requirements:
 *  1. Should be able to load the config file
 *  2. Should be able to parse the config file in the Config model
 */
public class ConfigurationLoader {

    /**
     * Stays null until a load succeeds, so getConfiguration tries loading again on every call
     * while it is null.
     */
    private Configuration configuration;
    private final String TAG = ConfigurationLoader.class.getSimpleName();
    private final Context context;

    public ConfigurationLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns null if the raw resource is missing, unreadable or not valid JSON, so callers must
     * handle null. The uri is only used to tag the failure metric.
     */
    public Configuration getConfiguration(Uri uri) {
        if (configuration == null) {
            loadConfiguration(uri);
        }
        return configuration;
    }

    /**
     * Loads the supported URLs configuration from a local JSON file.
     * <p>
     * This method attempts to read and parse the config file specified by
     * {@link AmazonPayDeeplinkConfigDetails#AMAZON_PAY_DEEPLINK_CONFIG_LIVE_VERSION}.
     * If an error occurs during this process (e.g., file not found, parsing error),
     * it logs an error metric and the process fails silently.
     * </p>
     *
     * @param uri The Uri for which configuration is required.
     */
    private void loadConfiguration(Uri uri) {
        // Only these three exception types are caught here; any other runtime exception reaches
        // the caller.
        try {
            // When the loadConfiguration method observes no config in cache
            // it will load the config from the local config file

            // Check if the configuration is already loaded in memory
            if (Objects.isNull(configuration)) {
                // The resource id comes from the enum entry, so switching config versions means
                // changing that entry, not this call.
                InputStream inputStream = context.getResources().openRawResource(
                        AmazonPayDeeplinkConfigDetails.AMAZON_PAY_DEEPLINK_CONFIG_LIVE_VERSION.getResId().intValue());
                Gson gson = new Gson();
                configuration = gson.fromJson(readInputStream(inputStream), Configuration.class);
            }
        } catch (Resources.NotFoundException | IOException | JsonSyntaxException e) {
            // fail silently and log metric
            AmazonPayDeeplinkingMetricsLogger.logMetric(URL_DATA_LOAD_ERROR, uri);
            Log.e(TAG, "Failed to load AmazonPay supported path config for deeplink " + e.getMessage());
        }
    }

    /**
     * Reads the contents of an InputStream and converts them to a String.
     * The InputStream is closed after reading.
     *
     * @param is The InputStream to read.
     * @return The contents of the InputStream as a String.
     * @throws IOException If an I/O error occurs.
     */
    String readInputStream(InputStream is) throws IOException {
        // The output is presized from available(), and the stream is read to its end.
        int size = is.available();
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        is.close();
        // The bytes are always decoded as UTF-8, whatever the platform default charset is.
        String json = new String(out.toByteArray(), StandardCharsets.UTF_8);
        return json;
    }
}
