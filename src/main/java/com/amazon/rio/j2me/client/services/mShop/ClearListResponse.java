/*
 * Holds a ListList result and an optional error code, each written and read through plain
 * accessors with no checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ClearListResponse {
    private ListList affectedRegistry;
    /**
     * It is a boxed Integer, so null means no code was set, which is distinct from a stored 0.
     */
    private Integer errorCode;

    public ListList getAffectedRegistry() {
        return affectedRegistry;
    }

    public void setAffectedRegistry(ListList affectedRegistry) {
        this.affectedRegistry = affectedRegistry;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
