package com.example.jiayin.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.example.jiayin.broadcast.BluetoohPrint;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LablePrinter {
    public Bitmap bitmap2 = null;
    public Canvas canvas;
    public Handler handler;
    public String[] arrayStr = {"zn000003","zn000002","zn000006","zn000009"};
    Context context;
    public boolean printstate = true;
    public boolean f = false;

    public Bitmap Greatyulantiao(String LotOfsize,String strToBarCode,
                                 String ProDate,String Name,String Price,String strDatePrice,
                                 String goodTel,String strBarCode, Activity activity, String strGsName,
                                 String enabledate,String per) {
        String barcode_s = strBarCode.toLowerCase();
        int i = 0;
        while(i<arrayStr.length){
            if(arrayStr[i].equals(barcode_s)){
                break;
            }else{
                if(i == arrayStr.length){
                    return null;
                }
            }
            i++;
        }
        int fontLarge;
        try {
            creatPrintbitmap(82, 48);
            fontLarge = 70;
            int width = 440;
            while(fontLarge * strToBarCode.length() > width){
                fontLarge--;
            }
            creatTextbitmap2(strToBarCode, (width-fontLarge * strToBarCode.length())/2+240, 9 + 141, fontLarge,
                    10, true, 1, 1.2f);
            creatTextbitmap2(ProDate, 110, 220, 60,
                    20, true, 1, 1.2f);
            if (enabledate.length() > 5){
                creatTextbitmap2(enabledate, 370, 119 + 61, 70,
                        10, true, 1, 1.2f);
            }
            else if (enabledate.length() == 4){
                creatTextbitmap2(enabledate, 370, 119 + 61, 70,
                        10, true, 1, 1.2f);
            }
            else{
                creatTextbitmap2(enabledate, 370, 119 + 61, 70,
                        10, true, 1, 1.2f);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap2;
    }
    public Bitmap ansunGreatyulan(String LotOfsize,String strToBarCode,
                                  String ProDate,String Name,String Price,String strDatePrice,
                                  String goodTel,String strBarCode, Activity activity, String strGsName,
                                  String enabledate,String per) {
        creatPrintbitmap(48, 23);
        context = activity.getBaseContext();
        int fontSize = 30;
        while(fontSize * strToBarCode.length() > 200){
            fontSize = fontSize - 1;
        }
        creatTextbitmap2(strToBarCode,
                (200-fontSize * strToBarCode.length())/2+60, 70, fontSize,
                20, true, 1, 1.2f);
        creatTextbitmap2(Name, 100, 82, 20,
                20, true, 1, 1.2f);
        creatTextbitmap2(ProDate, 100, 117, 20, 20,
                true, 1, 0.9f);
        if(publicdata.printprice == 1){
            if(LotOfsize.length() == 2){
                creatTextbitmap3(LotOfsize, 270, 115, 70, 60,
                        false, 1, 1);
            }
            else if (LotOfsize.length() == 3){
                if(LotOfsize.indexOf(".")>=0){
                    creatTextbitmap3(LotOfsize, 260, 115, 70, 60,
                            false, 1, 1);
                }else {
                    creatTextbitmap3(LotOfsize, 260, 115, 70, 60,
                            false, 1, 1);
                }
            }
            else if (LotOfsize.length() == 1){
                creatTextbitmap3(LotOfsize, 280, 115, 70, 60,
                        false, 1, 1);
            }
            else {
                creatTextbitmap3(LotOfsize, 260, 115, 70, 60,
                        false, 1, 1);
            }
        }

        return bitmap2;
    }
    void creatTextbitmapfz(String text, int startX, int startY, int textsize
            , int stroke, boolean blod, float scalex, float scaley) {
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);// 设置黑色
            paint.setTypeface(Typeface.createFromAsset(getGetAssets(), "fangzheng.ttf"));
            paint.setStrokeWidth(stroke); // 设置画笔的线条粗细
            paint.setAntiAlias(true);  // 打开抗锯齿
            paint.setStyle(Paint.Style.FILL);// 设置画笔的风格
            paint.setTextAlign(Paint.Align.LEFT); // 设置对齐方式
            paint.setTextSize(textsize);    //字号
            paint.setFakeBoldText(blod); // 设置是否为粗体文字
            canvas.scale(scalex, scaley);
            canvas.drawText(text, startX, startY, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    void creatTexArabic(String text, int startX, int startY, int textsize
            , int stroke, boolean blod, float scalex, float scaley) {
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);// 设置黑色
            paint.setTypeface(Typeface.createFromAsset(getGetAssets(), "AdobeArabic-Bold.ttf"));
            paint.setStrokeWidth(stroke); // 设置画笔的线条粗细
            paint.setAntiAlias(true);  // 打开抗锯齿
            paint.setStyle(Paint.Style.FILL);// 设置画笔的风格
            paint.setTextAlign(Paint.Align.LEFT); // 设置对齐方式
            paint.setTextSize(textsize);    //字号
            paint.setFakeBoldText(blod); // 设置是否为粗体文字
            canvas.scale(scalex, scaley);
            canvas.drawText(text, startX, startY, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printbitmap(Bitmap mBitmap, int direction) {
        try{
            byte[] bts = PrintCommon.ImgToByte1bit_1(mBitmap);
            mBitmap = PrintCommon.byte1bitToBitmap(bts, mBitmap.getWidth(), mBitmap.getHeight(), 0);
            if (direction > 1) {
                for (byte i = 0; i < direction; i++) {
                    int rst = publicdata.mypHelper.SendBMPPackage1(mBitmap, 0, 0, 0);
                    if (rst != 0) {
                        break;
                    }
                }
            } else {
                publicdata.mypHelper.SendBMPPackage1(mBitmap, 0, 0, 0);
                bitmap2 = null;
                canvas = null;
            }

        }catch (Exception e){
            return;
        }
    }
    private void printbitmapningxia(Activity activity, Bitmap mBitmap, int direction, int type, int mode) {
        try {
            byte[] bts = PrintCommon.ImgToByte1bit_1(mBitmap);
            mBitmap = PrintCommon.byte1bitToBitmap(bts, mBitmap.getWidth(), mBitmap.getHeight(), 0);
            byte[] bts1 = PrintCommon.ImgToByte1bit_new(mBitmap);
            byte[] bts2 = PrintCommon.function(bts1, mBitmap.getWidth(),
                    bts1.length / mBitmap.getWidth(), type);
            if (publicdata.htselect == 0) {
                bts2 = PrintCommon.eachLinePixToCmd2(bts2, mBitmap.getWidth(), 0);
            } else{
                bts2 = PrintCommon.eachLinePixToCmd2(bts2, bts1.length / mBitmap.getWidth(), 0);
            }
            if (direction > 1) {
                for (byte i = 0; i < direction; i++) {
                    publicdata.mypHelper.SendData(bts2);
                }
            } else {
                publicdata.mypHelper.SendData(bts2);
                bitmap2 = null;
                canvas = null;
            }
        } catch (Exception e) {
            return;
        }
    }


    void creatTextbitmap6(String text, int startX, int startY, int textsize
            , int stroke, boolean blod, float scalex, float scaley) {
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);// 设置黑色
            paint.setTypeface(Typeface.createFromAsset(getGetAssets(), "fangzheng.ttf"));
            paint.setStrokeWidth(stroke); // 设置画笔的线条粗细
            paint.setAntiAlias(true);  // 打开抗锯齿
            paint.setStyle(Paint.Style.FILL);// 设置画笔的风格
            paint.setTextAlign(Paint.Align.LEFT); // 设置对齐方式
            paint.setTextSize(textsize);    //字号
            paint.setFakeBoldText(blod); // 设置是否为粗体文字
            canvas.scale(scalex, scaley);
            canvas.drawText(text, startX, startY, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    void creatTextfzdh(String text, int startX, int startY, int textsize
            , int stroke, boolean blod, float scalex, float scaley) {
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);// 设置黑色
            paint.setTypeface(Typeface.createFromAsset(getGetAssets(), "fzdhzt.TTF"));
            paint.setStrokeWidth(stroke); // 设置画笔的线条粗细
            paint.setAntiAlias(true);  // 打开抗锯齿
            paint.setStyle(Paint.Style.FILL);// 设置画笔的风格
            paint.setTextAlign(Paint.Align.LEFT); // 设置对齐方式
            paint.setTextSize(textsize);    //字号
            paint.setFakeBoldText(blod); // 设置是否为粗体文字
            canvas.scale(scalex, scaley);
            canvas.drawText(text, startX, startY, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到一段字符串的长度，一个汉字长度为1，英文字符长度为0.5
     */
    public static double getLength(String valueString) {
        double valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        for (int i = 0; i < valueString.length(); i++) {
            //获取一个字符
            String temp = valueString.substring(i, i + 1);
            //判断是否为中文字符
            if (temp.matches(chinese)) {
                //中文字符长度为1
                valueLength += 1;
            } else {
                //其他字符长度为0.5
                valueLength += 0.5;
            }
        }
        //返回整数长度
        return Math.ceil(valueLength);
    }

    private void savecount(Activity activity) {
        String string = "";
        try {
            FileInputStream inputStream = activity.openFileInput("personcount.txt");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            string = new String(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            try {
                writeFileSdcard(activity, "personcount.txt", "0");
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            if (string.equals("")) {
                writeFileSdcard(activity, "personcount.txt", "0");
            } else {
                writeFileSdcard(activity, "personcount.txt", (Integer.parseInt(string) + 1) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void writeFileSdcard(Activity activity, String fileName, String message) {
        try {
            FileOutputStream fout = activity.openFileOutput(fileName, 0);
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void print_good_info(final Activity vcon, final String strGoodCode, String strTslTel) {
        try {
            f = true;
            final LayoutInflater inflater = LayoutInflater.from(vcon);
            goodClass foundGood = new goodClass();
            for (int i = 0; i < Data.goodData.size(); i++) {
                goodClass vsmokeinfo2 = new goodClass();
                vsmokeinfo2 = Data.goodData.get(i);
                if (strGoodCode.equals(vsmokeinfo2.getgoodCode())) {
                    f = false;
                    foundGood = vsmokeinfo2;
                    break;
                }
            }
            final goodClass vsmokeinfo_temp = foundGood;

            if (f && publicdata.selcount == 0) {
                handler.obtainMessage(1112).sendToTarget();
                return;
            }

            final View view = inflater.inflate(R.layout.dialog_goodprint, null);


            final EditText editsmokeName = (EditText) view
                    .findViewById(R.id.editText_goodName);


            final EditText editheprice = (EditText) view
                    .findViewById(R.id.edit_goodhePrice);
            final EditText guige = (EditText) view
                    .findViewById(R.id.edit_guige);
            final EditText danwei = (EditText) view
                    .findViewById(R.id.edit_danwei);

            final EditText editchandi = (EditText) view
                    .findViewById(R.id.edit_address);
            final EditText changjia = (EditText) view
                    .findViewById(R.id.edit_changjia);
            final EditText editfenshu = (EditText) view
                    .findViewById(R.id.edit_goodfenshu);
            editsmokeName.setText(vsmokeinfo_temp.getgoodName());
            editheprice.setText(vsmokeinfo_temp.getPrice());
            editchandi.setText(vsmokeinfo_temp.getgoodaddress());
            changjia.setText(vsmokeinfo_temp.getsupplier());
            guige.setText(vsmokeinfo_temp.getgoodstandard());
            danwei.setText(vsmokeinfo_temp.getpackages());

            AlertDialog ad = new AlertDialog.Builder(vcon)
                    .setTitle("请输入新的内容").setView(view)

                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            publicdata.selcount = 0;
                            handler.obtainMessage(1111).sendToTarget();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            publicdata.selcount = 0;
                            handler.obtainMessage(1111).sendToTarget();
                        }
                    }).setPositiveButton("打印", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            if (!editheprice.getText().toString().equals("")) {

                                try {
                                    int tm_vipcount;
                                    tm_vipcount = 1;

                                    try {
                                        tm_vipcount = Integer.parseInt(editfenshu.getText().toString());
                                    } catch (Exception ignored) {

                                    }

                                    try {
                                        final int vipcount = tm_vipcount;
                                        vsmokeinfo_temp.setgoodName(editsmokeName.getText().toString());
                                        vsmokeinfo_temp.setPrice(editheprice.getText().toString());
                                        vsmokeinfo_temp.setgoodaddress(editchandi.getText().toString());
                                        vsmokeinfo_temp.setgoodstandard(changjia.getText().toString());
                                        vsmokeinfo_temp.setpackages(danwei.getText().toString());
                                        vsmokeinfo_temp.setgoodstandard(guige.getText().toString());
                                        if (f && publicdata.selcount == 1) {
                                            publicdata.selcount = 0;
                                            vsmokeinfo_temp.setgoodCode(strGoodCode);
                                            shangpinku.add_new_data(vcon, vsmokeinfo_temp);
                                            UplatePersongood(vsmokeinfo_temp);
                                        } else {
                                            publicdata.selcount = 0;
                                            Data.goodData = shangpinku.update_smoke_data(vcon, vsmokeinfo_temp);
                                        }
                                        printstate = true;
                                        final ProgressDialog mProgress = new ProgressDialog(vcon);
                                        mProgress.setTitle("打印进度");
                                        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        mProgress.setMax(vipcount);
                                        mProgress.setButton2("取消打印", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                printstate = false;
                                            }
                                        });
                                        mProgress.show();
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                try {
                                                    int tm_vipcount;
                                                    tm_vipcount = 1;
                                                    try {
                                                        tm_vipcount = Integer.parseInt(editfenshu.getText().toString());
                                                    } catch (Exception e) {
                                                    }
                                                    int progress = 1;
                                                    for (int i = 0; i < tm_vipcount; i++) {
                                                        mProgress.setProgress(progress);
                                                        publicdata.printstate = 0;
                                                        if (printstate) {
                                                            print_good_format(
                                                                    editheprice.getText()
                                                                            .toString(),
                                                                    editsmokeName
                                                                            .getText()
                                                                            .toString(),
                                                                    editchandi.getText().toString(),
                                                                    guige.getText().toString(),
                                                                    danwei.getText().toString(), vcon);
                                                            vsmokeinfo_temp.setgoodprinterTotal(vsmokeinfo_temp.getgoodprinterTotal() + 1);
                                                            if (i >= 0) {
                                                                // 等待打印完成，最多约10秒
                                                                int count = 0;
                                                                while (publicdata.printstate == 0) {
                                                                    Thread.sleep(1000);
                                                                    count++;
                                                                    if (count > 10) {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            break;
                                                        }
                                                        progress++;
                                                    }
                                                    handler.obtainMessage(1111).sendToTarget();
                                                    mProgress.dismiss();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();
                                        vsmokeinfo_temp.setPrice(editheprice.getText().toString());
                                        vsmokeinfo_temp.setgoodName(editsmokeName.getText().toString());
                                        Data.goodData = shangpinku.update_smoke_data(vcon, vsmokeinfo_temp);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                    }).show();
        } catch (Exception e) {
            handler.obtainMessage(1111).sendToTarget();
            e.printStackTrace();
        }

    }

    private void print_good_format(String strGuigeang, String strGoodName, String strGoodAddess, String strGoodStard, String strGoodGuige, Activity activity) {
        if (BluetoohPrint.mac[0].contains("DP") || BluetoohPrint.mac[0].contains("EP-18")) {
            context = activity.getBaseContext();
            try {
                creatPrintbitmap(48, 35);
                int fontSize = 40;
                while (fontSize * strGoodName.length() > 400) {
                    fontSize = fontSize - 1;
                }
                creatTextfzdh(strGoodName,
                        (310 - fontSize * strGoodName.length()) / 2 + 70, 100, fontSize,
                        20, true, 1, 1);
                creatTextfzdh(strGoodAddess, 0, 180, 30, 30,
                        true, 1, 1);
                creatTextfzdh(strGoodStard, 0, 240, 30, 30,
                        true, 1, 1);
                creatTextfzdh(strGoodGuige, 110, 180, 30, 30,
                        true, 1, 1);
                if (strGuigeang.length() == 2) {
                    creatTextfzdh(strGuigeang, 280, 185, 100, 40
                            , true, 1, 1.2f);
                } else if (strGuigeang.length() == 3) {
                    if (strGuigeang.contains(".")) {
                        creatTextfzdh(strGuigeang, 270, 185, 75, 40
                                , true, 1, 1.2f);
                    } else {
                        creatTextfzdh(strGuigeang, 260, 185, 65, 40
                                , true, 1, 1.2f);
                    }
                } else if (strGuigeang.length() == 1) {
                    creatTextfzdh(strGuigeang, 290, 185, 120, 40
                            , true, 1, 1.2f);
                } else {
                    creatTextfzdh(strGuigeang, 260, 185, 45, 40
                            , true, 1, 1.2f);
                }
                int topType = 257;
                dtapi.api.startJob(48.0, 40.0, 0);
                dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, topType);
                dtapi.api.endJob();
                dtapi.api.commitJob();
            } catch (Exception e) {
            }
        } else if (BluetoohPrint.mac[0].contains("EP68")) {
            context = activity.getBaseContext();
            try {
                creatPrintbitmap(48, 27);
                int fontSize = 40;
                while (fontSize * strGoodName.length() > 400) {
                    fontSize = fontSize - 1;
                }
                creatTextfzdh(strGoodName,
                        (310 - fontSize * strGoodName.length()) / 2 + 60, 90, fontSize,
                        20, true, 1, 1);
                creatTextfzdh(strGoodAddess, 50, 120, 20, 20,
                        true, 1, 1);
                creatTextfzdh(strGoodStard, 40, 150, 20, 20,
                        true, 1, 1);
                creatTextfzdh(strGoodGuige, 150, 120, 20, 20,
                        true, 1, 1);
                if (strGuigeang.length() == 2) {
                    creatTextfzdh(strGuigeang, 280, 185, 70, 40
                            , true, 1, 1);
                } else if (strGuigeang.length() == 3) {
                    if (strGuigeang.contains(".")) {
                        creatTextfzdh(strGuigeang, 260, 185, 65, 40
                                , true, 1, 1);
                    } else {
                        creatTextfzdh(strGuigeang, 260, 185, 60, 40
                                , true, 1, 1);
                    }
                } else if (strGuigeang.length() == 1) {
                    creatTextfzdh(strGuigeang, 260, 185, 75, 40
                            , true, 1, 1);
                } else {
                    creatTextfzdh(strGuigeang, 260, 185, 60, 40
                            , true, 1, 1);
                }
                printbitmap(activity, bitmap2, 1);
            } catch (Exception e) {
            }
        } else {
            context = activity.getBaseContext();
            try {
                creatPrintbitmap(48, 35);

                int fontSize = 40;
                while (fontSize * strGoodName.length() > 400) {
                    fontSize = fontSize - 1;
                }
                creatTextfzdh(strGoodName,
                        (310 - fontSize * strGoodName.length()) / 2 + 60, 110, fontSize,
                        20, true, 1, 1);
                creatTextfzdh(strGoodAddess, 50, 140, 20, 20,
                        true, 1, 1);
                creatTextfzdh(strGoodStard, 40, 170, 20, 20,
                        true, 1, 1);
                creatTextfzdh(strGoodGuige, 150, 140, 20, 20,
                        true, 1, 1);
                if (strGuigeang.length() == 2) {
                    creatTextfzdh(strGuigeang, 280, 225, 70, 40
                            , true, 1, 1);
                } else if (strGuigeang.length() == 3) {
                    if (strGuigeang.contains(".")) {
                        creatTextfzdh(strGuigeang, 280, 225, 65, 40
                                , true, 1, 1);
                    } else {
                        creatTextfzdh(strGuigeang, 280, 225, 60, 40
                                , true, 1, 1);
                    }
                } else if (strGuigeang.length() == 1) {
                    creatTextfzdh(strGuigeang, 280, 225, 75, 40
                            , true, 1, 1);
                } else {
                    creatTextfzdh(strGuigeang, 280, 225, 60, 40
                            , true, 1, 1);
                }
                printbitmap(activity, bitmap2, 1);
            } catch (Exception e) {
            }
        }

    }

    public void PrintCharacters(String client_content) {


    }


    private void UplatePersongood(final goodClass vtemp) {
        final String record = vtemp.getgoodCode() + ";" + vtemp.getgoodName() + ";" + publicdata.userPhone.substring(11) + ";" + vtemp.getPrice() + ";" + vtemp.getgoodaddress() + ";" + vtemp.getgoodbrand();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 命名空间
                final String SERVICE_NAME = "http://tempuri.org/";
                // EndPoint
                String ENDPOINT = "http://printer-service.example/WebService.asmx";
                // SOAP Action
                String SOAP_ACTION = "http://tempuri.org/" + "Usergood_save";
                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject(SERVICE_NAME, "Usergood_save");
                // 设置需调用WebService接口需要传入的参数data
                rpc.addProperty("data", record);
                // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                envelope.bodyOut = rpc;
                // 设置是否调用的是.Net开发的WebService
                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);
                HttpTransportSE transport = new HttpTransportSE(ENDPOINT);
                SoapObject object = null;
                try {
                    transport.call(SOAP_ACTION, envelope);
                    object = (SoapObject) envelope.bodyIn;
                    int count = 0;
                    while (true) {
                        try {
                            Thread.sleep(1);
                            count++;
                            if (count >= 10000) {
                                break;
                            }
                        } catch (Exception er) {
                            break;
                        }
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        }).start();


    }


    private Bundle getPrintParam(int padding, int orientation) {
        Bundle mBundle = new Bundle();
        if (orientation != 0) {
            mBundle.putInt("PRINT_DIRECTION", orientation);
        }
        if (padding > 1) {
            mBundle.putInt("PRINT_COPIES", padding);
        }
        return mBundle;
    }

}
