/*
 * Abstract base that passes each new instance to setNextFocusRightId.values.activateSession.
 * Subclasses supply a MessageDestination.
 */
package com.nordarex.tsdk;

public abstract class setForegroundGravity implements setNextFocusRightId {
   public setForegroundGravity() {
      // Runs before any subclass constructor body, so subclass fields are still unset when this
      // instance is handed on.
      setNextFocusRightId.values.activateSession(this);
   }

   public abstract MessageDestination activateSession$default();
}
