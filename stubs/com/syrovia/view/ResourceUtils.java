// Stand-in for the printer maker's SDK resource strings (the SDK is not served by any registry):
// they come from the configuration, where nothing is set.
package com.syrovia.view;

import com.syrovia.config.value.ConfigValues;

public class ResourceUtils {
    public static String getString(String name) {
        return ConfigValues.getString(name, null);
    }
}
