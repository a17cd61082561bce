/*
 * Registers and updates the device with the push registration service. Each public method gathers
 * its inputs on the caller's thread, then queues a JSON POST on one shared daemon thread. Requests
 * therefore run one at a time in submission order, and callbacks arrive on that thread. A network
 * error, a non-200 status or a reply missing the expected field reaches the callback's onException
 * instead of being thrown to the caller.
 */
package com.amazon.mShop.push.registration;

import android.content.Context;
import android.util.Log;

import com.amazon.KiangService.ApplicationInformation;
import com.amazon.KiangService.PushInformation;
import com.amazon.mShop.push.registration.utils.NotificationUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * {@link NotificationService} over HTTP+JSON. The service's base URL is the system property
 * "push.registration.url" (default http://127.0.0.1:8766/mShop/service): POST register
 * {pushInformation, applicationInformation} answers {applicationInstallId}; POST update
 * {applicationInstallId, sequenceNumber, reason, pushInformation, applicationInformation}
 * answers {status}. Calls run on a background thread; callbacks come on it.
 */
class KiangNotificationService implements NotificationService {
    private static final String TAG = "KiangNotificationService";
    /**
     * A single thread keeps register and update calls in order; being a daemon, it does not hold
     * the process open.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private static final Gson GSON = new Gson();

    @Override
    public void register(final Context context, final String deviceToken, final RegistrationCallback callback) {
        // Built on the caller's thread before queuing, so the request carries the state at the
        // time of the call.
        final PushInformation pushInformation = PushNotificationManager.getInstance().getNewPushInformation(deviceToken);
        final ApplicationInformation applicationInformation = NotificationUtil.getAppInfomation(context);
        EXECUTOR.execute(() -> {
            try {
                final JsonObject body = new JsonObject();
                body.add("pushInformation", GSON.toJsonTree(pushInformation));
                body.add("applicationInformation", GSON.toJsonTree(applicationInformation));
                final JsonObject answer = post("register", body);
                // A reply without applicationInstallId throws NullPointerException here, and the
                // catch hands it to onException.
                callback.onSuccess(answer.get("applicationInstallId").getAsString());
            } catch (Exception e) {
                Log.w(TAG, "register failed", e);
                callback.onException(e);
            }
        });
    }

    @Override
    public void updateAppInfo(final Context context, final UpdateCallback callback, final String reason) {
        final String installId = NotificationUtil.getApplicationInstallId();
        final PushInformation pushInformation = NotificationUtil.getPushInformation();
        final ApplicationInformation applicationInformation = NotificationUtil.getAppInfomation(context);
        // Taken on the caller's thread, so the number sent is the one obtained at call time,
        // whether or not the send succeeds.
        final int sequenceNumber = NotificationUtil.getAndIncreaseSequenceNumber();
        EXECUTOR.execute(() -> {
            try {
                final JsonObject body = new JsonObject();
                body.addProperty("applicationInstallId", installId);
                body.addProperty("sequenceNumber", sequenceNumber);
                body.addProperty("reason", reason);
                body.add("pushInformation", GSON.toJsonTree(pushInformation));
                body.add("applicationInformation", GSON.toJsonTree(applicationInformation));
                // The update reply is parsed but not read; only a 200 status and a JSON object
                // body decide success.
                post("update", body);
                callback.onSuccess();
            } catch (Exception e) {
                Log.w(TAG, "update failed", e);
                callback.onException(e);
            }
        });
    }

    private static JsonObject post(final String operation, final JsonObject body) throws IOException {
        // The system property overrides the base URL, and the operation name is appended after a
        // slash, e.g. base B with "update" gives B/update.
        final URL url = new URL(System.getProperty("push.registration.url", "http://127.0.0.1:8766/" + NotificationUtil.MSHOP_SERVICE_PATH)
                + "/" + operation);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // setDoOutput must come before getOutputStream. The body is fully written and closed
            // before getResponseCode sends the request and waits for the reply.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            final int code = connection.getResponseCode();
            // Only 200 counts as success, so 201 or 204 also throw here.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Push registration service answered " + code + " to " + operation);
            }
            try (InputStream in = connection.getInputStream()) {
                // Throws when the body is not a JSON object, e.g. an array or an empty body.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } finally {
            // Runs on both success and failure, so the connection is released in either case.
            connection.disconnect();
        }
    }
}
