/*
 * Shows the stored goods list with text search, an origin filter and a price sort, lets the user
 * tick rows, and prints labels for the ticked rows over Bluetooth. It can also swap in item data
 * imported from an Excel file or from a list of license IDs. The query listener, the origin picker
 * and the sort picker all rebuild saixuan_data from search_data when a query has matched
 * something, or from Data.goodData otherwise, and then clear every tick. Printing runs as a chain
 * of numbered messages to mHandler: startprint asks for a connection (5), PrintStart polls on a
 * worker thread and reports back (4 or 6), and 6 re-enters startprint, which prints the ticked
 * rows on another worker thread. Worker threads report back mostly through mHandler, so the
 * literal message codes must stay distinct.
 */
package com.example.jiayin.myapplication;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class goodlistActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Path of the file picked for Excel import. The literal string "null" means no file has been
     * chosen, and both onActivityResult and importExcelDeal stop when they see it.
     */
    String path="null";
    /**
     * Static, so it is shared across instances of this activity. It records whether the select-all
     * toggle last ticked every row, and each list rebuild resets it to false so the next tap
     * selects all rows.
     */
    private static boolean isChecked;//布尔型 全选和反选的判断标志
    /**
     * Map from row position to ticked state, taken from goodMultiplechoice.getIsSelected() by
     * startprint. The print thread sets an entry to false once that row has been sent, and that is
     * what lets a resumed print skip rows already done.
     */
    private static HashMap<Integer,Boolean> isSelected;//存放ListView各项的选中状态
    /**
     * Holds the upper-cased text of the latest query. The origin pickers also overwrite it with
     * the chosen origin, so it holds whichever filter ran last.
     */
    String search_key="";
    /**
     * Goods that match the current query. An empty list means no query is active, and both pickers
     * then filter and sort the whole of Data.goodData instead.
     */
    ArrayList<goodClass> search_data = new ArrayList<goodClass>();
    /**
     * The rows actually shown, handed to the adapter. Every filter, sort and reset refills this
     * same list object, and startprint copies it so that the ticked positions point at the right
     * goods.
     */
    ArrayList<goodClass> saixuan_data = new ArrayList<goodClass>();
    SearchView serch;
    EditText edittextSearch;
    ImageView tuichu,btndataload,xinjian,btnConnect,btnSconcode;
    TextView printbutton,printtbutton;
    goodMultiplechoice Madapter;
    private TextView checked,Excel;
    Activity Lcontext=null;
    /**
     * This Handler is built while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and every message it handles may touch views.
     */
    public InputHandler mHandler = new InputHandler();
    private TextView main_btBack;
    goodClass good_info_temp;
    ListView listView_show_good_info;
    private LablePrinter LP=new LablePrinter();
    private Thread thread;
    /**
     * Message codes for the two JSON-backed pickers. InputHandler also uses the codes 0, 4, 5, 6,
     * 7, 20 and 21 as bare literals, so any new code must avoid all of them.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private static final int MSG_LOAD_DATAguige=8;
    private static final int MSG_LOAD_SUCCESSGG=9;
    private int button=0;
    private static boolean isLoaded = false;
    private Thread thread2;
    private String printformatFile=publicdata.getSD_APPROOT_Path()+"/printformatFile.xml";
    private String userNameFile;
    private TextView name_TextView,chandi;
    private String jiagexiugai=publicdata.getSD_APPROOT_Path()+"/jiagexiugai.xml";
    Toast tt;
    /**
     * Connection progress dialog. PrintStart creates it, and its poll thread or message 4
     * dismisses it.
     */
    private ProgressDialog saveProgressDialog=null;

    Context con=this;
    /**
     * Option rows parsed from province.json (origins) and, in options1ItemsGG, from paixu.json
     * (sort orders). Each picker uses only this first level.
     */
    private List<JsonBean> options1Items = new ArrayList();
    private List<JsonBean> options1ItemsGG = new ArrayList();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList();
    private AlertDialog alertDialog3;
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    int REQD_EXCEL_REQUEST_CODE=10000;
    /**
     * Request code for a result that returns after a single item was edited, with the edited item
     * left in publicdata.good_common for onActivityResult to pick up.
     */
    int Moday_CODE=30000;
    int DIR_SELECTOR_CODE=20000;
    private Iterator iter2=null;
    /**
     * Set to true by the print thread when a label times out. While it is true, startprint keeps
     * the partly used isSelected map instead of fetching a fresh one. The print thread sets it
     * back to false when each run starts.
     */
    private boolean pcontinue=false;
    /**
     * True while imported item data, from Excel or from license IDs, replaces the database data.
     * In that mode the import button reads 取消, and tapping it restores the database data.
     */
    private boolean sExcel=false;
    /**
     * A plain query filter. It matches the code, price or name of each item in Data.goodData
     * case-insensitively and ignores both the origin and the sort labels.
     */
    TextWatcher watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            search_key=s.toString().toUpperCase();
            search_data.clear();
            for (goodClass gc:Data.goodData){
                if (gc.getgoodCode().toUpperCase().contains(search_key) || gc.getPrice().toUpperCase().contains(search_key) || gc.getgoodName().toUpperCase().contains(search_key)){
                    search_data.add(gc);
                }
            }
            // The select-all flag is reset because the shown rows change underneath it.
            isChecked=false;
            saixuan_data.clear();
            saixuan_data.addAll(search_data);
            Madapter.setData(saixuan_data);
            Madapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Dispatches on msg.what on the main thread. Several codes chain into each other: 5 starts a
     * connection, 6 reports success and re-enters startprint, and 20 offers to resume a print that
     * stalled.
     */
    public class InputHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATAguige:
                    // thread2 also serves as a parsed-once marker. The first request parses
                    // paixu.json on a worker thread, which then posts MSG_LOAD_SUCCESSGG. Every
                    // later request opens the picker directly with whatever options1ItemsGG
                    // already holds.
                    if (thread2 == null) {//如果已创建就不再重新创建子线程了
                        thread2 = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析数据
                                initJsonData2();
                            }
                        });
                        thread2.start();
                    } else {
                        // 已创建好，可直接应用
                        showPickerView2();
                    }
                    break;
                case MSG_LOAD_DATA:
                    // Same once-only pattern as above, for the origin options in province.json,
                    // with the result arriving as MSG_LOAD_SUCCESS.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    } else {
                        // 已创建好，可直接应用
                        showPickerView();
                    }
                    break;
                case MSG_LOAD_SUCCESS:

                    isLoaded = true;
                    if (isLoaded) {
                        showPickerView();
                    } else {
                        Toast.makeText(goodlistActivity.this, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case MSG_LOAD_SUCCESSGG:

                    isLoaded = true;
                    if (isLoaded) {
                        showPickerView2();
                    } else {
                        Toast.makeText(goodlistActivity.this, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
                    }

                    break;

                // Posted by parseData when the JSON cannot be read; the caller still posts its
                // success code afterwards.
                case MSG_LOAD_FAILED:
                    Toast.makeText(goodlistActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;

                    // Posted by the print thread when a run finishes, is cancelled or is
                    // interrupted, but not when it is waiting on a resume. It clears every tick.
                    case 0:
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                        isChecked = false;

                        break;
                    // Posted when a label did not report completion in time. Confirming calls
                    // startprint while pcontinue is still true, so it reuses the map in which rows
                    // already sent are false. Cancelling drops the resume state and clears every
                    // tick.
                    case 20:
                        new AlertDialog.Builder(goodlistActivity.this).setTitle("警告").setIcon(R.drawable.icon_caution).setMessage("打印未完成是否继续")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startprint();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        pcontinue=false;
                                        Madapter.isAllChecked(false);
                                        Madapter.notifyDataSetChanged();
                                        isChecked = false;
                                    }
                                }).show();

                        break;
                    // Shows the full goods list again, unticked, after an import has replaced
                    // Data.smokeData. arg1 is not read here.
                    case 21:
                        saixuan_data.clear();
                        saixuan_data.addAll(Data.goodData);
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                        isChecked = false;
                        break;
                // Shows a toast saying no printer was found by scanning; no code in this class
                // posts this code.
                case 7:
                    tt=Toast.makeText(goodlistActivity.this, "未扫描到打印机，请重试!", Toast.LENGTH_LONG);
                    tt.show();
                    break;

                // Connection result from PrintStart's poll thread. arg1 0 only closes the progress
                // dialog. arg1 -65534 also tells the user the printer could not be reached.
                case 4:
                    try {
                        if (msg.arg1==0){
                            saveProgressDialog.dismiss();
                        }else if (msg.arg1==-65534) {
                            saveProgressDialog.dismiss();
                            new AlertDialog.Builder(goodlistActivity.this).setTitle("警告").setIcon(
                                    R.drawable.icon_caution).setMessage("无法连接打印机。请检查打印电源是否打开").setPositiveButton("确定" ,new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dia, int arg1) {
                                    dia.dismiss();
                                }
                            }).show();
                        }
                    } catch (Exception e) {
                        saveProgressDialog.dismiss();

                    }
                    break;

                // The connection succeeded, so the print request that triggered it is resumed.
                // mypHelper now reports connected, so startprint goes straight to counting ticked
                // rows.
                case 6:
                    tt=Toast.makeText(goodlistActivity.this, "打印机连接成功!", Toast.LENGTH_LONG);
                    tt.show();
                    startprint();

                    break;
                // Posted by startprint when there is no connected printer. PrintStart runs only
                // after checkBluooh confirms three things: a printer is saved, Bluetooth is on,
                // and at least one device is bonded.
                case 5: {
                    if (checkBluooh()){
                        PrintStart();
                    }else{
                        tt=Toast.makeText(goodlistActivity.this, "未找到打印机，请检查蓝牙是否打开!", Toast.LENGTH_LONG);
                        tt.show();
                    }
                }

                break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SysApplication.getInstance().addActivity(this);
        serch=(SearchView)findViewById(R.id.serchview);
        main_btBack=(TextView)findViewById(R.id.main_btBack);
        // The username XML sits under the app root from publicdata, next to the print-format file.
        userNameFile=publicdata.getSD_APPROOT_Path()+"/username.xml";
        Excel=(TextView)findViewById(R.id.blestate);
        chandi=(TextView)findViewById(R.id.chandi_TextView);
        name_TextView=(TextView)findViewById(R.id.name_TextView);
        Init();
        getPermission();
        intdata();
        // When no printer is saved, the printer chooser opens straight away on start-up.
        loadMac();

        init_username();
        // Print settings are reloaded from stored preferences on every create. The preference keys
        // differ from the publicdata field names they fill.
        publicdata.printformat=publicdata.getSettingString(this,"jiagexiugai");
        publicdata.printprice=publicdata.getSettingInt(this,"jiagedayin");

        // Both labels open their picker through mHandler, so the JSON is parsed off the main
        // thread the first time.
        findViewById(R.id.chandi_TextView).setOnClickListener(this);
        findViewById(R.id.name_TextView).setOnClickListener(this);
        // Keeps the screen on while this activity lives; onDestroy clears the flag again.
        keepScreenLongLight(this,true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chandi_TextView:
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;

            case R.id.name_TextView:
                mHandler.sendEmptyMessage(MSG_LOAD_DATAguige);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the file picker opened by the Excel import path.
        if (requestCode == REQD_EXCEL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // uri.getPath() only serves as a check against null and against the "null" marker.
                // The import itself reads the file through the Uri.
                Uri uri = data.getData();
                path=uri.getPath();
                if (path == null) {
                    return;
                }

                if (!path.equals("null")) {
                    Data.localsmokeData=saveData.read_from_database(this);
                    importExcelDeal(uri);
                }


            }
        }

        // Puts the edited item at the first shown row whose upper-cased code equals its code, then
        // redraws. Only saixuan_data receives the new object.
        if (requestCode==Moday_CODE){
            for (int i=0;i<saixuan_data.size();i++){
                if (saixuan_data.get(i).getgoodCode().toUpperCase().equals(publicdata.good_common.getgoodCode())){
                    saixuan_data.set(i,publicdata.good_common);
                    break;
                }
            }
            Madapter.setData(saixuan_data);
            Madapter.notifyDataSetChanged();
            return;
        }

    }

    /**
     * Reads the chosen spreadsheet on a worker thread so the screen stays responsive. Success is
     * judged only by whether Data.EXcelsmokeData is non-empty after the read.
     */
    private void importExcelDeal(final Uri uri){

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (path.equals(null) || path.equals("null") )
                    return;

                ExcelUtil excelUtil=new ExcelUtil();
                excelUtil.readExcel(goodlistActivity.this,uri,uri.getPath());
                // On success the imported list becomes Data.smokeData and message 21 resets the
                // shown rows. The toasts go through runOnUiThread because this plain thread has no
                // looper.
                if (Data.EXcelsmokeData.size()>0){
                     Data.smokeData=Data.EXcelsmokeData;
                     Message msg = new Message();
                     msg.what = 21;
                     msg.arg1 = -65534;
                     mHandler.sendMessage(msg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(goodlistActivity.this,"导入成功",Toast.LENGTH_SHORT).show();

                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(goodlistActivity.this,"导入失败",Toast.LENGTH_SHORT).show();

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
        // Undoes the keep-screen-on flag set in onCreate.
        keepScreenLongLight(this, false);
        goBack();
    }

    /**
     * Wires every control: the query listener, the import toggle, select-all, the two print
     * buttons and back.
     */
    public void Init(){
        printbutton=(TextView)findViewById(R.id.printbutton);
        printtbutton=(TextView)findViewById(R.id.printtbutton);
        listView_show_good_info=(ListView) findViewById(R.id.listView_info);


        // Both callbacks rebuild the list from Data.goodData. While the origin label still reads
        // 产地, a row matches when the query appears in its code, name or price. Typing also matches
        // the address, but submitting does not. Once an origin is chosen, the row's upper-cased
        // address must also contain that label text. The matches are then ordered by the sort
        // label.
        serch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText){

                search_key=newText.toUpperCase();
                search_data.clear();
                for (goodClass gc:Data.goodData){
                    if (chandi.getText().toString().equals("产地")){
                        if (gc.getgoodCode().toUpperCase().contains(search_key) || gc.getgoodName().toUpperCase().contains(search_key) || gc.getPrice().toUpperCase().contains(search_key)){
                            search_data.add(gc);
                        }
                    }else{
                        if (gc.getgoodCode().toUpperCase().contains(search_key) || gc.getgoodName().toUpperCase().contains(search_key) || gc.getPrice().toUpperCase().contains(search_key)){
                            if (gc.getgoodaddress().toUpperCase().contains(chandi.getText().toString())){
                                search_data.add(gc);
                            }
                        }
                    }

                }
                // The sort label's text selects the order. Any other label keeps the rows in match
                // order.
                if (name_TextView.getText().equals("价格降序")){
                    ArrayList<goodClass> ll = paixujiang(search_data);
                    saixuan_data.clear();
                    saixuan_data.addAll(ll);
                }else if (name_TextView.getText().equals("价格升序")){
                    ArrayList<goodClass> ll = paixu(search_data);
                    saixuan_data.clear();
                    saixuan_data.addAll(ll);
                }else{
                    saixuan_data.clear();
                    saixuan_data.addAll(search_data);
                }

                // An empty query still shows every row. search_data is emptied after that so the
                // pickers treat it as no active search and work from the whole list.
                if (search_key.equals(""))
                    search_data.clear();

                Madapter.setData(saixuan_data);
                // The list is redrawn with all ticks cleared, because the row positions have
                // changed.
                Madapter.isAllChecked(false);
                Madapter.notifyDataSetChanged();
                isChecked = false;
                // Returning false also lets the SearchView run its own default handling.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText){

                search_key=newText.toUpperCase();
                search_data.clear();
                for (goodClass gc:Data.goodData){
                    if (chandi.getText().toString().equals("产地")){
                        if (gc.getgoodCode().toUpperCase().contains(search_key) || gc.getgoodaddress().toUpperCase().contains(search_key) || gc.getgoodName().toUpperCase().contains(search_key) || gc.getPrice().toUpperCase().contains(search_key)){
                            search_data.add(gc);
                        }
                    }else{
                        if (gc.getgoodCode().toUpperCase().contains(search_key) || gc.getgoodName().toUpperCase().contains(search_key) || gc.getPrice().toUpperCase().contains(search_key)){
                            if (gc.getgoodaddress().toUpperCase().contains(chandi.getText().toString())){
                                search_data.add(gc);
                            }
                        }
                    }

                }

                if (name_TextView.getText().equals("价格降序")){
                    ArrayList<goodClass> ll = paixujiang(search_data);
                    saixuan_data.clear();
                    saixuan_data.addAll(ll);
                }else if (name_TextView.getText().equals("价格升序")){
                    ArrayList<goodClass> ll = paixu(search_data);
                    saixuan_data.clear();
                    saixuan_data.addAll(ll);
                }else{
                    saixuan_data.clear();
                    saixuan_data.addAll(search_data);
                }


                if (search_key.equals(""))
                    search_data.clear();

                Madapter.setData(saixuan_data);
                Madapter.isAllChecked(false);
                Madapter.notifyDataSetChanged();
                isChecked = false;
                return false;
            }
        });


        // Works as a toggle. In import mode (label 取消), a tap restores the database items and
        // leaves import mode. Otherwise a dialog asks for the source: a retailer license number,
        // Excel, or cancel.
        Excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sExcel){
                    Excel.setText("导入");
                    sExcel=false;
                    // Data.smokeData is reloaded from the database; the shown rows come from
                    // Data.goodData.
                    Data.smokeData=saveData.read_from_database(goodlistActivity.this);
                    saixuan_data.clear();
                    saixuan_data.addAll(Data.goodData);
                    Madapter.setData(saixuan_data);
                    Madapter.isAllChecked(false);
                    Madapter.notifyDataSetChanged();
                    return;
                }
                // LoadData reports back to get_smoke_data_Handler, where code 3 turns the fetched
                // IDs into imported items.
                final LoadData loaddata=new LoadData(goodlistActivity.this,get_smoke_data_Handler);
                new AlertDialog.Builder(goodlistActivity.this).setTitle("请选择数据源！")
                        .setNegativeButton("许可证编号", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final EditText inputServer = new EditText(goodlistActivity.this);
                                new AlertDialog.Builder(goodlistActivity.this).setTitle("请输 入零售户许可证编号！").setView(inputServer).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // An empty entry does nothing and leaves the import mode
                                        // unchanged.
                                        if (!inputServer.getText().toString().equals("")){
                                            try {
                                                if (!sExcel) {
                                                    Excel.setText("取消");
                                                    sExcel = true;


                                                    // Old import results and the current item list are
                                                    // emptied before the fetch, so only newly fetched
                                                    // items can fill them.
                                                    Data.EXcelsmokeData.clear();
                                                    Data.smokeData.clear();
                                                    saixuan_data.clear();
                                                    saixuan_data.addAll(Data.goodData);
                                                    Madapter.setData(saixuan_data);
                                                    Madapter.isAllChecked(false);
                                                    Madapter.notifyDataSetChanged();
                                                    loaddata.getsmokeID(inputServer.getText().toString());
                                                }
                                            }catch (Exception e){
                                                tt=Toast.makeText(goodlistActivity.this, "数据导入失败!", Toast.LENGTH_LONG);
                                                tt.show();
                                            }
                                        }
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Excel.setText("导入");
                                        sExcel=false;

                                        Data.smokeData= saveData.read_from_database(goodlistActivity.this);
                                        saixuan_data.clear();
                                        saixuan_data.addAll(Data.goodData);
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
                        sExcel=false;

                        Data.smokeData= saveData.read_from_database(goodlistActivity.this);
                        saixuan_data.clear();
                        saixuan_data.addAll(Data.goodData);
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                    }
                }).setPositiveButton("Excel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!sExcel){
                            Excel.setText("取消");
                            sExcel=true;


                            // Same reset as the license path, done before the file picker opens.
                            Data.EXcelsmokeData.clear();
                            Data.smokeData.clear();
                            saixuan_data.clear();
                            saixuan_data.addAll(Data.goodData);
                            Madapter.setData(saixuan_data);
                            Madapter.isAllChecked(false);
                            Madapter.notifyDataSetChanged();

                            Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/*");

                            // Without read permission the picker is not opened here. The request
                            // uses code 1, and onRequestPermissionsResult opens the picker once
                            // permission is granted, because sExcel is already true by then.
                            if (ContextCompat.checkSelfPermission(goodlistActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(goodlistActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                            } else {
                                startActivityForResult(intent, REQD_EXCEL_REQUEST_CODE);
                            }


                        }else{
                            Excel.setText("导入");
                            sExcel=false;

                            Data.smokeData= saveData.read_from_database(goodlistActivity.this);
                            saixuan_data.clear();
                            saixuan_data.addAll(Data.goodData);
                            Madapter.setData(saixuan_data);
                            Madapter.isAllChecked(false);
                            Madapter.notifyDataSetChanged();
                        }
                    }
                }).show();


            }
        });


        // Select-all toggle driven by isChecked. Each list rebuild resets isChecked to false, so
        // the first tap after filtering always ticks every shown row.
        checked = (TextView) findViewById(R.id.imageview_check);
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //当全部被选中时
                if (isChecked) {

                    //listadapter就通过getView()循环赋值,isSelected赋值为false
                    Madapter.isAllChecked(false);
                    Madapter.notifyDataSetChanged();

                    //点击按钮后将标志isChecked的值取反
                    isChecked = false;

                } else {
                    Madapter.isAllChecked(true);
                    Madapter.notifyDataSetChanged();

                    isChecked = true;

                }

            }
        });


        printbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two print buttons differ only in the value they store in publicdata.htselect
                // before the same startprint call: 0 here and 1 for printtbutton.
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
            public void onClick(View view) {
                // Back simply finishes the activity.
                finish();
            }
        });

    }


    /**
     * When no printer is connected, it posts 5 and returns. That starts a connection, and message
     * 6 later calls this method again. When a printer is connected, it counts the ticked rows,
     * asks for the number of copies, and prints on a worker thread. Rows print in the iteration
     * order of the isSelected HashMap, not in list order.
     */
    private void startprint(){
        if ( publicdata.mypHelper==null){
            Message msg=new Message();
            msg.what=5;
            mHandler.sendMessage(msg);
            return;
        }

        if ( publicdata.mypHelper.isConnected==false){
            Message msg=new Message();
            msg.what=5;
            mHandler.sendMessage(msg);
            return;
        }
        int printcount=0;

        // A fresh run takes the adapter's tick map. A resumed run keeps the current map, in which
        // rows already sent are false.
        if (!pcontinue) {
            isSelected = new HashMap<>();
            isSelected = goodMultiplechoice.getIsSelected();
        }

        // The ticked rows are counted to size the progress bar and to refuse a print with nothing
        // ticked.
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()){
            if (entry.getValue()==true){
                printcount+=1;
            }
        }

        if (printcount==0){
            tt=Toast.makeText(this, "请选择需要打印的卷烟!", Toast.LENGTH_LONG);
            tt.show();
            return;
        }

        // The iterator is made before the copies dialog opens and is consumed on the worker
        // thread. A resumed run therefore starts a new iterator over the same map.
        final Iterator[] it = {isSelected.entrySet().iterator()};
        final Iterator finalIt = it[0];
        // The keys of isSelected are treated as positions in this copied list.
        final ArrayList<goodClass> printlist = new ArrayList<goodClass>(saixuan_data);//打印时搜索不影响要打印的行
        View viewtp = LayoutInflater.from(goodlistActivity.this).inflate(R.layout.dialog_bulkprint, null);
        EditText edtp=(EditText) viewtp.findViewById(R.id.edit_tiaoPrice);
        final EditText finalEdtp=edtp;
        final int finalPrintcount = printcount;
        new AlertDialog.Builder(goodlistActivity.this).setTitle("请输入打印份数").setView(
                viewtp).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("打印",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A bad or empty copy count falls back to 1. For example, "3" copies with
                        // 4 ticked rows gives a progress maximum of 12, and blank input with 4
                        // rows gives 4.
                        int ptxt=1;
                        try{
                            ptxt=Integer.parseInt(finalEdtp.getText().toString());
                        }catch (Exception e){

                        }
                        try {
                            // printstate on LP is set to true here. The cancel button and the
                            // timeout set it to false, and the worker checks it between labels and
                            // stops when it reads false.
                            LP.printstate=true;
                            final ProgressDialog mProgress= new ProgressDialog(con);
                            mProgress.setTitle("打印进度");
                            mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            mProgress.setMax(ptxt*finalPrintcount);
                            mProgress.setButton2("取消打印", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LP.printstate=false;
                                }
                            });
                            mProgress.show();
                            new Thread() {
                                public void run() {
                                    try {
                                        int ptxt2;
                                        try{
                                            // The count is parsed again on the worker from the
                                            // same text, so it matches ptxt, including the
                                            // fallback to 1.
                                            ptxt2=Integer.parseInt(finalEdtp.getText().toString());
                                        }catch (Exception e){
                                            ptxt2=1;
                                        }
                                        // Each run clears the resume flag; only a new timeout sets
                                        // it again.
                                        pcontinue=false;
                                        int bar2=1;
                                        // Outer loop over the map entries; only ticked entries
                                        // print, ptxt2 copies each.
                                        while (finalIt.hasNext()) {
                                            Map.Entry entry = (Map.Entry) finalIt.next();
                                            Object key = entry.getKey();
                                            if ((boolean) entry.getValue()){
                                                good_info_temp=printlist.get((int)key);
                                                for (int jj=0;jj<ptxt2;jj++){
                                                    // bar2 starts at 1 and counts labels started, so the
                                                    // bar shows the label about to be printed.
                                                    mProgress.setProgress(bar2);
                                                    // publicdata.printstate is reset to 0 before each
                                                    // label, and the wait below lasts until it becomes
                                                    // non-zero.
                                                    publicdata.printstate=0;
                                                    if (!LP.printstate)
                                                        break;
                                                    LP.bulkprint(goodlistActivity.this,good_info_temp,publicdata.userName);
                                                    // A put on a key that already exists only replaces
                                                    // its value, so the HashMap iterator in use stays
                                                    // valid. Because the row is marked false once one
                                                    // copy is sent, a resumed run skips it.
                                                    isSelected.put((int) key,false);
                                                    int jjj=0;
                                                    //等待打印完成，超过10秒则提示是否继续
                                                    while (publicdata.printstate==0)
                                                    {
                                                        sleep(1000*1);
                                                        jjj++;
                                                        // jjj is checked after each one-second sleep, so it
                                                        // reaches 11 only after 11 sleeps. At that point the
                                                        // label loops stop, pcontinue keeps the map for a
                                                        // resume, and message 20 asks the user what to do.
                                                        if (jjj>10){
                                                            LP.printstate=false;
                                                            pcontinue=true;
                                                            Message msg = new Message();
                                                            msg.what = 20;
                                                            msg.arg1 = -65534;
                                                            mHandler.sendMessage(msg);
                                                            break;
                                                        }
                                                    }
                                                    // A fixed pause follows every label. The do-while
                                                    // sleeps once with i1 at 0 and again with i1 at 1,
                                                    // so it waits two seconds in all.
                                                    int i1=0;
                                                    do{
                                                        sleep(1000);
                                                        i1++;
                                                    }while (i1<=1);
                                                    // A cancel or timeout closes the bar and leaves the
                                                    // copy loop. The check below then leaves the row
                                                    // loop as well.
                                                    if (!LP.printstate){
                                                        mProgress.dismiss();
                                                        break;
                                                    }
                                                    bar2++;
                                                }
                                            }
                                            if(!LP.printstate){
                                                mProgress.dismiss();
                                                break;
                                            }
                                        }
                                        // After a timeout the ticks are left for message 20 to
                                        // handle. Otherwise the bar closes and message 0 clears
                                        // every tick.
                                        if (!pcontinue){
                                            mProgress.dismiss();
                                            Message msg=new Message();
                                            msg.what=0;
                                            msg.arg1=-65534;
                                            mHandler.sendMessage(msg);
                                        }

                                    } catch (InterruptedException e) {
                                        mProgress.dismiss();
                                        Message msg=new Message();
                                        msg.what=0;
                                        msg.arg1=-65534;
                                        mHandler.sendMessage(msg);
                                        e.printStackTrace();
                                    }
                                }
                            }.start();

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    /**
     * Receives LoadData results on the main thread and closes the loading dialog first. Code 0
     * reloads the list after a download, 2 reports a layout download, 3 turns a comma-separated ID
     * list into imported items, and 1 reports a fetch error.
     */
    private Handler get_smoke_data_Handler = new Handler() {
        public void handleMessage(Message msg) {
            LoadDialog.dismiss();
            switch (msg.what) {
                case 0:
                    tt=Toast.makeText(goodlistActivity.this, "数据下载成功!", Toast.LENGTH_LONG);
                    tt.show();
                    // intdata skips the database read when goods are already loaded, so this call
                    // only rebuilds the adapter from Data.goodData.
                    if (Data.goodData.size()>0)
                        intdata();
                    break;
                case 2:
                    tt=Toast.makeText(goodlistActivity.this, "版式下载成功!", Toast.LENGTH_LONG);
                    tt.show();
                    break;
                case 3:
                    String smokeid=publicdata.smokeId;
                    // Only an ID string that contains a comma is processed. A single ID with no
                    // comma leaves the data unchanged and shows no message.
                    if (smokeid.contains(",")){
                        String[] strs=smokeid.split(",");
                        Data.localsmokeData=saveData.read_from_database(goodlistActivity.this);
                        // Every ID is compared with getPinyin() of every local item. One ID can
                        // add several items, and "A,B" adds the items equal to A first, then those
                        // equal to B.
                        for (int i=0;i<strs.length;i++){
                            for (smokeClass sc:Data.localsmokeData) {
                                if (sc.getPinyin().equals(strs[i])) {
                                    Data.EXcelsmokeData.add(sc);
                                }
                            }
                        }
                        if (Data.EXcelsmokeData.size()>0){
                            Data.smokeData=Data.EXcelsmokeData;
                            msg = new Message();
                            msg.what = 21;
                            msg.arg1 = -65534;
                            mHandler.sendMessage(msg);
                            // This handler already runs on the main thread, so runOnUiThread runs
                            // the toast immediately.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(goodlistActivity.this,"导入成功",Toast.LENGTH_SHORT).show();

                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(goodlistActivity.this,"导入失败",Toast.LENGTH_SHORT).show();

                                }
                            });
                        }

                    }
                    break;
                case 1:
                    Toast.makeText(goodlistActivity.this, "对不起，获取烟草数据出错！", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;

            }
            super.handleMessage(msg);
        };
    };

    /**
     * Loads goods from the database only when none are in memory, then builds a fresh adapter and
     * attaches it. It runs on create and after a download.
     */
    private void intdata(){
        if (Data.goodData==null || Data.goodData.size()<=0){
            Data.goodData=shangpinku.read_from_database(this);
            if (Data.goodData==null){
                Data.goodData=new ArrayList<goodClass>();//没有表时用空列表，搜索和导入仍可用
            }
            if (Data.goodData.size()<=0){
                tt=Toast.makeText(this, "本地无数据,请下载数据!", Toast.LENGTH_LONG);
                tt.show();
            }
        }

        initAdapter();
        listView_show_good_info.setAdapter(Madapter);
    }


    /**
     * The adapter is built over saixuan_data, the same list object that every later filter
     * refills. isChecked is reset along with it.
     */
    private void initAdapter(){//初始化ListView的适配器
        saixuan_data.clear();
        saixuan_data.addAll(Data.goodData);
        Madapter=new goodMultiplechoice(this,saixuan_data);
        Madapter.notifyDataSetChanged();
        isChecked=false;
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals GRANTED only when
     * every checked permission is granted. One denial makes the sum -1 and two make it -2. The
     * request list also holds entries that the check does not include, and it uses request code 1,
     * the same code as the Excel import.
     */
    @TargetApi(23)
    private void getPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    + checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    + checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    + checkSelfPermission(Manifest.permission.INTERNET)
                    + checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                    + checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE)
                    + checkSelfPermission(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE)
                    + checkSelfPermission(Manifest.permission.CAMERA)
                    + checkSelfPermission(Manifest.permission.VIBRATE)
                    + checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    + checkSelfPermission(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                    )
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{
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
                                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS


                        }, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 1 is shared by the start-up request and the Excel storage request, and
        // sExcel tells them apart. The file picker opens only for a request made during an Excel
        // import where every entry was granted.
        if (requestCode == 1) {
            if (hasAllPermissionGranted(grantResults) && sExcel) {//导入 Excel 时申请的读取权限：继续选择文件
                Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                startActivityForResult(intent, REQD_EXCEL_REQUEST_CODE);
            }
        }


    }


    /**
     * 判断权限是否全部授予
     * @param grantResults
     * @return
     */
    private boolean hasAllPermissionGranted(int[] grantResults) {
        // An empty array returns true, since no entry in it is denied.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * BluetoohPrint.mac is a static pair read from the saved printer. PrintStart matches index 0
     * against name fragments, and index 1 is passed to the connect calls. When the pair is missing
     * or index 1 is empty, the chooser opens.
     */
    private void loadMac(){
        BluetoohPrint.mac=DeviceListActivity.GetPrintName();
        if (BluetoohPrint.mac==null){
            Intent t=new Intent(this, DeviceListActivity.class);
            this.startActivity(t);
        }else if ("".equals(BluetoohPrint.mac[1])){
            Intent t=new Intent(this, DeviceListActivity.class);
            this.startActivity(t);
        }
    }

    //连接打印机（蓝牙）
    private void PrintStart(){
        // Connecting is asynchronous. The connect call returns at once and a worker thread polls
        // isConnected. On success it posts message 6, which re-enters startprint; on timeout it
        // posts message 4 with arg1 -65534. If the printer is already connected, this returns at
        // once.
        try{

        if (publicdata.mypHelper!=null) {
            if ( publicdata.mypHelper.isConnected) {
                return;
            } else {
                saveProgressDialog = ProgressDialog.show(this,
                        "连接打印机", "正在连接打印机，请稍侯...", true);
                saveProgressDialog.show();

                // Printers whose saved name contains DP or EP-18 go through
                // publicdata.dt.connectDp with both parts of mac. All other printers go through
                // mypHelper.start with index 1.
                if (BluetoohPrint.mac[0].contains("DP") || BluetoohPrint.mac[0].contains("EP-18")) {
                    publicdata.dt.connectDp(BluetoohPrint.mac[0], BluetoohPrint.mac[1]);
                }else{
                    publicdata.mypHelper.start(BluetoohPrint.mac[1]);
                }

                new Thread() {
                    public void run() {
                        super.run();
                        // sleep(1) waits one millisecond, so 10000 polls give a timeout of roughly
                        // ten seconds or more, since each wait can run longer than asked.
                        int i = 0;
                        while (publicdata.mypHelper.isConnected == false) {
                            try {
                                sleep(1);
                            } catch (Exception e) {
                                return;
                            }
                            i++;
                            if (i >= 10000) {
                                Message msg = new Message();
                                msg.what = 4;
                                msg.arg1 = -65534;
                                mHandler.sendMessage(msg);
                                return;
                            }
                        }
                        if (publicdata.mypHelper.isConnected == true) {
                            saveProgressDialog.dismiss();
                            publicdata.mypHelper.isprinting=true;
                            Message msg = new Message();
                            msg.what = 6;
                            mHandler.sendMessage(msg);
                            return;
                        } else {
                            Message msg = new Message();
                            msg.what = 4;
                            msg.arg1 = -65534;
                            mHandler.sendMessage(msg);
                        }
                    }
                }.start();
            }
        } else {
            // When no helper exists yet, one is created before connecting, so the poll thread
            // below reads isConnected on the new object.
            saveProgressDialog = ProgressDialog.show(this, "连接打印机", "正在连接打印机，请稍侯...", true);
            saveProgressDialog.show();

            publicdata.mypHelper=new BluetoohPrint();

            if (BluetoohPrint.mac[0].contains("DP") || BluetoohPrint.mac[0].contains("EP-18")){
                publicdata.dt.connectDp(BluetoohPrint.mac[0],BluetoohPrint.mac[1]);
            }else{
                publicdata.mypHelper.start(BluetoohPrint.mac[1]);
            }

            new Thread() {
                public void run() {
                    super.run();
                    int i = 0;
                    while (publicdata.mypHelper.isConnected == false) {
                        try {
                            sleep(1);
                        } catch (Exception e) {
                            return;
                        }
                        i++;
                        if (i >= 10000) {
                            Message msg = new Message();
                            msg.what = 4;
                            msg.arg1 = -65534;
                            mHandler.sendMessage(msg);
                            return;
                        }
                    }
                    if (publicdata.mypHelper.isConnected == true) {
                        saveProgressDialog.dismiss();
                        Message msg = new Message();
                        msg.what = 6;
                        mHandler.sendMessage(msg);
                        return;
                    } else {
                        Message msg = new Message();
                        msg.what = 4;
                        msg.arg1 = -65534;
                        mHandler.sendMessage(msg);
                    }
                }
            }.start();
        }
        }catch (Exception e){
            saveProgressDialog.dismiss();
        }
    }

    /**
     * Creates an empty root file on the first run, then reads every username element; the last one
     * wins. An element with no text has no first child, and the exception that follows is caught
     * below, leaving publicdata.userName unchanged.
     */
    private void init_username(){
        try{
            File username=new File(userNameFile);
            if (!username.exists()){
                xmlHelper.CreateXmlFile(userNameFile,"root",false);
            }
            File xml = new File(userNameFile);
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(xml);
            Element root = doc.getDocumentElement();
            NodeList books = root.getElementsByTagName("username");
            if (books != null) {
                for (int i = 0; i < books.getLength(); i++) {
                    Node book = books.item(i);

                    publicdata.userName=book.getFirstChild().getNodeValue().toString().trim();
                    if (publicdata.userName==null)
                        publicdata.userName="";
                }
            }
        }  catch (IOException e) {
            e.printStackTrace();
        } catch(SAXException e) {
            e.printStackTrace();
        } catch(ParserConfigurationException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Rewrites the file from scratch with a single username element holding publicdata.userName,
     * the shape init_username reads back. The text is written unchanged.
     */
    public void updatexml() {

        File username=new File(userNameFile);
        if (username.exists()){
            username.delete();
        }

        BufferedWriter writer = null;
        try{
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(userNameFile)));

            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            writer.write("<root>\n");


                writer.write("<username>");

                    writer.write(publicdata.userName);

                writer.write("</username>\n");


            writer.write("</root>\n");
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            try {
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same read pattern as init_username, but for printformat elements into
     * publicdata.printformat; the last element wins.
     */
    public void init_printformate(){
        try{
            File printformat=new File(printformatFile);
            if (!printformat.exists()){
                xmlHelper.CreateXmlFile(printformatFile,"root",false);
            }
            File xml = new File(printformatFile);
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(xml);
            Element root = doc.getDocumentElement();
            NodeList formats = root.getElementsByTagName("printformat");
            if (formats != null) {
                for (int i = 0; i < formats.getLength(); i++) {
                    Node format = formats.item(i);

                    publicdata.printformat=format.getFirstChild().getNodeValue().toString().trim();
                    if (publicdata.printformat==null)
                        publicdata.printformat="";
                }
            }
        }  catch (IOException e) {
            e.printStackTrace();
        } catch(SAXException e) {
            e.printStackTrace();
        } catch(ParserConfigurationException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void goBack(){
        finish();
    }

    /**
     * Orders by price, ascending, one pick per pass. Each pass takes the cheapest remaining item
     * (the earliest one on ties), removes it from a working copy and appends it to the result. The
     * input list is left unchanged, and the cost grows with the square of its size. For prices 3,
     * 1, 2 the passes pick 1, then 2, then 3. Float.parseFloat throws on a price that is not a
     * number, and nothing here catches it.
     */
    private ArrayList<goodClass> paixu(ArrayList<goodClass> data){
        ArrayList<goodClass> tmp = new ArrayList<goodClass>();;
        ArrayList<goodClass> result=new ArrayList<>();
        tmp.clear();
        tmp.addAll(data);
        int size=tmp.size();
        for (int i=0;i<size;i++){
            goodClass gc=tmp.get(0);
            int index=0;
            for (int j=0;j<tmp.size();j++){
                if (Float.parseFloat(gc.getPrice())>Float.parseFloat(tmp.get(j).getPrice())){
                    index=j;
                    gc=tmp.get(j);
                }
            }
            tmp.remove(index);
            result.add(gc);
        }

        return result;
    }

    /**
     * Mirror of paixu with the comparison flipped. Each pass takes the dearest remaining item,
     * earliest on ties, so prices 3, 1, 2 come out as 3, 2, 1.
     */
    private ArrayList<goodClass> paixujiang(ArrayList<goodClass> data){
        ArrayList<goodClass> tmp = new ArrayList<goodClass>();;
        ArrayList<goodClass> result=new ArrayList<>();
        tmp.clear();
        tmp.addAll(data);
        int size=tmp.size();
        for (int i=0;i<size;i++){
            goodClass gc=tmp.get(0);
            int index=0;
            for (int j=0;j<tmp.size();j++){
                if (Float.parseFloat(gc.getPrice())<Float.parseFloat(tmp.get(j).getPrice())){
                    index=j;
                    gc=tmp.get(j);
                }
            }
            tmp.remove(index);
            result.add(gc);
        }

        return result;
    }

    /**
     * Runs on thread2. It parses the sort options and posts MSG_LOAD_SUCCESSGG, which opens the
     * sort picker on the main thread.
     */
    private void initJsonData2() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this,"paixu.json");//获取json文件数据

        options1ItemsGG = parseData(JsonData);
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSGG);

    }


    /**
     * Runs on the worker thread started for MSG_LOAD_DATA, and its success message opens the
     * origin picker on the main thread.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取json文件数据

        options1Items = parseData(JsonData);
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array of objects into JsonBean items one at a time with Gson. On any failure
     * it posts MSG_LOAD_FAILED and returns the items parsed before the failure, possibly none.
     * Both callers still post their success code, so the picker opens with that partial list.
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
     * Sort picker. The chosen label is stored in name_TextView, and every other filter later reads
     * it to pick an order. The base list is search_data when a query has matched something,
     * otherwise Data.goodData.
     */
    private void showPickerView2(){
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // With an empty option list, tx stays empty and matches neither sort label.
                if (options1ItemsGG.size()>0){
                    tx=options1ItemsGG.get(options1).getPickerViewText();
                }

                name_TextView.setText(tx);

                if (chandi.getText().toString().equals("产地")){
                    ArrayList<goodClass> ll=new ArrayList<>();
                    // While a query is active, a label other than the two sort orders leaves the
                    // shown rows as they were.
                    if (search_data.size()>0){
                        if (tx.equals("价格降序")){
                            ll = paixujiang(search_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else if (tx.equals("价格升序")){
                            ll = paixu(search_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }

                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                    }else{

                        if (tx.equals("价格降序")){
                            ll = paixujiang(Data.goodData);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else if (tx.equals("价格升序")){
                            ll = paixu(Data.goodData);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else{
                            // With no query active, any other label first refreshes the data
                            // source. In import mode it points Data.smokeData at the imported
                            // items; otherwise it reloads goods from the database. It then shows
                            // every good.
                            if (sExcel)
                                Data.smokeData=Data.EXcelsmokeData;
                            else
                                Data.goodData= shangpinku.read_from_database(goodlistActivity.this);

                            saixuan_data.clear();
                            saixuan_data.addAll(Data.goodData);
                        }
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                    }
                }else{

                    // Once an origin is chosen, its label text becomes search_key, and a row must
                    // contain it in its upper-cased address before sorting.
                    search_key=chandi.getText().toString();

                    if (search_data.size()>0){
                        saixuan_data.clear();
                        for (goodClass gc:search_data){
                            if (gc.getgoodaddress().toUpperCase().contains(search_key)){
                                saixuan_data.add(gc);
                            }
                        }

                        if (name_TextView.getText().equals("价格降序")){
                            ArrayList<goodClass> ll = paixujiang(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else if (name_TextView.getText().equals("价格升序")){
                            ArrayList<goodClass> ll = paixu(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }

                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                    }else{
                        saixuan_data.clear();
                        for (goodClass gc:Data.goodData){
                            if (gc.getgoodaddress().toUpperCase().contains(search_key)){
                                saixuan_data.add(gc);
                            }
                        }

                        if (name_TextView.getText().equals("价格降序")){
                            ArrayList<goodClass> ll = paixujiang(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else if (name_TextView.getText().equals("价格升序")){
                            ArrayList<goodClass> ll = paixu(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                    }

                }

            }
        })

                .setTitleText("请选择排序条件")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Opening the picker is guarded, so a failure there only prints a stack trace.
        try{
            pvOptions.setPicker(options1ItemsGG);
            pvOptions.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Origin picker. Choosing 全部 drops the origin filter and sets the label back to 产地, which the
     * query listener and the sort picker read as no origin. Any other choice filters rows by
     * address and becomes the label. Either way the current sort label is applied again.
     */
    private void showPickerView(){
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                if (options1Items.size()>0){
                    tx=options1Items.get(options1).getPickerViewText();
                }

                // The base list is search_data when a query is active, otherwise every good.
                if (search_data.size()>0){

                    if (tx.equals("全部")){

                        if (name_TextView.getText().equals("价格降序")){
                            ArrayList<goodClass> ll = paixujiang(search_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else if (name_TextView.getText().equals("价格升序")){
                            ArrayList<goodClass> ll = paixu(search_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else{
                            saixuan_data.clear();
                            saixuan_data.addAll(search_data);
                        }
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                        chandi.setText("产地");
                    }else{
                        // From here on search_key holds the origin, not the query text.
                        search_key=tx;

                        saixuan_data.clear();
                        for (goodClass gc:search_data){
                            if (gc.getgoodaddress().toUpperCase().contains(search_key)){
                                saixuan_data.add(gc);
                            }
                        }

                        if (name_TextView.getText().equals("价格降序")){
                            ArrayList<goodClass> ll = paixujiang(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else if (name_TextView.getText().equals("价格升序")){
                            ArrayList<goodClass> ll = paixu(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }

                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                        chandi.setText(tx);

                    }
                }else {
                    if (tx.equals("全部")){
                        if (name_TextView.getText().equals("价格降序")){
                            ArrayList<goodClass> ll = paixujiang(Data.goodData);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else if (name_TextView.getText().equals("价格升序")){
                            ArrayList<goodClass> ll = paixu(Data.goodData);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else{
                            saixuan_data.clear();
                            saixuan_data.addAll(Data.goodData);
                        }
                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                        chandi.setText("产地");
                    }else{
                        search_key=tx;
                        saixuan_data.clear();
                        for (goodClass gc:Data.goodData){
                            if (gc.getgoodaddress().toUpperCase().contains(search_key)){
                                saixuan_data.add(gc);
                            }
                        }

                        if (name_TextView.getText().equals("价格降序")){
                            ArrayList<goodClass> ll = paixujiang(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }else if (name_TextView.getText().equals("价格升序")){
                            ArrayList<goodClass> ll = paixu(saixuan_data);
                            saixuan_data.clear();
                            saixuan_data.addAll(ll);
                        }

                        Madapter.setData(saixuan_data);
                        Madapter.isAllChecked(false);
                        Madapter.notifyDataSetChanged();
                        chandi.setText(tx);
                    }
                }

            }
        })

                .setTitleText("产地")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        try{
            pvOptions.setPicker(options1Items);
            pvOptions.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when a printer is saved, Bluetooth is on, and at least one device is
     * bonded. Each failed check shows a message or the system prompt and returns false.
     */
    private boolean checkBluooh()
    {
        Boolean isResult=false;
        //判断蓝牙是否开启,没有的话，先开启蓝牙
        if (BluetoohPrint.mac==null)
        {
            tt=Toast.makeText(this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
            tt.show();
            return isResult;
        }
        else
        {
            // An empty address part counts as no saved printer, matching the check in loadMac.
            if ("".equals(BluetoohPrint.mac[1])){
                tt=Toast.makeText(this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
                tt.show();
                return isResult;
            }
        }

        if (!BluetoohPrint.adapter.isEnabled())
        {
            //跳转窗体，让用户决定是否开启蓝牙
            Intent  intent  = new  Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(intent);
            return isResult;//不在主线程等待：打开蓝牙后再点打印
        }

        // The bonded set is read only after Bluetooth is confirmed on.
        Set<BluetoothDevice> pairedDevices =  BluetoohPrint.adapter.getBondedDevices();
        // 有已配对的设备即视为找到打印机
        if (pairedDevices.size() > 0)
        {
            for (BluetoothDevice device : pairedDevices)
            {
                isResult=true;
                break;
            }
        }
        else
        {
            tt=Toast.makeText(this, "未找到打印机，请重新设置打印机", Toast.LENGTH_LONG);
            tt.show();
            return isResult;
        }
        return isResult;
    }

    /**
     * Static, so any activity can toggle its keep-screen-on window flag. This activity sets the
     * flag in onCreate and clears it in onDestroy.
     */
    public static void keepScreenLongLight(Activity activity, boolean isOpen) {
        Window window = activity.getWindow();
        if (isOpen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

}
