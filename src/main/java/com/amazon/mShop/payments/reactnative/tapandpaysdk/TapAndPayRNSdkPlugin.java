/*
 * Bridges React Native tap-and-pay requests to a separately bound SDK service and routes each
 * reply back to JavaScript. A request enters through executeRequest, which converts the React
 * payload to JSON, records the action, callback and error-screen settings in shared fields, and
 * posts work to the main looper. That work binds the service if needed and then sends a Messenger
 * message. Replies arrive in ResponseHandler and pass through returnResponse. There they become
 * dispatched events, callback invocations, error screens, or an internally chained
 * activateAndReadCard call after a successful prepareTerminal. Because the state lives in one
 * lazily created instance, each new request overwrites the previous action, requestId and flags.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.mShop.payments.reactnative.tapandpaysdk.constants.FeatureName;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.exceptions.TapAndPayRNSdkException;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.mlflogging.SsnapLogger;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.modules.TapAndPayPluginModule;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.terminal.responses.MetricResponse;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.terminal.responses.Response;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.util.AttestationUtil;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.util.ErrorScreenHelper;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.util.JSONMapParserHelper;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.util.MetricResponseGeneratorHelper;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.util.ShopKitUtil;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.util.TapAndPayUtil;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.service.ShopKitProvider;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TapAndPayRNSdkPlugin {
    private static final String MODULE_NAME = "TapAndPayRNSdkPlugin";
    /**
     * Lazily created by getInstance, so every caller shares one set of request state.
     */
    private static TapAndPayRNSdkPlugin INSTANCE = null;
    /**
     * Overwritten on each request with the payload's requestId and passed into the error screen
     * context.
     */
    private String requestId = "DEFAULT_REQUEST_ID";
    /**
     * Set only once the service connects; sendMessageToSDKService relies on isBoundWithService
     * being true before it touches this.
     */
    private Messenger requestMessenger = null;
    /**
     * Keyed by action name, with prepareTerminalFromMash stored under prepareTerminal, and each
     * value holds one "successCallback". A later request for the same key replaces the earlier
     * callback.
     */
    private Map<String, Map<String, Callback>> callbackContextMap = new ConcurrentHashMap<String, Map<String, Callback>>();
    /**
     * Decides whether posted work sends immediately or binds first; cleared again when the service
     * disconnects.
     */
    private boolean isBoundWithService;
    private ServiceConnection sdkServiceConnection;
    /**
     * The most recent action. It is the fallback when a response string carries no parsable
     * action, and it selects the Mash routing in emitPluginEvent.
     */
    private String apiAction;
    /**
     * The payload's "errorCodes" object, or null when absent, handed to ErrorScreenHelper to build
     * error screen content.
     */
    private JSONObject errorScreenConfiguration;
    /**
     * True while a prepareTerminal is running as the first half of a
     * prepareTerminal-then-activateAndReadCard chain. It is cleared before the chain continues or
     * before the error screen is shown, so it acts at most once.
     */
    private boolean isInternalPrepareTerminalAndActivateAndReadCardRetryCall = false;
    private ShopKitUtil shopKitUtil  =  new ShopKitUtil();
    /**
     * May be null; sendEvent checks for this and drops events rather than dispatching.
     */
    private SsnapService ssnapService = ShopKitProvider.getServiceOrNull(SsnapService.class);
    private SsnapLogger ssnapLogger = SsnapLogger.getInstance();
    private ErrorScreenHelper errorScreenHelper = ErrorScreenHelper.getInstance();
    /**
     * Derived per request by setConfigFlags and passed to FeatureName for logging and config
     * publishing.
     */
    private boolean isRequestForTapAndPay;
    /**
     * Reads TapAndPayRNSdkModule.reactContext during construction, so that context must be set
     * before the first getInstance call.
     */
    private Handler handler = new Handler(TapAndPayRNSdkModule.reactContext.getMainLooper());

    @Inject
    AttestationUtil attestationUtil;

    @Inject
    TapAndPayUtil tapAndPayUtil;

    @Inject
    Gson gson;

    /**
     * Private so that instances come only from getInstance; injection fills attestationUtil,
     * tapAndPayUtil and gson before any request runs.
     */
    private TapAndPayRNSdkPlugin() {
        TapAndPayPluginModule.getComponent().inject(this);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static TapAndPayRNSdkPlugin getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TapAndPayRNSdkPlugin();
        }
        return INSTANCE;
    }

    @SuppressLint("HandlerLeak")
    private final class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Outgoing requests use what 1 and replies are expected as what 2; any other message
            // is only logged.
            if (msg != null && msg.what == 2) {
                handleResponseFromSDK(msg);
            } else {
                Log.w(MODULE_NAME, "Invalid response message from SDK service");
            }
        }
    }

    /* Trigger prepareTerminal followed by ARC, or ARC alone */
    public void internalExecute(boolean isInternalPrepareTerminalCall) {
        // Replays the request saved on TapAndPayRNSdkModule. With true, it runs prepareTerminal
        // with chaining enabled, so a later success triggers activateAndReadCard. With false, it
        // runs activateAndReadCard alone, reusing the same payload and callback.
        if (isInternalPrepareTerminalCall) {
            executeRequest("prepareTerminal",TapAndPayRNSdkModule.readable_map, true, TapAndPayRNSdkModule.success_callback);
        } else {
            executeRequest("activateAndReadCard",TapAndPayRNSdkModule.readable_map, false, TapAndPayRNSdkModule.success_callback);
        }
    }

    /**
     * Records request state, sends the request asynchronously, and for prepare actions runs local
     * attestation. Failures before or during these steps are turned into METRIC_PUBLISH events,
     * plus an error screen only for activateAndReadCard. They are never passed to successCallback.
     */
    public void executeRequest(String action,
                               ReadableMap readableMap,
                               boolean isInternalPrepareTerminalAndActivateAndReadCardRetryCall,
                               Callback successCallback) {
        try {
            apiAction = action;
            this.isInternalPrepareTerminalAndActivateAndReadCardRetryCall = isInternalPrepareTerminalAndActivateAndReadCardRetryCall;
            JSONObject actionPayload = buildJSONRequest(readableMap, action);
            // optJSONObject returns null when "errorCodes" is absent, so the error screen helper
            // may receive null configuration.
            errorScreenConfiguration = actionPayload.optJSONObject("errorCodes");
            requestId = actionPayload.optString("requestId");
            setCallbackContextMap(successCallback, action);
            // Must run before syncRemoteConfigFiles and the send, because isRequestForTapAndPay is
            // read when publishing config and logs for this request.
            setConfigFlags(actionPayload);
            shopKitUtil.syncRemoteConfigFiles(isBoundWithService);
            // Runs before anything is queued, so an enabled kill switch stops activateAndReadCard
            // from reaching the service at all.
            checkKillSwitch();
            // Only posts to the main handler. The send happens later, so the attestation below
            // runs before the request is actually sent. An exception in attestation does not
            // cancel the queued request.
            executeProcessIsolationWithReactContext(action, actionPayload);
            // Only prepareTerminal and prepareTerminalFromMash trigger local attestation. On
            // success the client gets a LOCAL_ATTESTATION_RESULT event with status
            // LocalAttestationSuccess.
            if ("prepareTerminal".equals(action) || "prepareTerminalFromMash".equals(action)) {
                attestationUtil.executeLocalAttestions(TapAndPayRNSdkModule.reactContext.getApplicationContext(), shopKitUtil.getMShopAppFlavor());
                Log.i(MODULE_NAME, "No Failure in local Attestation, Send Plugin Response to Enable Tap to Add Button");
                Response pluginLocalAttestationResponse = Response.builder()
                        .action(action)
                        .status("LocalAttestationSuccess")
                        .build();
                emitPluginEvent(action, "LOCAL_ATTESTATION_RESULT", gson.toJson(pluginLocalAttestationResponse));
            }
        } catch (TapAndPayRNSdkException tapAndPayexception) {
            Log.e(MODULE_NAME, "Returning error response", tapAndPayexception);
            // The error code is recovered by serialising the Response and reading "error_code"
            // back from the JSON. If that key is missing, getErrorCodeFromResponseData emits its
            // own metric and yields "DEFAULT".
            Response errorResponse = prepareExceptionResponse(action, tapAndPayexception);
            String responseString = gson.toJson(errorResponse);
            MetricResponse metricResponse = MetricResponseGeneratorHelper.generateMetricResponse(getErrorCodeFromResponseData(responseString),
                    "UNDEFINED", "UNDEFINED");
            emitPluginEvent(action, "METRIC_PUBLISH", gson.toJson(metricResponse));
            // Only activateAndReadCard shows a screen here; prepare actions report failures
            // through metrics alone.
            if("activateAndReadCard".equals(action)) {
                showErrorScreen(gson.toJson(errorResponse), action);
            }
        } catch (Exception exception) {
            Log.e(MODULE_NAME, "UnRecoverable exception while processing the request", exception);
            // Any non-plugin exception is reported with the BINDING_ERROR code and only the
            // exception's cause is kept. The metric uses the fixed code PLUGIN_ERROR instead of
            // parsing the response.
            Response errorResponse = prepareExceptionResponse(action,
                    new TapAndPayRNSdkException(
                            "ERROR",
                            "BINDING_ERROR",
                            "UnRecoverable exception while processing the request",
                            exception.getCause()));
            MetricResponse metricResponse = MetricResponseGeneratorHelper.generateMetricResponse("PLUGIN_ERROR", "UNDEFINED", "UNDEFINED");
            emitPluginEvent(action, "METRIC_PUBLISH", gson.toJson(metricResponse));
            if("activateAndReadCard".equals(action)) {
                showErrorScreen(gson.toJson(errorResponse), action);
            }
        }
    }

    /**
     * Applies only when the current action is activateAndReadCard. When an app update is available
     * it reports KILL_SWITCH_ENABLED_WITH_UPDATE; otherwise it reports KILL_SWITCH_ENABLED. Either
     * way the exception is caught in executeRequest.
     */
    private void checkKillSwitch() throws TapAndPayRNSdkException {
        if ("activateAndReadCard".equals(apiAction) && shopKitUtil.isKillSwitchEnabled()) {
            if (shopKitUtil.isAppUpdateAvailable()) {
                throw new TapAndPayRNSdkException("ERROR", "KILL_SWITCH_ENABLED_WITH_UPDATE", "KILL_SWITCH_ENABLED_WITH_UPDATE", null);
            }
            throw new TapAndPayRNSdkException("ERROR", "KILL_SWITCH_ENABLED", "KILL_SWITCH_ENABLED", null);
        }
    }

    /**
     * Builds the three-field payload used for every React event; response is already a JSON
     * string, not a nested map.
     */
    WritableMap generateEventMap(String action, String step, String response) {
        WritableMap map = Arguments.createMap();
        map.putString("action", action);
        map.putString("step", step);
        map.putString("response", response);
        return map;
    }

    private JSONObject buildJSONRequest(ReadableMap readableMap, String action) throws TapAndPayRNSdkException {
        JSONObject json = new JSONObject();
        // A null map, a missing "payload" key or a null payload value all yield an empty
        // JSONObject. The request then proceeds with no requestId, no errorCodes and
        // registrationType treated as absent.
        if(readableMap != null && readableMap.hasKey("payload")) {
            try {
                if(readableMap.getMap("payload") != null) {
                    json = JSONMapParserHelper.convertMapToJson(Objects.requireNonNull(readableMap.getMap("payload")));
                }
            }catch (JSONException jsonException){
                jsonException.printStackTrace();
                Log.e(MODULE_NAME, "Error while parsing Map to JSON" , jsonException);
                throw new TapAndPayRNSdkException("ERROR",
                        "JSON_EXCEPTION",
                        "Error while parsing Map to JSON",null);
            }
        }

        return json;
    }

    private void executeProcessIsolationWithReactContext(String action, JSONObject actionPayload) {
        // Binding and sending happen on the main looper so that the bound check, the
        // ServiceConnection callbacks and the send all run on that same looper thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isBoundWithService) {
                    sendMessageToSDKService(action, actionPayload);
                } else {
                    bindAndSendMessageToSDKService(action, actionPayload);
                }
            }
        });
    }

    /**
     * it binds the current reactContext to an isolated process and
     * calls the onServiceConnected method when the service is connected, after which
     * it sends the API request to the isolated process using Messenger object
     */
    private void bindAndSendMessageToSDKService(String action, JSONObject actionPayload) {
        // A new connection object replaces the stored one on each bind attempt. The action and
        // payload captured here are what get sent once onServiceConnected fires.
        sdkServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                requestMessenger = new Messenger(iBinder);
                isBoundWithService = true;
                sendMessageToSDKService(action, actionPayload);
            }

            public void onServiceDisconnected(ComponentName componentName) {
                requestMessenger = null;
                isBoundWithService = false;
            }
        };

        // The re-check guards against a bind having completed between posting and running.
        if (!isBoundWithService) {
            Intent sdkServiceIntent = new Intent(TapAndPayRNSdkModule.reactContext.getApplicationContext(), SdkService.class);
            // BIND_AUTO_CREATE starts the service if it is not running. A false result means no
            // connection callback will arrive, so a BINDING_ERROR response is pushed through
            // returnResponse with errorBubbledToPlugin false, which adds a metric and possibly an
            // error screen.
            boolean isSdkServiceBindingSuccessful = TapAndPayRNSdkModule.reactContext.bindService(sdkServiceIntent, sdkServiceConnection, Context.BIND_AUTO_CREATE);
            if (!isSdkServiceBindingSuccessful) {
                Response errorResponse = prepareExceptionResponse(action, new TapAndPayRNSdkException("ERROR", "BINDING_ERROR", "BINDING_ERROR", null));
                returnResponse(gson.toJson(errorResponse), "BINDING_ERROR", "BINDING_ERROR", false);
            }
        }
    }

    private void sendMessageToSDKService(String action, JSONObject actionPayload) {
        // If the service is not bound, the request is silently dropped here.
        if (isBoundWithService) {
            try {
                Bundle bundle = new Bundle();
                Log.i(MODULE_NAME, "Isolated Process Created, sending request to isolated process.");
                // Mutates the shared payload object before serialisation, so the service sees the
                // remote-config fields as well as the client payload.
                addRCSDataInPayload(action, actionPayload);

                SdkRequestContext sdkRequestContext = new SdkRequestContext(action, actionPayload.toString());
                bundle.putParcelable("REQUEST_CONTEXT", sdkRequestContext);

                // Code 1 marks a request; the service's reply is matched by ResponseHandler on
                // code 2.
                Message msg = Message.obtain(null, 1);
                // A fresh reply Messenger per request means each reply is delivered to its own
                // handler instance, all routing into the same shared state.
                msg.replyTo = new Messenger(new ResponseHandler());
                msg.setData(bundle);

                // A RemoteException here, typically from a dead service, is turned into a
                // REMOTE_EXCEPTION error response with the stack trace as logs.
                requestMessenger.send(msg);
            } catch (RemoteException exception) {
                Response errorResponse = prepareExceptionResponse(action, new TapAndPayRNSdkException("ERROR",
                        "REMOTE_EXCEPTION",
                        "RemoteException while sending message to SDK service",
                        exception));
                returnResponse(gson.toJson(errorResponse), "REMOTE_EXCEPTION", ExceptionUtils.getStackTrace(exception), false);
            } catch (Exception exception) {
                Response errorResponse = prepareExceptionResponse(action, new TapAndPayRNSdkException("ERROR",
                        "INTERNAL_ERROR",
                        "Unhandled exception while sending message to SDK service",
                        exception));
                returnResponse(gson.toJson(errorResponse), "REMOTE_EXCEPTION", ExceptionUtils.getStackTrace(exception), false);
            }
        }
    }

    private void addRCSDataInPayload(String action, JSONObject actionPayload) throws JSONException, TapAndPayRNSdkException {
        actionPayload.put("marketplaceSuffix", shopKitUtil.getCurrentMarketplaceSuffix());
        // Fills in remote-config data by action and relies on fall-through. activateAndReadCard
        // gets marketplaceSuffix, emv_config, m_shop_flavour and sdk_license. Both prepare actions
        // get marketplaceSuffix, m_shop_flavour and sdk_license. Any other action gets only
        // marketplaceSuffix.
        switch (action) {
            case "activateAndReadCard":
                String emvFileData = shopKitUtil.getEmvConfig();
                actionPayload.put("emv_config", emvFileData);
                shopKitUtil.asyncPublishEmvConfigVersionDetails(emvFileData, action, FeatureName.getFeatureName(isRequestForTapAndPay));
                // ARC also needs the flavour and license below
            case "prepareTerminalFromMash":
            case "prepareTerminal":
                actionPayload.put("m_shop_flavour", shopKitUtil.getMShopAppFlavor());
                String licenseFileData = shopKitUtil.getLicense();
                actionPayload.put("sdk_license", licenseFileData);
                shopKitUtil.asyncPublishLicenseExpiryDetails(licenseFileData, action, FeatureName.getFeatureName(isRequestForTapAndPay));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a response with only action, status and error code; the exception's message and cause
     * are not included.
     */
    Response prepareExceptionResponse(String action, TapAndPayRNSdkException exception) {
        return Response.builder()
                .action(action)
                .status(exception.getStatus())
                .errorCode(exception.getErrorCode())
                .build();
    }

    private void handleResponseFromSDK(Message msg) {
        try {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                // The bundle may carry parcelable classes from this app, so the class loader must
                // be set before reading values or unmarshalling can fail.
                bundle.setClassLoader(getClass().getClassLoader());
                // Expects keys RESPONSE_DATA, TAG_NAME, LOGS and ERROR_HANDLED. ERROR_HANDLED
                // tells returnResponse whether the service already dealt with an error, and
                // defaults to false when absent.
                returnResponse(bundle.getString("RESPONSE_DATA"),
                        bundle.getString("TAG_NAME"),
                        bundle.getString("LOGS"),
                        bundle.getBoolean("ERROR_HANDLED"));
            } else {
                Response errorResponse = prepareExceptionResponse(apiAction, new TapAndPayRNSdkException("ERROR",
                        "NULL_RESPONSE_DATA_PLUGIN",
                        "Null Response received from SDK",
                        null));
                returnResponse(gson.toJson(errorResponse),
                        "NULL_RESPONSE_DATA_PLUGIN",
                        "NULL_RESPONSE_DATA_PLUGIN",
                        false);
            }
        } catch (Exception e) {
            Response errorResponse = prepareExceptionResponse(apiAction, new TapAndPayRNSdkException("ERROR",
                    "PROCESS_ISOLATION_EXCEPTION",
                    "Exception while handling response from SDK",
                    e));
            returnResponse(gson.toJson(errorResponse),
                    "PROCESS_ISOLATION_EXCEPTION",
                    ExceptionUtils.getStackTrace(e),
                    false);
        }

    }

    /**
     * Parses a response JSON string and reads its "error_code". On parse failure or a missing key,
     * it emits ERROR_CODE_NOT_FOUND_IN_RESPONSE and returns "DEFAULT" so callers always get a
     * code.
     */
    private String getErrorCodeFromResponseData(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            return jsonObject.getString("error_code");
        } catch (JSONException e) {
            Log.e(MODULE_NAME, "Failed to retrieve error code from response data string" + e);
            MetricResponse metricResponse = MetricResponseGeneratorHelper.generateMetricResponse("ERROR_CODE_NOT_FOUND_IN_RESPONSE",
                    "UNDEFINED", "UNDEFINED");
            emitPluginEvent(apiAction, "METRIC_PUBLISH", gson.toJson(metricResponse));
            return "DEFAULT";
        }
    }

    /**
     * Builds the error screen context from the response's error code, the stored errorCodes
     * configuration and the current requestId, then launches ErrorScreenActivity.
     */
    @SuppressLint("QueryPermissionsNeeded")
    void showErrorScreen(String responseData, String action) {
        String errorCode = getErrorCodeFromResponseData(responseData);
        ErrorScreenPayload errorScreenPayload = errorScreenHelper.getErrorPayloadWithErrorCode(errorCode, errorScreenConfiguration);
        ErrorRequestContext contextObject = new ErrorRequestContext(action, requestId, errorCode, errorScreenPayload);

        Intent errorScreenIntent = new Intent(TapAndPayRNSdkModule.reactContext, ErrorScreenActivity.class);
        errorScreenIntent.putExtra("ERROR_REQUEST_CONTEXT" , contextObject);

        if (errorScreenIntent.resolveActivity(TapAndPayRNSdkModule.reactContext.getPackageManager()) != null) {
            // NEW_TASK is needed because the launch uses the React context rather than an
            // Activity.
            errorScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TapAndPayRNSdkModule.reactContext.startActivity(errorScreenIntent);
        } else {
            Log.e(MODULE_NAME, "No activity to handle intent of error screen");
            MetricResponse metricResponse = MetricResponseGeneratorHelper.generateMetricResponse("MSHOP_ACTIVITY_UNDEFINED",
                    "UNDEFINED", "UNDEFINED");
            Log.d(MODULE_NAME, "Returning error response for " + action + " with metric: " + metricResponse);
            emitPluginEvent(action, "METRIC_PUBLISH", gson.toJson(metricResponse));
        }
        return;
    }

    /**
     * Routes events by the last requested action, not by the action argument. While apiAction is
     * prepareTerminalFromMash, every event is formatted by prepareMashResponse and handed to the
     * stored prepareTerminal callback. All other actions dispatch an onSendTapAndPayPluginResult
     * event instead.
     */
    void emitPluginEvent(String action, String step, String response) {
        if ("prepareTerminalFromMash".equals(apiAction))
        {
            if (callbackContextMap != null && callbackContextMap.get("prepareTerminal") != null) {
                try {
                    Callback successCallbackFromMash = Optional.ofNullable(this.callbackContextMap)
                            .map(callbackContextMap -> callbackContextMap.get("prepareTerminal"))
                            .map(prepareTerminalMap -> prepareTerminalMap.get("successCallback"))
                            .orElse(null);

                    if (successCallbackFromMash != null) {
                        // Formatted with apiAction rather than the action argument. A Mash flow
                        // therefore reports prepareTerminalFromMash even for events derived from
                        // other response actions.
                        String crAppResponse = tapAndPayUtil.prepareMashResponse(apiAction, step, response);
                        callbackInvoke(successCallbackFromMash, crAppResponse);
                    }
                } catch (Exception e) {
                    Log.e(MODULE_NAME, "Exception encountered in callback processing", e);
                }
            }
        } else {
            WritableMap params = generateEventMap(action, step, response);
            sendEvent(TapAndPayRNSdkModule.reactContext, params);
        }
    }

    /**
     * prepareTerminal errors show a screen only inside the internal prepare-then-read chain, and
     * the flag is cleared first so the screen appears once. activateAndReadCard errors always show
     * one; other actions show none.
     */
    private void handleError(String responseData, String actionFromResponse) {
        if ("prepareTerminal".equals(actionFromResponse) && isInternalPrepareTerminalAndActivateAndReadCardRetryCall) {
            /* Render Error Screen only upon PrepareTerminal failed followed by ARC */
            Log.i(MODULE_NAME, "Rendering error screen for PrepareTerminal");
            isInternalPrepareTerminalAndActivateAndReadCardRetryCall = false;
            showErrorScreen(responseData, "prepareTerminal");
        } else if ("activateAndReadCard".equals(actionFromResponse)) {
            Log.i(MODULE_NAME, "Rendering error screen for ARC");
            showErrorScreen(responseData, "activateAndReadCard");
        }
    }

    /**
     * Plain substring matching on the raw response string, so these markers anywhere in the JSON
     * classify it as a metric.
     */
    private boolean isMetricResponse(String response) {
        return response.contains("Nfc_Screen_Rendered") || response.contains("Error_Screen_Rendered") || response.contains("METRIC_PUBLISH");
    }

    /**
     * Classifies a raw response by substring, checking in this order: metric markers, then
     * "Errored" or "ERROR", then "Success" or "Cancelled", and finally everything else as pending.
     * The first match wins. For example, a response containing both "ERROR" and "Success" is
     * handled as an error.
     */
    public void returnResponse(String response, String tagName, String logs, boolean errorBubbledToPlugin) {
        // Falls back to apiAction when the response is not JSON or lacks "action", so logs and
        // events still carry an action.
        String actionFromResponse = getActionFromResponseDataString(response);
        ssnapLogger.publishLog(logs, tagName, actionFromResponse, FeatureName.getFeatureName(isRequestForTapAndPay));

        if (isMetricResponse(response)) {
            Log.d(MODULE_NAME, "Returning metric response for " + actionFromResponse + " with metric: " + response);
            emitPluginEvent(actionFromResponse, "METRIC_PUBLISH", response);
            // When the service reports an error screen shown for an expired card, the client also
            // receives a synthetic SDK_RESPONSE with error code EXPIRATION_DATE_ERROR.
            if (response.contains("Error_Screen_Rendered") && response.contains("EXPIRED_CARD_TAPPED")) {
                emitPluginEvent(actionFromResponse, "SDK_RESPONSE", gson.toJson(getCardExpiredErrorResponse()));
            }
        } else if (response.contains("Errored") || response.contains("ERROR")) {
            Log.d(MODULE_NAME, "Returning error response for " + actionFromResponse + " with response: " + response);
            emitPluginEvent(actionFromResponse, "SDK_RESPONSE", response);
            // When the service did not handle the error itself, the plugin records
            // ERROR_NOT_HANDLED_IN_SDK_ACTIVITY and may show its own error screen through
            // handleError.
            if (!errorBubbledToPlugin) {
                MetricResponse metricResponse = MetricResponseGeneratorHelper.generateMetricResponse("ERROR_NOT_HANDLED_IN_SDK_ACTIVITY",
                        "UNDEFINED", "UNDEFINED");
                emitPluginEvent(actionFromResponse, "METRIC_PUBLISH", gson.toJson(metricResponse));
                handleError(response, actionFromResponse);
            }
        } else if (response.contains("Success") || response.contains("Cancelled")) {
            Log.i(MODULE_NAME, "Returning success/cancelled response for " + actionFromResponse);
            // Also matches prepareTerminalFromMash because the check is a substring test. Chaining
            // happens only while the internal flag is set, which only internalExecute(true) does.
            if (response.contains("Success") && response.contains("prepareTerminal") && isInternalPrepareTerminalAndActivateAndReadCardRetryCall) {
                Log.i(MODULE_NAME, "Calling ARC subsequently as PrepareTerminal succeeded!");
                isInternalPrepareTerminalAndActivateAndReadCardRetryCall = false;
                // Clearing the flag first prevents a loop. activateAndReadCard is sent with the
                // module's saved payload and callback, and the prepareTerminal success never
                // reaches the callback.
                internalExecute(false);
            } else {
                // Looks up the callback by the response's action, falling back to apiAction. A
                // React Native callback can only be invoked once, so a second success for the same
                // stored callback would fail.
                callbackInvoke(getActionCallbackMap(response).get("successCallback"), response);
            }
        } else {
            // Anything unmatched, such as pending or session-activation updates, is streamed as an
            // SDK_RESPONSE event without touching callbacks.
            Log.i(MODULE_NAME, "Returning pending/activate_session response for " + actionFromResponse);
            emitPluginEvent(actionFromResponse, "SDK_RESPONSE", response);
        }
    }

    /* Map card expired error code to SDKError format */
    private Response getCardExpiredErrorResponse() {
        // Has no action set; the client identifies it through the event's action field instead.
        return Response.builder().status("Errored").errorCode("EXPIRATION_DATE_ERROR").build();
    }

    /**
     * Starts from apiAction so that a parse failure or missing "action" key still returns a usable
     * action.
     */
    private String getActionFromResponseDataString(String responseData) {
        String action = apiAction;
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            action = jsonObject.getString("action");
        } catch (JSONException e) {
            Log.e(MODULE_NAME, "Failed to retrieve action value from response data string" + e);
        }
        return action;
    }

    /**
     * Requires a non-null context, a SsnapService and its Dispatcher; if any is missing the event
     * is only logged and dropped. The context is checked but not used for dispatch.
     */
    void sendEvent(ReactContext reactContext, WritableMap params) {
        if (reactContext == null) {
            Log.e(MODULE_NAME, "Sending event to react failed because reactContext is null. Event: onSendTapAndPayPluginResult");
            return;
        }

        if (ssnapService == null) {
            Log.e(MODULE_NAME, "Failed to retrieve Ssnap Service, resulting into failing of event dispatch");
            return;
        }
        final WritableMap finalParams = params;
        // Data is converted from the WritableMap to JSON only when the dispatcher calls getData,
        // under the fixed name onSendTapAndPayPluginResult.
        Dispatcher.Event event = new Dispatcher.Event() {
            @Override
            public JSONObject getData() {
                JSONObject jsonObject = new JSONObject(finalParams.toHashMap());
                return jsonObject;
            }

            @Override
            public String getName() {
                return "onSendTapAndPayPluginResult";
            }
        };

        if (ssnapService.getDispatcher() == null) {
            Log.e(MODULE_NAME, "Failed to retrieve Dispatcher from Ssnap Service, resulting into failing of event dispatch");
            return;
        }

        ssnapService.getDispatcher().dispatchEvent(event);
    }

    /**
     * Invokes with the raw response string as the only argument; a null callback throws here.
     */
    private void callbackInvoke(Callback callback, String message) {
        callback.invoke(message);
    }

    private void setCallbackContextMap(Callback successCallBack, String action) {
        Map<String, Callback> value = new HashMap<>();
        value.put("successCallback", successCallBack);

        // Mash requests share the prepareTerminal slot, so emitPluginEvent and
        // getActionCallbackMap can find their callback under that key.
        if ("prepareTerminalFromMash".equals(action)) {
            callbackContextMap.put("prepareTerminal", value);
        } else {
            callbackContextMap.put(action, value);
        }
    }

    private Map<String, Callback> getActionCallbackMap(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            String action = jsonObject.getString("action");
            // Applies the same Mash-to-prepareTerminal key mapping used when storing, so lookup
            // matches storage.
            return callbackContextMap.get("prepareTerminalFromMash".equals(action) ? "prepareTerminal" : action);
        } catch (Exception e) {
            // Used when the response is not JSON or lacks "action", resolving the callback from
            // the last requested action instead.
            return callbackContextMap.get("prepareTerminalFromMash".equals(apiAction) ? "prepareTerminal" : apiAction);
        }
    }

    private void setConfigFlags(JSONObject actionPayload) {
        try {
            // True only when registrationType equals "TapToPay". A missing key makes getString
            // throw, which is caught and treated as false.
            isRequestForTapAndPay = "TapToPay".equals(actionPayload.getString("registrationType"));
        } catch (Exception e) {
            isRequestForTapAndPay = false;
        }
    }
}
