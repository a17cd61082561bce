/*
 * Turns a JSON configuration string into one setEnabled value. valueOf parses the text, then reads
 * six top-level sections (terminal, kernel, exceptionFile, publicKey, revokedPublicKey,
 * onlineRequestTags). Each section is handed a private mapper that turns one JSON object into its
 * typed record. Only the kernel mapper branches: it reads its optional "kernelConfig" object
 * differently for each numeric kernel id. The mappers keep no state, and every result is passed
 * back into the setEnabled constructor.
 */
package com.nordarex.tsdk

import org.json.JSONObject

object setOnApplyWindowInsetsListener {

    @JvmStatic
    fun valueOf(config: String): setEnabled {
        // The org.json constructor throws JSONException when config is not valid JSON object text,
        // so malformed input fails before any section is read.
        val json = JSONObject(config)
        val terminalConfig = json.valueOf("terminal", ::toTlvConfigData)
        val kernelConfig = json.valueOf("kernel", ::toKernelConfigData)
        val exceptionFileConfig = json.valueOf("exceptionFile", ::toExceptionFileData)
        val publicKeyConfig = json.valueOf("publicKey", ::toPublicKeyConfigData)
        val revokedPublicKeyConfig = json.valueOf("revokedPublicKey", ::toRevokedPublicKeyConfigData)
        val onlineRequestTags = json.values("onlineRequestTags", ::toOnlineRequestTagsConfigData)

        // The arguments are positional, so their order must match the setEnabled constructor's
        // parameter order.
        return setEnabled(
            terminalConfig,
            kernelConfig,
            exceptionFileConfig,
            publicKeyConfig,
            revokedPublicKeyConfig,
            onlineRequestTags,
        )
    }

    private fun toTlvConfigData(json: JSONObject): setContextClickable {
        // getString throws JSONException when a key is absent, so every terminal entry needs both
        // "tag" and "value".
        val tag = json.getString("tag")
        val data = json.getString("value")
        return setContextClickable(tag, data)
    }

    private fun toKernelConfigData(json: JSONObject): k {
        val kernelId = json.valueOf("kernelId")
        val kernelConfig = json.valueOf("config", ::toTlvConfigData)
        // The mapper yields a collection for each entry, and flatten merges them into one list.
        val application = json.valueOf("application", ::applicationsConfigData).flatten()
        // When the helper yields null, ?.let skips the whole when, and extras stays null.
        val extraConfig = json.valueOf("kernelConfig", null)?.let {
            // Kernel-specific settings, chosen by kernel id; unknown ids carry none
            when (kernelId.toInt()) {
                // For example, a kernel id of 2 reads only the "spiActivated" boolean. Ids -15 and
                // -14 also match branches further down.
                2 ->
                    setFitsSystemWindows(it.getBoolean("spiActivated"))
                3 ->
                    setSoundEffectsEnabled(
                        fddaForOnlineSupported = it.getBoolean("fddaForOnlineSupported"),
                        displayAvailableSpendingAmount = it.getBoolean("displayAvailableSpendingAmount"),
                        aucManualCheckSupported = it.getBoolean("aucManualCheckSupported"),
                        aucCashbackCheckSupported = it.getBoolean("aucCashbackCheckSupported"),
                        exceptionFileEnabled = it.getBoolean("exceptionFileEnabled"),
                        terminalEntryCapability = it.getInt("terminalEntryCapability"),
                    )
                // restartTimeout is read through Terminal with a typed null second argument. The
                // other fields use throwing getters.
                4 ->
                    setAutofillHints(
                        odaEnabled = it.getBoolean("odaEnabled"),
                        tacDenial = it.getString("tacDenial"),
                        restartTimeout = it.Terminal("restartTimeout", null as Long?),
                    )
                -15 ->
                    setClickable(it.getString("tacDenial"))
                -14 ->
                    setHasTransientState(it.getString("tacDenial"))
                // Id 6 reads only the tearing-recovery flag.
                6 ->
                    setFocusableInTouchMode(it.getBoolean("tearingRecoveryEnabled"))
                // Id 13 requires both "tacDenial" and "defaultTdol" as strings.
                13 ->
                    setSystemGestureExclusionRects(
                        tacDenial = it.getString("tacDenial"),
                        defaultTdol = it.getString("defaultTdol"),
                    )
                else -> null
            }
        }

        // Named arguments bind each value to its parameter regardless of position.
        return k(
            kernelId = kernelId,
            extras = extraConfig,
            config = kernelConfig,
            application = application,
        )
    }

    /**
     * pan is required through getString. psn goes through Terminal with a typed null second
     * argument.
     */
    private fun toExceptionFileData(json: JSONObject) = setVisibility(
        pan = json.getString("pan"),
        psn = json.Terminal("psn", null as String?),
    )

    /**
     * serialNumber is read with activateSession, not getString, unlike index and rId.
     */
    private fun toRevokedPublicKeyConfigData(json: JSONObject) = setLongClickable(
        index = json.getString("index"),
        rId = json.getString("rId"),
        serialNumber = json.activateSession("serialNumber"),
    )

    /**
     * Both algorithm indicators come through valueOf, and checksum through Terminal with a typed
     * null. The other five fields are required strings.
     */
    private fun toPublicKeyConfigData(json: JSONObject) = setLayoutDirection(
        hashAlgorithmIndicator = json.valueOf("hashAlgorithmIndicator"),
        publicKeyAlgorithmIndicator = json.valueOf("publicKeyAlgorithmIndicator"),
        modulus = json.getString("modulus"),
        exponent = json.getString("exponent"),
        expiryDate = json.getString("expiryDate"),
        index = json.getString("index"),
        checksum = json.Terminal("checksum", null as String?),
        rId = json.getString("rId"),
    )

    /**
     * genericTags uses activateSession, while kernelTags maps each entry through
     * toKernelTagsConfigData.
     */
    private fun toOnlineRequestTagsConfigData(json: JSONObject): setWillNotCacheDrawing {
        return setWillNotCacheDrawing(
            genericTags = json.activateSession("genericTags"),
            kernelTags = json.valueOf("kernelTags", ::toKernelTagsConfigData),
        )
    }
}
