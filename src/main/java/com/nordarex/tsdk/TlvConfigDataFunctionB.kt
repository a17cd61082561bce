/*
 * Builds TlvConfigData the same way as TlvConfigDataFunction: tag and value come from getString,
 * which throws when either key is absent.
 */
package com.nordarex.tsdk

import com.nordarex.softpos.emv.terminal.config.TlvConfigData
import org.json.JSONObject

object TlvConfigDataFunctionB : (JSONObject) -> TlvConfigData {

    override fun invoke(json: JSONObject): TlvConfigData = toTlvConfigData(json)

    fun toTlvConfigData(json: JSONObject) =
        TlvConfigData(
            tag = json.getString("tag"),
            value = json.getString("value")
        )
}
