/*
 * Keeps one static printer library instance and mirrors its callbacks into shared state in
 * publicdata. Connection events set or clear publicdata.mypHelper.isConnected, and print results
 * set publicdata.printstate to 5 on success or 0 on failure. connectDp opens a printer by
 * Bluetooth SPP address and creates a new instance each time, which replaces the one held in api.
 */
package com.example.jiayin.myapplication;

import com.syrovia.lpapi.LPAPI;
import com.syrovia.printer.IDzPrinter;

public class dtapi {
    public static LPAPI api;

    private static final LPAPI.Callback mCallback = new LPAPI.Callback() {
        @Override
        public void onStateChange(IDzPrinter.PrinterAddress pa, IDzPrinter.PrinterState state) {
            // Both connected states count as connected. Other states leave the flag unchanged.
            switch (state) {
                case Connected:
                case Connected2:
                    publicdata.mypHelper.isConnected = true;
                    break;
                case Disconnected:
                    publicdata.mypHelper.isConnected = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress pa, IDzPrinter.PrinterInfo pi) {
        }

        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress pa, Object bitmap, IDzPrinter.PrintProgress state, Object printInfo) {
            // States other than success or failure, such as intermediate progress, leave
            // printstate untouched.
            switch (state) {
                case Success:
                    publicdata.printstate = 5;
                    break;
                case Failed:
                    publicdata.printstate = 0;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo pi, Object data) {
        }
    };

    /**
     * 通过SPP地址连接打印机
     */
    public static void connectDp(String addr, String name) {

        api = LPAPI.Factory.createInstance(mCallback);
        IDzPrinter.AddressType type = Enum.valueOf(IDzPrinter.AddressType.class, "SPP");
        IDzPrinter.PrinterAddress address = new IDzPrinter.PrinterAddress(addr, name, type);
        try {
            // A failure to open is only logged. The connection state changes only when the
            // callback reports it.
            api.openPrinterByAddress(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
