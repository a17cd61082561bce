package com.amazon.mShop.appCX.bottomsheet.config

import com.amazon.mShop.appCX.bottomsheet.BottomSheetDelegate
import com.amazon.mShop.appCX.bottomsheet.handler.BottomSheetResumeHandler
import com.amazon.mShop.appCX.bottomsheet.snap.BottomSheetSnapPointProvider
import com.amazon.mShop.rendering.FragmentGenerator

/**
 * Configuration class for [com.amazon.mShop.appCX.bottomsheet.ModalBottomSheet]. See [BottomSheetConfig]
 * for more detail on configuration params.
 *
 * Configuration options specific to a [Type.MODAL] bottom sheet:
 *
 * * bottomTabVisible - indicates whether the bottom tab should be visible.
 *      Set to false to force lazy load a modal bottom sheet while the bottom
 *      tab button to animate in. Animation is automatic.
 */
class ModalBottomSheetConfig internal constructor(
        id: String,
        fragmentGenerator: FragmentGenerator,
        isBottomTabVisible: Boolean,
        /**
         * Indicates if bottom sheet is extendable, when extendable ModalBottomSheet
         * is open it will automatically enter full screen state.
         */
        isExtendable: Boolean,
        /** Enables drag to close for this specific bottom sheet, false by default */
        isDragDownToCloseEnabled: Boolean,
        /** Shows close button in compact mode */
        isShowCompactCloseButton: Boolean,
        /**
         * Indicates whether content padding is disabled for this bottom sheet type.
         * Content padding is enabled by default.
         */
        isDisableContentPadding: Boolean,
        /**
         * Indicates whether keyboard handling should be disabled.
         * By default its enabled for bottom sheet type **/
        isDisableKeyboardHandling:Boolean,
        title: String?,
        bottomSheetDelegate: BottomSheetDelegate?,
        resumeHandler: BottomSheetResumeHandler?,
        snapPointProvider: BottomSheetSnapPointProvider,
        allowNestedWebBottomSheet : Boolean,
        allowNestedModalBottomSheet: Boolean,
        /** Theme that must be applied to the Header for this bottomSheet*/
        theme: BottomSheetTheme?
) : BottomSheetConfig(
    id,
    fragmentGenerator,
    isBottomTabVisible,
    isExtendable,
    isDragDownToCloseEnabled,
    isShowCompactCloseButton,
    isDisableContentPadding,
    isDisableKeyboardHandling,
    title,
    Type.MODAL,
    bottomSheetDelegate,
    resumeHandler,
    snapPointProvider,
    allowNestedWebBottomSheet,
    allowNestedModalBottomSheet,
    theme,
    priority = -1
) {

    /**
     * Builder for [ModalBottomSheetConfig]
     *
     * See [BottomSheetConfig.Builder] for required parameter count and extending
     * the builder.
     *
     * Optional parameters:
     * - [allowNestedWebBottomSheet] - allow nested [WebBottomSheet] over this bottom sheet.
     * - [allowNestedModalBottomSheet] - allow nested [ModalBottomSheet] over this bottom sheet.
     * - [setTitle] - set the title of the bottom sheet. Will display at the top under the
     *      drag arrow. Omitted if null set
     * - [setExtendable] - set whether this bottom sheet will allow entering the full screen state.
     *      Set false to prevent full screen overlap.
     * - [setSnapPointProvider] - set your own configuration regarding the initial snap point
     *      and intermediate snap points instead of the default wrap content snap point
     *      to coordinate dimensions when opening and transitioning through states. See [BottomSheetSnapPointProvider]
     * - [setResumeHandler] and [setBottomSheetDelegate] for setting a custom open uri handler
     *      and delegate to inject custom behavior before loading of the fragment.
     * - [setTheme] - Theme that will be used for the icon shown in the header of the bottomSheet
     *
     * Set [bottomTabVisible] to true to show the bottom tab. False by default.
     */
    class Builder(id: String, fragmentGenerator: FragmentGenerator)
        : BottomSheetConfig.Builder<Builder>(id, fragmentGenerator){

        /**
         * Modal sheets keep the bottom tab hidden unless this is set to true.
         */
        private var bottomTabVisible: Boolean = false
        private var mDragDownToCloseEnabled: Boolean = false
        private var mShowCompactCloseButton: Boolean = false

        /** Enable drag down dismissiveness. False by default */
        fun setDragDownToCloseEnabled(dragDownToCloseEnabled: Boolean) = apply {
            mDragDownToCloseEnabled = dragDownToCloseEnabled
        }
        /** Show compact close button icon. False by default */
        fun setShowCompactCloseButton(showCompactCloseButton: Boolean) = apply {
            mShowCompactCloseButton = showCompactCloseButton
        }

        /** Set whether or not the bottom tab should be visible */
        fun setBottomTabVisible(visible: Boolean)  = apply {
            bottomTabVisible = visible
        }

        /**
         * Type.MODAL and priority -1, meaning requests are handled in the order received, are
         * fixed by the constructor and cannot be changed through this builder. No validation runs
         * here; isConfigValid has to be called separately.
         */
        override fun build(): ModalBottomSheetConfig {
            // Arguments are positional and several neighbouring ones are Booleans, so swapping two
            // still compiles; keep them in the order of the constructor parameters.
            return ModalBottomSheetConfig(
                mId,
                mFragmentGenerator,
                bottomTabVisible,
                mIsExtendable,
                mDragDownToCloseEnabled,
                mShowCompactCloseButton,
                mDisableContentPadding,
                mDisableKeyboardHandling,
                mTitle,
                mBottomSheetDelegate,
                mResumeHandler,
                mSnapPointProvider,
                mAllowNestedWebBottomSheet,
                mAllowNestedModalBottomSheet,
                mBottomSheetTheme
            )
        }
    }
}
