/*
 * Builds one timing-event record for Avro. Its schema places name, startTime, duration, threadName
 * and level at positions 0 to 4, and each Builder setter stores its value at its field's position
 * through Record.set. getStartTime reads slot 1 back as an int.
 */
package mShopAndroid;

import org.apache.avro.Schema;

/**
 * One timed step of the app start: start as an offset from the user's start, and duration, in ms.
 */
public class TimingEvent extends Record {
    public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"TimingEvent\","
            + "\"namespace\":\"mShopAndroid\",\"fields\":[{\"name\":\"name\",\"type\":\"string\"},"
            + "{\"name\":\"startTime\",\"type\":\"int\"},{\"name\":\"duration\",\"type\":\"int\"},"
            + "{\"name\":\"threadName\",\"type\":[\"null\",\"string\"]},{\"name\":\"level\",\"type\":\"int\"}]}");

    TimingEvent() {
        super(SCHEMA$);
    }

    @Override
    public Schema getSchema() {
        return SCHEMA$;
    }

    /**
     * Position 1 is startTime in the schema above. If setStartTime was never called, the slot is
     * null and unboxing it throws NullPointerException.
     */
    public int getStartTime() {
        return (Integer) get(1);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final TimingEvent mRecord = new TimingEvent();

        public Builder setName(String value) {
            mRecord.set("name", value);
            return this;
        }

        public Builder setStartTime(int value) {
            mRecord.set("startTime", value);
            return this;
        }

        public Builder setDuration(int value) {
            mRecord.set("duration", value);
            return this;
        }

        /**
         * threadName is a union with null, so this setter may be skipped or given null.
         */
        public Builder setThreadName(String value) {
            mRecord.set("threadName", value);
            return this;
        }

        public Builder setLevel(int value) {
            mRecord.set("level", value);
            return this;
        }

        public TimingEvent build() {
            return mRecord;
        }
    }
}
