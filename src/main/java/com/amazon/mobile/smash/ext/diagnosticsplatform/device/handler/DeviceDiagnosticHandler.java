/*
 * Contract for a handler that takes an assessment request and reports a boolean outcome.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.handler;

import com.amazon.mobile.smash.ext.diagnosticsplatform.models.AssessmentRequest;

public interface DeviceDiagnosticHandler {
    public boolean handle(AssessmentRequest assessmentRequest) ;
}
