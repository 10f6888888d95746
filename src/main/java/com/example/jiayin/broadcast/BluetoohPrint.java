/*
 * Keeps one SPP Bluetooth socket to a printer and writes raw command bytes to it. start connects
 * on a background thread and sets isConnected only after the output stream is stored. SendData and
 * SendBMPPackage1 write through that stream and report the outcome in the shared
 * publicdata.printstate rather than by exception. Sending before the connection completes hits a
 * null stream, which SendData catches and turns into printstate 0.
 */
package com.example.jiayin.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import com.example.jiayin.myapplication.PrintCommon;
import com.example.jiayin.myapplication.publicdata;
import com.syrovia.bluetooth.BluetoothUtils;

import java.io.OutputStream;

/**
 * SPP 蓝牙打印机连接（禾加等打印机）
 */
public class BluetoohPrint {
    public static String[] mac;//当前打印机 {名称, 地址}
    public static BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * volatile because the connecting thread writes it and other threads poll it.
     */
    public volatile boolean isConnected = false;
    public boolean isprinting = false;
    private BluetoothSocket socket;
    private OutputStream outputStream;

    /**
     * 在线程中连接打印机，连接成功后 isConnected 为 true
     */
    public void start(final String address) {
        new Thread() {
            public void run() {
                try {
                    // Builds an RFCOMM socket for the given MAC address with the standard SPP
                    // UUID; connect blocks, which is why all of this runs on a new thread.
                    socket = BluetoothUtils.getRemoteDevice(adapter, address).createRfcommSocketToServiceRecord(BluetoothUtils.sppUuid);
                    socket.connect();
                    outputStream = socket.getOutputStream();
                    isConnected = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Releases the socket if connecting or opening the stream failed partway.
                    BluetoothUtils.closeSocket(socket);
                    isConnected = false;
                }
            }
        }.start();
    }

    /**
     * 发送数据，发送完成 publicdata.printstate 为 5，失败为 0
     */
    public void SendData(byte[] data) {
        try {
            outputStream.write(data);
            outputStream.flush();
            publicdata.printstate = 5;
        } catch (Exception e) {
            e.printStackTrace();
            publicdata.printstate = 0;
        }
    }

    /**
     * 以光栅位图指令(GS v 0)发送图片，发送成功返回 0
     */
    public int SendBMPPackage1(Bitmap bitmap, int x, int y, int mode) {
        try {
            byte[] data = PrintCommon.ImgToByte1bit_new(bitmap);
            // Width is rounded down to a multiple of 8 because each raster byte carries 8 pixels,
            // e.g. a 203-pixel-wide bitmap is sent as 200 pixels, 25 bytes per row.
            SendData(PrintCommon.eachLinePixToCmd3(data, bitmap.getWidth() / 8 * 8, mode));
        } catch (Exception e) {
            publicdata.printstate = 0;
        }
        // Reads the status SendData just set, so a conversion error caught here and a failed write
        // both give -1.
        return publicdata.printstate == 5 ? 0 : -1;
    }
}
