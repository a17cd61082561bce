package com.amazon.mShop.appCX.minerva

import android.util.Log

/**
 * Counters of the app frame (program launches, navigation requests, UI updates). A counter's name
 * is the event followed by its parameters, joined by ':'.
 */
object AppCXMetrics {
    private const val TAG = "AppCXMetrics"

    const val API_REQUEST = "api_request"
    const val API_REQUEST_SKIP = "api_request_skip"
    const val API_REQUEST_ERROR = "api_request_error"
    const val API_REQUEST_SUCCESS = "api_request_success"
    const val INVALID_STATE_TO_UPDATE_UI = "invalid_state_to_update_ui"
    const val LAUNCH_DEFAULT_PROGRAM_ERROR = "launch_default_program_error"
    const val LAUNCH_NON_DEFAULT_PROGRAM_ERROR = "launch_non_default_program_error"
    const val RECREATE_NON_DEFAULT_PROGRAM_ERROR = "recreate_non_default_program_error"
    const val NAVIGATION_LISTENER_EVENT = "navigation_listener_event"
    const val UI_RENDERING_REQUEST = "ui_rendering_request"
    const val UI_RENDERING_REQUEST_SUCCESS = "ui_rendering_request_success"
    const val UNEXPECTED_CEM_TYPE = "unexpected_cem_type"

    @JvmStatic
    fun log(event: String, vararg params: Any?) {
        Log.d(TAG, (listOf<Any?>(event) + params).joinToString(":"))
    }

    /** Logs the success of the API request described by the data map of its caller. */
    @JvmStatic
    fun logAPIRequestSuccessMetric(dataMap: Map<String, Any?>?) {
        if (dataMap == null) {
            return
        }
        log(API_REQUEST_SUCCESS, dataMap["AppCXMainOperation"], dataMap["AppCXElement"], dataMap["AppCXApi"],
            dataMap["AppCXProgramId"], dataMap["AppCXTabId"])
    }
}
