// Stand-in for the printer maker's SDK printer types (the SDK is not served by any registry).
package com.syrovia.printer;

import com.syrovia.bluetooth.BluetoothUtils;

import java.util.List;

public interface IDzPrinter {
    enum AddressType {SPP, BLE, DUAL}

    enum PrinterState {Disconnected, Connected, Connected2}

    enum PrintProgress {Success, Failed}

    class PrinterInfo {
    }

    class ProgressInfo {
    }

    class PrinterAddress {
        public final String shownName;
        public final String macAddress;
        public final AddressType addressType;

        public PrinterAddress(String shownName, String macAddress, AddressType addressType) {
            this.shownName = shownName;
            this.macAddress = macAddress;
            this.addressType = addressType;
        }
    }

    class Factory {
        /** 已配对的全部打印机 */
        public static List<PrinterAddress> getAllPrinters() {
            return BluetoothUtils.findPrinters(null);
        }
    }
}
