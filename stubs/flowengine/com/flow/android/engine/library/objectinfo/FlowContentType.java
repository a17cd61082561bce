// Stand-in for the flow-state engine library (native, not served): the kinds of scanned content.
package com.flow.android.engine.library.objectinfo;

public enum FlowContentType {
    FLOW_QR_CODE,
    FLOW_SMILE_CODE
}
