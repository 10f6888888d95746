/*
 * Drives the catalogue screens under Robolectric: saving a new cigarette from scanned codes,
 * editing and deleting from the main list, search, origin filter and sort, Excel import, and the
 * goods list. Fixtures are written straight into the stores through saveData and shangpinku with a
 * started lablePrint activity as the context argument, and the screen under test is opened
 * afterwards. Camera, scanner and file-picker results are handed back with
 * shadowOf(...).receiveResult, so each flow goes through the real onActivityResult code. Expected
 * names are compared in list order, so insertion order and sort order both matter.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 作业 10、11、12、14（Excel）、15：新建、修改删除、卷烟列表、导入、商品列表
 */
public class CatalogueTest extends AppTest {

    /** 本地的四种卷烟 */
    static Activity fourSmokes() {
        Activity activity = Robolectric.setupActivity(lablePrint.class);
        // Insertion order fixes row positions used later, e.g. row 0 is 中华(硬) and row 1 is 芙蓉王(硬).
        saveData.add_new_data(activity, smoke("6901028001182", "中华(硬)", "45", "上海"));
        saveData.add_new_data(activity, smoke("6901028002172", "芙蓉王(硬)", "25", "湖南"));
        saveData.add_new_data(activity, smoke("6901028003162", "白沙(精品)", "10", "湖南"));
        // Only 云烟(紫) gets a pinyin value, so the Excel test can match it through that field while
        // the others match by code; prices 45, 25, 10 and 11 give a distinct ascending order.
        smokeClass yunyan = smoke("6901028005142", "云烟(紫)", "11", "云南");
        yunyan.setPinyin("53010101");
        saveData.add_new_data(activity, yunyan);
        return activity;
    }

    /** 商品库中的两种商品 */
    static void twoGoods() {
        Activity activity = Robolectric.setupActivity(lablePrint.class);
        // Each row is code, name, price and standard; 550ml later shows as 规格：550ml in the goods
        // list.
        for (String[] g : new String[][]{{"6920000000011", "矿泉水", "2", "550ml"}, {"6920000000028", "方便面", "5", "五连包"}}) {
            goodClass good = new goodClass();
            good.setgoodCode(g[0]);
            good.setgoodName(g[1]);
            good.setPrice(g[2]);
            good.setgoodstandard(g[3]);
            shangpinku.add_new_data(activity, good);
        }
    }

    /**
     * Reads the adapter's items, not rendered rows, so rows off screen count too; an item that is
     * neither smokeClass nor goodClass fails the cast.
     */
    static List<String> shown(Activity list) {
        ListView listView = list.findViewById(R.id.listView_info);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            names.add(item instanceof smokeClass ? ((smokeClass) item).getName() : ((goodClass) item).getgoodName());
        }
        return names;
    }

    /** 点扫码图标，相机拍到 code，把 scanActivity 的结果交回 */
    static void scan(Activity activity, int icon, String code) throws Exception {
        // Walks the whole chain: the icon starts scanActivity for a result, scanActivity opens the
        // camera when created, the generated photo goes back to it, and its result is forwarded to
        // the calling activity.
        activity.findViewById(icon).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(scanActivity.class.getName(), started.getComponent().getClassName());
        scanActivity scanner = Robolectric.buildActivity(scanActivity.class, started).setup().get();
        Intent camera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, photo(code));
        // Finishing shows the barcode decoded; a failed decode would reopen the camera instead.
        assertTrue(scanner.isFinishing());
        shadowOf(activity).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** 点开选择器（产地、排序），选第 index 项 */
    static void pick(Activity activity, int view, int index) {
        activity.findViewById(view).performClick();
        // Polls until a dialog is showing, draining the main looper meanwhile, then clicks row
        // index, which is also passed as the id.
        waitFor("选择器", () -> latestAlert() != null && latestAlert().isShowing());
        latestAlert().getListView().performItemClick(null, index, index);
    }

    @Test
    public void newCigaretteIsSavedAndListed() throws Exception {
        xinjian add = Robolectric.setupActivity(xinjian.class);
        // Box code then carton code, each through its own scan icon, filling separate fields.
        scan(add, R.id.hema_imageView3, "6901028004152");
        scan(add, R.id.tiaoma_imageView4, "6901028004169");
        assertEquals("6901028004152", ((EditText) add.findViewById(R.id.hecode_editTextNumber)).getText().toString());
        ((EditText) add.findViewById(R.id.name_editText)).setText("利群(新版)");
        ((EditText) add.findViewById(R.id.price_editText)).setText("15");
        ((EditText) add.findViewById(R.id.tprice_editText)).setText("150");
        ((EditText) add.findViewById(R.id.address_editText)).setText("浙江");
        add.findViewById(R.id.updata_button).performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        // Row 0 is the new cigarette because nothing else was added in this test.
        smokeClass saved = saveData.read_from_database(add).get(0);
        assertEquals("6901028004152", saved.getCode());
        assertEquals("6901028004169", saved.gettiaocode());
        assertEquals("150", saved.gettiaoprice());
        // Cleared so the list MainActivity shows cannot come from an earlier in-memory list.
        Data.smokeData = new ArrayList<smokeClass>();
        assertEquals(List.of("利群(新版)"), shown(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void editAndDeleteFromTheList() throws Exception {
        fourSmokes();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView listView = main.findViewById(R.id.listView_info);
        // Row 1 is 芙蓉王(硬) given the insertion order in fourSmokes.
        listView.performItemClick(null, 1, 1);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        uplate edit = Robolectric.buildActivity(uplate.class, started).setup().get();
        assertEquals("芙蓉王(硬)", ((EditText) edit.findViewById(R.id.uplatename_editText)).getText().toString());
        scan(edit, R.id.uplatetiaoma_imageView4, "6901028002189");
        ((EditText) edit.findViewById(R.id.uplateprice_editText)).setText("26");
        edit.findViewById(R.id.uplate_save).performClick();
        assertTrue(edit.isFinishing());
        // The edit screen's result comes back as RESULT_CANCELED, and the row must still show the
        // new price.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        smokeClass row = ((smokeClass) listView.getAdapter().getItem(1));
        assertEquals("26", row.getPrice());
        // Both the scanned carton code and the typed price reach the stored row.
        assertEquals("6901028002189", saveData.read_from_database(main).get(1).gettiaocode());
        assertEquals("26", saveData.read_from_database(main).get(1).getPrice());

        // Row 0 is 中华(硬); after deleting it, both the database and Data.smokeData must hold three.
        listView.performItemClick(null, 0, 0);
        uplate delete = Robolectric.buildActivity(uplate.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        delete.findViewById(R.id.uplate_delete).performClick();
        // Confirms the delete dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, saveData.read_from_database(main).size());
        assertEquals(3, Data.smokeData.size());
    }

    @Test
    public void searchFilterSortAndSelect() throws Exception {
        fourSmokes();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(4, shown(main).size());
        SearchView search = main.findViewById(R.id.serchview);
        // The query matches on origin: both 湖南 cigarettes appear, in insertion order.
        search.setQuery("湖南", false);
        assertEquals(List.of("芙蓉王(硬)", "白沙(精品)"), shown(main));
        // Second argument true submits the query instead of only changing its text.
        search.setQuery("中华", true);
        assertEquals("提交搜索不清空列表", List.of("中华(硬)"), shown(main));
        search.setQuery("", false);

        // The test relies on origin row 18 being 湖南.
        pick(main, R.id.chandi_TextView, 18);
        assertEquals("湖南", ((TextView) main.findViewById(R.id.chandi_TextView)).getText().toString());
        assertEquals(List.of("芙蓉王(硬)", "白沙(精品)"), shown(main));
        // Sort row 1 is ascending price: 白沙 at 10 now comes before 芙蓉王 at 25.
        pick(main, R.id.name_TextView, 1);
        assertEquals("价格升序", ((TextView) main.findViewById(R.id.name_TextView)).getText().toString());
        assertEquals(List.of("白沙(精品)", "芙蓉王(硬)"), shown(main));
        // Origin row 0 drops the filter while the price sort stays: 10, 11, 25, 45.
        pick(main, R.id.chandi_TextView, 0);
        assertEquals(List.of("白沙(精品)", "云烟(紫)", "芙蓉王(硬)", "中华(硬)"), shown(main));

        // The check icon marks every row: four entries in the static selection map, none false.
        main.findViewById(R.id.imageview_check).performClick();
        assertFalse(Multiplechoice.getIsSelected().containsValue(false));
        assertEquals(4, Multiplechoice.getIsSelected().size());
    }

    @Test
    public void searchIgnoresCaseAndSortsItsResults() {
        Activity activity = fourSmokes();
        saveData.add_new_data(activity, smoke("8801116000019", "ESSE(薄荷)", "20", "韩国"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SearchView search = main.findViewById(R.id.serchview);
        // A lower-case query finds the upper-case name ESSE(薄荷).
        search.setQuery("esse", false);
        assertEquals(List.of("ESSE(薄荷)"), shown(main));
        search.setQuery("湖南", false);
        // Sorting the 湖南 results by price puts 10 before 25.
        pick(main, R.id.name_TextView, 1);
        assertEquals("排序只排搜索结果", List.of("白沙(精品)", "芙蓉王(硬)"), shown(main));
    }

    @Test
    public void emptyCatalogueStillSearches() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // An empty catalogue shows a toast asking for a download, yet both search boxes still work
        // and list nothing.
        assertEquals("本地无数据,请下载数据!", ShadowToast.getTextOfLatestToast());
        ((SearchView) main.findViewById(R.id.serchview)).setQuery("中华", false);
        assertEquals(0, shown(main).size());
        goodlistActivity goods = Robolectric.setupActivity(goodlistActivity.class);
        ((SearchView) goods.findViewById(R.id.serchview)).setQuery("水", false);
        assertEquals(0, shown(goods).size());
    }

    @Test
    public void adaptersTakeALongerList() {
        Activity activity = fourSmokes();
        twoGoods();
        ListView parent = new ListView(activity);
        ArrayList<smokeClass> smokes = saveData.read_from_database(activity);
        // The adapter is built over one cigarette and then handed four; position 3 did not exist
        // at construction and must render unchecked.
        Multiplechoice smokeList = new Multiplechoice(activity, new ArrayList<smokeClass>(smokes.subList(0, 1)));
        smokeList.setData(smokes);
        assertFalse(((CheckBox) smokeList.getView(3, null, parent).findViewById(R.id.quanxuan)).isChecked());
        ArrayList<goodClass> goods = shangpinku.read_from_database(activity);
        // The goods adapter starts empty and must render position 1 unchecked after setData.
        goodMultiplechoice goodList = new goodMultiplechoice(activity, new ArrayList<goodClass>());
        goodList.setData(goods);
        assertFalse(((CheckBox) goodList.getView(1, null, parent).findViewById(R.id.quanxuan)).isChecked());
    }

    @Test
    public void scanIconSearchesTheList() throws Exception {
        fourSmokes();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // 6901028003162 is the box code of 白沙(精品), so the scan result becomes a search that leaves
        // that one row.
        scan(main, R.id.scode, "6901028003162");
        assertEquals(List.of("白沙(精品)"), shown(main));

        main.findViewById(R.id.scode).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<scanActivity> scanner = Robolectric.buildActivity(scanActivity.class, started).setup();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(scanner.get()).getNextStartedActivityForResult().intent.getAction());
        // Recorded starts are cleared so only what happens after recreate is checked.
        shadowOf(scanner.get()).clearNextStartedActivities();
        // recreate brings scanActivity back with saved state, which its onCreate uses to skip
        // opening the camera again.
        scanner.recreate();
        assertNull("旋转后不再打开相机", shadowOf(scanner.get()).getNextStartedActivityForResult());
        // A cancelled scan result must leave the current search as it is.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("取消扫码不改搜索", List.of("白沙(精品)"), shown(main));
    }

    @Test
    public void excelImportShowsMatchingCigarettes() throws Exception {
        fourSmokes();
        File xls = File.createTempFile("import", ".xls");
        WritableWorkbook workbook = Workbook.createWorkbook(xls);
        WritableSheet sheet = workbook.createSheet("卷烟", 0);
        // The first cell matches 中华 by code, the second matches 云烟 through its pinyin value, the
        // third matches nothing; results keep sheet order.
        String[] cells = {"6901028001182", "53010101", "6900000000000"};
        for (int i = 0; i < cells.length; i++) {
            sheet.addCell(new Label(0, i, cells[i]));
        }
        workbook.write();
        workbook.close();
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/import.xls");

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The shadow content resolver serves the temp file for this URI, so nothing is read from
        // real storage.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new FileInputStream(xls));
        // Read permission is granted up front so the import does not stop at a permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clicking blestate opens a dialog; confirming it starts a GET_CONTENT file picker, whose
        // result carries the URI.
        main.findViewById(R.id.blestate).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // Waits for the success toast, draining the main looper meanwhile.
        waitFor("导入成功", () -> "导入成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("中华(硬)", "云烟(紫)"), shown(main));

        main.findViewById(R.id.blestate).performClick();
        assertEquals("取消后恢复本地列表", 4, shown(main).size());
    }

    @Test
    public void goodsListShowsSavedGoods() {
        twoGoods();
        goodClass cola = new goodClass();
        cola.setgoodCode("6920000000042");
        cola.setgoodName("可乐(Cola)");
        cola.setPrice("3");
        // The third goods record is added after twoGoods, and the list shows all three in
        // insertion order.
        shangpinku.add_new_data(Robolectric.setupActivity(lablePrint.class), cola);
        goodlistActivity goods = Robolectric.setupActivity(goodlistActivity.class);
        assertEquals(List.of("矿泉水", "方便面", "可乐(Cola)"), shown(goods));
        ListView listView = goods.findViewById(R.id.listView_info);
        // Renders row 0 through the adapter to read its standard label.
        TextView standard = listView.getAdapter().getView(0, null, listView).findViewById(R.id.textView_specification);
        assertEquals("规格：550ml", standard.getText().toString());
        ((SearchView) goods.findViewById(R.id.serchview)).setQuery("方便", false);
        assertEquals(List.of("方便面"), shown(goods));
        ((SearchView) goods.findViewById(R.id.serchview)).setQuery("cola", false);
        assertEquals(List.of("可乐(Cola)"), shown(goods));
    }
}
