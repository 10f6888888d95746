/*
 * Covers choosing a bonded Bluetooth printer and connecting to it from the scan tile, and checks
 * what happens when Bluetooth is off or the printer cannot be reached. A chosen printer is kept
 * both in the static BluetoohPrint.mac field and in storage that GetPrintName reads back after
 * that field is cleared. The connection itself is checked through
 * publicdata.mypHelper.isConnected, and failures are checked through toasts, an enable-Bluetooth
 * request and an alert. Every test except chooseBondedPrinter starts from choosePrinter.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jiayin.broadcast.BluetoohPrint;
import com.syrovia.bluetooth.BluetoothUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * 作业 5、6：选择打印机、连接打印机
 */
public class PrinterTest extends AppTest {
    static final String ADDRESS = "00:11:22:33:44:55";

    @Test
    public void chooseBondedPrinter() throws Exception {
        bondPrinter("HJ-8200", ADDRESS);
        // Before any choice, nothing is stored, so GetPrintName returns null.
        assertNull(DeviceListActivity.GetPrintName());
        DeviceListActivity list = Robolectric.setupActivity(DeviceListActivity.class);
        ListView listView = printerList(list);
        assertEquals(1, listView.getAdapter().getCount());
        // Each list item is the device name and address joined by a newline.
        assertEquals("HJ-8200\n" + ADDRESS, listView.getAdapter().getItem(0));
        listView.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        assertArrayEquals(new String[]{"HJ-8200", ADDRESS}, BluetoohPrint.mac);

        // Clearing the static field shows that GetPrintName reads the stored choice rather than
        // this field.
        BluetoohPrint.mac = null;
        assertArrayEquals("重新启动后仍然保存", new String[]{"HJ-8200", ADDRESS}, DeviceListActivity.GetPrintName());
        setlistview settings = Robolectric.setupActivity(setlistview.class);
        ListView rows = settings.findViewById(R.id.listView1);
        // Settings row 0 shows only the name part of the stored pair.
        assertEquals("HJ-8200", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvvalue)).getText().toString());
    }

    @Test
    public void scanTileConnectsPrinter() throws Exception {
        choosePrinter("HJ-8200", ADDRESS);
        MainActivity2 home = Robolectric.setupActivity(MainActivity2.class);
        home.findViewById(R.id.textView).performClick();
        // The connection flag and the capture launch are checked only once the success toast has
        // appeared.
        waitFor("打印机连接成功", () -> "打印机连接成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(publicdata.mypHelper.isConnected);
        assertEquals(CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bluetoothOffAsksToEnable() throws Exception {
        choosePrinter("HJ-8200", ADDRESS);
        CatalogueTest.fourSmokes();
        CatalogueTest.twoGoods();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity[] screens = {Robolectric.setupActivity(MainActivity2.class), Robolectric.setupActivity(MainActivity.class),
                Robolectric.setupActivity(goodlistActivity.class)};
        // Each button is paired by index with the screen above it.
        int[] buttons = {R.id.textView, R.id.printbutton, R.id.printbutton};
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(buttons[i]).performClick();
            // Idling the main looper runs any work posted by the click before the launch and toast
            // are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screens[i]).getNextStartedActivity().getAction());
            assertEquals("未找到打印机，请检查蓝牙是否打开!", ShadowToast.getTextOfLatestToast());
        }
        // Each screen must still ask to turn Bluetooth on, yet the failure toast must never
        // appear; the assertion message ties this to not waiting on the main thread.
        assertFalse("不在主线程等待蓝牙打开", ShadowToast.showedToast("蓝牙打开失败"));
    }

    @Test
    public void unreachablePrinterIsReported() throws Exception {
        choosePrinter("HJ-8200", ADDRESS);
        // 打印机关机：连接失败
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS).createRfcommSocketToServiceRecord(BluetoothUtils.sppUuid).close();
        MainActivity2 home = Robolectric.setupActivity(MainActivity2.class);
        home.findViewById(R.id.textView).performClick();
        // The null checks guard the polling, since the alert or its message may not exist yet when
        // the condition is first tried.
        waitFor("无法连接打印机", () -> latestAlert() != null && latestAlert().isShowing()
                && shadowOf(latestAlert()).getMessage() != null
                && shadowOf(latestAlert()).getMessage().toString().startsWith("无法连接打印机"));
        assertFalse(publicdata.mypHelper.isConnected);
    }
}
