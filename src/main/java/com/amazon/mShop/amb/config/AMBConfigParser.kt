/*
 * Loads the plugin config asset through the application context obtained from ShopKit, parses it
 * and keys each entry by plugin name. Any failure to read or parse the asset is logged and returns
 * an empty map, so callers see no plugins instead of an exception.
 */
package com.amazon.mShop.amb.config

import android.util.Log
import com.amazon.core.services.context.ContextService
import com.amazon.platform.service.ShopKitProvider
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Reads the plugin configuration (asset `amb/amb-plugin-config.json`, a list of
 * [AMBPluginConfig]) and keys it by plugin name.
 */
object AMBConfigParser {
    private const val TAG = "AMBConfigParser"
    private const val CONFIG_ASSET = "amb/amb-plugin-config.json"
    private val json = Json { ignoreUnknownKeys = true }

    fun getPluginConfigs(): Map<String, AMBPluginConfig> {
        return try {
            val context = ShopKitProvider.getService(ContextService::class.java).appContext
            val text = context.assets.open(CONFIG_ASSET).bufferedReader().use { it.readText() }
            parse(text)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to read AMB plugin config", e)
            emptyMap()
        }
    }

    /**
     * associateBy keeps the last entry when two configs share a name; unknown JSON keys are
     * ignored.
     */
    fun parse(text: String): Map<String, AMBPluginConfig> =
        json.decodeFromString(ListSerializer(AMBPluginConfig.serializer()), text).associateBy { it.name }
}
