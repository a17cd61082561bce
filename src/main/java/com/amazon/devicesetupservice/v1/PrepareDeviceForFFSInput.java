/*
 * Request value object that adds two string indexes to the access token handled by
 * AuthenticatedInput. Callers fill it through setters or through the nested Builder: build()
 * creates an empty instance, then populate() copies the inherited fields first and the two indexes
 * after. toBuilder() copies the values back out, so a changed copy can be made without touching
 * the original. Equality and hashing combine the parent's result with both indexes.
 */
package com.amazon.devicesetupservice.v1;

import java.util.Arrays;
import java.util.Objects;

public class PrepareDeviceForFFSInput extends AuthenticatedInput {

    /**
     * Hash of the full class name, mixed into hashCode so this type hashes apart from other types
     * holding the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.devicesetupservice.v1.PrepareDeviceForFFSInput");

    private String authMaterialIndex;

    private String productIndex;

    public static Builder builder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.withAccessToken(getAccessToken());
        builder.withAuthMaterialIndex(getAuthMaterialIndex());
        builder.withProductIndex(getProductIndex());
        return builder;
    }

    public String getAuthMaterialIndex() {
        return authMaterialIndex;
    }

    public void setAuthMaterialIndex(String authMaterialIndex) {
        this.authMaterialIndex = authMaterialIndex;
    }

    public String getProductIndex() {
        return productIndex;
    }

    public void setProductIndex(String productIndex) {
        this.productIndex = productIndex;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the four values left to right with multiplier 31 and counts null
        // indexes as 0, so an input with no indexes still hashes.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getAuthMaterialIndex(), getProductIndex());
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // A null argument fails this instanceof check and returns false.
        if (!(o instanceof PrepareDeviceForFFSInput)) {
            return false;
        }
        final PrepareDeviceForFFSInput that = (PrepareDeviceForFFSInput) o;
        // The parent check runs first, so two inputs with equal indexes but different inherited
        // fields are unequal.
        return super.equals(o)
               && Objects.equals(this.getAuthMaterialIndex(), that.getAuthMaterialIndex())
               && Objects.equals(this.getProductIndex(), that.getProductIndex());
    }

    @Override
    public String toString() {
        return "PrepareDeviceForFFSInput(super=" + super.toString() + ", , "
               + "authMaterialIndex=" + authMaterialIndex + ", "
               + "productIndex=" + productIndex + ")";
    }

    public static class Builder extends AuthenticatedInput.Builder {
        protected String authMaterialIndex;

        public Builder withAuthMaterialIndex(String authMaterialIndex) {
            this.authMaterialIndex = authMaterialIndex;
            return this;
        }

        protected String productIndex;

        public Builder withProductIndex(String productIndex) {
            this.productIndex = productIndex;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so calls chained after withAccessToken can
         * still reach withAuthMaterialIndex and withProductIndex.
         */
        public Builder withAccessToken(String accessToken) {
            super.withAccessToken(accessToken);
            return this;
        }

        protected void populate(PrepareDeviceForFFSInput target) {
            super.populate(target);
            target.setAuthMaterialIndex(authMaterialIndex);
            target.setProductIndex(productIndex);
        }

        public PrepareDeviceForFFSInput build() {
            PrepareDeviceForFFSInput result = new PrepareDeviceForFFSInput();
            populate(result);
            return result;
        }
    }
}
