// Stand-in for the printer maker's SDK parameter names (the SDK is not served by any registry).
package com.syrovia.printer;

public class PrinterParams {
    public static final String printerNameFilter = "printerNameFilter";
    public static final String lsppPrinterNames = "lsppPrinterNames";
    public static final String supportedSuffixes = "supportedSuffixes";
    public static final String defaultPause = "defaultPause";
}
