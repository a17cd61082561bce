package com.amazon.mShop.appCX.bottomsheet.config

import android.util.Log
import com.amazon.mShop.appCX.bottomsheet.BottomSheetDelegate
import com.amazon.mShop.appCX.bottomsheet.handler.BottomSheetResumeHandler
import com.amazon.mShop.appCX.bottomsheet.snap.BottomSheetSnapPoint
import com.amazon.mShop.appCX.bottomsheet.snap.BottomSheetSnapPoint.Collapsed
import com.amazon.mShop.appCX.bottomsheet.snap.BottomSheetSnapPoint.Dynamic
import com.amazon.mShop.appCX.bottomsheet.snap.BottomSheetSnapPoint.FullScreen
import com.amazon.mShop.appCX.bottomsheet.snap.BottomSheetSnapPoint.Hidden
import com.amazon.mShop.appCX.bottomsheet.snap.BottomSheetSnapPointProvider
import com.amazon.mShop.rendering.FragmentGenerator

/**
 * Base class for bottom sheet configurations. Use a builder class to create
 * bottom sheet configs which has following core parameters:
 *
 * * id - An identifier to get a reference to a bottom sheet via
 *      [com.amazon.mShop.appCX.bottomsheet.BottomSheetHandle]
 * * fragmentGenerator - A fragment generator that will be used to generate a fragment
 *      to display within a bottom sheet.
 * * snapPointProvider - A snap point provider that will inform the bottom sheet
 *      how big it should be when initially opened and during state transitions.
 * * title - The string title to display in the top header of the bottom sheet. If
 *      null the header will be omitted. Not applicable to [Type.PERSISTENT].
 * * allowNestedWebBottomSheet - Indicates whether opening WebBottomSheet
 *      over currently opened bottom sheet is allowed.
 * * allowNestedModalBottomSheet - Indicates whether opening ModalBottomSheet
 *      over currently opened bottom sheet is allowed.
 */
abstract class BottomSheetConfig protected constructor(
    /**
     * Uniquely identifier the bottom sheet. Used to get a reference to a bottom sheet
     * via [com.amazon.mShop.appCX.bottomsheet.BottomSheetHandle]
     */
    val id: String,
    /**
     * A fragment generator that will be used to generate a fragment
     * to display within a bottom sheet.
     */
    val fragmentGenerator: FragmentGenerator,
    val isBottomTabVisible: Boolean,
    /**
     * indicates if bottom sheet is extendable, when extendable bottom sheet
     * is open it will automatically enter full screen state.
     * Useful when presenting a web page where full screen is desired to
     * maximize screen real estate.
     */
    val isExtendable: Boolean,
    /** Indicates whether drag down to close is enabled for the bottomSheet */
    val isDragDownToCloseEnabled: Boolean = false,
    /** Indicates whether close button is in compact mode */
    val isShowCompactCloseButton: Boolean = false,
    /** Indicates whether content padding is disabled for this bottom sheet type.
     * Content padding is enabled by default. */
    val isDisableContentPadding:Boolean = false,
    /**
     * Indicates whether keyboard handling is disabled for this bottom sheet type.
     * Keyboard handling is enabled by default.
     **/
    val isDisableKeyboardHandling:Boolean = false,
    /**
     * The title for the bottom sheet. Will display at the top of the bottom sheet in
     * the header. Will be omitted if null and ignored for [Type.PERSISTENT].
     */
    val title: String?,
    /** The type of bottom sheet this config is for. */
    val type: Type,
    /**
     * An optional delegate to handle bottom sheet events manually. Loading fragment state,
     * or changing state, etc... Typically this is implemented by the app, complying with AppCX
     * bottom sheet requirements and is not developer accessible in the spec layer.
     */
    var bottomSheetDelegate: BottomSheetDelegate?,
    /**
     * An optional resume handler to handle opening a bottom sheet coming from a deep link
     * to the app. Could potentially handle reporting metrics, etc.
     */
    val resumeHandler: BottomSheetResumeHandler?,
    /** Controls the dimensions of the bottom sheet */
    val snapPointProvider: BottomSheetSnapPointProvider,
    /**
     * Indicates whether opening WebBottomSheet over currently opened bottom sheet is allowed.
     * Defaults to false.
     */
    val allowNestedWebBottomSheet : Boolean = false,
    /**
     * Indicates whether opening ModalBottomSheet over currently opened bottom sheet is allowed.
     * Defaults to false.
     */
    val allowNestedModalBottomSheet : Boolean = false,
    /**
     * Contains the theme that must be displayed for the BottomSheet
     */
    val theme: BottomSheetTheme?,
    /**
     * Priority value to determine which modal bottom sheet to show when multiple requests coming
     * in at the same time. Higher value means higher priority. A value of -1 means treat
     * by order of being received.
     */
    val priority: Int
) {
    /**
     * The types of bottom sheets supported.
     * * standard - A standard bottom sheet. Can only be opened by user interaction,
     *      queued, and optionally hidden.
     * * modal - A modal bottom sheet. Dialog-like behavior, only one at a time,
     *      and cannot be hidden.
     * * persistent - A persistent bottom sheet. Cannot be opened or closed except
     *      programmatically with two snap points. Not anchored to message list.
     */
    enum class Type {
        /**
         * isConfigValid keys its Hidden rule on the PersistentBottomSheetConfig class, not on this
         * value.
         */
        STANDARD, MODAL, PERSISTENT
    }

    /**
     * Abstract bottom sheet config builder needs to be extended by all config builders
     * to set all required base parameters of [BottomSheetConfig].
     *
     * Use [setTitle], [setSnapPointProvider], [setBottomSheetDelegate], [setResumeHandler],
     * [setExtendable], [setAllowNestedWebBottomSheet], [setAllowNestedModalBottomSheet] to
     * set optional parameters as described in [BottomSheetConfig]
     *
     * To set other parameters, extend your Builder from [Builder] and use any of its core
     * optional parameters mentioned above by returning your builder class in the method.
     */
    abstract class Builder<T: Builder<T>> (
        /** uniquely identifies the bottom sheet */
        protected var mId: String,
        /** Generates the fragment to display within the bottom sheet */
        protected var mFragmentGenerator: FragmentGenerator,
    ) {

        /**
         * [BottomSheetTheme] object contains what resources are required to display
         * the theme when this bottom sheet is shown.
         */
        protected var mBottomSheetTheme : BottomSheetTheme? = null
        protected var mTitle: String? = null
        /**
         * Default is a single wrap-content snap point, so a builder that never calls
         * setSnapPointProvider still meets the at-least-one-snap-point rule in isConfigValid.
         */
        protected var mSnapPointProvider = BottomSheetSnapPointProvider(
            listOf(
                BottomSheetSnapPoint.wrapContent("")
            )
        )
        protected var mBottomSheetDelegate: BottomSheetDelegate? = null
        protected var mResumeHandler: BottomSheetResumeHandler? = null
        /**
         * These flags all start false, matching the defaults of the config constructor.
         */
        protected var mIsExtendable: Boolean = false
        protected var mDisableContentPadding: Boolean = false
        protected var mDisableKeyboardHandling: Boolean = false
        protected var mAllowNestedWebBottomSheet: Boolean = false
        protected var mAllowNestedModalBottomSheet: Boolean = false

        /** Set the title. Not applicable to [Type.PERSISTENT] */
        fun setTitle(title:String?) : Builder<T> {
            // Null is accepted and clears any title set earlier, which omits the header.
            mTitle = title
            return this
        }

        /** Set the snap point provider controlling the size of the bottom sheet */
        fun setSnapPointProvider(snapPointProvider:BottomSheetSnapPointProvider) : Builder<T> {
           // Replaces the default provider entirely; nothing here validates the new one, that only
           // happens in isConfigValid.
           mSnapPointProvider = snapPointProvider
            return this
        }

        /** Set a delegate to inject custom behavior for the bottom sheet */
        fun setBottomSheetDelegate(bottomSheetDelegate: BottomSheetDelegate) : Builder<T> {
            mBottomSheetDelegate = bottomSheetDelegate
            return this
        }

        /** Set a resume handler for when the bottom sheet was opening via a deep link. */
        fun setResumeHandler(resumeHandler: BottomSheetResumeHandler) : Builder<T> {
            mResumeHandler = resumeHandler
            return this
        }

        /** Whether or not to allow the bottom sheet to go full screen */
        fun setExtendable(extendable: Boolean) : Builder<T> {
            mIsExtendable = extendable
            return this
        }

        /** Whether or not to disable content padding for the bottom sheet */
        fun setDisableContentPadding(disableContentPadding: Boolean): Builder<T> {
            mDisableContentPadding = disableContentPadding
            return this
        }

        /** Whether or not to disable keyboard handling for the bottom sheet */
        fun setDisableKeyboardHandling(disableKeyboardHandling: Boolean): Builder<T> {
            mDisableKeyboardHandling = disableKeyboardHandling
            return this
        }
        /**
         * Set whether this bottom sheet allows nesting web bottom sheet
         */
        fun setAllowNestedWebBottomSheet(allow: Boolean) : Builder<T> {
            mAllowNestedWebBottomSheet = allow
            return this
        }

        /**
         * Set whether this bottom sheet allows nesting modal bottom sheet
         */
        fun setAllowNestedModalBottomSheet(allow: Boolean) : Builder<T> {
            mAllowNestedModalBottomSheet = allow
            return this
        }

        /**
         * Theme that will be set for the header of the bottomSheet
         */
        fun setTheme(theme: BottomSheetTheme) : Builder<T>{
            mBottomSheetTheme = theme
            return this
        }

        /** Build a bottom sheet config with the set configuration options */
        abstract fun build() : BottomSheetConfig
    }

    companion object {
        /**
         * Helper method to determine whether the bottom sheet config as a valid configuration for
         * the bottom sheet. Used to throw runtime exceptions when the configuration is not valid.
         *
         * Config must comply with the following rules:
         *
         * * Initial snap point must match a provided snap point or be the hidden index (-1)
         * * At least one snap point must be provided
         * * [BottomSheetSnapPoint.FullScreen] can only be the last snap point
         * * [BottomSheetSnapPoint.Hidden] can only be the first snap point and only for [BottomSheetConfig.Type.PERSISTENT]
         * * [BottomSheetSnapPoint.Collapsed] can only be the first snap point, unless [BottomSheetSnapPoint.Hidden] is first
         * * Dynamic snap points must be in increasing order and must not exceed the max height set
         *
         */
        fun isConfigValid(
            config: BottomSheetConfig,
            maxHeight: Float,
            containerHeight: Float,
            throwable: Boolean = true
        ): Boolean {
            // Every broken rule throws. The catch also takes exceptions raised while reading the
            // provider or computing heights, so throwable decides the outcome for both kinds.
            try {
                val snapPoints = config.snapPointProvider.snapPoints
                val initialIndex = config.snapPointProvider.initialSnapPointIndex

                // CHECK: Must be valid initial index or the hidden index (-1)
                if ((initialIndex != -1) && (initialIndex >= snapPoints.size || initialIndex < 0)) {
                    throw IllegalStateException("Incorrect initial snap point. Initial snap point must be either AppCXBottomSheetSnapPoint.HIDDEN_INDEX or the index of one of the snap points provided")
                }
                // CHECK: Must have at least one snap point
                if (snapPoints.isEmpty()) {
                    throw IllegalArgumentException("At least one snap point is required")
                }
                // CHECK: Full screen must be last snap point
                if (snapPoints.take(snapPoints.size - 1).any { it is FullScreen }) {
                    throw IllegalArgumentException("FullScreen can only be the last snap point")
                }
                // CHECK: Hidden must be first snap point and only for persistent bottom sheets
                val droppedFirstNum = if(config is PersistentBottomSheetConfig) 1 else 0
                if (snapPoints.drop(droppedFirstNum).any { it is Hidden }) {
                    throw IllegalArgumentException("Hidden can only be added to Persistent bottom sheets and can only be the first snap point")
                }
                // CHECK: Collapse is the first snap point, unless hidden is first
                val indexOfCollapsed = snapPoints.indexOfLast { it is Collapsed }
                if (!(indexOfCollapsed < 1 || (snapPoints[0] is Hidden && indexOfCollapsed == 1))) {
                    throw IllegalArgumentException("Collapsed can either be the first snap point, or come immediately after the hidden snap point")
                }

                // Seed for the ordering check, an absolute point of -1, so the first Dynamic point
                // is compared against it rather than against a real neighbour.
                var previous: Dynamic = BottomSheetSnapPoint.fromAbsolute(-1f,"")
                // Only Dynamic points take part, so Hidden, Collapsed and FullScreen positions are
                // governed by the rules above, not by height. Heights must rise strictly: with
                // maxHeight 800, 300 then 300 throws and 300 then 500 passes.
                snapPoints.filterIsInstance<Dynamic>().forEach {
                    // Check snap points are in increasing order
                    if(previous.getHeight(
                            maxHeight,
                            containerHeight
                        ) >= it.getHeight(maxHeight, containerHeight)) {
                        throw IllegalStateException("Snap points must be in increasing order but received $previous, $it")
                    }
                    // Check snap points are smaller than max height
                    if (it.getHeight(maxHeight, containerHeight) > maxHeight) {
                        throw IllegalStateException("Snap point exceeded the max height ${it.getHeight(maxHeight, containerHeight)}, max height = $maxHeight")
                    }
                    previous = it
                }
            } catch (e: Exception) {
                // The original exception is rethrown unchanged; otherwise it is logged at debug
                // level and the caller gets false.
                if (throwable) throw e
                else {
                    Log.d("AppCXBottomSheetSnapPointProvider", "Invalid Snap Points", e)
                    return false
                }
            }
            return true
        }

        /**
         * The default priority for [Type.PERSISTENT] bottom sheets.
         */
        const val DEFAULT_PERSISTENT_PRIORITY = 200
    }
}
