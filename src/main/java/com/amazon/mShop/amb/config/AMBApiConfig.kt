package com.amazon.mShop.amb.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a single AMB API configuration entry.
 *
 * The kotlinx-serialization library handles translation between the serialized
 * format and this model.
 *
 * @property name                 API identifier, serialized as "APIName".
 *
 * @property renderingPlatforms   Set of platforms this API is supported on, serialized as
 *                                "RenderingPlatform".
 *
 * @property requiredPermissions  Optional set of permissions required to use this API,
 *                                serialized as "requirePermission". Defaults to an empty set.
 */
@Serializable
data class AMBApiConfig(
    /**
     * API identifier.
     */
    @SerialName("APIName")
    val name: String,

    /**
     * Set of rendering platform identifiers on which this API is supported.
     *
     * This is a [Set], so duplicate values (if any) are collapsed on deserialization.
     */
    @SerialName("RenderingPlatform")
    val renderingPlatforms: Set<String>,

    /**
     * Optional set of permissions required to invoke this API.
     * Defaults to an empty set if absent.
     */
    @SerialName("requirePermission")
    val requiredPermissions: Set<String> = emptySet()
)
