/*
 * Contract for an action run on an assessment request, returning nothing.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.actions;

import com.amazon.mobile.smash.ext.diagnosticsplatform.models.AssessmentRequest;

public interface MobileAction {

    public void execute(AssessmentRequest assessmentRequest);
}
