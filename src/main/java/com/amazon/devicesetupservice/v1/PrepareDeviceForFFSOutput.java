/*
 * Response value object carrying a nullable Boolean success flag and a wait duration kept as an
 * unparsed string. Instances come from setters or from the nested Builder, where build() makes an
 * empty object and populate() copies both builder fields into it. toBuilder() copies the fields
 * back out to make changed copies. Equality compares only the two fields, while the hash also
 * mixes in a constant derived from the class name.
 */
package com.amazon.devicesetupservice.v1;

import java.util.Arrays;
import java.util.Objects;

public class PrepareDeviceForFFSOutput {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.devicesetupservice.v1.PrepareDeviceForFFSOutput");

    private Boolean success;

    private String durationToWait;

    public static Builder builder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.withSuccess(isSuccess());
        builder.withDurationToWait(getDurationToWait());
        return builder;
    }

    /**
     * Returns the boxed value, so it is null when success was never set, and unboxing it directly
     * would then throw.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getDurationToWait() {
        return durationToWait;
    }

    public void setDurationToWait(String durationToWait) {
        this.durationToWait = durationToWait;
    }

    @Override
    public int hashCode() {
        // With both fields null the result is Arrays.hashCode of {classNameHashCode, null, null},
        // which is (31 + classNameHashCode) * 961 in int arithmetic, wrapping on overflow.
        return internalHashCodeCompute(classNameHashCode, isSuccess(), getDurationToWait());
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PrepareDeviceForFFSOutput)) {
            return false;
        }
        final PrepareDeviceForFFSOutput that = (PrepareDeviceForFFSOutput) o;
        return Objects.equals(this.isSuccess(), that.isSuccess())
               && Objects.equals(this.getDurationToWait(), that.getDurationToWait());
    }

    @Override
    public String toString() {
        return "PrepareDeviceForFFSOutput(" + "success=" + success + ", "
               + "durationToWait=" + durationToWait + ")";
    }

    public static class Builder {
        protected Boolean success;

        public Builder withSuccess(Boolean success) {
            this.success = success;
            return this;
        }

        protected String durationToWait;

        public Builder withDurationToWait(String durationToWait) {
            this.durationToWait = durationToWait;
            return this;
        }

        protected void populate(PrepareDeviceForFFSOutput target) {
            target.setSuccess(success);
            target.setDurationToWait(durationToWait);
        }

        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * produce several independent outputs.
         */
        public PrepareDeviceForFFSOutput build() {
            PrepareDeviceForFFSOutput result = new PrepareDeviceForFFSOutput();
            populate(result);
            return result;
        }
    }
}
