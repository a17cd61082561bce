/*
 * Models a tag-length-value element with a tag, a value container and a list of child elements,
 * and converts it between bytes and objects. Companion factories build elements either from a tag
 * name and data, which are validated unless told otherwise, or by parsing a buffer. Parsing reads
 * the tag, gets a template for that tag, then reads the length and value. After a constructor runs
 * or a parse completes, setRedactedLogger rebuilds the children from the value bytes when the
 * tag's boolean check passes. Changes to the child list go the other way: reloadData serializes
 * the tag and children, then replaces the value container, so the value follows the children.
 */
package com.nordarex.tsdk

open class getRrn : TransactionType {
    private lateinit var tag: onOptionsItemSelected
    private lateinit var tlvData: unregisterForContextMenu
    private val tlvList: getApplicationFilteringSelectors = getApplicationFilteringSelectors()
    private var elements: List<KernelSignal>? = null

    /**
     * kernelTags lists the only kernels for which 0xFF bytes are skipped as padding before an
     * element.
     */
    companion object values {
        private val kernelTags: List<KernelIdentifier> =
            listOf(KernelIdentifier.KERNEL_3, KernelIdentifier.KERNEL_4, KernelIdentifier.KERNEL_6)

        /**
         * Converts the hex string to bytes and passes them to the full factory, so the same null
         * checks and validation apply.
         */
        fun Terminal(tagName: String?, hexData: String, kind: KernelIdentifier): getRrn {
            return Terminal(tagName, setImportantForContentCapture.activateSession(hexData), kind)
        }

        fun Terminal(
            tagName: String?,
            data: ByteArray? = ByteArray(0),
            kind: KernelIdentifier = setOnContextClickListener.Terminal(),
            elements: List<KernelSignal>? = null,
            validate: Boolean = true
        ): getRrn {
            // A null tag name or null data raises error 2001. Otherwise the element is built and,
            // when validate is true, createTerminal must pass or error 2002 is raised with the tag
            // name and the hex value.
            if (tagName != null && data != null) {
                val rrn = getRrn(tagName, data, elements, kind)
                if (validate && !rrn.createTerminal()) {
                    throw openContextMenu(2002, "$tagName : ${setImportantForContentCapture.activateSession(data)}")
                }
                return rrn
            }
            throw openContextMenu(2001)
        }

        fun `Terminal$DefaultImpls`(data: ByteArray?): Pair<getRrn, Int> {
            return values(data, 0)
        }

        /**
         * Parses one element into a new instance and returns it with the index that
         * activateSession returns. That index is 0 for an empty buffer or when only padding
         * remains.
         */
        fun values(data: ByteArray?, startIndex: Int): Pair<getRrn, Int> {
            val rrn = getRrn()
            val endIndex = rrn.activateSession(data, startIndex)
            return Pair(rrn, endIndex)
        }

        fun activateSession(companion: values, data: ByteArray?): getApplicationFilteringSelectors {
            return valueOf(data, 0)
        }

        fun valueOf(data: ByteArray?, startIndex: Int): getApplicationFilteringSelectors {
            // A null buffer raises error 2011. Each child is added through
            // getApplicationFilteringSelectors.Terminal with the flag set to true.
            if (data == null) throw openContextMenu(2011)
            val selectors = getApplicationFilteringSelectors()
            // Parsing always starts at the beginning of the buffer.
            var offset = 0
            // The loop advances only by the index that parseChild returns, so it ends only if each
            // parse moves past offset.
            while (offset < data.size) {
                val parsed = parseChild(data, offset)
                getApplicationFilteringSelectors.Terminal(selectors, parsed.first, true, null)
                offset = parsed.second
            }
            return selectors
        }

        /**
         * Uses parseTag, so the offset advances past each tag alone and no value bytes are read.
         * The buffer is treated as a sequence of bare tags.
         */
        fun values(data: ByteArray?): getApplicationFilteringSelectors {
            if (data == null) throw openContextMenu(2011)
            val selectors = getApplicationFilteringSelectors()
            var offset = 0
            while (offset < data.size) {
                val parsed = parseTag(data, offset)
                offset = parsed.second
                selectors.values(parsed.first)
            }
            return selectors
        }

        fun `Terminal$DefaultImpls`(): getRrn {
            // Builds the element with empty data and kind OTHER, and it passes through the
            // factory's validation.
            return Terminal(setFadingEdgeLength.`Terminal$DefaultImpls`().activateSession(), "", KernelIdentifier.OTHER)
        }

        @JvmStatic
        fun values(rrn: getRrn, o: Any?): Pair<String, Int> {
            if (o != null) {
                throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toPrintString")
            }
            return emptyPrintResult()
        }

        private fun emptyPrintResult(): Pair<String, Int> {
            return Pair("", 0)
        }

        /**
         * The value container comes from the template for the parsed tag, and the index returned
         * is the one just after the tag.
         */
        private fun parseTag(data: ByteArray, startIndex: Int): Pair<getRrn, Int> {
            val parsed = onOptionsItemSelected.valueOf.`Terminal$DefaultImpls`(data, startIndex)
            val parsedTag = parsed.first
            val template = setOnKeyListener.`Terminal$DefaultImpls`(parsedTag.Terminal())
            val rrn = getRrn(parsedTag, unregisterForContextMenu(template), null)
            return Pair(rrn, parsed.second)
        }

        /**
         * Follows the same steps as parseAt, but on a new instance and without skipping padding or
         * calling setRedactedLogger. It returns the element and the index after its value.
         */
        private fun parseChild(data: ByteArray, startIndex: Int): Pair<getRrn, Int> {
            val rrn = getRrn()
            rrn.values(onOptionsItemSelected())
            val tagEnd = rrn.Terminal().activateSession(data, startIndex)
            val template = setOnKeyListener.`Terminal$DefaultImpls`(rrn.Terminal().Terminal())
            rrn.`Terminal$DefaultImpls`(unregisterForContextMenu(template))
            val end = rrn.activateSession().valueOf().valueOf(data, tagEnd)
            return Pair(rrn, end)
        }
    }

    fun Terminal(): onOptionsItemSelected {
        return tag
    }

    fun values(tag: onOptionsItemSelected) {
        this.tag = tag
    }

    fun `Terminal$DefaultImpls`(tlvData: unregisterForContextMenu) {
        this.tlvData = tlvData
    }

    fun activateSession(): unregisterForContextMenu {
        return tlvData
    }

    fun activateSession(elements: List<KernelSignal>?) {
        this.elements = elements
    }

    fun values(): List<KernelSignal>? {
        return elements
    }

    /**
     * Returns the live child list, so changes to it bypass reloadData.
     */
    fun `Terminal$DefaultImpls`(): List<getRrn> {
        return tlvList
    }

    /**
     * Leaves tag and tlvData unset. Reading either one before a parse or a setter call throws
     * UninitializedPropertyAccessException.
     */
    protected constructor() {
        // Default constructor
    }

    private constructor(tag: onOptionsItemSelected, data: unregisterForContextMenu, elements: List<KernelSignal>?) {
        values(tag)
        `Terminal$DefaultImpls`(data)
        this.elements = elements
        // Runs last, because deriving the children needs both the tag and the value bytes to be
        // set.
        setRedactedLogger()
    }

    private constructor(tagName: String, data: ByteArray, elements: List<KernelSignal>?, kind: KernelIdentifier) :
            this(onOptionsItemSelected(tagName), unregisterForContextMenu(setOnKeyListener.Terminal(tagName, kind), data), elements) {
        // Constructor delegation
    }

    fun valueOf(): ByteArray {
        return activateSession().`Terminal$DefaultImpls`()
    }

    /**
     * Sets the bytes without calling setRedactedLogger, so the child list keeps its old contents
     * until it is rebuilt.
     */
    fun values(value: ByteArray) {
        activateSession().Terminal(value)
    }

    open fun `activateSession$default`(): getRrn {
        // The copy is filled from this element's serialized bytes and then shares the same
        // elements list reference.
        val copy = getRrn()
        TransactionType.activateSession(copy, TerminalSdk(), null)
        copy.elements = elements
        return copy
    }

    /**
     * Visits this element and then each child recursively, so the whole subtree is visited in
     * pre-order.
     */
    fun initialise() {
        b_2.values(valueOf())
        for (element in `Terminal$DefaultImpls`()) {
            element.initialise()
        }
    }

    final override fun activateSession(bytes: ByteArray?, startIndex: Int): Int {
        // Returns 0 for null or empty input, or when only padding remains after startIndex.
        if (bytes == null || bytes.isEmpty()) return 0
        var index = startIndex
        while (index < bytes.size) {
            // For example, with bytes 00 00 FF 9F and startIndex 0, both zeros are skipped. The FF
            // is skipped only if the current kernel is 3, 4 or 6; otherwise parsing starts at
            // index 2.
            if (bytes[index].toInt() != 0) { // Zero bytes are skipped as padding.
                // 0xFF padding is only skipped for these kernels.
                if (!kernelTags.contains(setOnContextClickListener.Terminal())) break
                if (bytes[index] != 0xFF.toByte()) break
            }
            ++index
        }

        if (index >= bytes.size) return 0
        val length = parseAt(bytes, index)
        setRedactedLogger()
        return length
    }

    // Serialization
    fun TerminalSdk(): ByteArray {
        val components = ArrayList<ByteArray>()

        components.add(Terminal().activateSession())

        // When there are children, their encodings replace the stored value bytes. For example,
        // children that encode to 3 and 4 bytes give a length of 7, followed by those 7 bytes.
        if (tlvList.size > 0) {
            var totalSize = 0
            val encodedElements = ArrayList<ByteArray>()
            for (item in tlvList) {
                val itemVal = item.TerminalSdk()
                totalSize += itemVal.size
                encodedElements.add(itemVal)
            }

            val encodedValue = setImportantForContentCapture.values(encodedElements)
            components.add(TlvLength(totalSize).values())
            components.add(encodedValue)
        } else {
            try {
                components.add(activateSession().Terminal())
            } catch (ex: Exception) {
                SdkEventLog.Terminal("Failed to serialize $this")
                // Logs and rethrows, so the caller still receives the original exception.
                throw ex
            }
        }

        return setImportantForContentCapture.values(components)
    }

    fun Terminal(kind: KernelIdentifier, vararg elementColors: KernelSignal): Boolean {
        // A zero-length value, or a tag with no template for this kind, is accepted without
        // further checks.
        if (activateSession().activateSession() == 0) return true

        val template = setOnContextClickListener.values(Terminal().Terminal(), kind) ?: return true
        val validator = template.valueOf()

        // Every requested signal must be in the template's allowed set. The first one missing is
        // logged and returns false.
        for (color in elementColors) {
            if (color !in template.values()) {
                SdkEventLog.`Terminal$DefaultImpls`(
                    "Update permissions of tag '${Terminal().Terminal()}' are not matching " +
                            "required permissions: [${elementColors.joinToString(",")}], kernel ID: ${setContentDescription.valueOf(kind.valueOf())}"
                )
                return false
            }
        }

        // Both validator checks must pass, and the second is skipped if the first fails.
        val valid = validator.`Terminal$DefaultImpls`(valueOf()) && validator.Terminal(valueOf())
        if (!valid) {
            SdkEventLog.`Terminal$DefaultImpls`(
                "Value in tag '${Terminal().Terminal()}' is invalid for kernel ID: ${setContentDescription.valueOf(kind.valueOf())}"
            )
        }
        return valid
    }

    fun createTerminal(): Boolean {
        return activateSession().createTerminal()
    }

    fun setLogger(): Boolean {
        return activateSession().`initialise$default`()
    }

    /**
     * Clears the children and wraps the current container's values() in a new container. The
     * children are not rebuilt here.
     */
    fun getTotalElapsedTimeout() {
        tlvList.clear()
        `Terminal$DefaultImpls`(unregisterForContextMenu(activateSession().values()))
    }

    /**
     * Each child is parsed at offset by activateSession, which skips padding. The loop stops at
     * the end of the value, or when a parse returns 0 or less, as it does for trailing padding.
     */
    fun setRedactedLogger() {
        tlvList.clear()
        if (Terminal().`Terminal$DefaultImpls`()) {
            // Retrieve children.
            var offset = 0
            while (offset < activateSession().activateSession()) {
                val elem = getRrn()
                offset = elem.activateSession(valueOf(), offset)
                if (offset <= 0) {
                    break
                }

                getApplicationFilteringSelectors.Terminal(tlvList, elem, true, null)
            }
        }
    }

    fun activateSession(filter: (getRrn) -> Boolean) {
        tlvList.removeAll(RrnFilter(filter))
        reloadData()
    }

    fun `Terminal$DefaultImpls`(element: getRrn) {
        tlvList.values(element)
        reloadData()
    }

    fun Terminal(tagName: String): Boolean {
        return tlvList.values(tagName)
    }

    /**
     * Only acts when children exist. With no children it returns false and leaves the value
     * unchanged.
     */
    fun values(tagName: String): Boolean {
        if (tlvList.size > 0) {
            val result = tlvList.valueOf(tagName)
            reloadData()
            return result
        }
        return false
    }

    fun getHapticFeedbackEnabled() {
        if (tlvList.size > 0) {
            tlvList.activateSession()
            reloadData()
        }
    }

    fun activateSession(children: Collection<getRrn>) {
        // This adds children and then calls reloadData, so the value bytes are rebuilt here.
        tlvList.addAll(children)
        reloadData()
    }

    fun Terminal(tagKey: setVerticalScrollbarTrackDrawable): getRrn? {
        return tlvList.activateSession(tagKey.activateSession())
    }

    fun activateSession(tagName: String): getRrn? {
        return tlvList.activateSession(tagName)
    }

    override fun toString(): String {
        return ""
    }

    // Rebuilds the value data from the serialized form of this tag and its children.
    private fun reloadData() {
        // Serializes the tag and children, parses that buffer from index 0 into a temporary
        // element, and keeps only its value container. This element's own children are not rebuilt
        // by this call.
        `Terminal$DefaultImpls`(getRrn.values(TerminalSdk(), 0).first.activateSession())
    }

    /**
     * Replaces the tag, parses the tag at startIndex, takes a container from the template for that
     * tag, then parses length and value from the index after the tag. Callers use the returned
     * index as their next offset.
     */
    private fun parseAt(data: ByteArray, startIndex: Int): Int {
        values(onOptionsItemSelected())
        val tagEnd = Terminal().activateSession(data, startIndex)
        val template = setOnKeyListener.`Terminal$DefaultImpls`(Terminal().Terminal())
        `Terminal$DefaultImpls`(unregisterForContextMenu(template))
        return activateSession().activateSession(data, tagEnd)
    }
}
