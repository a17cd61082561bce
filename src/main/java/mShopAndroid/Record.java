package mShopAndroid;

import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificRecordBase;

/**
 * Fields of the start-up records, by their position in the record's schema.
 */
abstract class Record extends SpecificRecordBase {
    private final Object[] mValues;

    Record(Schema schema) {
        mValues = new Object[schema.getFields().size()];
    }

    @Override
    public Object get(int field) {
        return mValues[field];
    }

    @Override
    public void put(int field, Object value) {
        mValues[field] = value;
    }

    /** Sets a field by name: the builders set fields so. */
    void set(String name, Object value) {
        put(getSchema().getField(name).pos(), value);
    }
}
