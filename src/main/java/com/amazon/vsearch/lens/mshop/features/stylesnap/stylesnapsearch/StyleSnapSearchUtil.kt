/*
 * Sends a bitmap to the lens image search service as a STYLESNAP query and hands the outcome to a
 * StyleSearchResultListener. startSearch compresses the image to JPEG, adds query metadata (image
 * source, ingress source, UI mode) plus an optional content id, runs the search and stores its
 * session ID in FseSessionId. startSTLReformulationSearch reads that stored session ID back, so it
 * expects startSearch to have run first, and it adds optional box, main query, UI mode and search
 * text fields. Both methods keep their latest search in stylesnapImageSearch, which
 * cancelStyleSnapSearch cancels.
 */
package com.amazon.vsearch.lens.mshop.features.stylesnap.stylesnapsearch

import android.content.Context
import android.graphics.Bitmap

import com.amazon.mShop.util.DebugUtil
import com.amazon.vsearch.lens.api.LensManager
import com.amazon.vsearch.lens.api.imagesearch.ImageSearch
import com.amazon.vsearch.lens.api.imagesearch.ImageSearchInput
import com.amazon.vsearch.lens.api.result.StylesnapSearchResult
import com.amazon.vsearch.lens.api.search.SearchServiceType
import com.amazon.vsearch.lens.mshop.features.stylesnap.interfaces.StyleSearchResultListener
import com.amazon.vsearch.lens.mshop.features.stylesnap.results.reactnative.AuthenticationDetails
import com.amazon.vsearch.lens.mshop.features.stylesnap.utils.ImageUtil
import com.amazon.vsearch.lens.mshop.features.stylesnap.utils.StyleDeviceInfo
import com.amazon.vsearch.lens.mshop.metrics.session.FseSessionId
import com.flow.android.engine.library.fragments.FlowStateEngineParameters
import com.flow.android.engine.library.impl.servermatch.ClientDeviceInfo

import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

/**
 * Class that handles invoking of StyleSnap search using the lens image search apis
 *
 */
class StyleSnapSearchUtil(
    context: Context,
    params: FlowStateEngineParameters,
    resultListenerObj: StyleSearchResultListener?,
    private val ingressSource: String,
    private val imageSource: String,
    private val lensManager: LensManager,
    private val amazonContentId: String?
) : StyleSnapSearchUtilInterface {

    private var resultListener: StyleSearchResultListener? = resultListenerObj
    /**
     * The context is held weakly so this object does not keep it from being collected.
     */
    private val refContext = WeakReference(context)
    /**
     * Supplies the timestamp, auth token, application, key, secret and current UI mode for each
     * request.
     */
    private val deviceInfo: ClientDeviceInfo = StyleDeviceInfo(params)
    /**
     * Holds only the most recent search; each start replaces it, so a cancel reaches only the
     * latest one.
     */
    private var stylesnapImageSearch: ImageSearch? = null
    companion object {
        private const val KEY_AMAZON_CONTENT_IDENTIFIER = "aci"
        private const val KEY_CLIENT_ID = "clientId"
        /**
         * Used both inside query_metadata and, for reformulation, as a top-level key that carries
         * the caller's uiMode.
         */
        private const val KEY_CURRENT_UI_MODE = "uiMode"
        private const val KEY_INGRESS_TYPE = "ingressType"
        private const val KEY_SOURCE_TYPE = "sourceType"
        private const val KEY_QUERY_METADATA = "query_metadata"
        private const val KEY_SEARCH_TEXT = "searchText"
        private const val KEY_MAIN_QUERY_ID = "mainQueryId"
        private const val KEY_INPUT_BOUNDING_BOX = "inputBoundingBox"
    }

    /**
     * Starts the StyleSnap search for the given image
     */
    override fun startSearch(bitmap: Bitmap) {
        // The value is passed to Bitmap.compress as the JPEG quality, which Android reads on a 0
        // to 100 scale.
        val compressionRatio = ImageUtil.getImageCompressionUnit()
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressionRatio, baos)

        val imageBytes = baos.toByteArray()
        val imageInput = ImageSearchInput.Bytes(imageBytes)

        DebugUtil.Log.d("A9VS_DEBUG_LOG", "STL compression ratio " + compressionRatio)

        // One timestamp feeds both the token and AuthenticationDetails, so the token and its
        // timestamp stay consistent.
        val currentTimestamp = deviceInfo.timestampInEpochSeconds
        val authenticationDetails = AuthenticationDetails(deviceInfo.application,deviceInfo.getAuthtoken(currentTimestamp),currentTimestamp,deviceInfo.key,deviceInfo.secret)

        //Additional query params
        val additionalParams = mutableMapOf<String, Any>(
            KEY_QUERY_METADATA to mapOf(KEY_SOURCE_TYPE to imageSource,KEY_INGRESS_TYPE to ingressSource,KEY_CURRENT_UI_MODE to deviceInfo.currentMode)
        )
        // The content id is added only when non-null and non-empty, which is why the !! on the
        // next line cannot throw.
        if (amazonContentId.isNullOrEmpty().not())
            additionalParams[KEY_AMAZON_CONTENT_IDENTIFIER] = amazonContentId!!
        //Build the image search query
        val imageSearch = lensManager.obtainImageSearchBuilder().useImageSearchServices(SearchServiceType.STYLESNAP)
            .additionalBodyParams(additionalParams)
            .resultCallback { searchResult ->
                val resultREX = searchResult as StylesnapSearchResult
                // The result is cast to StylesnapSearchResult, so any other result type would
                // throw here; the listener is read when the callback fires, so a listener set
                // later still receives it.
                resultListener?.onResultAvailable(
                    authenticationDetails = authenticationDetails,
                    searchResultInPrism = resultREX.serverResponse,
                    decryptionKey = resultREX.decryptionKey
                )
            }
            .errorCallback {
                // The main search is no reformulation and has no box.
                resultListener?.onServerError(false, -1)
            }.build()

        // Finally, kick off the image search query:
        imageSearch.process(imageInput)
        // Stored after process so later reformulation searches can join the same session.
        FseSessionId.getInstance().set(imageSearch.sessionID)
        stylesnapImageSearch = imageSearch
    }

    /**
     * Set the StyleSnap search result listener
     */
    override fun setResultListener(resultListener: StyleSearchResultListener) {
        // Replaces the listener for searches already running as well, since callbacks read this
        // field when they fire.
        this.resultListener = resultListener
    }

    /**
     * Start the StyleSnap reformulation search
     */
     override fun startSTLReformulationSearch(
        inputBoundingBox: String?,
        mainQueryID: String?,
        uiMode: String?,
        useUrlInput: Boolean?,
        searchText: String?,
        isMIMReformulation: Boolean?,
         reformulatedBbxId : Int,
         bitmap: Bitmap,
    ) {
         //Build image search input
        val imageInput = if (useUrlInput == true) {
            // With useUrlInput true the bitmap is neither compressed nor sent.
            ImageSearchInput.URL("", true)
        } else {
            val compressionRatio = ImageUtil.getImageCompressionUnit()
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressionRatio, baos)

            val imageBytes = baos.toByteArray()
            DebugUtil.Log.d("A9VS_DEBUG_LOG", "STL compression ratio " + compressionRatio)
            ImageSearchInput.Bytes(imageBytes)
        }

        // A fresh timestamp and token are built for every reformulation, not reused from the main
        // search.
        val currentTimestamp = deviceInfo.timestampInEpochSeconds
        val authenticationDetails = AuthenticationDetails(deviceInfo.application,deviceInfo.getAuthtoken(currentTimestamp),currentTimestamp,deviceInfo.key,deviceInfo.secret)

        //Additional query params
        val additionalParams = mutableMapOf<String, Any>(
            KEY_QUERY_METADATA to mapOf(KEY_SOURCE_TYPE to imageSource,KEY_INGRESS_TYPE to ingressSource,KEY_CURRENT_UI_MODE to deviceInfo.currentMode)
        )

        // Each optional field below is added only when non-null and non-empty; for example, a call
        // with only mainQueryID set yields query_metadata and mainQueryId, plus the content id if
        // present.
        if (amazonContentId.isNullOrEmpty().not())
            additionalParams[KEY_AMAZON_CONTENT_IDENTIFIER] = amazonContentId!!
        if (inputBoundingBox.isNullOrEmpty().not())
            additionalParams[KEY_INPUT_BOUNDING_BOX] = inputBoundingBox!!
        if (mainQueryID.isNullOrEmpty().not())
            additionalParams[KEY_MAIN_QUERY_ID] = mainQueryID!!
        if (uiMode.isNullOrEmpty().not())
            // This top-level uiMode is separate from the one inside query_metadata, which still
            // comes from deviceInfo.
            additionalParams[KEY_CURRENT_UI_MODE] = uiMode!!
        if (searchText.isNullOrEmpty().not())
            additionalParams[KEY_SEARCH_TEXT] = searchText!!

        //Build the image search query
        val stylesnapQuery = lensManager.obtainImageSearchBuilder()
                .useImageSearchServices(SearchServiceType.STYLESNAP)
                .useSessionID(FseSessionId.getInstance().get())
                .additionalBodyParams(additionalParams)
                .resultCallback { searchResult ->
                    val resultREX = searchResult as StylesnapSearchResult
                    // The captured isMIMReformulation, reformulatedBbxId and searchText are passed
                    // back so the listener can match the result to its box.
                    resultListener?.onReformulatedResultAvailable(
                        authenticationDetails = authenticationDetails,
                        searchResultInPrism = resultREX.serverResponse,
                        decryptionKey = resultREX.decryptionKey,
                        isMimReformulation = isMIMReformulation,
                        reformulatedBbxId = reformulatedBbxId,
                        reformulatedSearchText = searchText
                    )
                }
                .errorCallback {
                    // Errors report the same flag and box id; isMIMReformulation may be null here
                    // since the parameter is nullable.
                    resultListener?.onServerError(isMIMReformulation,reformulatedBbxId)
                }.build()

        stylesnapQuery.process(imageInput)
        // Replaces the main search reference, so a later cancel targets this reformulation.
        stylesnapImageSearch = stylesnapQuery
    }

    /**
     * Cancel the ongoing STL search
     */
    override fun cancelStyleSnapSearch(){
        // Does nothing if no search has been started.
        stylesnapImageSearch?.cancel()
    }

}
