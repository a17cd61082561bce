/* Stand-in for the mobile weblab client library (not served by any registry): one weblab of the client. */
package com.amazon.weblab.mobile;

import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.concurrent.Future;

public interface IMobileWeblab {

    String getName();

    String getTreatmentAssignment();

    /** Records that the customer saw the weblab's treatment. */
    Future<MobileWeblabTriggerResult> recordTrigger();

    TreatmentAssignment getTreatmentAndRecordTrigger();
}
