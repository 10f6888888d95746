// Stand-in for the printer maker's SDK name resolver (the SDK is not served by any registry).
// BluetoothUtils hands it the names its model-number rule does not cover. The stand-in takes a
// model name, letters then digits ("DP23S", "EP68", "EP-18", "HJ8200"), as a classic (SPP) printer;
// anything else (headsets, phones) is not a printer.
package com.syrovia.bluetooth;

import java.util.regex.Pattern;

class PrinterNameResolver {
    private static final Pattern MODEL = Pattern.compile("^[A-Za-z]{1,4}-?[0-9].*");

    static BluetoothUtils.ConnectionType resolve(String name, BluetoothUtils.PrinterSettings settings) {
        if (name == null || !MODEL.matcher(name.trim()).matches()) {
            return BluetoothUtils.ConnectionType.None;
        }
        if (settings != null) {
            settings.type = BluetoothUtils.ConnectionType.SPP;
        }
        return BluetoothUtils.ConnectionType.SPP;
    }
}
