/*
 * Finds the stored page file for a request context and parses it into a Page. getLocalPage chooses
 * the file, parsePage builds the sections, and toItem keeps only config-chrome items, read through
 * one shared Gson.
 */
package com.amazon.mShop.menu.rdc.data

import com.amazon.mShop.configchrome.ConfigChromeRDCConfig
import com.amazon.mShop.configchrome.ConfigChromeRDCItem
import com.amazon.mShop.menu.rdc.model.DataRequestContext
import com.amazon.mShop.menu.rdc.model.Item
import com.amazon.mShop.menu.rdc.model.Page
import com.amazon.mShop.menu.rdc.model.Section
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * Local RDC store: pages are JSON files under the app's files, rdc/<tree>/<context key>.json, as
 * {"sections":[{"items":[{"itemType":"configChrome", ...}]}]}. The customer's file is read first,
 * then the marketplace and locale's.
 */
class DataManager(private val config: ConfigChromeRDCConfig, private val contextManager: ContextManager) {

    fun getLocalPage(requestContext: DataRequestContext): Page? {
        val dir = File(config.context.filesDir, "rdc/" + config.treeName)
        // When customerId is null or empty, both keys come out equal and the same file is checked
        // twice.
        val key = contextManager.keyFor(requestContext)
        val anonymousKey = contextManager.keyFor(requestContext.copy(customerId = null))
        // Returns null when neither file exists; otherwise the first existing file wins, even if
        // it then fails to parse.
        val file = listOf(key, anonymousKey).map { File(dir, "$it.json") }.firstOrNull { it.isFile } ?: return null
        return parsePage(file.readText())
    }

    internal fun parsePage(json: String): Page? {
        return try {
            // Non-object JSON, or a section or item that is not an object, throws here or below,
            // and the catch turns the whole page into null.
            val root = JsonParser.parseString(json).asJsonObject
            // A missing "sections" array gives an empty Page; a section without "items" gives an
            // empty Section.
            val sections = root.getAsJsonArray("sections")?.map { section ->
                val items = section.asJsonObject.getAsJsonArray("items")?.mapNotNull { toItem(it.asJsonObject) }
                Section(items ?: emptyList())
            }
            Page(sections ?: emptyList())
        } catch (e: RuntimeException) {
            null
        }
    }

    private fun toItem(json: JsonObject): Item? {
        // Example: items with itemType "configChrome" and "banner" yield one item; a missing
        // itemType also drops the item.
        return if (json.get("itemType")?.asString == CONFIG_CHROME_ITEM_TYPE) {
            GSON.fromJson(json, ConfigChromeRDCItem::class.java)
        } else {
            null
        }
    }

    companion object {
        const val CONFIG_CHROME_ITEM_TYPE = "configChrome"
        private val GSON = com.google.gson.Gson()
    }
}
