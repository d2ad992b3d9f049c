package org.pridabex.anders.util;

public class Values {
    /**
     * def for null or unparsable input.
     */
    public static int toInteger(String s, int def) {
        try {
            return s != null ? Integer.parseInt(s) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
