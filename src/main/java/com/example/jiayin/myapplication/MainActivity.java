/*
 * Shows a searchable, filterable list of smokeClass records (code, name, price, origin) from the
 * local database. The user can swap in records from an Excel file or fetched by licence number,
 * and print labels for checked rows on a Bluetooth printer. Data.smokeData holds the current
 * source list, search_data the latest search hits, and saixuan_data the rows actually shown; the
 * Multiplechoice adapter's checked map is keyed by position in saixuan_data. Worker threads for
 * import, JSON parsing, printer connection and printing post codes to mHandler or
 * get_smoke_data_Handler, which change views on the main thread. Printing cycles through
 * startprint, message 5 (check Bluetooth and connect), message 6 (connected) and back to
 * startprint.
 */
package com.example.jiayin.myapplication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.jiayin.bean.JsonBean;
import com.example.jiayin.broadcast.BluetoohPrint;
import com.example.jiayin.tools.LoadDialog;
import com.example.jiayin.utils.ExcelUtil;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends AppCompatActivity  implements android.view.View.OnClickListener  {
    private TextView checked;
    ImageView btndataload,btnConnect,scode;
    TextView printbutton, printtbutton;
    SearchView serch;
    ListView listView_show_smoke_info;
    EditText edittextSearch;
    Toast tt;

    private TextView main_btBack, Excel,chandi,name_TextView;
    private ProgressDialog saveProgressDialog;
    ImageView tuichu;
    ImageView xinjian;

    /**
     * Path of the last picked Excel file. The string "null", not the null reference, marks that no
     * file has been picked yet; onActivityResult and importExcelDeal both stop on it.
     */
    String path="null";
    smokeClass smoke_info_temp;
    /**
     * Checked state per row, keyed by position in saixuan_data. startprint fills it from
     * Multiplechoice.getIsSelected(), and the print thread sets each printed key to false, so a
     * resumed job (pcontinue) skips rows already done.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private AlertDialog alertDialog3;

    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    private Thread thread,thread2;
    private static boolean isLoaded = false;
    /**
     * Tracks whether the select-all toggle last checked every row. Each list rebuild resets it to
     * false together with Madapter.isAllChecked(false), so the next tap on the toggle checks all
     * rows again.
     */
    private static boolean isChecked;
    /**
     * Message codes for mHandler. They share one switch with the literal codes 0, 4, 5, 6, 7, 20
     * and 21, so a new code must differ from all of them; these five are 1, 8, 2, 9 and 3.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_DATAguige = 0x0008;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_SUCCESSGG = 0x0009;
    private static final int MSG_LOAD_FAILED = 0x0003;
    Multiplechoice Madapter;
    String search_key = "";
    /**
     * Hits of the latest search, emptied again when the query is empty. The pickers therefore
     * treat a non-empty search_data as an active search and otherwise work from Data.smokeData.
     */
    ArrayList<smokeClass> search_data = new ArrayList<smokeClass>();
    /**
     * Rows the adapter shows, and the list that row clicks, the selection map and printing index
     * into. It is never reassigned, only cleared and refilled, so the adapter and this field keep
     * pointing at the same object.
     */
    ArrayList<smokeClass> saixuan_data = new ArrayList<smokeClass>();
    Activity Lcontext=null;

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so it
     * runs on the main looper; worker threads post here to reach the UI.
     */
    public InputHandler mHandler = new InputHandler();

    /**
     * Its printstate flag acts as the run switch of a print job: set true when printing starts,
     * set false by the cancel button or by a timeout, and checked by the print thread before each
     * copy.
     */
    private  LablePrinter LP=new LablePrinter();

    private  int button=0;

    private String userNameFile;
    private String printformatFile = publicdata.getSD_APPROOT_Path()+"/printformatFile.xml";
    private String jiagexiugai = publicdata.getSD_APPROOT_Path()+"/jiagexiugai.xml";
    Context  con=this;

    private List<JsonBean> options1Items = new ArrayList<>();
    private List<JsonBean> options1ItemsGG = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Request codes for startActivityForResult. The barcode scanner uses the literal 1, which is
     * also the request code of both permission requests; those results arrive through a different
     * callback.
     */
    int REQD_EXCEL_REQUEST_CODE=10000;
    int Moday_CODE=30000;
    int DIR_SELECTOR_CODE=20000;

    private Iterator iter2=null;

    /**
     * True after a print timed out. startprint then keeps the current isSelected map, in which
     * printed rows are already false, instead of reading a fresh one from the adapter.
     */
    private boolean pcontinue=false;

    /**
     * True while imported data (Excel or licence number) replaces the database list. While it is
     * set the import button reads "取消", and a tap restores the database list.
     */
    private boolean sExcel=false;

    /**
     * Filters Data.smokeData by code, price or name containing the text and shows every hit
     * unsorted, also resetting the select-all state.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both sides are upper-cased, so Latin letters match regardless of case; for example
            // "ab" matches the code "XAB1".
            search_key = s.toString().toUpperCase();
            search_data.clear();
            for (smokeClass sc : Data.smokeData) {
                if (sc.getCode().toUpperCase().contains(search_key) ||
                        sc.getPrice().toUpperCase().contains(search_key) ||
                        sc.getName().toUpperCase().contains(search_key)) {
                    search_data.add(sc);
                }
            }
            isChecked=false;
            saixuan_data.clear();
            saixuan_data.addAll(search_data);
            Madapter.setData(saixuan_data);
            Madapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    /**
     * Receives the results of LoadData requests; the import dialog constructs LoadData with this
     * handler. The loading dialog is dismissed for every result code before the switch.
     */
    private Handler get_smoke_data_Handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LoadDialog.dismiss();
            switch (msg.what) {
                case 0:
                    tt=Toast.makeText(MainActivity.this, "数据下载成功!", Toast.LENGTH_LONG);
                    tt.show();

                    // The adapter is rebuilt only when records exist; an empty download leaves the
                    // current list on screen.
                    if(Data.smokeData.size()>0)
                    {
                        intdata();
                    }
                    break;
                case 1:
                    Toast.makeText(MainActivity.this, "对不起，获取烟草数据出错！", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    tt=Toast.makeText(MainActivity.this, "版式下载成功!", Toast.LENGTH_LONG);
                    tt.show();
                    break;
                case 3:
                    // publicdata.smokeId is split on commas, and each id is compared with the
                    // pinyin field of every local record. Results follow the id order, and an id
                    // listed twice adds its records twice. A value without any comma skips this
                    // whole branch, so no import and no toast happen.
                    String smokedata=publicdata.smokeId;
                    if(smokedata.contains(",")) {
                        String[] smokeid = smokedata.split(",");
                        Data.localsmokeData = saveData.read_from_database(MainActivity.this);
                        for(int i=0;i<smokeid.length;i++)
                        {
                            for (smokeClass sc: Data.localsmokeData) {
                                if(sc.getPinyin().equals(smokeid[i]))
                                {
                                    Data.EXcelsmokeData.add(sc);
                                }
                            }
                        }
                        if(Data.EXcelsmokeData.size()>0) {
                            // From here Data.smokeData and Data.EXcelsmokeData are the same list
                            // object. Code 21 then copies it into saixuan_data and clears all
                            // checks.
                            Data.smokeData = Data.EXcelsmokeData;
                            Message msgut = new Message();
                            msgut.what = 21;
                            msgut.arg1 = -65534;
                            mHandler.sendMessage(msgut);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(MainActivity.this, "导入成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else{
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(MainActivity.this, "导入失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SysApplication.getInstance().addActivity(this);

        serch=(SearchView) findViewById(R.id.serchview);
        main_btBack=(TextView) findViewById(R.id.main_btBack);
        userNameFile=publicdata.getSD_APPROOT_Path()+"/username.xml";
        Excel=(TextView) findViewById(R.id.blestate);
        chandi=(TextView) findViewById(R.id.chandi_TextView);
        name_TextView=(TextView) findViewById(R.id.name_TextView);
        scode=(ImageView) findViewById(R.id.scode);

        // Init must run before intdata, because it looks up listView_show_smoke_info, which
        // intdata gives the adapter. The listeners Init registers use Madapter, which only intdata
        // creates, but they cannot fire before onCreate returns.
        Init();

        getPermission();

        intdata();

        // Opens the printer chooser when no printer is stored, so one is chosen before the first
        // print.
        loadMac();

        init_username();

        publicdata.printformat = publicdata.getSettingString(this,"jiagexiugai");

        publicdata.printprice=publicdata.getSettingInt(this,"jiagedayin");

        findViewById(R.id.chandi_TextView).setOnClickListener(this);
        findViewById(R.id.name_TextView).setOnClickListener(this);

        // Keeps the screen on while this activity is alive; onDestroy clears the flag again.
        keepScreenLongLight(this,true);
    }



    /**
     * Both labels go through mHandler. The first tap on each starts a thread that parses its JSON
     * list, and later taps show the picker straight away.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chandi_TextView:
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            case R.id.name_TextView:
                mHandler.sendEmptyMessage(MSG_LOAD_DATAguige);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQD_EXCEL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();
                // uri.getPath() is only the path part of the picked URI. The local database is
                // read into Data.localsmokeData on the main thread before the import thread
                // starts.
                path = uri.getPath();
                if (path != null && !path.equals("null")) {
                    Data.localsmokeData=saveData.read_from_database(MainActivity.this);
                    importExcelDeal(uri);
                }
            }
        }
        // Runs when the row editor (uplate) returns, whatever its result code. The record in
        // publicdata.print_common replaces the first shown row whose upper-cased code equals its
        // code, so the edit appears without a new search. If no row matches, the list is only
        // redrawn.
        if(requestCode==Moday_CODE)
        {
            for (int i = 0; i < saixuan_data.size(); i++) {
                if(saixuan_data.get(i).getCode().toUpperCase().equals(publicdata.print_common.getCode()))
                {
                    saixuan_data.set(i, publicdata.print_common);
                    break;
                }
            }
            Madapter.setData(saixuan_data);
            Madapter.notifyDataSetChanged();
        }
        if(requestCode==1&&resultCode==RESULT_OK)
        {
            // Passing true to setQuery submits the query, so onQueryTextSubmit searches the
            // scanned code across code, pinyin, spell, name and both prices.
            String erma=intent.getStringExtra("code");
            serch.setQuery(erma, true);
        }
    }
    /**
     * Parses the picked file on a new thread so the main thread is not blocked. Results come back
     * through mHandler code 21, and the toasts go through runOnUiThread because a worker thread
     * cannot touch views. Success is judged only by Data.EXcelsmokeData being non-empty after
     * readExcel.
     */
    private void importExcelDeal(Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (path.equals(null) || path.equals("null"))
                    return;

                ExcelUtil eUtil = new ExcelUtil();
                eUtil.readExcel(MainActivity.this, uri, uri.getPath());
                if (Data.EXcelsmokeData.size() > 0) {
                    // After this assignment Data.smokeData and Data.EXcelsmokeData are one list
                    // object, so clearing either one later empties both.
                    Data.smokeData = Data.EXcelsmokeData;
                    Message msgut = new Message();
                    msgut.what = 21;
                    msgut.arg1 = -65534;
                    mHandler.sendMessage(msgut);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(MainActivity.this, "导入成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(MainActivity.this, "导入失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }).start();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag set in onCreate before the activity is finished.
        keepScreenLongLight(this,false);
        goBack();
    }

    /**
     * Looks up the remaining views and wires every listener: search, import, select-all, the two
     * print buttons, back and the scanner. Madapter is read only inside the listeners, so it may
     * still be null while this method runs.
     */
    public void Init()
    {
        printbutton =  (TextView) findViewById(R.id.printbutton);
        printtbutton =  (TextView) findViewById(R.id.printtbutton);

        listView_show_smoke_info = (ListView) findViewById(R.id.listView_info);

        serch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                search_key = s.toUpperCase();
                search_data.clear();
                smokeClass sc;
                for (Iterator<smokeClass> iterator = Data.smokeData.iterator(); iterator.hasNext();) {
                    sc = iterator.next();

                    // The label "产地" is the placeholder meaning no origin is chosen, so there is
                    // no origin filter. Otherwise a hit must also have a made-address containing
                    // the label text. That text is compared as shown, not upper-cased.
                    if(chandi.getText().toString().equals("产地"))
                    {
                        if (sc.getCode().toUpperCase().contains(search_key) ||
                                sc.getPinyin().toUpperCase().contains(search_key) ||
                                sc.getSpell().toUpperCase().contains(search_key) ||
                                sc.getName().toUpperCase().contains(search_key)||
                                sc.getPrice().toUpperCase().contains(search_key)||
                                sc.gettiaoprice().toUpperCase().contains(search_key)) {
                            search_data.add(sc);
                        }
                    }
                    else
                    {
                        if ((sc.getCode().toUpperCase().contains(search_key) ||
                                sc.getPinyin().toUpperCase().contains(search_key) ||
                                sc.getSpell().toUpperCase().contains(search_key) ||
                                sc.getName().toUpperCase().contains(search_key)||
                                sc.getPrice().toUpperCase().contains(search_key)||
                                sc.gettiaoprice().toUpperCase().contains(search_key))&&sc.getMadeaddress().toUpperCase().contains(chandi.getText().toString())) {
                            search_data.add(sc);
                        }
                    }
                }
                // The current sort label decides the order of the shown rows: "价格降序" sorts by
                // price high to low, "价格升序" low to high, and any other label keeps database order.
                if(name_TextView.getText().equals("价格降序"))
                {
                    ArrayList<smokeClass> tedit=paixujiang(search_data);
                    saixuan_data.clear();
                    saixuan_data.addAll(tedit);
                }
                else if(name_TextView.getText().equals("价格升序"))
                {
                    ArrayList<smokeClass> tedit=paixu(search_data);
                    saixuan_data.clear();
                    saixuan_data.addAll(tedit);
                }
                else {
                    saixuan_data.clear();
                    saixuan_data.addAll(search_data);
                }

                // search_data is emptied only after saixuan_data has been filled, so an empty
                // query still shows all rows while the pickers fall back to Data.smokeData.
                if(search_key.equals(""))
                {
                    search_data.clear();
                }
                Madapter.setData(saixuan_data);
                Madapter.isAllChecked(false);
                Madapter.notifyDataSetChanged();

                isChecked=false;
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            // Runs on every keystroke. Unlike submit, it matches made-address instead of pinyin
            // and spell when no origin is chosen, and only code, name and prices when one is.
            // Typing an origin name therefore lists that origin's rows while typing, but not after
            // submit.
            @Override
            public boolean onQueryTextChange(String s) {
                search_key=s.toUpperCase();
                search_data.clear();
                smokeClass sc;
                for (Iterator<smokeClass> iterator = Data.smokeData.iterator(); iterator.hasNext();) {
                    sc=iterator.next();
                    if(chandi.getText().toString().equals("产地"))
                    {
                        if (sc.getCode().toUpperCase().contains(search_key) ||
                                sc.getMadeaddress().toUpperCase().contains(search_key) ||
                                sc.getName().toUpperCase().contains(search_key)||
                                sc.getPrice().toUpperCase().contains(search_key)||
                                sc.gettiaoprice().toUpperCase().contains(search_key)) {
                            search_data.add(sc);
                        }
                    }
                    else
                    {
                        if ((sc.getCode().toUpperCase().contains(search_key) ||
                                sc.getName().toUpperCase().contains(search_key)||
                                sc.getPrice().toUpperCase().contains(search_key)||
                                sc.gettiaoprice().toUpperCase().contains(search_key))&&sc.getMadeaddress().toUpperCase().contains(chandi.getText().toString())) {
                            search_data.add(sc);
                        }
                    }

                }
                if(name_TextView.getText().equals("价格降序"))
                {
                    ArrayList<smokeClass> tedit=paixujiang(search_data);
                    saixuan_data.clear();
                    saixuan_data.addAll(tedit);
                }
                else if(name_TextView.getText().equals("价格升序"))
                {
                    ArrayList<smokeClass> tedit=paixu(search_data);
                    saixuan_data.clear();
                    saixuan_data.addAll(tedit);
                }
                else {
                    saixuan_data.clear();
                    saixuan_data.addAll(search_data);
                }
                if(search_key.equals(""))
                {
                    search_data.clear();
                }
                Madapter.setData(saixuan_data);
                Madapter.isAllChecked(false);
                Madapter.notifyDataSetChanged();

                isChecked=false;
                return false;
            }
        });

        Excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A tap while imported data is shown cancels the import: the label returns to "导入"
                // and the list is reloaded from the database.
                if(sExcel)
                {
                    Excel.setText("导入");
                    sExcel=false;
                    Data.smokeData = saveData.read_from_database(MainActivity.this);
                    saixuan_data.clear();
                    saixuan_data.addAll(Data.smokeData);
                    Madapter.setData(saixuan_data);
                    Madapter.isAllChecked(false);
                    Madapter.notifyDataSetChanged();       }
                else
                {
                    // LoadData gets get_smoke_data_Handler, so its replies are handled there
                    // rather than in mHandler. The dialog offers licence number, cancel, or an
                    // Excel file.
                    final LoadData loaddata = new LoadData(MainActivity.this, get_smoke_data_Handler);
                    final Activity con =MainActivity.this;
                    AlertDialog alertdl = new AlertDialog.Builder(MainActivity.this).setTitle("请选择数据源！")
                            .setNegativeButton("许可证编号", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final EditText inputServer = new EditText(con);

                                    AlertDialog alertdl = new AlertDialog.Builder(con).setTitle("请输 入零售户许可证编号！").setView(inputServer)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // An empty licence number does nothing, and the
                                                    // dialog simply closes.
                                                    if(!inputServer.getText().toString().equals("")) {
                                                try {
                                                    if (!sExcel) {
                                                        Excel.setText("取消");
                                                        sExcel = true;
                                                        // The lists are emptied in place before the request,
                                                        // so the screen stays empty until a reply refills
                                                        // Data.smokeData.
                                                        Data.EXcelsmokeData.clear();
                                                        Data.smokeData.clear();
                                                        saixuan_data.clear();
                                                        saixuan_data.addAll(Data.smokeData);
                                                        Madapter.setData(saixuan_data);
                                                        Madapter.isAllChecked(false);
                                                        Madapter.notifyDataSetChanged();
                                                        loaddata.getsmokeID(inputServer.getText().toString());
                                                    }
                                                } catch (Exception e) {
                                                    tt = Toast.makeText(MainActivity.this, "数据导入失败!", Toast.LENGTH_LONG);
                                                    tt.show();
                                                }
                                                    }
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancelling the licence dialog restores the
                                                    // database list, the same way as tapping the button
                                                    // a second time.
                                                    Excel.setText("导入");
                                                    sExcel = false;
                                                    Data.smokeData = saveData.read_from_database(MainActivity.this);
                                                    saixuan_data.clear();
                                                    saixuan_data.addAll(Data.smokeData);
                                                    Madapter.setData(saixuan_data);
                                                    Madapter.isAllChecked(false);
                                                    Madapter.notifyDataSetChanged();
                                                }
                                            }).show();
                                }
                            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Excel.setText("导入");
                                    sExcel = false;
                                    Data.smokeData = saveData.read_from_database(MainActivity.this);
                                    saixuan_data.clear();
                                    saixuan_data.addAll(Data.smokeData);
                                    Madapter.setData(saixuan_data);
                                    Madapter.isAllChecked(false);
                                    Madapter.notifyDataSetChanged();
                                }
                            }).setPositiveButton("Excel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!sExcel) {
                                        Excel.setText("取消");
                                        sExcel = true;
                                        Data.EXcelsmokeData.clear();
                                        Data.smokeData.clear();
                                        saixuan_data.clear();
                                        saixuan_data.addAll(Data.smokeData);
                                        Madapter.setData(saixuan_data);
                                        Madapter.isAllChecked(false);
                                        Madapter.notifyDataSetChanged();
                                        Intent excelintent = new Intent(Intent.ACTION_GET_CONTENT);
                                        excelintent.setType("application/*");
                                        // Without read permission, the request uses code 1.
                                        // onRequestPermissionsResult opens the picker once
                                        // permission is granted, because sExcel is already true at
                                        // that point.
                                        if ((ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                                        } else {
                                            startActivityForResult(excelintent, REQD_EXCEL_REQUEST_CODE);
                                        }
                                    } else {
                                        Excel.setText("导入");
                                        sExcel = false;
                                        Data.smokeData = saveData.read_from_database(MainActivity.this);
                                        saixuan_data.clear();
                                        saixuan_data.addAll(Data.smokeData);
                                        Madapter.setData(saixuan_data);
                                        Madapter.isAllChecked(false);
                                        Madapter.notifyDataSetChanged();
                                    }
                                }
                            }).show();
                    }
            }
        });


        // Toggles between checking every row and none, using isChecked to remember the last state.
        checked= (TextView) findViewById(R.id.imageview_check);
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isChecked)
                {
                    Madapter.isAllChecked(false);
                    Madapter.notifyDataSetChanged();
                    isChecked=false;
                }
                else
                {
                    Madapter.isAllChecked(true);
                    Madapter.notifyDataSetChanged();
                    isChecked=true;
                }
            }
        });


        printbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Both print buttons run the same flow and differ only in publicdata.htselect,
                    // which is 0 here and 1 for printtbutton.
                    publicdata.htselect=0;
                    startprint();
            }
        });

        printtbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publicdata.htselect=1;
                startprint();
            }
        });

        main_btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
            }
        });

        scode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanner result comes back under request code 1 with the scanned text in the
                // "code" extra.
                Intent intent = new Intent(MainActivity.this, scanActivity.class);
                startActivityForResult(intent, 1);
            }
        });

    }


    /**
     * Prints every checked row a chosen number of times on a worker thread, with a progress dialog
     * that can cancel the job. It runs only once a printer is connected; otherwise it starts the
     * connect path and is called again from message 6.
     */
    private void startprint() {

        // A missing or disconnected printer posts code 5. The handler checks Bluetooth and calls
        // PrintStart, and a successful connection posts 6, which calls startprint again, so the
        // copy-count dialog appears only after connecting.
        if (publicdata.mypHelper == null) {
            Message msgut = new Message();
            msgut.what = 5;
            mHandler.sendMessage(msgut);
            return;
        }
        // 检查打印机是否已经连接
        if (!publicdata.mypHelper.isConnected) {
            Message msgut = new Message();
            msgut.what = 5;
            mHandler.sendMessage(msgut);
            return;
        }
         int printcount=0;
        // On a resumed job the map from the timed-out run is kept, so rows already printed (set to
        // false) are not printed again.
        if(!pcontinue){
        isSelected = new HashMap<Integer, Boolean>();
        isSelected=Multiplechoice.getIsSelected();
        }
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
            if (entry.getValue())
                printcount++;
        }
        // With no row checked, only a toast is shown and no dialog opens.
        if(printcount==0) {
            tt = Toast.makeText(MainActivity.this, "请选择需要打印的卷烟!", Toast.LENGTH_LONG);
            tt.show();
            return;
        }
        // The iterator and a snapshot of saixuan_data are taken now. Searching during the print
        // cannot shift the positions the selection keys refer to.
        final Iterator printIter = isSelected.entrySet().iterator();
        final ArrayList<smokeClass> printlist = new ArrayList<smokeClass>(saixuan_data);//打印时搜索不影响要打印的行
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View dialogBulk = layoutInflater.inflate(R.layout.dialog_bulkprint, null);
        final EditText edittiaoprice = (EditText) dialogBulk.findViewById(R.id.edit_tiaoPrice);
        final  int finalPrintcount = printcount;
        new AlertDialog.Builder(this).setTitle("请输入打印份数").setView(dialogBulk).

        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).
                setPositiveButton("打印", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A non-numeric count falls back to 1 copy. The progress maximum is copies times
                // checked rows; for example 3 rows with 2 copies gives 6.
                int printnum = 1;
                try {
                    printnum = Integer.parseInt(edittiaoprice.getText().toString());
                } catch (Exception e) {}
                try {
                LP.printstate=true;
                final ProgressDialog mProgress = new ProgressDialog(con);
                mProgress.setTitle("打印进度");
                mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgress.setMax(printnum* finalPrintcount);
                // Cancelling only sets LP.printstate to false. The thread notices before the next
                // copy or after the current pause, so one label in progress still finishes.
                mProgress.setButton2("取消打印", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LP.printstate=false;
                    }
                });
                mProgress.show();
                //使用线程
                new Thread() {
                    public void run() {
                                try {
                                    // The count is parsed again inside the thread with the same
                                    // fallback of 1.
                                    int printnum=1;
                                    try {
                                        printnum = Integer.parseInt(edittiaoprice.getText().toString());
                                    } catch (Exception e) {}
                                    int number=0;
                                    // pcontinue is cleared at the start of each run and set back
                                    // to true only by a timeout below.
                                    pcontinue=false;
                                    while (printIter.hasNext()) {
                                        Map.Entry entry = (Map.Entry) printIter.next();
                                        final Object key = entry.getKey();
                                        if ((Boolean) entry.getValue()) {
                                            // The key is a row position in saixuan_data at the
                                            // time startprint ran, and printlist holds those same
                                            // rows.
                                            smoke_info_temp=printlist.get((int) key);
                                            for(int i=0;i<printnum;i++){
                                                number++;
                                                mProgress.setProgress(number);
                                                // Reset to 0 before each copy; the wait below ends
                                                // as soon as other code changes it.
                                                publicdata.printstate = 0;
                                                if (!LP.printstate) {
                                                    break;
                                                }
                                                LP.bulkprint(MainActivity.this, smoke_info_temp, publicdata.userName);
                                                // put on a key that already exists only replaces the
                                                // value, so the entry iterator in use stays valid.
                                                // The row counts as done for a resumed job.
                                                isSelected.put((int) key, false);


                                                // Polls once per second. If printstate is still 0
                                                // when count passes 10 (about 11 seconds), the job
                                                // stops, pcontinue is set and code 20 asks whether
                                                // to resume.
                                                int count = 0;
                                                while (publicdata.printstate==0) {
                                                    sleep(1000);
                                                    count++;
                                                    if (count > 10) {
                                                        LP.printstate = false;
                                                        pcontinue = true;
                                                        Message msgut = new Message();
                                                        msgut.what = 20;
                                                        msgut.arg1 = -65534;
                                                        mHandler.sendMessage(msgut);
                                                        break;
                                                    }
                                                }
                                                // Fixed pause between copies: count2 reaches 2 after
                                                // the second one-second sleep, so each copy waits
                                                // about two seconds.
                                                int count2 = 0;
                                                while (true) {
                                                            sleep(1000);
                                                            count2++;
                                                            if (count2 > 1)
                                                                break;
                                                        }
                                                        if (!LP.printstate) {
                                                            mProgress.dismiss();
                                                            break;
                                                        }
                                            }
                                        }
                                        // Repeats the stop check at row level, because the break
                                        // above only leaves the copy loop.
                                        if (!LP.printstate) {
                                            mProgress.dismiss();
                                            break;
                                        }
                                    }
                                    // After a timeout the progress dialog stays up and code 20
                                    // takes over. Otherwise the dialog is dismissed and code 0
                                    // clears all checks.
                                    if(!pcontinue) {
                                        mProgress.dismiss();

                                        Message msgut = new Message();
                                        msgut.what = 0;
                                        msgut.arg1 = -65534;
                                        mHandler.sendMessage(msgut);
                                    }
                                } catch (InterruptedException e) {
                                    // An interrupted sleep ends the job the same way as a normal
                                    // finish.
                                    mProgress.dismiss();

                                    Message msgut = new Message();
                                    msgut.what = 0;
                                    msgut.arg1 = -65534;
                                    mHandler.sendMessage(msgut);
                                    e.printStackTrace();
                                }


                       }
                }.start();
                } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }).show();
    }


    /**
     * Loads Data.smokeData from the database only when it is null or empty, then builds a fresh
     * adapter and the row-click handler. A successful download calls this again after filling
     * Data.smokeData, so the new data gets a new adapter.
     */
    private void intdata()
    {
        if(Data.smokeData==null||Data.smokeData.size()<=0) {
            Data.smokeData = saveData.read_from_database(MainActivity.this);
            if(Data.smokeData==null)
            {
                // A null result from the database becomes an empty list, so searching and
                // importing can still work on an empty screen.
                Data.smokeData = new ArrayList<smokeClass>();//没有表时用空列表，搜索和导入仍可用
            }
            if(Data.smokeData.size()<=0)
            {
                tt = Toast.makeText(MainActivity.this, "本地无数据,请下载数据!", Toast.LENGTH_LONG);
                tt.show();
            }
        }

        initAdapter();
        listView_show_smoke_info.setAdapter(Madapter);

        listView_show_smoke_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes saixuan_data, the list the adapter shows. The clicked record is
                // handed to the editor through publicdata.print_common, and its return is handled
                // under Moday_CODE.
                publicdata.print_common=saixuan_data.get(position);
                Intent intt = new Intent(MainActivity.this,uplate.class);
                startActivityForResult(intt,Moday_CODE);
            }
        });


    }


    /**
     * Copies Data.smokeData into saixuan_data and wraps that list in a new Multiplechoice adapter,
     * clearing the select-all state.
     */
    private void initAdapter()
    {
        saixuan_data.clear();
        saixuan_data.addAll(Data.smokeData);
        Madapter=new Multiplechoice(MainActivity.this,  saixuan_data);
        Madapter.notifyDataSetChanged();
        isChecked=false;
    }
    private void  getPermission()
    {
        // Runtime permission checks exist only from API 23, so older versions skip this entirely.
        if (Build.VERSION.SDK_INT >= 23) {
            int fineLocation = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocation = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int writeStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int internet = checkSelfPermission(Manifest.permission.INTERNET);
            int networkState = checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
            int wifiState = checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE);
            int wifiMulticast = checkSelfPermission(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE);
            int camera = checkSelfPermission(Manifest.permission.CAMERA);
            int vibrate = checkSelfPermission(Manifest.permission.VIBRATE);
            int readStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int locationExtra = checkSelfPermission(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the eleven checks
            // is 0 only when all are granted; for example two denials give -2. The request also
            // asks for two permissions that are not checked here.
            if ((fineLocation + coarseLocation + writeStorage + internet + networkState +wifiState+wifiMulticast+camera+vibrate+readStorage+locationExtra)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_PRIVILEGED, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.MOUNT_UNMOUNT_FILESYSTEMS", Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.CHANGE_WIFI_STATE,Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,Manifest.permission.CAMERA,Manifest.permission.VIBRATE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, 1);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 1 is shared by the startup request and the Excel read request. Only when everything
        // is granted during an Excel import (sExcel true) does the file picker open.
        if (requestCode == 1) {
           boolean granted= hasAllPermissionGranted(grantResults);
           if (granted && sExcel) {//导入 Excel 时申请的读取权限：继续选择文件
               Intent excelintent = new Intent(Intent.ACTION_GET_CONTENT);
               excelintent.setType("application/*");
               startActivityForResult(excelintent, REQD_EXCEL_REQUEST_CODE);
           }
        }
    }
    /**
     * Returns false at the first denied result. An empty array has no denials and yields true.
     */
    private boolean hasAllPermissionGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * BluetoohPrint.mac holds the stored printer. Element 0 is matched against model substrings in
     * PrintStart, and element 1 is passed to the connect calls. A missing array or an empty
     * element 1 opens the device list to choose one.
     */
    private void loadMac()
    {
        BluetoohPrint.mac=DeviceListActivity.GetPrintName();
        if(BluetoohPrint.mac==null) {
            Intent serverIntent = new Intent(MainActivity.this, DeviceListActivity.class);
            startActivity(serverIntent);
        }
        else {
            if("".equals(BluetoohPrint.mac[1])) {
                Intent serverIntent = new Intent(MainActivity.this, DeviceListActivity.class);
                startActivity(serverIntent);
            }
        }
    }

    /**
     * Starts a printer connection in the background and shows a progress dialog. Code 6 reports
     * success and starts printing, and code 4 with arg1 -65534 reports a timeout. If the helper
     * exists and is already connected, nothing happens.
     */
    private void PrintStart()
    {
        try {
            if (publicdata.mypHelper != null) {
                Boolean mKeep = false;
                boolean isConnected = publicdata.mypHelper.isConnected;
                if (!isConnected) {
                    mKeep = true;
                }

                if (mKeep) {
                    saveProgressDialog = ProgressDialog.show(MainActivity.this, "连接打印机", "正在连接打印机，请稍侯...", true);
                    saveProgressDialog.show();

                    // "EP68" is tested before the broader "EP" match, because "EP68" also contains
                    // "EP" and would otherwise go to connectDp.
                    if(BluetoohPrint.mac[0].contains("EP68")) {
                        publicdata.mypHelper.start(BluetoohPrint.mac[1]);
                    }
                    else if(BluetoohPrint.mac[0].contains("DP")||BluetoohPrint.mac[0].contains("EP"))
                    {
                        publicdata.dt.connectDp(BluetoohPrint.mac[0],BluetoohPrint.mac[1]);
                    }
                    else
                        {
                            publicdata.mypHelper.start(BluetoohPrint.mac[1]);
                        }

                    // Waits by checking mypHelper.isConnected between one-millisecond sleeps.
                    // 10000 tries take at least 10 seconds, since each sleep lasts at least a
                    // millisecond.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            int count = 0;
                            while (true) {
                                if (publicdata.mypHelper.isConnected) {
                                    break;
                                }
                                try {
                                    Thread.sleep(1);
                                } catch (Exception e) {
                                    return;
                                }
                                count++;
                                if (count >= 10000) {
                                    Message msgut = new Message();
                                    msgut.what = 4;
                                    msgut.arg1 = -65534;
                                    mHandler.sendMessage(msgut);
                                    return;
                                }
                            }
                            if (publicdata.mypHelper.isConnected) {
                                saveProgressDialog.dismiss();
                                // Marks the helper as printing before code 6 calls startprint;
                                // only this branch, where the helper already existed, sets it.
                                publicdata.mypHelper.isprinting = true;
                                Message msgut = new Message();
                                msgut.what = 6;
                                mHandler.sendMessage(msgut);
                            } else {
                                Message msgut = new Message();
                                msgut.what = 4;
                                msgut.arg1 = -65534;
                                mHandler.sendMessage(msgut);
                            }
                        }
                    }.start();

                }
            } else {
                // No helper yet: a new BluetoohPrint is created and connected with the same model
                // rules and wait loop as above.
                saveProgressDialog = ProgressDialog.show(MainActivity.this, "连接打印机",
                        "正在连接打印机，请稍侯...", true);
                saveProgressDialog.show();
                publicdata.mypHelper = new BluetoohPrint();
                if(BluetoohPrint.mac[0].contains("EP68")) {
                    publicdata.mypHelper.start(BluetoohPrint.mac[1]);
                }
                else if(BluetoohPrint.mac[0].contains("DP")||BluetoohPrint.mac[0].contains("EP"))
                {
                    publicdata.dt.connectDp(BluetoohPrint.mac[0],BluetoohPrint.mac[1]);
                }
                else
                {
                    publicdata.mypHelper.start(BluetoohPrint.mac[1]);
                }
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        int count = 0;
                        while (true) {
                            if (publicdata.mypHelper.isConnected) {
                                break;
                            }
                            try {
                                Thread.sleep(1);
                            } catch (Exception e) {
                                return;
                            }
                            count++;
                            if (count >= 10000) {
                                Message msgut = new Message();
                                msgut.what = 4;
                                msgut.arg1 = -65534;
                                mHandler.sendMessage(msgut);
                                return;
                            }
                        }
                        if (publicdata.mypHelper.isConnected) {
                            saveProgressDialog.dismiss();
                            Message msgut = new Message();
                            msgut.what = 6;
                            mHandler.sendMessage(msgut);
                        } else {
                            Message msgut = new Message();
                            msgut.what = 4;
                            msgut.arg1 = -65534;
                            mHandler.sendMessage(msgut);
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            saveProgressDialog.dismiss();
        }
    }

    /**
     * Reads the user name from username.xml into publicdata.userName, creating the file with an
     * empty root first if it does not exist. Every parse or file error is caught and only printed,
     * leaving publicdata.userName unchanged.
     */
    private void init_username() {
        try {
            File file = new File(userNameFile);
            if (!file.exists()) {
                xmlHelper.CreateXmlFile(userNameFile, "root", false);
            }
            file = new File(userNameFile);
            //建立document对象,它代表了整个xml文档
            DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
            Document document = builder.parse(file);
            //获取文档元素对象
            Element data = document.getDocumentElement();
            //获取所有username子元素对象
            NodeList userList = data.getElementsByTagName("username");
            //遍历所有username
            if (userList != null) {
                // With several username elements the last one wins. An element without text has no
                // first child, so the exception is caught and earlier values stay.
                for (int i = 0; i < userList.getLength(); i++) {

                    Map<String, String> map = new HashMap();
                    Node userNode = userList.item(i);//获取每一个username元素
                    NamedNodeMap attrs = userNode.getAttributes();

                    publicdata.userName = userNode.getFirstChild().getNodeValue().toString().trim();
                    if (publicdata.userName == null) publicdata.userName = "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites username.xml with a single username element holding publicdata.userName. The name
     * is written as-is, so it must not contain XML markup characters, or init_username cannot
     * parse it back. A null name throws on write, leaving the file with only the header and root
     * start tag.
     */
    public  void updatexml(){

        File file=new File(userNameFile);
        if(file.exists()){
            file.delete();
        }
        BufferedWriter writer=null;
        try {
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(userNameFile)));
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            writer.write("<root>\n");

                writer.write("<username>");
                writer.write( publicdata.userName);
                writer.write("</username>\n");

            writer.write("</root>\n");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same pattern as init_username, but reads the text of the last printformat element of
     * printformatFile into publicdata.printformat.
     */
    public void init_printformate() {
        try {
            File file = new File(printformatFile);
            if (!file.exists()) {
                xmlHelper.CreateXmlFile(printformatFile, "root", false);
            }
            file = new File(printformatFile);
            //建立document对象,它代表了整个xml文档
            DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
            Document document = builder.parse(file);
            //获取文档元素对象
            Element data = document.getDocumentElement();
            //获取所有printformat子元素对象
            NodeList userList = data.getElementsByTagName("printformat");
            //遍历所有printformat
            if (userList != null) {
                for (int i = 0; i < userList.getLength(); i++) {

                    Map<String, String> map = new HashMap();
                    Node userNode = userList.item(i);//获取每一个printformat元素
                    NamedNodeMap attrs = userNode.getAttributes();

                    publicdata.printformat = userNode.getFirstChild().getNodeValue().toString().trim();
                    if (publicdata.printformat == null) publicdata.printformat = "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void goBack() {
        this.finish();
    }

    /**
     * Returns true only when a printer is stored, Bluetooth is on, and at least one device is
     * bonded. Any bonded device counts, not only the stored one.
     */
    private Boolean checkBluooh()
    {
        if(BluetoohPrint.mac==null) {
            tt=Toast.makeText(MainActivity.this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
            tt.show();
            return false;
        }
        else {
            if("".equals(BluetoohPrint.mac[1])) {
                tt=Toast.makeText(MainActivity.this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
                tt.show();
                return false;
            }
        }
        // Asks the system to enable Bluetooth and returns at once without waiting, so the user
        // taps print again after enabling it.
        if(!BluetoohPrint.adapter.isEnabled())
        {
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            startActivity(enabler);
            return false;//不在主线程等待：打开蓝牙后再点打印

        }
        Set<BluetoothDevice> pairedDevices = BluetoohPrint.adapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            return true;
        }
        tt=Toast.makeText(MainActivity.this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
        tt.show();
        return false;
    }

    /**
     * Main-thread dispatcher for this screen. Worker threads and buttons post codes here for
     * picker loading, printer connection and results, print completion, resume prompts and list
     * refreshes.
     */
    public class InputHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted when a print job ends: unchecks every row so a later print starts from an
                // empty selection.
                case 0:
                    Madapter.isAllChecked(false);
                    Madapter.notifyDataSetChanged();
                    isChecked=false;
                    break;
                case MSG_LOAD_DATA:
                    // The first origin tap starts the parsing thread, which posts MSG_LOAD_SUCCESS
                    // to show the picker. Later taps reuse the parsed list directly.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析产地数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    } else {
                        showPickerView();

                    }
                    break;
                case MSG_LOAD_SUCCESS:

                    isLoaded = true;

                    if (isLoaded) {
                        showPickerView();
                    } else {
                        Toast.makeText(MainActivity.this, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_LOAD_SUCCESSGG:

                    isLoaded = true;

                    if (isLoaded) {
                        showPickerView2();
                    } else {
                        Toast.makeText(MainActivity.this, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_LOAD_FAILED:
                    Toast.makeText(MainActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    try {
                        // arg1 0 only closes the connect dialog. arg1 -65534, which the connect
                        // threads send, also shows a warning to check the printer's power.
                        if (msg.arg1 == 0) {
                            saveProgressDialog.dismiss();
                        } else {
                            if (msg.arg1 == -65534) {
                                saveProgressDialog.dismiss();
                                new AlertDialog.Builder(MainActivity.this).setTitle("警告")
                                        .setIcon(R.drawable.icon_caution)
                                        .setMessage("无法连接打印机。请检查打印电源是否打开")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                            BluetoohPrint mypHelper = publicdata.mypHelper;
                        }
                    }
                    catch (Exception e)
                    {
                        saveProgressDialog.dismiss();
                    }
                    break;
                case 5:
                    // Code 5 comes from startprint when no connected printer exists. If
                    // checkBluooh fails, a second toast follows its own.
                    if(checkBluooh())
                    {
                        PrintStart();
                    }
                    else
                    {
                        tt = Toast.makeText(MainActivity.this, "未找到打印机，请检查蓝牙是否打开!", Toast.LENGTH_LONG);
                        tt.show();
                    }
                    break;
                case 6:
                    tt = Toast.makeText(MainActivity.this, "打印机连接成功!", Toast.LENGTH_LONG);
                    tt.show();
                    // Connected: startprint runs again and now reaches the copy-count dialog.
                    startprint();
                    break;
                case 7:
                    tt = Toast.makeText(MainActivity.this, "未扫描到打印机，请重试!", Toast.LENGTH_LONG);
                    tt.show();
                    break;
                case MSG_LOAD_DATAguige:
                    if (thread2 == null) {//如果已创建就不再重新创建子线程了

                        thread2 = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析排序数据
                                initJsonData2();
                            }
                        });
                        thread2.start();
                    } else {
                        showPickerView2();

                    }
                    break;
                case 20:
                    new android.app.AlertDialog.Builder(MainActivity.this).setTitle("警告")
                            .setIcon(R.drawable.icon_caution)
                            .setMessage("打印未完成是否继续")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Resuming calls startprint with pcontinue still true, so the
                                    // partly cleared selection map is reused.
                                    startprint();
                                }
                            })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining a resume clears pcontinue, so the next print reads a fresh
                            // selection from the adapter.
                            pcontinue=false;
                            Madapter.isAllChecked(false);
                            Madapter.notifyDataSetChanged();
                            isChecked=false;
                        }
                    }).show();
                    break;
                case 21:
                    // Posted after an import: shows the new Data.smokeData unsorted and unchecked.
                    saixuan_data.clear();
                    saixuan_data.addAll(Data.smokeData);
                    Madapter.setData(saixuan_data);
                    Madapter.isAllChecked(false);
                    Madapter.notifyDataSetChanged();
                    isChecked=false;
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Turns a JSON array string into JsonBean items with Gson, one per element. On any error,
     * including a null or malformed string, it posts MSG_LOAD_FAILED and returns the items parsed
     * so far, possibly none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Runs on thread2: loads the sort options from the "paixu.json" asset, then posts
     * MSG_LOAD_SUCCESSGG so the picker opens on the main thread.
     */
    private void initJsonData2() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "paixu.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1ItemsGG = jsonBean;

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSGG);
    }

    /**
     * Runs on thread: loads the origin options from the "province.json" asset, then posts
     * MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        options1Items = jsonBean;

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Shows the sort picker and writes the chosen option into name_TextView, which every later
     * search and origin filter reads to decide the order.
     */
    private void showPickerView2() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String catyStr = "";
                // With an empty option list the chosen text is "", so the label becomes empty and
                // no sort applies.
                if (options1ItemsGG.size() > 0)
                {
                    catyStr = options1ItemsGG.get(options1).getPickerViewText();

                }

                name_TextView.setText(catyStr);

                if(chandi.getText().toString().equals("产地"))
                {
                    ArrayList<smokeClass> data=new ArrayList<smokeClass>();
                    if (search_data.size() > 0)
                    {
                        // During a search, only the two price orders re-sort the hits. Any other
                        // option leaves the shown rows as they are.
                        if(catyStr.equals("价格降序"))
                        {
                            data=paixujiang(search_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(data);
                        }
                        else if(catyStr.equals("价格升序"))
                        {
                            data=paixu(search_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(data);
                        }
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();}
                    else
                        {
                        if(catyStr.equals("价格降序"))
                        {
                            data=paixujiang(Data.smokeData);
                            saixuan_data.clear();
                            saixuan_data.addAll(data);
                        }
                        else if(catyStr.equals("价格升序"))
                        {
                            data=paixu(Data.smokeData);
                            saixuan_data.clear();
                            saixuan_data.addAll(data);
                        }
                        else {
                            // Without a search, a non-price option restores the source order: the
                            // imported list while sExcel is set, the database otherwise.
                            if(sExcel)
                            {
                                Data.smokeData=Data.EXcelsmokeData;
                            }
                            else
                                {
                                    Data.smokeData = saveData.read_from_database(MainActivity.this);
                                }
                            saixuan_data.clear();
                            saixuan_data.addAll(Data.smokeData);
                        }
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    // An origin is chosen: the search hits, or all records when there is no
                    // search, are filtered by made-address containing the origin label, then
                    // sorted by the label just set.
                    search_key=chandi.getText().toString();
                    if(search_data.size()>0)
                    {
                        saixuan_data.clear();
                        for (smokeClass sc: search_data) {
                            if(sc.getMadeaddress().toUpperCase().contains(search_key))
                            {
                                saixuan_data.add(sc);
                            }
                        }
                        if(name_TextView.getText().equals("价格降序"))
                        {
                            ArrayList<smokeClass> tedit=paixujiang(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(tedit);
                        }
                        else if(name_TextView.getText().equals("价格升序"))
                        {
                            ArrayList<smokeClass> tedit=paixu(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(tedit);
                        }
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                    }
                    else
                    {
                        saixuan_data.clear();
                        for (smokeClass sc: Data.smokeData) {
                            if(sc.getMadeaddress().toUpperCase().contains(search_key))
                            {
                                saixuan_data.add(sc);
                            }
                        }
                        if(name_TextView.getText().equals("价格降序"))
                        {
                            ArrayList<smokeClass> tedit=paixujiang(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(tedit);
                        }
                        else if(name_TextView.getText().equals("价格升序"))
                        {
                            ArrayList<smokeClass> tedit=paixu(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(tedit);
                        }
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                    }
                }
            }




        }).setTitleText("请选择排序条件")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        try{
            pvOptions.setPicker(options1ItemsGG);
            pvOptions.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Shows the origin picker. The chosen origin filters the search hits, or all records when
     * there is no search, keeps the current sort, and becomes the chandi label that later searches
     * also filter by.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                if (options1Items.size() > 0)
                {
                    tx = options1Items.get(options1).getPickerViewText();

                }
                if (search_data.size() > 0)
                {
                    // "全部" removes the origin filter and resets the label to the placeholder "产地",
                    // so searches stop filtering by origin.
                    if(tx.equals("全部"))
                    {
                        if(name_TextView.getText().equals("价格降序"))
                        {
                            ArrayList<smokeClass> tdata=paixujiang(search_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(tdata);
                        }
                        else if(name_TextView.getText().equals("价格升序"))
                        {
                            ArrayList<smokeClass> tdata=paixu(search_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(tdata);
                        }
                        else {
                            saixuan_data.clear();
                            saixuan_data.addAll(search_data);}
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                        chandi.setText("产地");
                    }
                    else
                    {
                        // search_key is overwritten with the origin name. A row is kept when its
                        // upper-cased made-address contains that name as given.
                        search_key = tx;
                        saixuan_data.clear();
                        for (smokeClass sc: search_data) {
                            if(sc.getMadeaddress().toUpperCase().contains(search_key))
                            {
                                saixuan_data.add(sc);
                            }
                        }

                        if(name_TextView.getText().equals("价格降序"))
                        {
                            ArrayList<smokeClass> tdata=paixujiang(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(tdata);
                        }
                        else if(name_TextView.getText().equals("价格升序"))
                        {
                            ArrayList<smokeClass> tdata=paixu(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(tdata);
                        }
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                        chandi.setText(tx);
                    }
                    }
                else
                    {
                    if(tx.equals("全部"))
                    {
                        if(name_TextView.getText().equals("价格降序"))
                        {
                            ArrayList<smokeClass> tdata=paixujiang(Data.smokeData);
                            saixuan_data.clear();
                            saixuan_data.addAll(tdata);
                        }
                        else if(name_TextView.getText().equals("价格升序"))
                        {
                            ArrayList<smokeClass> tdata=paixu(Data.smokeData);
                            saixuan_data.clear();
                            saixuan_data.addAll(tdata);
                        }
                        else {
                            saixuan_data.clear();
                            saixuan_data.addAll(Data.smokeData);}
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                        chandi.setText("产地");
                    }
                    else
                    {
                        search_key = tx;
                        saixuan_data.clear();
                        for (smokeClass sc: Data.smokeData) {
                            if(sc.getMadeaddress().toUpperCase().contains(search_key))
                            {
                                saixuan_data.add(sc);
                            }
                        }

                        if(name_TextView.getText().equals("价格降序"))
                        {
                            ArrayList<smokeClass> tdata=paixujiang(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(tdata);
                        }
                        else if(name_TextView.getText().equals("价格升序"))
                        {
                            ArrayList<smokeClass> tdata=paixu(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(tdata);
                        }
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                        chandi.setText(tx);
                    }
                }


            }
        }).setTitleText("产地")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
       try{
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }

    }

    /**
     * Returns a new list sorted by price, low to high, and leaves the argument unchanged. Each
     * round takes the cheapest remaining record, the first one on ties, from a copy: prices 5, 3,
     * 3 give the first 3, then the second 3, then 5. A price that does not parse as a float throws
     * NumberFormatException out of this method.
     */
    private  ArrayList<smokeClass> paixu(ArrayList<smokeClass> search_data) {
        ArrayList<smokeClass> edit=new ArrayList<>();
        ArrayList<smokeClass> tedit=new ArrayList<>();
        edit.clear();
        edit.addAll(search_data);
        int len=edit.size();
        smokeClass tmpjson=null;
        int postemp=0;
        for (int i = 0; i < len; i++) {
            tmpjson=edit.get(0);
            postemp=0;
            for (int index = 0; index < edit.size(); index++) {
                if(Float.parseFloat(tmpjson.getPrice())>Float.parseFloat(edit.get(index).getPrice()))
                {
                    tmpjson=edit.get(index);
                    postemp=index;
                }
            }
            edit.remove(postemp);
            tedit.add(tmpjson);
        }
        return tedit;
    }
    /**
     * Mirror of paixu that takes the highest remaining price each round: prices 3, 5, 5 give the
     * first 5, then the second 5, then 3. It also works on a copy and throws on unparsable prices.
     */
    private  ArrayList<smokeClass> paixujiang(ArrayList<smokeClass> search_data) {

        ArrayList<smokeClass> edit=new ArrayList<>();
        ArrayList<smokeClass> tedit=new ArrayList<>();
        edit.clear();
        edit.addAll(search_data);
        int len=edit.size();
        smokeClass tmpjson=null;
        int postemp=0;
        for (int i = 0; i < len; i++) {
            tmpjson=edit.get(0);
            postemp=0;
            for (int index = 0; index < edit.size(); index++) {
                if(Float.parseFloat(tmpjson.getPrice())<Float.parseFloat(edit.get(index).getPrice()))
                {
                    tmpjson=edit.get(index);
                    postemp=index;
                }
            }
            edit.remove(postemp);
            tedit.add(tmpjson);
        }
        return tedit;
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the given activity's window; static, so any activity
     * can use it.
     */
    public static void keepScreenLongLight(Activity activity, boolean isOpenLight) {
        Window window = activity.getWindow();
        if (isOpenLight) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
