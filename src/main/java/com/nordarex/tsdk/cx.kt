/*
 * Decodes record bytes B1 to B3 into typed values through tags, each given its codec. Only B1 and
 * B3 are exposed.
 */
package com.nordarex.tsdk

class cx() : setMinimumHeight(setFadingEdgeLength.setPointerIcon().valueOf()) {
  // B1
  private val performedTag = setTag(0, 7, 0, CvmPerformed.Terminal.values())
  // B2
  private val conditionTag = setTag(1, 7, 0, CvmCondition.valueOf.valueOf())
  // B3
  private val resultTag = setTag(2, 7, 0, db.values.Terminal())

  /**
   * JvmName renames only the getter Java sees.
   */
  @get:JvmName("TerminalSdk")
  val cvmPerformed_B1: CvmPerformed
    get() = performedTag.Terminal(this, cx::cvmPerformed_B1)

  @get:JvmName("activateSession\$default")
  val cvmResult_B3: db
    get() = resultTag.Terminal(this, cx::cvmResult_B3)
}
