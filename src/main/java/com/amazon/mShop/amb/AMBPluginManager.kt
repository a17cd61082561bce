/*
 * Routes each AMBRequest to a plugin method chosen by name at runtime. handleRequest checks the
 * plugin, the API and the experience against the parsed configs. It then creates at most one
 * instance per plugin name via reflection, finds the method in a per-class cache and invokes it.
 * Checks that fail simply return without logging; only invocation errors are logged.
 */
package com.amazon.mShop.amb

import com.amazon.mShop.amb.config.AMBConfigParser
import com.amazon.mShop.amb.config.AMBPluginConfig

import android.util.Log
import java.lang.reflect.Method

class AMBPluginManager {
    private val pluginInstances = mutableMapOf<String, AMBPlugin>()
    /**
     * For each plugin class, holds its one-argument AMBRequest methods keyed by name, built on the
     * first lookup.
     */
    private val methodCache = mutableMapOf<Class<*>, Map<String, Method>>()

    private val pluginConfigs: Map<String, AMBPluginConfig> =
        AMBConfigParser.getPluginConfigs()

    fun handleRequest(request: AMBRequest) {
        // Step 1: Validate plugin exists
        val pluginConfig = pluginConfigs[request.pluginName] ?: return

        // Step 2: Validate API exists
        val apiConfig = pluginConfig.apis.find { it.name == request.apiName } ?: return

        // Step 3: Validate the experience is allowed to use this API
        if (!isExperienceAllowed(request.experience, apiConfig.renderingPlatforms)) return

        // Step 4: Get or create plugin instance
        val plugin = pluginInstances.getOrPut(request.pluginName) {
            // This non-local return leaves the map unchanged, so creation is retried on the next
            // request.
            createPluginInstance(pluginConfig) ?: return
        }

        // Step 5: Find the method in cache
        val method = getApiMethod(plugin, request.apiName) ?: return

        // Step 6: Invoke method
        invokeMethod(method, plugin, request)
    }

    private fun createPluginInstance(config: AMBPluginConfig): AMBPlugin? {
        return try {
            val clazz = Class.forName(config.classPath)
            val instance = clazz.getDeclaredConstructor().newInstance()
            // Classes that don't implement AMBPlugin yield null, the same as a load or
            // construction failure.
            if (instance is AMBPlugin) instance else null
        } catch (e: Exception) {
            null
        }
    }

    private fun getApiMethod(plugin: AMBPlugin, apiName: String): Method? {
        val methods = methodCache.getOrPut(plugin::class.java) {
            plugin::class.java.declaredMethods
                .filter { it.parameterCount == 1 }
                .filter { it.parameterTypes[0] == AMBRequest::class.java }
                .associateBy { it.name }
        }
        return methods[apiName]
    }

    private fun invokeMethod(method: Method, plugin: AMBPlugin, request: AMBRequest) {
        try {
            method.invoke(plugin, request)
        } catch (e: Exception) {
            // invoke wraps plugin exceptions in InvocationTargetException, so the cause is the
            // real error.
            Log.e("AMBPluginManager", "Plugin API ${request.apiName} failed", e.cause ?: e)
        }
    }

    private fun isExperienceAllowed(experience: AMBExperience, platformRenderers: Set<String>): Boolean {
        return false
    }
}
