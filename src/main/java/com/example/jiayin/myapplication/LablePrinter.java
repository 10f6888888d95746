package com.example.jiayin.myapplication;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.widget.FrameLayout;

import com.example.jiayin.broadcast.BluetoohPrint;

public class LablePrinter  {
    Context context;
    private FrameLayout lay_edit;
    public Canvas canvas;
    public Handler handler;
    public static PrintCommon mBTService;
    public Bitmap bitmap2=null;
    public AssetManager getGetAssets() {
        return context.getAssets();
    }
    int labelCount=1;
    int labelIndex=1;
    int W=0;
    int len=0;

    public String[] arrayStr = {"","","",""};
    public boolean printstate=true;
    public BluetoothGatt gatt;
    public boolean f=false;
    public int SendBMPPackage1(byte[] bufMessage) throws InterruptedException {
        try
        {

            int sendLenInit = 50;
            byte[] tmpMessage;
            int sn = 0;
            while (sn < bufMessage.length) {

                if ((bufMessage.length - sn) > sendLenInit) {
                    tmpMessage = new byte[100];
                    System.arraycopy(bufMessage, sn, tmpMessage, 0, sendLenInit);
                    publicdata.mypHelper.SendData(tmpMessage);
                    sn += sendLenInit;
                } else {
                    tmpMessage = new byte[bufMessage.length - sn];
                    System.arraycopy(bufMessage, sn, tmpMessage, 0, bufMessage.length - sn);
                    publicdata.mypHelper.SendData(tmpMessage);
                    sn += bufMessage.length - sn;
                }
                Thread.sleep(8);

            }
        } catch (Exception ignored) {

        }
        return 0;
    }
    private void setPrintSpeed(int speed) {
        byte[] setSpeed = {};
        publicdata.mypHelper.SendData(setSpeed);
    }
    private void setPrintQulity(int qulity) {
        byte[] setSpeed = {};
        publicdata.mypHelper.SendData(setSpeed);
    }
    private void setPrintDesity(int density) {
        byte[] setSpeed = {};
        publicdata.mypHelper.SendData(setSpeed);
    }
    private void houtui() {
        byte[] cmdcrodu = {};
        publicdata.mypHelper.SendData(cmdcrodu);
    }
    private void xiayizhang() {
        byte[] cmdcrodu = {};
        publicdata.mypHelper.SendData(cmdcrodu);
    }
    private void print_smoke_format(String kw, String ew, String md, String md2, String ew2, String barcode, String zj, String type, final Activity activity, String siji, String kwzj, String lsh) {
        context = activity.getBaseContext();
        String typeString=type.toLowerCase();
        int i = 0;
        while (i < arrayStr.length && !arrayStr[i].equals(typeString)) {
            if (i == arrayStr.length)
                return;
            i++;
        }

        try
        {
            if(typeString.equals(""))
            {
                creatPrintbitmap(48,30);
                int size=30;
                while(ew.length()*size>200)
                    size--;
                creatTextbitmapfangzheng(ew,60+(200-ew.length()*size)/2,95,size,20,true,1f,1.2f);
                creatTextbitmapfangzheng(md,100,158,28,20,true,1f,0.9f);
                if(publicdata.printprice==1) {
                    if (kw.length() == 2)
                        creatTextbitmap3(kw, 290, 150, 70, 60, false, 1.0f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextbitmap3(kw, 260, 160, 70, 60, false, 1.0f, 1f);
                        else creatTextbitmap3(kw, 260, 150, 70,60, false, 1.0f, 1f);
                    }
                    else if(kw.length()==1)creatTextbitmap3(kw, 290, 160, 70, 60, false, 1.0f, 1f);
                    else creatTextbitmap3(kw, 290, 150,70, 60, false, 1.0f, 1f);}
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48,28);
                if(ew.indexOf("")>=0){
                    creatTextbitmap2(ew.substring(0,ew.indexOf("")),140,90,35,10,true,1.0f,1f);
                    creatTextbitmap2(ew.substring(ew.indexOf("")),(ew.indexOf(""))*35+140,90,20,10,true,1.0f,1f);
                }else {
                    creatTextbitmap2(ew, 140, 90, 35, 10, true, 1.0f, 1f);
                }
                creatTextbitmap2(md,65,170,30,10,true,1.0f,1f);
                if (publicdata.printprice == 1) {
                    if (kw.length() == 2)
                        creatTextfzdh(kw, 245, 170, 60, 40, true, 1.0f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextfzdh(kw, 230, 170, 60, 40, true, 1.0f, 1f);
                        else
                            creatTextfzdh(kw, 220, 170, 50, 40, true, 1.0f, 1f);
                    } else if(kw.length()==1)creatTextfzdh(kw, 250, 170, 60, 40, true, 1.0f, 1f);
                    else creatTextfzdh(kw, 230, 170, 60, 40, true, 1.0f, 1f);
                }
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,25);
                    if(ew.indexOf("")>=0){
                        int a=0;
                        a=(280-((ew.substring(0,ew.indexOf("")).length()*35)+(ew.length()-ew.substring(0,ew.indexOf("")).length()-1)*20))/2;
                        creatTextbitmap2(ew.substring(0,ew.indexOf("")),a+120,110,35,10,true,1.0f,1f);
                        creatTextbitmap2(ew.substring(ew.indexOf("")),(ew.indexOf(""))*35+a+120,110,20,10,true,1.0f,1f);
                    }else{
                        creatTextbitmap2(ew,(280-ew.length()*35)/2+130,110,35,10,true,1.0f,1f);
                    }
                    creatTextbitmap2(md,70,185,30,10,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap2(kw, 240, 185, 70, 10, true, 1.0f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap2(kw, 240, 185, 70, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(kw, 240, 185, 60, 10, true, 1.0f, 1f);
                        } else if(kw.length()==1)creatTextbitmap2(kw, 270, 185, 70, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(kw, 220, 185, 70, 10, true, 1.0f, 1f);
                    }
                    dtapi.api.startJob(48, 25, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else {
                    creatPrintbitmap(48, 22);
                    int size = 45;
                    while (ew.length() * size > 300)
                        size -= 1;
                    creatTextfzdh(ew, (280 - ew.length() * size) / 2 + 120, 95, size, 20, false, 1f, 1f);
                    creatTextfzdh(md, 50, 175, 40, 20, false, 1f, 1f);
                    String temp = "";
                    int aaIndex = kw.indexOf("");
                    if (aaIndex > 0) {
                        temp = kw.substring(0, aaIndex + 2);
                    } else {
                        temp = kw;
                    }
                    if (temp.length() >= 3)
                        creatTextfzdh(temp, 210, 175, 70, 10, true, 1.0f, 1.0f);
                    else if (temp.length() == 1)
                        creatTextfzdh(temp, 250, 175, 80, 10, true, 1.0f, 1.0f);
                    else creatTextfzdh(temp, 225, 175, 75, 10, true, 1.0f, 1.0f);
                    printbitmap(activity, bitmap2, 0);
                }
            }
            else if (typeString.equals("")) {
                if(!BluetoohPrint.mac[0].contains("") &&
                        !BluetoohPrint.mac[0].contains("") &&
                        !BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,40);
                    if(ew.indexOf("")>=0){
                        creatTextbitmap2(ew.substring(0,ew.indexOf("")),0,125,35,10,true,1.0f,1f);
                        creatTextbitmap2(ew.substring(ew.indexOf("")),(ew.indexOf(""))*35+0,125,20,10,true,1.0f,1f);
                    }else {
                        creatTextbitmap2(ew, 0, 125, 35, 10, true, 1.0f, 1f);
                    }
                    creatTextbitmap2(md,85,215,30,10,true,1.0f,1f);
                    creatTextbitmap2(ew2,85,165,30,10,true,1.0f,1f);
                    if (kw.length() == 2)
                        creatTextbitmap2(kw, 220, 200, 100, 10, true, 1.0f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextbitmap2(kw, 220, 180, 80, 10, true, 1.0f, 1f);
                        else
                            creatTextbitmap2(kw, 220, 180, 80, 10, true, 1.0f, 1f);
                    } else if(kw.length()==1)
                        creatTextbitmap2(kw, 280, 200, 100, 10, true, 1.0f, 1f);
                    else
                        creatTextbitmap2(kw, 220, 180, 70, 10, true, 1.0f, 1f);
                    printbitmap(activity, bitmap2, 1);
                }
                else
                {
                    houtui();
                    creatPrintbitmap(48,32);
                    if(ew.indexOf("")>=0){
                        creatTextbitmap2(ew.substring(0,ew.indexOf("")),80,95,30,10,true,1.0f,1f);
                        creatTextbitmap2(ew.substring(ew.indexOf("")),40,130,20,10,true,1.0f,1f);
                    }else{
                        creatTextbitmap2(ew,60,95,30,10,true,1.0f,1f);
                    }
                    creatTextbitmap2(md,85,225,30,10,true,1.0f,1f);
                    creatTextbitmap2(ew2,85,175,30,10,true,1.0f,1f);
                    if (kw.length() == 2)
                        creatTextbitmap2(kw, 220, 180, 135, 10, true, 1.0f, 1.3f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextbitmap2(kw, 200, 170, 110, 10, true, 1.0f, 1.3f);
                        else
                            creatTextbitmap2(kw, 200, 170, 110, 10, true, 1.0f, 1.3f);
                    } else if(kw.length()==1)
                        creatTextbitmap2(kw, 250, 185, 150, 10, true, 1.0f, 1.3f);
                    else
                        creatTextbitmap2(kw, 220, 180, 120, 10, true, 1.0f, 1.3f);
                    printbitmap(bitmap2, 1);
                    houtui();
                    xiayizhang();
                }
            }
            else if (typeString.equals("") || typeString.equals("")) {
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,25);
                    int newline=ew.indexOf("");
                    if(newline>=0){
                        int a=0;
                        a=(280-((ew.substring(0,newline).length()*35)+(ew.length()-ew.substring(0,newline).length()-1)*20))/2;
                        creatTextbitmap2(ew.substring(0,newline),a+100,110,35,10,true,1.0f,1f);
                        creatTextbitmap2(ew.substring(newline),a+100+newline*35,110,20,10,true,1.0f,1f);
                    }
                    else creatTextbitmap2(ew,(280-ew.length()*35)/2+130,110,35,10,true,1.0f,1f);
                    creatTextbitmap2(md,70,165,30,10,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap2(kw, 240, 165, 60, 10, true, 1.0f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap2(kw, 240, 165, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(kw, 240, 165, 50, 10, true, 1.0f, 1f);
                        } else if(kw.length()==1)creatTextbitmap2(kw, 280, 165, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(kw, 220, 165, 60, 10, true, 1.0f, 1f);
                    }
                    dtapi.api.startJob(48, 25, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else {
                    creatPrintbitmap(48, 17);
                    int newline=ew.indexOf("");
                    if (newline >= 0) {
                        int a=0;
                        a=(280-((ew.substring(0,newline).length()*35)+(ew.length()-ew.substring(0,newline).length()-1)*20))/2;
                        creatTextbitmap2(ew.substring(0,newline),a+130,80,35,10,true,1f,1f);
                        creatTextbitmap2(ew.substring(newline),a+130+newline*35,80,20,10,true,1f,1f);
                    }
                    else creatTextbitmap2(ew,(280-ew.length()*35)/2+130,80,35,10,true,1f,1f);
                    creatTextbitmap2(md,70,135,30,10,true,1f,1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2) {
                            creatTextbitmap2(kw, 240, 135, 60, 10, true, 1f, 1f);
                        } else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap2(kw, 240, 135, 60, 10, true, 1f, 1f);
                            else
                                creatTextbitmap2(kw, 240, 135, 50, 10, true, 1f, 1f);
                        } else if(kw.length()==1)
                            creatTextbitmap2(kw, 280, 135, 60, 10, true, 1f, 1f);
                        else
                            creatTextbitmap2(kw, 220, 135, 60, 10, true, 1f, 1f);
                    }
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("") || typeString.equals("")) {
                if(BluetoohPrint.mac[0].contains(""))
                {
                    if(publicdata.htselect==0)
                    {
                        houtui();
                        creatPrintbitmap(48, 30);
                        int  size = 40;
                        while (ew.length() * size > 295){
                            size -= 1;
                        }
                        creatTextbitmapfangzheng(ew, (280-ew.length()*size)/2+130, 105, size, 20, true, 1f,1.2f);
                        creatTextbitmapfangzheng(md, 60, 145, 30, 20, true, 1f, 1.2f);
                        int newline=kw.indexOf("");
                        if(newline>0)
                        {
                            if(kw.length()>5)
                            {
                                creatTextbitmapfangzheng(kw.substring(0,newline+1), 220, 120,30,10, true, 1.0f, 1.2f);
                                if(kw.substring(newline+1).length()==1)
                                    creatTextbitmapfangzheng(kw.substring(newline+1)+"", (newline-1)*30+222, 100, 20, 10, true, 1.0f, 1.2f);
                                else
                                    creatTextbitmapfangzheng(kw.substring(newline+1), (newline-1)*30+222, 100, 20,10, true, 1.0f, 1.2f);
                            }
                            else if(kw.length()==4)
                            {
                                creatTextbitmapfangzheng(kw.substring(0,newline+1), 220, 120,40,10, true, 1f,1.2f);
                                if(kw.substring(newline+1).length()==1)
                                    creatTextbitmapfangzheng(kw.substring(newline+1)+"", (newline-1)*40+240, 100,30,10, true, 1f,1.2f);
                                else
                                    creatTextbitmapfangzheng(kw.substring(newline+1), (newline-1)*40+260, 100, 30, 10,true,1f,1.2f);
                            }
                            else if(kw.length()==3)
                            {
                                creatTextbitmapfangzheng(kw.substring(0,newline+1), 230, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng(kw.substring(newline+1)+"", (newline-1)*40+260, 100,30,10, true, 1.0f,1.2f);
                            }
                            else
                            {
                                creatTextbitmapfangzheng(kw.substring(0,newline+1), 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng(kw.substring(newline+1), (newline-1)*40+236, 100, 30,10, true, 1.0f,1.2f);
                            }
                        }
                        else
                        {
                            if(kw.length()+3>5){
                                creatTextbitmapfangzheng(kw, 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (kw.length()-2)*35+250, 100,30,10, true, 1.0f,1.2f);
                            }
                            else if(kw.length()+3==4)
                            {
                                creatTextbitmapfangzheng(kw, 230, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (kw.length()-1)*40+260, 100,30,10, true, 1.0f,1.2f);
                            }
                            else
                            {
                                creatTextbitmapfangzheng(kw, 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (kw.length()-1)*40+225, 100,30,10, true, 1.0f,1.2f);
                            }}
                        printbitmapningxia(activity, bitmap2,1,180,bitmap2.getWidth());
                        houtui();
                        xiayizhang();
                    }
                    else if(publicdata.htselect==1)
                    {
                        houtui();
                        creatPrintbitmap(82, 48);
                        int size = 70;
                        while (ew.length() * size > 440){
                            size -= 1;
                        }
                        int a=((440-ew.length()*size)/2)+240;
                        creatTextbitmapfangzheng(ew,a,150,size,10,true,1.0f,1.2f);
                        creatTextbitmapfangzheng(md,110,220,60,20,true,1.0f, 1.2f);
                        if(kwzj.length()>5) {
                            creatTextbitmapfangzheng(kwzj, 370,190, 70, 10, true, 1.0f, 1.2f);
                        }
                        else if(kwzj.length()==4) {
                            creatTextbitmapfangzheng(kwzj, 370 , 190, 70, 10, true, 1.0f, 1.2f);
                        }
                        else {
                            creatTextbitmapfangzheng(kwzj, 370, 190, 70, 10, true, 1.0f, 1.2f);
                        }
                        printbitmapningxia(activity, bitmap2,1,270,bitmap2.getWidth());
                        houtui();
                        xiayizhang();
                    }
                }
                else
                {
                    if(publicdata.htselect==0)
                    {
                        creatPrintbitmap(48, 30);
                        int  size = 40;
                        while (ew.length() * size > 295){
                            size -= 1;
                        }
                        creatTextbitmapfangzheng(ew, (280-ew.length()*size)/2+130, 105, size, 20, true, 1f,1.2f);
                        creatTextbitmapfangzheng(md, 60, 145, 30, 20, true, 1f, 1.2f);
                        int newline=kw.indexOf("");
                        if(newline>0)
                        {
                            if(kw.length()>5)
                            {
                                creatTextbitmapfangzheng(kw.substring(0,newline+1), 220, 120,30,10, true, 1.0f, 1.2f);
                                if(kw.substring(newline+1).length()==1)
                                    creatTextbitmapfangzheng(kw.substring(newline+1)+"", (newline-1)*30+222, 100, 20, 10, true, 1.0f, 1.2f);
                                else
                                    creatTextbitmapfangzheng(kw.substring(newline+1), (newline-1)*30+222, 100, 20,10, true, 1.0f, 1.2f);
                            }
                            else if(kw.length()==4)
                            {
                                creatTextbitmapfangzheng(kw.substring(0,newline+1), 220, 120,40,10, true, 1f,1.2f);
                                if(kw.substring(newline+1).length()==1)
                                    creatTextbitmapfangzheng(kw.substring(newline+1)+"", (newline-1)*40+240, 100,30,10, true, 1f,1.2f);
                                else
                                    creatTextbitmapfangzheng(kw.substring(newline+1), (newline-1)*40+260, 100, 30, 10,true,1f,1.2f);
                            }
                            else if(kw.length()==3)
                            {
                                creatTextbitmapfangzheng(kw.substring(0,newline+1), 230, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng(kw.substring(newline+1)+"", (newline-1)*40+260, 100,30,10, true, 1.0f,1.2f);
                            }
                            else
                            {
                                creatTextbitmapfangzheng(kw.substring(0,newline+1), 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng(kw.substring(newline+1), (newline-1)*40+236, 100, 30,10, true, 1.0f,1.2f);
                            }
                        }
                        else
                        {
                            if(kw.length()+3>5){
                                creatTextbitmapfangzheng(kw, 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (kw.length()-2)*35+250, 100,30,10, true, 1.0f,1.2f);
                            }
                            else if(kw.length()+3==4)
                            {
                                creatTextbitmapfangzheng(kw, 230, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (kw.length()-1)*40+260, 100,30,10, true, 1.0f,1.2f);
                            }
                            else
                            {
                                creatTextbitmapfangzheng(kw, 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (kw.length()-1)*40+225, 100,30,10, true, 1.0f,1.2f);
                            }}
                        printbitmap(activity, bitmap2,180);
                    }
                    else if(publicdata.htselect==1)
                    {
                        creatPrintbitmap(82, 48);
                        int size = 70;
                        while (ew.length() * size > 440){
                            size -= 1;
                        }
                        int a=((440-ew.length()*size)/2)+240;
                        creatTextbitmapfangzheng(ew,a,145,size,10,true,1.0f,1.2f);
                        creatTextbitmapfangzheng(md,110,210,60,20,true,1.0f, 1.2f);
                        if(kwzj.length()>5) {
                            creatTextbitmapfangzheng(kwzj, 370,180, 70, 10, true, 1.0f, 1.2f);
                        }
                        else if(kwzj.length()==4) {
                            creatTextbitmapfangzheng(kwzj, 370 , 180, 70, 10, true, 1.0f, 1.2f);
                        }
                        else {
                            creatTextbitmapfangzheng(kwzj, 370, 180, 70, 10, true, 1.0f, 1.2f);
                        }
                        printbitmap(activity, bitmap2,270);
                    }
                }
            }
            else if (typeString.equals("")) {
                if(BluetoohPrint.mac[0].contains(""))
                {
                    context = activity.getBaseContext();
                    try {
                        creatPrintbitmap(48,28);
                        if(ew.length()>9)
                            creatTextbitmapfz(ew,115,90,30,10,true,1.0f,1f);
                        else
                            creatTextbitmapfz(ew,115,90,32,10,true,1.0f,1f);
                        creatTextbitmapfz(md,80,145,30,10,true,1.0f,1f);
                        if (kw.length() == 2)
                            creatTextbitmap3(kw, 230, 200, 100, 60, false, 1.0f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap3(kw, 230, 200, 90, 60, false, 1.0f, 1f);
                            else
                                creatTextbitmap3(kw, 220, 200, 90, 60, false, 1.0f, 1f);
                        } else if(kw.length()==1)
                            creatTextbitmap3(kw, 280, 210, 100, 60, false, 1.0f, 1f);
                        else
                            creatTextbitmap3(kw, 220, 210, 80, 60, false, 1.0f, 1f);
                        if (kwzj.length() == 2)
                            creatTextbitmap3(kwzj, 70, 205, 40, 10, false, 1.0f, 1f);
                        else if (kwzj.length() == 3)
                            creatTextbitmap3(kwzj, 70, 205, 40, 10, false, 1.0f, 1f);
                        else
                            creatTextbitmap3(kwzj, 70, 205, 30, 10, false, 1.0f, 1f);
                        printbitmap(activity, bitmap2,1);
                    } catch (Exception ignored) {
                    }
                }
                else
                {
                    creatPrintbitmap(48,28);
                    if(ew.length()>9)
                        creatTextbitmapfz(ew,115,90,30,10,true,1.0f,1f);
                    else
                        creatTextbitmapfz(ew,115,90,32,10,true,1.0f,1f);
                    creatTextbitmapfz(md,80,145,30,10,true,1.0f,1f);
                    if (kw.length() == 2)
                        creatTextbitmap3(kw, 230, 200, 100, 60, false, 1.0f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextbitmap3(kw, 230, 200, 90, 60, false, 1.0f, 1f);
                        else
                            creatTextbitmap3(kw, 220, 200, 90, 60, false, 1.0f, 1f);
                    } else if(kw.length()==1)
                        creatTextbitmap3(kw, 280, 210, 100, 60, false, 1.0f, 1f);
                    else
                        creatTextbitmap3(kw, 220, 210, 80, 60, false, 1.0f, 1f);
                    if (kwzj.length() == 2)
                        creatTextbitmap3(kwzj, 70, 205, 40, 10, false, 1.0f, 1f);
                    else if (kwzj.length() == 3)
                        creatTextbitmap3(kwzj, 70, 205, 40, 10, false, 1.0f, 1f);
                    else
                        creatTextbitmap3(kwzj, 70, 205, 30, 10, false, 1.0f, 1f);
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("") || typeString.equals("")) {
                int  size = 40;
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 27);
                    int newline=ew.indexOf("");
                    while (ew.length() * size > 290){
                        size -= 1;
                    }
                    creatTextbitmap2(ew, 123, 115, size, 40, true, 1f, 1f);
                    creatTextbitmap2(md, 55, 200, 30, 10, true, 1.0f, 1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap2(kw, 240, 200, 70, 10, true, 1f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap2(kw, 240, 200, 70, 10, true, 1f, 1f);
                            else
                                creatTextbitmap2(kw, 240, 200, 70, 10, true, 1f, 1f);
                        } else if(kw.length()==1)creatTextbitmap2(kw, 255, 200, 70, 10, true, 1f, 1f);
                        else creatTextbitmap2(kw, 220, 200, 70, 10, true, 1f, 1f);
                    }
                    dtapi.api.startJob(48, 27, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else
                {
                    creatPrintbitmap(48, 34);
                    int newline=ew.indexOf("");
                    while (ew.length() * size > 320){
                        size -= 1;
                    }
                    creatTextfzdh(ew, 105, 120, size, 40, false, 1f, 1f);
                    creatTextfzdh(md, 50, 200, 35, 20, false, 1f, 1f);
                    if (kw.length() == 2)
                        creatTextfzdh(kw, 245, 200, 60, 40, true, 1f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextfzdh(kw, 230, 200, 60, 40, true, 1f, 1f);
                        else
                            creatTextfzdh(kw, 220, 200, 50, 40, true, 1f, 1f);
                    } else if(kw.length()==1)creatTextfzdh(kw, 250, 200, 60, 40, true, 1f, 1f);
                    else creatTextfzdh(kw, 230, 200, 60, 40, true, 1f, 1f);
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("")) {
                if(!BluetoohPrint.mac[0].contains("") && !BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,35);
                    int newline=ew.indexOf("");
                    int size=40;
                    while (ew.length()*size>290){
                        size--;
                    }
                    creatTextbitmap2(ew,133,165,size,40,true,1.0f,1f);
                    creatTextbitmap2(md,70,250,30,10,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap2(kw, 240, 250, 60, 10, true, 1.0f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap2(kw, 240, 250, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(kw, 240, 250, 50, 10, true, 1.0f, 1f);
                        } else if(kw.length()==1)creatTextbitmap2(kw, 280, 250, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(kw, 220, 250, 60, 10, true, 1.0f, 1f);
                    }
                    printbitmap(activity, bitmap2, 180);
                }
                else {
                    creatPrintbitmap(48,27);
                    int newline=ew.indexOf("");
                    int size=40;
                    while (ew.length()*size>290){
                        size--;
                    }
                    creatTextbitmap2(ew,133,115,size,40,true,1.0f,1f);
                    creatTextbitmap2(md,70,190,30,10,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap2(kw, 240, 190, 60, 10, true, 1.0f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap2(kw, 240, 190, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(kw, 240, 190, 50, 10, true, 1.0f, 1f);
                        } else if(kw.length()==1)creatTextbitmap2(kw, 280, 190, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(kw, 220, 190, 60, 10, true, 1.0f, 1f);
                    }
                    dtapi.api.startJob(48, 27, 180);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48,28);
                int newline=ew.indexOf("");
                if(newline>=0){
                    int a=0;
                    a=(280-((ew.substring(0,newline).length()*35)+(ew.length()-ew.substring(0,newline).length()-1)*20))/2;
                    creatTextbitmap2(ew.substring(0,newline),a+130,148,35,10,true,1.0f,1f);
                    creatTextbitmap2(ew.substring(newline),a+130+newline*35,148,20,10,true,1.0f,1f);
                }else{
                    creatTextbitmap2(ew,(280-ew.length()*35)/2+130,138,35,10,true,1.0f,1f);
                }
                creatTextbitmap2(md,70,222,30,10,true,1.0f,1f);
                if (kw.length() == 2)
                    creatTextbitmap2(kw, 240, 223, 60, 10, true, 1.0f, 1f);
                else if (kw.length() == 3) {
                    if (kw.indexOf("") >= 0)
                        creatTextbitmap2(kw, 240, 223, 60, 10, true, 1.0f, 1f);
                    else
                        creatTextbitmap2(kw, 240, 223, 50, 10, true, 1.0f, 1f);
                } else if(kw.length()==1)creatTextbitmap2(kw, 280, 223, 60, 10, true, 1.0f, 1f);
                else creatTextbitmap2(kw, 220, 223, 60, 10, true, 1.0f, 1f);
                printbitmap(activity, bitmap2,180);
            }
            else if (typeString.equals("")) {
                if(BluetoohPrint.mac[0].contains(""))
                {
                    setPrintSpeed(4);
                    setPrintDesity(0);
                    houtui();
                    creatPrintbitmap(48, 23);
                    int size = 30;
                    while (ew.length() * size > 200)
                        size -= 1;
                    creatTextbitmapfangzheng(ew,(200-ew.length()*size)/2+60,60,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md2,100,76,18,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md,100,113,18,20,true,1.0f,0.9f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap3(kw, 270, 110, 70, 60, false, 1f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap3(kw, 260, 110, 70, 60, false, 1f, 1f);
                            else
                                creatTextbitmap3(kw, 260, 110, 70, 60, false, 1f, 1f);
                        } else if(kw.length()==1)
                            creatTextbitmap3(kw, 280, 110, 70, 60, false, 1f, 1f);
                        else
                            creatTextbitmap3(kw, 260, 110, 70, 60, false, 1f, 1f);
                    }
                    printbitmap(bitmap2, 1);
                    houtui();
                    xiayizhang();
                }
                else if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 29);
                    int size = 30;
                    while (ew.length() * size > 200)
                        size -= 1;
                    creatTextbitmapfangzheng(ew,(200-ew.length()*size)/2+60,80,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md2,100,85,18,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md,100,123,18,20,true,1.0f,0.9f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap3(kw, 270, 130, 70, 60, false, 1f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap3(kw, 260, 130, 70, 60, false, 1f, 1f);
                            else
                                creatTextbitmap3(kw, 260, 130, 70, 60, false, 1f, 1f);
                        } else if(kw.length()==1)
                            creatTextbitmap3(kw, 280, 130, 70, 60, false, 1f, 1f);
                        else
                            creatTextbitmap3(kw, 260, 130, 70, 60, false, 1f, 1f);
                    }
                    dtapi.api.startJob(48, 32, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 20);
                    int size = 30;
                    while (ew.length() * size > 200)
                        size -= 1;
                    creatTextbitmapfangzheng(ew,(200-ew.length()*size)/2+60,60,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md2,100,70,18,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md,100,108,18,20,true,1.0f,0.9f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap3(kw, 270, 110, 70, 60, false, 1f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap3(kw, 260, 110, 70, 60, false, 1f, 1f);
                            else
                                creatTextbitmap3(kw, 260, 110, 70, 60, false, 1f, 1f);
                        } else if(kw.length()==1)
                            creatTextbitmap3(kw, 280, 110, 70, 60, false, 1f, 1f);
                        else
                            creatTextbitmap3(kw, 260, 110, 70, 60, false, 1f, 1f);
                    }
                    printbitmap(activity, bitmap2,1);
                }
                else
                {
                    creatPrintbitmap(48, 19);
                    int size = 30;
                    while (ew.length() * size > 200)
                        size -= 1;
                    creatTextbitmapfangzheng(ew,(200-ew.length()*size)/2+60,40,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md2,100,60,18,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md,100,88,18,20,true,1.0f,0.9f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap3(kw, 270, 90, 70, 60, false, 1f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap3(kw, 260, 90, 70, 60, false, 1f, 1f);
                            else
                                creatTextbitmap3(kw, 260, 90, 70, 60, false, 1f, 1f);
                        } else if(kw.length()==1)
                            creatTextbitmap3(kw, 280, 90, 70, 60, false, 1f, 1f);
                        else
                            creatTextbitmap3(kw, 260, 90, 70, 60, false, 1f, 1f);
                    }
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("")) {
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 22);
                    setPrintSpeed(4);
                    setPrintDesity(0);
                    houtui();
                    int newline=ew.indexOf("");
                    int size = 40;
                    while (ew.length() * size > 320)
                        size -= 1;
                    creatTextbitmapfangzheng(ew,135,100,size,40,true,1.0f,1f);
                    creatTextbitmapfangzheng(md,60,160,35,20,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmapfangzheng(kw, 240, 160, 55, 40, true, 1.0f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmapfangzheng(kw, 240, 160, 50, 40, true, 1.0f, 1f);
                            else
                                creatTextbitmap6(kw, 230, 160, 45, 40, true, 1.0f, 1f);
                        } else if(kw.length()==1)
                            creatTextbitmapfangzheng(kw, 255, 160, 55, 40, true, 1.0f, 1f);
                        else
                            creatTextbitmapfangzheng(kw, 230, 160, 40, 40, true, 1.0f, 1f);
                    }
                    printbitmap(bitmap2, 1);
                    houtui();
                    xiayizhang();
                }
                else if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 24);
                    int newline=ew.indexOf("");
                    int size = 40;
                    while (ew.length() * size > 300)
                        size -= 1;
                    creatTextbitmapfangzheng(ew,125,120,size,40,true,1.0f,1f);
                    creatTextbitmapfangzheng(md,55,180,35,20,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmapfangzheng(kw, 240, 175, 55, 40, true, 1.0f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmapfangzheng(kw, 240, 175, 50, 40, true, 1.0f, 1f);
                            else
                                creatTextbitmap6(kw, 230, 175, 45, 40, true, 1.0f, 1f);
                        } else if(kw.length()==1)
                            creatTextbitmapfangzheng(kw, 255, 175, 55, 40, true, 1.0f, 1f);
                        else
                            creatTextbitmapfangzheng(kw, 230, 175, 40, 40, true, 1.0f, 1f);
                    }
                    dtapi.api.startJob(48, 24, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else
                {
                    creatPrintbitmap(48, 20);
                    int newline=ew.indexOf("");
                    int size = 40;
                    while (ew.length() * size > 320)
                        size -= 1;
                    creatTextbitmapfangzheng(ew,135,105,size,40,true,1.0f,1f);
                    creatTextbitmapfangzheng(md,55,160,35,20,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmapfangzheng(kw, 240, 155, 55, 40, true, 1.0f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmapfangzheng(kw, 240, 155, 50, 40, true, 1.0f, 1f);
                            else
                                creatTextbitmap6(kw, 230, 155, 45, 40, true, 1.0f, 1f);
                        } else if(kw.length()==1)
                            creatTextbitmapfangzheng(kw, 255, 155, 55, 40, true, 1.0f, 1f);
                        else
                            creatTextbitmapfangzheng(kw, 230, 155, 40, 40, true, 1.0f, 1f);
                    }
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("")) {
                houtui();
                creatPrintbitmap(48, 30);
                if (ew.indexOf("") >= 0){
                    int size = 40;
                    while ((ew.indexOf("")+1) * size > 190){
                        size -= 1;
                    }
                    int a=((200 - (ew.indexOf("")+1) * size) / 2);
                    creatTextbitmapfz(ew.substring(0,ew.indexOf("")),a+65,90,size,10,false,1f,1f);
                    int size2=40;
                    while ((ew.length()-ew.indexOf("")-1) * size2 > 190){
                        size2 -= 1;
                    }
                    a=((200 - (ew.length()-ew.indexOf("")-1) * size2) / 2);
                    creatTextbitmapfz(ew.substring(ew.indexOf("")),a+45,125,size2,10,false,1f,1f);
                }
                else{
                    int size = 40;
                    while (ew.length() * size > 320){
                        size -= 1;
                    }
                    int a=((200 - ew.length() * size) / 2);
                    creatTextbitmapfz(ew, a+115, 95, size, 10, false, 1f, 1f);
                }
                creatTextbitmapfz(md, 85,195,40,10,true,1f,1f);
                if (kw.length() == 2)
                    creatTextbitmap3(kw,260, 165, 100, 60, false, 1f, 1f);
                else if (kw.length() == 3) {
                    if (kw.indexOf("") >= 0)
                        creatTextbitmap3(kw,255,165,90, 60, false,1f,1f);
                    else
                        creatTextbitmap3(kw,240,165,90, 60, false,1f,1f);
                }else if(kw.length()==1)
                    creatTextbitmap3(kw, 280, 165, 100, 60, false,1f,1f);
                else
                    creatTextbitmap3(kw, 240,165,80, 60, false,1f,1f);
                printbitmap(bitmap2,1);
                houtui();
                xiayizhang();
            }
            else if (typeString.equals("")) {
                if(publicdata.htselect==0) {
                    creatPrintbitmap(48, 30);
                    int size = 40;
                    while (ew.length() * size > 275){
                        size -= 1;
                    }
                    int a=((280-ew.length()*size)/2)+140;
                    creatTextbitmapfangzheng(ew,a,85,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md,60,110,30,20,true,1.0f,1.2f);
                    String temp = "";
                    int aaIndex = kw.indexOf("");
                    if (aaIndex > 0) {
                        temp = kw.substring(0, aaIndex + 2);
                    } else {
                        temp = kw;
                    }
                    if (temp.length() >= 3)
                        creatTextbitmapfangzheng(temp, 245, 110, 40, 10, true, 1.0f, 1f);
                    else if (temp.length() == 1)
                        creatTextbitmapfangzheng(temp, 270, 110, 40, 10, true, 1.0f, 1f);
                    else creatTextbitmapfangzheng(temp, 260, 110, 40, 10, true, 1.0f, 1f);
                }
                else if(publicdata.htselect==1) {
                    creatPrintbitmap(48, 30);
                    int size = 40;
                    while (ew.length() * size > 275){
                        size -= 1;
                    }
                    int a=((280-ew.length()*size)/2)+140;
                    creatTextbitmapfangzheng(ew,a,85,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md,60,110,30,20,true,1.0f,1.2f);
                    String temp = "";
                    int aaIndex = kwzj.indexOf("");
                    if (aaIndex > 0) {
                        temp = kwzj.substring(0, aaIndex + 2);
                    } else {
                        temp = kwzj;
                    }
                    if (temp.length() >= 3)
                        creatTextbitmapfangzheng(temp, 245, 110, 40, 10, true, 1.0f, 1f);
                    else if (temp.length() == 1)
                        creatTextbitmapfangzheng(temp, 270, 110, 40, 10, true, 1.0f, 1f);
                    else creatTextbitmapfangzheng(temp, 260, 110, 40, 10, true, 1.0f, 1f);
                }
                dtapi.api.startJob(48, 27, 0);
                dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                dtapi.api.endJob();
                dtapi.api.commitJob();
            }
            else if (typeString.equals("")) {
                if(publicdata.htselect==0) {
                    creatPrintbitmap(48, 30);
                    int size = 40;
                    while (ew.length() * size > 275){
                        size -= 1;
                    }
                    int a=((280-ew.length()*size)/2)+130;
                    creatTextbitmapfangzheng(ew,a,70,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md,35,105,30,20,true,1.0f,1.2f);
                    String temp = "";
                    int aaIndex = kw.indexOf("");
                    if (aaIndex > 0) {
                        temp = kw.substring(0, aaIndex + 2);
                    } else {
                        temp = kw;
                    }
                    if (temp.length() >= 3)
                        creatTextbitmapfangzheng(temp, 215, 105, 40, 10, true, 1.0f, 1f);
                    else if (temp.length() == 1)
                        creatTextbitmapfangzheng(temp, 240, 105, 40, 10, true, 1.0f, 1f);
                    else creatTextbitmapfangzheng(temp, 230, 105, 40, 10, true, 1.0f, 1f);
                    dtapi.api.startJob(47, 27, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                    bitmap2=null;
                }
                else if(publicdata.htselect==1)
                {
                    creatPrintbitmap(82, 48);
                    int size = 70;
                    while (ew.length() * size > 440){
                        size -= 1;
                    }
                    int a=((440-ew.length()*size)/2)+240;
                    creatTextbitmapfangzheng(ew,a,140,size,10,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(md,110,230,35,20,true,1.0f,1.2f);
                    if(kwzj.length()>5) {
                        creatTextbitmapfangzheng(kwzj, 370, 190, 70, 10, true, 1.0f, 1.2f);
                    }
                    else if(kwzj.length()==4) {
                        creatTextbitmapfangzheng(kwzj , 370 , 190, 70, 10, true, 1.0f, 1.2f);
                    }
                    else {
                        creatTextbitmapfangzheng(kwzj, 370, 190, 70, 10, true, 1.0f, 1.2f);
                    }
                    dtapi.api.startJob(82,48, 90);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                    bitmap2=null;
                }
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48,34);
                int newline=ew.indexOf("");
                int size=40;
                while (ew.length()*size>290){
                    size--;
                }
                creatTextbitmap2(ew, 133, 155, size,40,true, 1.0f, 1f);
                creatTextbitmap2(md, 70, 230, 30, 10, true, 1.0f, 1f);
                if (publicdata.printprice == 1) {
                    if (kw.length() == 2)
                        creatTextbitmap2(kw, 240, 230, 60, 10, true, 1.0f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextbitmap2(kw, 240, 230, 60, 10, true, 1.0f, 1f);
                        else
                            creatTextbitmap2(kw, 240, 230, 50, 10, true, 1.0f, 1f);
                    } else if(kw.length()==1)creatTextbitmap2(kw, 280, 230, 60, 10, true, 1.0f, 1f);
                    else creatTextbitmap2(kw, 220, 230, 60, 10, true, 1.0f, 1f);
                }
                printbitmap(activity, bitmap2, 180);
            }
            else if (typeString.equals("") || typeString.equals("")) {
                creatPrintbitmap(48,35);
                int newline=ew.indexOf("");
                int size = 40;
                while (ew.length() * size > 280){
                    size -= 1;
                }
                creatTextfzdh(ew,(310-ew.length()*size)/2+135,120,size,40,true,1f,1f);
                creatTextfzdh(md,55, 200,35,20,true, 1f, 1f);
                if (publicdata.printprice == 1) {
                    if (kw.length() == 2)
                        creatTextfzdh(kw, 240, 200, 70, 40, true, 1f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextfzdh(kw, 230, 200, 70,40, true, 1f, 1f);
                        else
                            creatTextfzdh(kw, 230, 170, 60, 40, true, 1f, 1.2f);
                    } else if(kw.length()==1)creatTextfzdh(kw, 250, 200, 70, 40, true, 1f, 1f);
                    else creatTextfzdh(kw, 230, 200, 70, 40, true, 1f, 1f);
                }
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                if(!BluetoohPrint.mac[0].contains("") && !BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 34);
                    int newline=ew.indexOf("");
                    int  size = 40;
                    while (ew.length() * size > 320){
                        size -= 1;
                    }
                    creatTextfzdh(ew, 120, 120, size, 40, false, 1f, 1f);
                    creatTextfzdh(md, 50, 200, 35, 20, false, 1f, 1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextfzdh(kw, 245, 200, 60, 40, true, 1f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextfzdh(kw, 230, 200, 60, 40, true, 1f, 1f);
                            else
                                creatTextfzdh(kw, 220, 200, 50, 40, true, 1f, 1f);
                        } else if(kw.length()==1)creatTextfzdh(kw, 250, 200, 60, 40, true, 1f, 1f);
                        else creatTextfzdh(kw, 230, 200, 60, 40, true, 1f, 1f);
                    }
                    printbitmap(activity, bitmap2,1);
                }
                else
                {
                    creatPrintbitmap(48, 30);
                    int newline=ew.indexOf("");
                    int  size = 40;
                    while (ew.length() * size > 290){
                        size -= 1;
                    }
                    creatTextfzdh(ew, 133, 122, size, 40, false, 1f, 1f);
                    creatTextfzdh(md, 70, 198, 30, 10, false, 1f, 1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextfzdh(kw, 240, 200, 60, 10, false, 1f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextfzdh(kw, 240, 200, 60, 10, false, 1f, 1f);
                            else
                                creatTextfzdh(kw, 240, 200, 50, 10, false, 1f, 1f);
                        } else if(kw.length()==1)creatTextfzdh(kw, 280, 200, 60, 10, false, 1f, 1f);
                        else creatTextfzdh(kw, 220, 200, 60, 10, false, 1f, 1f);
                    }
                    dtapi.api.startJob(48, 30, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48, 32);
                int newline=ew.indexOf("");
                if (newline >= 0) {
                    // center head and half-size tail together
                    int offset=(int) ((ew.substring(newline).length()-getLength(ew.substring(newline)))/2.0);
                    double width=ew.substring(0,newline).length()+(getLength(ew.substring(newline))+offset)/2.0;
                    int size = 30;
                    while (width * size > 200.0)
                        size -= 1;
                    int a=(int) ((200.0-size*width)/2.0)+35;
                    creatTextbitmapfangzheng(ew.substring(0,newline),a,100,size,20,true,1.0f,1.5f);
                    creatTextbitmapfangzheng(ew.substring(newline),a+newline*size,100,size/2,20,true,1.0f,1f);
                }
                else {
                    int size = 30;
                    while (ew.length() * size > 200)
                        size -= 1;
                    creatTextbitmapfangzheng(ew,(200-ew.length()*size)/2+75,60,size,20,true,1.0f,1.5f);
                }
                creatTextbitmapfangzheng(md2,60,180,18,20,true,1.0f,0.8f);
                creatTextbitmapfangzheng(md,310,180,18,20,true,1.0f,1f);
                if (publicdata.printprice == 1) {
                    if (kw.length() == 2)
                        creatTextbitmap3(kw, 290, 155, 70, 60, false, 1.0f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextbitmap3(kw, 270, 155, 70, 60, false, 1.0f, 1f);
                        else
                            creatTextbitmap3(kw, 270, 155, 70, 60, false, 1.0f, 1f);
                    } else if(kw.length()==1)creatTextbitmap3(kw, 300, 155, 70, 60, false, 1.0f, 1f);
                    else creatTextbitmap3(kw, 270, 155, 70, 60, false, 1.0f, 1f);
                }
                if(BluetoohPrint.mac[0].contains(""))
                {
                    dtapi.api.startJob(48, 32, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48, 34);
                int newline=ew.indexOf("");
                if (newline >= 0) {
                    // center head and half-size tail together
                    String full=ew+md2;
                    int offset=(int) ((full.substring(newline).length()-getLength(full.substring(newline)))/2.0);
                    double width=full.substring(0,newline).length()+(getLength(full.substring(newline))+offset)/2.0;
                    int size = 40;
                    while (width * size > 270.0)
                        size -= 1;
                    int a=(int) ((310.0-size*width)/2.0)+105;
                    creatTextbitmapfangzheng(full.substring(0,newline),a,95,size,20,true,1f,1.3f);
                    creatTextbitmapfangzheng(full.substring(newline),a+newline*size,95,size/2,20,true,1f,1f);
                }
                else {
                    int size = 40;
                    while (ew.length() * size > 280)
                        size -= 1;
                    int a=(310-ew.length()*size)/2+60;
                    creatTextbitmapfangzheng(ew,a,95,size,20,true,1f,1.3f);
                    creatTextbitmapfangzheng(md2,a+ew.length()*size,95,size/2,20,true,1f,1f);
                }
                creatTextfzdh(md,50,190,35,20,true,1f,0.8f);
                if (kw.length() == 2)
                    creatTextfzdh(kw, 240, 180, 70, 40, true, 1f, 1.1f);
                else if (kw.length() == 3) {
                    if (kw.indexOf("") >= 0)
                        creatTextfzdh(kw, 230, 180, 65, 40, true, 1f, 1.1f);
                    else
                        creatTextfzdh(kw, 230, 180, 60, 40, true, 1f, 1.1f);
                } else if(kw.length()==1)
                    creatTextfzdh(kw, 250, 180, 75, 40, true, 1f, 1.1f);
                else
                    creatTextfzdh(kw, 230, 180, 70, 40, true, 1f, 1.1f);
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48, 34);
                int newline=ew.indexOf("");
                if (newline >= 0) {
                    // center head and half-size tail together
                    int offset=(int) ((ew.substring(newline).length()-getLength(ew.substring(newline)))/2.0);
                    double width=ew.substring(0,newline).length()+(getLength(ew.substring(newline))+offset)/2.0;
                    int size = 40;
                    while (width * size > 270.0)
                        size -= 1;
                    int a=(int) ((310.0-size*width)/2.0)+105;
                    creatTextbitmapfangzheng(ew.substring(0,newline),a,140,size,20,true,1f,1f);
                    creatTextbitmapfangzheng(ew.substring(newline),a+newline*size,140,size/2,20,true,1f,1f);
                }
                else {
                    int size = 40;
                    while (ew.length() * size > 280)
                        size -= 1;
                    creatTextbitmapfangzheng(ew,(310-ew.length()*size)/2+60,140,size,20,true,1f,1f);
                }
                creatTextbitmapfangzheng(md,50,220,35,20,true,1.0f,1f);
                if (publicdata.printprice == 1) {
                    if (kw.length() == 2)
                        creatTextbitmapfangzheng(kw, 240, 220, 70, 40, true, 1f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextbitmapfangzheng(kw, 230, 220, 65, 40, true, 1f, 1f);
                        else
                            creatTextbitmapfangzheng(kw, 230, 220, 60, 40, true, 1f, 1f);
                    } else if(kw.length()==1)
                        creatTextbitmapfangzheng(kw, 250, 220, 75, 40, true, 1f, 1f);
                    else
                        creatTextbitmapfangzheng(kw, 230, 220, 60, 40, true, 1f, 1f);
                }
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                houtui();
                creatPrintbitmap(48,27);
                int newline=ew.indexOf("");
                int size = 40;
                while (ew.length() * size > 280){
                    size -= 1;
                }
                creatTextfzdh(ew,(310-ew.length()*size)/2+125,125,size,40,false,1.0f,1f);
                creatTextfzdh(md,70,190,35,20,false,1.0f,1f);
                if (publicdata.printprice == 1) {
                    if (kw.length() == 2)
                        creatTextfzdh(kw, 250, 190, 60, 40, true, 1.0f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextfzdh(kw, 240, 190, 60, 40, true, 1.0f, 1f);
                        else
                            creatTextfzdh(kw, 240, 190, 50, 40, true, 1.0f, 1f);
                    } else if(kw.length()==1)creatTextfzdh(kw, 260, 190, 60, 40, true, 1.0f, 1f);
                    else creatTextfzdh(kw, 240, 190, 60, 40, true, 1.0f, 1f);
                }
                printbitmap(bitmap2,1);
                houtui();
                xiayizhang();
            }
            else if (typeString.equals("")) {
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,27);
                    int newline=ew.indexOf("");
                    int size=40;
                    while (ew.length()*size>290){
                        size--;
                    }
                    creatTextbitmap2(ew,133,115,size,40,true,1.0f,1f);
                    creatTextbitmap2(md,55,200,30,10,true,1.0f,1f);
                    if (publicdata.htselect == 0) {
                        if (publicdata.printprice == 1) {
                            if (kw.length() == 2)
                                creatTextbitmap2(kw, 220, 200, 60, 10, true, 1.0f, 1f);
                            else if (kw.length() == 3) {
                                if (kw.indexOf("") >= 0)
                                    creatTextbitmap2(kw, 215, 200, 60, 10, true, 1.0f, 1f);
                                else
                                    creatTextbitmap2(kw, 215, 200, 50, 10, true, 1.0f, 1f);
                            } else if(kw.length()==1)creatTextbitmap2(kw, 245, 200, 60, 10, true, 1.0f, 1f);
                            else creatTextbitmap2(kw, 220, 200, 60, 10, true, 1.0f, 1f);
                        }
                    }
                    else if (publicdata.htselect == 1) {
                        if (kwzj.length() == 2)
                            creatTextbitmap2(kwzj, 220, 200, 60, 10, true, 1.0f, 1f);
                        else if (kwzj.length() == 3) {
                            if (kwzj.indexOf("") >= 0)
                                creatTextbitmap2(kwzj, 215, 200, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(kwzj, 215, 200, 50, 10, true, 1.0f, 1f);
                        } else if(kwzj.length()==1)creatTextbitmap2(kwzj, 245, 200, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(kwzj, 220, 200, 60, 10, true, 1.0f, 1f);
                    }
                    dtapi.api.startJob(48, 27, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else
                {
                    creatPrintbitmap(48, 34);
                    int newline=ew.indexOf("");
                    int  size = 40;
                    while (ew.length() * size > 320){
                        size -= 1;
                    }
                    creatTextfzdh(ew, 102, 120, size, 40, false, 1f, 1f);
                    creatTextfzdh(md, 50, 200, 35, 20, false, 1f, 1f);
                    if (kw.length() == 2)
                        creatTextfzdh(kw, 240, 200, 60, 40, true, 1f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextfzdh(kw, 235, 200, 45, 40, true, 1f, 1f);
                        else
                            creatTextfzdh(kw, 240, 200, 45, 40, true, 1f, 1f);
                    } else if(kw.length()==1)creatTextfzdh(kw, 240, 200, 60, 40, true, 1f, 1f);
                    else creatTextfzdh(kw, 230, 200, 40, 40, true, 1f, 1f);
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("") || typeString.equals("")) {
                if (BluetoohPrint.mac[0].contains("")) {
                    creatPrintbitmap(48,35);
                    int newline=ew.indexOf("");
                    int height=60;
                    while(((ew.length()-newline)/2+newline)*height>300)
                    {
                        height--;
                    }
                    if(newline>=0){
                        creatTextbitmap2(ew.substring(0,newline),70,100,height,10,false,1.0f,1.3f);
                        creatTextbitmap2(ew.substring(newline),newline*height+80,70,height/2,10,false,1.0f,1.3f);
                    }else {
                        creatTextbitmap2(ew, 90, 100, height, 10, false, 1.0f, 1.3f);
                        creatTextbitmap2(" ",100,100,height,10,false,1.0f,1.3f);
                    }
                    creatTextbitmap2(md, 50, 150, 30, 10, false, 1.0f, 1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap2(kw, 180, 190, 100, 10, true, 1.0f, 0.8f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap2(kw, 180, 190, 80, 10, true, 1.0f, 0.8f);
                            else
                                creatTextbitmap2(kw, 180, 190, 80, 10, true, 1.0f, 0.8f);
                        } else if(kw.length()==1)
                            creatTextbitmap2(kw, 210, 190, 110, 10, true, 1.0f, 0.8f);
                        else
                            creatTextbitmap2(kw, 180, 190, 80, 10, true, 1.0f, 0.8f);
                    }
                    dtapi.api.startJob(48, 35, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else {
                    creatPrintbitmap(48,35);
                    int newline=ew.indexOf("");
                    int height=60;
                    while(((ew.length()-newline)/2+newline)*height>300)
                    {
                        height--;
                    }
                    if(newline>=0){
                        creatTextbitmap2(ew.substring(0,newline),70,100,height,10,false,1.0f,1.3f);
                        creatTextbitmap2(ew.substring(newline),newline*height+80,70,height/2,10,false,1.0f,1.3f);
                    }else {
                        creatTextbitmap2(ew, 100, 115, height, 10, false, 1.0f, 1.3f);
                    }
                    creatTextbitmap2(md, 70, 145, 30, 10, false, 1.0f, 1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap2(kw, 200, 195, 100, 10, true, 1.0f, 0.8f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap2(kw, 200, 195, 80, 10, true, 1.0f, 0.8f);
                            else
                                creatTextbitmap2(kw, 200, 195, 80, 10, true, 1.0f, 0.8f);
                        } else if(kw.length()==1)
                            creatTextbitmap2(kw, 220, 195, 110, 10, true, 1.0f, 0.8f);
                        else
                            creatTextbitmap2(kw, 220, 195, 80, 10, true, 1.0f, 0.8f);
                    }
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48, 25);
                int size = 45;
                while (ew.length() * size > 300){
                    size -= 1;
                }
                creatTextfzdh(ew,(280-ew.length()*size)/2+140,110,size,20,false,1.0f,1f);
                creatTextfzdh(md,50,165,40,20,false,1.0f,1f);
                String temp = "";
                int aaIndex = kw.indexOf("");
                if (aaIndex > 0) {
                    temp = kw.substring(0, aaIndex + 2);
                } else {
                    temp = kw;
                }
                if (temp.length() >= 3)
                    creatTextbitmap2(temp, 225, 170, 55, 10, false, 1.0f, 1f);
                else if (temp.length() == 1)
                    creatTextbitmap2(temp, 250, 170, 80, 10, false, 1.0f, 1f);
                else creatTextbitmap2(temp, 225, 170, 75, 10, false, 1.0f, 1f);
                printbitmap(activity, bitmap2,0);
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48, 23);
                int newline=ew.indexOf("");
                if(newline>=0){
                    int a=0;
                    a=(280-((ew.substring(0,newline).length()*35)+(ew.length()-ew.substring(0,newline).length()-1)*20))/2;
                    creatTextfzdh(ew.substring(0,newline),a+100,110,35,10,false,1.0f,1f);
                    creatTextfzdh(ew.substring(newline),a+100+newline*35,110,25,10,false,1.0f,1f);
                }
                else creatTextfzdh(ew,(280-ew.length()*35)/2+130,110,35,10,false,1.0f,1f);
                creatTextbitmap2(md,70,175,30,10,false,1.0f,1f);
                if (publicdata.printprice == 1) {
                    if (kw.length() == 2)
                        creatTextbitmap2(kw, 240, 175, 70, 10, true, 1.0f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextbitmap2(kw, 240, 175, 70, 10, true, 1.0f, 1f);
                        else
                            creatTextbitmap2(kw, 240, 175, 60, 10, true, 1.0f, 1f);
                    } else if(kw.length()==1)creatTextbitmap2(kw, 280, 175, 80, 10, true, 1.0f, 1f);
                    else creatTextbitmap2(kw, 220, 175, 80, 10, true, 1.0f, 1f);
                }
                printbitmap(activity, bitmap2,0);
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48,27);
                int newline=ew.indexOf("");
                if (newline >= 0) {
                    int a=0;
                    a=(280-((ew.substring(0,newline).length()*35)+(ew.length()-ew.substring(0,newline).length()-1)*20))/2;
                    creatTextbitmap2(ew.substring(0, newline), a+130, 110, 35, 10, true, 1.0f, 1f);
                    creatTextbitmap2(ew.substring(newline), a+130+newline * 35, 110, 20, 10, true, 1.0f, 1f);
                } else {
                    creatTextbitmap2(ew, (280 - ew.length() * 35) / 2+130, 110, 35, 10, true, 1.0f, 1f);
                }
                creatTextbitmap2(md, 70, 155, 30, 10, true, 1.0f, 1f);
                if (publicdata.printprice == 1) {
                    if (kw.length() == 2)
                        creatTextbitmap2(kw, 240, 165, 60, 10, true, 1.0f, 1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextbitmap2(kw, 240, 165, 60, 10, true, 1.0f, 1f);
                        else
                            creatTextbitmap2(kw, 240, 165, 50, 10, true, 1.0f, 1f);
                    } else if(kw.length()==1)creatTextbitmap2(kw, 280, 165, 60, 10, true, 1.0f, 1f);
                    else creatTextbitmap2(kw, 220, 165, 60, 10, true, 1.0f, 1f);
                }
                printbitmap(activity, bitmap2, 0);
            }
            else if (typeString.equals("")) {
                if(!BluetoohPrint.mac[0].contains("") &&
                        !BluetoohPrint.mac[0].contains("") &&
                        !BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 25);
                    int newline=ew.indexOf("");
                    if(newline>=0){
                        creatTextbitmap2(ew.substring(0,newline),65,95,35,10,true,1.0f,1f);
                        creatTextbitmap2(ew.substring(newline),55,135,35,10,true,1.0f,1f);}
                    else creatTextbitmap2(ew,130,105,35,10,true,1.0f,1f);
                    creatTextbitmap2(md,85,200,30,10,true,1.0f,1f);
                    if (kw.length() == 2)
                        creatTextfzdh(kw, 240, 180, 120, 10, false, 1.0f, 1.1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextfzdh(kw, 220, 180, 100, 10, false, 1.0f, 1f);
                        else
                            creatTextfzdh(kw, 220, 180, 100, 10, false, 1.0f, 1f);
                    } else if(kw.length()==1)
                        creatTextfzdh(kw, 280, 180, 130, 10, false, 1.0f, 1f);
                    else
                        creatTextfzdh(kw, 220, 180, 100, 10, false, 1.0f, 1f);
                    printbitmap(activity, bitmap2,1);
                }
                else{
                    houtui();
                    creatPrintbitmap(48, 32);
                    int newline=ew.indexOf("");
                    if(newline>=0){
                        creatTextbitmap2(ew.substring(0,newline),80,95,30,10,true,1.0f,1f);
                        creatTextbitmap2(ew.substring(newline),40,130,30,10,true,1.0f,1f);
                    }
                    else creatTextbitmap2(ew,60,95,30,10,true,1.0f,1f);
                    creatTextbitmap2(md,85,225,30,10,true,1.0f,1f);
                    creatTextbitmap2(ew2,85,175,30,10,true,1.0f,1f);
                    if (kw.length() == 2)
                        creatTextbitmap2(kw, 220, 180, 135, 10, true, 1.0f, 1.3f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextbitmap2(kw, 200, 170, 110, 10, true, 1.0f, 1.3f);
                        else
                            creatTextbitmap2(kw, 200, 170, 110, 10, true, 1.0f, 1.3f);
                    } else if(kw.length()==1)
                        creatTextbitmap2(kw, 250, 185, 150, 10, true, 1.0f, 1.3f);
                    else
                        creatTextbitmap2(kw, 220, 180, 120, 10, true, 1.0f, 1.3f);
                    printbitmap(bitmap2, 1);
                    houtui();
                    xiayizhang();
                }
            }
            else if (typeString.equals("")) {
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,30);
                    int newline=ew.indexOf("");
                    if (newline >= 0) {
                        creatTextbitmap2(ew.substring(0, newline), 65, 100, 35, 10, true, 1.0f, 1f);
                        creatTextbitmap2(ew.substring(newline), 55, 140, 35, 10, true, 1.0f, 1f);
                    } else {
                        creatTextbitmap2(ew, 130, 100, 35, 10, true, 1.0f, 1f);
                    }
                    creatTextbitmap2(md,85,200,30,10,true,1.0f,1f);
                    if (kw.length() == 2)
                        creatTextfzdh(kw, 250, 175, 120, 10, false, 1.0f, 1.1f);
                    else if (kw.length() == 3) {
                        if (kw.indexOf("") >= 0)
                            creatTextfzdh(kw, 240, 170, 90, 10, false, 1.0f, 1f);
                        else
                            creatTextfzdh(kw, 240, 170, 90, 10, false, 1.0f, 1f);
                    } else if(kw.length()==1)
                        creatTextfzdh(kw, 280, 170, 130, 10, false, 1.0f, 1f);
                    else
                        creatTextfzdh(kw, 220, 170, 100, 10, false, 1.0f, 1f);
                    dtapi.api.startJob(48, 30, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
            }
            else if (typeString.equals("")) {
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,40);
                    int newline=ew.indexOf("");
                    int height=60;
                    while(((ew.length())*height)>300)
                    {
                        height--;
                    }
                    creatTextbitmap2(ew, 120, 115,height,10,true, 1.0f, 1f);
                    creatTextbitmap2(md, 80, 190, 30, 10, true, 1.0f, 1f);
                    creatTextbitmap2("", 285, 190, 30,10, true, 1.0f, 1f);
                    dtapi.api.startJob(48, 40, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48,30);
                int size1=40;
                while (ew.length() * size1 > 270)
                    size1 -= 1;
                int a=((200 - ew.length() * size1) / 2);
                creatTextbitmapfz(ew,155,80,size1,10,false,1.0f,1f);
                creatTextbitmapfz(md,50,145,20,10,true,1.0f,1f);
                if (kw.length() == 2)
                    creatTexArabic(kw, 220, 160, 160, 60, false, 1.0f, 1.3f);
                else if (kw.length() == 3) {
                    if (kw.indexOf("") >= 0)
                        creatTexArabic(kw, 210, 160, 150, 60, false, 1.0f, 1.3f);
                    else
                        creatTexArabic(kw, 200, 160,130, 60, false, 1.0f, 1.3f);
                } else if(kw.length()==1)
                    creatTexArabic(kw, 240, 160, 170, 60, false, 1.0f, 1.3f);
                else
                    creatTexArabic(kw, 210, 160, 150, 60, false, 1.0f, 1.3f);
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                creatPrintbitmap(48,23);
                int size1=30;
                while (ew.length() * size1 > 180)
                    size1 -= 1;
                int a=(170-(ew.length()*size1))/2;
                creatTextbitmapfz(ew,40,95,size1,10,false,1.0f,1.2f);
                creatTextbitmapfz(md,60,185,30,10,false,1.0f,.8f);
                if (kw.length() == 2)
                    creatTextfzdh(kw, 220, 180, 110, 60, true, 1.0f, 1f);
                else if (kw.length() == 3) {
                    if (kw.indexOf("") >= 0)
                        creatTextfzdh(kw, 210, 180, 100, 60, true, 1.0f, 1f);
                    else
                        creatTextfzdh(kw, 200, 180, 80, 60, true, 1.0f, 1f);
                } else if(kw.length()==1)
                    creatTextfzdh(kw, 240, 180, 140, 60, true, 1.0f, 1f);
                else
                    creatTextfzdh(kw, 210, 180, 80, 60, true, 1.0f, 1f);
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                if(!BluetoohPrint.mac[0].contains("") && !BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,35);
                    int newline=ew.indexOf("");
                    int height=40;
                    while(((ew.length())*height)>290)
                    {
                        height--;
                    }
                    creatTextbitmap2(ew, 133, 165, height,40,true, 1.0f, 1f);
                    creatTextbitmap2(md, 70, 250, 30, 10, true, 1.0f, 1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap2(kw, 240, 250, 60, 10, true, 1.0f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap2(kw, 240, 250, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(kw, 240, 250, 50, 10, true, 1.0f, 1f);
                        } else if(kw.length()==1)creatTextbitmap2(kw, 280, 250, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(kw, 220, 250, 60, 10, true, 1.0f, 1f);
                    }
                    printbitmap(activity, bitmap2, 180);
                }
                else {
                    creatPrintbitmap(48,27);
                    int newline=ew.indexOf("");
                    if(newline>=0){
                        int a=0;
                        a=(280-((ew.substring(0,newline).length()*35)+(ew.length()-ew.substring(0,newline).length()-1)*20))/2;
                        creatTextbitmap2(ew.substring(0,newline),a+100,90,35,10,true,1.0f,1f);
                        creatTextbitmap2(ew.substring(newline),a+100+newline*35,90,20,10,true,1.0f,1f);
                    }else{
                        creatTextbitmap2(ew,(280-ew.length()*35)/2+130,90,35,10,true,1.0f,1f);
                    }
                    creatTextbitmap2(md,70,170,30,10,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (kw.length() == 2)
                            creatTextbitmap2(kw, 240, 170, 60, 10, true, 1.0f, 1f);
                        else if (kw.length() == 3) {
                            if (kw.indexOf("") >= 0)
                                creatTextbitmap2(kw, 240, 170, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(kw, 240, 170, 50, 10, true, 1.0f, 1f);
                        } else if(kw.length()==1)creatTextbitmap2(kw, 280, 170, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(kw, 220, 170, 60, 10, true, 1.0f, 1f);
                    }
                    dtapi.api.startJob(48, 27, 180);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return;
        }

        try {
            savecount(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
