/*
 * Declares one method, Terminal(), which yields a setAccessibilityPaneTitle value.
 */
package com.nordarex.tsdk;

public interface setContentCaptureSession {
    setAccessibilityPaneTitle Terminal();
}
