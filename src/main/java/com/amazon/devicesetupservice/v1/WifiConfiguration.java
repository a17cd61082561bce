/*
 * Holds a saved Wi-Fi network's settings on top of the fields inherited from WifiNetworkInfo,
 * adding a last-connected time, a priority, a frequency, an optional auto-join flag and a
 * credential configuration. Instances come from the nested Builder: build creates an empty object,
 * and populate fills the parent's fields first and then this class's own. toBuilder runs the
 * reverse path by copying the named inherited and own getters into a fresh builder. Equality and
 * hashing combine the parent's result with these five fields, so two objects match only when the
 * inherited state matches too.
 */
package com.amazon.devicesetupservice.v1;

import java.util.Arrays;
import java.util.Objects;

public class WifiConfiguration extends WifiNetworkInfo {
    /**
     * Hash of the fully qualified class name, computed once and mixed into hashCode to set this
     * type's hash apart from a WifiNetworkInfo with the same inherited state. Through
     * Arrays.hashCode it equals 31 plus the string's own hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.devicesetupservice.v1.WifiConfiguration");

    private long lastConnectedDateUtcMillis;

    private int priority;

    private int frequency;

    /**
     * Boxed, so it can be null, meaning unset. A builder that never calls withAutoJoin yields null
     * here, while priority and frequency default to 0.
     */
    private Boolean autoJoin;

    private CredentialConfiguration credentialConfiguration;

    public static WifiConfiguration.Builder builder() {
        return new WifiConfiguration.Builder();
    }

    /**
     * Copies the inherited fields through their getters, then this class's five fields, into a new
     * builder. credentialConfiguration is passed by reference, so the builder and this object
     * share that instance. A field added to this class is lost on a toBuilder round trip unless it
     * is also copied here.
     */
    public WifiConfiguration.Builder toBuilder() {
        WifiConfiguration.Builder wifiConfigurationBuilder = new WifiConfiguration.Builder();
        wifiConfigurationBuilder.withSsid(this.getSsid());
        wifiConfigurationBuilder.withKeyManagement(this.getKeyManagement());
        wifiConfigurationBuilder.withWpaPskType(this.getWpaPskType());
        wifiConfigurationBuilder.withNetworkState(this.getNetworkState());
        wifiConfigurationBuilder.withLastUpdatedDateUtcMillis(this.getLastUpdatedDateUtcMillis());
        wifiConfigurationBuilder.withLastConnectedDateUtcMillis(this.getLastConnectedDateUtcMillis());
        wifiConfigurationBuilder.withPriority(this.getPriority());
        wifiConfigurationBuilder.withFrequency(this.getFrequency());
        wifiConfigurationBuilder.withAutoJoin(this.isAutoJoin());
        wifiConfigurationBuilder.withCredentialConfiguration(this.getCredentialConfiguration());
        return wifiConfigurationBuilder;
    }

    public long getLastConnectedDateUtcMillis() {
        return lastConnectedDateUtcMillis;
    }

    public void setLastConnectedDateUtcMillis(long lastConnectedDateUtcMillis) {
        this.lastConnectedDateUtcMillis = lastConnectedDateUtcMillis;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public Boolean isAutoJoin() {
        return autoJoin;
    }

    public void setAutoJoin(Boolean autoJoin) {
        this.autoJoin = autoJoin;
    }

    public CredentialConfiguration getCredentialConfiguration() {
        return credentialConfiguration;
    }

    public void setCredentialConfiguration(CredentialConfiguration credentialConfiguration) {
        this.credentialConfiguration = credentialConfiguration;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts from 1 and folds the values in order as 31 * acc + element hash,
        // so the argument order matters. The primitives are autoboxed, and a null autoJoin or
        // credentialConfiguration contributes 0.
        return internalHashCodeCompute(super.hashCode(),classNameHashCode,getLastConnectedDateUtcMillis(),getPriority(),getFrequency(),isAutoJoin(),getCredentialConfiguration());
    }

    /**
     * Computes a hash code over the given values with {@link Arrays#hashCode(Object[])}.
     * @param data Variable length array of data being passed in to hash code.
     */
    private static int internalHashCodeCompute(Object... data) {
        return Arrays.hashCode(data);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WifiConfiguration)) return false;
        WifiConfiguration wifiConfiguration = (WifiConfiguration)other;
        // The own fields are compared only after super.equals passes. Objects.equals on the boxed
        // primitives compares their values, and it treats two null autoJoin or two null credential
        // values as equal.
        return super.equals(other) && Objects.equals(getLastConnectedDateUtcMillis(),wifiConfiguration.getLastConnectedDateUtcMillis()) && Objects.equals(getPriority(),wifiConfiguration.getPriority()) && Objects.equals(getFrequency(),wifiConfiguration.getFrequency()) && Objects.equals(isAutoJoin(),wifiConfiguration.isAutoJoin()) && Objects.equals(getCredentialConfiguration(),wifiConfiguration.getCredentialConfiguration());
    }

    @Override
    public String toString() {
        // Embeds the parent's toString under super= before this class's fields. A null autoJoin or
        // credentialConfiguration prints as the text null.
        StringBuilder returnString = new StringBuilder()
            .append("WifiConfiguration(")
            .append("super="+super.toString())
            .append(", ")
            .append(", ")
            .append(", ")
            .append(", ")
            .append(", ")
            .append("lastConnectedDateUtcMillis="+String.valueOf(lastConnectedDateUtcMillis))
            .append(", ")
            .append("priority="+String.valueOf(priority))
            .append(", ")
            .append("frequency="+String.valueOf(frequency))
            .append(", ")
            .append("autoJoin="+autoJoin)
            .append(", ")
            .append("credentialConfiguration="+credentialConfiguration)
            .append(")");
        return returnString.toString();
    }

    /**
     * Fluent builder extending the parent's builder. It restates the parent's with-methods so that
     * a chain keeps returning this subclass type instead of WifiNetworkInfo.Builder.
     */
    public static class Builder extends WifiNetworkInfo.Builder {
        protected long lastConnectedDateUtcMillis;

        protected int priority;

        protected int frequency;

        protected Boolean autoJoin;

        protected CredentialConfiguration credentialConfiguration;

        public WifiConfiguration.Builder withLastConnectedDateUtcMillis(long lastConnectedDateUtcMillis) {
            this.lastConnectedDateUtcMillis = lastConnectedDateUtcMillis;
            return this;
        }

        public WifiConfiguration.Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public WifiConfiguration.Builder withFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        public WifiConfiguration.Builder withAutoJoin(Boolean autoJoin) {
            this.autoJoin = autoJoin;
            return this;
        }

        public WifiConfiguration.Builder withCredentialConfiguration(CredentialConfiguration credentialConfiguration) {
            this.credentialConfiguration = credentialConfiguration;
            return this;
        }

        /**
         * Leaves storage to the parent builder and only narrows the return type, so
         * WifiConfiguration-specific calls can follow in the same chain.
         */
        public WifiConfiguration.Builder withSsid(String ssid) {
            super.withSsid(ssid);
            return this;
        }

        public WifiConfiguration.Builder withKeyManagement(String keyManagement) {
            super.withKeyManagement(keyManagement);
            return this;
        }

        public WifiConfiguration.Builder withWpaPskType(String wpaPskType) {
            super.withWpaPskType(wpaPskType);
            return this;
        }

        public WifiConfiguration.Builder withNetworkState(String networkState) {
            super.withNetworkState(networkState);
            return this;
        }

        public WifiConfiguration.Builder withLastUpdatedDateUtcMillis(long lastUpdatedDateUtcMillis) {
            super.withLastUpdatedDateUtcMillis(lastUpdatedDateUtcMillis);
            return this;
        }

        /**
         * Parent fields are set first through super.populate, then this class's. build relies on
         * this method to fill a bare instance.
         */
        protected void populate(WifiConfiguration wifiConfiguration) {
            super.populate(wifiConfiguration);
            wifiConfiguration.setLastConnectedDateUtcMillis(lastConnectedDateUtcMillis);
            wifiConfiguration.setPriority(priority);
            wifiConfiguration.setFrequency(frequency);
            wifiConfiguration.setAutoJoin(autoJoin);
            wifiConfiguration.setCredentialConfiguration(credentialConfiguration);
        }

        public WifiConfiguration build() {
            // Created with the no-arg constructor, so every value comes from populate. Calling
            // build twice gives two separate objects that share the same credentialConfiguration
            // reference.
            WifiConfiguration wifiConfiguration =  new WifiConfiguration();
            populate(wifiConfiguration);
            return wifiConfiguration;
        }
    }
}
