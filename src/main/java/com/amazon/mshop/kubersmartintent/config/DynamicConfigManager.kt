package com.amazon.mshop.kubersmartintent.config

import android.content.Context
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigNotFoundException
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigService
import com.amazon.platform.service.ShopKitProvider
import org.json.JSONObject

/**
 * Runtime settings of the smart intent: the JSON of runtime config [CONFIG_NAME], read through the
 * app's runtime config service; with no such config, or one that is not JSON, each setting has its
 * default.
 */
class DynamicConfigManager(private val context: Context) {

    private fun config(): JSONObject {
        return try {
            JSONObject(ShopKitProvider.getService(RuntimeConfigService::class.java).getConfig(CONFIG_NAME))
        } catch (e: RuntimeConfigNotFoundException) {
            JSONObject()
        } catch (e: org.json.JSONException) {
            JSONObject()
        }
    }

    fun attemptCount(): Int = config().optInt("attemptCount", 3)

    fun isSmartIntentEnabledNew(): Boolean = config().optBoolean("smartIntentEnabled", false)

    fun isForcedEnabled(): Boolean = config().optBoolean("forcedEnabled", false)

    fun isWorkerSchedulingRequired(): Boolean = config().optBoolean("workerSchedulingRequired", true)

    fun getWorkerSchedulingDelayInHours(): Long = config().optLong("workerSchedulingDelayInHours", 24)

    fun shouldIgnoreRuleViolation(): Boolean = config().optBoolean("ignoreRuleViolation", false)

    fun getIgnoredPSPList(): List<String> {
        val list = config().optJSONArray("ignoredPSPList") ?: return emptyList()
        return (0 until list.length()).map { list.getString(it) }
    }

    companion object {
        const val CONFIG_NAME = "com.amazon.mshop.kubersmartintent.prod.v1"
    }
}
