/*
 * Defines the fixed set of metric schemas for navigation-service events, each built once when the
 * companion object initializes and exposed as a static field. Every schema comes from
 * createMetricSchema, which looks up the custom dimension names for its schema ID and attaches a
 * standard schema only at ERROR level. Operations get INFO request and success events and WARN
 * invalid-argument events, all on the metadata schema, plus ERROR events on a schema that adds an
 * exception-name dimension. The class itself resolves no schema from a key string.
 */
package com.amazon.platform.navigation.metrics.minerva

import com.amazon.mShop.ninjaMetrics.Level
import com.amazon.mShop.ninjaMetrics.MetricSchema
import com.amazon.mShop.ninjaMetrics.Metrics

/**
 * Open, so a subclass can replace the key lookup below while keeping the shared companion schemas.
 */
open class NavigationServiceMetrics : Metrics() {

    /**
     * Returns null for any key, so no string resolves to a schema through this method.
     */
    override fun schemaFromKey(key: String): MetricSchema? {
        return null
    }

    /**
     * Companion properties initialize top to bottom, which is why the constants and the dimension
     * map appear before any createMetricSchema call.
     */
    companion object {
        /**
         * Every schema built here carries GROUP_ID, whatever its level.
         */
        private const val GROUP_ID = "pa9j07ox"
        /**
         * Passed, along with ERROR_SCHEMA_ID, to every schema, including INFO and WARN ones.
         */
        private const val ERROR_GROUP_ID = "6ekw46az"
        /**
         * Public, yet attached only to ERROR-level schemas by createMetricSchema.
         */
        const val STANDARD_SCHEMA = "nb89/2/02330400"
        private const val ERROR_SCHEMA_ID = "b9jq/2/07330400"

        // Schema IDs
        const val SCHEMA_WITH_METADATA = "h40e/2/02330400"
        /**
         * Public so callers can tell which schema an event uses; these two IDs are the only keys
         * in mSchemaIdToCustomDims.
         */
        const val SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA = "l5i1/2/02330400"

        // Standard custom dimension attributes
        private const val NAVIGABLE = "navigable"
        /**
         * These attribute names are private and used only to build the dimension lists in the map.
         */
        private const val NAVIGATION_GROUP = "navigationGroup"
        private const val NAVIGATION_STACK = "navigationStack"
        private const val NAVIGATION_ORIGIN = "navigationOrigin"

        // Error custom dimension attributes
        private const val EXCEPTION_NAME = "exceptionName"

        /**
         * Must stay declared above the event fields: if it moved below them, createMetricSchema
         * would run while this map was still uninitialized and the companion would fail to load.
         * The error list is exceptionName followed by the same four metadata names, in the same
         * order.
         */
        private val mSchemaIdToCustomDims: Map<String, List<String>> = mapOf(
                SCHEMA_WITH_METADATA to listOf(
                        NAVIGABLE,
                        NAVIGATION_GROUP,
                        NAVIGATION_STACK,
                        NAVIGATION_ORIGIN
                ),
                SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA to listOf(
                        EXCEPTION_NAME,
                        NAVIGABLE,
                        NAVIGATION_GROUP,
                        NAVIGATION_STACK,
                        NAVIGATION_ORIGIN
                )
        )

        /**
         * Private factory used by every event field; callers only read the finished schemas.
         */
        private fun createMetricSchema(
                schemaId: String,
                eventName: String,
                level: Level
        ): MetricSchema {
            // A schema ID missing from the map gets no custom dimensions rather than an exception;
            // for example, SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA yields five names with
            // exceptionName first, while SCHEMA_WITH_METADATA yields four.
            val customDims = mSchemaIdToCustomDims.getOrDefault(schemaId, emptyList())
            // For example, PUSH_ERROR (Level.ERROR) gets STANDARD_SCHEMA, while PUSH_REQUEST
            // (INFO) and PUSH_WARN_INVALID_ARGUMENT (WARN) get null.
            val standardSchema = if (level == Level.ERROR) STANDARD_SCHEMA else null
            // Only schemaId, eventName, the dimension list, level and standardSchema vary between
            // schemas; the group IDs, error IDs and both numeric arguments are the same for all of
            // them.
            return MetricSchema(GROUP_ID, schemaId, eventName, customDims, 127, level, 100, standardSchema, ERROR_GROUP_ID, ERROR_SCHEMA_ID)
        }

        // Navigation Service MetricEvents
        @JvmField val PUSH_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "pushRequest", Level.INFO)
        @JvmField val PUSH_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "pushSuccess", Level.INFO)
        @JvmField val REMOVE_LOCATION_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "removeLocationRequest", Level.INFO)
        @JvmField val REMOVE_LOCATION_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "removeLocationSuccess", Level.INFO)
        @JvmField val REMOVE_LOCATIONS_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "removeLocationsRequest", Level.INFO)
        @JvmField val REMOVE_LOCATIONS_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "removeLocationsSuccess", Level.INFO)
        @JvmField val POP_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "popRequest", Level.INFO)
        @JvmField val POP_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "popSuccess", Level.INFO)
        @JvmField val POP_TO_ROOT_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "popToRootRequest", Level.INFO)
        @JvmField val POP_TO_ROOT_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "popToRootSuccess", Level.INFO)
        @JvmField val POP_TO_LOCATION_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "popToLocationRequest", Level.INFO)
        @JvmField val POP_TO_LOCATION_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "popToLocationSuccess", Level.INFO)
        @JvmField val CREATE_STACK_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "createStackRequest", Level.INFO)
        @JvmField val CREATE_STACK_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "createStackSuccess", Level.INFO)
        @JvmField val DELETE_STACK_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "deleteStackRequest", Level.INFO)
        @JvmField val DELETE_STACK_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "deleteStackSuccess", Level.INFO)
        @JvmField val CREATE_NAVIGATION_GROUP_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "createNavigationGroupRequest", Level.INFO)
        @JvmField val CREATE_NAVIGATION_GROUP_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "createNavigationGroupSuccess", Level.INFO)
        @JvmField val REMOVE_NAVIGATION_GROUP_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "removeNavigationGroupRequest", Level.INFO)
        @JvmField val REMOVE_NAVIGATION_GROUP_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "removeNavigationGroupSuccess", Level.INFO)
        @JvmField val UPDATE_NAVIGATION_LOCATION_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "updateNavigationLocationRequest", Level.INFO)
        @JvmField val UPDATE_NAVIGATION_LOCATION_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "updateNavigationLocationSuccess", Level.INFO)
        @JvmField val SWITCH_LOCATION_REQUEST = createMetricSchema(SCHEMA_WITH_METADATA, "switchLocationRequest", Level.INFO)
        @JvmField val SWITCH_LOCATION_SUCCESS = createMetricSchema(SCHEMA_WITH_METADATA, "switchLocationSuccess", Level.INFO)

        //  Navigation Service Warning MetricEvents
        @JvmField val PUSH_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "pushWarnInvalidArgument", Level.WARN)
        /**
         * Warnings reuse SCHEMA_WITH_METADATA, so they carry no exception name and, being WARN
         * level, no standard schema.
         */
        @JvmField val REMOVE_LOCATION_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "removeLocationWarnInvalidArgument", Level.WARN)
        @JvmField val REMOVE_LOCATIONS_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "removeLocationsWarnInvalidArgument", Level.WARN)
        @JvmField val POP_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "popWarnInvalidArgument", Level.WARN)
        @JvmField val POP_TO_ROOT_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "popToRootWarnInvalidArgument", Level.WARN)
        @JvmField val POP_TO_LOCATION_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "popToLocationWarnInvalidArgument", Level.WARN)
        @JvmField val CREATE_STACK_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "createStackWarnInvalidArgument", Level.WARN)
        @JvmField val DELETE_STACK_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "deleteStackWarnInvalidArgument", Level.WARN)
        @JvmField val CREATE_NAVIGATION_GROUP_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "createNavigationGroupWarnInvalidArgument", Level.WARN)
        @JvmField val REMOVE_NAVIGATION_GROUP_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "removeNavigationGroupWarnInvalidArgument", Level.WARN)
        @JvmField val UPDATE_NAVIGATION_LOCATION_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "updateNavigationLocationWarnInvalidArgument", Level.WARN)
        @JvmField val SWITCH_LOCATION_WARN_INVALID_ARGUMENT = createMetricSchema(SCHEMA_WITH_METADATA, "switchLocationWarnInvalidArgument", Level.WARN)

        // Navigation Service Error MetricEvents
        @JvmField val PUSH_ERROR= createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "push",Level.ERROR)
        /**
         * Error events use the bare operation name, such as "removeLocation", and the
         * exception-name schema, so each gets five custom dimensions plus STANDARD_SCHEMA from
         * createMetricSchema.
         */
        @JvmField val REMOVE_LOCATION_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "removeLocation",Level.ERROR)
        @JvmField val REMOVE_LOCATIONS_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "removeLocations",Level.ERROR)
        @JvmField val POP_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "pop",Level.ERROR)
        @JvmField val POP_TO_ROOT_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "popToRoot",Level.ERROR)
        @JvmField val POP_TO_LOCATION_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "popToLocation",Level.ERROR)
        @JvmField val CREATE_STACK_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "createStack",Level.ERROR)
        @JvmField val DELETE_STACK_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "deleteStack",Level.ERROR)
        @JvmField val CREATE_NAVIGATION_GROUP_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "createNavigationGroup",Level.ERROR)
        @JvmField val REMOVE_NAVIGATION_GROUP_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "removeNavigationGroup",Level.ERROR)
        @JvmField val UPDATE_NAVIGATION_LOCATION_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "updateNavigationLocation",Level.ERROR)
        @JvmField val SWITCH_LOCATION_ERROR = createMetricSchema(SCHEMA_WITH_EXCEPTION_NAME_AND_METADATA, "switchLocation",Level.ERROR)
    }
}
