// Stand-in for the printer maker's SDK printer class (the SDK is not served by any registry):
// the LSPP link is not available in the stand-in.
package com.syrovia.printer;

public class DzPrinter {
    public static boolean isLsppEnabled() {
        return false;
    }
}
