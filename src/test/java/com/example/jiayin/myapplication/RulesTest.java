/*
 * Unit checks for the rules the print and catalogue jobs rely on: run-length packing, raster
 * command building and image turning, bitmap to one-byte-per-dot conversion, printer name rules,
 * SQLite table lookup, save, update and delete, XML settings files and pinyin initials. Each test
 * builds its input in place, calls the helper directly and compares the result with expected
 * values. The database and file tests first get a Context from a Robolectric activity and work on
 * its storage.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.bluetooth.BluetoothUtils.ConnectionType;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 各作业依赖的规则：RLE、光栅指令与旋转、打印机名称、数据库表判断与写入、拼音首字母
 */
public class RulesTest extends AppTest {

    @Test
    public void rleRoundTrip() {
        // The input mixes three shapes: a 300-byte run of zeros, 200 distinct bytes 0..199, and a
        // short tail where pairs of equal bytes sit between single bytes. write(int) keeps only
        // the low 8 bits, so 128..199 become negative bytes.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < 300; i++) {
            data.write(0);
        }
        for (int i = 0; i < 200; i++) {
            data.write(i);
        }
        data.write(new byte[]{7, 7, 1, 2, 2, 3, 9}, 0, 7);
        byte[] raw = data.toByteArray();
        byte[] packed = RLE.Rle_Encode_O(raw);
        // Decoding the packed form must give back every input byte in its order.
        assertArrayEquals(raw, PrintTest.unRle(packed));
        // With a 300-zero run at the start, the first packed byte is expected to be 0x80 | 127,
        // that is 0xFF.
        assertEquals((byte) (0x80 | 127), packed[0]);
        // Packing must shrink this input overall.
        assertTrue(packed.length < raw.length);
    }

    @Test
    public void rasterCommandAndRotation() throws Exception {
        // Two rows of 16 one-byte dots; the set dots are (0,0), (7,0) and (9,1).
        byte[] pixels = new byte[16 * 2];
        pixels[0] = 1;
        pixels[7] = 1;
        pixels[16 + 9] = 1;
        byte[] cmd = PrintCommon.eachLinePixToCmd2(pixels, 16, 0);
        PrintTest.rasterInk(cmd, 2, 2);
        // From index 8, the command holds the rows packed eight dots per byte, highest bit first.
        // Row 0 gives 0x80 | 0x01 = 0x81 then 0. Row 1 gives 0, then 0x80 >> 1 = 0x40 for dot 9.
        assertArrayEquals(new byte[]{(byte) 0x81, 0, 0, 0x40}, new byte[]{cmd[8], cmd[9], cmd[10], cmd[11]});

        // The rows are {1,2,3} and {4,5,6}.
        byte[] src = {1, 2, 3, 4, 5, 6};//宽 3 高 2
        // Turning by 90 gives a 2-wide, 3-high image with rows {4,1}, {5,2}, {6,3}, which is the
        // clockwise turn. 180 reverses the array, and 270 gives rows {3,6}, {2,5}, {1,4}.
        assertArrayEquals(new byte[]{4, 1, 5, 2, 6, 3}, PrintCommon.function(src, 3, 2, 90));
        assertArrayEquals(new byte[]{6, 5, 4, 3, 2, 1}, PrintCommon.function(src, 3, 2, 180));
        assertArrayEquals(new byte[]{3, 6, 2, 5, 1, 4}, PrintCommon.function(src, 3, 2, 270));

        Bitmap bitmap = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(3, 1, Color.BLACK);
        bitmap.setPixel(4, 1, Color.WHITE);
        // The result has one byte per pixel at index y * width + x. Black at (3,1) gives 1 at 16 +
        // 3, and white at (4,1) gives 0.
        byte[] bits = PrintCommon.ImgToByte1bit_new(bitmap);
        assertEquals(16 * 8, bits.length);
        assertEquals(1, bits[16 + 3]);
        assertEquals(0, bits[16 + 4]);

        Bitmap low = Bitmap.createBitmap(16, 5, Bitmap.Config.ARGB_8888);//高不是 8 的倍数：补白行
        low.setPixel(2, 4, Color.BLACK);
        bits = PrintCommon.ImgToByte1bit_new(low);
        // Height 5 is raised to 8, so the length is 16 * 8 and the dot at (2,4) still lands at 16
        // * 4 + 2.
        assertEquals(16 * 8, bits.length);
        assertEquals(1, bits[16 * 4 + 2]);
    }

    @Test
    public void printerNameRules() {
        // HJ-8200 loses its -8200 part, while DP23S, which has no hyphen, comes back whole.
        assertEquals("HJ", BluetoothUtils.removeModelSuffix("HJ-8200"));
        assertEquals("DP23S", BluetoothUtils.removeModelSuffix("DP23S"));
        // These three Label names differ only in the fourth digit, which the messages call the
        // check digit: 1 passes, 2 fails, and 0 skips the check.
        assertEquals("型号校验位正确", ConnectionType.SPP, BluetoothUtils.isPrinterDevice("Label-10515678"));
        assertEquals("校验位错误", ConnectionType.None, BluetoothUtils.isPrinterDevice("Label-10525678"));
        assertEquals("第4位为0时不校验", ConnectionType.SPP, BluetoothUtils.isPrinterDevice("Label-10505678"));
        // The names with digits 12325678 and 14575678 are expected to report Dual and BLE rather
        // than SPP.
        assertEquals(ConnectionType.Dual, BluetoothUtils.isPrinterDevice("Label-12325678"));
        assertEquals(ConnectionType.BLE, BluetoothUtils.isPrinterDevice("Label-14575678"));
        // A null second argument excludes nothing, while -Label makes the same name fail the
        // match.
        assertTrue(BluetoothUtils.matchesName("Label-10515678", null));
        assertFalse("排除的名称", BluetoothUtils.matchesName("Label-10515678", "-Label"));
        // An empty name is rejected.
        assertFalse(BluetoothUtils.isPrinterName(""));
    }

    @Test
    public void tableExistsIgnoresSpaces() {
        // The test relies on feiyan.db at version 1 being the same database file that the app's
        // save helpers write.
        Activity activity = Robolectric.setupActivity(lablePrint.class);
        SqliteTools tools = new SqliteTools(activity, "feiyan.db", null, 1);
        // The goods table is absent until the first goods record is saved. After that it is found
        // with or without the leading space, and saving goods does not create smokeinfo.
        assertFalse(tools.tabIsExist(" goodsinfo"));
        shangpinku.add_new_data(activity, new goodClass());
        assertTrue(tools.tabIsExist(" goodsinfo"));
        assertTrue(tools.tabIsExist("goodsinfo"));
        assertFalse(tools.tabIsExist("smokeinfo"));
        tools.close();
    }

    @Test
    public void downloadUpdatesKnownCodesAndInsertsNewOnes() {
        Activity activity = Robolectric.setupActivity(lablePrint.class);
        List<smokeClass> first = new ArrayList<smokeClass>();
        first.add(smoke("6901028001182", "中华(硬)", "45", "上海"));
        first.add(smoke("6901028002172", "芙蓉王(硬)", "25", "湖南"));
        // The first save stores both rows and returns the list it saved.
        assertEquals(2, saveData.write_to_database(activity, new ArrayList<smokeClass>(first)).size());

        ArrayList<smokeClass> second = new ArrayList<smokeClass>();
        // This repeats a known code with its price changed from 45 to 50, and adds one new code.
        second.add(smoke("6901028001182", "中华(硬)", "50", "上海"));
        second.add(smoke("6901028003162", "白沙(精品)", "10", "湖南"));
        List<smokeClass> saved = saveData.write_to_database(activity, second);
        // The known code is updated in place, the untouched row stays second, and the new code is
        // appended, giving 3 rows.
        assertEquals(3, saved.size());
        assertEquals("50", saved.get(0).getPrice());
        assertEquals("25", saved.get(1).getPrice());
        assertEquals("白沙(精品)", saved.get(2).getName());
    }

    @Test
    public void deleteAllWithCodeEmptiesTheTables() {
        // fourSmokes and twoGoods fill the two tables. Deleting with a single code is expected to
        // leave each table with no rows.
        Activity activity = CatalogueTest.fourSmokes();
        CatalogueTest.twoGoods();
        assertEquals(0, saveData.delete_data(activity, "6901028001182").size());
        assertEquals(0, shangpinku.delete_data(activity, "6920000000011").size());
    }

    @Test
    public void xmlFilesKeepWhatIsWritten() throws Exception {
        File file = new File(Robolectric.setupActivity(lablePrint.class).getFilesDir(), "set.xml");
        String path = file.getPath();
        assertTrue(xmlHelper.AddXmlNode(path, "/root/name", "烟&酒<店>"));
        assertEquals("烟&酒<店>", xmlHelper.GetXmlNodeString(path, "/root/name").trim());
        assertTrue(xmlHelper.AddXmlNode(path, "/root/name", "第二家"));
        assertTrue(xmlHelper.AddXmlNode(path, "/root/name/city", "长沙"));
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<name>第二家</name>"));
        assertEquals("长沙", xmlHelper.GetXmlNodeString(path, "/root/name/city"));
        xmlHelper.CreateXmlFile(path, "root", false);
        assertEquals("不覆盖时保留原文件", "长沙", xmlHelper.GetXmlNodeString(path, "/root/name/city"));

        // The file is replaced by one with an empty phone element, so SetXmlNodeValue is checked
        // on a node that already exists but has no text.
        Files.write(file.toPath(), "<root><phone></phone></root>".getBytes("UTF-8"));
        assertTrue(xmlHelper.SetXmlNodeValue(path, "/root/phone", "139"));
        assertEquals("139", xmlHelper.GetXmlNodeString(path, "/root/phone"));
    }

    @Test
    public void alphaIsFirstPinyinLetter() {
        // Chinese characters give the upper-case initial of their pinyin, and Latin text gives its
        // first letter upper-cased. Empty text and text starting with a digit give #.
        assertEquals("Z", Alpha.getAlpha("中华(硬)"));
        assertEquals("F", Alpha.getAlpha("frw"));
        assertEquals("#", Alpha.getAlpha(""));
        assertEquals("#", Alpha.getAlpha("123"));
    }
}
