// Stand-in for the printer maker's SDK configuration (the SDK is not served by any registry):
// nothing is configured here, so every value is its default.
package com.syrovia.config.value;

public class ConfigValues {
    public static String getString(String name, String defaultValue) {
        return defaultValue;
    }

    public static int getInt(String name, int defaultValue) {
        return defaultValue;
    }
}
