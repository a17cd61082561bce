package com.amazon.mshopap4androidclientlibrary.transformer;

import com.amazon.mShop.securestorage.model.AttributeTransformer;

import javax.annotation.Nonnull;

import org.json.JSONObject;

/**
 * Transformer to convert from String to JSONObject.
 */
public class StringToJSONObjectTransformer implements AttributeTransformer<String, JSONObject> {

    /**
     * Performs conversion from JSONObject, first-type received, to String, second-type.
     *
     * @param jsonObject must contain a well-formed, valid JSONObject.
     * @return non-null String transformed from non-null jsonObject
     */
    @Override
    public String convert(@Nonnull final JSONObject jsonObject) {
        // The org.json output has no whitespace, and unconvert can parse it back.
        return jsonObject.toString();
    }

    /**
     * Performs conversion from String, second-type received, to JSONObject, first-type.
     *
     * @param jsonObjectString must contain a well-formed JSONObject.
     * @return non-null JSONObject transformed from non-null jsonObjectString
     */
    @Override
    public JSONObject unconvert(@Nonnull final String jsonObjectString) {
        try {
            // Parse failures are rethrown unchecked with the original cause attached, so callers
            // get no checked exception.
            return new JSONObject(jsonObjectString);
        } catch (final Exception e) {
            throw new RuntimeException("Error Occurred while converting string to JSONObject.", e);
        }
    }
}
