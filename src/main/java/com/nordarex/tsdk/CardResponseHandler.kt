package com.nordarex.tsdk

import java.util.ArrayList

class CardResponseHandler(
    listener: TransportListener,
    val cardContext: CardContext,
    channel: Channel,
    animator: ProcessorFactory,
) : BaseHandler(listener, channel) {
    override val cardType: CardType = CardType.KERNEL_3
    val processor = animator.create(cardType) as KernelProcessor
    var isComplete = false
    var isInitialised = false
    val responseBuffer = ResponseBuffer(this)

    override fun toByteArray(): ByteArray = responseBuffer.export()

    override fun handle(bs: ByteArray) {
        // Raw bytes are always rejected; input arrives only through the Frame overload.
        throw ProtocolException(46)
    }

    override fun handle(fz: Frame, response: Response) {
        val command: Command<CommandResult> = ProcessingCommand(this)
        command.params().setData(processor.data())
        command.send()
        val provider = ResponseEvent(fz, response.payload())
        listener().onEvent(provider)
    }

    override fun process(rrn: CardRecord, menu: ContextMenu?): Boolean {
        try {
            collectCards(rrn.children() as CardSelectors)
            if (!rrn.tag().isConstructed()) {
                return processCard(rrn, menu)
            }
            // A constructed record with no children counts as success.
            if (rrn.children().isEmpty()) {
                return true
            }
            // Constructed record: every child has to be processed successfully
            var z = false
            // Stops at the first child that fails; later children are not processed.
            for (child in rrn.children()) {
                z = process(child, menu)
                if (!z) {
                    return z
                }
            }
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
        selectors.setFilter(KnownTags.selectorTag().id())
        selectors.resolve()
        // Removals are collected first and applied after the loop, so the collection is not
        // changed while it is being iterated.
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
        val isPermitted = TagPolicy.isPermitted(policy, this, rrn.tag().id(), AccessMode.RA)
        val isKnown = isKnownTag(rrn.tag().id())
        // Private-class known tags are rejected without permission before any other check runs.
        if (isKnown && rrn.tag().tagClass() == TagClass.PRIVATE && !isPermitted) {
            return false
        }
        if (isKnown) {
            val isValueValid = rrn.isValueValid()
            // With no menu every known tag is accepted.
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
        // Unknown tags that are also unsupported are neither stored nor rejected, so they reach
        // this check and return true.
        if (rrn.tag().id() == KnownTags.templateTag().id() && !isTemplateValid(rrn)) {
            return false
        }
        return true
    }

    private companion object Helpers {
        private fun isTemplateValid(rrn: CardRecord): Boolean =
            TemplateParser(rrn).parse().isValid()
    }
}
