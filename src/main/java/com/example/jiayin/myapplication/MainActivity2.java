/*
 * Main menu screen. On creation it requests runtime permissions, makes sure a printer address is
 * stored, loads the print settings into publicdata, and turns six TextViews into menu buttons. The
 * first button goes to CaptureActivity once the printer is connected. Otherwise it posts message 5
 * to mHandler, which checks Bluetooth through checkBluooh and then calls PrintStart. PrintStart
 * starts a connection and a polling thread that reports back to mHandler with what 6 on success,
 * or with what 4 and arg1 -65534 on timeout. Shared state lives in static fields of publicdata and
 * BluetoohPrint.
 */
package com.example.jiayin.myapplication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jiayin.broadcast.BluetoohPrint;
import com.example.jiayin.tools.LoadDialog;

import java.util.Set;

public class MainActivity2 extends AppCompatActivity {

    TextView textview1;
    TextView textview2;
    TextView textview3;
    TextView textview4;
    TextView textview5;
    TextView textview6;
    private int button = 0;

    /**
     * Holds the most recent toast; each new message overwrites it, so only the last one stays
     * reachable through this field.
     */
    Toast tt;

    /**
     * Created by PrintStart and closed by the polling thread, by mHandler's case 4, or by
     * PrintStart's catch, whichever finishes first.
     */
    private ProgressDialog saveProgressDialog;


    private final static int REQUEST_CODE_OPEN_GPS = 1;
    private final static int REQUEST_CODE_PERMISSION_LOCATION = 2;

    /**
     * Receives result codes from the LoadData object built in the download dialog: 0 means data
     * downloaded, 1 means a download error, 2 means the layout was downloaded. The no-argument
     * Handler binds to the looper of the thread building the activity, so these toasts run on the
     * UI thread.
     */
    private Handler get_smoke_data_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the loading spinner before the switch, so it goes away for every code,
            // including unknown ones that fall to default.
            LoadDialog.dismiss();
            switch (msg.what) {
                case 0:
                    tt = Toast.makeText(MainActivity2.this, "数据下载成功!", Toast.LENGTH_LONG);
                    tt.show();
                    break;
                case 1:
                    Toast.makeText(MainActivity2.this, "对不起，获取烟草数据出错！", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    tt = Toast.makeText(MainActivity2.this, "版式下载成功!", Toast.LENGTH_LONG);
                    tt.show();
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Dispatches printer events. Code 4 is a connection result (arg1 0 only closes the progress
     * dialog, arg1 -65534 also shows a failure alert). Code 5 asks for a connection attempt, 6
     * reports success, and 7 reports that no printer was found by scanning.
     */
    public class InputHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    try {
                        if (msg.arg1 == 0) {
                            saveProgressDialog.dismiss();
                        } else if (msg.arg1 == -65534) {
                            saveProgressDialog.dismiss();
                            new AlertDialog.Builder(MainActivity2.this)
                                    .setTitle("警告")
                                    .setIcon(R.drawable.icon_caution)
                                    .setMessage("无法连接打印机。请检查打印电源是否打开")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();

                        }
                    } catch (Exception e) {
                        // If building or showing the alert throws, the progress dialog is still
                        // closed so the screen is not left blocked.
                        saveProgressDialog.dismiss();
                    }
                    break;
                case 5:
                    // checkBluooh shows its own toast in most failure paths, so the toast below
                    // can follow a first one; when Bluetooth is off, checkBluooh only launches the
                    // enable request and this toast is the only message.
                    if (checkBluooh()) {
                        PrintStart();
                    } else {
                        tt = Toast.makeText(MainActivity2.this, "未找到打印机，请检查蓝牙是否打开!", Toast.LENGTH_LONG);
                        tt.show();
                    }
                    break;
                case 6:
                    tt = Toast.makeText(MainActivity2.this, "打印机连接成功!", Toast.LENGTH_LONG);
                    tt.show();
                    // A successful connection opens the scanning screen right away, the same
                    // result as tapping the first button while already connected.
                    Intent intent = new Intent(MainActivity2.this, CaptureActivity.class);
                    startActivity(intent);
                    break;
                case 7:
                    tt = Toast.makeText(MainActivity2.this, "未扫描到打印机，请重试!", Toast.LENGTH_LONG);
                    tt.show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Public so that other code holding this activity can post printer events to it; it is created
     * together with the activity, on the same thread.
     */
    public InputHandler mHandler = new InputHandler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        SysApplication.getInstance().addActivity(this); // 加入Activity到自定义集合

        //获取权限
        getPermission();
        //读取打印机
        loadMac();

        // "jiagexiugai" is read here as a string into printformat, and again in the second button
        // as an int that chooses the next screen.
        publicdata.printformat = publicdata.getSettingString(MainActivity2.this, "jiagexiugai");
        publicdata.printprice = publicdata.getSettingInt(MainActivity2.this, "jiagedayin");

        textview1 = (TextView) findViewById(R.id.textView);
        // Scan button. If publicdata.EN is "0", only the licence dialog appears. A missing or
        // disconnected helper posts code 5 so the handler checks Bluetooth and connects. A
        // connected helper goes straight to CaptureActivity. Any exception is swallowed, so the
        // tap then has no visible effect.
        textview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (publicdata.EN.equals("0")) {
                        showLicenseDialog();
                    } else {

                        if (publicdata.mypHelper == null) {
                            Message msg = new Message();
                            msg.what = 5;
                            mHandler.sendMessage(msg);
                        } else {
                            if (!publicdata.mypHelper.isConnected) {
                                Message msg = new Message();
                                msg.what = 5;
                                mHandler.sendMessage(msg);
                            } else {
                                Intent intent = new Intent(MainActivity2.this, CaptureActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }

        });

        textview2 = (TextView) findViewById(R.id.textView2);
        textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same licence gate as the scan button: EN "0" blocks navigation and shows the
                // licence dialog instead.
                if (publicdata.EN.equals("0")) {
                    showLicenseDialog();
                } else {
                    // A stored value of 1 opens MainActivity; any other value opens
                    // goodlistActivity.
                    if (publicdata.getSettingInt(MainActivity2.this, "jiagexiugai") == 1) {
                        Intent intent = new Intent(MainActivity2.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity2.this, goodlistActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        textview3 = (TextView) findViewById(R.id.textView3);
        textview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoadData is given get_smoke_data_Handler, so download results come back as the
                // toasts defined at the top of the class.
                final LoadData loaddata = new LoadData(MainActivity2.this, get_smoke_data_Handler);
                final EditText inputServer = new EditText(MainActivity2.this);

                SpannableString ss = new SpannableString("请输入授权码");
                inputServer.setHint(ss);
                // Pre-fills the field with the code last accepted in this session, kept in
                // publicdata.userName.
                if (publicdata.userName != "") {
                    inputServer.setText(publicdata.userName);
                } else {
                    inputServer.setHint(ss);
                }


                // Kept in a local because inside the nested listeners `this` refers to the
                // listener, not the activity.
                final Activity con = MainActivity2.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity2.this)
                        .setTitle("请输入授权码下载数据").setView(inputServer).setNegativeButton(
                                "清空", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The clear button asks for a second confirmation before
                                        // anything is removed.
                                        new AlertDialog.Builder(con)
                                                .setTitle("是否清空数据！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Order matters: saveData's rows are read and passed
                                                        // to UplatePrintCount1 before shangpinku.delete_data
                                                        // runs, so the update works on data that is still
                                                        // present.
                                                        loaddata.UplatePrintCount1(saveData.read_from_database(con));

                                                        shangpinku.delete_data(con);
                                                        tt = Toast.makeText(con, "清除数据成功!", Toast.LENGTH_LONG);
                                                        tt.show();
                                                    }
                                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).show();
                                    }
                                }
                        ).setPositiveButton("确定", new DialogInterface.OnClickListener() { // 确定按钮的设置
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // An empty code does nothing, and the dialog simply
                                        // closes.
                                        if (!inputServer.getText().toString().equals("")) {
                                            try {
                                                loaddata.getSmokeData(inputServer.getText().toString());
                                                // userName changes only when getSmokeData returns
                                                // without throwing, so a code that fails here is not
                                                // offered again next time.
                                                publicdata.userName = inputServer.getText().toString();
                                            } catch (Exception e) {
                                                tt = Toast.makeText(MainActivity2.this, "数据下载失败!", Toast.LENGTH_LONG);
                                                tt.show();
                                            }
                                        }
                                    }
                                }
                        ).setNeutralButton("取消", new DialogInterface.OnClickListener() { // 取消按钮的设置
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                builder.show();
            }
        });

        textview4 = (TextView) findViewById(R.id.textView4);
        textview4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the xinjian screen with no checks and no extras.
                Intent intent = new Intent(MainActivity2.this, xinjian.class);
                startActivity(intent);
            }
        });

        textview5 = (TextView) findViewById(R.id.textView5);
        textview5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the setlistview screen with no checks and no extras.
                Intent intent = new Intent(MainActivity2.this, setlistview.class);
                startActivity(intent);
            }
        });

        textview6 = (TextView) findViewById(R.id.textView6);
        textview6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exit button. Only the confirm choice calls SysApplication's exit, and cancel
                // just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity2.this)
                        .setTitle("是否退出？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() { // 确定按钮的设置
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        SysApplication.getInstance().exit();
                                    }
                                }
                        ).setNegativeButton("取消", new DialogInterface.OnClickListener() { // 取消按钮的设置
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                builder.show();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }

    /**
     * Loads the saved printer as a pair: mac[0] is the name, which PrintStart matches against
     * model strings, and mac[1] is the address passed to start or connectDp. A null array or a
     * null address sends the user to DeviceListActivity to pick a printer.
     */
    private void loadMac() {
        BluetoohPrint.mac = DeviceListActivity.GetPrintName();
        if (BluetoohPrint.mac == null) {
            startActivity(new Intent(this, DeviceListActivity.class));
        } else {
            if (BluetoohPrint.mac[1] == null) {
                startActivity(new Intent(this, DeviceListActivity.class));
            }
        }
    }


    //权限申请
    private void getPermission() {
        // Runtime permission checks exist only from Android M onward; older versions grant
        // manifest permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the
            // sum is 0 only when all eleven are granted. For example, two denials give -2, which
            // triggers the request.
            int i = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) +
                    this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) +
                    this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                    this.checkSelfPermission(Manifest.permission.INTERNET) +
                    this.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) +
                    this.checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) +
                    this.checkSelfPermission(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE) +
                    this.checkSelfPermission(Manifest.permission.CAMERA) +
                    this.checkSelfPermission(Manifest.permission.VIBRATE) +
                    this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) +
                    this.checkSelfPermission(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
            if (i != 0) {
                // The request also lists BLUETOOTH_PRIVILEGED and MOUNT_UNMOUNT_FILESYSTEMS, which
                // are not part of the sum above, so their state alone never triggers a request.
                this.requestPermissions(new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.BLUETOOTH_PRIVILEGED,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.CHANGE_WIFI_STATE,
                                Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.VIBRATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS},
                        1);
            }
        }
    }

    /**
     * Starts a printer connection. Both branches show the progress dialog, pick a connection route
     * from the printer name, and start a thread that polls publicdata.mypHelper.isConnected. The
     * second branch first creates the helper, so later calls take the first branch.
     */
    private void PrintStart() {
        try {
            if (publicdata.mypHelper != null) {
                Boolean temp = false;
                // Already connected: it returns without a dialog or a message, so the caller sees
                // no change.
                if (publicdata.mypHelper.isConnected) {
                    return;
                }
                // 如果只是弹出一个等待，这么做就可以了
                saveProgressDialog = ProgressDialog.show(MainActivity2.this, "连接打印机",
                        "正在连接打印机，请稍侯...", true);
                saveProgressDialog.show();
                // Route choice depends on check order. A name containing "EP68" goes to
                // mypHelper.start even though it also contains "EP". Other names with "DP" or "EP"
                // (for example "EP58") use publicdata.dt.connectDp with name and address, and all
                // remaining names use mypHelper.start.
                if (BluetoohPrint.mac[0].contains("EP68")) {
                    publicdata.mypHelper.start(BluetoohPrint.mac[1]);
                } else {
                    if (BluetoohPrint.mac[0].contains("DP") || BluetoohPrint.mac[0].contains("EP")) {
                        publicdata.dt.connectDp(BluetoohPrint.mac[0], BluetoohPrint.mac[1]);
                    } else {
                        publicdata.mypHelper.start(BluetoohPrint.mac[1]);
                    }
                }
                // Polls about once per millisecond. Both routes are judged only by
                // mypHelper.isConnected, so a connectDp connection counts as success only when
                // that flag turns true.
                new Thread() {
                    public void run() {
                        int i = 0;
                        while (true) {
                            if (!publicdata.mypHelper.isConnected) {

                                try {
                                    Thread.sleep(1);
                                    i++;
                                    // i counts sleeps. Until it reaches 10000, each pass loops
                                    // again; the 10000th sleep (at least ten seconds) posts the
                                    // -65534 timeout to mHandler.
                                    if (i < 10000) continue;
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.arg1 = -65534;
                                    mHandler.sendMessage(msg);
                                    break;
                                } catch (Exception e) {
                                    // An interrupted sleep ends polling silently, with no message,
                                    // so the progress dialog stays open until something else
                                    // closes it.
                                    break;
                                }
                            } else if (publicdata.mypHelper.isConnected) {
                                saveProgressDialog.dismiss();
                                // Marks the helper as printing before the success message is
                                // posted, so code reacting to message 6 already sees the flag set.
                                publicdata.mypHelper.isprinting = true;
                                Message tip = new Message();
                                tip.what = 6;
                                mHandler.sendMessage(tip);
                                break;
                            } else {
                                saveProgressDialog.dismiss();
                                Message tip = new Message();
                                tip.what = 4;
                                tip.arg1 = -65534;
                                mHandler.sendMessage(tip);
                                break;
                            }

                        }
                    }

                }.start();
            } else {
                // No helper exists yet: the dialog is shown first, then a new BluetoohPrint is
                // stored in publicdata.mypHelper so later taps can check isConnected on it.
                saveProgressDialog = ProgressDialog.show(MainActivity2.this, "连接打印机",
                        "正在连接打印机，请稍侯...", true);
                saveProgressDialog.show();
                publicdata.mypHelper = new BluetoohPrint();
                if (BluetoohPrint.mac[0].contains("EP68")) {
                    publicdata.mypHelper.start(BluetoohPrint.mac[1]);
                } else {
                    if (BluetoohPrint.mac[0].contains("DP") || BluetoohPrint.mac[0].contains("EP")) {
                        publicdata.dt.connectDp(BluetoohPrint.mac[0], BluetoohPrint.mac[1]);
                    } else {
                        publicdata.mypHelper.start(BluetoohPrint.mac[1]);
                    }
                }
                new Thread() {
                    public void run() {

                        int i = 0;
                        while (true) {
                            if (!publicdata.mypHelper.isConnected) {

                                try {
                                    Thread.sleep(1);
                                    i++;
                                    if (i < 10000) continue;
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.arg1 = -65534;
                                    mHandler.sendMessage(msg);
                                    break;
                                } catch (Exception e) {
                                    break;
                                }
                            } else if (publicdata.mypHelper.isConnected) {
                                saveProgressDialog.dismiss();
                                Message tip = new Message();
                                tip.what = 6;
                                mHandler.sendMessage(tip);
                                break;
                            } else {
                                saveProgressDialog.dismiss();
                                Message tip = new Message();
                                tip.what = 4;
                                tip.arg1 = -65534;
                                mHandler.sendMessage(tip);
                                break;
                            }
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            // Any exception during setup, such as a failure in the connect calls, closes the
            // progress dialog instead of reaching the handler.
            saveProgressDialog.dismiss();
        }
    }

    /**
     * Decides whether a connection attempt may start. A null printer pair, an empty address, or no
     * bonded devices each show a toast and give false. A disabled adapter launches the system
     * enable request and gives false.
     */
    private Boolean checkBluooh() {
        Boolean bluetoothset = false;
        if (BluetoohPrint.mac == null) {
            tt = Toast.makeText(MainActivity2.this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
            tt.show();
        } else {
            // Only an empty address is caught here; loadMac catches a null one when the activity
            // is created.
            if ("".equals(BluetoohPrint.mac[1])) {
                tt = Toast.makeText(MainActivity2.this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
                tt.show();
            } else {
                if (BluetoohPrint.adapter.isEnabled() == false) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(enableIntent);
                    return false;//不在主线程等待：打开蓝牙后再点打印
                }


                // Gives true as soon as the bonded set has any entry, whichever device it is. For
                // example, a single paired headset is enough.
                Set<BluetoothDevice> pairedDevices = BluetoohPrint.adapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        return true;
                    }
                    return false;
                } else {
                    tt = Toast.makeText(MainActivity2.this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
                    tt.show();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Shown whenever publicdata.EN is "0". Confirming opens the dialer with a preset number
     * through ACTION_DIAL, which fills in the number without placing the call. NEW_TASK starts it
     * as a separate task.
     */
    private void showLicenseDialog() {

        new AlertDialog.Builder(MainActivity2.this)
                .setTitle("请输 入零售户许可证编号！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:00000000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }
}
