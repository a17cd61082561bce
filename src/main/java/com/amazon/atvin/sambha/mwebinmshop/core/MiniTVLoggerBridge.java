/*
 * Receives metric events from the page as JSON strings, parses them and forwards them to the Nexus
 * metrics emitter.
 */
package com.amazon.atvin.sambha.mwebinmshop.core;

import android.webkit.JavascriptInterface;

import com.amazon.atvin.sambha.dagger.MiniTVComponentProvider;
import com.amazon.atvin.sambha.metrics.NexusMetricsEmitter;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.device.crashmanager.CrashDetectionHelper;

import org.json.JSONObject;

public class MiniTVLoggerBridge
{
    private static final String TAG = LogUtil.makeLogTag(MiniTVLoggerBridge.class);
    /**
     * Fetched once from the component when the bridge is built.
     */
    private final NexusMetricsEmitter nexusMetricsEmitter = MiniTVComponentProvider.getMiniTVComponent().getNexusMetricsEmitter();
    public MiniTVLoggerBridge()
    {
    }
    /**
     * The JavascriptInterface method to receive Nexus type metrics
     *
     * @param metric The entire metric data in JSON format.
     */
   @JavascriptInterface
    public void recordNexusMetricEvent(final String metric)
    {
        // Any failure, whether malformed JSON or an error in the emitter, is reported and logged
        // with the raw metric and never propagates back to JavaScript.
        try{
            final JSONObject jsonObject = new JSONObject(metric);
            nexusMetricsEmitter.recordNexusMetricEvent(jsonObject);
        }catch (Exception e){
            if (CrashDetectionHelper.getInstance() != null) {
                CrashDetectionHelper.getInstance().caughtException(e);
            }
            LogUtil.loge(TAG,String.format("Error while emitting nexus data %s",metric),e);
        }
    }
}
