package com.amazon.mShop.business.metrics.enums;

/**
 * The Minerva schemas the business features record their counters under.
 */
public enum MinervaSchema {
    AB_STARTUP_PAGE("ab_startup_page"),
    DEEPLINKING("ab_deeplinking"),
    RCS_DEEPLINKING_1("ab_rcs_deeplinking_1"),
    RCS_DEEPLINKING_2("ab_rcs_deeplinking_2"),
    SIGN_IN("ab_sign_in"),
    SSO("ab_sso"),
    BUSINESS_METRICS("ab_metrics");

    /** One group holds every business schema. */
    public static final String GROUP_ID = "ab_mshop_android";

    private final String schemaId;

    MinervaSchema(final String schemaId) {
        this.schemaId = schemaId;
    }

    public String getSchemaId() {
        return schemaId;
    }
}
