package com.amazon.mshop.kubersmartintent.config

import android.content.Context
import org.json.JSONObject

/**
 * Runtime settings of the smart intent, from the JSON the config fetch stores in the app's
 * preferences ("kuber_smart_intent" / "dynamic_config"); each missing setting has its default.
 */
class DynamicConfigManager(private val context: Context) {

    private fun config(): JSONObject {
        val raw = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(CONFIG_KEY, null)
        return try {
            if (raw == null) JSONObject() else JSONObject(raw)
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
        const val PREFERENCES = "kuber_smart_intent"
        const val CONFIG_KEY = "dynamic_config"
    }
}
