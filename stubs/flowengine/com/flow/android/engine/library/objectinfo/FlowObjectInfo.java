// Stand-in for the flow-state engine library (native, not served): one scanned object and its kind.
package com.flow.android.engine.library.objectinfo;

public class FlowObjectInfo {
    private final FlowContentType flowContentType;
    private final String content;

    public FlowObjectInfo(FlowContentType flowContentType, String content) {
        this.flowContentType = flowContentType;
        this.content = content;
    }

    public FlowContentType getFlowContentType() {
        return flowContentType;
    }

    public String getContent() {
        return content;
    }
}
