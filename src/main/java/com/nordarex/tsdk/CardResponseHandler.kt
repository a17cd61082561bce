/*
 * Handles card responses along two paths. CardResponseHandler answers a frame by sending a
 * ProcessingCommand with the processor's data and then raising a ResponseEvent. Its process walks
 * a CardRecord tree, prunes children with unknown tags and stores allowed primitive records; a
 * constructed record succeeds only if every child does. V2 checks a ResponseBatch against the
 * session, merges its elements and, when all eight required selectors have their expected lengths,
 * stores length-fitted values and returns INITIATE_APPLICATION_PROCESSING. A failed check at any
 * stage returns the NOT_READY / CARD_DATA_MISSING result built by initialise.
 */
package com.nordarex.tsdk

import java.util.ArrayList

class CardResponseHandler(
    listener: TransportListener,
    val cardContext: CardContext,
    channel: Channel,
    animator: ProcessorFactory,
) : BaseHandler(listener, channel) {
    override val cardType: CardType = CardType.KERNEL_3
    /**
     * The factory result is cast to KernelProcessor, so a factory that returns another type for
     * KERNEL_3 fails here with ClassCastException.
     */
    val processor = animator.create(cardType) as KernelProcessor
    var isComplete = false
    var isInitialised = false
    /**
     * The buffer is given this handler, and toByteArray exports whatever it holds.
     */
    val responseBuffer = ResponseBuffer(this)

    override fun toByteArray(): ByteArray = responseBuffer.export()

    override fun handle(bs: ByteArray) {
        throw ProtocolException(46)
    }

    /**
     * The command is sent before the listener gets the event, so listeners see the event only
     * after send has returned.
     */
    override fun handle(fz: Frame, response: Response) {
        val command: Command<CommandResult> = ProcessingCommand(this)
        command.params().setData(processor.data())
        command.send()
        val provider = ResponseEvent(fz, response.payload())
        listener().onEvent(provider)
    }

    /**
     * Children are pruned before the record is looked at. The cast of children() to CardSelectors
     * sits inside the try, so a failed cast, like any other exception, is logged and returns
     * false.
     */
    override fun process(rrn: CardRecord, menu: ContextMenu?): Boolean {
        try {
            collectCards(rrn.children() as CardSelectors)
            if (!rrn.tag().isConstructed()) {
                return processCard(rrn, menu)
            }
            // A constructed record with no children counts as success, which also means the loop
            // below runs at least once.
            if (rrn.children().isEmpty()) {
                return true
            }
            // Constructed record: every child has to be processed successfully
            var z = false
            for (child in rrn.children()) {
                z = process(child, menu)
                if (!z) {
                    return z
                }
            }
            // Every child returned true to reach this point, so z is true.
            return z
        } catch (e: Exception) {
            SdkLog.error("Failed to parse and store card response")
            return false
        }
    }

    /**
     * Drops every record whose tag is not known to this handler.
     */
    private fun collectCards(selectors: CardSelectors) {
        // The filter is set before resolve, so only the resolved selectors are checked against the
        // known tags.
        selectors.setFilter(KnownTags.selectorTag().id())
        selectors.resolve()
        // Records are gathered in a separate list and removed in one call rather than while
        // iterating over selectors.
        val menusToRemove = ArrayList<CardRecord>()
        for (element in selectors) {
            if (!isKnownTag(element.tag().id())) {
                menusToRemove.add(element)
            }
        }
        selectors.removeAll(menusToRemove)
    }

    /**
     * Stores a primitive record if its tag may be written; returns false when it is rejected.
     */
    private fun processCard(rrn: CardRecord, menu: ContextMenu?): Boolean {
        val policy = TagPolicy
        // Example: a known private tag that is not permitted for RA returns false at once. A known
        // public tag also needs a valid value and menu acceptance, where a null menu counts as
        // accepted. An unknown but supported tag needs to be writable and permitted. A tag that is
        // neither known nor supported is not stored but still returns true.
        val isPermitted = TagPolicy.isPermitted(policy, this, rrn.tag().id(), AccessMode.RA)
        val isKnown = isKnownTag(rrn.tag().id())
        if (isKnown && rrn.tag().tagClass() == TagClass.PRIVATE && !isPermitted) {
            return false
        }
        if (isKnown) {
            val isValueValid = rrn.isValueValid()
            val isAccepted = if (menu == null) true else policy.accepts(rrn.tag().id(), menu)
            if (isPermitted && isValueValid && isAccepted) {
                storeRecord(rrn)
            } else {
                return false
            }
        } else if (isSupportedTag(rrn.tag().id())) {
            if (isWritableTag(rrn.tag().id()) && isPermitted) {
                storeRecord(rrn)
            } else {
                return false
            }
        }
        // The template check runs after storing, so a template record can be stored and still make
        // the method return false.
        if (rrn.tag().id() == KnownTags.templateTag().id() && !isTemplateValid(rrn)) {
            return false
        }
        return true
    }

    private companion object Helpers {
        private fun isTemplateValid(rrn: CardRecord): Boolean =
            TemplateParser(rrn).parse().isValid()
    }

    internal class V2(e: Session, t: ProcessorContext, ctx: Sink,
                                       private val handler: ResponseHandler,
                                       private val request: TerminalServicesRequest
    ) : SessionBase(e, t, ctx) {

        override suspend fun handle(): ProcessingResult {
            throw CodeException()
        }

        /**
         * The session is set inactive first, and each failed check below returns through
         * initialise with the session still inactive.
         */
        override fun handle(batch: ResponseBatch): ProcessingResult {
            session().setActive(false)
            // The cause element must exist and contain all four tags that checkValid requires.
            if (!checkValid(batch.value.find(Tags.cause().value))) return initialise()

            if (!allHandled(batch)) return initialise()

            TagColors.applyTo(session(), request)
            val selectors = (SelectorReader(session()).read() as ReadResult).value() as TagSelection

            // The order matters: tags are stored, defaults activated, the session possibly
            // reactivated, and then finish acts on the resulting active state.
            if (hasSelectors(selectors)) {
                processTags(selectors)
                activateDefaults()
                resetSession()
                finish()
                return ProcessingResult.INITIATE_APPLICATION_PROCESSING
            }

            return initialise()
        }

        private fun activateDefaults() {
            session().setActive(Tags.setFadingEdgeLength().value)
            session().setActive(Tags.setOnCreateContextMenuListener().value)
        }

        private fun processTags(selectors: TagSelection) {
            for (c in selectors) {
                val tag = c.tag.value
                // Unknown or flagged tags are stored zero-filled with the selector's length
                if (!session().hasTag(tag) || session().isFlagged(tag)) {
                    // For example, a selector length of 3 stores three zero bytes.
                    session().add(DataElement.of(tag, ByteArray(c.length)))
                    continue
                }
                val v = session().lookup(tag)
                // Fit the stored value to the length the selector asks for
                val resolved = when {
                    // A shorter selector truncates the stored bytes, and the selector copy keeps
                    // the selector's own length.
                    c.length < v.length -> c.copy().apply {
                        value = v.value.copyOf(c.length)
                    }
                    // A selector length of 4 against a stored 2 bytes keeps the 2 bytes, zero-fills
                    // the remaining 2 and records the length as 4.
                    c.length > v.length -> c.copy().apply {
                        value = v.value.copyOf(c.length)
                        length = c.length
                    }
                    else -> v
                }
                session().add(resolved)
            }
        }

        private fun resetSession() {
            // Reactivation happens only when the session is inactive and both flags are set. The
            // setOnHierarchyChangeListener value must be exactly the single byte 2, so [0x02]
            // passes but [0x02, 0x00] does not. The terminal state must also exceed 3 bytes and
            // have an uninitialised configuration.
            if (session().isInactive() && session().hasFlag(Tags.setOnHierarchyChangeListener().value)) {
                if(session().hasFlag(Tags.setTouchscreenBlocksFocus().value)){
                    val v = session().lookupBytes(Tags.setOnHierarchyChangeListener()).value
                    if (v.size == 1 && v.first() == 2.toByte()) {
                        val term = TerminalState(session())
                        if(term.value.size > 3){
                            if(session().isInactive() && !term.configuration().isInitialised()){
                                session().setActive(true)
                            }
                        }
                    }
                }
            }
        }

        private fun finish() {
            // Busy is cleared first and is set again only when a pending value is stored.
            session().setBusy(false)
            if (!session().isInactive()) {
                handler.reset()
            } else if (session().isReady()) {
                if (handler.check()) {
                    val temp = session().find(Tags.setTouchscreenBlocksFocus())
                    // The lookup combines the session's saved state value with the
                    // setTouchscreenBlocksFocus element.
                    val pending = handler.lookup(session().state().savedValue(), temp)
                    if(pending != null){
                        session().store(pending)
                        session().setBusy(true)
                    }
                    else {
                        handler.reset()
                    }
                }
            }
        }

        private fun initialise(): ProcessingResult {
            return processor().from(session(), context(), ProcessingState.NOT_READY, Status.CARD_DATA_MISSING)
        }

        /**
         * The first cause element that ResponseFilter rejects ends the loop with false, but
         * elements already added to the session stay there. Other elements are added only if the
         * session has the tag with a passing length check, or has it flagged; the rest are
         * skipped.
         */
        private fun allHandled(prev: ResponseBatch): Boolean {
            for (c in prev.value) {
                val tag = c.tag.value
                if (tag == Tags.cause().value) {
                    storeResponse(c)

                    if (!ResponseFilter.matches(
                            session(), c, null
                        )
                    ) {
                        return false
                    }
                } else if ((session().hasTag(tag) && c.checkLength()) || session().hasFlag(tag)) {
                    session().addTo(c)
                }
            }
            return true
        }

        private fun storeResponse(c: DataElement): Boolean {
            try {
                // For constructed tags the callback applies this method to the result it supplies,
                // and the outer call returns false.
                if (c.tag.hasKind()) {
                    c.callback { ok -> storeResponse(ok) }
                    return false
                }
                // Only a primitive with a failed length check and a V2-known tag yields true;
                // exceptions are logged and yield false.
                if (!c.checkLength() && isKnownTag(c.tag.value)) {
                    return true
                }
            } catch (e: Exception) {
                SdkLogger.log("Failed to parse and store card response")
            }
            return false
        }

        private fun checkValid(rrn: DataElement?): Boolean {
            if(rrn == null){
                return false
            }

            // Each required tag may sit anywhere in the element tree because hasTag searches
            // nested elements.
            if (!hasTag(rrn, Tags.complete())) {
                return false
            }
            if (!hasTag(rrn, Tags.serviceRequestCallback())) {
                return false
            }
            if (!hasTag(rrn, Tags.authorisationResponse())) {
                return false
            }
            if (!hasTag(rrn, Tags.numericCode())) {
                return false
            }
            return true
        }

        // Matches the element itself or, for constructed tags, any nested element
        private fun hasTag(c: DataElement, tag: Tag): Boolean {
            if (c.tag.value == tag.value) {
                return true
            }
            // The search is depth-first and stops at the first match.
            return c.tag.hasKind() && c.childElements().firstOrNull { hasTag(it, tag) } != null
        }

        companion object {

            /**
             * Inside V2, only these four tag values count as known.
             */
            private fun isKnownTag(t: String): Boolean {
                if(
                    (t == Tags.valueQualifier().value)
                        || (t == Tags.encryptedTransactionData().value)
                        || (t == Tags.transactionFailed().value)
                        || (t == Tags.uiMessageCallback().value)
                ){
                    return true
                }
                return false
            }

            // Every required selector must be present with its expected length
            private fun hasSelectors(selectors: TagSelection): Boolean{
                if(!hasTag(selectors, Tags.setOnDragListener(), 4)){
                    return false
                }
                if(!hasTag(selectors, Tags.terminalSdkConfiguration(), 6)){
                    return false
                }
                if(!hasTag(selectors, Tags.processingTimeout(), 6)){
                    return false
                }
                if(!hasTag(selectors, Tags.registerForContextMenu(), 2)){
                    return false
                }
                if(!hasTag(selectors, Tags.setOnScrollChangeListener(), 2)){
                    return false
                }
                if(!hasTag(selectors, Tags.setOnClickListener(), 3)){
                    return false
                }
                if(!hasTag(selectors, Tags.setRevealOnFocusHint(), 1)){
                    return false
                }
                if(!hasTag(selectors, Tags.setOnGenericMotionListener(), 4)){
                    return false
                }

                return true
            }

            private fun hasTag(selectors: TagSelection, key: Tag, len: Int): Boolean{
                // The length must match exactly, and a missing selector gives null, which never
                // equals len.
                if(selectors.find(key.value)?.length == len){
                    return true
                }
                return false
            }
        }
    }
}
