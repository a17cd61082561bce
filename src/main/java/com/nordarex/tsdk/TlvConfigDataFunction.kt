/*
 * Turns a JSON object into TlvConfigData. Both tag and value are read with getString, so a missing
 * key throws JSONException.
 */
package com.nordarex.tsdk

import com.nordarex.softpos.emv.terminal.config.TlvConfigData
import org.json.JSONObject

object TlvConfigDataFunction : (JSONObject) -> TlvConfigData {

    override fun invoke(json: JSONObject): TlvConfigData = toTlvConfigData(json)

    fun toTlvConfigData(json: JSONObject) =
        TlvConfigData(
            tag = json.getString("tag"),
            value = json.getString("value")
        )
}
