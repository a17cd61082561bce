/*
 * Handles the cryptographic steps of a terminal session: concatenating session data, building an
 * internal authenticate request, decrypting responses through DivisionHelper, parsing them with
 * Logo or TitleEnd, and checking a Crypto.terminal result against the value carried in the
 * response. The object keeps no state of its own; everything is read from and written to the
 * TerminalParams passed in. Results are stored through Session.terminal or params setters.
 * Failures surface as null or false from the decrypt helpers, and the public entry points turn
 * them into listener callbacks via ListenerDispatcher and the MarginTop singletons. Activation and
 * response decryption need params.processingTimeout set first.
 */
package com.nordarex.tsdk

import java.util.Arrays

/**
 * 终端会话激活、响应解密与校验相关的处理
 */
object TerminalCrypto {

    /**
     * 校验激活响应并保存会话结果，返回是否成功
     */
    fun activateSession(params: TerminalParams, bs: ByteArray): Boolean {
        Logger.log(20026, null, null, 6)
        // processingTimeout supplies both the expected length and the DivisionHelper inputs, so
        // activation cannot proceed without it; listeners then get terminal(true) through
        // MarginTop4.
        if (params.processingTimeout == null) {
            notifyVerificationFailed(params)
            return false
        }
        // The value stored under Constants.redactedMessage is the array whose size is checked,
        // while the received bs goes through Crypto.terminal last and must match the activation
        // code inside the result.
        val nonce = params.activateSession(Constants.redactedMessage)
        val margin = verifyActivationResponse(params, nonce, params.processingTimeout!!, bs)
        // A non-null result has passed every check, so it is stored as the session result before
        // success is reported.
        if (margin != null) {
            Session.terminal(params, margin)
            return true
        }
        notifyVerificationFailed(params)
        return false
    }

    /**
     * 解密并校验激活响应，校验失败时返回 null
     */
    private fun verifyActivationResponse(
        params: TerminalParams,
        bs: ByteArray,
        enabled: Timeout,
        bs1: ByteArray
    ): TerminalResult? {
        // 判断响应数据长度是否一致
        if (bs.size != enabled.configuration().size) {
            // A size mismatch is rejected before decryption, so DivisionHelper only receives input
            // of the expected length.
            return null
        }
        // 解密响应数据
        val lcEncodeResult =
            DivisionHelper.terminal(bs, enabled.configuration(), enabled.redactedLogger())
        // 解析解密后的数据
        val logo = Logo(lcEncodeResult)
        // The decrypted block must carry three fixed header values read by Logo; any difference
        // rejects it before its contents are used.
        if (logo.initialise() != -68 || logo.terminal() != 106 || logo.values() != 5) {
            return null
        }
        // TerminalResult.activateSession gates the inner payload, so a rejected payload yields
        // null instead of a partially built result.
        if (!TerminalResult.activateSession(logo.terminalDefaultImpls())) {
            return null
        }
        val margin =
            object : TerminalResult(logo.terminalDefaultImpls()) {}
        // 判断请求参数一致性
        if (params.activateSession(Constants.getCardDataFailed)[0] != margin.valueOf()) {
            return null
        }
        // Builds the Crypto.terminal input from the stored setOnGenericMotionListener value and
        // the decrypted block; Logo.activateSession() must then equal 1.
        val sharedList =
            logo.terminal(params.activateSession(Constants.setOnGenericMotionListener))
        if (logo.activateSession() != 1) {
            return null
        }
        // 判断签名一致性
        val sharedLiveNonce = Crypto.terminal(sharedList)
        if (!Arrays.equals(logo.valueOf(), sharedLiveNonce)) return null
        // 判断激活代码一致性
        val nonceToCompare = Crypto.terminal(bs1)
        return if (Arrays.equals(margin.values(), nonceToCompare)) {
            margin
        } else {
            null
        }
    }

    /**
     * 拼接配置信息、会话信息及除指定标签外的全部数据
     */
    fun activateSession(params: TerminalParams, code: SessionCode): ByteArray {
        // Output order is configuration companion data, then session data, then the entries of
        // code in their own order.
        val container = ByteAccumulator()
        container.add(params.terminalSdkConfigurationCompanion())
        container.add(params.terminalSession())
        for (rrn in code.terminalSdk()) {
            // Entries with the redactedMessage tag are skipped; for entries A, a tag match and B,
            // the result is configuration + session + A + B.
            if (rrn.terminal().terminal() != Constants.redactedMessage.activateSession()) {
                container.add(rrn.terminalSdk())
            }
        }
        return container.toByteArray()
    }

    /**
     * 根据应用选择数据生成内部认证请求
     */
    fun terminal(params: TerminalParams, callback: SessionCallback): TerminalState? {
        Logger.log(20025, null, null, 6)
        // Without processingTimeout, listeners get setLogger through MarginTop1 and null is
        // returned with params unchanged.
        if (params.processingTimeout == null) {
            notifyInvalidData(params)
            return null
        }
        // The Constants.code entry is decoded as TLV and its node cast to ApplicationSelectors; a
        // missing entry leads to the invalid-data path, while a node of another type makes the
        // cast throw.
        val rrn = params.terminal(Constants.code)
        val selectors = if (rrn == null) {
            null
        } else {
            (TlvDecoder(rrn).terminalSdkConfiguration() as TlvNode).terminalSdk() as ApplicationSelectors?
        }
        if (selectors == null) {
            notifyInvalidData(params)
            return null
        }
        // If selectors.values returns true for the setOnGenericMotionListener tag, no request is
        // built.
        if (selectors.values(Constants.setOnGenericMotionListener.activateSession())) {
            notifyInvalidData(params)
            return null
        }
        // The request bytes are cloned into params so later changes to rrn1's array do not alter
        // the stored copy; the request is then handed to the callback wrapped in
        // TerminalException.
        val rrn1 = TerminalParams.activateSession(params, selectors, null)
        params.activateSession(rrn1.valueOf().clone())
        callback.activateSession(TerminalException(rrn1))
        return TerminalState.WAITING_FOR_EMV_INTERNAL_AUTHENTICATE_RESPONSE
    }

    /**
     * 解密响应数据并保存会话结果，无可用数据时交由 handler 处理
     */
    fun <T : TerminalParams> terminalDefaultImpls(
        params: T,
        request: TransactionRequest,
        handler: FallbackHandler<T>,
        code: SessionCode
    ): TerminalState? {
        // When code.activateSession() is false, listeners get setLogger and null is returned.
        if (!code.activateSession()) {
            notifyInvalidData(params)
            return null
        }
        val amount = AmountLookup(code)
        // When AmountLookup finds nothing for params.terminalDefaultImpls(), the handler decides
        // the next state and no decryption happens.
        if (!amount.valueOf(params.terminalDefaultImpls())) {
            return handler.process(params, request)
        }
        // The !! throws if no redactedMessage entry is present once the lookup has succeeded.
        val rrn = amount.terminal().activateSession(Constants.redactedMessage.activateSession())!!
        params.terminalDefaultImpls(rrn)
        val bs = rrn.valueOf()
        // processingTimeout is dereferenced with !!, so callers must have set it;
        // params.initialise() is the extra input that values() combines into its Crypto.terminal
        // check.
        val decrypted = values(bs, params.processingTimeout!!, params.initialise())
        // Both outcomes return null; success differs only in storing the session result, failure
        // only in notifying listeners.
        if (TerminalResult.activateSession(decrypted)) {
            Session.terminal(params, object : TerminalResult(decrypted) {})
            return null
        }
        notifyInvalidData(params)
        return null
    }

    /**
     * 解密并校验响应数据，校验失败时返回 null
     */
    fun values(bs: ByteArray, enabled: Timeout, bs1: ByteArray): ByteArray? {
        // 判断响应数据长度是否一致
        if (bs.size != enabled.configuration().size) {
            return null
        }
        // 解密响应数据
        val lcEncodeResult =
            DivisionHelper.terminal(bs, enabled.configuration(), enabled.redactedLogger())
        // 解析解密后的数据
        val logo = Logo(lcEncodeResult)
        // Same header checks as verifyActivationResponse, but no TerminalResult parsing or request
        // comparison follows.
        if (logo.initialise() != -68 || logo.terminal() != 106 || logo.values() != 5) {
            return null
        }
        // bs1 is the caller's extra input that Logo.terminal combines with the decrypted block to
        // form the Crypto.terminal input.
        val sharedList = logo.terminal(bs1)
        if (logo.activateSession() != 1) {
            return null
        }
        // 判断签名一致性
        if (!Arrays.equals(Crypto.terminal(sharedList), logo.valueOf())) {
            return null
        }
        // Returns the raw inner payload rather than a TerminalResult, leaving its interpretation
        // to the caller.
        return logo.terminalDefaultImpls()
    }

    /**
     * 解密应用选择数据并保存结果，失败时通知监听器
     */
    fun terminalDefaultImpls(params: TerminalParams) {
        Logger.log(20024, null, null, 6)
        val localIdentifier =
            params.terminal(Constants.applicationFilteringSelectors)?.valueOf()
        // The applicationFilteringSelectors value, setLogger() and beepVolume must all be non-null
        // or decryption is not attempted; every failure branch ends with MarginTop5 notifications.
        if (params.setLogger() != null && params.beepVolume != null && localIdentifier != null) {
            val setContentViewDefaultImpls = decryptBeepVolumeResponse(params, localIdentifier)
            if (setContentViewDefaultImpls != null) {
                val sessionParams =
                    RrnValues.terminal(
                        Constants.getCardDataResult.activateSession(),
                        setContentViewDefaultImpls
                    )
                // On success the plaintext is stored under the getCardDataResult tag built by
                // RrnValues.terminal.
                params.terminalDefaultImpls(sessionParams)
                return
            }
            notifyDecryptionFailed(params)
            return
        }
        notifyDecryptionFailed(params)
    }

    /**
     * 解密并校验数据，校验失败时返回 null
     */
    private fun decryptBeepVolumeResponse(params: TerminalParams, bs: ByteArray): ByteArray? {
        // 判空操作，避免崩溃
        val beepVolume = params.beepVolume ?: return null

        // 判断返回数据长度是否合法
        if (bs.size != beepVolume.configuration().size) {
            return null
        }

        // 解密数据
        val lcEncodeResult =
            DivisionHelper.terminal(bs, beepVolume.configuration(), beepVolume.redactedLogger())
        // 解析解密后的数据
        val end = TitleEnd(lcEncodeResult)

        // TitleEnd must show the same first two header values as Logo, but a third value of 3
        // where Logo responses require 5.
        return if (end.terminalSdk() != -68) {
            null
        } else if (end.terminal() != 106) {
            null
        } else if (end.activateSession() != 3) {
            null
        } else {
            // 获取签名数据
            val sharedNonce = end.values(params.terminalSdk())
            if (end.terminalDefaultImpls() != 1) {
                return null
            }

            // 计算签名值
            val sharedInput = Crypto.terminal(sharedNonce)

            // 判断签名值一致性
            if (!Arrays.equals(sharedInput, end.values())) {
                return null
            } else {
                // 数据处理
                return end.valueOf()
            }
        }
    }

    /**
     * 追加数据，或根据终端状态通知监听器
     */
    fun terminalDefaultImpls(params: TerminalParams, code: SessionCode, p1: Predicate) {
        // The predicate gates the whole step; when it is false, params and listeners are left
        // untouched.
        if (!p1.terminalDefaultImpls()) {
            return
        }
        val rrn = code.createTerminal()
        if (rrn.terminal().terminal() == Constants.iso4217Currency.activateSession()) {
            // With p1.terminal() at 11 or more, rrn.terminalSdk() is appended; at 10, for example,
            // rrn.valueOf() is appended instead.
            if (p1.terminal() >= 11) {
                params.valueOf(params.terminalSdk() + rrn.terminalSdk())
            } else {
                params.valueOf(params.terminalSdk() + rrn.valueOf())
            }
            return
        }
        // For any other tag, child listeners get terminalSdk first, then each ordinary listener
        // gets one status-driven callback followed by activateSession(false).
        ChildListenerDispatcher(params).valueOf(MarginTop2.activateSession)
        // The status is read once before dispatch, so every listener sees the same values.
        val status = StatusProvider(params).terminalSdkConfiguration()
        ListenerDispatcher(params).valueOf { listener: Listener ->
            if (status.totalElapsedTimeout) {
                listener.terminal(true)
            } else if (!status.terminalSdk()) {
                if (status.initialise()) {
                    listener.setLogger()
                }
            } else {
                listener.terminalSdk()
            }
            listener.activateSession(false)
        }
    }

    /**
     * 标签值匹配时追加对应数据，不匹配时返回 false
     */
    fun values(params: TerminalParams): Boolean {
        // If the setContentView tag is present, its TagConverter result must match the
        // privateKeyMemento tag or false is returned; a match appends the privateKeyMemento value,
        // and an absent tag returns true with params unchanged.
        if (params.activateSession(Constants.setContentView.activateSession())) {
            if (TagConverter.activateSession(params.activateSession(Constants.setContentView)) !=
                Constants.privateKeyMemento.activateSession()
            ) {
                return false
            }
            val bs = params.activateSession(Constants.privateKeyMemento)
            params.valueOf(params.terminalSdk() + bs)
        }
        return true
    }

    /**
     * 解密失败时通知监听器
     */
    private fun notifyDecryptionFailed(params: TerminalParams) {
        // Each notify helper logs its own code before dispatching, so the log shows which failure
        // path ran.
        Logger.log(20027, null, null, 6)
        ListenerDispatcher(params).valueOf(MarginTop5.terminal)
    }

    /**
     * 数据无效或缺失时通知监听器
     */
    private fun notifyInvalidData(params: TerminalParams) {
        Logger.log(20028, null, null, 6)
        ListenerDispatcher(params).valueOf(MarginTop1.terminal)
    }

    /**
     * 激活响应校验失败时通知监听器
     */
    private fun notifyVerificationFailed(params: TerminalParams) {
        Logger.log(20029, null, null, 6)
        ListenerDispatcher(params).valueOf(MarginTop4.activateSession)
    }
}
