/*
 * Turns one currency JSON object into CurrencyConfigData. The currency code is read with
 * getString, which throws JSONException when the key is absent; the three reader limits and the
 * nested list are read through helper extensions.
 */
package com.nordarex.tsdk

import com.nordarex.softpos.emv.terminal.config.CurrencyConfigData
import org.json.JSONObject

/**
 * As a (JSONObject) -> CurrencyConfigData function, this object can be passed straight to optList
 * as the element mapper.
 */
object CurrencyConfigDataFunction : (JSONObject) -> CurrencyConfigData {

    override fun invoke(json: JSONObject): CurrencyConfigData = toCurrencyConfigData(json)

    fun toCurrencyConfigData(json: JSONObject) =
        CurrencyConfigData(
            currency = json.getString("currency"),
            readerContactlessTransactionLimit = json.optLongOrNull("readerContactlessTransactionLimit"),
            readerContactlessFloorLimit = json.optLongOrNull("readerContactlessFloorLimit"),
            readerCVMRequiredLimit = json.optLongOrNull("readerCVMRequiredLimit"),
            config = json.optList("config", TlvConfigDataFunction)
        )
}
