package com.amazon.mshopap4androidclientlibrary.util;

import com.amazon.mshopap4androidclientlibrary.model.EapParams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Utility class for all functionality related Strings
 */
public class StringUtil {

    /**
     * Converts the Object to its stringified JSON representation,
     * dropping fields that are null or empty strings.
     *
     * @param object whose JSON is desired as String.
     * @return Stringified Json object
     */
    public static String getStringifiedJsonObject(EapParams object) {
        // serializeNulls writes null fields as "name":null so the regexes below can strip them.
        // For example, {"a":null,"b":"x","c":""} becomes {"b":"x"}. Only names matching \w+ are
        // stripped, at any nesting depth.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String stringEapParams = gson.toJson(object);
        return stringEapParams.replaceAll("\"\\w+\":null,", "")
                .replaceAll(",\"\\w+\":null", "")
                .replaceAll("\"\\w+\":\"\",", "")
                .replaceAll(",\"\\w+\":\"\"", "")
                .replaceAll("\"\\w+\":(null|\"\")", "");
    }
}
