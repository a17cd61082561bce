/*
 * Value object identifying a provisioner by customer id, device type and device serial, all held
 * as plain strings. It is filled through setters or the nested Builder, whose build() creates an
 * empty instance and lets populate() copy all three fields. toBuilder() copies the fields back out
 * to make derived copies. equals and hashCode use all three fields, but toString hides the serial,
 * so its output shows only the customer id and device type.
 */
package com.amazon.devicesetupservice.v1;

import java.util.Arrays;
import java.util.Objects;

public class ProvisionerIdentity {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.devicesetupservice.v1.ProvisionerIdentity");

    private String customerId;

    private String deviceType;

    private String deviceSerial;

    public static Builder builder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.withCustomerId(getCustomerId());
        builder.withDeviceType(getDeviceType());
        builder.withDeviceSerial(getDeviceSerial());
        return builder;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0 through Arrays.hashCode, so a fully empty identity still hashes
        // consistently with equals.
        return internalHashCodeCompute(classNameHashCode, getCustomerId(), getDeviceType(), getDeviceSerial());
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProvisionerIdentity)) {
            return false;
        }
        final ProvisionerIdentity that = (ProvisionerIdentity) o;
        // Objects.equals treats two null values as equal, so identities missing the same fields
        // compare equal.
        return Objects.equals(this.getCustomerId(), that.getCustomerId())
               && Objects.equals(this.getDeviceType(), that.getDeviceType())
               && Objects.equals(this.getDeviceSerial(), that.getDeviceSerial());
    }

    @Override
    public String toString() {
        // The serial is replaced by a fixed marker and never printed, even though equals and
        // hashCode still depend on it.
        return "ProvisionerIdentity(" + "customerId=" + customerId + ", "
               + "deviceType=" + deviceType + ", "
               + "deviceSerial=*** REDACTED ***)";
    }

    public static class Builder {
        protected String customerId;

        public Builder withCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        protected String deviceType;

        public Builder withDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        protected String deviceSerial;

        public Builder withDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
            return this;
        }

        /**
         * Copies every field, nulls included, so a built object matches the builder exactly, and
         * values never set stay null.
         */
        protected void populate(ProvisionerIdentity target) {
            target.setCustomerId(customerId);
            target.setDeviceType(deviceType);
            target.setDeviceSerial(deviceSerial);
        }

        public ProvisionerIdentity build() {
            ProvisionerIdentity result = new ProvisionerIdentity();
            populate(result);
            return result;
        }
    }
}
