/*
 * Shows an editable label preview and sends the label to a printer over a connection kept in
 * publicdata. The preview is a two-layer drawable: a background image from assets with a bitmap
 * rendered by LP on top. It is rebuilt whenever any of the four text fields changes and whenever a
 * layout tab is clicked. Printing uses shared state in publicdata: print_common holds the label
 * data, htselect picks the layout, and mypHelper holds the connection. If the printer is not
 * connected, PrintStart starts a connection and a background thread polls the connected flag. That
 * thread then posts 2222 or 3333 to mhandler, and on 2222 the handler copies the edited fields
 * into print_common and prints.
 */
package com.example.jiayin.myapplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jiayin.broadcast.BluetoohPrint;

import java.io.IOException;
import java.io.InputStream;

public class PrintActivity extends AppCompatActivity {
    /**
     * Renders the preview bitmaps and the printed label. It receives mhandler at the end of
     * onCreate.
     */
    private LablePrinter LP=new LablePrinter();
    /**
     * Editable label fields. Each has a watcher that redraws the preview, and their text is copied
     * into publicdata.print_common just before printing.
     */
    private  EditText hejia,tiaojia,name,chandi;
    private ImageView yulan;
    /**
     * Preview layers: slot 0 is the background image from assets and slot 1 is the rendered label
     * drawn over it. Text edits replace only slot 1, so the background set by onCreate or by the
     * last tab click stays in place.
     */
    Drawable layers[] = new Drawable[2];
    AssetManager assetManager=null;//管理器
    private Button yulan_back;//返回
    /**
     * Layout tabs: phe selects the full label layout and ptiao the strip layout. The selected tab
     * gets a #0066FF background.
     */
    private TextView phe,ptiao;
    private TextView print;//打印
    private Context context;
    /**
     * Receives results from the polling threads: 2222 when the connection is up and 3333 on
     * failure. 1111 only shows a completion toast.
     */
    public Handler mhandler;
    /**
     * A new dialog is created for each connection attempt. It is dismissed by the polling thread
     * or by the catch block in PrintStart.
     */
    private ProgressDialog saveProgressDialog;//等待连接打印机打印的progressdialog


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printdetail);
        //控件绑定
        yulan=(ImageView)findViewById(R.id.yulan_imageView);
        hejia=(EditText)findViewById(R.id.yhejia_editText);
        tiaojia=(EditText)findViewById(R.id.ytjia_editText);
        name=(EditText)findViewById(R.id.ynamew_editText);
        chandi=(EditText)findViewById(R.id.ychandi_editText);
        yulan_back=(Button)findViewById(R.id.yulan_btBack);//返回
        yulan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fields are filled from the shared label before the watchers are attached, so these
        // setText calls do not trigger a preview rebuild before the background layer exists.
        chandi.setText(publicdata.print_common.getMadeaddress());
        hejia.setText(publicdata.print_common.getPrice());
        name.setText(publicdata.print_common.getName());
        tiaojia.setText(publicdata.print_common.gettiaoprice());
        tiaojia.addTextChangedListener(watcher4);
        hejia.addTextChangedListener(watcher1);
        name.addTextChangedListener(watcher2);
        chandi.addTextChangedListener(watcher3);
        context=this;
        assetManager= getAssets();
        // If opening the asset or rendering the label throws, the catch below does nothing and the
        // image view is left without this initial preview.
        try {
            InputStream image=null;
            Bitmap bt1=null;
            // User zn0000014 gets the ansun.jpg background with ansunGreatyulan; every other user
            // gets guyuan.png with Greatyulan. The phe and ptiao tabs ignore clicks from
            // zn0000014, so that user keeps this background for the whole screen.
            if(publicdata.userName.equals("zn0000014"))
            {
                image= assetManager.open("ansun.jpg");
                bt1=LP.ansunGreatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",this,publicdata.print_common.getCode(),publicdata.print_common.gettiaoprice(),publicdata.print_common.gettiaounit());
            }
            else {
                image= assetManager.open("guyuan.png");
                bt1=LP.Greatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",this,publicdata.print_common.getCode(),publicdata.print_common.gettiaoprice(),publicdata.print_common.gettiaounit());
            }
            //底图与标签内容叠加显示
            Bitmap bitmap1=BitmapFactory.decodeStream(image);
            // The stream is closed as soon as the background bitmap has been decoded from it.
            image.close();
            Bitmap bitmap2=bt1;
            getResources();
            layers[0]=new BitmapDrawable(getResources(), bitmap1);
            layers[1]=new BitmapDrawable(getResources(), bitmap2);
            // Layers are drawn in array order, so the label bitmap in slot 1 appears on top of the
            // background in slot 0.
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            yulan.setImageDrawable(layerDrawable);
        }catch (Exception e)
        {

        }
        print=(TextView)findViewById(R.id.print_textView);//打印按钮
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is created here on the first print click, so PrintStart() called from
                // this listener always finds a non-null helper and takes its first branch.
                if(publicdata.mypHelper==null)
                {
                    publicdata.mypHelper= new BluetoohPrint();
                }
                // Not connected: connect first and let the 2222 message print the label.
                // Connected: copy the edited fields and print at once.
                if(publicdata.mypHelper.isConnected==false)
                {
                    PrintStart();
                }else {
                    // The edited values are written back into print_common before print_smoke_info
                    // runs, because that object, not the text fields, is what the print call
                    // receives.
                    publicdata.print_common.setPrice(hejia.getText().toString());
                    publicdata.print_common.setName(name.getText().toString());
                    publicdata.print_common.setMadeaddress(chandi.getText().toString());
                    publicdata.print_common.settiaoprice(tiaojia.getText().toString());
                    LP.print_smoke_info(PrintActivity.this,publicdata.print_common,1,publicdata.userName);
                }
            }
        });

        phe=(TextView)findViewById(R.id.yhprint_textView);//禾加预览
        phe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab switching is disabled for zn0000014, whose preview always uses the ansun
                // layout.
                if(publicdata.userName.equals("zn0000014")){return;}
                // htselect is shared through publicdata: 0 selects the full layout and 1 the strip
                // layout. The watchers read it to choose a renderer, and the next onCreate reads
                // it to highlight a tab.
                publicdata.htselect=0;;//当前选中
                // The int 0xFF is the ARGB value 0x000000FF, whose alpha byte is zero. So the
                // other tab is cleared to fully transparent while the selected one turns #0066FF.
                ptiao.setBackgroundColor(0xFF);
                phe.setBackgroundColor(Color.parseColor("#0066FF"));
                try {
                    InputStream image= assetManager.open("guyuan.png");
                    Bitmap bitmap1=   BitmapFactory.decodeStream(image);
                    image.close();
                    getResources();
                    layers[0]=new BitmapDrawable(getResources(), bitmap1);
                    // The strip price is taken from the tiaojia field rather than from
                    // print_common, so unsaved edits show in the preview.
                    bitmap1=LP.Greatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
                    layers[1]=new BitmapDrawable(getResources(), bitmap1);
                    LayerDrawable layerDrawable = new LayerDrawable(layers);
                    yulan.setImageDrawable(layerDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        // ptiao is bound here, after phe's listener is registered. Clicks are handled only after
        // onCreate returns, so the phe handler sees ptiao assigned.
        ptiao=(TextView)findViewById(R.id.tiao_textView);//禾加条预览
        ptiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publicdata.userName.equals("zn0000014")){return;}
                // Strip layout: guyuantiao.png is the background and Greatyulantiao renders the
                // label, following the same steps as the phe handler.
                publicdata.htselect=1;
                try {
                    ptiao.setBackgroundColor(Color.parseColor("#0066FF"));
                    phe.setBackgroundColor(0xFF);
                    InputStream image= assetManager.open("guyuantiao.png");
                    Bitmap bitmap1=   BitmapFactory.decodeStream(image);
                    image.close();
                    getResources();
                    layers[0]=new BitmapDrawable(getResources(), bitmap1);
                    bitmap1=LP.Greatyulantiao(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
                    layers[1]=new BitmapDrawable(getResources(), bitmap1);
                    LayerDrawable layerDrawable = new LayerDrawable(layers);
                    yulan.setImageDrawable(layerDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        //打印机打印回调信息
        mhandler = new Handler() {

            // The handler is created on the main thread in onCreate, so messages posted from the
            // polling threads are handled here on the UI thread.
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //禾加打印完成
                    case 1111:
                        Toast.makeText(PrintActivity.this, "打印完成！", Toast.LENGTH_LONG).show();
                        break;
                    // Connection succeeded: copy the edited fields into print_common and print.
                    // These are the same steps the print button takes when the printer is already
                    // connected.
                    case 2222:
                        Toast.makeText(PrintActivity.this, "连接成功！", Toast.LENGTH_LONG).show();
                        publicdata.print_common.setPrice(hejia.getText().toString());
                        publicdata.print_common.setName(name.getText().toString());
                        publicdata.print_common.setMadeaddress(chandi.getText().toString());
                        publicdata.print_common.settiaoprice(tiaojia.getText().toString());
                        //连接打印机后打印
                        LP.print_smoke_info(PrintActivity.this,publicdata.print_common,1,publicdata.userName);
                        break;
                    //打印机连接失败
                    case 3333:
                        // Failure only shows a toast. The edited values are not stored, and the
                        // user has to press print again to retry.
                        Toast.makeText(PrintActivity.this, "打印机连接失败！", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        };
        // Assigned once the handler exists, so LP holds a reference to this activity's handler.
        LP.handler=mhandler;
        // Restores the tab highlight from the shared htselect, which may have been set on an
        // earlier visit to this screen.
        if(publicdata.htselect==0){
            ptiao.setBackgroundColor(0xFF);
            phe.setBackgroundColor(Color.parseColor("#0066FF"));
        }else {
            phe.setBackgroundColor(0xFF);
            ptiao.setBackgroundColor(Color.parseColor("#0066FF"));
        }
    }

    /**
     * Shows the wait dialog and starts a connection without checking whether the helper exists or
     * is already connected. It then starts the same polling thread as PrintStart().
     */
    private void PrintStart(int typestamp){
        try{
            // The last argument true makes the progress indicator indeterminate, since how long
            // the connection will take is unknown.
            saveProgressDialog = ProgressDialog.show(PrintActivity.this, "连接打印机", "正在连接打印机，请稍侯...", true);
            saveProgressDialog.show();
            /*通过查看mac判定是DP还是禾加*/
            if (publicdata.mypHelper.mac[0].contains("EP68"))
            {
                //禾加连接方式
                publicdata.mypHelper.start(publicdata.mypHelper.mac[1]);
            }else if(publicdata.mypHelper.mac[0].contains("DP")||publicdata.mypHelper.mac[0].contains("EP"))
            {

                //DP连接方式
                publicdata.dt.connectDp( publicdata.mypHelper.mac[0],  publicdata.mypHelper.mac[1]);
            }else //其余统一按照禾加打印机处理
            {
                //禾加连接方式
                publicdata.mypHelper.start(publicdata.mypHelper.mac[1]);
            }

            //判断连接是否成功
            new Thread() {
                // Polls the connected flag about once per millisecond. sleep(1) waits at least 1
                // ms, so 10000 checks give a timeout of at least about 10 seconds, after which
                // 3333 is posted and the dialog is closed. An interrupt ends the thread without
                // posting any message.
                public void run() {
                    super.run();
                    int num=0;
                    while(publicdata.mypHelper.isConnected==false){
                        try {
                            sleep(1);
                        } catch (Exception e) {
                            return;
                        }
                        num++;
                        if(num>=10000){
                            mhandler.obtainMessage(3333).sendToTarget();
                            saveProgressDialog.dismiss();
                            return;
                        }
                    }
                    if (publicdata.mypHelper.isConnected)
                    {

                        saveProgressDialog.dismiss();
                        mhandler.obtainMessage(2222).sendToTarget();
                    }
                    else
                    {
                        mhandler.obtainMessage(3333).sendToTarget();
                    }

                }
            }.start();
        }
        catch (Exception e)
        {
            //打印机连接失败
            saveProgressDialog.dismiss();
            mhandler.obtainMessage(3333).sendToTarget();
        }
    }

    /**
     * Connects to the printer unless it is already connected, then watches for the result on a
     * background thread. The connection call depends on substrings of mac[0]. "EP68" is tested
     * first because it also contains "EP". For example, a mac[0] of "XEP68" goes to start(mac[1]),
     * "XEP1" or "XDP1" goes to dt.connectDp(mac[0], mac[1]), and anything else goes to
     * start(mac[1]).
     */
    private void PrintStart(){
        try{
            if(publicdata.mypHelper!=null)
            {
                boolean connectbled=false;
                // Already connected: return with no dialog and no message, so nothing is printed
                // by this call.
                if(publicdata. mypHelper.isConnected)
                {
                    return;
                }
                // The dialog is assigned before the connection starts, so the polling thread and
                // the catch block can dismiss it.
                saveProgressDialog = ProgressDialog.show(PrintActivity.this, "连接打印机", "正在连接打印机，请稍侯...", true);
                saveProgressDialog.show();
            /*通过查看mac判定是DP还是禾加*/
                if (publicdata. mypHelper.mac[0].contains("EP68"))
                {
                    //禾加连接方式
                    publicdata.mypHelper.start(publicdata.mypHelper.mac[1]);
                }else if(publicdata.mypHelper.mac[0].contains("DP")||publicdata.mypHelper.mac[0].contains("EP"))
                {

                    //DP连接方式
                    publicdata.dt.connectDp(publicdata. mypHelper.mac[0],  publicdata.mypHelper.mac[1]);
                }else //其余统一按照禾加打印机处理
                {
                    //禾加连接方式
                    publicdata.mypHelper.start(publicdata.mypHelper.mac[1]);
                }

                //判断连接是否成功
                new Thread() {
                    // Waits up to 10000 one-millisecond sleeps and posts 3333 on timeout. Once the
                    // flag turns true, it dismisses the dialog and posts 2222, which makes the
                    // handler print with the current field values.
                    public void run() {
                        super.run();
                        int num=0;
                        while(publicdata.mypHelper.isConnected==false){
                            try {
                                sleep(1);
                            } catch (Exception e) {
                                return;
                            }
                            num++;
                            if(num>=10000){
                                mhandler.obtainMessage(3333).sendToTarget();
                                saveProgressDialog.dismiss();
                                return;
                            }
                        }
                        // The loop exits without returning only after isConnected has been read as
                        // true. This branch then hands the print step to the handler.
                        if (publicdata.mypHelper.isConnected)
                        {

                            saveProgressDialog.dismiss();
                            mhandler.obtainMessage(2222).sendToTarget();
                        }
                        else
                        {
                            saveProgressDialog.dismiss();
                            mhandler.obtainMessage(3333).sendToTarget();
                        }

                    }
                }.start();
            }else {

                // No helper yet: show the dialog, create a new BluetoohPrint, and then take the
                // same connection and polling steps as above, reading mac from the new helper.
                saveProgressDialog = ProgressDialog.show(PrintActivity.this, "连接打印机", "正在连接打印机，请稍侯...", true);
                saveProgressDialog.show();
                publicdata.mypHelper= new BluetoohPrint();
                /*通过查看mac判定是DP还是禾加*/
                if (publicdata. mypHelper.mac[0].contains("EP68"))
                {
                    //禾加连接方式
                    publicdata.mypHelper.start(publicdata.mypHelper.mac[1]);
                }else if(publicdata.mypHelper.mac[0].contains("DP")||publicdata.mypHelper.mac[0].contains("EP"))
                {

                    //DP连接方式
                    publicdata.dt.connectDp( publicdata.mypHelper.mac[0],  publicdata.mypHelper.mac[1]);
                }else //其余统一按照禾加打印机处理
                {
                    //禾加连接方式
                    publicdata.mypHelper.start(publicdata.mypHelper.mac[1]);
                }

                //判断连接是否成功
                new Thread() {
                    public void run() {
                        super.run();
                        int num=0;
                        while(publicdata.mypHelper.isConnected==false){
                            try {
                                sleep(1);
                            } catch (Exception e) {
                                return;
                            }
                            num++;
                            if(num>=10000){
                                mhandler.obtainMessage(3333).sendToTarget();
                                saveProgressDialog.dismiss();
                                return;
                            }
                        }
                        if (publicdata.mypHelper.isConnected)
                        {


                            saveProgressDialog.dismiss();
                            mhandler.obtainMessage(2222).sendToTarget();
                        }
                        else
                        {
                            saveProgressDialog.dismiss();
                            mhandler.obtainMessage(3333).sendToTarget();
                        }

                    }
                }.start();
            }

        }
        catch (Exception e)
        {
            //打印机连接失败
            saveProgressDialog.dismiss();
            // An exception while starting the connection closes the dialog and reports failure to
            // the handler as 3333.
            mhandler.obtainMessage(3333).sendToTarget();
        }
    }

    /**
     * Redraws only the label layer whenever hejia changes. It reads all four fields, so the
     * preview matches their current text. The renderer depends on htselect and the user:
     * Greatyulantiao when htselect is 1, otherwise ansunGreatyulan for zn0000014 or Greatyulan for
     * everyone else.
     */
    TextWatcher watcher1 = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Bitmap bitmap2=null;
            if(publicdata.htselect==0){
                if(publicdata.userName.equals("zn0000014"))
                {
                    bitmap2=LP.ansunGreatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000014",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
                }else {
                    bitmap2=LP.Greatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
                }
            }else {

                bitmap2=LP.Greatyulantiao(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
            }
            // Only slot 1 is replaced. Wrapping the array in a new LayerDrawable and setting it on
            // the view is what makes the new label appear over the existing background.
            layers[1]=new BitmapDrawable(getResources(), bitmap2);
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            yulan.setImageDrawable(layerDrawable);

        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same redraw as watcher1, attached to the name field.
     */
    TextWatcher watcher2 = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            Bitmap bitmap2=null;
            if(publicdata.htselect==0){
                if(publicdata.userName.equals("zn0000014"))
                {
                    bitmap2=LP.ansunGreatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000014",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
                }else {
                    bitmap2=LP.Greatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
                }
            }else {

                bitmap2=LP.Greatyulantiao(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
            }
            layers[1]=new BitmapDrawable(getResources(), bitmap2);
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            yulan.setImageDrawable(layerDrawable);
        }
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Same redraw as watcher1, attached to the chandi field.
     */
    TextWatcher watcher3 = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Bitmap bitmap2=null;
            if(publicdata.htselect==0){
                if(publicdata.userName.equals("zn0000014"))
                {
                    bitmap2=LP.ansunGreatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000014",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
                }else {
                    bitmap2=LP.Greatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
                }
            }else {

                bitmap2=LP.Greatyulantiao(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
            }
            layers[1]=new BitmapDrawable(getResources(), bitmap2);
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            yulan.setImageDrawable(layerDrawable);
        }

        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Same redraw as watcher1, attached to tiaojia. This field supplies the strip price passed to
     * every renderer.
     */
    TextWatcher watcher4= new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Bitmap bitmap2=null;
            if(publicdata.htselect==0){
                if(publicdata.userName.equals("zn0000014"))
                {
                    bitmap2=LP.ansunGreatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000014",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
                }else {
                    bitmap2=LP.Greatyulan(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
                }
            }else {

                bitmap2=LP.Greatyulantiao(hejia.getText().toString(),name.getText().toString(),chandi.getText().toString(),publicdata.print_common.getSpecification(),publicdata.print_common.getUnit(),publicdata.print_common.gettype(),publicdata.print_common.getjiaoyou(),"zn0000010",PrintActivity.this,publicdata.print_common.getCode(),tiaojia.getText().toString(),publicdata.print_common.gettiaounit());
            }
            layers[1]=new BitmapDrawable(getResources(), bitmap2);
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            yulan.setImageDrawable(layerDrawable);
        }

        public void afterTextChanged(Editable s) {

        }
    };
}
