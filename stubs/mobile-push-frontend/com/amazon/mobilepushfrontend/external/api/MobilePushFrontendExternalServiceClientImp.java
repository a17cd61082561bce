// Stand-in for the Mobile Push Frontend service client (not served): sends each call as a JSON POST
// to <endpoint>/<operation> over a connection from the connection factory, on a worker thread, and
// answers the result handler there. A non-200 answer or an I/O failure is a ClientException.
package com.amazon.mobilepushfrontend.external.api;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;
import com.amazon.CoralAndroidClient.Exception.ClientException;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsRequest;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.PushNotificationSubscription;
import com.amazon.mobilepushfrontend.SetNotificationSubscriptionsRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MobilePushFrontendExternalServiceClientImp {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private String endpoint;
    private HttpURLConnectionFactory connectionFactory = url -> (HttpURLConnection) url.openConnection();

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setHttpURLConnectionFactory(HttpURLConnectionFactory factory) {
        this.connectionFactory = factory;
    }

    public void getNotificationSubscriptionsAsync(final GetNotificationSubscriptionsRequest request,
                                                  final ResultHandler handler) {
        final String target = endpoint;
        final HttpURLConnectionFactory factory = connectionFactory;
        EXECUTOR.execute(() -> {
            try {
                JSONObject answer = post(target, factory, "GetNotificationSubscriptions",
                        new JSONObject().put("applicationInstallId", request.getApplicationInstallId()));
                GetNotificationSubscriptionsResponse response = new GetNotificationSubscriptionsResponse();
                JSONArray subscriptions = answer.optJSONArray("subscriptions");
                for (int i = 0; subscriptions != null && i < subscriptions.length(); i++) {
                    JSONObject item = subscriptions.getJSONObject(i);
                    PushNotificationSubscription subscription = new PushNotificationSubscription();
                    subscription.setSubscriptionId(item.getString("subscriptionId"));
                    subscription.setSubscribed(item.getBoolean("subscribed"));
                    response.getSubscriptions().add(subscription);
                }
                handler.onSuccess(response);
            } catch (ClientException e) {
                handler.onException(e);
            } catch (JSONException e) {
                handler.onException(new ClientException("unreadable answer", e));
            }
        });
    }

    public void setNotificationSubscriptionsAsync(final SetNotificationSubscriptionsRequest request,
                                                  final ResultHandler handler) {
        final String target = endpoint;
        final HttpURLConnectionFactory factory = connectionFactory;
        EXECUTOR.execute(() -> {
            try {
                JSONArray subscriptions = new JSONArray();
                for (PushNotificationSubscription subscription : request.getSubscriptions()) {
                    subscriptions.put(new JSONObject().put("subscriptionId", subscription.getSubscriptionId())
                            .put("subscribed", subscription.isSubscribed()));
                }
                post(target, factory, "SetNotificationSubscriptions", new JSONObject()
                        .put("applicationInstallId", request.getApplicationInstallId())
                        .put("subscriptions", subscriptions));
                handler.onSuccess(new ClientOutput() {
                });
            } catch (ClientException e) {
                handler.onException(e);
            } catch (JSONException e) {
                handler.onException(new ClientException("unreadable request", e));
            }
        });
    }

    private static JSONObject post(String endpoint, HttpURLConnectionFactory factory, String operation,
                                   JSONObject body) throws ClientException {
        if (endpoint == null) {
            throw new ClientException("no endpoint set");
        }
        try {
            HttpURLConnection connection = factory.getHttpURLConnection(new URL(endpoint + "/" + operation));
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ClientException(operation + " failed with HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new ClientException(operation + " failed: " + e.getMessage(), e);
        }
    }
}
