/*
 * Builds a TemplateAssetData from the templateAsset child of a Node, returning null when that
 * child is absent, and parses each dependency into a DependencyData.
 */
package com.amazon.mShop.appflow.assembly.data

import aapi.client.core.types.Node

data class TemplateAssetData(
    val referenceKey: String,
    val uri: String,
    val dependencies: List<DependencyData>
) {
    companion object {
        private const val TEMPLATEASSET_KEY = "templateAsset"
        private const val REFERENCE_KEY = "referenceKey"
        private const val DEPENDENCY_LIST_KEY = "dependencies"
        private const val ASSET_URI_KEY = "uri"
        private const val NAME_KEY = "name"

        /**
         * Takes the parent node, not the templateAsset node itself. The asset and each dependency
         * both read their reference through the same referenceKey key, and uri and name are read
         * through getOrThrow as well.
         */
        fun fromNode(node: Node): TemplateAssetData? {
            val templateAssetNode = node.getNullable(TEMPLATEASSET_KEY)
                ?: return null

            return TemplateAssetData(
                referenceKey = templateAssetNode.getOrThrow(REFERENCE_KEY).asString(),
                uri = templateAssetNode.getOrThrow(ASSET_URI_KEY).asString(),
                dependencies = templateAssetNode.parseList(DEPENDENCY_LIST_KEY) { dependencyNode ->
                    DependencyData(
                        name = dependencyNode.getOrThrow(NAME_KEY).asString(),
                        referenceKey = dependencyNode.getOrThrow(REFERENCE_KEY).asString()
                    )
                }
            )
        }
    }
}
