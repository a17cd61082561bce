/*
 * Reads a named slot from a Node, taking the name via getOrThrow and the node references via
 * parseRefList; NodeData builds one per inner multiSlotAssignments entry.
 */
package com.amazon.mShop.appflow.assembly.data

import aapi.client.core.types.Node
import aapi.client.core.types.Reference

data class SlotAssignmentData(
    val name: String,
    val nodes: List<Reference<Node>>
) {
    constructor(data: Node) : this(
        name = data.getOrThrow(Keys.NAME).asString(),
        nodes = data.parseRefList(Keys.NODES)
    )

    object Keys {
        const val NAME = "name"
        const val NODES = "nodes"
    }
}
