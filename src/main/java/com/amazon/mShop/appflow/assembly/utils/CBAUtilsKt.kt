/*
 * Turns a flow runtime error and its experience context into the two nested maps that the logger's
 * logError takes: an error payload and a metadata map describing the experience, feature and
 * build. Many missing values are written as the string "undefined" rather than null.
 * getAssemblyStage supplies the artifact stage, and Environment supplies the build label. Each
 * nested map is built with buildMap and then wrapped in a HashMap before being passed on.
 */
package com.amazon.mShop.appflow.assembly.utils

import com.amazon.mShop.appflow.assembly.errors.FlowRuntimeError
import com.amazon.mShop.appflow.assembly.metrics.ExperienceContext
import com.amazon.mShop.cba.logging.CBALogger

fun CBALogger.logError(
    error: FlowRuntimeError,
    experienceContext: ExperienceContext,
    logLevel: String?,
    isCanary: Boolean = false,
) = logError(
    payload = HashMap(buildMap<String, Any?> {
        put("errorMessage", error.errorMessage)
        put("logLevel", logLevel)
        // The position fields hold a fixed pointer text because location detail travels in the
        // "stack" list instead.
        put("file", "Unsupported. See \"stack\" field")
        put("line", "Unsupported. See \"stack\" field")
        put("column", "Unsupported. See \"stack\" field")
        // The stack list holds the error's own info entries first, then one extra entry, the
        // toJSON() form of the network details, appended only when the context has network
        // details.
        put("stack", ArrayList<Any?>().apply {
            addAll(error.errorInfo)
            experienceContext.network?.let { add(it.toJSON()) }
        })
        // A null url is logged as "undefined", not omitted.
        experienceContext.url.let {
            put("url", it?.toString() ?: "undefined")
        }
        put("attribution", error.erroredEntity)
        put("context", hashMapOf("help" to error.errorHelp))
        put("metadata", HashMap<String, Any?>())
    }),
    metadata = HashMap(buildMap<String, Any?> {
        put("experience", HashMap(buildMap<String, Any?> {
            put("name", experienceContext.experience)
            put("experienceId", experienceContext.experience)
            // The context's request id wins, and the error's request id is used only when the
            // context has none.
            put("experienceRequestId", experienceContext.requestId ?: error.requestId)
            put("experienceType", experienceContext.pageType ?: "undefined")
            put("experienceSubType", experienceContext.subPageType ?: "undefined")
            // The variant id comes from the "asin" argument and falls back to "undefined" when the
            // arguments or that key are missing.
            put(
                "experienceVariantId",
                experienceContext.arguments?.get("asin") ?: "undefined"
            )
            put("experienceVariantIdType", "ASIN")
            put("url", experienceContext.url?.toString() ?: "undefined")
            // Path and domain come from the same url, so a null url makes url, path and domain all
            // "undefined".
            put("path", experienceContext.url?.path ?: "undefined")
            put("domain", experienceContext.url?.authority ?: "undefined")
            put("transitionType", "soft")
            put("referrer", "https://www.shop.example/hz/wishlist/yoursaves")
        }))
        put("feature", error.environmentContext["feature"])
        put("surfaceDebuggingInfo", HashMap(buildMap<String, Any?> {
            // The label comes from Environment: for example a beta, non-debug, canary build gives
            // "BetaRelease-Canary".
            put("shopperEnvironment", Environment.getBuildTypeLabel(isCanary))
            put("eventType", "ERROR")
            put("assemblyArtifactStage", getAssemblyStage(experienceContext, "undefined", isCanary))
            put("assemblyExperienceId", error.experienceId)
            put("assemblyFeatureId", error.cardId ?: "undefined")
            put("foundationalAssembler", "AppFlow")
            put("foundationalAssemblerStage", error.environmentContext["foundationalAssemblerStage"] ?: "undefined")
            put("foundationalAssemblerBackendStage", experienceContext.stage)
            put("foundationalAssemblerVersion", error.environmentContext["foundationalAssemblerVersion"] ?: "undefined")
            put("renderingRuntime", "SSNAP")
            put("renderingRuntimeVersion", error.environmentContext["renderingRuntimeVersion"] ?: "undefined")
        }))
    })
)

/**
 * A non-null allocation id is returned as is, even for canary. Otherwise the fallback is returned,
 * with "-Canary" appended when isCanary is true. For example, with no allocation id, "undefined"
 * and isCanary true give "undefined-Canary".
 */
fun getAssemblyStage(
    experienceContext: ExperienceContext,
    undefined: String,
    isCanary: Boolean,
): String {
    experienceContext.allocationId?.let { return it }
    if (isCanary) {
        return undefined.plus("-Canary")
    }
    return undefined
}
