/*
 * Holds three optional string values for a provisionee as a mutable value object, settable
 * directly or through the nested Builder. The Builder collects values and copies them into a fresh
 * instance on build. toBuilder goes the other way, seeding a builder from an existing instance so
 * a changed copy can be built without touching the original. Equality and hashing both use all
 * three fields and handle nulls, so equal instances always hash alike.
 */
package com.amazon.devicesetupservice.smarthome;

import java.util.Arrays;
import java.util.Objects;

public class SmartHomeProvisioneeInformation {

    private String productIndex;
    private String authMaterialIndex;
    private String associationSource;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies the current values into a new builder; since Strings are immutable, later builder
     * changes never reach this instance.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.withProductIndex(getProductIndex());
        builder.withAuthMaterialIndex(getAuthMaterialIndex());
        builder.withAssociationSource(getAssociationSource());
        return builder;
    }

    public String getProductIndex() {
        return this.productIndex;
    }

    public void setProductIndex(String productIndex) {
        this.productIndex = productIndex;
    }

    public String getAuthMaterialIndex() {
        return this.authMaterialIndex;
    }

    public void setAuthMaterialIndex(String authMaterialIndex) {
        this.authMaterialIndex = authMaterialIndex;
    }

    public String getAssociationSource() {
        return this.associationSource;
    }

    public void setAssociationSource(String associationSource) {
        this.associationSource = associationSource;
    }

    /**
     * Computed once per class load from the qualified class name; hashing a one-element array
     * gives 31 plus that name's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.devicesetupservice.smarthome.SmartHomeProvisioneeInformation");

    @Override
    public int hashCode() {
        // Arrays.hashCode over the seed and the three fields, where a null field adds 0, so an
        // all-null instance hashes from the seed alone.
        return internalHashCodeCompute(classNameHashCode, getProductIndex(), getAuthMaterialIndex(), getAssociationSource());
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null and accepts subclasses.
        if (!(obj instanceof SmartHomeProvisioneeInformation)) {
            return false;
        }
        SmartHomeProvisioneeInformation other = (SmartHomeProvisioneeInformation)obj;
        // The double negation is true only when all three pairs match, and Objects.equals counts
        // two nulls as equal.
        return !(!Objects.equals(getProductIndex(), other.getProductIndex())
            || !Objects.equals(getAuthMaterialIndex(), other.getAuthMaterialIndex())
            || !Objects.equals(getAssociationSource(), other.getAssociationSource()));
    }

    @Override
    public String toString() {
        // Reads the fields directly, so null values print as "null".
        return "SmartHomeProvisioneeInformation(productIndex=" + this.productIndex + ", authMaterialIndex="
                + this.authMaterialIndex + ", associationSource=" + this.associationSource + ")";
    }

    /**
     * The fields are protected so subclass builders can read them, and populate is the single step
     * that moves builder values into a model.
     */
    public static class Builder {

        protected String productIndex;
        protected String authMaterialIndex;
        protected String associationSource;

        public Builder withProductIndex(String productIndex) {
            this.productIndex = productIndex;
            return this;
        }

        public Builder withAuthMaterialIndex(String authMaterialIndex) {
            this.authMaterialIndex = authMaterialIndex;
            return this;
        }

        public Builder withAssociationSource(String associationSource) {
            this.associationSource = associationSource;
            return this;
        }

        protected void populate(SmartHomeProvisioneeInformation model) {
            model.setProductIndex(this.productIndex);
            model.setAuthMaterialIndex(this.authMaterialIndex);
            model.setAssociationSource(this.associationSource);
        }

        /**
         * Every call creates a new instance, so one builder can produce several independent
         * objects.
         */
        public SmartHomeProvisioneeInformation build() {
            SmartHomeProvisioneeInformation model = new SmartHomeProvisioneeInformation();
            populate(model);
            return model;
        }

    }

}
