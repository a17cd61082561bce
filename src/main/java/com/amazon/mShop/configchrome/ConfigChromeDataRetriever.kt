/*
 * Loads the locally stored chrome skin through an RDC local data controller and wraps it in a
 * ConfigChromeGeneratedSkin. It can do this in two ways. initAppStart reads the skin on the
 * calling thread and hands it to SkinConfigService. retrieveLocalSkinConfig does the same read on
 * the executor and delivers the result, which may be null, to a ResultListener on the given
 * Handler's thread.
 */
package com.amazon.mShop.configchrome

import android.os.Handler

import com.amazon.core.services.context.ContextService
import com.amazon.mShop.gno.LogMetricsUtil
import com.amazon.mShop.skin.SkinConfigService
import com.amazon.mShop.util.DebugUtil
import com.amazon.platform.service.ShopKitProvider

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * This handles the async data retrieval of data for the ConfigChrome
 */
class ConfigChromeDataRetriever(private val executor: ExecutorService = Executors.newSingleThreadExecutor()) {
    private val TAG = "ConfigChromeDataRetriever"

    // Loads the stored skin synchronously on the calling thread and applies it
    fun initAppStart() {
        DebugUtil.Log.d(TAG, "initAppStart -->")

        // The start-time metric is logged only when a stored skin was found and applied.
        val startTime = System.currentTimeMillis()
        val previousSession = retrieveLocalSkinUsingRDC()
        if (previousSession != null) {
            ShopKitProvider.getService(SkinConfigService::class.java).setSkinConfig(previousSession, false)
            LogMetricsUtil.getInstance().logTimerMetric("cc_app_start_time", System.currentTimeMillis() - startTime)
        } else {
            DebugUtil.Log.e(TAG, "Unable to read config chrome data")
        }
    }

    /**
     * With the default single-thread executor, overlapping requests run one after another. The
     * listener is always called through resultHandler, and it receives null when nothing is stored
     * or the stored data failed conversion.
     */
    fun retrieveLocalSkinConfig(resultHandler: Handler, dataListener: ResultListener) {
        executor.execute {
            DebugUtil.Log.d(TAG, "retrieveLocalSkinConfig async ~~>")
            val currentSkinConfig = retrieveLocalSkinUsingRDC()
            resultHandler.post { dataListener.onConfigDataRetrieved(currentSkinConfig) }
        }
    }

    /**
     * Builds a fresh controller on every call. It returns null when getConfigDataNow has no valid
     * config.
     */
    private fun retrieveLocalSkinUsingRDC() : ConfigChromeGeneratedSkin? {
        val context = ShopKitProvider.getService(ContextService::class.java).appContext

        val localDataController = ConfigChromeHelper.createAppLocalDataController(context)

        var returnSkin : ConfigChromeGeneratedSkin? = null
        val currentConfig: SkinConfigData? = localDataController.getConfigDataNow(context)
        if(currentConfig != null) {
            DebugUtil.Log.d(TAG, "Config name: ${currentConfig.configName}")
            returnSkin = ConfigChromeGeneratedSkin(currentConfig)
        }
        return returnSkin
    }

    interface ResultListener {
        fun onConfigDataRetrieved(retrievedSkinConfig: ConfigChromeGeneratedSkin?)
    }
}
