package com.amazon.ap4nexuscommonmodels.model.nexus

/** The step of an API call a Nexus metric event reports. */
enum class ActionType(val value: String) {
    API_CALL_START("API_CALL_START"),
    API_CALL_COMPLETE("API_CALL_COMPLETE")
}
