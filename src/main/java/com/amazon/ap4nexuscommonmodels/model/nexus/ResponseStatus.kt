/*
 * Outcome of an API call; toJSONObject writes its name as responseStatus.
 */
package com.amazon.ap4nexuscommonmodels.model.nexus

enum class ResponseStatus {
    SUCCESS,
    FAILURE
}
