/*
 * Tests the home menu, the settings list, the exit action and a few other screens by building
 * activities with Robolectric and reading which activity each click starts. next() takes launches
 * off the shadow's started-activity queue in order, so every launch a step causes must be consumed
 * or cleared before the next check. The jiagexiugai setting and publicdata.printprice act as
 * shared state: changing jiagexiugai to 0 makes the textView2 tile open goodlistActivity instead
 * of MainActivity.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 作业 4、17、18、20：主菜单、设置、退出、其他页面（登录之后，从 MainActivity2 开始）
 */
public class HomeTest extends AppTest {

    /**
     * Takes the oldest queued launch and returns its target class name, so back-to-back calls see
     * successive launches; if nothing was started, getNextStartedActivity returns null and this
     * throws NullPointerException.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity2 home = Robolectric.setupActivity(MainActivity2.class);
        // Setup itself queues a launch, and it has to be consumed here or the first tile check
        // would read it instead.
        assertEquals("没有保存的打印机时先选打印机", DeviceListActivity.class.getName(), next(home));

        home.findViewById(R.id.textView2).performClick();
        assertEquals(MainActivity.class.getName(), next(home));
        home.findViewById(R.id.textView4).performClick();
        assertEquals(xinjian.class.getName(), next(home));
        home.findViewById(R.id.textView5).performClick();
        assertEquals(setlistview.class.getName(), next(home));

        // The tile is clicked again after the setting changes, which shows the destination is
        // chosen at click time rather than at setup.
        publicdata.setSettingInt(home, "jiagexiugai", 0);
        home.findViewById(R.id.textView2).performClick();
        assertEquals(goodlistActivity.class.getName(), next(home));
    }

    @Test
    public void settingsChangeRowsAndLabelList() {
        setlistview settings = Robolectric.setupActivity(setlistview.class);
        ListView rows = settings.findViewById(R.id.listView1);
        assertEquals("卷烟价签", value(rows, 1));
        assertEquals("打印价格", value(rows, 2));

        // Row 1 opens a choice alert, and picking item 0 both stores 0 and relabels the row at
        // once, with no reload of the screen.
        rows.performItemClick(null, 1, 1);
        AlertDialog dialog = latestAlert();
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals(0, publicdata.getSettingInt(settings, "jiagexiugai"));
        assertEquals("普通商品价签", value(rows, 1));

        // Row 2 follows the same pattern, but the choice goes into the publicdata.printprice field
        // instead of a stored setting.
        rows.performItemClick(null, 2, 2);
        latestAlert().getListView().performItemClick(null, 0, 0);
        assertEquals(0, publicdata.printprice);
        assertEquals("不打印价格", value(rows, 2));

        rows.performItemClick(null, 0, 0);
        assertEquals(DeviceListActivity.class.getName(), next(settings));

        // Before the tile is clicked, the launch queue is cleared of anything queued so far, so
        // next() sees only the tile's launch. The jiagexiugai value of 0 chosen in the settings
        // screen still applies to this new instance.
        MainActivity2 home = Robolectric.setupActivity(MainActivity2.class);
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.textView2).performClick();
        assertEquals(goodlistActivity.class.getName(), next(home));
    }

    /**
     * Builds a fresh row view from the adapter with a null convertView, so the text reflects the
     * adapter's current data without a layout pass.
     */
    private static String value(ListView rows, int position) {
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.tvvalue)).getText().toString();
    }

    @Test
    public void exitFinishesEveryScreen() {
        MainActivity2 home = Robolectric.setupActivity(MainActivity2.class);
        xinjian add = Robolectric.setupActivity(xinjian.class);
        setlistview settings = Robolectric.setupActivity(setlistview.class);
        // The three activities were created separately, so all three finishing shows that the
        // confirmed exit reaches screens other than the one clicked.
        home.findViewById(R.id.textView6).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        assertTrue(add.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void otherScreensOpen() {
        UpLoadData upload = Robolectric.setupActivity(UpLoadData.class);
        upload.findViewById(R.id.xinjian_btBack).performClick();
        assertTrue(upload.isFinishing());
        // These two screens have no assertion: the check is only that setup completes without
        // throwing.
        Robolectric.setupActivity(lablePrint.class);
        Robolectric.setupActivity(CustomVersionDialogActivity.class);
    }
}
