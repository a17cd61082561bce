/*
 * Builds TransactionConfigData from one JSON object and hands the nested lists to other mappers:
 * currency entries to CurrencyConfigDataFunction and TLV entries to TlvConfigDataFunctionC. The
 * status-check and extended-selection flags use getBoolean, so a missing key throws JSONException.
 * The partial-selection and PPSE-fallback flags fall back to false when the helper returns null,
 * while the zero-amount flag stays nullable.
 */
package com.nordarex.tsdk

import com.nordarex.softpos.emv.terminal.config.TransactionConfigData
import org.json.JSONObject

object TransactionConfigDataFunction : (JSONObject) -> TransactionConfigData {

    override fun invoke(json: JSONObject): TransactionConfigData = toTransactionConfigData(json)

    /**
     * Two JSON keys differ from the field names: zeroAmountAllowedFlag fills zeroAmountAllowed,
     * and currencyConfiguration fills currencyConfigurationList. Keep these pairings when renaming
     * either side.
     */
    fun toTransactionConfigData(json: JSONObject) =
        TransactionConfigData(
            transactionType = json.optByte("transactionType"),
            statusCheckSupportFlag = json.getBoolean("statusCheckSupportFlag"),
            zeroAmountAllowed = json.optBooleanOrNull("zeroAmountAllowedFlag"),
            extendedSelectionSupportFlag = json.getBoolean("extendedSelectionSupportFlag"),
            partialSelectionSupportFlag = json.optBooleanOrNull("partialSelectionSupportFlag") ?: false,
            ppseSelectionFallbackSupportFlag = json.optBooleanOrNull("ppseSelectionFallbackSupportFlag") ?: false,
            readerContactlessTransactionLimit = json.optLongOrNull("readerContactlessTransactionLimit"),
            readerContactlessFloorLimit = json.optLongOrNull("readerContactlessFloorLimit"),
            readerCVMRequiredLimit = json.optLongOrNull("readerCVMRequiredLimit"),
            currencyConfigurationList = json.optList("currencyConfiguration", CurrencyConfigDataFunction),
            config = json.optList("config", TlvConfigDataFunctionC)
        )
}
