/*
 * Holds the string keys used to trace navigation operations. Each operation key is
 * NavigationService. plus a method name, and its three phase keys add :processing, :success or
 * :error, so all keys of one operation share its prefix. The last three keys name
 * NavigationEventsListener callbacks and have no phase variants.
 */
package com.amazon.platform.navigation.metrics

/**
 * All keys live in the companion as compile-time constants, which are inlined where they are used,
 * so changing a value requires recompiling the code that uses it.
 */
open class NavigationTracerConstants {

    companion object {
        const val ClassName = "ClassName"
        const val Push = "NavigationService.push"
        /**
         * For example, this is NavigationService.push:processing.
         */
        const val PushProcessing = Push + ":processing"
        const val PushSuccess = Push + ":success"
        const val PushError = Push + ":error"

        /**
         * NavigationService.pop is also the start of the popToRoot and popToLocation keys, so
         * matching on this prefix alone also matches those operations.
         */
        const val Pop = "NavigationService.pop"
        const val PopProcessing = Pop + ":processing"
        const val PopSuccess = Pop + ":success"
        const val PopError = Pop + ":error"

        const val PopToRoot = "NavigationService.popToRoot"
        const val PopToRootProcessing = PopToRoot + ":processing"
        const val PopToRootSuccess = PopToRoot + ":success"
        const val PopToRootError = PopToRoot + ":error"

        const val PopToLocation = "NavigationService.popToLocation"
        const val PopToLocationProcessing = PopToLocation + ":processing"
        const val PopToLocationSuccess = PopToLocation + ":success"
        const val PopToLocationError = PopToLocation + ":error"

        const val CreateNavigationGroup = "NavigationService.createNavigationGroup"
        const val CreateNavigationGroupProcessing = CreateNavigationGroup + ":processing"
        const val CreateNavigationGroupSuccess = CreateNavigationGroup + ":success"
        const val CreateNavigationGroupError = CreateNavigationGroup + ":error"

        const val CreateStack = "NavigationService.createStack"
        const val CreateStackProcessing = CreateStack + ":processing"
        const val CreateStackSuccess = CreateStack + ":success"
        const val CreateStackError = CreateStack + ":error"

        const val DeleteStack = "NavigationService.deleteStack"
        const val DeleteStackProcessing = DeleteStack + ":processing"
        const val DeleteStackSuccess = DeleteStack + ":success"
        const val DeleteStackError = DeleteStack + ":error"

        const val RemoveNavigationGroup = "NavigationService.removeNavigationGroup"
        const val RemoveNavigationGroupProcessing = RemoveNavigationGroup + ":processing"
        const val RemoveNavigationGroupSuccess = RemoveNavigationGroup + ":success"
        const val RemoveNavigationGroupError = RemoveNavigationGroup + ":error"

        const val UpdateNavigationLocation = "NavigationService.updateNavigationLocation"
        const val UpdateNavigationLocationProcessing = UpdateNavigationLocation + ":processing"
        const val UpdateNavigationLocationSuccess = UpdateNavigationLocation + ":success"
        const val UpdateNavigationLocationError = UpdateNavigationLocation + ":error"

        /**
         * NavigationService.removeLocation is likewise the start of the removeLocations keys
         * below.
         */
        const val RemoveLocation = "NavigationService.removeLocation"
        const val RemoveLocationProcessing = RemoveLocation + ":processing"
        const val RemoveLocationSuccess = RemoveLocation + ":success"
        const val RemoveLocationError = RemoveLocation + ":error"

        const val RemoveLocations = "NavigationService.removeLocations"
        const val RemoveLocationsProcessing = RemoveLocations + ":processing"
        const val RemoveLocationsSuccess = RemoveLocations + ":success"
        const val RemoveLocationsError = RemoveLocations + ":error"

        const val SwitchLocation = "NavigationService.switchLocation"
        const val SwitchLocationProcessing = SwitchLocation + ":processing"
        const val SwitchLocationSuccess = SwitchLocation + ":success"
        const val SwitchLocationError = SwitchLocation + ":error"

        /**
         * These three listener keys are used as they stand, without phase suffixes.
         */
        const val OnCurrentLocationChanged = "NavigationEventsListener.OnCurrentLocationChanged"

        const val OnNavigationLocationsRemoved =
            "NavigationEventsListener.OnNavigationLocationsRemoved"

        const val OnNavigationLocationUpdated = "NavigationEventsListener.OnNavigationLocationUpdated"
    }

}
