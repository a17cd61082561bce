package com.amazon.mShop.amb.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the plugin configuration including plugin metadata and all API entries.
 *
 * Contains information about the plugin like its name and class, and the list of
 * APIs within the plugin.
 *
 * @property name        Plugin name, serialized as "PluginName".
 *
 * @property pluginClass Wrapper object containing the class path for each supported
 *                       rendering platform, serialized as "PluginClass".
 *
 * @property apis        Ordered list of [AMBApiConfig] objects, serialized as "APIs".
 */
@Serializable
data class AMBPluginConfig(
    /**
     * Name of the plugin.
     */
    @SerialName("PluginName")
    val name: String,

    /**
     * A [PluginClassWrapper] holding the class path for each supported rendering platform.
     */
    @SerialName("PluginClass")
    val pluginClass: PluginClassWrapper,

    /**
     * Ordered list of AMB API configurations defined by this plugin.
     */
    @SerialName("APIs")
    val apis: List<AMBApiConfig>
) {
    /**
     * Convenience accessor for the Android-specific class path.
     *
     * Allows call sites to write `config.classPath` instead of
     * `config.pluginClass.android`.
     *
     * @return The Android class path.
     */
    val classPath: String get() = pluginClass.android

    /**
     * Wrapper for the platform-specific class path entries in [AMBPluginConfig.pluginClass].
     * Currently only "Android" is defined.
     *
     * @property android Fully qualified class name for the Android platform.
     */
    @Serializable
    data class PluginClassWrapper(
        @SerialName("Android")
        val android: String
    )
}
