package com.amazon.mShop.appCX.bottomsheet.config

/**
 * A class that is used to identify all the resources needed for displaying the theme
 * for the BottomSheet
 */
class BottomSheetTheme private constructor(
    /*
    * Contains the resource id of the logo that we want to display for this BottomSheet
    * theme
    */
    val headerLogoId:Int? = null,
    val chromeBackgroundColor:Int? = null
) {
    class Builder{
        private var headerLogoId: Int? = null
        /**
         * Passed to the theme as chromeBackgroundColor.
         */
        private var headerBackgroundColor: Int? = null
        /**
         * Set the header logo that we should put in the header of the bottomSheet.
         * @param logoId - Resource id of the logo
         */
        fun setHeaderLogo(logoId: Int): Builder {
            headerLogoId = logoId
            return this
        }
        fun setHeaderBackgroundColor(backgroundColor: Int): Builder {
            headerBackgroundColor = backgroundColor
            return this
        }
        /**
         * Build the BottomSheetTheme that we should apply for the BottomSheet
         */
        fun build(): BottomSheetTheme {
            // Each call makes a new theme; anything never set is passed as null.
            return BottomSheetTheme(headerLogoId, headerBackgroundColor)
        }
    }
}
