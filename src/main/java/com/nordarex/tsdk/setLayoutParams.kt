/*
 * Holds per-transaction state: a tag-keyed cache of TLV entries (rrnCache), the entries parsed
 * from the latest card response, the collected tags, byte buffers, and settings exposed through
 * getter and setter pairs. Card data enters through Terminal(fz, setFilterTouchesWhenObscured) or
 * the byte-array overloads, which unpack TLV, walk entries that have children and store the others
 * through valueOf(rrn, drawable), rejecting duplicates and template mismatches. Later calls read
 * entries by tag, test their presence and value, and pack lists of entries back into bytes through
 * values(list, padLast, function). `initialise$default`() resets the cache and collected tags and
 * picks a new random sessionId. Subclasses supply the KernelIdentifier that every
 * setOnContextClickListener call here receives.
 */
package com.nordarex.tsdk

import java.security.SecureRandom

abstract class setLayoutParams(
    private val config: setOnDragListener,
    private val terminal: t?
) : setNextFocusRightId, setScrollbarFadingEnabled {

    private var fadeDuration: DataExchangeCommand? = null
    private var sessionId: Int = 0
    /**
     * Reading TerminalSession() before `Terminal$DefaultImpls`(ByteArray) has stored a value
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionKey: ByteArray
    private var footerDividers: setFooterDividersEnabled? = null
    private var cardInfo: p? = null
    /**
     * Reading `TerminalSdk$Configuration$Companion`() before Terminal(ByteArray) has stored a
     * value throws UninitializedPropertyAccessException.
     */
    private lateinit var beepVolume: ByteArray
    private var processingTimeout: setHeaderDividersEnabled? = null
    private var layoutAnimation: setLayoutAnimation? = null
    private var clipBounds: setClipBounds? = null
    private var indicatorBounds: setChildIndicatorBoundsRelative? = null
    /**
     * Working store keyed by tag; Terminal(fz, ...) replaces it with a new empty set at each card
     * response.
     */
    private var rrnCache: getApplicationFilteringSelectors = getApplicationFilteringSelectors()
    private var drawables: List<setVerticalScrollbarTrackDrawable> = emptyList()
    private var memento: getPrivateKeyMemento = getPrivateKeyMemento()
    private var keyBytes: ByteArray = ByteArray(0)
    private var initialBytes: ByteArray = ByteArray(0)
    /**
     * Duplicates are kept on purpose so that startTransaction can detect a tag that was collected
     * twice.
     */
    private val enabledKeys: MutableList<String> = ArrayList()
    private var elapsedStyle: OutcomeCvm = OutcomeCvm.N_A
    /**
     * No setter exists, so this value never changes.
     */
    private val discoveryTimeout: Long = 200000L
    /**
     * Holds every entry parsed from the latest card response, including those that hasDrawableKey
     * kept out of rrnCache; valueOf(String) reads from it.
     */
    private var transactionRrns: getApplicationFilteringSelectors = getApplicationFilteringSelectors()

    /**
     * Registration happens during base construction, before any subclass initialisation has run.
     */
    init {
        setNextFocusRightId.values.activateSession(this)
    }

    fun valueOf(): setOnDragListener = config

    fun values(): t? = terminal

    fun activateSession(): List<setVerticalScrollbarTrackDrawable> = drawables

    fun createTerminal(): getPrivateKeyMemento = memento

    fun Terminal(animation: setLayoutAnimation?) {
        layoutAnimation = animation
    }

    fun `activateSession$default`(): setLayoutAnimation? = layoutAnimation

    open fun TerminalSdk(): ByteArray = keyBytes

    open fun valueOf(bs: ByteArray) {
        keyBytes = bs
    }

    fun activateSession(initialise: ByteArray) {
        initialBytes = initialise
    }

    fun initialise(): ByteArray = initialBytes

    fun activateSession(duration: DataExchangeCommand?) {
        fadeDuration = duration
    }

    fun getTotalElapsedTimeout(): DataExchangeCommand? = fadeDuration

    fun Terminal(style: OutcomeCvm) {
        elapsedStyle = style
    }

    fun setRedactedLogger(): OutcomeCvm = elapsedStyle

    fun `Terminal$DefaultImpls`(bounds: setClipBounds?) {
        clipBounds = bounds
    }

    fun getHapticFeedbackEnabled(): setClipBounds? = clipBounds

    fun Terminal(i: Int) {
        sessionId = i
    }

    fun `TerminalSdk$Configuration`(): Int = sessionId

    fun activateSession(bounds: setChildIndicatorBoundsRelative?) {
        indicatorBounds = bounds
    }

    fun setLogger(): setChildIndicatorBoundsRelative? = indicatorBounds

    fun getBeepVolume(): setHeaderDividersEnabled? = processingTimeout

    fun values(timeout: setHeaderDividersEnabled?) {
        processingTimeout = timeout
    }

    fun getProcessingTimeout(): setFooterDividersEnabled? = footerDividers

    fun valueOf(enabled: setFooterDividersEnabled?) {
        footerDividers = enabled
    }

    fun getDiscoveryTimeout(): Long = discoveryTimeout

    fun Terminal(bytes: ByteArray) {
        beepVolume = bytes
    }

    fun `TerminalSdk$Configuration$Companion`(): ByteArray = beepVolume

    fun `Terminal$DefaultImpls`(bs: ByteArray) {
        sessionKey = bs
    }

    fun TerminalSession(): ByteArray = sessionKey

    fun getCardData(): p? = cardInfo

    fun values(info: p?) {
        cardInfo = info
    }

    /**
     * Builds a setOutlineProvider from fz and the response's valueOf() and passes it to the
     * memento; Terminal(fz, ...) calls this just before memento.activateSession(fz) is read.
     */
    protected open fun valueOf(
        fz: fz,
        obscured: setFilterTouchesWhenObscured
    )
    {
        memento.valueOf(setOutlineProvider(fz,obscured.valueOf()))
    }

    fun valueOf(key: setVerticalScrollbarTrackDrawable): Boolean = rrnCache.valueOf(key.activateSession())

    fun Terminal(key: setVerticalScrollbarTrackDrawable): getRrn? = rrnCache.activateSession(key.activateSession())

    /**
     * A tag with no entry throws getStackTrace(33, tag), so activateSession(key) below never
     * returns null.
     */
    fun `Terminal$DefaultImpls`(key: setVerticalScrollbarTrackDrawable): getRrn = Terminal(key) ?: throw getStackTrace(33, key.activateSession())

    fun values(str: String): getRrn = `initialise$default`(str) ?: throw getStackTrace(33, str)

    fun activateSession(key: setVerticalScrollbarTrackDrawable): ByteArray = `Terminal$DefaultImpls`(key).valueOf()

    // Merges into an entry with the same tag, or adds the entry when none exists
    fun `Terminal$DefaultImpls`(rrn: getRrn) {
        // Matching is by header tag; on a match, the incoming entry's activateSession() result is
        // handed to the existing entry, which keeps its place in the cache.
        val existing = rrnCache.firstOrNull { it.Terminal().Terminal() == rrn.Terminal().Terminal() }
        if (existing == null) {
            rrnCache.values(rrn)
        } else {
            existing.`Terminal$DefaultImpls`(rrn.activateSession())
        }
    }

    fun `Terminal$DefaultImpls`(list: getApplicationFilteringSelectors) { for (r in list) `Terminal$DefaultImpls`(r) }

    fun values(drawable: setVerticalScrollbarTrackDrawable) {
        val length = drawable.valueOf().values()
        // A length of -1 gets an empty value, otherwise a zero-filled one
        val bytes = if (length == -1) ByteArray(0) else ByteArray(length)
        // The built entry goes through the merge above, so an existing entry for the tag is
        // updated instead of duplicated; for example, a reported length of 4 gives four zero
        // bytes.
        `Terminal$DefaultImpls`(getRrn.values.Terminal(drawable.activateSession(), bytes, `Terminal$DefaultImpls`()))
    }

    /**
     * The order matters: reset the cache, take drawables from the response, feed the memento,
     * parse it, merge only the entries that hasDrawableKey accepts, and rebuild layoutAnimation
     * around this instance last.
     */
    fun Terminal(fz: fz, cardResponse: setFilterTouchesWhenObscured) {
        rrnCache = getApplicationFilteringSelectors()
        drawables = cardResponse.valueOf(`Terminal$DefaultImpls`())
        valueOf(fz, cardResponse)
        val parsed = memento.activateSession(fz)
        transactionRrns = parsed
        val routeable = parsed.filter { hasDrawableKey(it) }
        for (r in routeable) `Terminal$DefaultImpls`(r.`activateSession$default`())
        layoutAnimation = setLayoutAnimation(this)
    }

    private fun hasDrawableKey(rrn: getRrn): Boolean {
        // Returns true when setOnContextClickListener has no record for the tag, or when the
        // record's values() is null; otherwise it requires KernelSignal.CONFIG in that result.
        val client = setOnContextClickListener.values(rrn.Terminal().Terminal(), `Terminal$DefaultImpls`()) ?: return true
        return KernelSignal.CONFIG in (client.values() ?: return true)
    }

    fun valueOf(keyStr: String): getRrn? = transactionRrns.activateSession(keyStr)

    /**
     * Unlike `Terminal$DefaultImpls`(bytes, drawable), this overload first collects tags from the
     * parsed tree, so startTransaction can see duplicates.
     */
    fun valueOf(bytes: ByteArray, drawable: TagTemplate?): Boolean {
        val rrn = unpackTlv(bytes) ?: return false
        collectKeys(rrn)
        return Terminal(rrn, drawable)
    }

    fun `Terminal$DefaultImpls`(bytes: ByteArray, drawable: TagTemplate? = null): Boolean {
        return Terminal(unpackTlv(bytes) ?: return false, drawable)
    }

    /**
     * Entries whose header reports children are stored child by child, stopping at the first
     * failure with event 20031; children stored before that failure stay in the cache, and an
     * empty child list counts as success. Any exception is logged as 20032 and returns false.
     */
    open fun Terminal(rrn: getRrn, drawable: TagTemplate? = null): Boolean {
        return try {
            if (rrn.Terminal().`Terminal$DefaultImpls`()) {
                val children = rrn.`Terminal$DefaultImpls`()
                if (children.isEmpty()) return true
                var stored = false
                for (child in children) {
                    stored = Terminal(child, drawable)
                    if (!stored) {
                        SdkEventLog.values(20031, getIssuerData.`Terminal$DefaultImpls`(child.Terminal().Terminal()))
                        return false
                    }
                }
                stored
            } else {
                valueOf(rrn, drawable)
            }
        } catch (ex: Exception) {
            SdkEventLog.Terminal("Failed to parse and store card response")
            SdkEventLog.values(20032, getCardholderName.valueOf(ex))
            false
        }
    }

    /**
     * This check decides which tags collectKeys records and which leaves valueOf(rrn, drawable)
     * stores.
     */
    fun activateSession(str: String?): Boolean = setOnContextClickListener.`Terminal$DefaultImpls`(str, `Terminal$DefaultImpls`())

    fun Terminal(str: String?): Boolean = `initialise$default`(str) != null

    /**
     * An empty list gives true.
     */
    fun valueOf(keys: List<String>): Boolean = keys.all { Terminal(it) }

    // Touches an existing entry, or adds an empty one for the tag
    fun `Terminal$DefaultImpls`(str: String?) {
        val rrn = rrnCache.activateSession(str)
        if (rrn != null) {
            rrn.getTotalElapsedTimeout()
        } else {
            rrnCache.values(getRrn.values.Terminal(str))
        }
    }

    fun initialise(str: String?): Boolean = `activateSession$default`(str)

    /**
     * Returns true only when an entry exists and its activateSession().activateSession() is 0; a
     * missing tag gives false.
     */
    fun createTerminal(str: String?): Boolean {
        val wb = `initialise$default`(str) ?: return false
        val w = wb.activateSession()
        return w.activateSession() == 0
    }

    fun TerminalSdk(s: String?): Boolean {
        // For a missing tag, createTerminal gives false and `TerminalSdk$Configuration` gives
        // true, so the result is true.
        return createTerminal(s) || `TerminalSdk$Configuration`(s)
    }

    /**
     * A missing tag gives false, as does a value of 0 or below.
     */
    fun `activateSession$default`(str: String?): Boolean {
        val wb = `initialise$default`(str) ?: return false
        val w = wb.activateSession()
        return w.activateSession() > 0
    }

    fun `Terminal$DefaultImpls`(keys: List<String>): Boolean {
        // Returns true when every key passes `activateSession$default`; an empty list gives true.
        return keys.firstOrNull { !`activateSession$default`(it) } == null
    }

    open fun AuthorisationCallbackKt(): ByteArray? = Terminal(setFadingEdgeLength.getResponseHandler())?.valueOf()

    override fun `initialise$default`(str: String?): getRrn? = rrnCache.activateSession(str)

    fun initialise(key: setVerticalScrollbarTrackDrawable): getRrn? = Terminal(key)

    fun `TerminalSdk$Configuration`(str: String?): Boolean = !Terminal(str)

    fun values(list: List<getRrn>?, padLast: Boolean = true): getRrn {
        return getRrn.values.Terminal(setFadingEdgeLength.getException().activateSession(), values(list, padLast, null))
    }

    fun values(list: List<getRrn>?, padLast: Boolean, function: ((getRrn) -> Unit)? = null): ByteArray {
        // For each template entry, the cached entry's `activateSession$default`() is used, or a
        // zero-filled entry with the template's length when the tag is not cached. The function
        // sees it before any zero-filling, and padLast zero-fills it when
        // setOnContextClickListener does not know the tag or the header reports children. A null
        // list packs an empty list.
        val out: List<ByteArray> = list?.map { wb ->
            val tag = wb.Terminal().Terminal()
            val packed = `initialise$default`(tag)?.`activateSession$default`()
                ?: getRrn.values.Terminal(tag, ByteArray(wb.activateSession().activateSession()))
            function?.invoke(packed)
            if (padLast && (!setOnContextClickListener.`Terminal$DefaultImpls`(packed.Terminal().Terminal(), `Terminal$DefaultImpls`())
                        || packed.Terminal().`Terminal$DefaultImpls`())) {
                // Replace the value with zeros of the requested length
                packed.values(ByteArray(wb.activateSession().activateSession()))
            }
            // The template's length is applied to the packed entry before its bytes are taken.
            packed.activateSession().Terminal(wb.activateSession().activateSession())
            packed.valueOf()
        } ?: emptyList()
        return setImportantForContentCapture.values(out)
    }

    // True when no tag was collected twice
    fun startTransaction(): Boolean {
        return enabledKeys.distinct().size == enabledKeys.size
    }

    /**
     * Parses into a new set and returns its first entry. A parse failure, or an empty set where
     * first() throws NoSuchElementException, is logged with
     * setImportantForContentCapture.activateSession(bytes) and gives null.
     */
    private fun unpackTlv(bytes: ByteArray): getRrn? {
        return try {
            val set = getApplicationFilteringSelectors()
            getApplicationFilteringSelectors.activateSession(set, bytes, null)
            set.first()
        } catch (ex: Exception) {
            SdkEventLog.Terminal("Failed to parse tlv from " + setImportantForContentCapture.activateSession(bytes))
            null
        }
    }

    /**
     * Walks the tree depth first and records the tag of each leaf whose activateSession(tag) is
     * true; tags of entries with children are never recorded.
     */
    private fun collectKeys(rrn: getRrn) {
        if (rrn.Terminal().`Terminal$DefaultImpls`()) {
            for (child in rrn.`Terminal$DefaultImpls`()) collectKeys(child)
            return
        }
        if (activateSession(rrn.Terminal().Terminal())) {
            enabledKeys.add(rrn.Terminal().Terminal())
        }
    }

    override fun `initialise$default`() {
        rrnCache.Terminal()
        enabledKeys.clear()
        layoutAnimation?.initialise()
        b_2.values(TerminalSdk())
        b_2.values(initialBytes)
        // The value comes from SecureRandom.nextInt(), so it can be any Int, including negative
        // values and zero.
        sessionId = SecureRandom().nextInt()
    }

    /**
     * Leaves whose tag fails activateSession(tag) are skipped but still count as success; accepted
     * tags are rejected as already stored (20033) or as failing the template check (20034) before
     * they are merged.
     */
    protected open fun valueOf(rrn: getRrn, drawable: TagTemplate?): Boolean {
        if (activateSession(rrn.Terminal().Terminal())) {
            // The same tag may not be stored twice
            if (Terminal(rrn.Terminal().Terminal())) {
                SdkEventLog.values(20033, getIssuerData.`Terminal$DefaultImpls`(rrn.Terminal().Terminal()))
                return false
            }
            if (drawable != null) {
                if (!setOnContextClickListener.activateSession(rrn.Terminal().Terminal(), drawable, `Terminal$DefaultImpls`())) {
                    SdkEventLog.values(20034, getIssuerData.`Terminal$DefaultImpls`(rrn.Terminal().Terminal()))
                    return false
                }
            }
            `Terminal$DefaultImpls`(rrn)
        }
        return true
    }

    /**
     * The returned identifier is passed to each setOnContextClickListener call and to
     * getRrn.values.Terminal in values(drawable).
     */
    abstract fun `Terminal$DefaultImpls`(): KernelIdentifier
}
