/*
 * Mutable event record, built with the Lombok builder and settable afterwards. NexusLoggerProvider
 * serialises its fields by name through Gson, so renaming a field renames its key in the logged
 * JSON, and unset fields are left out.
 */
package com.amazon.mshopap4androidclientlibrary.model.nexus;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * One Nexus event of the library; NexusLoggerProvider turns it into a JSON event.
 */
@Getter
@Setter
@Builder
public class AP4NexusSchema {
    private String ingress;
    private String useCaseName;
    private String actionName;
    private ActionType actionType;
    private Long latencyFromStartOfOperation;
    private ResponseStatus responseStatus;
    private String responseMessage;
    private String responseCode;
    private String errorStackTrace;
    private String stitchingId;
    private String userAgent;
    private String customAttribute1;
    private String customAttribute2;
}
