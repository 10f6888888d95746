/*
 * Runs label printing end to end, from scan-to-print through bulk printing and single-label
 * preview to chunked sending. Each byte array in the list returned by choosePrinter or bondPrinter
 * is checked as one received label. unRle expands run-length packets, and rasterInk checks a GS v
 * 0 raster header and counts the set bits in the image that follows. NATIVE graphics mode makes
 * bitmaps hold real pixels, which both ink() and the printed rasters need. Results that only
 * appear after a click are checked through waitFor conditions.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.jiayin.broadcast.BluetoohPrint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 作业 7、13、16、19：扫码打印、批量打印、单张预览打印、标签编码
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintTest extends AppTest {
    static final String ADDRESS = "00:11:22:33:44:66";

    /** 解 RLE：高位为 1 时重复下一字节 (低 7 位) 次，否则照抄其后 n 字节 */
    static byte[] unRle(byte[] data) {
        // Trace: {0x83, 0x05, 0x02, 0x07, 0x08} gives 05 05 05 from the repeat header, then 07 08
        // from the literal header of length 2.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; ) {
            // n is read from the header before i++ moves past it, so after the test i points at
            // the payload.
            int n = data[i] & 0x7F;
            if ((data[i++] & 0x80) != 0) {
                for (int k = 0; k < n; k++) {
                    out.write(data[i]);
                }
                // Steps past the single byte that was repeated.
                i++;
            } else {
                // A literal count running past the end of data makes ByteArrayOutputStream.write
                // throw IndexOutOfBoundsException.
                out.write(data, i, n);
                i += n;
            }
        }
        return out.toByteArray();
    }

    /** GS v 0 光栅：检查头部的宽（字节）和高，返回黑点数 */
    static int rasterInk(byte[] cmd, int widthBytes, int height) {
        // Only the three command bytes are checked; cmd[3], the mode byte, is not.
        assertEquals(0x1D, cmd[0]);
        assertEquals(0x76, cmd[1]);
        assertEquals(0x30, cmd[2]);
        // Width and height are little-endian, low byte first: 48 is 0x30 0x00, and 320 is 0x40
        // 0x01, giving 64 + 256.
        assertEquals(widthBytes, (cmd[4] & 0xFF) + (cmd[5] & 0xFF) * 256);
        assertEquals(height, (cmd[6] & 0xFF) + (cmd[7] & 0xFF) * 256);
        // The payload must be complete, and any bytes after it are allowed.
        assertTrue(cmd.length >= 8 + widthBytes * height);
        int ink = 0;
        for (int i = 8; i < 8 + widthBytes * height; i++) {
            // Masking with 0xFF stops sign extension; without it a byte like 0xF0 would become a
            // negative int, and bitCount would add 24 extra bits to the 4 it should find.
            ink += Integer.bitCount(cmd[i] & 0xFF);
        }
        return ink;
    }

    /** 主菜单扫码打印：连接打印机后打开 CaptureActivity */
    static CaptureActivity openCapture() {
        MainActivity2 home = Robolectric.setupActivity(MainActivity2.class);
        home.findViewById(R.id.textView).performClick();
        // The launch is read only after the connection toast appears, so the capture screen is
        // built from the intent the tile actually sent.
        waitFor("打印机连接成功", () -> "打印机连接成功!".equals(ShadowToast.getTextOfLatestToast()));
        return Robolectric.buildActivity(CaptureActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static Intent camera(Activity activity) {
        // receiveResult matches a result to its request by this intent, so every scan must take
        // the newest camera request from the queue.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        return camera;
    }

    @Test
    public void scanPrintsCigaretteCopies() throws Exception {
        Activity activity = CatalogueTest.fourSmokes();
        // Data.smokeData is loaded from the freshly seeded database so that the barcode lookup can
        // find the rows.
        Data.smokeData = saveData.read_from_database(activity);
        List<byte[]> printer = choosePrinter("HJ-8200", ADDRESS);
        CaptureActivity capture = openCapture();

        // A blank bitmap in the data extra contains no barcode.
        Intent blank = new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        shadowOf(capture).receiveResult(camera(capture), Activity.RESULT_OK, blank);
        assertEquals("未识别到条码，请重新扫描!", ShadowToast.getTextOfLatestToast());
        shadowOf(capture).receiveResult(camera(capture), Activity.RESULT_OK, photo("6900000000000"));
        waitFor("未找到该卷烟", () -> "未找到该卷烟!".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(capture).receiveResult(camera(capture), Activity.RESULT_OK, photo("6901028002172"));
        assertEquals("芙蓉王(硬)", ((EditText) latestAlert().findViewById(R.id.editText_smokeName)).getText().toString());
        ((EditText) latestAlert().findViewById(R.id.edit_fenshu)).setText("2");
        press(DialogInterface.BUTTON_POSITIVE);
        // Two copies give two received labels, and they also add 2 to the scanned row's printer
        // total in the database.
        waitFor("两张标签", () -> printer.size() == 2 && saveData.read_from_database(activity).get(1).getPrinterTotal() == 2);
        // 48 bytes per row is 384 dots, here over 240 rows.
        assertTrue(rasterInk(unRle(printer.get(0)), 48, 240) > 0);
        // peek does not consume the request, so the camera() call below still gets it.
        waitFor("继续扫码", () -> shadowOf(capture).peekNextStartedActivityForResult() != null);

        shadowOf(capture).receiveResult(camera(capture), Activity.RESULT_CANCELED, null);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void scanAddsAndPrintsUnknownGood() throws Exception {
        startService();
        // Setting jiagexiugai to 0 switches scanning to ordinary goods, so an unknown code offers
        // to create a good.
        publicdata.setSettingInt(Robolectric.setupActivity(lablePrint.class), "jiagexiugai", 0);
        List<byte[]> printer = choosePrinter("HJ-8200", ADDRESS);
        CaptureActivity capture = openCapture();
        shadowOf(capture).receiveResult(camera(capture), Activity.RESULT_OK, photo("6920000000035"));
        waitFor("是否新建", () -> latestAlert().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) latestAlert().findViewById(R.id.editText_goodName)).setText("酸奶");
        ((EditText) latestAlert().findViewById(R.id.edit_goodhePrice)).setText("6.5");
        ((EditText) latestAlert().findViewById(R.id.edit_changjia)).setText("光明乳业");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("商品标签", () -> printer.size() == 1);
        goodClass saved = shangpinku.read_from_database(capture).get(0);
        assertEquals("6920000000035", saved.getgoodCode());
        assertEquals("酸奶", saved.getgoodName());
        assertEquals("光明乳业", saved.getsupplier());
        waitFor("上传新商品", () -> service.uploads().size() == 1);
        // The upload line lists code, name, an empty field, then the price.
        assertTrue(service.uploads().get(0).startsWith("Usergood_save: 6920000000035;酸奶;;6.5;"));
        // A goods label is 280 rows high, compared with 240 for a cigarette label.
        assertTrue(rasterInk(unRle(printer.get(0)), 48, 280) > 0);
    }

    @Test
    public void bulkPrintSelectedCigarettes() throws Exception {
        CatalogueTest.fourSmokes();
        List<byte[]> printer = choosePrinter("HJ-8200", ADDRESS);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.printbutton).performClick();
        waitFor("没有选择", () -> "请选择需要打印的卷烟!".equals(ShadowToast.getTextOfLatestToast()));

        ListView listView = main.findViewById(R.id.listView_info);
        // Rows 0 and 2 are ticked through views built by getView, and the print button then reads
        // that selection.
        for (int position : new int[]{0, 2}) {
            listView.getAdapter().getView(position, null, listView).findViewById(R.id.quanxuan).performClick();
        }
        main.findViewById(R.id.printbutton).performClick();
        ((EditText) latestAlert().findViewById(R.id.edit_tiaoPrice)).setText("2");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("四张标签", () -> printer.size() == 4);
        List<smokeClass> saved = saveData.read_from_database(main);
        assertEquals(2, saved.get(0).getPrinterTotal());
        assertEquals(0, saved.get(1).getPrinterTotal());
        assertEquals(2, saved.get(2).getPrinterTotal());
        for (byte[] label : printer) {
            assertTrue(rasterInk(unRle(label), 48, 240) > 0);
        }
    }

    @Test
    public void bulkPrintGoodsOnDpPrinter() throws Exception {
        CatalogueTest.twoGoods();
        List<byte[]> printer = choosePrinter("DP23S", ADDRESS);
        goodlistActivity goods = Robolectric.setupActivity(goodlistActivity.class);
        goods.findViewById(R.id.imageview_check).performClick();
        goods.findViewById(R.id.printbutton).performClick();
        waitFor("打印份数", () -> latestAlert() != null && latestAlert().findViewById(R.id.edit_tiaoPrice) != null);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("两张商品标签", () -> printer.size() == 2);
        assertEquals(5, publicdata.printstate);
        for (byte[] label : printer) {
            // Labels for this printer are checked as raw raster with no unRle step, at 320 rows.
            assertTrue(rasterInk(label, 48, 320) > 0);
        }
    }

    @Test
    public void singleLabelPreviewAndPrint() throws Exception {
        Activity activity = CatalogueTest.fourSmokes();
        Data.smokeData = saveData.read_from_database(activity);
        List<byte[]> printer = choosePrinter("HJ-8200", ADDRESS);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView listView = main.findViewById(R.id.listView_info);
        // Clicking the print-count title of row 0 opens PrintActivity, which is then built from
        // that intent.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.textView_print_count_title_p).performClick();
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        Bitmap label = label(print, 1);
        assertTrue("预览有文字", ink(label) > 0);
        ((EditText) print.findViewById(R.id.yhejia_editText)).setText("128");
        // label still holds the bitmap taken before the price edit, so a differing ink count means
        // a new bitmap was drawn.
        assertNotEquals("改价后重画", ink(label), ink(label(print, 1)));
        print.findViewById(R.id.tiao_textView).performClick();
        assertEquals(1, publicdata.htselect);
        // Choosing tiao sets htselect to 1 and widens layer 0 to 656; choosing yhprint below
        // brings it back to 384.
        assertEquals(656, label(print, 0).getWidth());
        assertTrue(ink(label(print, 1)) > 0);
        print.findViewById(R.id.yhprint_textView).performClick();
        assertEquals(384, label(print, 0).getWidth());

        print.findViewById(R.id.print_textView).performClick();
        waitFor("连接成功", () -> "连接成功！".equals(ShadowToast.getTextOfLatestToast()));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("一张标签", () -> printer.size() == 1);
        assertTrue(rasterInk(unRle(printer.get(0)), 48, 240) > 0);
    }

    @Test
    public void chunkedSendKeepsTheData() throws Exception {
        List<byte[]> printer = bondPrinter("HJ-8200", ADDRESS);
        publicdata.mypHelper = new BluetoohPrint();
        publicdata.mypHelper.start(ADDRESS);
        waitFor("连接", () -> publicdata.mypHelper.isConnected);
        // Values 1 to 120 contain no zero or repeat, so a dropped, duplicated or shifted byte
        // changes the result.
        byte[] data = new byte[120];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i + 1);
        }
        // However many writes the send is split into, joined in order they must equal the input
        // exactly.
        new LablePrinter().SendBMPPackage1(data);
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        for (byte[] b : printer) {
            sent.write(b);
        }
        assertArrayEquals(data, sent.toByteArray());
    }

    private static Bitmap label(PrintActivity print, int layer) {
        // Layer 0 is the one whose width follows the label type, and layer 1 carries the drawn
        // text.
        LayerDrawable preview = (LayerDrawable) ((ImageView) print.findViewById(R.id.yulan_imageView)).getDrawable();
        return ((BitmapDrawable) preview.getDrawable(layer)).getBitmap();
    }

    private static int ink(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int ink = 0;
        for (int p : pixels) {
            // The unsigned shift leaves only alpha (0 to 255), so 0xFF000000 counts and a fully
            // transparent pixel does not; colour is ignored.
            if ((p >>> 24) > 0x80) {
                ink++;
            }
        }
        return ink;
    }
}
