// Stand-in for the printer maker's SDK printer ordering (the SDK is not served by any registry): by name.
package com.syrovia.bluetooth;

import com.syrovia.printer.IDzPrinter.PrinterAddress;

import java.util.Comparator;

public class PrinterAddressComparator implements Comparator<PrinterAddress> {
    @Override
    public int compare(PrinterAddress a, PrinterAddress b) {
        return String.CASE_INSENSITIVE_ORDER.compare(a.shownName, b.shownName);
    }
}
