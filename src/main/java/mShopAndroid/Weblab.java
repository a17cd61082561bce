/*
 * Builds a two-field Avro record, with name at position 0 and treatment at position 1, through a
 * Builder that writes straight into one instance and returns it from build().
 */
package mShopAndroid;

import org.apache.avro.Schema;

/**
 * An experiment and the treatment the app got in it, as reported with the start-up latency.
 */
public class Weblab extends Record {
    /**
     * This schema's JSON text is embedded in StartupLatency's schema as the weblabs item type, so
     * any change here changes that schema as well.
     */
    public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"Weblab\","
            + "\"namespace\":\"mShopAndroid\",\"fields\":[{\"name\":\"name\",\"type\":\"string\"},"
            + "{\"name\":\"treatment\",\"type\":\"string\"}]}");

    Weblab() {
        super(SCHEMA$);
    }

    @Override
    public Schema getSchema() {
        return SCHEMA$;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Weblab mRecord = new Weblab();

        public Builder setName(String value) {
            mRecord.set("name", value);
            return this;
        }

        public Builder setTreatment(String value) {
            mRecord.set("treatment", value);
            return this;
        }

        public Weblab build() {
            return mRecord;
        }
    }
}
