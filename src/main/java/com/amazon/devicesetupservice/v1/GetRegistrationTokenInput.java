package com.amazon.devicesetupservice.v1;

import java.util.Arrays;
import java.util.Objects;

public class GetRegistrationTokenInput {
    /**
     * Seeded with the class name so that objects of other generated classes with equal field
     * values tend to hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.devicesetupservice.v1.GetRegistrationTokenInput");

    private String deviceAuthenticationToken;

    private String productIndex;

    /**
     * <p>Creates a new builder object for the GetRegistrationTokenInput service data object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * <p>Creates a new builder object initialized with the values of this service data object.
     */
    public Builder toBuilder() {
        // The builder gets the same field values; changing the builder later does not alter this
        // object.
        Builder builder = new Builder();
        builder.withDeviceAuthenticationToken(getDeviceAuthenticationToken());
        builder.withProductIndex(getProductIndex());
        return builder;
    }

    /**
     *
     * @return The <code>deviceAuthenticationToken</code> of the service data object.
     */
    public String getDeviceAuthenticationToken() {
        return deviceAuthenticationToken;
    }

    /**
     * <p>Sets the value of deviceAuthenticationToken for the service data object.
     *
     * @param deviceAuthenticationToken The value to assign to deviceAuthenticationToken.
     */
    public void setDeviceAuthenticationToken(String deviceAuthenticationToken) {
        this.deviceAuthenticationToken = deviceAuthenticationToken;
    }

    /**
     *
     * @return The <code>productIndex</code> of the service data object.
     */
    public String getProductIndex() {
        return productIndex;
    }

    /**
     * <p>Sets the value of productIndex for the service data object.
     *
     * @param productIndex The value to assign to productIndex.
     */
    public void setProductIndex(String productIndex) {
        this.productIndex = productIndex;
    }

    public int hashCode() {
        // Must cover exactly the fields equals compares. Arrays.hashCode counts a null element as
        // 0, so unset fields still hash.
        return internalHashCodeCompute(classNameHashCode , getDeviceAuthenticationToken(), getProductIndex());
    }

    /**
     * Varargs wrap the arguments in an array, so a single string hashes to 31 + its own hashCode.
     */
    private static int internalHashCodeCompute(Object... elements) {
        return Arrays.hashCode(elements);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses instanceof rather than getClass, so a subclass instance with equal fields compares
        // equal to this one.
        if (!(obj instanceof GetRegistrationTokenInput)) {
            return false;
        }
        GetRegistrationTokenInput other = (GetRegistrationTokenInput)obj;
        return Objects.equals(getDeviceAuthenticationToken(), other.getDeviceAuthenticationToken()) && Objects.equals(getProductIndex(), other.getProductIndex());
    }

    public String toString() {
        return "GetRegistrationTokenInput(deviceAuthenticationToken=" + deviceAuthenticationToken + ", " + "productIndex=" + productIndex + ")";
    }

    public static class Builder {
        protected String deviceAuthenticationToken;

        protected String productIndex;

        /**
         * <p>Sets the value of deviceAuthenticationToken for the service data object.
         *
         * @param deviceAuthenticationToken The value to assign to deviceAuthenticationToken.
         */
        public Builder withDeviceAuthenticationToken(String deviceAuthenticationToken) {
            this.deviceAuthenticationToken = deviceAuthenticationToken;
            return this;
        }

        /**
         * <p>Sets the value of productIndex for the service data object.
         *
         * @param productIndex The value to assign to productIndex.
         */
        public Builder withProductIndex(String productIndex) {
            this.productIndex = productIndex;
            return this;
        }

        /**
         * Protected so a subclass builder can extend it. Every field is copied as is, including
         * nulls.
         */
        protected void populate(GetRegistrationTokenInput obj) {
            obj.setDeviceAuthenticationToken(this.deviceAuthenticationToken);
            obj.setProductIndex(this.productIndex);
        }

        /**
         * Each call returns a new object, so one builder can produce several independent
         * instances.
         */
        public GetRegistrationTokenInput build() {
            GetRegistrationTokenInput result = new GetRegistrationTokenInput();
            populate(result);
            return result;
        }
    }
}
