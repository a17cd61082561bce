/*
 * Contract for an assessment that runs, then reports a result, message and map.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.impl;

import java.util.Map;

public interface BaseAssessment {

    public boolean execute();

    public void sendResult(boolean result, String message, Map<String, Object> map);

}
