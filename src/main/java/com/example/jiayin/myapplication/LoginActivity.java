/*
 * Login screen that lets the user into MainActivity2 only after the privacy agreement is accepted
 * and an authorization code passes local checks. onCreate creates the storage directories, copies
 * two bundled fonts out of the assets, and loads the saved user name and phone from an XML file
 * into publicdata. It also shows the privacy dialog on first run, which is tracked by a counter in
 * SharedPreferences. The login click saves the code back to the XML and loads cached data. It then
 * either asks LoadData to fetch smoke data, leaving navigation to get_smoke_data_Handler, or
 * uploads print and printer counts and opens MainActivity2 directly.
 */
package com.example.jiayin.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jiayin.broadcast.BluetoohPrint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LoginActivity extends AppCompatActivity {
    EditText password;
    ImageButton Login_imageButton;
    private String userNameFile;
    private String printformatFile =  publicdata.getSD_APPROOT_Path()+ "/printformatFile.xml";
    Toast  toast;
    /**
     * Reference to this activity, passed to LoadData as its context.
     */
    final Activity con = this;

    private CheckBox checkbox_protocol; //是否同意协议
    private AlertDialog dialog;
    private LoadData loaddata;
    /**
     * Day of month (GMT+8) captured on the login click, compared later to decide whether the print
     * count is uploaded.
     */
    String  lastCountDay = "";
    /**
     * Receives messages through the handler passed to LoadData in onCreate. Both 0 and 1 open
     * MainActivity2, and any other value is ignored.
     */
    private Handler get_smoke_data_Handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    try
                    {
                        Intent intent = new Intent(LoginActivity.this, MainActivity2.class);
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        // The catch block prints the error and issues the same startActivity call
                        // again.
                        e.printStackTrace();
                        Intent intent = new Intent(LoginActivity.this, MainActivity2.class);
                        startActivity(intent);
                    }

                    break;
                case 1:

                    Intent intent = new Intent(LoginActivity.this, MainActivity2.class);
                    startActivity(intent);
                    break;
                default:

                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Reads the named asset as text and shows it in a custom dialog. Agree dismisses the dialog
     * and bumps the counter, so onCreate's getCount()==0 check will not show it again. Disagree
     * finishes the activity.
     */
    private void showPrivacy(String response) {
        String textdata= this.initAssets(response);
        View tipDialogView = LayoutInflater.from(this).inflate(R.layout.protocol,null);
        TextView privacy_text = tipDialogView.findViewById(R.id.tv_content);
        privacy_text.setText(textdata);
        dialog = new AlertDialog.Builder(this)
                .setView(tipDialogView)
                .show();
        // The window is sized from the screen metrics after show(). For example, a 1080x2340
        // display gives a dialog of 864 by 1170 pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dm.widthPixels * 4 / 5;
        params.height = dm.heightPixels * 1 / 2;
        dialog.getWindow().setAttributes(params);
        // Replaces the window's default background with a transparent one, so only the inflated
        // protocol layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tipDialogView.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
               // The value setCount returns is not used here. Only the stored increment matters.
               setCount();

            }
        });
        tipDialogView.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns 0 until setCount has written the key at least once, and onCreate treats 0 as
     * "agreement not yet accepted".
     */
    private int  getCount() {
        SharedPreferences pref = getSharedPreferences("tobacco_count", Context.MODE_PRIVATE);
        return pref.getInt("tobacco_count", 0);
    }
    /**
     * Read-modify-write of the same key that getCount reads. commit() writes synchronously, and
     * the value before the increment is returned, so a stored 0 becomes 1 and 0 is returned.
     */
    private int setCount() {
        SharedPreferences pref = getSharedPreferences("tobacco_count", Context.MODE_PRIVATE);
        int count=0;
        count=pref.getInt("tobacco_count", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("tobacco_count", count+1);
        editor.commit();
        return count;
    }



    /**
     * Returns null if the asset cannot be opened, because the IOException is only printed.
     */
    private String initAssets(String str){
        String  response_text=null;
        try {
            response_text = getString(getAssets().open(str));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response_text;
    }
    /**
     * Decodes the stream as UTF-8 and rebuilds it line by line. readLine strips each terminator
     * and a "\n" is appended, so "a\r\nb" comes back as "a\nb\n".
     */
    private String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          // If any setup step throws, onCreate returns here, before the login click listener below
          // is attached.
          try {
            setContentView(R.layout.activity_login);
            SysApplication.getInstance().addActivity(this);
            Login_imageButton =(ImageButton)findViewById(R.id.Login_imageButton);
            Button button_protoal=(Button)findViewById(R.id.button_protoal);
        
            button_protoal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent_ProtocalActivity = new Intent(LoginActivity.this, ProtocalDetailActivity.class);
                    startActivity(intent_ProtocalActivity);
                }
            });
        
            password = (EditText) findViewById(R.id.password);
        
            checkbox_protocol = findViewById(R.id.cbProtocol);
        
            // The path must be set before init_username here and updatexml on login, which both
            // use it. The directories are created first so the XML file has a folder to live in.
            userNameFile =   publicdata.getSD_APPROOT_Path()+ "/username.xml";
            initilaizeDirectory();
            init_username();
            // LoadData receives get_smoke_data_Handler, and that handler is where its results turn
            // into navigation.
            loaddata = new LoadData(con, get_smoke_data_Handler);
            if(getCount()==0) {
                showPrivacy("protocol.txt");
            }
        } catch (Exception e) {
            return;
        }

        // Pre-fills the code field with the name init_username loaded, since the accepted code is
        // stored as publicdata.userName.
        if (publicdata.userName != "")
            password.setText(publicdata.userName);

        Login_imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              
                    /**
                     * 判勘是否同意协议
                     */
                    if (!checkbox_protocol.isChecked()) {
                        toast = Toast.makeText(LoginActivity.this, "请同意隐私协议!", Toast.LENGTH_LONG);
                        toast.show();

                        return;
                    }



                    if (password.getText().toString().equals(""))
                    {
                        toast = Toast.makeText(LoginActivity.this, "授权码不能为空!", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    else if (password.getText().toString().length()>9) {
                        toast = Toast.makeText(LoginActivity.this, "授权码不正确!", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    else if (!password.getText().toString().contains("zn"))
                    {
                        toast = Toast.makeText(LoginActivity.this, "授权码不正确!", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }

                    Calendar c = Calendar.getInstance();
                    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

                    // The day of month is read in the GMT+8 zone, so on the 5th countDay becomes
                    // "5".
                    int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
                    String countDay = String.valueOf(mDay);
                    lastCountDay = countDay;//登录当天上传打印数量


                    // Set before updatexml so the rewritten XML stores the code just accepted.
                    publicdata.userName = password.getText().toString();

                    try {
                        ArrayList<smokeClass> sc1 = new ArrayList<smokeClass>();
                        updatexml();
                        Data.smokeData = saveData.read_from_database(LoginActivity.this);
                        ArrayList<goodClass> goodData = shangpinku.read_from_database(LoginActivity.this);
                        // Goods data in Data is only replaced when the local read returns a list,
                        // and otherwise the previous value is kept.
                        if (goodData!=null)
                        Data.goodData = goodData;
                        // With no cached smoke data, the code is used to fetch it and this branch
                        // returns without navigating. The handler opens MainActivity2 on message 0
                        // or 1.
                        if (Data.smokeData == null || Data.smokeData.size()==0) {
                            loaddata.getSmokeData(password.getText().toString()); //加载烟信息
                            return;
                        }

                        // The day is recomputed and compared with the one captured above. They
                        // differ only if the date rolled over in between, and in that case the
                        // print-count upload is skipped.
                        Calendar c_ = Calendar.getInstance();

                        c_.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                        String countDay_ = String.valueOf(c_.get(Calendar.DAY_OF_MONTH));
                        if (countDay_.equals(lastCountDay))
                            loaddata.UplatePrintCount(saveData.read_from_database(LoginActivity.this));
                        BluetoohPrint.mac = DeviceListActivity.GetPrintName(); //蓝牙地址集
                        if (BluetoohPrint.mac != null) {
                            // Joins the first printer entry, phone and name with "]". For example,
                            // "AA", "138" and "zn1" give "AA]138]zn1", which savecount appends to
                            // the stored count.
                            String tempstr = BluetoohPrint.mac[0] + "]" + publicdata.userPhone + "]" + publicdata.userName;

                            String result = savecount(LoginActivity.this, tempstr); //存数
                        }
                        Intent intent = new Intent(LoginActivity.this, MainActivity2.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity2.class);
                        startActivity(intent);
                        toast = Toast.makeText(LoginActivity.this, "登录失败!", Toast.LENGTH_LONG);
                        toast.show();
                    }

               
            }
        });
    }

    /**
     * 更新xml，将userid和姓名保存下来
     */
    public void updatexml(){
        // The old file is deleted and fully rewritten each time. htmlEncode escapes characters
        // such as & and < so the stored phone and name keep the XML well-formed.
        File f = new File(userNameFile);

        if (f.exists()) {
            f.delete();
        }


        BufferedWriter output = null;
        try {
            output = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(userNameFile)));
            output.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            output.write("<root>\n");
            output.write("<userphone>");
            output.write(TextUtils.htmlEncode(publicdata.userPhone));
            output.write("</userphone>\n");
            output.write("<username>");
            output.write(TextUtils.htmlEncode(publicdata.userName));
            output.write("</username>\n");
            output.write("</root>\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 取存在XML中的用户名
     */
    private void init_username()
    {

        try {

            // When the file is missing, only an empty "root" file is created through xmlHelper,
            // and publicdata keeps its current values.
            boolean exists = (new File(userNameFile)).exists();
            if (!exists) {
                xmlHelper.CreateXmlFile(userNameFile,"root",false);

            }
            else
            {

                File xmlFile = new File(userNameFile);
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbFactory.newDocumentBuilder();
                Document dm= db.parse(xmlFile);
                Element localElement = dm.getDocumentElement();

                NodeList list =  localElement.getElementsByTagName("username");
                if (list != null) {
                    // Each matching element overwrites userName, so if the file holds several
                    // username elements the last one wins. The phone loop below works the same
                    // way.
                    for (int i = 0; i < list.getLength(); i++) {
                        Map<String, String> localHashMap = new HashMap<String, String>();
                        Node localNode = list.item(i);
                        NamedNodeMap attr = localNode.getAttributes();

                        publicdata.userName=localNode.getTextContent().trim();
                        if (publicdata.userName==null)
                            publicdata.userName = "";
                    }
                }

                 list =  localElement.getElementsByTagName("userphone");
                if (list != null) {
                    for (int i = 0; i < list.getLength(); i++) {
                        Map<String, String> localHashMap = new HashMap<String, String>();
                        Node localNode = list.item(i);
                        NamedNodeMap attr = localNode.getAttributes();

                        publicdata.userPhone=localNode.getTextContent().trim();
                        if (publicdata.userPhone==null)
                            publicdata.userPhone = "";
                    }
                }
            }
        } catch (java.io.IOException e) {
            // Every failure is only printed, leaving userName and userPhone as they were before
            // parsing began.
            e.printStackTrace();
        }   catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 创建目录
     */
    private void initilaizeDirectory(){
        //创建目录
        publicdata.makedirtoSDCard("JaYin");
        publicdata.makedirtoSDCard("JaYin/fonts");
        publicdata.makedirtoSDCard("JaYin/cache");
        publicdata.makedirtoSDCard("JaYin/cache/icons");

        //更新字体
        String fontpath = publicdata.getSD_APPROOT_Path()+"/fonts/boldface.ttf";
        // A font is copied only when the target file does not exist, so an existing file is never
        // refreshed. Copy errors are silently ignored.
        if (!new File(fontpath).exists())
            try {
                InputStream is = getResources().getAssets().open("boldface.ttf");
                FileOutputStream fos = new FileOutputStream(fontpath);
                byte[] buffer = new byte[4096];
                int count = 0;
                // Copies in 4096-byte chunks until read returns no more data. For example, a
                // 10000-byte font is written as 4096, 4096 and 1808 bytes.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer,0,count);
                }
                fos.close();
                is.close();
            } catch (Exception e) {
            }

        String SongTi_fontpath = publicdata.getSD_APPROOT_Path()+"/fonts/simsun.ttf";
        if (!new File(SongTi_fontpath).exists())
            try {
                InputStream isSongTi = getResources().getAssets().open("simsun.ttf");
                FileOutputStream fos_SongTi = new FileOutputStream(SongTi_fontpath);
                byte[] buffer_SongTi = new byte[4096];
                int count_SongTi = 0;
                while ((count_SongTi = isSongTi.read(buffer_SongTi)) > 0) {
                    fos_SongTi.write(buffer_SongTi,0,count_SongTi);
                }
                fos_SongTi.close();
                isSongTi.close();
            } catch (Exception e) {
            }

        //创建照相照片存储目录
        publicdata.makedirtoSDCard("DCIM");
        publicdata.makedirtoSDCard("DCIM/Camera");
    }


    /*
    存打印机连接信息，以备传送到服务器
     */
    private String  savecount(Activity activity ,String mac){

        // The whole of the app-private file personcount.txt is read into a buffer sized by
        // available(). If reading fails, for example because the file does not exist yet, it is
        // created with "0" and str stays empty.
        String str="";
        try {
                FileInputStream inStream = activity.openFileInput("personcount.txt");
                byte[] buffer = new byte[inStream.available()];
                inStream.read(buffer);
                String tempstr1 = new String(buffer, "UTF-8");

                str = tempstr1;
                inStream.close();
        }
        catch (Exception ex){
            try {
                writeFileSdcard(activity, "personcount.txt", "0");
            }catch (Exception ex1){
                ex1.printStackTrace();
                return "1";
            }
        }
        try {
            if (str.equals(""))
                writeFileSdcard(activity, "personcount.txt", "0");
            else {
                // The stored text and the printer string are joined with "]" and uploaded. For
                // example, "0" and "AA]138]zn1" give "0]AA]138]zn1", and the file is then reset to
                // "0".
                str = str + "]" + mac;
                loaddata.UplatePersonCount(str);
                writeFileSdcard(activity, "personcount.txt","0");
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return "1";
        }

        // Every path through this method returns "1", so the result carries no status.
        return  "1";
    }


    /**
     * Writes to the app's internal files directory through openFileOutput. MODE_PRIVATE replaces
     * any previous content, and errors are printed rather than thrown to the caller.
     */
    public void   writeFileSdcard(Activity activity , String fileName,String message){

        try{

            FileOutputStream fout = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte [] bytes = message.getBytes();

            fout.write(bytes);
            fout.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
