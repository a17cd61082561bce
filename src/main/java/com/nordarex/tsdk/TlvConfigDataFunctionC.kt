/*
 * Builds TlvConfigData from tag and value with getString. TransactionConfigDataFunction passes it
 * as the mapper for the transaction-level config list.
 */
package com.nordarex.tsdk

import com.nordarex.softpos.emv.terminal.config.TlvConfigData
import org.json.JSONObject

object TlvConfigDataFunctionC : (JSONObject) -> TlvConfigData {

    override fun invoke(json: JSONObject): TlvConfigData = toTlvConfigData(json)

    fun toTlvConfigData(json: JSONObject) =
        TlvConfigData(
            tag = json.getString("tag"),
            value = json.getString("value")
        )
}
