/*
 * Defines a terminal configuration record and three nested configuration classes. Building a
 * TerminalConfig or a V2 runs an init block that hands some of its fields to b or b_2. V3.validate
 * checks one kernel and transaction-type setup against filters, limits and per-currency settings,
 * and throws ConfigException at the first check that fails. V4 gets its identity from terminalId
 * alone and computes its SDK bytes lazily from that id.
 */
package com.nordarex.tsdk

data class TerminalConfig (
    val contextClickables: List<setContextClickable>,
    val items: List<k>,
    val visibilities: List<setVisibility>,
    val layoutDirections: List<setLayoutDirection>,
    val longClickables: List<setLongClickable>,
    val drawing: setWillNotCacheDrawing
) {
    /**
     * Runs on every construction, including instances made through the data class copy(), so b
     * always receives items and then drawing.
     */
    init {
        b.Terminal(items)
        b.activateSession(drawing)
    }


    /**
     * Replaces the generated toString so no field values reach logs, while the generated equals
     * and hashCode still use all six properties.
     */
    override fun toString(): String = "ETCD"

    class V2(
        private val nameValue: String,
        private val contextList: List<setContextClickable>,
        private val saverList: List<setSaveEnabled>,
        private val labelValue: String?,
    ) {

        /**
         * Only nameValue and saverList are passed here, in that order; contextList and labelValue
         * are not.
         */
        init {
            b_2.values(nameValue)
            b_2.Terminal(saverList)
        }

        val name: String
            get() {
                return nameValue
            }

        val contexts: List<setContextClickable>
            get() {
                return contextList
            }

        val savers: List<setSaveEnabled>
            get() {
                return saverList
            }

        val label: String?
            get() {
                return labelValue
            }

        override fun toString(): String {
            return "ACD" }

        /**
         * Lists compare element by element in order, so the same savers in a different order make
         * two V2s unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is V2) return false
            val id = other
            if (nameValue != id.nameValue) return false
            if (contextList != id.contextList) return false
            if (saverList != id.saverList) return false
            if (labelValue != id.labelValue) return false
            return true }

        /**
         * Uses the same four fields as equals with the 31 multiplier, so equal instances hash
         * alike; a null label adds 0.
         */
        override fun hashCode(): Int {
            var value = nameValue.hashCode()
            value = 31 * value + contextList.hashCode()
            value = 31 * value + saverList.hashCode()
            value = 31 * value + (labelValue?.hashCode() ?: 0)
            return value }
    }

    class V3 constructor(
        val transactionType: TransactionType,
        val kernel: Kernel,
        val listener: ReaderListener,
        val isDefault: Boolean = false,
        val forced: Boolean? = null,
        val isEnabled: Boolean = false,
        val isActive: Boolean = true,
        val isSupported: Boolean = false,
        var transactionLimit: Long? = null,
        var floorLimit: Long? = null,
        var cvmLimit: Long? = null,
        val currencies: List<CurrencyConfig> = emptyList(),
        val filter: ConfigFilter = ConfigFilter(),
        val sdkConfiguration: String? = null
    ) {

        /**
         * Each requireValid either returns true or throws, so validate returns true or raises
         * ConfigException at the first failing check. Checks run in this order: filter, three
         * limits, each currency, then the two transaction-type rules. For example, MONEY_ADD on
         * any kernel other than KERNEL_13 passes everything before it and then throws 4001.
         */
        fun validate(target: Kernel, selectors: ConfigFilter): Boolean {
            return this.requireValid("configuration") {
                // A new ConfigFilter receives selectors and then this V3's filter, so add is never
                // called on either input filter.
                val combinedFilter = ConfigFilter().also {
                    it.add(selectors)
                    it.add(this@V3.filter)
                }
                combinedFilter.matches(target)
            } &&
                    requireValid("Reader contactless transaction limit") {
                        Conditions.evaluate(
                            this@V3.transactionLimit
                        )
                    } &&
                    requireValid("Reader contactless floor limit") {
                        Conditions.evaluate(
                            this@V3.floorLimit
                        )
                    } &&
                    requireValid("Reader CVM required limit") { Conditions.evaluate(this@V3.cvmLimit) } &&
                    currencies.all { curr ->
                        requireValid("Currency configuration: " + curr.currencyCode) {
                            // An empty currencies list makes all() true without running this
                            // block. Otherwise each currency also adds its amountLimit, so it must
                            // match a filter narrower than the top-level one.
                            val filteredCurr = ConfigFilter().also {
                                it.add(selectors)
                                it.add(this@V3.filter)
                                it.add(curr.amountLimit)
                            }
                            filteredCurr.matches(target)
                        } &&
                                requireValid(curr.currencyCode + ": " + "Reader contactless transaction limit") { Conditions.evaluate(curr.transactionLimit) } &&
                                requireValid(
                                    curr.currencyCode + ":" + "Reader contactless floor limit"
                                ) { Conditions.evaluate(curr.floorLimit) } &&
                                requireValid(curr.currencyCode + ":" + "Reader CVM required limit") { Conditions.evaluate(curr.cvmLimit) }
                    } &&
                    requireValid("Money Add transaction type") { this@V3.kernel == Kernel.KERNEL_13 || this@V3.transactionType != TransactionType.MONEY_ADD } &&
                    requireValid("Balance Enquiry transaction type") { this@V3.kernel == Kernel.KERNEL_13 || this@V3.transactionType != TransactionType.BALANCE_ENQUIRY }
        }

        // Returns true when the check passes; otherwise logs the failure and throws.
        private fun requireValid(name: String, block: () -> Boolean): Boolean {
            // The Boolean result exists only so checks can chain with &&. The log names the failed
            // check, but the exception carries only code 4001, the kernel description and the
            // transaction label.
            return if (block())
                true
            else {
                ConfigLogger.log(
                    "Invalid " + name + " for kernel " + kernel.code + ", transaction type " + transactionType.label
                )
                throw ConfigException(
                    4001,
                    Descriptions.describe(this.kernel.code) + ", " + this.transactionType.label
                )
            }
        }

        /**
         * Returns the fixed text "TC", so no configuration values are exposed.
         */
        override fun toString(): String {
            var str = "TC"
            return str
        }

        /**
         * Compares all fourteen properties. transactionLimit, floorLimit and cvmLimit are var, so
         * changing one alters hashCode; a V3 kept in a hash-based collection must not have them
         * changed while stored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is V3) return false
            return transactionType == other.transactionType &&
                    kernel == other.kernel &&
                    listener == other.listener &&
                    isDefault == other.isDefault &&
                    forced == other.forced &&
                    isEnabled == other.isEnabled &&
                    isActive == other.isActive &&
                    isSupported == other.isSupported &&
                    transactionLimit == other.transactionLimit &&
                    floorLimit == other.floorLimit &&
                    cvmLimit == other.cvmLimit &&
                    currencies == other.currencies &&
                    filter == other.filter &&
                    sdkConfiguration == other.sdkConfiguration
        }

        override fun hashCode(): Int {
            var result = transactionType.hashCode()
            result = 31 * result + kernel.hashCode()
            result = 31 * result + listener.hashCode()
            // Booleans add 1 or 0, and Kotlin's hashCode on a null forced also gives 0.
            result = 31 * result + (if (isDefault) 1 else 0)
            result = 31 * result + forced.hashCode()
            result = 31 * result + (if (isEnabled) 1 else 0)
            result = 31 * result + (if (isActive) 1 else 0)
            result = 31 * result + (if (isSupported) 1 else 0)
            result = 31 * result + (transactionLimit?.hashCode() ?: 0)
            result = 31 * result + (floorLimit?.hashCode() ?: 0)
            result = 31 * result + (cvmLimit?.hashCode() ?: 0)
            result = 31 * result + currencies.hashCode()
            result = 31 * result + filter.hashCode()
            result = 31 * result + (sdkConfiguration?.hashCode() ?: 0)
            return result
        }
    }

    class V4(
        private val terminalId: String,
        displayName: String,
        private val tags: Set<TagTemplate>,
        private val settings: ValueLengthRule,
        keyResource: setBackgroundResource,
        supportedPaymentDataTags: String,
        @JvmField var enabled: Boolean = false
    ) : RedactedDetail {
        /**
         * Computed once at construction, so later changes behind keyResource are not reflected.
         */
        private val keyDefinitions: Array<KernelSignal> = keyResource.valueOf()

        /**
         * Public Java fields that start empty and are left out of equals and hashCode.
         */
        @JvmField
        var smid: String = ""
        @JvmField
        var carrierAssetId: String = ""

        fun sessionId(): String = terminalId
        fun tags(): Set<TagTemplate> = tags
        fun settings(): ValueLengthRule = settings
        /**
         * Returns the stored array itself, so changes made by callers affect this instance.
         */
        fun keys(): Array<KernelSignal> = keyDefinitions

        /**
         * The first sdkBytes() call computes the bytes from terminalId and caches them; Kotlin's
         * default lazy synchronizes that first computation.
         */
        private val sdkLazy = lazy {
            setImportantForContentCapture.activateSession(sessionId())
        }
        fun sdkBytes(): ByteArray = sdkLazy.value

        /**
         * Two V4s with the same terminalId are equal even when tags, settings or enabled differ;
         * hashCode matches this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is V4) return false
            return terminalId == other.terminalId
        }

        override fun hashCode(): Int = terminalId.hashCode()
        /**
         * Calling this forces the lazy SDK bytes to be computed if they have not been already.
         */
        override fun getRedactedMessage(): String = setImportantForContentCapture.activateSession(sdkBytes())
    }
}
