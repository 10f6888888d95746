/*
 * Robolectric tests that drive the main menus through their dialogs to download the price
 * catalogue, clear the data and import by licence number. They then check the toasts, the SQLite
 * tables and the shown list. Tests that call startService() expect the remote calls to succeed,
 * while the rest run with no service and expect the error paths. Downloads and uploads finish
 * asynchronously, so their results are awaited with waitFor on a condition rather than read at
 * once.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * 作业 8、9、14（许可证编号）：下载价格数据、清空数据、按许可证导入（价格服务替身）
 */
public class ServiceTest extends AppTest {

    /** 主菜单“数据下载”，输入授权码后点确定 */
    static MainActivity2 download(String code) {
        MainActivity2 home = Robolectric.setupActivity(MainActivity2.class);
        // textView3 opens the prompt. Its view is the EditText the code is typed into before the
        // positive button sends it.
        home.findViewById(R.id.textView3).performClick();
        ((EditText) shadowOf(latestAlert()).getView()).setText(code);
        press(DialogInterface.BUTTON_POSITIVE);
        return home;
    }

    @Test
    public void downloadFillsTheCatalogue() throws Exception {
        startService();
        MainActivity2 home = download("zn0001");
        waitFor("数据下载成功", () -> "数据下载成功!".equals(ShadowToast.getTextOfLatestToast()));
        List<smokeClass> saved = saveData.read_from_database(home);
        // The service returns 8 cigarettes. The first saved is 中华(硬), with the tiaocode and
        // tiaoprice values shown.
        assertEquals(8, saved.size());
        assertEquals("中华(硬)", saved.get(0).getName());
        assertEquals("6901028001199", saved.get(0).gettiaocode());
        assertEquals("450", saved.get(0).gettiaoprice());
        // A newly started MainActivity lists all 8 saved rows.
        assertEquals(8, CatalogueTest.shown(Robolectric.setupActivity(MainActivity.class)).size());
    }

    @Test
    public void emptyOrRefusedCodeDownloadsNothing() throws Exception {
        startService();
        MainActivity2 home = download("");
        // An empty code sends nothing: once the main looper is idled, no toast has been shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // A code of spaces only is sent, and the service refuses it with the same error toast as a
        // failed download. Nothing is saved, so read_from_database gives null here rather than an
        // empty list.
        download("   ");
        waitFor("服务拒绝空授权码", () -> "对不起，获取烟草数据出错！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(saveData.read_from_database(home));
    }

    @Test
    public void backOnLoadingDialogLeavesOnce() {
        // No service is started, so the loading dialog stays up as the latest dialog.
        MainActivity2 home = download("zn0001");
        Dialog loading = ShadowDialog.getLatestDialog();
        // Only the key-up of back finishes the activity; the key-down alone leaves it running.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("按下时还不退出", home.isFinishing());
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void serviceDownIsReported() {
        // Without startService, the download fails and shows the error toast.
        MainActivity2 home = download("zn0001");
        waitFor("获取烟草数据出错", () -> "对不起，获取烟草数据出错！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(saveData.read_from_database(home));
    }

    @Test
    public void clearUploadsCountsAndEmptiesBothTables() throws Exception {
        startService();
        Activity activity = Robolectric.setupActivity(lablePrint.class);
        smokeClass printed = smoke("6901028001182", "中华(硬)", "45", "上海");
        // A printed count of 3 gives this row something to upload before clearing.
        printed.setPrinterTotal(3);
        saveData.add_new_data(activity, printed);
        goodClass good = new goodClass();
        good.setgoodCode("6920000000011");
        shangpinku.add_new_data(activity, good);

        MainActivity2 home = Robolectric.setupActivity(MainActivity2.class);
        home.findViewById(R.id.textView3).performClick();
        // On this menu, the negative button takes the clear path and the positive button confirms
        // it.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // The success toast comes at once, while the count upload and the emptying of the
        // cigarette table finish later and are awaited.
        assertEquals("清除数据成功!", ShadowToast.getTextOfLatestToast());
        // Counts are uploaded as code;count, here 6901028001182;3.
        waitFor("打印数量已上传", () -> service.uploads().contains("Printcount_save: 6901028001182;3"));
        waitFor("卷烟表已清空", () -> saveData.read_from_database(home).isEmpty());
        assertEquals(0, shangpinku.read_from_database(home).size());
        // The in-memory Data.smokeData list is emptied as well.
        assertEquals(0, Data.smokeData.size());
    }

    @Test
    public void clearKeepsCigarettesWhenCountsCannotBeUploaded() throws Exception {
        // Four cigarettes are saved and no service runs, so the count upload fails.
        Activity activity = CatalogueTest.fourSmokes();
        MainActivity2 home = Robolectric.setupActivity(MainActivity2.class);
        home.findViewById(R.id.textView3).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        Thread.sleep(1000);//服务未启动：上传很快失败
        assertEquals("未上传的打印数量不丢", 4, saveData.read_from_database(activity).size());
    }

    @Test
    public void licenceImportShowsItsCigarettes() throws Exception {
        startService();
        download("zn0001");
        waitFor("数据下载成功", () -> "数据下载成功!".equals(ShadowToast.getTextOfLatestToast()));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // blestate opens the import menu. The negative button picks the licence import, whose
        // prompt then takes the licence number.
        main.findViewById(R.id.blestate).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        ((EditText) shadowOf(latestAlert()).getView()).setText("430102100002");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("导入成功", () -> "导入成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the four cigarettes of licence 430102100002 are shown, in this order.
        assertEquals(List.of("中华(硬)", "白沙(精品)", "利群(新版)", "云烟(紫)"), CatalogueTest.shown(main));
    }
}
