package com.amazon.devicesetupservice.v1;

import java.util.Arrays;
import java.util.Objects;

public class GetRegistrationTokenOutput {
    /**
     * Seeded with the class name so that objects of other generated classes with equal field
     * values tend to hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.devicesetupservice.v1.GetRegistrationTokenOutput");

    private RegistrationDetails registrationDetails;

    private String waitTime;

    /**
     * Primitive, so it is false until set, unlike the other fields, which stay null.
     */
    private boolean canProceed;

    /**
     * <p>Creates a new builder object for the GetRegistrationTokenOutput service data object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * <p>Creates a new builder object initialized with the values of this service data object.
     */
    public Builder toBuilder() {
        // registrationDetails is passed by reference, so the builder and this object share that
        // instance.
        Builder builder = new Builder();
        builder.withRegistrationDetails(getRegistrationDetails());
        builder.withWaitTime(getWaitTime());
        builder.withCanProceed(isCanProceed());
        return builder;
    }

    /**
     *
     * @return The <code>registrationDetails</code> of the service data object.
     */
    public RegistrationDetails getRegistrationDetails() {
        return registrationDetails;
    }

    /**
     * <p>Sets the value of registrationDetails for the service data object.
     *
     * @param registrationDetails The value to assign to registrationDetails.
     */
    public void setRegistrationDetails(RegistrationDetails registrationDetails) {
        this.registrationDetails = registrationDetails;
    }

    /**
     *
     * @return The <code>waitTime</code> of the service data object.
     */
    public String getWaitTime() {
        return waitTime;
    }

    /**
     * <p>Sets the value of waitTime for the service data object.
     *
     * @param waitTime The value to assign to waitTime.
     */
    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    /**
     *
     * @return The <code>canProceed</code> of the service data object.
     */
    public boolean isCanProceed() {
        return canProceed;
    }

    /**
     * <p>Sets the value of canProceed for the service data object.
     *
     * @param canProceed The value to assign to canProceed.
     */
    public void setCanProceed(boolean canProceed) {
        this.canProceed = canProceed;
    }

    public int hashCode() {
        // Must cover exactly the fields equals compares. canProceed is boxed here; true hashes as
        // 1231 and false as 1237, while a null element counts as 0.
        return internalHashCodeCompute(classNameHashCode , getRegistrationDetails(), getWaitTime(), isCanProceed());
    }

    private static int internalHashCodeCompute(Object... elements) {
        return Arrays.hashCode(elements);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses instanceof rather than getClass, so a subclass instance with equal fields compares
        // equal to this one.
        if (!(obj instanceof GetRegistrationTokenOutput)) {
            return false;
        }
        GetRegistrationTokenOutput other = (GetRegistrationTokenOutput)obj;
        // registrationDetails is compared with its own equals, and Objects.equals treats two nulls
        // as equal. canProceed is boxed and matches only when both flags agree.
        return Objects.equals(getRegistrationDetails(), other.getRegistrationDetails()) && Objects.equals(getWaitTime(), other.getWaitTime()) && Objects.equals(isCanProceed(), other.isCanProceed());
    }

    public String toString() {
        return "GetRegistrationTokenOutput(registrationDetails=" + registrationDetails + ", " + "waitTime=" + waitTime + ", " + "canProceed=" + canProceed + ")";
    }

    public static class Builder {
        protected RegistrationDetails registrationDetails;

        protected String waitTime;

        /**
         * Stays false unless withCanProceed is called, so build then yields canProceed false.
         */
        protected boolean canProceed;

        /**
         * <p>Sets the value of registrationDetails for the service data object.
         *
         * @param registrationDetails The value to assign to registrationDetails.
         */
        public Builder withRegistrationDetails(RegistrationDetails registrationDetails) {
            this.registrationDetails = registrationDetails;
            return this;
        }

        /**
         * <p>Sets the value of waitTime for the service data object.
         *
         * @param waitTime The value to assign to waitTime.
         */
        public Builder withWaitTime(String waitTime) {
            this.waitTime = waitTime;
            return this;
        }

        /**
         * <p>Sets the value of canProceed for the service data object.
         *
         * @param canProceed The value to assign to canProceed.
         */
        public Builder withCanProceed(boolean canProceed) {
            this.canProceed = canProceed;
            return this;
        }

        /**
         * Protected so a subclass builder can extend it. Every field is copied as is, including a
         * null registrationDetails.
         */
        protected void populate(GetRegistrationTokenOutput obj) {
            obj.setRegistrationDetails(this.registrationDetails);
            obj.setWaitTime(this.waitTime);
            obj.setCanProceed(this.canProceed);
        }

        /**
         * Each call returns a new object, but all of them share the builder's registrationDetails
         * instance.
         */
        public GetRegistrationTokenOutput build() {
            GetRegistrationTokenOutput result = new GetRegistrationTokenOutput();
            populate(result);
            return result;
        }
    }
}
