package com.amazon.mShop.ui.resources;

import java.util.Hashtable;

/**
 * This class contains a method for formatting displayed addresses
 *
 */
public class AddressFormat {
    /**
     * Static variables
     */
    private static final String MACRO_START_MARKER = "{";
    private static final String MACRO_END_MARKER = "}";

    /**
     * Numeric constants identifying each of the known formats
     */
    public static final int FORMAT_ONE_LINE = 0;
    public static final int FORMAT_MULTI_LINE = 1;
    public static final int FORMAT_MULTI_LINE_WITH_PHONE_NUMBER = 2;
    public static final int FORMAT_ONE_LINE_WITH_NAME = 3;

    /**
     * Assigns a weight value to a separator, based on its contents:
     * newlines get the highest weight, other non-whitespace characters a medium weight
     * and whitespace characters the lowest weight
     *
     * @param separator the extracted separator
     * @return an increasing value based on its weight
     */
    private static int getSeparatorWeight(String separator) {
        // Each newline adds 1024*1024, other non-whitespace adds 1024 and whitespace adds 1. For
        // example, ", " weighs 1024 + 1 = 1025 and "\n" weighs 1048576. An empty separator weighs
        // 0.
        int strLength = separator.length();
        int weight = 0;
        for (int i = 0; i < strLength; i++) {
            char chr = separator.charAt(i);
            if (chr == '\n') {
                weight += 1024 * 1024;
            } else {
                if (Character.isWhitespace(chr)) {
                    weight += 1;
                } else {
                    weight += 1024;
                }
            }
        }
        return weight;
    }

    /**
     * Formats the address using the format string. Any address components from the
     * map that are not present or empty will be removed from the format; of the separators
     * preceding a present component, the one with the highest weight is kept.
     *
     * @param strFormat The format string ("{macro}")
     * @param components The address components, keyed by macro name
     * @param result The buffer the formatted value is appended to
     */
    private static void formatCollapseSeparators(final String strFormat, final Hashtable<String, String> components, StringBuffer result) {

        int sepWeight = 0;

        String separator = null;
        int nFormatLen = strFormat.length();
        int macroEndIndex;
        for (int sepStartIndex = 0; sepStartIndex < nFormatLen; sepStartIndex = macroEndIndex + 1) {
            int macroStartIndex = strFormat.indexOf(MACRO_START_MARKER, sepStartIndex);
            // A "{" with no matching "}" ends formatting. Everything after the last complete
            // macro, including trailing text, is never appended.
            if (macroStartIndex == -1) {
                break;
            }
            macroEndIndex = strFormat.indexOf(MACRO_END_MARKER, macroStartIndex + 1);
            if (macroEndIndex == -1) {
                break;
            }
            String sepStr = strFormat.substring(sepStartIndex, macroStartIndex);
            int sepStrWeight = getSeparatorWeight(sepStr);
            // The ">=" means that among equal weights the later separator wins. With "{a},
            // {b}\n{c}" and b empty, "\n" (1048576) beats ", " (1025), giving "a\nc".
            if(separator == null || sepStrWeight >= sepWeight) {
                separator = sepStr;
                sepWeight = sepStrWeight;
            }
            String key = strFormat.substring(macroStartIndex + 1, macroEndIndex);
            String component = components.get(key);
            if (component != null && component.length() > 0) {
                // The check is on the whole buffer, so text already in the caller's buffer also
                // gets a separator before the first component.
                if (result.length() > 0) {
                    result.append(separator);
                }
                // Cleared once a component has been written, so the weighing starts over for the
                // next component.
                separator = null;
                result.append(component);
            }
        }
    }

}
