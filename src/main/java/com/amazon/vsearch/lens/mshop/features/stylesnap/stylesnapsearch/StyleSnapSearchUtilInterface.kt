package com.amazon.vsearch.lens.mshop.features.stylesnap.stylesnapsearch

import android.graphics.Bitmap

import com.amazon.vsearch.lens.mshop.features.stylesnap.interfaces.StyleSearchResultListener

/**
 * Interface exposing methods to invoke STL reformualtion search & STL search
 *
 */
interface StyleSnapSearchUtilInterface {

    /**
     * Sets the result listener
     * @param resultListener : the result listener
     */
    fun setResultListener(resultListener: StyleSearchResultListener)

    /**
     * Start Stylesnap search for the given image
     * @param imageBitmap : image bitmap
     */
    fun startSearch(imageBitmap: Bitmap)


    /**
     * Start the STL reformulation search query
     * @param inputBoundingBox : input bounding box
     * @param mainQueryID : main query ID
     * @param uiMode : UI mode
     * @param useUrlInput : use a URL input instead of the image bytes
     * @param searchText :  search text
     * @param isMIMReformulation : is the search done as a result of MIM tapping
     * @param reformulatedBbxId : current bounding box id
     * @param imageBitmap : image bitmap to be used as search input
     *
     */
    fun startSTLReformulationSearch(
        inputBoundingBox: String? = "",
        mainQueryID: String? = "",
        uiMode: String? = "",
        useUrlInput: Boolean? = false,
        searchText: String? = "",
        isMIMReformulation: Boolean? = false,
        reformulatedBbxId : Int,
        imageBitmap: Bitmap
    )

    /**
     * Cancel the ongoing STL search
     */
    fun cancelStyleSnapSearch()

}
