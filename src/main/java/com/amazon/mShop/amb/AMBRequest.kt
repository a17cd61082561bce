package com.amazon.mShop.amb

/**
 * An interface that all AMB requests conform to. Plugins use the AMB Request object to retrieve
 * arguments and invoke callbacks
 *
 */
public interface AMBRequest {

    /** Unique identifier of the requester */
    public val callerIdentifier: String

    /** Authentication token that the caller needs to verify the request */
    public val authToken: String

    /** Associated Experience where the request originated from */
    public val experience: AMBExperience

    /** Name of the plugin that will process the request */
    public val pluginName: String

    /** Name of the API in the plugin that will process the request */
    public val apiName: String

    /** Callback identifier that the request adapter can use to execute the callback in the requester */
    public val callbackId: String

    /**
     * Utility function to retrieve the arguments + check if they are valid based on the provided [AMBArgsValidator]
     *
     * @param className class name of the data type that the args will be converted to
     * @param validator [AMBArgsValidator] that will be used for validation
     *
     * @return deserialized object of the type named by [className]
     */
    public fun getArgs(className: String, validator: AMBArgsValidator): Any

    /**
    * sends a response back to AMB
    *
    * @param result : The response data
    */
    public fun succeed(result: Map<String, Any>?)

    /**
    * sends an empty response back to AMB
    *
    */
    public fun succeed()

    /**
     * sends a failure result back to AMB
     *
     * @param error An AMB error
     * @param message A detailed message explaining the error
     * @param result Additional data related to the failure
     */
    public fun fail(error: AMBError, message: String, result: Map<String, Any?>?)

    /**
     * sends a failure result back to AMB
     *
     * @param error An AMB error
     * @param message A detailed message explaining the error
     */
    public fun fail(error: AMBError, message: String)

    /**
     * invokes the custom callback with the result map
     * @param result The response data
     */
    public fun invokeCustomCallback(result: Map<String, Any?>?)

    /**
     * Verifies if the given [authToken] matches the one created on in the WebBridge
     *
     * @param authToken auth token bridged into the javascript executeCallback message
     * @return true if the tokens match
     */
    public fun isAuthenticated(authToken: String): Boolean
}
