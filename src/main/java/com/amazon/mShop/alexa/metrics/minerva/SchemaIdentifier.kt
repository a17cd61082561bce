package com.amazon.mShop.alexa.metrics.minerva

/**
 * Metrics schema identifier
 */
internal data class SchemaIdentifier(
    var groupId: String,
    var schemaId: String
)
