/*
 * Builds the start-up latency record for Avro. A static schema lists its 33 fields in order, and
 * the package-private constructor sizes the inherited value array to that count. Each Builder
 * setter stores its value at the position the schema gives for that field name, so setters can be
 * called in any order. The Weblab and TimingEvent schemas are concatenated in as the item types of
 * the two array fields, so those classes are initialised first. A caller takes newBuilder(), calls
 * setters, then build(); any field never set stays null.
 */
package mShopAndroid;

import org.apache.avro.Schema;

/**
 * The start-up latency record of one app start: the device, app and customer, how the app was
 * started, and its timed steps.
 */
public class StartupLatency extends Record {
    /**
     * Concatenating Weblab.SCHEMA$ and TimingEvent.SCHEMA$ turns each into its JSON text, so their
     * record definitions sit inline as array item types. The order of the fields here fixes each
     * one's position: timestamp is 0 and customerId is 32. Reordering moves the slot a name maps
     * to, but no setter needs to change because setters look fields up by name. Only
     * displayedFeature is a union with null; every other field is declared non-null.
     */
    public static final Schema SCHEMA$ = new Schema.Parser().parse(
            "{\"type\":\"record\",\"name\":\"StartupLatency\",\"namespace\":\"mShopAndroid\",\"fields\":["
            + "{\"name\":\"timestamp\",\"type\":\"string\"},"
            + "{\"name\":\"producerId\",\"type\":\"string\"},"
            + "{\"name\":\"messageId\",\"type\":\"string\"},"
            + "{\"name\":\"appVersion\",\"type\":\"string\"},"
            + "{\"name\":\"buildNumber\",\"type\":\"string\"},"
            + "{\"name\":\"deviceModel\",\"type\":\"string\"},"
            + "{\"name\":\"marketplace\",\"type\":\"string\"},"
            + "{\"name\":\"osVersion\",\"type\":\"string\"},"
            + "{\"name\":\"sessionId\",\"type\":\"string\"},"
            + "{\"name\":\"startTime\",\"type\":\"long\"},"
            + "{\"name\":\"launchType\",\"type\":\"string\"},"
            + "{\"name\":\"startType\",\"type\":\"string\"},"
            + "{\"name\":\"startMode\",\"type\":\"string\"},"
            + "{\"name\":\"networkType\",\"type\":\"string\"},"
            + "{\"name\":\"displayedFeature\",\"type\":[\"null\",\"string\"]},"
            + "{\"name\":\"page\",\"type\":\"string\"},"
            + "{\"name\":\"webViewVersion\",\"type\":\"string\"},"
            + "{\"name\":\"isSignedIn\",\"type\":\"boolean\"},"
            + "{\"name\":\"isPrime\",\"type\":\"boolean\"},"
            + "{\"name\":\"isPrimeEligible\",\"type\":\"boolean\"},"
            + "{\"name\":\"primeFunnelUrl\",\"type\":\"string\"},"
            + "{\"name\":\"googlePlayVersion\",\"type\":\"int\"},"
            + "{\"name\":\"availableProcessors\",\"type\":\"int\"},"
            + "{\"name\":\"totalDeviceMemory\",\"type\":\"long\"},"
            + "{\"name\":\"appMemoryUsage\",\"type\":\"long\"},"
            + "{\"name\":\"numberOfThreads\",\"type\":\"int\"},"
            + "{\"name\":\"startupComponent\",\"type\":\"string\"},"
            + "{\"name\":\"latency\",\"type\":\"int\"},"
            + "{\"name\":\"weblabs\",\"type\":{\"type\":\"array\",\"items\":" + Weblab.SCHEMA$ + "}},"
            + "{\"name\":\"events\",\"type\":{\"type\":\"array\",\"items\":" + TimingEvent.SCHEMA$ + "}},"
            + "{\"name\":\"requestId\",\"type\":\"string\"},"
            + "{\"name\":\"kycSampleRate\",\"type\":\"double\"},"
            + "{\"name\":\"customerId\",\"type\":\"string\"}"
            + "]}");

    /**
     * Package-private, so outside this package records come only from newBuilder(). Passing
     * SCHEMA$ makes the value array 33 slots long, one per field.
     */
    StartupLatency() {
        super(SCHEMA$);
    }

    /**
     * Record.set resolves field names to positions through this method, so it must return the same
     * schema the constructor sized the array from; a name missing from it makes getField return
     * null and the set call throw.
     */
    @Override
    public Schema getSchema() {
        return SCHEMA$;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Creates a single record up front and writes into it directly. build() returns that same
     * instance, so setters called after build() change the returned record, and a second build()
     * returns it again.
     */
    public static class Builder {
        private final StartupLatency mRecord = new StartupLatency();

        public Builder setTimestamp(String value) {
            mRecord.set("timestamp", value);
            return this;
        }

        public Builder setProducerId(String value) {
            mRecord.set("producerId", value);
            return this;
        }

        public Builder setMessageId(String value) {
            mRecord.set("messageId", value);
            return this;
        }

        public Builder setAppVersion(String value) {
            mRecord.set("appVersion", value);
            return this;
        }

        public Builder setBuildNumber(String value) {
            mRecord.set("buildNumber", value);
            return this;
        }

        public Builder setDeviceModel(String value) {
            mRecord.set("deviceModel", value);
            return this;
        }

        public Builder setMarketplace(String value) {
            mRecord.set("marketplace", value);
            return this;
        }

        public Builder setOsVersion(String value) {
            mRecord.set("osVersion", value);
            return this;
        }

        public Builder setSessionId(String value) {
            mRecord.set("sessionId", value);
            return this;
        }

        /**
         * The value is boxed to Long, matching the schema's long type. The int setters store
         * Integer, the double setter Double and the boolean setters Boolean, so each setter's
         * parameter type must follow its field's schema type.
         */
        public Builder setStartTime(long value) {
            mRecord.set("startTime", value);
            return this;
        }

        public Builder setLaunchType(String value) {
            mRecord.set("launchType", value);
            return this;
        }

        public Builder setStartType(String value) {
            mRecord.set("startType", value);
            return this;
        }

        public Builder setStartMode(String value) {
            mRecord.set("startMode", value);
            return this;
        }

        public Builder setNetworkType(String value) {
            mRecord.set("networkType", value);
            return this;
        }

        /**
         * displayedFeature is the only field whose schema allows null, so passing null here, or
         * never calling this setter, still matches the schema.
         */
        public Builder setDisplayedFeature(String value) {
            mRecord.set("displayedFeature", value);
            return this;
        }

        public Builder setPage(String value) {
            mRecord.set("page", value);
            return this;
        }

        public Builder setWebViewVersion(String value) {
            mRecord.set("webViewVersion", value);
            return this;
        }

        public Builder setIsSignedIn(boolean value) {
            mRecord.set("isSignedIn", value);
            return this;
        }

        public Builder setIsPrime(boolean value) {
            mRecord.set("isPrime", value);
            return this;
        }

        public Builder setIsPrimeEligible(boolean value) {
            mRecord.set("isPrimeEligible", value);
            return this;
        }

        public Builder setPrimeFunnelUrl(String value) {
            mRecord.set("primeFunnelUrl", value);
            return this;
        }

        public Builder setGooglePlayVersion(int value) {
            mRecord.set("googlePlayVersion", value);
            return this;
        }

        public Builder setAvailableProcessors(int value) {
            mRecord.set("availableProcessors", value);
            return this;
        }

        public Builder setTotalDeviceMemory(long value) {
            mRecord.set("totalDeviceMemory", value);
            return this;
        }

        public Builder setAppMemoryUsage(long value) {
            mRecord.set("appMemoryUsage", value);
            return this;
        }

        public Builder setNumberOfThreads(int value) {
            mRecord.set("numberOfThreads", value);
            return this;
        }

        public Builder setStartupComponent(String value) {
            mRecord.set("startupComponent", value);
            return this;
        }

        public Builder setLatency(int value) {
            mRecord.set("latency", value);
            return this;
        }

        /**
         * Record.put stores the list reference itself, so later changes to the caller's list show
         * up in the record; setEvents behaves the same way.
         */
        public Builder setWeblabs(java.util.List<Weblab> value) {
            mRecord.set("weblabs", value);
            return this;
        }

        public Builder setEvents(java.util.List<TimingEvent> value) {
            mRecord.set("events", value);
            return this;
        }

        public Builder setRequestId(String value) {
            mRecord.set("requestId", value);
            return this;
        }

        public Builder setKycSampleRate(double value) {
            mRecord.set("kycSampleRate", value);
            return this;
        }

        public Builder setCustomerId(String value) {
            mRecord.set("customerId", value);
            return this;
        }

        public StartupLatency build() {
            return mRecord;
        }
    }
}
