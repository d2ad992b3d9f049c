/*
 * These are the float and double counterparts of Values.toInteger. Text the parser accepts, such
 * as "NaN" or "Infinity", is returned as parsed, not replaced by def.
 */
package org.pridabex.core.util;

/**
 * Parsers that return def for null or unparsable input.
 */
public class ValueUtil {
    public static float toFloat(String s, float def) {
        try {
            return s != null ? Float.parseFloat(s) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double toDouble(String s, double def) {
        try {
            return s != null ? Double.parseDouble(s) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
