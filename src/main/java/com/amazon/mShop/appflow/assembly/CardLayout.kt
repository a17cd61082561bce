/*
 * CardLayout describes one card in a layout tree and turns it into a React Native map through an
 * ArgumentsProvider. It is built either from a tree node plus its instructions or from
 * instructions alone, and the nested types are built from the same data classes. Three hashes are
 * computed once at construction and sent in a "hashInfo" map beside the card's fields. The
 * top-level toMap calls each nested type's toMap for the parts that are present. The companion's
 * helpers build the dependency version table and strip index suffixes before hashing.
 */
package com.amazon.mShop.appflow.assembly

import com.amazon.mShop.appflow.assembly.data.AAPIUtils
import com.amazon.mShop.appflow.assembly.data.CriticalHandlerData
import com.amazon.mShop.appflow.assembly.data.InstructionsData
import com.amazon.mShop.appflow.assembly.data.NodeData
import com.amazon.mShop.appflow.assembly.data.SlotAssignmentData
import com.amazon.mShop.appflow.assembly.data.TemplateAssetData
import com.amazon.mShop.appflow.assembly.reactNative.ArgumentsProvider
import com.amazon.mShop.appflow.assembly.reactNative.ArgumentsSerializable
import com.amazon.mShop.telemetry.api.Timestamp
import com.facebook.react.bridge.WritableMap
import java.io.UnsupportedEncodingException
import java.util.Objects

data class CardLayout(
        val experienceGenerationURL: String,
        val nativeTraversalID: String,
        val id: String,
        val children: List<String>,
        val multiSlotAssignments: List<List<SlotAssignment>>? = null,
        val declarativeCard: DeclarativeCard? = null,
        val rootContainer: RootContainer? = null,
        val simpleContainer: SimpleContainer? = null,
        val assets: List<TemplateAssetData>? = null,
        val dependencyVersionTable: Map<String, Map<String, String>>? = null,
        val featureDeploymentInfo: Map<String, Any> = mapOf(),
        val layoutDeploymentInfo: Map<String, Any> = mapOf(),
        val critical: Boolean,
        val criticalHandler: CriticalHandler? = null,
        var sendTime: Timestamp? = null,
        val shouldUseNewBundleFormat: Boolean = false
) : ArgumentsSerializable {

    /**
     * Computed from children and slot nodes with any trailing "/<digits>" removed, so ["x/3","y"]
     * and ["x/7","y"] give the same hash. A null slot list hashes differently from an empty one,
     * so the painter-only constructor, which passes an empty list, never matches a node with null
     * slots.
     */
    val childrenHash =
            Objects.hash(
                    removeSuffix(children),
                    multiSlotAssignments?.let { removeSuffixFromMultiSlotAssignment(it) }
            )
    /**
     * With the new bundle format only asset URIs count, so changes to other asset fields such as
     * referenceKey leave the hash unchanged. The old format hashes each whole TemplateAssetData
     * through its own hashCode.
     */
    val painterHash =
            if (shouldUseNewBundleFormat) {
                Objects.hash(assets?.map { it.uri }, this.declarativeCard?.painterURI)
            } else {
                Objects.hash(assets, this.declarativeCard?.painterURI)
            }
    /**
     * Changes whenever the children, painter or view-model inputs change; vmmHash enters as null
     * when there is no declarative card.
     */
    val totalHash = Objects.hash(childrenHash, painterHash, this.declarativeCard?.vmmHash)

    /**
     * Slot nodes hold identifiers, not raw node data.
     */
    data class SlotAssignment(val name: String, val nodes: List<String>) {
        // Each node is converted with AAPIUtils.getIdentifier, whose UnsupportedEncodingException
        // this constructor passes on.
        @Throws(UnsupportedEncodingException::class)
        constructor(
                slot: SlotAssignmentData
        ) : this(name = slot.name, nodes = slot.nodes.map { AAPIUtils.getIdentifier(it) })
    }

    data class CriticalHandler(
            val default: CriticalHandlerData.DefaultCriticalHandler?,
            val remove: CriticalHandlerData.RemoveCriticalHandler?
    ) : ArgumentsSerializable {
        /**
         * The handlers' contents are not written: each present handler becomes an empty map, so
         * only the presence of "defaultHandler" or "removeHandler" carries meaning.
         */
        override fun toMap(provider: ArgumentsProvider): WritableMap {
            val map = provider.createMap()
            default?.let { map.putMap("defaultHandler", provider.createMap()) }
            remove?.let { map.putMap("removeHandler", provider.createMap()) }
            return map
        }
    }

    data class SimpleContainer(val firstToPaintOnly: Boolean) : ArgumentsSerializable {
        constructor(
                simpleContainer: InstructionsData.SimpleContainer
        ) : this(firstToPaintOnly = simpleContainer.firstToPaintOnly)
        override fun toMap(provider: ArgumentsProvider): WritableMap {
            val result = provider.createMap()
            result.putBoolean("firstToPaintOnly", firstToPaintOnly)
            return result
        }
    }

    object RootContainer : ArgumentsSerializable {
        /**
         * Carries no data; a present "rootContainer" key is the whole signal.
         */
        override fun toMap(provider: ArgumentsProvider): WritableMap = provider.createMap()
    }

    data class DeclarativeCard(
            val painterURI: String,
            val jsModuleName: String?,
            val arguments: Map<String, Any>,
            val dataDependencies: List<Any>,
            val viewModelMapperId: String? = null,
            val cardDependencies: List<String> = emptyList()
    ) : ArgumentsSerializable {

        /**
         * Built only from arguments and dataDependencies, so painterURI, jsModuleName and
         * cardDependencies do not affect it.
         */
        val vmmHash = Objects.hash(arguments, dataDependencies)

        /**
         * A null input yields empty arguments and dependencies and no view model mapper id, so
         * vmmHash is still defined. Card dependencies are converted with AAPIUtils.getURL and
         * become an empty list when absent.
         */
        constructor(
                declarativeCard: InstructionsData.DeclarativeCard,
                input: InstructionsData.DeclarativeCardInput?
        ) : this(
                painterURI = declarativeCard.bundleURI,
                jsModuleName = declarativeCard.jsModuleName,
                arguments = input?.arguments ?: mapOf(),
                dataDependencies = input?.dependencies ?: emptyList(),
                viewModelMapperId = input?.viewModelMapperId,
                cardDependencies =
                        declarativeCard.cardDependencies?.map { AAPIUtils.getURL(it) }
                                ?: emptyList()
        )

        override fun toMap(provider: ArgumentsProvider): WritableMap {
            val result = provider.createMap()
            result.run {
                putString("painterURI", painterURI)
                // Written even when jsModuleName is null, unlike viewModelMapperId below, which is
                // left out entirely.
                putString("jsModuleName", jsModuleName)
                putMap("arguments", provider.createMap(arguments))
                putArray("dataDependencies", provider.createArray(dataDependencies))
                viewModelMapperId?.let { putString("viewModelMapperId", it) }
                putArray("cardDependencies", provider.createArray(cardDependencies))
                putInt("vmmHash", vmmHash)
            }
            return result
        }
    }

    override fun toMap(provider: ArgumentsProvider): WritableMap {
        val resultChildren = provider.createArray()
        children.forEach { resultChildren.pushString(it) }

        // The array is filled only when slot assignments exist. It is attached only when they are
        // non-null, so a missing key means null while an empty array means an empty slot list.
        val resultSlots = provider.createArray()
        multiSlotAssignments?.forEach { slots ->
            val resultSlotAssignments = provider.createArray()
            slots.forEach { slot ->
                val resultSlot = provider.createMap()
                resultSlot.putString("name", slot.name)

                val resultNodes = provider.createArray()
                slot.nodes.forEach { resultNodes.pushString(it) }
                resultSlot.putArray("nodes", resultNodes)

                resultSlotAssignments.pushMap(resultSlot)
            }
            resultSlots.pushArray(resultSlotAssignments)
        }

        val hashInfo = provider.createMap()
        hashInfo.putInt("totalHash", totalHash)
        hashInfo.putInt("painterHash", painterHash)
        hashInfo.putInt("childrenHash", childrenHash)
        // 0 stands in for a missing declarative card, so readers should check for the
        // "declarativeCard" key rather than compare this value.
        hashInfo.putInt("vmmHash", declarativeCard?.vmmHash ?: 0)

        val result = provider.createMap()
        result.putString("nativeTraversalID", nativeTraversalID)
        result.putString("id", id)
        result.putArray("children", resultChildren)
        multiSlotAssignments?.let { result.putArray("multiSlotAssignments", resultSlots) }
        result.putBoolean("critical", critical)
        criticalHandler?.let { result.putMap("criticalHandler", it.toMap(provider)) }
        // The experience generation URL is sent only with a declarative card, even though every
        // constructor requires one.
        declarativeCard?.let {
            result.putMap("declarativeCard", it.toMap(provider))
            result.putString("experienceGenerationURL", experienceGenerationURL)
        }
        rootContainer?.let { result.putMap("rootContainer", it.toMap(provider)) }
        simpleContainer?.let { result.putMap("simpleContainer", it.toMap(provider)) }
        assets?.let {
            val arrayOfAssets = provider.createArray()
            // The new format sends {name, uri} objects keyed by each asset's referenceKey; the old
            // format sends a plain array of URI strings.
            if (shouldUseNewBundleFormat) {
                assets.forEach {
                    val asset = provider.createMap()
                    asset.putString("name", it.referenceKey)
                    asset.putString("uri", it.uri)
                    arrayOfAssets.pushMap(asset)
                }
            } else {
                assets.forEach { arrayOfAssets.pushString(it.uri) }
            }
            result.putArray("assets", arrayOfAssets)
        }
        // Present only when the instructions had assetsV2, since both constructors derive it from
        // them.
        dependencyVersionTable?.let {
            val arrayOfDependencies = provider.createMap(it)
            result.putMap("dependencyVersionTable", arrayOfDependencies)
        }
        val resultFeatureDependencyVersions = provider.createMap(featureDeploymentInfo)
        result.putMap("featureDeploymentInfo", resultFeatureDependencyVersions)
        val resultLayoutDependencyVersions = provider.createMap(layoutDeploymentInfo)
        result.putMap("layoutDeploymentInfo", resultLayoutDependencyVersions)
        // sendTime is the only mutable field, so it can be set after construction and before
        // serializing; when unset, no key is written.
        sendTime?.let { result.putDouble("sendTime", it.sinceEpoch) }
        result.putMap("hashInfo", hashInfo)

        return result
    }

    /**
     * Builds a card for a tree node. The id, children, slots, criticality and layout deployment
     * info come from the node, while the painter, assets and feature deployment info come from the
     * instructions. Any exception from converting slot nodes propagates.
     */
    @Throws(UnsupportedEncodingException::class)
    constructor(
        experienceGenerationURL: String,
        nativeTraversalID: String,
        node: NodeData,
        instructions: InstructionsData,
        input: InstructionsData.DeclarativeCardInput?,
        shouldUseNewBundleFormat: Boolean,
    ) : this(
            experienceGenerationURL = experienceGenerationURL,
            nativeTraversalID = nativeTraversalID,
            id = node.id,
            children = node.childIdentifiers,
            multiSlotAssignments =
                    node.multiSlotAssignments?.map { slots -> slots.map(::SlotAssignment) },
            declarativeCard = instructions.painter.declarativeCard?.let { DeclarativeCard(it, input) },
            rootContainer = instructions.painter.rootContainer?.let { RootContainer },
            simpleContainer = instructions.painter.simpleContainer?.let { SimpleContainer(it) },
            assets = instructions.assetsV2,
            dependencyVersionTable = instructions.assetsV2?.let {
                // Uses the instructions' declarative card rather than the converted one, because
                // the table needs its rootDependencies.
                createDependencyVersionTable(assets = it, card = instructions.painter.declarativeCard)
            },
            featureDeploymentInfo = instructions.featureDeploymentInfo,
            layoutDeploymentInfo = node.layoutDeploymentInfo,
            critical = node.critical,
            criticalHandler = node.criticalHandler?.let {
                CriticalHandler(default = it.default, remove = it.remove)
            },
            shouldUseNewBundleFormat = shouldUseNewBundleFormat
    )

    /**
     * Builds a standalone card from instructions alone: painterID serves as both traversal id and
     * id, children are empty, and the card is never critical. The empty slot list is non-null, so
     * toMap still writes an empty "multiSlotAssignments" array.
     */
    constructor(
            experienceGenerationURL: String,
            instructions: InstructionsData,
            input: InstructionsData.DeclarativeCardInput?,
            shouldUseNewBundleFormat: Boolean,
    ) : this(
            experienceGenerationURL = experienceGenerationURL,
            nativeTraversalID = instructions.painterID,
            id = instructions.painterID,
            children = listOf(),
            multiSlotAssignments = listOf(),
            declarativeCard = instructions.painter.declarativeCard?.let { DeclarativeCard(it, input) },
            rootContainer = instructions.painter.rootContainer?.let { RootContainer },
            simpleContainer = instructions.painter.simpleContainer?.let { SimpleContainer(it) },
            assets = instructions.assetsV2,
            dependencyVersionTable = instructions.assetsV2?.let {
               createDependencyVersionTable(assets = it, card = instructions.painter.declarativeCard)
            },
            featureDeploymentInfo = instructions.featureDeploymentInfo,
            layoutDeploymentInfo = mapOf(),
            critical = false,
            criticalHandler = null,
            shouldUseNewBundleFormat = shouldUseNewBundleFormat
    )

    companion object {
        // The result maps each asset's referenceKey to that asset's dependency names and their
        // referenceKeys. It adds one entry for the card's jsModuleName when both it and
        // rootDependencies exist.
        fun createDependencyVersionTable(
                assets: List<TemplateAssetData>,
                card: InstructionsData.DeclarativeCard?
        ): Map<String, Map<String, String>> {
            // associate keeps the last entry for a repeated key, so two assets sharing a
            // referenceKey leave only the later one's dependencies.
            val taVersions =
                    assets.associate { assetBundle ->
                        assetBundle.referenceKey to
                                assetBundle.dependencies.associate { it.name to it.referenceKey }
                    }
            // For example, jsModuleName "M" with rootDependencies [(d1, k1)] gives {"M": {"d1":
            // "k1"}}.
            val dcVersions =
                    if (card?.jsModuleName != null && card.rootDependencies != null) {
                        mapOf(
                                card.jsModuleName to
                                        card.rootDependencies.associate {
                                            it.name to it.referenceKey
                                        }
                        )
                    } else {
                        mapOf()
                    }
            // Map addition lets the card entry replace an asset entry whose referenceKey equals
            // the jsModuleName.
            return taVersions + dcVersions
        }

        // Strips a trailing "/<digits>" index from each identifier.
        fun removeSuffix(children: List<String>): List<String> =
                children.map { it.replace("/\\d+$".toRegex(), "") }

        // Applies the same suffix rule to every slot's nodes and keeps slot names, so "n/12"
        // becomes "n". "n/a1" and "n/12/x" are left unchanged, because only a final run of digits
        // after a slash is removed.
        fun removeSuffixFromMultiSlotAssignment(
                multiSlotAssignments: List<List<CardLayout.SlotAssignment>>
        ): List<List<CardLayout.SlotAssignment>> =
                multiSlotAssignments.map { slots ->
                    slots.map { it.copy(nodes = it.nodes.map { it.replace("/\\d+$".toRegex(), "") }) }
                }
    }
}
