/*
 * Callbacks a photo search calls with its outcome: an answer to the first search, an answer to a
 * reformulated search, or a server error.
 */
package com.amazon.vsearch.lens.mshop.features.stylesnap.interfaces

import com.amazon.vsearch.lens.mshop.features.stylesnap.results.reactnative.AuthenticationDetails

/**
 * Receives the answers of photo (StyleSnap) searches.
 */
interface StyleSearchResultListener {
    fun onResultAvailable(authenticationDetails: AuthenticationDetails, searchResultInPrism: String, decryptionKey: String)

    /**
     * isMimReformulation and reformulatedSearchText may be null; Java implementers see them as
     * Boolean and String.
     */
    fun onReformulatedResultAvailable(
        authenticationDetails: AuthenticationDetails,
        searchResultInPrism: String,
        decryptionKey: String,
        isMimReformulation: Boolean?,
        reformulatedBbxId: Int,
        reformulatedSearchText: String?
    )

    fun onServerError(isMimReformulation: Boolean?, reformulatedBbxId: Int)
}
