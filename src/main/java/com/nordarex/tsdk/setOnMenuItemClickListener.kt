/*
 * Maps a response code string onto one call on the mac handler. Subclasses supply four code lists
 * and a params predicate; the open Terminal method tests the lists in a fixed order, so a code in
 * several lists takes the first branch.
 */
package com.nordarex.tsdk

public abstract class setOnMenuItemClickListener {

  public abstract fun Terminal(): List<AuthResponseCode>

  public abstract fun activateSession(): List<AuthResponseCode>

  public abstract fun valueOf(): List<AuthResponseCode>

  public abstract fun `Terminal$DefaultImpls`(params: setLayoutParams): Boolean

  public abstract fun values(): List<AuthResponseCode>

  public open fun Terminal(params: setLayoutParams, keyTypePredicates: setScrollBarDefaultDelayBeforeFade, mac: getLocalizedMessage, tk: String) {
    val value = AuthResponseCode.valueOf.fromCode(tk)

    if (values().contains(value)) {
      mac.activateSession(params, keyTypePredicates)
    } else {
      if (Terminal().contains(value)) {
        if (`Terminal$DefaultImpls`(params)) {
          mac.Terminal(params, keyTypePredicates)
        } else {
          mac.`Terminal$DefaultImpls`(params, keyTypePredicates)
        }
      } else {
        if (valueOf().contains(value)) {
          mac.createTerminal(params, keyTypePredicates)
        } else {
          if (activateSession().contains(value)) {
            // Last two arguments left at their defaults
            getLocalizedMessage.`Terminal$DefaultImpls`(mac, params, keyTypePredicates, null, null, 12)
          } else {
            // A code in none of the four lists gets the same call as the false predicate case
            // above.
            mac.`Terminal$DefaultImpls`(params, keyTypePredicates)
          }
        }
      }
    }
  }
}
