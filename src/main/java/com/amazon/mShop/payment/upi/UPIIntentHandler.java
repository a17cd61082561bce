package com.amazon.mShop.payment.upi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.bottomTabs.BottomTabService;
import com.amazon.mShop.kuber.metric.constants.MinervaConstants;
import com.amazon.mShop.kuber.metric.util.MinervaMetrics;
import com.amazon.mShop.kuber.rendering.activity.KuberRenderingActivity;
import com.amazon.mShop.payment.upi.dto.NexusEvent;
import com.amazon.mShop.payment.upi.util.NexusUtil;
import com.amazon.mShop.payment.upi.util.SecureStorageUtil;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.storemodes.service.StoreModesService;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.result.NavigationResult;
import com.amazon.platform.navigation.api.result.ResultProvider;
import com.amazon.platform.service.ShopKitProvider;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is responsible for handling the intent sent by PSP application to perform UPI transaction or UPI Mandate
 * and then call EAP webpage via MASH webview.
 */
@Keep
public class UPIIntentHandler extends FragmentActivity {

    private static final String UPI_URI = "encryptedUri";
    private static final String SOURCE_APP = "sourceApp";
    private static final String INGRESS_TYPE = "ingressType";
    private static final String INTENT = "Intent";
    private static final String STITCHING_ID = "stitchingId";
    private static final String UPI_MANDATE_INTENT_IDENTIFIER_PREFIX = "upi_mandate_intent_id";
    /**
     * Ends with "=" so that the mandate identifier can be appended directly.
     */
    static final String CREATE_MANDATE_FEATURE_URL = "https://www.amazon.in/apay/upi-mandates/create?ingressType=Intent&transactionType=INTENT_MANDATE&upiMandateIdentifierKey=";
    private static final String UPI_MANDATE_INTENT_IDENTIFIER_KEY = "upiMandateIdentifierKey";
    private static final String PAY = "PAY";
    private static final String TRANSACTION_TYPE = "transactionType";
    private static final String UPI_MANDATE_INTENT_TRANSACTION_TYPE = "INTENT_MANDATE";
    private static final String UPI_MANDATE_INTENT_URL_PREFIX = "upi://mandate";
    /**
     * One hour, which is 3,600,000 ms.
     */
    private static final long SECURE_STORAGE_TTL = DateUtils.HOUR_IN_MILLIS * 1;
    private static final String P2P_UI_FEATURE_NAME = "ap4-longhorn";
    private static final String LOGGING_TAG = "UPIIntentHandler";

    private static String intentType = "UPIIntentPayAndUPIMandate";
    private static long activityCreateTime  = System.currentTimeMillis();

    //Field to keep track whether result was set on activity or not
    private static boolean isResultSet = false;

    /**
     * Must differ from KUBER_LIB_UPI_INTENT_CODE, because onActivityResult routes results by
     * request code.
     */
    private static final int REQUEST_CODE = 1097;
    private static final String RESPONSE_JSON = "RESPONSE_JSON";

    // Key of the navigation result that carries the transaction response
    private static final String UPI_REQUEST_ID = "UPI_REQUEST_ID";

    // Request code for starting KuberRenderingActivity for UPI Intent
    private static final int KUBER_LIB_UPI_INTENT_CODE = 1191;

    static final String SEND_MONEY_CONTROLLER_URL = "https://www.amazon.in/apay/money-transfer-v2/send-money?sif_profile=AP4-SIF-Mshop-Profile";

    private static final String USE_CASE = "UseCase";
    // Random id generated in onCreate that ties together the metrics of one transaction.
    private static String stitchingId = "unknown";

    // startTime extra key for KuberRenderingActivity Intent
    private static final String START_TIME = "startTime";

    /**
     * The intent, use case, stitching id and source app are static because getNexusEvent is static
     * and is also called from SaveIntentTask. Every metric reports the values from the most recent
     * onCreate; before that it reports an empty Intent and "unknown".
     */
    private static Intent intent = new Intent();
    // Field to store the package name of source application.
    private static String appSource = "unknown";
    private static String useCase = "unknown";

    private static final String INVOKED_IN_NEW_TASK = "invokedInNewTask";

    private static final String MAIN_ACTIVITY_CLASS_NAME = "com.amazon.mShop.navigation.MainActivity";

    private static final String SPLASH_SCREEN_CLASS_NAME = "android.activity.splashScreenStyle";

    // Field to store the onCreate start time
    private static long onCreateStartTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so that APP_LAUNCH_LATENCY, TRANSACTION_LATENCY and the
        // renderer's start time all include the platform's own onCreate work.
        onCreateStartTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Must be assigned before the first metric and before the POST bodies and the renderer
        // intent are built, since all of them read this static field.
        stitchingId = UUID.randomUUID().toString();
        isResultSet = false;
        // The intent and source app must be set before the first getNexusEvent call below, which
        // reads both statics.
        intent = getIntent();
        // getCallingPackage() returns null unless the caller used startActivityForResult, so the
        // source app can be null here and in the POST body.
        appSource = getCallingPackage();
        activityCreateTime = System.currentTimeMillis();
        NexusUtil.publishNexusMetric(getNexusEvent("APP_LAUNCH_LATENCY", "unknown", "unknown", "unknown", String.valueOf(System.currentTimeMillis() - onCreateStartTime)));
        MinervaMetrics.recordMinervaLatencyMetric(
                "APP_LAUNCH_LATENCY",
                null,
                null,
                System.currentTimeMillis() - onCreateStartTime,
                MinervaConstants.UseCase.UPI_INTENT,
                "UnifiedPaymentsInterface");
        SSOUtil.skipSignin((Context) Platform.Factory.getInstance().getApplicationContext());

        DebugUtil.Log.d(LOGGING_TAG, "onCreate method.");

        final Intent intent = getIntent();
        final String sourceApp = getCallingPackage();
        NexusUtil.publishNexusMetric(getNexusEvent("ON_CREATE", "OperationStarted", "unknown", "unknown", "unknown"));
        // Check if the incoming intent contains UPI Mandate request Uri.
        final boolean isUPIMandateIntent = checkIsMandateIntent(intent);
        String controllerUrl;
        final NavigationParameters navigationParameters;

        if (isUPIMandateIntent) {
            intentType = "UPIMandate";
            // Set before the save task starts so that its metrics carry the mandate use case.
            useCase = "UPIMandate";
            // Gives the prefix followed by a 36-character random UUID. The same key is used for
            // secure storage, the POST body and the URL query, so all three must receive this one
            // value.
            final String uniqueIdentifierString = getUniqueIdentifierString(UPI_MANDATE_INTENT_IDENTIFIER_PREFIX);
            final AsyncTask<String, Void, Void> saveIntentTask = new SaveIntentTask();
            // The intent string is written on a background thread, and the webview is opened
            // without waiting for that write to complete. The parameters are passed as key first,
            // then intent string.
            saveIntentTask.execute(uniqueIdentifierString, intent.getDataString());
            navigationParameters = createNavigationParametersForUPIMandate(uniqueIdentifierString, sourceApp);
            controllerUrl = getCreateMandateFeatureUrlWithIdentifier(uniqueIdentifierString);
        } else {
            intentType = "UPIIntentPay";
            useCase = "UPIIntent";
            controllerUrl = SEND_MONEY_CONTROLLER_URL;
            navigationParameters = createNavigationParametersForUPIPay(intent, sourceApp, controllerUrl);
        }

        Log.d(LOGGING_TAG, "Controller Url is: " + controllerUrl);

        // Launch KuberRenderingActivity to render EAP in a new container only if its UPI Intent {not mandate}.
        if ("UPIIntentPay".equals(intentType)) {
            // If the pay app has passed the NEW_TASK flag, start KuberRenderingActivity in a new, cleared task. Otherwise start it in the calling app's task.

            if (intentContainsNewTaskFlag(UPIIntentHandler.intent)) {
                Log.d(LOGGING_TAG, "Starting KuberRenderingActivity in new task");
                NexusUtil.publishNexusMetric(getNexusEvent("UPI_INTENT_STARTED_IN_NEW_TASK", "OperationStarted", "unknown", "unknown", "unknown"));
                startKuberRenderingActivityForUPIIntentWithClearTask();
            }
            else {
                NexusUtil.publishNexusMetric(getNexusEvent("NEW_CONTAINER_LAUNCH_IN_3P_TASK", "OperationStarted", "unknown", "unknown", "unknown"));
                long launchNewContainerActivityStartTime = System.currentTimeMillis();
                Log.d(LOGGING_TAG, "Launching EAP in KuberRenderingActivity in 3p task");
                // The result comes back through onActivityResult with KUBER_LIB_UPI_INTENT_CODE
                // and is passed to the caller unchanged.
                startKuberRenderingActivityForUPIIntentInSameTask();
                NexusUtil.publishNexusMetric(getNexusEvent("ON_CREATE", "OperationCompleted", "Success", "unknown", "unknown"));
                MinervaMetrics.recordMinervaLatencyMetric(
                        "ON_CREATE",
                        "OperationCompleted",
                        null,
                        System.currentTimeMillis() - launchNewContainerActivityStartTime,
                        MinervaConstants.UseCase.UPI_INTENT,
                        "UnifiedPaymentsInterface");
            }
        } else {  // For UPI Mandate flow.
            // Reached only for mandate intents, because intentType is "UPIIntentPay" exactly when
            // isUPIMandateIntent is false.
            NexusUtil.publishNexusMetric(getNexusEvent("MAIN_ACTIVITY_LAUNCH", "OperationStarted", "unknown", "unknown", "unknown"));
            // MainActivity is started before the webview is opened.
            launchMainActivity(this);
            if (!isUPIMandateIntent) {
                final StoreModesService storeModesService = ShopKitProvider.getService(StoreModesService.class);
                storeModesService.handleURL(controllerUrl, this);
            }
            NexusUtil.publishNexusMetric(getNexusEvent("EAP_LOAD_IN_OLD_CONTAINER", "OperationStarted", "unknown", "unknown", "unknown"));
            // The webview's answer arrives in onActivityResult under REQUEST_CODE.
            WebUtils.openWebviewForResult(this, navigationParameters, REQUEST_CODE);
            NexusUtil.publishNexusMetric(getNexusEvent("ON_CREATE", "OperationCompleted", "Success", "unknown", "unknown"));
        }

    }

    private void startKuberRenderingActivityForUPIIntentInSameTask() {
        final Intent intent = createIntentForKuberRenderingActivity();
        Bundle bundle = new Bundle();
        bundle.putInt(SPLASH_SCREEN_CLASS_NAME, 1);
        startActivityForResult(intent, KUBER_LIB_UPI_INTENT_CODE, bundle);
    }

    private void startKuberRenderingActivityForUPIIntentWithClearTask() {
        final Intent intent = createIntentForKuberRenderingActivity();
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Set only on this path; the same-task launch leaves this extra absent.
        intent.putExtra(INVOKED_IN_NEW_TASK, true);
        Bundle bundle = new Bundle();
        bundle.putInt(SPLASH_SCREEN_CLASS_NAME, 1);
        // Started without a result request, so the renderer's result never reaches this activity
        // on this path.
        startActivity(intent, bundle);
        // superFinish is needed because finish() is a no-op here.
        superFinish();
    }

    private Intent createIntentForKuberRenderingActivity() {
        final Intent intent = new Intent();
        // Only the data URI is copied from the incoming intent; none of the caller's extras are
        // forwarded.
        intent.setData(getIntent().getData());
        intent.putExtra(USE_CASE, "UPIIntent");
        intent.putExtra(SOURCE_APP, getCallingPackage());
        intent.putExtra(STITCHING_ID, stitchingId);
        intent.putExtra(START_TIME, onCreateStartTime);
        intent.setClass(this, KuberRenderingActivity.class);
        return intent;
    }

    private void launchMainActivity(Activity activity) {
        DebugUtil.Log.i(LOGGING_TAG, "Launching MainActivity");
        final Intent intent = new Intent();
        intent.setClassName(ShopKitProvider.getService(ContextService.class).getAppContext().getApplicationContext(), MAIN_ACTIVITY_CLASS_NAME);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugUtil.Log.d(LOGGING_TAG, "In onActivityResult method.");
        super.onActivityResult(requestCode, resultCode, data);

        // Check if the response was recieved from the request we initiated via Webview.
        if (REQUEST_CODE == requestCode && data != null) {
            NexusUtil.publishNexusMetric(getNexusEvent("ON_ACTIVITY_RESULT", "OperationStarted", "unknown", "unknown", "unknown"));
            final String responseJsonString = data.getStringExtra(RESPONSE_JSON);

            final Intent responseIntent = createResponseIntent(responseJsonString);

            // set the result with endpoint app.
            setResult(resultCode, responseIntent);
            isResultSet = true;
            String reason;
            // The response may use either casing of the status key; "Status" wins when both are
            // present, and reason is null when neither is.
            if (responseIntent.hasExtra("Status")) {
                reason = responseIntent.getStringExtra("Status");
            } else {
                reason = responseIntent.getStringExtra("status");
            }
            NexusUtil.publishNexusMetric(getNexusEvent("ON_ACTIVITY_RESULT", "OperationCompleted", "Success", reason, "unknown"));
        }

        // Received response from UPI Intent request
        if (requestCode == KUBER_LIB_UPI_INTENT_CODE && data != null) {
            Log.d(LOGGING_TAG, "Received response from KuberRenderingContainer");
            NexusUtil.publishNexusMetric(getNexusEvent("ON_ACTIVITY_RESULT_FOR_NEW_CONTAINER_IN_SAME_TASK", "OperationStarted", "unknown", "unknown", "unknown"));
            // The renderer's data Intent is returned to the caller as it is, without being parsed.
            setResult(resultCode, data);
            isResultSet = true;
            String reason;
            if (data.hasExtra("Status")) {
                reason = data.getStringExtra("Status");
            } else {
                reason = data.getStringExtra("status");
            }
            NexusUtil.publishNexusMetric(getNexusEvent("ON_ACTIVITY_RESULT_FOR_NEW_CONTAINER_IN_SAME_TASK", "OperationCompleted", "Success", reason, "unknown"));
            MinervaMetrics.recordMinervaCountMetric(
                    "ON_ACTIVITY_RESULT_FOR_NEW_CONTAINER_IN_SAME_TASK",
                    "OperationCompleted",
                    reason,
                    MinervaConstants.UseCase.UPI_INTENT,
                    "UnifiedPaymentsInterface");
        }
        // Runs for every request code, including when data is null. In that case no result is set
        // here, and the caller receives RESULT_CANCELED with no data unless an earlier path set a
        // result.
        superFinish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NexusUtil.publishNexusMetric(getNexusEvent("ON_RESTART", "OperationCompleted", "Success", "unknown", "unknown"));
        DebugUtil.Log.d(LOGGING_TAG, "Activity Restarted.");
        // Send back the response stored in the navigation result provider, if there is one.
        final ResultProvider resultProvider =  ShopKitProvider.getService(NavigationService.class).getResultProvider();
        // Without a stored result the activity stays open. removeResult consumes the entry, so a
        // later restart cannot send the same response again.
        if (resultProvider.containsResult(UPI_REQUEST_ID)) {
            NexusUtil.publishNexusMetric(getNexusEvent("REDIRECTING_TO_MERCHANT", "OperationStarted", "unknown", "unknown", "unknown"));
            Log.d(LOGGING_TAG, "Data found in result provider, finishing activity and sending response back.");
            final NavigationResult navigationResult = resultProvider.removeResult(UPI_REQUEST_ID);
            Intent uiIntent = new Intent();
            // With no data no result is set, but the activity is still finished below.
            if (navigationResult.getData() != null) {
                final String responseJsonString = navigationResult.getData().getString(RESPONSE_JSON);
                uiIntent = createResponseIntent(responseJsonString);
                setResult(navigationResult.getResultCode(), uiIntent);
                isResultSet = true;
                String reason;
                if (uiIntent.hasExtra("Status")) {
                    reason = uiIntent.getStringExtra("Status");
                } else {
                    reason = uiIntent.getStringExtra("status");
                }
                NexusUtil.publishNexusMetric(getNexusEvent("REDIRECTING_TO_MERCHANT", "OperationCompleted", "Success", reason, "unknown"));
                MinervaMetrics.recordMinervaCountMetric(
                        "REDIRECTING_TO_MERCHANT",
                        "OperationCompleted",
                        reason,
                        MinervaConstants.UseCase.UPI_INTENT,
                        "UnifiedPaymentsInterface");
            }

            // Resets the Bottom Tab after the transaction ends.
            try {
                // A failure while resetting the tabs is ignored so that the response is still
                // returned and the activity still finishes.
                ShopKitProvider.getService(BottomTabService.class).resetBottomTabs(this);
            } catch (Exception e) {
                // empty
            }
            NexusUtil.publishNexusMetric(getNexusEvent("TRANSACTION_LATENCY", "unknown", "unknown", "unknown", String.valueOf(System.currentTimeMillis() - onCreateStartTime)));
            MinervaMetrics.recordMinervaLatencyMetric(
                    "TRANSACTION_LATENCY",
                    null,
                    null,
                    System.currentTimeMillis() - onCreateStartTime,
                    MinervaConstants.UseCase.UPI_INTENT,
                    "UnifiedPaymentsInterface");
            superFinish();
        }
    }

    /**
     * Creates NavigationParameters for UPI Pay to be called by MASH Controller.
     * @param intent is the request intent coming from the calling psp app
     * @param appSource is the package name of the PSP app which called our intent
     * @param controllerUrl is the controller url
     * @return NavigationParameters
     */
    protected static NavigationParameters createNavigationParametersForUPIPay(final Intent intent, final String appSource, final String controllerUrl) {
        // The parameters are sent as a form-encoded POST body, not appended to the URL.
        return NavigationParameters.Builder.withUri(controllerUrl)
                .method("POST")
                .post(getPostParamsForSendMoneyController(intent, appSource))
                .build();
    }

    /**
     * Creates NavigationParameters for the UPI Mandate feature.
     * @param sourceApp is the package name of the PSP app which called our intent
     * @param intentKey is the identifier we used to store the original intent incoming to MShop from PSP app.
     * @return NavigationParameters
     */
    protected static NavigationParameters createNavigationParametersForUPIMandate(final String intentKey, final String sourceApp) {
        return NavigationParameters.Builder.withUri(getCreateMandateFeatureUrlWithIdentifier(intentKey))
                .method("POST")
                .post(UPIIntentHandler.getPostParamsForUPIMandateSSNAPfeature(intentKey, sourceApp))
                .build();
    }

    /**
     * @param intentKey is the identifier we used to store the original intent incoming to MShop from PSP app.
     * @return String CREATE_MANDATE_FEATURE_URL with intentKey string appended at the end.
     */
    private static String getCreateMandateFeatureUrlWithIdentifier(final String intentKey) {
        // The constant ends with "upiMandateIdentifierKey=", so the result is that URL followed
        // directly by the key. The key's characters need no escaping.
        return CREATE_MANDATE_FEATURE_URL + intentKey;
    }

    /**
     * @param intent is the incoming Intent
     * @return true if the incoming uri is a UPI Mandate intent uri.
     */
    private static boolean checkIsMandateIntent(final Intent intent) {
        return intent.getDataString().toLowerCase().startsWith(UPI_MANDATE_INTENT_URL_PREFIX);
    }

    /**
     * Method to generate a unique string identifier.
     * @param prefix string.
     * @return prefix + uuid
     */
    private static String getUniqueIdentifierString(final String prefix) {
        return prefix + UUID.randomUUID().toString();
    }

    /**
     * Overriding onStart() method of Activity as a feature to log Lifecycle event in Nexus
     */
    @Override
    protected void onStart() {
        NexusUtil.publishNexusMetric(getNexusEvent("ON_START", "OperationCompleted", "Success", "unknown", "unknown"));
        super.onStart();
    }

    /**
     * Overriding onResume() method of Activity as a feature to log Lifecycle event in Nexus
     */
    @Override
    protected void onResume() {
        NexusUtil.publishNexusMetric(getNexusEvent("ON_RESUME", "OperationCompleted", "Success", "unknown", "unknown"));
        super.onResume();
    }

    /**
     * Overriding onPause() method of Activity as a feature to log Lifecycle event in Nexus
     */
    @Override
    protected void onPause() {
        NexusUtil.publishNexusMetric(getNexusEvent("ON_PAUSE", "OperationCompleted", "Success", "unknown", "unknown"));
        super.onPause();
    }

    /**
     * Overriding onStop() method of Activity as a feature to log Lifecycle event in Nexus
     */
    @Override
    protected void onStop() {
        NexusUtil.publishNexusMetric(getNexusEvent("ON_STOP", "OperationCompleted", "Success", "unknown", "unknown"));
        super.onStop();
    }

    /**
     * Overriding onDestroy() method of Activity as a feature to log Lifecycle event in Nexus and to log whether result was set on onDestroy()
     */
    @Override
    protected void onDestroy() {
        NexusUtil.publishNexusMetric(getNexusEvent("ON_DESTROY", "OperationCompleted", "Success", "unknown", "unknown"));
        if(!isResultSet)
            NexusUtil.publishNexusMetric(getNexusEvent("ACTIVITY_DESTROYED_RESULT_NOT_SET", "unknown", "unknown", "unknown", "unknown"));
        // activityCreateTime is static, so the lifetime is measured from the most recent onCreate
        // of any instance.
        long latencyTime = System.currentTimeMillis() - activityCreateTime;
        Log.d(LOGGING_TAG, "ActivityCreateTime: " + activityCreateTime + "  ActivityLiveTime: " + latencyTime);
        super.onDestroy();
    }

    /**
     * Overriding finish() so that it only logs the call and does not finish the activity; superFinish() finishes it.
     */
    @Override
    public void finish() {
        // This override never finishes the activity; it only publishes a metric. Any caller of
        // finish(), including platform or library code, leaves the activity open, so every path
        // meant to close it must call superFinish().
        NexusUtil.publishNexusMetric(getNexusEvent("ON_FINISH", "OperationCompleted", "No_Op", "unknown", "unknown"));
    }

    /**
     * Logs the call and then finishes the activity through the parent class finish() method.
     */
    public void superFinish() {
        NexusUtil.publishNexusMetric(getNexusEvent("ON_SUPER_FINISH", "OperationCompleted", "Success", "unknown", "unknown"));
        super.finish();
    }

    /**
     * Overriding onBackPressed method to complete UPIIntentHandler Activity.
     */
    @Override
    public void onBackPressed() {
        DebugUtil.Log.d(LOGGING_TAG, "onBackPressed Called");
        NexusUtil.publishNexusMetric(getNexusEvent("ON_BACK_PRESSED", "OperationCompleted", "Success", "TransactionCancelledByUser","unknown"));
        // Finishes without setting a result here, so the caller receives whatever result was set
        // earlier, or RESULT_CANCELED if none was.
        superFinish();
    }

    /**
     * Method to return intent parameters that are to be passed in the post body when calling the send money controller.
     * @param intent is the incoming intent from the PSP app.
     * @param appSource is source app package Name.
     *
     * @return post body parameters in byte[] format.
     */
    private static byte[] getPostParamsForSendMoneyController(final Intent intent, final String appSource) {
        // The encoded query is pure ASCII after percent-encoding, so the default-charset
        // getBytes() gives the same bytes as UTF-8.
        return new Uri.Builder()
                .appendQueryParameter(UPI_URI, intent.getDataString())
                .appendQueryParameter(SOURCE_APP, appSource)
                .appendQueryParameter(INGRESS_TYPE, INTENT)
                .appendQueryParameter(TRANSACTION_TYPE, PAY)
                .appendQueryParameter(STITCHING_ID, stitchingId)
                .build()
                .getEncodedQuery()
                .getBytes();
    }

    /**
     * Method to return intent parameters that are to be passed in the post body when calling the UPI Mandate processing feature.
     * @param intentKey is the identifier we used to store the original intent incoming to MShop from PSP app.
     * @param appSource is source app package Name.
     *
     * @return post body parameters in byte[] format.
     */
    private static byte[] getPostParamsForUPIMandateSSNAPfeature(final String intentKey, final String appSource) {
        return new Uri.Builder()
                .appendQueryParameter(UPI_MANDATE_INTENT_IDENTIFIER_KEY, intentKey)
                .appendQueryParameter(SOURCE_APP, appSource)
                .appendQueryParameter(INGRESS_TYPE, INTENT)
                .appendQueryParameter(TRANSACTION_TYPE, UPI_MANDATE_INTENT_TRANSACTION_TYPE)
                .appendQueryParameter(STITCHING_ID, stitchingId)
                .build()
                .getEncodedQuery()
                .getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Method to create response intent string received from repsonse
     * @param response is the JSON formatted Intent string.
     *
     * @return Intent
     */
    private static Intent createResponseIntent(final String response) {
        Intent responseIntent = new Intent();
        try {
            NexusUtil.publishNexusMetric(getNexusEvent("CREATE_RESPONSE_INTENT", "OperationStarted", "unknown", "unknown", "unknown"));
            // If parsing throws, this assignment never happens, so the caller gets the empty
            // Intent created above and never a partly filled one. This method therefore never
            // returns null.
            responseIntent = createResponseIntentFromJson(response);
            String reason;
            if (responseIntent.hasExtra("Status")) {
                reason = responseIntent.getStringExtra("Status");
            } else {
                reason = responseIntent.getStringExtra("status");
            }
            NexusUtil.publishNexusMetric(getNexusEvent("CREATE_RESPONSE_INTENT", "OperationCompleted", "Success", reason, "unknown"));
            MinervaMetrics.recordMinervaCountMetric(
                    "CREATE_RESPONSE_INTENT",
                    "OperationCompleted",
                    reason,
                    MinervaConstants.UseCase.UPI_INTENT,
                    "UnifiedPaymentsInterface");
        } catch (final JSONException jsonException) {
            Log.e(LOGGING_TAG, "Failed to create response intent", jsonException);
            NexusUtil.publishNexusMetric(getNexusEvent("CREATE_RESPONSE_INTENT", "OperationCompleted", "Failure", "JSONException", "unknown"));
            MinervaMetrics.recordMinervaCountMetric(
                    "CREATE_RESPONSE_INTENT",
                    "OperationCompleted",
                    "JSONException",
                    MinervaConstants.UseCase.UPI_INTENT,
                    "UnifiedPaymentsInterface");
        }
        return responseIntent;
    }

    /**
     * Method to create intent from JSON string
     * @param response is the JSON format string response to UPI Intent
     *
     * @return Intent
     */
    protected static Intent createResponseIntentFromJson(final String response) throws JSONException {
        final Intent responseIntent = new Intent();
        // A null or empty response gives an empty Intent rather than an exception.
        if (response == null || response.length() == 0) {
            return responseIntent;
        }
        // Expects a JSON array of objects; elements that are not objects are skipped. Every value
        // is put as a String extra, and a key repeated in a later object overwrites the earlier
        // one. For example, [{"Status":"SUCCESS"},{"txnId":"1"}] gives two extras. A string that
        // is not an array throws JSONException.
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                final Iterator<String> jsonIterator = jsonObject.keys();
                if (jsonIterator != null) {
                    while (jsonIterator.hasNext()) {
                        final String key = jsonIterator.next();
                        responseIntent.putExtra(key, jsonObject.getString(key));
                    }
                }
            }
        }
        return responseIntent;
    }

    /**
     * Checks whether the request is for the send money controller URL or the create mandate feature URL.
     * @param request is the navigation request.
     */
    public static boolean match(final NavigationRequest request) {
        // Matches the send money URL whole and the mandate URL by its prefix (the identifier
        // follows it), ignoring case. Any other URL does not match.
        final Uri uri = request.getUri();
        return null != uri && (SEND_MONEY_CONTROLLER_URL.equalsIgnoreCase(uri.toString())
                || uri.toString().regionMatches(true, 0, CREATE_MANDATE_FEATURE_URL, 0, CREATE_MANDATE_FEATURE_URL.length()));
    }

    /**
     * Get a nexus constructed with data from the intent, current useCase, and params passed in
     * @param name name of the nexus event
     * @param state state of the nexus event
     * @param result result of the nexus event
     * @param reason reason of the nexus event
     * @param latency latency metric to be reported in the nexus event
     */
    private static NexusEvent getNexusEvent(final String name, final String state, final String result, final String reason, final String latency){
        return NexusUtil.getNexusEvent(intent, useCase, name, state, result, reason, stitchingId, appSource, latency);
    }

    /**
     * Save intent string to secure storage
     */
    private static class SaveIntentTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(final String... params) {
            final String intentKey = params[0];
            final String intentString = params[1];
            try {
                NexusUtil.publishNexusMetric(getNexusEvent("MOVE_INTENT_STRING_TO_SECURE_STORAGE", "OperationStarted", "unknown", "unknown", "unknown"));
                SecureStorageUtil.moveIntentStringToSecureStorage(
                        intentKey, intentString, SECURE_STORAGE_TTL, P2P_UI_FEATURE_NAME);
                NexusUtil.publishNexusMetric(getNexusEvent("MOVE_INTENT_STRING_TO_SECURE_STORAGE", "OperationCompleted", "Success", "unknown", "unknown"));
            } catch (final JSONException jsonException) {
                Log.e(LOGGING_TAG, "Invalid input passed to item request.", jsonException);
                NexusUtil.publishNexusMetric(getNexusEvent("MOVE_INTENT_STRING_TO_SECURE_STORAGE", "OperationCompleted", "Failure", "JSONException", "unknown"));
            } catch (final Exception exception) {
                Log.e(LOGGING_TAG, "Exception occurred while processing put item request.", exception);
                NexusUtil.publishNexusMetric(getNexusEvent("MOVE_INTENT_STRING_TO_SECURE_STORAGE", "OperationCompleted", "Failure", exception.getClass().getSimpleName(), "unknown"));
            }
            return null;
        }
    }

    // Returns whether the intent from which the UPIIntentHandler was started contains a FLAG_ACTIVITY_NEW_TASK flag.
    private boolean intentContainsNewTaskFlag(final Intent intent) {
        // Checks the flags of the intent the pay app sent, not of any intent built in this class.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            Log.d(LOGGING_TAG, "Intent contains new task flag in UPI Intent Handler");
            return true;
        }
        return false;
    }
}
