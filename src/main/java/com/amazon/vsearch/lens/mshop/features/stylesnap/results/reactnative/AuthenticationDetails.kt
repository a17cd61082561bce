package com.amazon.vsearch.lens.mshop.features.stylesnap.results.reactnative

/**
 * The signed client details that go with a StyleSnap answer to the results view.
 */
data class AuthenticationDetails(
    val application: String,
    val authToken: String,
    val timestamp: Long,
    val key: String,
    val secret: String
)
