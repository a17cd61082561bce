/*
 * Runs one KCG code resolution asynchronously. The constructor captures the scanned content and
 * the listener. run() uses a KuberCustomerGatewayAccessor to build a Volley POST and adds it to a
 * request queue shared by every instance, then returns without waiting. Volley then calls one of
 * two listeners. Success is posted to the UI thread through ForegroundExecution, where the
 * accessor parses the result and passes it to the listener. Errors go to the accessor's onError.
 * Failures while building the request are only logged, and the listener gets no callback.
 */
package com.amazon.vsearch.amazonpay.downstream.accessor.KCG;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.vsearch.amazonpay.core.execution.ForegroundExecution;
import com.amazon.vsearch.amazonpay.logging.Logger;
import com.amazon.vsearch.amazonpay.results.AmazonPayFSEResultsListener;
import com.amazon.vsearch.config.VSearchApp;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.flow.android.engine.library.objectinfo.FlowObjectInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * This is the runnable that makes KCG calls specific to S&P QR code handling.
 *
 * Callers are suggested to pass this runnable to the thread pool for execution.
 * The responsibility of making KCG call, parsing and passing the results to the caller
 * is handled here.
 *
 */

public class KuberCustomerGatewayAccessorRunnable implements Runnable {
    private static final String TAG = KuberCustomerGatewayAccessorRunnable.class.getSimpleName();

    /**
     * Application context taken from VSearchApp, used to create the shared queue and passed to
     * onError for connectivity checks and string resources.
     */
    private Context mContext;
    private FlowObjectInfo mFlowObjectInfo;
    /**
     * Sent as scanCodeType and also used as the metrics label in buildResponse.
     */
    private String mFlowContentType;
    /**
     * Sent unchanged as scanCodeValue.
     */
    private String mBase64EncodedContent;
    private AmazonPayFSEResultsListener mAmazonPayFSEResultsListener;
    private String mRefMarker;

    // Volley call setup
    private final Looper mUiLooper;
    private final Handler mHandler;
    private final RequestQueue mRequestQueue;
    /**
     * Static, so every runnable reuses one queue and its worker threads instead of starting a new
     * queue for each scan.
     */
    private static RequestQueue sRequestQueue;

    public KuberCustomerGatewayAccessorRunnable(final FlowObjectInfo flowObjectInfo,
                                                final String flowContentType,
                                                final String base64EncodedContent,
                                                final AmazonPayFSEResultsListener amazonPayFSEResultsListener,
                                                final String refMarker) {
        mContext = VSearchApp.getInstance().getContext();
        mFlowObjectInfo = flowObjectInfo;
        mFlowContentType = flowContentType;
        mBase64EncodedContent = base64EncodedContent;
        mAmazonPayFSEResultsListener = amazonPayFSEResultsListener;
        mUiLooper = Looper.getMainLooper();
        mHandler = new Handler(mUiLooper);
        // All runnables share one request queue, built and started on first use.
        mRequestQueue = sharedRequestQueue(mContext);
        mRefMarker = refMarker;
    }

    /**
     * Synchronized on the class so that runnables constructed at the same time on different
     * threads cannot each create a queue. The context of the first caller is the one the queue
     * keeps.
     */
    private static synchronized RequestQueue sharedRequestQueue(final Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context);
        }
        return sRequestQueue;
    }

    /**
     * Function that runs in the thread to fire the KCG call and parse the response.
     */
    @Override
    public void run() {
        try {
            // A single accessor is captured by both listeners and by getHeaders, so the same
            // instance builds the request and handles its outcome.
            final KuberCustomerGatewayAccessor kuberCustomerGatewayAccessor = new KuberCustomerGatewayAccessor();
            // The body is built here on the calling thread. A JSONException jumps to the catch
            // below, so nothing is enqueued.
            final JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(Request.Method.POST,
                            kuberCustomerGatewayAccessor.constructKuberURL(),
                            kuberCustomerGatewayAccessor.buildKCGCallJsonObject(mFlowContentType, mBase64EncodedContent),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(final JSONObject response) {
                                    // Parsing and metrics in buildResponse run inside the posted
                                    // lambda, so they happen on the UI thread along with the
                                    // listener callback.
                                    ForegroundExecution.handler().runOnUIThread(() ->
                                            mAmazonPayFSEResultsListener.onSearchResultsAvailable(
                                                    kuberCustomerGatewayAccessor.buildResponse(response, mFlowObjectInfo, mFlowContentType)));
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(final VolleyError error) {
                                    // Unlike success, this is not routed through
                                    // ForegroundExecution. onError and its listener call run on
                                    // whatever thread Volley delivers errors to.
                                    kuberCustomerGatewayAccessor.onError(error, mContext, mAmazonPayFSEResultsListener);
                                }
                            }
                    ) {
                        // Headers are built when Volley prepares the request, so the access token
                        // is read at send time. Request.getHeaders cannot declare a generic
                        // Exception, so failures are wrapped in RuntimeException.
                        @Override
                        public Map<String, String> getHeaders() {
                            try {
                                return kuberCustomerGatewayAccessor.buildHeaders();
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    };

            // Adding to the queue returns immediately, and run() ends before the network call
            // completes.
            mRequestQueue.add(jsonObjectRequest);
        } catch (Exception ex) {
            // Reached only for failures while building or enqueuing the request. They are logged
            // as QR decode errors, and the listener is not notified.
            Log.d(TAG, "Error in KCG call: " + ex);
            Logger.PMET.logScanPayDecodeQRError();
            Logger.NEXUS.logScanAndPayDecodeError();
        }
    }
}
