package com.amazon.vsearch.lens.mshop.features.stylesnap.searchbar

import com.amazon.vsearch.lens.mshop.features.stylesnap.model.BoundingBox

/**
 * Search bar state for StyleSnap use case
 *
 * @param mergedBBXPosition : position in list of all boudning boxes
 * @param displayKeyword : keyword to display on stylesnap search bar for current box
 * @param queryID : query ID for this box
 * @param decryptionKey : decryption key for result obtained for this box
 * @param shouldAllowMIMReformulation : whether MIM reformulation is allowed for this box
 */
data class STLSearchBarState(
    val mergedBBXPosition: Int,
    val queryID: String,
    val decryptionKey: String?,
    var thumbnailRect: BoundingBox.Item,
    var displayKeyword: String?,
    var shouldAllowMIMReformulation: Boolean
) {
    /**
     * Mutates a constructor property, so equals and hashCode change; an instance kept in a hash
     * set or as a map key stops matching.
     */
    fun updateDisplayKeyword(displayKeyword: String?) {
        this.displayKeyword = displayKeyword
    }

    fun updateThumbnailRect(thumbnailRect: BoundingBox.Item) {
        this.thumbnailRect = thumbnailRect
    }

    /**
     * Reformulation is allowed only for a non-null query ID that does not start with "bc"
     */
    fun updateShouldAllowMIMReformulation(queryID: String?) {
        // Only the argument is checked; the stored queryID is ignored here.
        this.shouldAllowMIMReformulation = queryID != null && !queryID.startsWith("bc")
    }
}
