/*
 * Turns the Node payload of an Entity into an immutable NodeData value. The secondary constructor
 * reads required fields with getOrThrow, optional ones with getNullable and fallbacks, and
 * references through the parseRef helpers. It hands nested entries to SlotAssignmentData and
 * CriticalHandlerData, and all keys come from Keys.
 */
package com.amazon.mShop.appflow.assembly.data

import aapi.client.core.types.Node
import aapi.client.core.types.Reference
import com.amazon.appflow.datastream.api.Entity
import com.amazon.mShop.appflow.assembly.utils.toMap
import java.io.UnsupportedEncodingException

data class NodeData(
    val id: String,
    val children: List<Reference<Node>>,
    val multiSlotAssignments: List<List<SlotAssignmentData>>?,
    val instructions: Reference<Node>,
    val metrics: Reference<Node>?,
    val critical: Boolean,
    val criticalHandler: CriticalHandlerData?,
    val layoutDeploymentInfo: Map<String, Any?>
) {
    companion object {
        const val type = "experiences.xa.blueprint.node/v2"
        const val metricsType = "experiences.xa.blueprint.metric-instructions/v1"
    }

    /**
     * data defaults to entity.data(), so a caller may pass a Node it already holds. A missing
     * critical becomes false and a missing layoutDeploymentInfo an empty map, but a missing
     * multiSlotAssignments stays null rather than empty.
     */
    constructor(
        entity: Entity,
        data: Node = entity.data()
    ) : this(
        id = data.getOrThrow(Keys.ID).asString(),
        children = data.parseRefList(Keys.CHILDREN) { it.getOrThrow(Keys.NODE) },
        multiSlotAssignments = data.getNullable(Keys.MULTI_SLOT_ASSIGNMENTS)
            ?.asList()
            ?.map { list -> list.map { SlotAssignmentData(it) } },
        instructions = data.parseRef(Keys.INSTRUCTIONS),
        metrics = data.parseRefOptional(Keys.METRICS),
        critical = data.getNullable(Keys.CRITICAL)?.asBool() ?: false,
        criticalHandler = data.getNullable(Keys.CRITICAL_HANDLER)?.let { CriticalHandlerData(it) },
        layoutDeploymentInfo = data.getNullable(Keys.LAYOUT_DEPLOYMENT_INFO_KEY)?.toMap() ?: emptyMap()
    )

    /**
     * Keeps the order of children, giving one identifier per reference.
     */
    @Throws(UnsupportedEncodingException::class)
    fun getChildIdentifiers(): List<String> {
        return children.map { it.getIdentifier() }
    }

    object Keys {
        const val ID = "id"
        const val CHILDREN = "children"
        const val NODE = "node"
        const val MULTI_SLOT_ASSIGNMENTS = "multiSlotAssignments"
        const val INSTRUCTIONS = "instructions"
        const val METRICS = "metrics"
        const val CRITICAL = "critical"
        const val CRITICAL_HANDLER = "criticalHandler"
        const val LAYOUT_DEPLOYMENT_INFO_KEY = "layoutDeploymentInfo"
    }
}
