package com.amazon.mshopap4androidclientlibrary.model.nexus;

/**
 * Kind of a Nexus event of the library.
 */
public enum ActionType {
    API_CALL_START,
    API_CALL_COMPLETE,
    COUNT
}
