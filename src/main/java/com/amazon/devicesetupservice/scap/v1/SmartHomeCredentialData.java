/*
 * Holds a smart home credential, BLE entry data and a timestamp string as one mutable value, with
 * a nested builder for fluent construction. The builder collects the three values, and build()
 * creates an empty instance that populate fills through its setters. toBuilder does the reverse,
 * so an instance can be copied, changed and rebuilt. Equality and hashing cover all three fields
 * and accept nulls.
 */
package com.amazon.devicesetupservice.scap.v1;

import com.amazon.devicesetupservice.smarthome.SmartHomeCredential;

import java.util.Arrays;
import java.util.Objects;

/**
 * Smart home credential and peripheral BLE data
 */
public class SmartHomeCredentialData {

  /**
   * Computed once at class load and used as the first element of every hashCode, so the class name
   * seeds the hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.devicesetupservice.scap.v1.SmartHomeCredentialData");
  private SmartHomeCredential zigbeeCredential;
  private BleEntryData bleEntryData;
  private String timestamp;

  public SmartHomeCredentialData() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public Builder toBuilder() {
    // Copies references rather than deep copies, so the builder and this instance share the same
    // credential and BLE objects.
    Builder builder = new Builder();
    builder.withZigbeeCredential(getZigbeeCredential());
    builder.withBleEntryData(getBleEntryData());
    builder.withTimestamp(getTimestamp());
    return builder;
  }

  public SmartHomeCredential getZigbeeCredential() {
    return zigbeeCredential;
  }

  public void setZigbeeCredential(SmartHomeCredential zigbeeCredential) {
    this.zigbeeCredential = zigbeeCredential;
  }

  public BleEntryData getBleEntryData() {
    return bleEntryData;
  }

  public void setBleEntryData(BleEntryData bleEntryData) {
    this.bleEntryData = bleEntryData;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public int hashCode() {
    // Because the fields are mutable, calling a setter changes this value, so an instance stored
    // in a hash-based collection should not be modified afterwards.
    return internalHashCodeCompute(classNameHashCode, getZigbeeCredential(), getBleEntryData(), getTimestamp());
  }

  private static int internalHashCodeCompute(Object... data) {
    // Arrays.hashCode combines element hashes in order with a factor of 31 and counts null
    // elements as 0.
    return Arrays.hashCode(data);
  }

  public boolean equals(java.lang.Object rhs) {
    if(this == rhs) {
      return true;
    }

    // instanceof is false for null, so equals(null) returns false.
    if(!(rhs instanceof SmartHomeCredentialData)) {
      return false;
    }

    SmartHomeCredentialData rhsSmartHomeCredentialData = (SmartHomeCredentialData) rhs;
    return Objects.equals(getZigbeeCredential(), rhsSmartHomeCredentialData.getZigbeeCredential()) && Objects.equals(getBleEntryData(), rhsSmartHomeCredentialData.getBleEntryData()) && Objects.equals(getTimestamp(), rhsSmartHomeCredentialData.getTimestamp());
  }

  public java.lang.String toString() {
    return "SmartHomeCredentialData(zigbeeCredential=" + zigbeeCredential + ", bleEntryData=" + bleEntryData + ", timestamp=" + timestamp + ")";
  }

  public static class Builder {
    protected SmartHomeCredential zigbeeCredential;
    protected BleEntryData bleEntryData;
    protected String timestamp;

    public Builder withZigbeeCredential(SmartHomeCredential zigbeeCredential) {
      this.zigbeeCredential = zigbeeCredential;
      return this;
    }

    public Builder withBleEntryData(BleEntryData bleEntryData) {
      this.bleEntryData = bleEntryData;
      return this;
    }

    public Builder withTimestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * Protected, so a subclass builder can reuse it to fill its own result.
     */
    protected void populate(SmartHomeCredentialData result) {
      result.setZigbeeCredential(this.zigbeeCredential);
      result.setBleEntryData(this.bleEntryData);
      result.setTimestamp(this.timestamp);
    }

    public SmartHomeCredentialData build() {
      // Any field never set on the builder stays null in the result.
      SmartHomeCredentialData result = new SmartHomeCredentialData();
      populate(result);
      return result;
    }
  }

}
