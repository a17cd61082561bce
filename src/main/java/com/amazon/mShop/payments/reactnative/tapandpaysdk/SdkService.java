/*
 * Serves bound clients through a Messenger whose handler runs on the main looper, so requests are
 * handled one at a time in arrival order. The handler parses each request's JSON payload, and the
 * action then chooses between creating a terminal and sending an error reply. Every outcome goes
 * back as one reply message. The terminal and the initialised flag last for the life of the
 * service instance, so the SDK is initialised at most once per instance.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.mShop.payments.reactnative.tapandpaysdk.terminal.responses.Response;
import com.google.gson.Gson;
import com.nordarex.tsdk.api.Terminal;
import com.nordarex.tsdk.api.TerminalSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import kotlin.Unit;

/**
 * Runs the terminal SDK in its own process for TapAndPayRNSdkPlugin: requests arrive as
 * what = 1 with REQUEST_CONTEXT, replies go back to replyTo as what = 2 with RESPONSE_DATA,
 * TAG_NAME, LOGS and ERROR_HANDLED. prepareTerminal(FromMash) initialises the SDK and creates the
 * terminal with the request's licence; activateAndReadCard first needs that terminal.
 */
public class SdkService extends Service {
    private static final String TAG = "SdkService";
    private final Gson gson = new Gson();
    /**
     * Set only by a successful createTerminal callback; null until then.
     */
    private Terminal terminal;
    /**
     * Guards TerminalSdk.initialise so that only the first createTerminal in this instance calls
     * it.
     */
    private boolean initialised;
    private final Messenger messenger = new Messenger(new RequestHandler());

    @SuppressLint("HandlerLeak")
    private final class RequestHandler extends Handler {
        RequestHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are dropped with no reply.
            if (msg.what != 1) {
                return;
            }
            Bundle data = msg.getData();
            // The bundle was marshalled in another process, so the class loader must be set before
            // getParcelable can rebuild SdkRequestContext.
            data.setClassLoader(SdkRequestContext.class.getClassLoader());
            SdkRequestContext request = data.getParcelable("REQUEST_CONTEXT");
            handleRequest(request, msg.replyTo);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private void handleRequest(SdkRequestContext request, Messenger replyTo) {
        String action = request.getAction();
        JSONObject payload;
        try {
            // A payload that is not a JSON object ends the request with an Errored reply coded
            // JSON_EXCEPTION.
            payload = new JSONObject(request.getPayload());
        } catch (JSONException e) {
            reply(replyTo, action, "Errored", "JSON_EXCEPTION", e.toString());
            return;
        }
        switch (action) {
            case "prepareTerminal":
            case "prepareTerminalFromMash":
                // Both prepare actions behave the same; the false flag makes a success reply
                // "terminal created".
                createTerminal(action, payload, replyTo, false);
                break;
            case "activateAndReadCard":
                if (terminal == null) {
                    // With no terminal yet, the read request first creates one from the licence in
                    // its own payload.
                    createTerminal(action, payload, replyTo, true);
                } else {
                    // The session's card read (TerminalSession.getCardData) is not in the build.
                    reply(replyTo, action, "Errored", "INTERNAL_ERROR", "card read not available");
                }
                break;
            default:
                reply(replyTo, action, "Errored", "UNKNOWN_ACTION", action);
                break;
        }
    }

    private void createTerminal(String action, JSONObject payload, Messenger replyTo, boolean thenReadCard) {
        if (!initialised) {
            TerminalSdk.initialise(getApplicationContext(), false);
            initialised = true;
        }
        // A missing sdk_license gives an empty licence, which is passed to the SDK as zero bytes.
        String licence = payload.optString("sdk_license", "");
        TerminalSdk.createTerminal(getApplicationContext(), new TerminalSdk.Configuration(),
                licence.getBytes(StandardCharsets.UTF_8),
                servicesRequest -> Unit.INSTANCE,
                (createdTerminal, failure) -> {
                    // The callback gets either a failure or a created terminal; a failure reply
                    // carries the failure cause's enum name as its error code.
                    if (failure != null) {
                        reply(replyTo, action, "Errored", failure.getCause().name(), "createTerminal failed");
                    } else {
                        terminal = createdTerminal;
                        if (thenReadCard) {
                            reply(replyTo, action, "Errored", "INTERNAL_ERROR", "card read not available");
                        } else {
                            reply(replyTo, action, "Success", null, "terminal created");
                        }
                    }
                    // Kotlin function types must return Unit.
                    return Unit.INSTANCE;
                });
    }

    private void reply(Messenger replyTo, String action, String status, String errorCode, String logs) {
        Response response = Response.builder().action(action).status(status).errorCode(errorCode).build();
        Bundle bundle = new Bundle();
        bundle.putString("RESPONSE_DATA", gson.toJson(response));
        // TAG_NAME is the error code when there is one, else the status: for example, Success for
        // a created terminal.
        bundle.putString("TAG_NAME", errorCode == null ? status : errorCode);
        bundle.putString("LOGS", logs);
        bundle.putBoolean("ERROR_HANDLED", false);
        // what = 2 marks a reply; obtain takes a Message from the shared pool.
        Message message = Message.obtain(null, 2);
        message.setData(bundle);
        try {
            replyTo.send(message);
        } catch (RemoteException e) {
            Log.e(TAG, "Cannot reply to the plugin", e);
        }
    }
}
