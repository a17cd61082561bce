/*
 * Value describing which experience to generate, with its parameters, headers and endpoint
 * override; withArguments copies it, replacing only the "arguments" entry.
 */
package com.amazon.mShop.appflow.assembly.routing

data class ExperienceProps(
    val experienceId: String,
    val generateParams: Map<String, Any> = emptyMap(),
    val headers: Map<String, String> = emptyMap(),
    val restfulEndpointOverride: String? = null,
    val isProdCanaryExperience: Boolean = false,
) {
    fun withArguments(arguments: Map<String, Any>): ExperienceProps {
        return copy(
            generateParams = generateParams + mapOf("arguments" to arguments)
        )
    }
}
