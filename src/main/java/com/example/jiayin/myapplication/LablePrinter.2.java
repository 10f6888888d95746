package com.example.jiayin.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class LablePrinter {
    public Canvas canvas;
    public Handler handler;
    public Bitmap bitmap2 = null;
    int len = 0;
    public String[] arrayStr = {"zn000003", "zn000002", "zn000006", "zn000009"};

    public  boolean printstate = true;

    public void print_smoke_info(Activity vcon, String code, int showPriceMode,String contractAlias)
    {
        smokeClass vsmokeinfo_temp = null;

        for(int t = 0; t < Data.smokeData.size(); t++)
        {
            vsmokeinfo_temp = new smokeClass();
            vsmokeinfo_temp = Data.smokeData.get(t);

            if(code.equals(vsmokeinfo_temp.getCode())||
                    code.equals(vsmokeinfo_temp.gettiaocode()))
            {
                try {
                    if(showPriceMode==0)
                    {
                        LayoutInflater factory = LayoutInflater.from(vcon);
                        View textEntryView = factory.inflate(R.layout.dialog_smokeprint, null);
                        final EditText editsmokeName = (EditText) textEntryView.findViewById(R.id.editText_smokeName);
                        final EditText editheprice = (EditText) textEntryView.findViewById(R.id.edit_hePrice);
                        final EditText edittiaoprice = (EditText) textEntryView.findViewById(R.id.edit_tiaoPrice);
                        final EditText editfenshu = (EditText) textEntryView.findViewById(R.id.edit_fenshu);
                        editsmokeName.setText(vsmokeinfo_temp.getName());
                        editheprice.setText(vsmokeinfo_temp.getPrice());
                        edittiaoprice.setText(vsmokeinfo_temp.gettiaoprice());

                        final smokeClass finalSmokeInfo = vsmokeinfo_temp;
                        new AlertDialog.Builder(vcon).setTitle("请输入新的内容").setView(textEntryView)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                LablePrinter.this.handler.obtainMessage(1111).sendToTarget();
                            }
                        })
                                .setPositiveButton("打印", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    { /// 启动线程打印
                                        if (!editheprice.getText().toString().equals("")) {
                                            int copies = 1;
                                            try {
                                                copies = Integer.parseInt(editfenshu.getText().toString());
                                            } catch (Exception e) {
                                            }
                                            try {
                                                printstate = true;
                                                {
                                                    final ProgressDialog mProgress = new ProgressDialog(vcon);
                                                    mProgress.setTitle("打印进度");
                                                    mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                    mProgress.setMax(copies);
                                                    mProgress.setButton2(
                                                            "取消打印",
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        final DialogInterface dialog,
                                                                        final int which) {
                                                                    printstate = false;
                                                                }
                                                            });
                                                    mProgress.show();
                                                    new Thread() {
                                                        public void run() {
                                                            try {
                                                                int copies = 1;
                                                                try {
                                                                    copies = Integer.parseInt(editfenshu.getText().toString());
                                                                } catch (Exception e) {
                                                                }
                                                                for (int i = 0, progress = 1; i < copies; i++, progress++) {
                                                                    mProgress.setProgress(progress);
                                                                    publicdata.printstate = 0;
                                                                    if (!LablePrinter.this.printstate) {
                                                                        break;
                                                                    }
                                                                    print_smoke_format(editheprice.getText().toString(), editsmokeName.getText().toString(),
                                                                            finalSmokeInfo.getMadeaddress(), finalSmokeInfo
                                                                                    .getSpecification(), finalSmokeInfo.getUnit(), finalSmokeInfo
                                                                                    .gettype(), finalSmokeInfo.getjiaoyou(),contractAlias,vcon, finalSmokeInfo.getCode(), edittiaoprice.getText().toString(), finalSmokeInfo.gettiaounit());
                                                                    finalSmokeInfo.setPrinterTotal(finalSmokeInfo.getPrinterTotal() + 1);
                                                                    saveData.update_smoke_data(vcon, finalSmokeInfo);
                                                                    // 等待打印完成
                                                                    int tempstate = 0;
                                                                    while (publicdata.printstate == 0) {
                                                                        Thread.sleep(1000);
                                                                        tempstate++;
                                                                        if( tempstate > 10 ) break;
                                                                    }
                                                                }
                                                                LablePrinter.this.handler.obtainMessage(1111).sendToTarget();
                                                                mProgress.dismiss();

                                                            }
                                                            catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                            .start();
                                                    finalSmokeInfo.setPrice(editheprice.getText().toString());
                                                    finalSmokeInfo.setName(editsmokeName.getText().toString());
                                                    finalSmokeInfo.settiaoprice(edittiaoprice.getText().toString());
                                                    Data.smokeData = saveData.update_smoke_data(vcon, finalSmokeInfo);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }).show();
                        return;
                    } else if(showPriceMode==1) {

                        final smokeClass finalSmokeInfo = vsmokeinfo_temp;

                        LayoutInflater factory = LayoutInflater.from(vcon);
                        View textEntryView = factory.inflate(R.layout.dialog_smokeprint, null);
                        final EditText editsmokeName = (EditText) textEntryView.findViewById(R.id.editText_smokeName);
                        final EditText editheprice = (EditText) textEntryView.findViewById(R.id.edit_hePrice);
                        final EditText edittiaoprice = (EditText) textEntryView.findViewById(R.id.edit_tiaoPrice);
                        final EditText editfenshu = (EditText) textEntryView.findViewById(R.id.edit_fenshu);
                        editsmokeName.setText(vsmokeinfo_temp.getName());
                        editheprice.setText(vsmokeinfo_temp.getPrice());
                        edittiaoprice.setText(vsmokeinfo_temp.gettiaoprice());
                        new AlertDialog.Builder(vcon).setTitle("请输入新的内容").setView(textEntryView)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                    }
                                })
                                .setPositiveButton("打印", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    { /// 启动线程打印
                                        if (!editfenshu.getText().toString().equals("")) {
                                            int copies = 1;
                                            try {
                                                copies = Integer.parseInt(editfenshu.getText().toString());
                                            } catch (Exception e) {
                                            }
                                            try {
                                                printstate = true;
                                                {
                                                    final ProgressDialog mProgress = new ProgressDialog(vcon);
                                                    mProgress.setTitle("打印进度");
                                                    mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                    mProgress.setMax(copies);
                                                    mProgress.setButton2(
                                                            "取消打印",
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        final DialogInterface dialog,
                                                                        final int which) {
                                                                    printstate = false;
                                                                }
                                                            });
                                                    mProgress.show();
                                                    new Thread() {
                                                        public void run() {
                                                            try {
                                                                int copies = 1;
                                                                try {
                                                                    copies = Integer.parseInt(editfenshu.getText().toString());
                                                                } catch (Exception e) {
                                                                }
                                                                for (int i = 0, progress = 1; i < copies; i++, progress++) {
                                                                    mProgress.setProgress(progress);
                                                                    publicdata.printstate = 0;
                                                                    if (!LablePrinter.this.printstate) {
                                                                        break;
                                                                    }
                                                                    print_smoke_format(editheprice.getText().toString(),
                                                                            editsmokeName.getText().toString(),
                                                                            finalSmokeInfo.getMadeaddress(),
                                                                            finalSmokeInfo.getSpecification(),
                                                                            finalSmokeInfo.getUnit(),
                                                                            finalSmokeInfo.gettype(),
                                                                            finalSmokeInfo.getjiaoyou(),contractAlias,
                                                                            vcon,
                                                                            finalSmokeInfo.getCode(),
                                                                            edittiaoprice.getText().toString(),
                                                                            finalSmokeInfo.gettiaounit());
                                                                    int tempstate = 0;
                                                                    while (publicdata.printstate == 0) {
                                                                        Thread.sleep(1000);
                                                                        tempstate++;
                                                                        if( tempstate > 10 ) break;
                                                                    }
                                                                }
                                                                mProgress.dismiss();

                                                            }
                                                            catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                            .start();
                                                }
                                                finalSmokeInfo.setPrinterTotal(finalSmokeInfo.getPrinterTotal() + 1);
                                                finalSmokeInfo.setPrice(editheprice.getText().toString());
                                                finalSmokeInfo.setName(editsmokeName.getText().toString());
                                                finalSmokeInfo.settiaoprice(edittiaoprice.getText().toString());
                                                Data.smokeData = saveData.update_smoke_data(vcon, finalSmokeInfo);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        handler.obtainMessage(1112).sendToTarget();
    }

    public void print_smoke_info(Activity vcon, smokeClass vsmokeinfo_temp,int showPriceMode,String contractAlias) {
        for(int t = 0; t < Data.smokeData.size(); t++) {
            try {
                {
                    LayoutInflater factory = LayoutInflater.from(vcon);
                    View textEntryView = factory.inflate(R.layout.dialog_smokeprint, null);
                    final EditText editsmokeName = (EditText) textEntryView.findViewById(R.id.editText_smokeName);
                    final EditText editheprice = (EditText) textEntryView.findViewById(R.id.edit_hePrice);
                    final EditText edittiaoprice = (EditText) textEntryView.findViewById(R.id.edit_tiaoPrice);
                    final EditText editfenshu = (EditText) textEntryView.findViewById(R.id.edit_fenshu);
                    editsmokeName.setText(vsmokeinfo_temp.getName());
                    editheprice.setText(vsmokeinfo_temp.getPrice());
                    edittiaoprice.setText(vsmokeinfo_temp.gettiaoprice());

                    final smokeClass finalSmokeInfo = vsmokeinfo_temp;
                    new AlertDialog.Builder(vcon).setTitle("请输入新的内容").setView(textEntryView)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                            .setPositiveButton("打印", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) { /// 启动线程打印
                                    if (!editfenshu.getText().toString().equals("")) {
                                        int copies = 1;
                                        try {
                                            copies = Integer.parseInt(editfenshu.getText().toString());
                                        } catch (Exception e) {
                                        }
                                        try {
                                            printstate = true;
                                            {
                                                final ProgressDialog mProgress = new ProgressDialog(vcon);
                                                mProgress.setTitle("打印进度");
                                                mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                mProgress.setMax(copies);
                                                mProgress.setButton2(
                                                        "取消打印",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    final DialogInterface dialog,
                                                                    final int which) {
                                                                printstate = false;
                                                            }
                                                        });
                                                mProgress.show();
                                                new Thread() {
                                                    public void run() {
                                                        try {
                                                            int copies = 1;
                                                            try {
                                                                copies = Integer.parseInt(editfenshu.getText().toString());
                                                            } catch (Exception e) {
                                                            }
                                                            for (int i = 0, progress = 1; i < copies; i++, progress++) {
                                                                mProgress.setProgress(progress);
                                                                publicdata.printstate = 0;
                                                                if (!LablePrinter.this.printstate) {
                                                                    break;
                                                                }
                                                                print_smoke_format(editheprice.getText().toString(), editsmokeName.getText().toString(),
                                                                        finalSmokeInfo.getMadeaddress(), finalSmokeInfo.getSpecification(), finalSmokeInfo.getUnit(), finalSmokeInfo.gettype(),
                                                                        finalSmokeInfo.getjiaoyou(),contractAlias,
                                                                        vcon, finalSmokeInfo.getCode(), edittiaoprice.getText().toString(), finalSmokeInfo.gettiaounit());
                                                                finalSmokeInfo.setPrinterTotal(finalSmokeInfo.getPrinterTotal() + 1);
                                                                saveData.update_smoke_data(vcon, finalSmokeInfo);
                                                                // 等待打印完成
                                                                int tempstate = 0;
                                                                while (publicdata.printstate == 0) {
                                                                    Thread.sleep(1000);
                                                                    tempstate++;
                                                                    if (tempstate > 10) break;
                                                                }
                                                            }
                                                            LablePrinter.this.handler
                                                                    .obtainMessage(1111)
                                                                    .sendToTarget();
                                                            mProgress.dismiss();

                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                        .start();

                                                finalSmokeInfo.setPrinterTotal(finalSmokeInfo.getPrinterTotal() + 1);
                                                finalSmokeInfo.setPrice(editheprice.getText().toString());
                                                finalSmokeInfo.setName(editsmokeName.getText().toString());
                                                finalSmokeInfo.settiaoprice(edittiaoprice.getText().toString());
                                                Data.smokeData = saveData.update_smoke_data(vcon, finalSmokeInfo);
                                            }
                                        } catch (Exception e) {
                                        }

                                    }
                                }
                            }).show();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.obtainMessage(1112).sendToTarget();
    }

    public void bulkprint(Activity vcon,smokeClass smokeInfo,String contractAlias)
    {
        try {
            print_smoke_format(smokeInfo.getPrice(), smokeInfo.getName(),
            smokeInfo.getMadeaddress(), smokeInfo.getSpecification(), smokeInfo.getUnit(),
                    smokeInfo.gettype(), smokeInfo.getjiaoyou(),contractAlias,
                    vcon, smokeInfo.getCode(), smokeInfo.gettiaoprice(), smokeInfo.gettiaounit());
            smokeInfo.setPrinterTotal(smokeInfo.getPrinterTotal()+1);
            saveData.update_smoke_data(vcon,smokeInfo);
        }
        catch (Exception e) {
        }
    }

    public void bulkprint(Activity vcon, goodClass vsmokeinfo_temp,String contractAlias)
    {
        try {
            print_good_format(vsmokeinfo_temp.getPrice(),
                    vsmokeinfo_temp.getgoodName(), vsmokeinfo_temp.getgoodaddress(),
                    vsmokeinfo_temp.getgoodstandard(), "元", vcon);
        }
        catch (Exception e) {
        }
    }

    private Bitmap creatPrintbitmap(int zk_width, int zk_height) /// 生成打印纸张
    {
        try {
            int mWidth = zk_width * 8;
            int mHeight = zk_height * 8;

            int[] argb = new int[mWidth * mHeight];
            for (int i = 0; i < argb.length; i++) {
                argb[i] = 0;
            }
            Bitmap bmp = Bitmap.createBitmap(argb, mWidth, mHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap2 = bmp.copy(Bitmap.Config.ARGB_8888, true);
            len = bmp.getHeight();
            canvas = new Canvas(bitmap2);
            return bitmap2;
        } catch (Exception e) {
            return null;
        }

    }

    private void printbitmap(Activity vcon,Bitmap bmp, int orientation)
    {
        try {

            Bitmap dither = PrintCommon.byte1bitToBitmap(PrintCommon.ImgToByte1bit_1(bmp), bmp.getWidth(), bmp.getHeight(), 0);
            byte[] data = PrintCommon.ImgToByte1bit_new(dither);
            data = RLE.Rle_Encode_O(orientation == 180 ? PrintCommon.eachLinePixToCmd2(PrintCommon.function(data, dither.getWidth(), data.length / dither.getWidth(), 180), dither.getWidth(), 0) :
                        orientation == 270 ? PrintCommon.eachLinePixToCmd2(PrintCommon.function(data, dither.getWidth(), data.length / dither.getWidth(), 270), data.length / dither.getWidth(), 0) :
                                orientation == 90 ? PrintCommon.eachLinePixToCmd2(PrintCommon.function(data, dither.getWidth(), data.length / dither.getWidth(), 90), data.length / dither.getWidth(), 0) :
                                            PrintCommon.eachLinePixToCmd2(data, dither.getWidth(), 0)
                            );
            publicdata.mypHelper.SendData(data);

            bitmap2 = null;
            canvas = null;
        } catch (Exception e) {
        }
    }

    void creatTextbitmap2(String name, int tx, int ty, int textsize,	/// 打印文字函数
                          int strokewidth, boolean isbold, float scale_x, float scale_y) {
        try {
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.BLACK);

            mPaint.setTypeface(Typeface.createFromAsset(getGetAssets(),"fangzheng.ttf"));

            mPaint.setStrokeWidth(strokewidth);
            mPaint.setAntiAlias(true);// 抗锯齿
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(textsize);// 字体大小
            mPaint.setFakeBoldText(isbold);
            canvas.scale(scale_x, scale_y);
            canvas.drawText(name, tx, ty, mPaint);

        } catch (Exception e) {
        }
    }

    void creatTextbitmapfangzheng(String name, int tx, int ty, int textsize, int strokewidth, boolean isbold, float scale_x, float scale_y) {
        try {
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.BLACK);

            mPaint.setTypeface(Typeface.createFromAsset(getGetAssets(),"Miui-Regular.ttf"));

            mPaint.setStrokeWidth(strokewidth);
            mPaint.setAntiAlias(true);// 抗锯齿
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(textsize);// 字体大小
            mPaint.setFakeBoldText(isbold);
            canvas.scale(scale_x, scale_y);
            canvas.drawText(name, tx, ty, mPaint);

        } catch (Exception e) {
        }
    }

    void creatTextbitmap3(String name, int tx, int ty, int textsize,
                          int strokewidth, boolean isbold, float scale_x, float scale_y) {
        try {
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.BLACK);

            mPaint.setTypeface(Typeface.createFromAsset(getGetAssets(),"Impact.ttf"));

            mPaint.setStrokeWidth(strokewidth);
            mPaint.setAntiAlias(true);// 抗锯齿
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(textsize);// 字体大小
            mPaint.setFakeBoldText(isbold);
            canvas.scale(scale_x, scale_y);
            canvas.drawText(name, tx, ty, mPaint);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Bitmap Greatyulan(String hejia,String smokeName,String smokeAddress,
                             String smokespecification,String smokeunit,String smoketype,
                             String smokejiaoyou,String smokecode,Activity vcon,String contractAlias,
                             String tiaojia,String tiaounit)
    {
        String code = smokecode.toLowerCase();

        int i;

        for (i = 0; i < arrayStr.length; i++) {
            if (arrayStr[i].equals(code)) {
                break;
            }

            if (i == arrayStr.length) {
                return null;
            }

        }


        try {
            creatPrintbitmap(48, 30);
            int smoke_name_zk = 40;
            while (smokeName.length()*smoke_name_zk>280)
            {
                smoke_name_zk--;
            }
            creatTextbitmap2(smokeName, 130+(280-smoke_name_zk*smokeName.length())/2, 90, smoke_name_zk, 20, true, 1, (float) 1.2);

            creatTextbitmap2(smokeAddress, 70, 130, 30, 20, true, 1, (float) 1.2);

            int  index = hejia.indexOf(".");

            if(index>0)
            {

                if(hejia.length()>5)
                {
                    creatTextbitmap2(hejia.substring(0, index + 1)+"", 220, 115, 30, 10, true, 1, (float) 1.2);

                    if(hejia.substring(index+1).length()==1){
                        creatTextbitmap2((hejia.substring(index+1))+"0", (index-1)*30+222, 95, 20, 10, true, 1, (float) 1.2);

                    }else{
                        creatTextbitmap2(hejia.substring(index+1), (index-1)*30+222, 95, 20, 10, true, 1, (float) 1.2);

                    }
                }

                else if(hejia.length()==4){
                    creatTextbitmap2(hejia.substring(0, index + 1)+"", 220, 115, 40, 10, true, 1, (float) 1.2);
                    if(hejia.substring(index+1).length()==1){
                        creatTextbitmap2((hejia.substring(index+1))+"0", (index-1)*40+240, 95, 30, 10, true, 1, (float) 1.2);

                    }else{
                        creatTextbitmap2(hejia.substring(index+1), (index-1)*40+260, 95, 30, 10, true, 1, (float) 1.2);

                    }

                }
                else if(hejia.length()==3)
                {
                    creatTextbitmap2(hejia.substring(0, index + 1)+"", 230, 115, 40, 10, true, 1, (float) 1.2);
                    creatTextbitmap2((hejia.substring(index+1))+"0", (index-1)*40+260, 95, 30, 10, true, 1, (float) 1.2);
                }
                else {
                    creatTextbitmap2(hejia.substring(0, index + 1)+"", 220, 115, 40, 10, true, 1, (float) 1.2);
                    creatTextbitmap2(hejia.substring(index+1), (index-1)*40+232, 95, 30, 10, true, 1, (float) 1.2);
                }

            }else {

                if(hejia.length()+3>5){
                    creatTextbitmap2((hejia), 220, 115, 30, 10, true, 1, (float) 1.2);
                    creatTextbitmap2((".00"), (hejia.length()-2)*30+245, 95, 20, 10, true, 1, (float) 1.2);
                }
                else if(hejia.length()+3==4)
                {
                    creatTextbitmap2((hejia), 230, 115, 40, 10, true, 1, (float) 1.2);
                    creatTextbitmap2((".00"), (hejia.length()-1)*40+260, 95, 30, 10, true, 1, (float) 1.2);
                }else{
                    creatTextbitmap2((hejia), 220, 115, 40, 10, true, 1, (float) 1.2);
                    creatTextbitmap2((".00"), (hejia.length()-1)*40+225, 95, 30, 10, true, 1, (float) 1.2);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return bitmap2;
    }

}
