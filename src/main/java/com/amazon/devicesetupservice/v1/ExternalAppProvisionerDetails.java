/*
 * Holds six descriptive strings about a device and the app used to provision it, on top of the
 * inherited provisioner details. Instances are made either through the plain setters or through
 * the nested fluent builder. The builder collects values with its with-methods, then build creates
 * a new object and populate copies the inherited fields before the six declared here. Equality and
 * hashing both combine the superclass result with all six fields, so objects that compare equal
 * also hash alike as long as the superclass keeps that contract.
 */
package com.amazon.devicesetupservice.v1;

import com.amazon.devicesetupservice.ProvisionerDetails;

import java.util.Arrays;
import java.util.Objects;

/**
 * Provisioner Details of external app
 */

public class ExternalAppProvisionerDetails extends ProvisionerDetails {

    /**
     * specify the device model (Ex: Amazon Echo)
     */
     private String deviceModel;

    /**
     * specify the device manufacturer
     */
    private String manufacturer;

    /**
     * The Firmware version of the device
     */
    private String firmwareVersion;

    /**
     * specify the Application name
     */
     private String appName;

    /**
     * specify the Application version
     */
    private String applicationVersion;

    /**
     * specify the device OS name
     */
    private String operatingSystem;

    /**
     * Computed once per class load as Arrays.hashCode of a one-element array, which is 31 + the
     * name string's hashCode. It acts as a fixed class marker mixed into every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.devicesetupservice.v1.ExternalAppProvisionerDetails");

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies only the six fields declared in this class into a new Builder. Any inherited builder
     * state stays as a fresh Builder leaves it.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.withDeviceModel(getDeviceModel());
        builder.withManufacturer(getManufacturer());
        builder.withFirmwareVersion(getFirmwareVersion());
        builder.withAppName(getAppName());
        builder.withApplicationVersion(getApplicationVersion());
        builder.withOperatingSystem(getOperatingSystem());
        return builder;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    /**
     * None of the setters validate input, so null and empty strings are stored as given.
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getApplicationVersion() {
        return this.applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    /**
     * Since every field is mutable, changing one after the object is placed in a hash-based
     * collection changes this value and makes the object hard to find there. Null fields each
     * contribute 0 through Arrays.hashCode.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), 
                classNameHashCode, 
                getDeviceModel(), 
                getManufacturer(), 
                getFirmwareVersion(), 
                getAppName(), 
                getApplicationVersion(), 
                getOperatingSystem());
    }

    /**
     * Varargs wrap the arguments in an array, so the result follows Arrays.hashCode: start at 1,
     * then multiply by 31 and add each element's hash (0 for null). Element order therefore
     * matters.
     */
    private static int internalHashCodeCompute(Object... args) {
        return Arrays.hashCode(args);
    }

    /**
     * The instanceof test also accepts subclass instances, so symmetry with a subclass depends on
     * that subclass's own equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal;
        if (this == o) {
            return true;
        }
        if (!(o instanceof  ExternalAppProvisionerDetails)) {
            return false;
        }
        ExternalAppProvisionerDetails cmp = (ExternalAppProvisionerDetails)o;
        // The superclass check comes first, and the && chain stops at the first mismatch.
        // Objects.equals treats two nulls as equal and null versus non-null as different.
        equal = super.equals(o) &&
            Objects.equals(this.getDeviceModel(), cmp.getDeviceModel()) && 
            Objects.equals(this.getManufacturer(), cmp.getManufacturer()) && 
            Objects.equals(this.getFirmwareVersion(), cmp.getFirmwareVersion()) && 
            Objects.equals(this.getAppName(), cmp.getAppName()) && 
            Objects.equals(this.getApplicationVersion(), cmp.getApplicationVersion()) && 
            Objects.equals(this.getOperatingSystem(), cmp.getOperatingSystem());
        return equal;
    }

    @Override
    public String toString() {
        return "ExternalAppProvisionerDetails" + "(" +
                "super=" + super.toString() + ", " +  
                ", " +  
                ", " +  
                ", " +  
                ", " +  
                ", " +  
            "deviceModel=" + this.deviceModel + ", " +  
            "manufacturer=" + this.manufacturer + ", " +  
            "firmwareVersion=" + this.firmwareVersion + ", " +  
            "appName=" + this.appName + ", " +  
            "applicationVersion=" + this.applicationVersion + ", " +  
            "operatingSystem=" + this.operatingSystem +
            ")";
    }

    /**
     * The fields are protected so a subclass builder can read them in its own populate.
     */
    public static class Builder extends ProvisionerDetails.Builder {

        protected String deviceModel;

        protected String manufacturer;

        protected String firmwareVersion;

        protected String appName;

        protected String applicationVersion;

        protected String operatingSystem;
    
        public Builder withDeviceModel(String value) {
            this.deviceModel = value;
            return this;
        }
    
        public Builder withManufacturer(String value) {
            this.manufacturer = value;
            return this;
        }
    
        public Builder withFirmwareVersion(String value) {
            this.firmwareVersion = value;
            return this;
        }
    
        public Builder withAppName(String value) {
            this.appName = value;
            return this;
        }
    
        public Builder withApplicationVersion(String value) {
            this.applicationVersion = value;
            return this;
        }
    
        public Builder withOperatingSystem(String value) {
            this.operatingSystem = value;
            return this;
        }
    
        /**
         * Superclass fields are set before this class's fields. A subclass builder calling this
         * through super keeps that order, and unset values are written as null.
         */
        protected void populate(ExternalAppProvisionerDetails obj) {
            super.populate(obj);
            obj.setDeviceModel(this.deviceModel);
            obj.setManufacturer(this.manufacturer);
            obj.setFirmwareVersion(this.firmwareVersion);
            obj.setAppName(this.appName);
            obj.setApplicationVersion(this.applicationVersion);
            obj.setOperatingSystem(this.operatingSystem);
        }

        /**
         * Each call makes a new object from the builder's current values. The builder can be
         * reused, and later changes to it do not affect objects already built.
         */
        public ExternalAppProvisionerDetails build() {
            ExternalAppProvisionerDetails result = new ExternalAppProvisionerDetails();
            populate(result);
            return result;
        }

    }

}
