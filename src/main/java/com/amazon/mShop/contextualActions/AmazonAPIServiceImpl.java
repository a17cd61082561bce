package com.amazon.mShop.contextualActions;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The registered product data service: GET {@code <endpoint>/products/<asin>?locale=<locale>} of
 * the product API that the system property {@value #ENDPOINT_PROPERTY} names, answered as
 * {"price", "currency", "primeType"}. Without an endpoint every request fails.
 */
public class AmazonAPIServiceImpl implements AmazonAPIService {
    public static final String ENDPOINT_PROPERTY = "contextualActions.productApi.endpoint";

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AmazonAPIService");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void getProductV2Data(final ProductDataRequest request, final ProductDataCallback callback) {
        mExecutor.execute(() -> {
            String endpoint = System.getProperty(ENDPOINT_PROPERTY);
            if (endpoint == null) {
                callback.onFailure("No product API endpoint");
                return;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/products/"
                        + URLEncoder.encode(request.getAsin(), "UTF-8") + "?locale="
                        + URLEncoder.encode(request.getLocale().toString(), "UTF-8")).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        callback.onFailure("Product " + request.getAsin() + " answered " + connection.getResponseCode());
                        return;
                    }
                    JSONObject product = new JSONObject(read(connection.getInputStream()));
                    callback.onSuccess(new ProductData(product.getDouble("price"),
                            product.optString("currency", ""), product.optString("primeType", "")));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                callback.onFailure(String.valueOf(e.getMessage()));
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
