package com.amazon.blueshift.bluefront.android.metrics.minerva

/**
 * Fields that define Minerva service schema.
 *
 * @param groupId - Minerva Group ID for separate schemas, indicates domain to which schemas
 * belong to.
 * @param schemaId - Minerva Schema ID.
 */
data class SchemaIdentifier(var groupId: String, var schemaId: String)
