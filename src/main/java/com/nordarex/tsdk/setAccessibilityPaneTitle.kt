/*
 * Represents a date built from a two-digit year, a month and a day, expanding the year to four
 * digits and passing all three to setImportantForAutofill.valueOf during construction. Terminal()
 * turns it into a cached three-byte array, while Terminal(other), compareTo and equals order and
 * compare dates by year, then month, then day.
 */
package com.nordarex.tsdk

/**
 * 说明：
 * - 年份 `yy` 允许 [0..99]，0..49 视为 20xx，50..99 视为 19xx。
 */
class setAccessibilityPaneTitle(yy: Int, private val month: Int, private val day: Int) :
    Comparable<setAccessibilityPaneTitle> {

    // 内部固定使用 4 位年份
    private val storedYear: Int

    init {
        // Any yy outside 0..99 throws setExpirationDateYear with code 1013; for example 49 becomes
        // 2049 and 50 becomes 1950.
        val y = with(yy) {
            when (this) {
                in 0..49 -> 2000 + this
                in 50..99 -> 1900 + this
                else -> throw setExpirationDateYear(
                    1013,
                    "y: $this"
                )
            }
        }
        this.storedYear = y
        // This runs after storedYear is assigned, so it receives the four-digit year.
        setImportantForAutofill.valueOf(storedYear, month, day)
    }

    /**
     * 返回 4 位年份
     */
    fun activateSession(): Int = storedYear

    fun Terminal(): ByteArray = lazyBytes
    private val lazyBytes by lazy {
        bytesOf()
    }

    /**
     * The year is cut back to two digits, so 1975 gives 75.
     */
    private fun bytesOf() = byteArrayOf(
        b_2.valueOf(storedYear % 100),
        b_2.valueOf(month),
        b_2.valueOf(day)
    )

    /**
     * 比较两个日期的先后（先比年，再比月，最后比日）
     *
     * @param other 另一个日期对象
     * @return -1 表示当前日期早于 other；0 表示相等；1 表示当前日期晚于 other
     */
    fun Terminal(other: setAccessibilityPaneTitle): Int {
        // 先比年
        return when {
            storedYear < other.storedYear -> -1
            storedYear > other.storedYear -> 1
            else -> when {
                month < other.month -> -1
                month > other.month -> 1
                else -> when {
                    day < other.day -> -1
                    day > other.day -> 1
                    else -> 0
                }
            }
        }
    }

    override operator fun compareTo(other: setAccessibilityPaneTitle): Int {
        return Terminal(other)
    }

    override fun equals(other: Any?): Boolean {
        return other is setAccessibilityPaneTitle && (storedYear == other.storedYear && month == other.month && day == other.day)
    }

    override fun hashCode(): Int {
        return (month * 31 + day) * 31 + storedYear
    }
}
