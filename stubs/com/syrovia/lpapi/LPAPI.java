// Stand-in for the printer maker's LPAPI print SDK (the SDK is not served by any registry), used by dtapi
// for DP/EP printers. It connects over SPP to the printer's address and reports the state through the
// callback; a job (startJob .. commitJob) draws bitmaps on a label of the given size at 8 dots/mm, turns it
// by the job's orientation and sends it to the printer as a GS v 0 raster (a dot is printed where the pixel
// is opaque and dark), then reports Success or Failed through onPrintProgress.
package com.syrovia.lpapi;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.IDzPrinter.PrinterAddress;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class LPAPI {
    public interface Callback {
        void onStateChange(PrinterAddress pa, IDzPrinter.PrinterState state);

        void onPrinterDiscovery(PrinterAddress pa, IDzPrinter.PrinterInfo pi);

        void onPrintProgress(PrinterAddress pa, Object bitmap, IDzPrinter.PrintProgress state, Object printInfo);

        void onProgressInfo(IDzPrinter.ProgressInfo pi, Object data);
    }

    public static class Factory {
        public static LPAPI createInstance(Callback callback) {
            return new LPAPI(callback);
        }
    }

    private final Callback callback;
    private PrinterAddress printer;
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private Bitmap label;
    private Canvas canvas;
    private int orientation;

    private LPAPI(Callback callback) {
        this.callback = callback;
    }

    public void openPrinterByAddress(final PrinterAddress address) {
        printer = address;
        new Thread() {
            public void run() {
                try {
                    socket = BluetoothUtils.getDefaultRemoteDevice(address.macAddress).createRfcommSocketToServiceRecord(BluetoothUtils.sppUuid);
                    socket.connect();
                    outputStream = socket.getOutputStream();
                    callback.onStateChange(address, IDzPrinter.PrinterState.Connected);
                } catch (Exception e) {
                    BluetoothUtils.closeSocket(socket);
                    callback.onStateChange(address, IDzPrinter.PrinterState.Disconnected);
                }
            }
        }.start();
    }

    /** 标签宽高单位毫米，orientation 为 0/90/180/270 */
    public void startJob(double width, double height, int orientation) {
        label = Bitmap.createBitmap((int) (width * 8), (int) (height * 8), Bitmap.Config.ARGB_8888);
        label.eraseColor(Color.WHITE);
        canvas = new Canvas(label);
        this.orientation = orientation;
    }

    /** 位置单位毫米；宽高为 0 时按图片原大小 */
    public void drawBitmapWithThreshold(Bitmap bitmap, double x, double y, double width, double height, int threshold) {
        Bitmap scaled = width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, (int) (width * 8), (int) (height * 8), true) : bitmap;
        canvas.drawBitmap(scaled, (float) (x * 8), (float) (y * 8), null);
    }

    public void endJob() {
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            label = Bitmap.createBitmap(label, 0, 0, label.getWidth(), label.getHeight(), matrix, true);
        }
    }

    public void commitJob() {
        Bitmap printed = label;
        try {
            int w = printed.getWidth();
            int h = printed.getHeight();
            int bytes = (w + 7) / 8;
            ByteArrayOutputStream raster = new ByteArrayOutputStream();
            raster.write(new byte[]{0x1D, 0x76, 0x30, 0, (byte) bytes, (byte) (bytes >> 8), (byte) h, (byte) (h >> 8)});
            int[] row = new int[w];
            for (int y = 0; y < h; y++) {
                printed.getPixels(row, 0, w, 0, y, w, 1);
                byte[] line = new byte[bytes];
                for (int x = 0; x < w; x++) {
                    int c = row[x];
                    int grey = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
                    if (Color.alpha(c) >= 128 && grey < 128) {
                        line[x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
                raster.write(line);
            }
            outputStream.write(raster.toByteArray());
            outputStream.flush();
            callback.onPrintProgress(printer, printed, IDzPrinter.PrintProgress.Success, null);
        } catch (Exception e) {
            callback.onPrintProgress(printer, printed, IDzPrinter.PrintProgress.Failed, null);
        }
    }
}
