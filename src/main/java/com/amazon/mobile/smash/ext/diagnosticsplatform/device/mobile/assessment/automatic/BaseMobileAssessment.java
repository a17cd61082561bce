/*
 * Contract for an automatic check that runs on a request and returns its result object.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.assessment.automatic;

import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models.AutomaticAssessmentResult;
import com.amazon.mobile.smash.ext.diagnosticsplatform.models.AssessmentRequest;

public interface BaseMobileAssessment {



    AutomaticAssessmentResult runAssessment(AssessmentRequest assessmentRequest);
}
