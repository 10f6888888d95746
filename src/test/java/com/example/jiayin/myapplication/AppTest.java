/*
 * Base class for the Robolectric tests. Before each test it mounts external storage, creates the
 * app directory, resets the static lists and publicdata fields that would otherwise carry over
 * between tests in one process, and turns on the default Bluetooth adapter; after each test it
 * stops the price service if startService ran. The static helpers supply a bonded printer whose
 * socket output is captured, a camera result holding a real CODE_128 barcode, a bounded wait that
 * pumps the main looper, and clicks on the latest dialog.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.jiayin.broadcast.BluetoohPrint;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.syrovia.bluetooth.BluetoothUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import service.PriceService;

/**
 * 测试基类：每个测试前重置应用的静态数据；提供打印机、价格服务、条码照片和等待工具
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    PriceService service;

    @Before
    public void resetApp() {
        // Marks external storage mounted so code that checks the storage state sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        publicdata.makedirtoSDCard(publicdata.APPROOTDIR);//登录时建立的应用目录
        Data.smokeData = new ArrayList<smokeClass>();
        Data.localsmokeData = new ArrayList<smokeClass>();
        Data.EXcelsmokeData = new ArrayList<smokeClass>();
        Data.goodData = new ArrayList<goodClass>();
        publicdata.mypHelper = null;
        publicdata.printstate = 0;
        publicdata.printprice = 1;
        publicdata.htselect = 0;
        publicdata.selcount = 0;
        publicdata.userName = "";
        publicdata.userPhone = "";
        publicdata.smokeId = "";
        BluetoohPrint.mac = null;
        // Reassigned because static fields outlive each test; a fresh default adapter drops
        // whatever a previous test left.
        BluetoohPrint.adapter = BluetoothAdapter.getDefaultAdapter();
        // Enabled so code that checks the adapter state sees Bluetooth as on.
        shadowOf(BluetoohPrint.adapter).setEnabled(true);
    }

    @After
    public void stopService() {
        if (service != null) {
            service.stop();
        }
    }

    /** 启动价格服务替身（测试的 http.proxyHost/http.proxyPort 指向它） */
    PriceService startService() throws Exception {
        // Port and data file come from system properties set for the test run.
        service = new PriceService(Integer.getInteger("http.proxyPort"), System.getProperty("service.data"));
        service.start();
        return service;
    }

    /** 等待条件成立，期间处理主线程的消息 */
    static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 20 ms and drains the main looper each time, so messages that background
        // threads post to handlers get delivered; after 1500 failed polls, roughly 30 seconds, the
        // test fails.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1500) {
                fail("等待超时：" + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last drain so work posted alongside the final state runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 配对一台蓝牙打印机，返回打印机收到的每次写入 */
    static List<byte[]> bondPrinter(String name, String address) throws Exception {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        Set<BluetoothDevice> devices = new HashSet<BluetoothDevice>();
        devices.add(device);
        // Replaces the bonded set, so this device is the only paired one.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(devices);
        // Synchronized because writes may arrive from a background thread while the test reads the
        // list.
        final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
        // The SPP socket's output stream is swapped for one whose write records each non-empty
        // write as its own chunk.
        shadowOf(device.createRfcommSocketToServiceRecord(BluetoothUtils.sppUuid)).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) {
                if (len > 0) {
                    // Copies the bytes because the writer may reuse its buffer after write
                    // returns.
                    byte[] copy = new byte[len];
                    System.arraycopy(b, off, copy, 0, len);
                    received.add(copy);
                }
            }
        });
        return received;
    }

    /** 配对打印机并在 DeviceListActivity 中选中它，返回打印机收到的每次写入 */
    static List<byte[]> choosePrinter(String name, String address) throws Exception {
        List<byte[]> received = bondPrinter(name, address);
        DeviceListActivity list = Robolectric.setupActivity(DeviceListActivity.class);
        // Row 0 is the new printer because bondPrinter left it the only bonded device.
        printerList(list).performItemClick(null, 0, 0);
        return received;
    }

    static ListView printerList(DeviceListActivity list) {
        // DeviceListActivity sets a bare ListView as its content, so it is the first child of the
        // content frame.
        return (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
    }

    static smokeClass smoke(String code, String name, String price, String address) {
        smokeClass sc = new smokeClass();
        sc.setCode(code);
        sc.setName(name);
        // Spell copies the name; the carton price is the pack price with a 0 appended, e.g. "45"
        // gives "450".
        sc.setSpell(name);
        sc.setPrice(price);
        sc.setMadeaddress(address);
        sc.settiaoprice(price + "0");
        return sc;
    }

    /** 相机返回的照片：含该条码的缩略图 */
    static Intent photo(String code) throws Exception {
        // A 300x80 CODE_128 matrix drawn on a white bitmap with a 20-pixel margin on each side,
        // e.g. a 300x80 matrix gives a 340x120 bitmap, so the bars have white space around them.
        BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 300, 80);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth() + 40, matrix.getHeight() + 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    bitmap.setPixel(x + 20, y + 20, Color.BLACK);
                }
            }
        }
        // Put in the data extra, where a camera result carries its thumbnail and where
        // scanActivity.decode reads it.
        return new Intent().putExtra("data", bitmap);
    }

    static AlertDialog latestAlert() {
        // Null when no dialog has been shown yet; the cast assumes the latest dialog is an
        // AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    /** 点最新对话框的按钮（DialogInterface.BUTTON_POSITIVE 等） */
    static void press(int which) {
        latestAlert().getButton(which).performClick();
        // Drains the main looper so work the click posts runs before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
