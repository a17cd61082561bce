/*
 * Supplies message text; setAccessibilityTraversalAfter builds one that computes it from a byte on
 * each call.
 */
package com.nordarex.tsdk;

public interface RedactedDetail {
    String getRedactedMessage();
}
