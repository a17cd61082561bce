package com.amazon.atvin.sambha.katalmetrics.metrics;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;

import com.amazon.atvin.sambha.katalmetrics.KatalLogger;
import com.amazon.atvin.sambha.katalmetrics.metrics.data.Log;
import com.amazon.atvin.sambha.katalmetrics.metrics.generators.MetricNodeGenerator;
import com.amazon.atvin.sambha.utils.AppUtils;
import com.amazon.device.crashmanager.CrashDetectionHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

/**
 * This class is responsible for emitting mWeb/releveant client side metrics using Katal logger
 */
@Singleton
public class KatalMetricEmitter {
    private MetricNodeGenerator metricNodeGenerator;
    private KatalLogger katalLogger;
    private String mshopVersion;
    private ActivityManager.MemoryInfo memoryInfo;
    private Map<String, Object> dimensionData;

    @Inject
    public KatalMetricEmitter(MetricNodeGenerator metricNodeGenerator, KatalLogger katalLogger) {
        this.metricNodeGenerator = metricNodeGenerator;
        this.katalLogger = katalLogger;
        // mshopVersion must be set before initDimensionData runs, or AppVersion would be stored as
        // null.
        mshopVersion = AppUtils.getMShopVersion();

        initDimensionData();
    }

    /**
     * Method to track custom latency related metrics
     *
     * @param activity    which contais the latency metric
     * @param metricName  metric attrbute name
     * @param value       metric value
     */
    public void recordLatency(Activity activity, String metricName, long value){
        recordLatency(activity, metricName, value, "Milliseconds");
    }

    /**
     * Overloaded method to track custom latency related metrics without activity
     *
     * @param metricName  metric attrbute name
     * @param value       metric value
     */
    public void recordLatency(String metricName, long value){
        recordLatency(null, metricName, value, "Milliseconds");
    }

    /**
     * Method to track counter metrics with default value of 1
     *
     * @param metricName  metric attrbute name
     */
    public void recordCounter(String metricName){
        long value = 1;
        recordCounter(metricName, value);
    }

    /**
     * Method to track counter metrics with custom value
     *
     * @param metricName  metric attrbute name
     * @param value       metric value
     */
    public void recordCounter(String metricName, long value) {
        String unit = "Count";
        recordHelper(metricName, value, unit);
    }

    /**
     * Method to track custom latency related metrics with activity and latency unit
     *
     * @param activity    which contais the latency metric
     * @param metricName  metric attrbute name
     * @param value       metric value
     * @param unit        unit of the latency metric
     */
    public void recordLatency(Activity activity, String metricName, long value, String unit){
        initMemInfo(activity);
        recordHelper(metricName, value, unit);
    }

    /**
     * Fills memory data at most once. The first latency call with a non-null activity sets
     * TotalMem and LowMem, and later calls keep those values. Counters never call this, so metrics
     * sent before it lack both keys.
     */
    private void initMemInfo(Activity activity) {
        if (Objects.isNull(memoryInfo) && Objects.nonNull(activity)) {
            memoryInfo = AppUtils.getMemInfo(activity);
            dimensionData.put("TotalMem", Integer.valueOf(getMemInGBs(memoryInfo.totalMem)));
            dimensionData.put("LowMem", Boolean.valueOf(memoryInfo.lowMemory));
        }
    }

    /**
     * Rounds bytes up to whole units of 1024^3. For example, 3758096384 bytes is 3.5 units and
     * becomes 4.
     */
    private int getMemInGBs(double memBytes) {
        double KBs = Math.pow(1024.0D, 3.0D);
        return (int)Math.ceil(memBytes / KBs);
    }

    /**
     * These keys are sent with every metric, and each one becomes its own dimension.
     */
    private void initDimensionData() {
        dimensionData = new HashMap<>();
        dimensionData.put("Platform", "mWebInMShop");
        dimensionData.put("All", "No Pivot");
        dimensionData.put("os", "Android");
        dimensionData.put("OS_Version", Build.VERSION.RELEASE);
        dimensionData.put("AppVersion", this.mshopVersion);
    }

    /**
     * One timestamp serves as both the log time and the metric record's Timestamp. Only
     * JSONException is caught and reported, and the metric is then dropped; other exceptions reach
     * the caller.
     */
    public void recordHelper(String metricName, long value, String unit) {
        try {
            String namespace = "MiniTVPanamaService";
            long timeStamp = System.currentTimeMillis();
            MetricNodeGenerator.MetricMetaData metricData =
                    new MetricNodeGenerator.MetricMetaData(namespace, metricName, value, unit, timeStamp);

            Log metricCW = metricNodeGenerator.getKatalLogMetricNode(dimensionData, metricData);
            katalLogger.log(metricCW);
        } catch (JSONException exception) {
            CrashDetectionHelper.getInstance().caughtException(exception);
        }
    }
}
