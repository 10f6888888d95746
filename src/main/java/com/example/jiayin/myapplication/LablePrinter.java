/*
 * Draws item price labels onto an offscreen bitmap and sends them to a printer through
 * publicdata.mypHelper or dtapi.api. The dialog entry points look an item up in Data.smokeData or
 * Data.goodData, show an editable form, then start a worker thread that prints one label per copy
 * and waits on publicdata.printstate between copies. print_smoke_format picks a layout from the
 * lowered contract alias, then from the printer identifier in BluetoohPrint.mac[0] and from
 * publicdata flags. Each layout calls creatPrintbitmap, then creat* text helpers that draw on the
 * shared canvas, then one send path. The Greatyulan methods draw the same kind of bitmap and
 * return it without sending.
 */
package com.example.jiayin.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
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
import android.widget.FrameLayout;

import com.example.jiayin.broadcast.BluetoohPrint;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds the state for one label at a time. context must be set before any text helper runs,
 * creatPrintbitmap must run before drawing, and a send path reads bitmap2 last. Many send paths
 * set bitmap2 and canvas back to null, so a label must be drawn again from creatPrintbitmap before
 * each send.
 */
public class LablePrinter  {
    /**
     * Taken from the caller's Activity at the start of each format method. getGetAssets reads font
     * files through it, so a text helper called while it is null throws inside its own try and
     * draws nothing, with no error reaching the caller.
     */
    Context context;
    private FrameLayout lay_edit;
    /**
     * Canvas over bitmap2, replaced by creatPrintbitmap and set to null by several send paths.
     * Every text helper calls scale on it and never restores it, so y scales compound from one
     * draw to the next within a label and reset only when creatPrintbitmap makes a new canvas.
     */
    public Canvas canvas;
    /**
     * Gets message 1111 when a dialog print run ends or is cancelled and 1112 when no matching
     * item was found. It must be assigned before any print_* entry point is used, because those
     * call obtainMessage on it with no null check.
     */
    public Handler handler;
    public static PrintCommon mBTService;
    /**
     * The label image being built. creatPrintbitmap creates it, the text helpers draw into it
     * through canvas, and the send paths read it. The RLE printbitmap, the direct printbitmap with
     * a direction of 1 and printbitmapningxia with a direction of 1 clear it afterwards, while
     * most dtapi.api paths leave it set.
     */
    public Bitmap bitmap2=null;
    /**
     * Fonts are loaded from the assets of context, so this throws when context has not been set
     * yet.
     */
    public AssetManager getGetAssets() {
        return context.getAssets();
    }
    int labelCount=1;
    int labelIndex=1;
    int W=0;
    /**
     * Set by creatPrintbitmap to the pixel height of each new label bitmap.
     */
    int len=0;

    /**
     * Lookup table for the lowered contract alias. print_smoke_format returns without printing or
     * counting when the alias is not one of these four entries.
     */
    public String[] arrayStr = {"","","",""};
    /**
     * Cleared by the cancel button of a progress dialog on the UI thread and read by the worker
     * thread at the start of each copy. volatile makes the change visible across the two threads.
     * A copy that has already started sending still runs to its end.
     */
    public volatile boolean printstate=true;
    public BluetoothGatt gatt;
    /**
     * True while print_good_info has not found the scanned code in Data.goodData. The dialog
     * callbacks read it later to decide between adding a new record and updating the found one.
     */
    public boolean f=false;
    /**
     * Sends bufMessage through publicdata.mypHelper in slices of at most 50 bytes, with an 8 ms
     * pause after each slice; 120 bytes go out as 50, 50 and 20. Every exception is caught here,
     * including an interrupt during the pause. The method therefore returns 0 in every case, and
     * after a failure the rest of the buffer is not sent.
     */
    public int SendBMPPackage1(byte[] bufMessage) throws InterruptedException {
        try
        {

            int sendLenInit = 50;
            byte[] tmpMessage;
            int sn = 0;
            // sn counts the bytes already handed to SendData. The loop ends when it reaches the
            // buffer length, so an empty buffer sends nothing.
            while (sn < bufMessage.length) {

                // A full 50-byte slice is copied only while more than 50 bytes remain. Otherwise
                // the last slice takes everything left and moves sn to the end, which ends the
                // loop.
                if ((bufMessage.length - sn) > sendLenInit) {
                    tmpMessage = new byte[sendLenInit];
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
    /**
     * Layouts that call this do so once before drawing their text and again after sending, and
     * each call after a send is followed by xiayizhang.
     */
    private void houtui() {
        byte[] cmdcrodu = {};
        publicdata.mypHelper.SendData(cmdcrodu);
    }
    private void xiayizhang() {
        byte[] cmdcrodu = {};
        publicdata.mypHelper.SendData(cmdcrodu);
    }
    /**
     * Draws one item label and sends it. The lowered alias must appear in arrayStr; otherwise the
     * method returns before drawing and before savecount. The alias then selects one layout
     * branch. Inside it, the printer identifier in BluetoohPrint.mac[0], publicdata.printprice and
     * publicdata.htselect choose sizes, coordinates and the send path. An exception that reaches
     * the outer catch, for example from substring, a null mac entry or dtapi.api, ends the call
     * before savecount, so that label is not counted.
     */
    private void print_smoke_format(String hejia, String smokeName, String smokeAddress, String smokespecification, String smokeunit, String smoketype, String smokejiaoyou, String contractAlias, final Activity activity, String smokecode, String tiaojia, String tiaounit) {
        // Set first so the text helpers below can load their font assets.
        context = activity.getBaseContext();
        String typeString=contractAlias.toLowerCase();
        int i = 0;
        // Linear scan of the four keys. i ends equal to arrayStr.length only when no key matches.
        while (i < arrayStr.length && !arrayStr[i].equals(typeString)) {
            i++;
        }
        if (i == arrayStr.length)
            return;

        try
        {
            // Each else-if below is one layout. The first branch whose key equals typeString runs,
            // and none of the later branches are tested after that.
            if(typeString.equals(""))
            {
                // creatPrintbitmap multiplies both arguments by 8, so 48 by 30 gives a 384 by 240
                // pixel label.
                creatPrintbitmap(48,30);
                int size=30;
                // Shrinks the font one pixel at a time until the name fits 200 px at size pixels
                // per character. For 8 characters it stops at 25, because 8*25 = 200 is not above
                // the limit.
                while(smokeName.length()*size>200)
                    size--;
                // x centres the name in 200 px starting at 60. With 8 characters at size 25 the
                // offset is (200-200)/2 = 0, so x is 60. The 1.2 y scale stays on the canvas, so
                // the name's baseline lands at 95*1.2 = 114 px.
                creatTextbitmapfangzheng(smokeName,60+(200-smokeName.length()*size)/2,95,size,20,true,1f,1.2f);
                // The 0.9 scale multiplies onto the 1.2 already on the canvas, giving 1.08 in
                // total. The address baseline at 158 therefore lands near 170.6 px, and the price
                // drawn next at y 150 lands at 162 px.
                creatTextbitmapfangzheng(smokeAddress,100,158,28,20,true,1f,0.9f);
                // The price is drawn only when publicdata.printprice is 1. Its position is chosen
                // from its length, so one- and two-character prices start further right than
                // three-character ones; all use a 70 px font here.
                if(publicdata.printprice==1) {
                    if (hejia.length() == 2)
                        creatTextbitmap3(hejia, 290, 150, 70, 60, false, 1.0f, 1f);
                    else if (hejia.length() == 3) {
                        // Three-character prices are split again by whether they contain the
                        // marker. Here that only moves the baseline, to 160 instead of 150.
                        if (hejia.indexOf("") >= 0)
                            creatTextbitmap3(hejia, 260, 160, 70, 60, false, 1.0f, 1f);
                        else creatTextbitmap3(hejia, 260, 150, 70,60, false, 1.0f, 1f);
                    }
                    else if(hejia.length()==1)creatTextbitmap3(hejia, 290, 160, 70, 60, false, 1.0f, 1f);
                    else creatTextbitmap3(hejia, 290, 150,70, 60, false, 1.0f, 1f);}
                // Sent through the RLE command path. Orientation 1 matches none of the rotated
                // cases in printbitmap, so the image goes out unrotated.
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                // 48 by 28 is a 384 by 224 pixel label.
                creatPrintbitmap(48,28);
                // With the marker in the name, the text before it is drawn at 35 px and the rest,
                // starting at the marker, at 20 px. The tail's x assumes 35 px per head character:
                // a split index of 4 puts it at 4*35+140 = 280.
                if(smokeName.indexOf("")>=0){
                    creatTextbitmap2(smokeName.substring(0,smokeName.indexOf("")),140,90,35,10,true,1.0f,1f);
                    creatTextbitmap2(smokeName.substring(smokeName.indexOf("")),(smokeName.indexOf(""))*35+140,90,20,10,true,1.0f,1f);
                }else {
                    creatTextbitmap2(smokeName, 140, 90, 35, 10, true, 1.0f, 1f);
                }
                creatTextbitmap2(smokeAddress,65,170,30,10,true,1.0f,1f);
                // Unlike the first layout, this one uses creatTextfzdh for the price and shrinks
                // three-character prices without the marker to 50 px at x 220.
                if (publicdata.printprice == 1) {
                    if (hejia.length() == 2)
                        creatTextfzdh(hejia, 245, 170, 60, 40, true, 1.0f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextfzdh(hejia, 230, 170, 60, 40, true, 1.0f, 1f);
                        else
                            creatTextfzdh(hejia, 220, 170, 50, 40, true, 1.0f, 1f);
                    } else if(hejia.length()==1)creatTextfzdh(hejia, 250, 170, 60, 40, true, 1.0f, 1f);
                    else creatTextfzdh(hejia, 230, 170, 60, 40, true, 1.0f, 1f);
                }
                // The same unrotated RLE send as the first layout.
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                // The first entry of BluetoohPrint.mac is matched against a marker to choose the
                // printer family. If that entry is null, contains throws and the outer catch ends
                // the job without counting it.
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,25);
                    if(smokeName.indexOf("")>=0){
                        int a=0;
                        // a centres head and tail together in 280 px, counting head characters at
                        // 35 px and tail characters after the marker at 20 px. For a 6-character
                        // name split at index 4: 4*35 + (6-4-1)*20 = 160, so a = (280-160)/2 = 60
                        // and the head starts at 60+120 = 180.
                        a=(280-((smokeName.substring(0,smokeName.indexOf("")).length()*35)+(smokeName.length()-smokeName.substring(0,smokeName.indexOf("")).length()-1)*20))/2;
                        creatTextbitmap2(smokeName.substring(0,smokeName.indexOf("")),a+120,110,35,10,true,1.0f,1f);
                        creatTextbitmap2(smokeName.substring(smokeName.indexOf("")),(smokeName.indexOf(""))*35+a+120,110,20,10,true,1.0f,1f);
                    }else{
                        // Without a split, the whole name is centred in 280 px at 35 px per
                        // character, offset by 130; 6 characters give (280-210)/2+130 = 165. Names
                        // longer than 8 characters make the centring term negative and start left
                        // of 130.
                        creatTextbitmap2(smokeName,(280-smokeName.length()*35)/2+130,110,35,10,true,1.0f,1f);
                    }
                    creatTextbitmap2(smokeAddress,70,185,30,10,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap2(hejia, 240, 185, 70, 10, true, 1.0f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap2(hejia, 240, 185, 70, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(hejia, 240, 185, 60, 10, true, 1.0f, 1f);
                        } else if(hejia.length()==1)creatTextbitmap2(hejia, 270, 185, 70, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(hejia, 220, 185, 70, 10, true, 1.0f, 1f);
                    }
                    // dtapi.api jobs always run startJob, drawBitmapWithThreshold, endJob and
                    // commitJob in this order. Here startJob gets the same 48 by 25 as the bitmap,
                    // and the last drawing argument 0x101 is passed as is. bitmap2 is not cleared
                    // afterwards.
                    dtapi.api.startJob(48, 25, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else {
                    // 48 by 22 is 384 by 176 pixels.
                    creatPrintbitmap(48, 22);
                    int size = 45;
                    // The size starts at 45 and drops until the name fits 300 px. The centring
                    // below uses 280, so 7 characters give size 42 and x = (280-294)/2+120 = 113.
                    while (smokeName.length() * size > 300)
                        size -= 1;
                    creatTextfzdh(smokeName, (280 - smokeName.length() * size) / 2 + 120, 95, size, 20, false, 1f, 1f);
                    creatTextfzdh(smokeAddress, 50, 175, 40, 20, false, 1f, 1f);
                    // Cuts the price after the character that follows the marker, when the marker
                    // appears after position 0. A marker at index 2 keeps the first 4 characters.
                    // A marker in the last position makes substring throw, which skips the send
                    // and savecount through the outer catch. Otherwise the whole price is used.
                    String temp = "";
                    int aaIndex = hejia.indexOf("");
                    if (aaIndex > 0) {
                        temp = hejia.substring(0, aaIndex + 2);
                    } else {
                        temp = hejia;
                    }
                    // temp is drawn here without the printprice check. Three or more characters
                    // get 70 px at x 210, one character 80 px at 250, and two characters 75 px at
                    // 225.
                    if (temp.length() >= 3)
                        creatTextfzdh(temp, 210, 175, 70, 10, true, 1.0f, 1.0f);
                    else if (temp.length() == 1)
                        creatTextfzdh(temp, 250, 175, 80, 10, true, 1.0f, 1.0f);
                    else creatTextfzdh(temp, 225, 175, 75, 10, true, 1.0f, 1.0f);
                    // Orientation 0 also takes the unrotated path of printbitmap, the same as 1.
                    printbitmap(activity, bitmap2, 0);
                }
            }
            else if (typeString.equals("")) {
                // This layout runs only when none of the three markers is in the printer
                // identifier. Otherwise the else branch wraps a direct send in houtui and
                // xiayizhang.
                if(!BluetoohPrint.mac[0].contains("") &&
                        !BluetoohPrint.mac[0].contains("") &&
                        !BluetoohPrint.mac[0].contains(""))
                {
                    // A taller 384 by 320 pixel label. This layout also prints the unit line and
                    // always prints the price, whatever publicdata.printprice is.
                    creatPrintbitmap(48,40);
                    if(smokeName.indexOf("")>=0){
                        creatTextbitmap2(smokeName.substring(0,smokeName.indexOf("")),0,125,35,10,true,1.0f,1f);
                        creatTextbitmap2(smokeName.substring(smokeName.indexOf("")),(smokeName.indexOf(""))*35+0,125,20,10,true,1.0f,1f);
                    }else {
                        creatTextbitmap2(smokeName, 0, 125, 35, 10, true, 1.0f, 1f);
                    }
                    creatTextbitmap2(smokeAddress,85,215,30,10,true,1.0f,1f);
                    creatTextbitmap2(smokeunit,85,165,30,10,true,1.0f,1f);
                    // The price font is chosen from the price length, from 70 px for long prices
                    // up to 100 px for one or two characters. One-character prices move right to x
                    // 280 so they end near the others.
                    if (hejia.length() == 2)
                        creatTextbitmap2(hejia, 220, 200, 100, 10, true, 1.0f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextbitmap2(hejia, 220, 180, 80, 10, true, 1.0f, 1f);
                        else
                            creatTextbitmap2(hejia, 220, 180, 80, 10, true, 1.0f, 1f);
                    } else if(hejia.length()==1)
                        creatTextbitmap2(hejia, 280, 200, 100, 10, true, 1.0f, 1f);
                    else
                        creatTextbitmap2(hejia, 220, 180, 70, 10, true, 1.0f, 1f);
                    printbitmap(activity, bitmap2, 1);
                }
                else
                {
                    // Called before drawing; the matching calls after the send are houtui then
                    // xiayizhang.
                    houtui();
                    creatPrintbitmap(48,32);
                    if(smokeName.indexOf("")>=0){
                        creatTextbitmap2(smokeName.substring(0,smokeName.indexOf("")),80,95,30,10,true,1.0f,1f);
                        // Here the tail starting at the marker goes on a second line at x 40, y
                        // 130, rather than after the head.
                        creatTextbitmap2(smokeName.substring(smokeName.indexOf("")),40,130,20,10,true,1.0f,1f);
                    }else{
                        creatTextbitmap2(smokeName,60,95,30,10,true,1.0f,1f);
                    }
                    creatTextbitmap2(smokeAddress,85,225,30,10,true,1.0f,1f);
                    creatTextbitmap2(smokeunit,85,175,30,10,true,1.0f,1f);
                    // Prices here use a 1.3 y scale, which is the last scale applied to this
                    // canvas, so it only moves the price: a baseline of 180 lands at 234 px.
                    if (hejia.length() == 2)
                        creatTextbitmap2(hejia, 220, 180, 135, 10, true, 1.0f, 1.3f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextbitmap2(hejia, 200, 170, 110, 10, true, 1.0f, 1.3f);
                        else
                            creatTextbitmap2(hejia, 200, 170, 110, 10, true, 1.0f, 1.3f);
                    } else if(hejia.length()==1)
                        creatTextbitmap2(hejia, 250, 185, 150, 10, true, 1.0f, 1.3f);
                    else
                        creatTextbitmap2(hejia, 220, 180, 120, 10, true, 1.0f, 1.3f);
                    // This overload turns the image into 1-bit form and sends it with
                    // publicdata.mypHelper.SendBMPPackage1 instead of the RLE command path. With a
                    // direction of 1 it then clears bitmap2 and canvas.
                    printbitmap(bitmap2, 1);
                    houtui();
                    xiayizhang();
                }
            }
            else if (typeString.equals("") || typeString.equals("")) {
                // Same two-family split as the earlier layout: a marker match sends through a
                // dtapi.api job, and anything else uses the RLE printbitmap.
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,25);
                    // newline is the split index used for both the centring and the tail position.
                    // A value of -1 takes the single-run centring instead.
                    int newline=smokeName.indexOf("");
                    if(newline>=0){
                        int a=0;
                        // Same head/tail centring as before, but offset by 100, so the head of a
                        // 6-character name split at 4 starts at 60+100 = 160 and the tail at
                        // 160+4*35 = 300.
                        a=(280-((smokeName.substring(0,newline).length()*35)+(smokeName.length()-smokeName.substring(0,newline).length()-1)*20))/2;
                        creatTextbitmap2(smokeName.substring(0,newline),a+100,110,35,10,true,1.0f,1f);
                        creatTextbitmap2(smokeName.substring(newline),a+100+newline*35,110,20,10,true,1.0f,1f);
                    }
                    else creatTextbitmap2(smokeName,(280-smokeName.length()*35)/2+130,110,35,10,true,1.0f,1f);
                    creatTextbitmap2(smokeAddress,70,165,30,10,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap2(hejia, 240, 165, 60, 10, true, 1.0f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap2(hejia, 240, 165, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(hejia, 240, 165, 50, 10, true, 1.0f, 1f);
                        } else if(hejia.length()==1)creatTextbitmap2(hejia, 280, 165, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(hejia, 220, 165, 60, 10, true, 1.0f, 1f);
                    }
                    // The job size equals the 48 by 25 bitmap.
                    dtapi.api.startJob(48, 25, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else {
                    // A short 384 by 136 pixel label, so every baseline in this branch sits higher
                    // (80 and 135) than in the marker branch.
                    creatPrintbitmap(48, 17);
                    int newline=smokeName.indexOf("");
                    if (newline >= 0) {
                        int a=0;
                        a=(280-((smokeName.substring(0,newline).length()*35)+(smokeName.length()-smokeName.substring(0,newline).length()-1)*20))/2;
                        // The tail x adds newline*35 to the head start, matching the 35 px per
                        // head character used in the centring.
                        creatTextbitmap2(smokeName.substring(0,newline),a+130,80,35,10,true,1f,1f);
                        creatTextbitmap2(smokeName.substring(newline),a+130+newline*35,80,20,10,true,1f,1f);
                    }
                    else creatTextbitmap2(smokeName,(280-smokeName.length()*35)/2+130,80,35,10,true,1f,1f);
                    creatTextbitmap2(smokeAddress,70,135,30,10,true,1f,1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2) {
                            creatTextbitmap2(hejia, 240, 135, 60, 10, true, 1f, 1f);
                        } else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap2(hejia, 240, 135, 60, 10, true, 1f, 1f);
                            else
                                creatTextbitmap2(hejia, 240, 135, 50, 10, true, 1f, 1f);
                        } else if(hejia.length()==1)
                            creatTextbitmap2(hejia, 280, 135, 60, 10, true, 1f, 1f);
                        else
                            creatTextbitmap2(hejia, 220, 135, 60, 10, true, 1f, 1f);
                    }
                    // The same unrotated RLE send as the other plain layouts.
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("") || typeString.equals("")) {
                // The marker branch prints with houtui and xiayizhang around printbitmapningxia.
                // The no-marker branch below draws the same layouts with slightly different
                // baselines and sends them through the RLE printbitmap.
                if(BluetoohPrint.mac[0].contains(""))
                {
                    // htselect 0 prints a 384 by 240 pixel price label using hejia. htselect 1
                    // prints a 656 by 384 pixel label using tiaojia. Any other value draws and
                    // sends nothing.
                    if(publicdata.htselect==0)
                    {
                        houtui();
                        creatPrintbitmap(48, 30);
                        int  size = 40;
                        // The size shrinks until the name fits 295 px, while x centres it in 280
                        // px from 130. A name wider than 280 px at its final size therefore starts
                        // left of 130.
                        while (smokeName.length() * size > 295){
                            size -= 1;
                        }
                        // Each fangzheng call here adds a 1.2 y scale. The name at y 105 lands at
                        // 126 px, and the address at y 145 lands at 145*1.44 = 208.8 px.
                        creatTextbitmapfangzheng(smokeName, (280-smokeName.length()*size)/2+130, 105, size, 20, true, 1f,1.2f);
                        creatTextbitmapfangzheng(smokeAddress, 60, 145, 30, 20, true, 1f, 1.2f);
                        // newline > 0 needs the marker after the first character. The text up to
                        // and including the marker is drawn large, and the remainder is drawn
                        // smaller with a smaller y. Because the canvas scale compounds, 120*1.728
                        // and 100*2.0736 both come to 207.36 px, so the two parts share a
                        // baseline.
                        int newline=hejia.indexOf("");
                        if(newline>0)
                        {
                            // Prices longer than 5 characters use 30 px and 20 px. The tail x is
                            // (newline-1)*30+222, so a split index of 3 gives 282.
                            if(hejia.length()>5)
                            {
                                creatTextbitmapfangzheng(hejia.substring(0,newline+1), 220, 120,30,10, true, 1.0f, 1.2f);
                                // A one-character remainder gets a literal appended before
                                // drawing; its position is the same either way.
                                if(hejia.substring(newline+1).length()==1)
                                    creatTextbitmapfangzheng(hejia.substring(newline+1)+"", (newline-1)*30+222, 100, 20, 10, true, 1.0f, 1.2f);
                                else
                                    creatTextbitmapfangzheng(hejia.substring(newline+1), (newline-1)*30+222, 100, 20,10, true, 1.0f, 1.2f);
                            }
                            else if(hejia.length()==4)
                            {
                                creatTextbitmapfangzheng(hejia.substring(0,newline+1), 220, 120,40,10, true, 1f,1.2f);
                                if(hejia.substring(newline+1).length()==1)
                                    creatTextbitmapfangzheng(hejia.substring(newline+1)+"", (newline-1)*40+240, 100,30,10, true, 1f,1.2f);
                                else
                                    creatTextbitmapfangzheng(hejia.substring(newline+1), (newline-1)*40+260, 100, 30, 10,true,1f,1.2f);
                            }
                            else if(hejia.length()==3)
                            {
                                creatTextbitmapfangzheng(hejia.substring(0,newline+1), 230, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng(hejia.substring(newline+1)+"", (newline-1)*40+260, 100,30,10, true, 1.0f,1.2f);
                            }
                            else
                            {
                                // Five-character prices land here, with the tail at
                                // (newline-1)*40+236; a split at 2 gives 276.
                                creatTextbitmapfangzheng(hejia.substring(0,newline+1), 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng(hejia.substring(newline+1), (newline-1)*40+236, 100, 30,10, true, 1.0f,1.2f);
                            }
                        }
                        else
                        {
                            // hejia.length()+3 > 5 means 3 or more characters. For 3 characters
                            // the price is 40 px at 220 and the second piece 30 px at (3-2)*35+250
                            // = 285.
                            if(hejia.length()+3>5){
                                creatTextbitmapfangzheng(hejia, 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (hejia.length()-2)*35+250, 100,30,10, true, 1.0f,1.2f);
                            }
                            else if(hejia.length()+3==4)
                            {
                                creatTextbitmapfangzheng(hejia, 230, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (hejia.length()-1)*40+260, 100,30,10, true, 1.0f,1.2f);
                            }
                            else
                            {
                                creatTextbitmapfangzheng(hejia, 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (hejia.length()-1)*40+225, 100,30,10, true, 1.0f,1.2f);
                            }}
                        // printbitmapningxia rotates the image by 180 and sends the raw line
                        // commands without RLE. With htselect 0 it uses the bitmap width as the
                        // line width.
                        printbitmapningxia(activity, bitmap2,1,180,bitmap2.getWidth());
                        houtui();
                        xiayizhang();
                    }
                    else if(publicdata.htselect==1)
                    {
                        houtui();
                        // 82 by 48 is 656 by 384 pixels. The name starts at 70 px and shrinks to
                        // fit 440 px: 8 characters give 55 and a = (440-440)/2+240 = 240.
                        creatPrintbitmap(82, 48);
                        int size = 70;
                        while (smokeName.length() * size > 440){
                            size -= 1;
                        }
                        int a=((440-smokeName.length()*size)/2)+240;
                        creatTextbitmapfangzheng(smokeName,a,150,size,10,true,1.0f,1.2f);
                        creatTextbitmapfangzheng(smokeAddress,110,220,60,20,true,1.0f, 1.2f);
                        // tiaojia is drawn at 70 px at 370,190 whatever its length. The compounded
                        // scale puts that baseline at 190*1.728 ≈ 328 px, inside the 384 px
                        // height.
                        if(tiaojia.length()>5) {
                            creatTextbitmapfangzheng(tiaojia, 370,190, 70, 10, true, 1.0f, 1.2f);
                        }
                        else if(tiaojia.length()==4) {
                            creatTextbitmapfangzheng(tiaojia, 370 , 190, 70, 10, true, 1.0f, 1.2f);
                        }
                        else {
                            creatTextbitmapfangzheng(tiaojia, 370, 190, 70, 10, true, 1.0f, 1.2f);
                        }
                        // Rotates by 270. With htselect 1, printbitmapningxia uses the unrotated
                        // row count as the line width.
                        printbitmapningxia(activity, bitmap2,1,270,bitmap2.getWidth());
                        houtui();
                        xiayizhang();
                    }
                }
                else
                {
                    // Without a marker, the same two layouts are drawn without houtui or
                    // xiayizhang, with baselines a few pixels different, and are sent through the
                    // RLE printbitmap.
                    if(publicdata.htselect==0)
                    {
                        creatPrintbitmap(48, 30);
                        int  size = 40;
                        while (smokeName.length() * size > 295){
                            size -= 1;
                        }
                        creatTextbitmapfangzheng(smokeName, (280-smokeName.length()*size)/2+130, 105, size, 20, true, 1f,1.2f);
                        creatTextbitmapfangzheng(smokeAddress, 60, 145, 30, 20, true, 1f, 1.2f);
                        int newline=hejia.indexOf("");
                        if(newline>0)
                        {
                            if(hejia.length()>5)
                            {
                                creatTextbitmapfangzheng(hejia.substring(0,newline+1), 220, 120,30,10, true, 1.0f, 1.2f);
                                if(hejia.substring(newline+1).length()==1)
                                    creatTextbitmapfangzheng(hejia.substring(newline+1)+"", (newline-1)*30+222, 100, 20, 10, true, 1.0f, 1.2f);
                                else
                                    creatTextbitmapfangzheng(hejia.substring(newline+1), (newline-1)*30+222, 100, 20,10, true, 1.0f, 1.2f);
                            }
                            else if(hejia.length()==4)
                            {
                                creatTextbitmapfangzheng(hejia.substring(0,newline+1), 220, 120,40,10, true, 1f,1.2f);
                                if(hejia.substring(newline+1).length()==1)
                                    creatTextbitmapfangzheng(hejia.substring(newline+1)+"", (newline-1)*40+240, 100,30,10, true, 1f,1.2f);
                                else
                                    creatTextbitmapfangzheng(hejia.substring(newline+1), (newline-1)*40+260, 100, 30, 10,true,1f,1.2f);
                            }
                            else if(hejia.length()==3)
                            {
                                creatTextbitmapfangzheng(hejia.substring(0,newline+1), 230, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng(hejia.substring(newline+1)+"", (newline-1)*40+260, 100,30,10, true, 1.0f,1.2f);
                            }
                            else
                            {
                                creatTextbitmapfangzheng(hejia.substring(0,newline+1), 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng(hejia.substring(newline+1), (newline-1)*40+236, 100, 30,10, true, 1.0f,1.2f);
                            }
                        }
                        else
                        {
                            if(hejia.length()+3>5){
                                creatTextbitmapfangzheng(hejia, 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (hejia.length()-2)*35+250, 100,30,10, true, 1.0f,1.2f);
                            }
                            else if(hejia.length()+3==4)
                            {
                                creatTextbitmapfangzheng(hejia, 230, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (hejia.length()-1)*40+260, 100,30,10, true, 1.0f,1.2f);
                            }
                            else
                            {
                                creatTextbitmapfangzheng(hejia, 220, 120,40, 10,true,1f,1.2f);
                                creatTextbitmapfangzheng("", (hejia.length()-1)*40+225, 100,30,10, true, 1.0f,1.2f);
                            }}
                        // The third argument of printbitmap is an angle here; 180 selects the
                        // rotated command path before RLE encoding.
                        printbitmap(activity, bitmap2,180);
                    }
                    else if(publicdata.htselect==1)
                    {
                        creatPrintbitmap(82, 48);
                        int size = 70;
                        while (smokeName.length() * size > 440){
                            size -= 1;
                        }
                        int a=((440-smokeName.length()*size)/2)+240;
                        creatTextbitmapfangzheng(smokeName,a,145,size,10,true,1.0f,1.2f);
                        creatTextbitmapfangzheng(smokeAddress,110,210,60,20,true,1.0f, 1.2f);
                        if(tiaojia.length()>5) {
                            creatTextbitmapfangzheng(tiaojia, 370,180, 70, 10, true, 1.0f, 1.2f);
                        }
                        else if(tiaojia.length()==4) {
                            creatTextbitmapfangzheng(tiaojia, 370 , 180, 70, 10, true, 1.0f, 1.2f);
                        }
                        else {
                            creatTextbitmapfangzheng(tiaojia, 370, 180, 70, 10, true, 1.0f, 1.2f);
                        }
                        // 270 rotates the 656 by 384 image. printbitmap then uses the unrotated
                        // row count, 384, as the line width.
                        printbitmap(activity, bitmap2,270);
                    }
                }
            }
            else if (typeString.equals("")) {
                // Both families draw the same layout and send it through the RLE printbitmap. The
                // marker branch sets context again and wraps its work in its own catch, so a
                // failure there still reaches savecount.
                if(BluetoohPrint.mac[0].contains(""))
                {
                    context = activity.getBaseContext();
                    try {
                        creatPrintbitmap(48,28);
                        // Names over 9 characters drop from 32 px to 30 px. There is no fitting
                        // loop in this layout.
                        if(smokeName.length()>9)
                            creatTextbitmapfz(smokeName,115,90,30,10,true,1.0f,1f);
                        else
                            creatTextbitmapfz(smokeName,115,90,32,10,true,1.0f,1f);
                        creatTextbitmapfz(smokeAddress,80,145,30,10,true,1.0f,1f);
                        // creatTextbitmap3 prices: 100 px for one or two characters, 90 px for
                        // three and 80 px for longer ones. One-character prices move right to x
                        // 280.
                        if (hejia.length() == 2)
                            creatTextbitmap3(hejia, 230, 200, 100, 60, false, 1.0f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap3(hejia, 230, 200, 90, 60, false, 1.0f, 1f);
                            else
                                creatTextbitmap3(hejia, 220, 200, 90, 60, false, 1.0f, 1f);
                        } else if(hejia.length()==1)
                            creatTextbitmap3(hejia, 280, 210, 100, 60, false, 1.0f, 1f);
                        else
                            creatTextbitmap3(hejia, 220, 210, 80, 60, false, 1.0f, 1f);
                        // tiaojia goes at a fixed 70,205 on the left, 40 px for two or three
                        // characters and 30 px otherwise.
                        if (tiaojia.length() == 2)
                            creatTextbitmap3(tiaojia, 70, 205, 40, 10, false, 1.0f, 1f);
                        else if (tiaojia.length() == 3)
                            creatTextbitmap3(tiaojia, 70, 205, 40, 10, false, 1.0f, 1f);
                        else
                            creatTextbitmap3(tiaojia, 70, 205, 30, 10, false, 1.0f, 1f);
                        printbitmap(activity, bitmap2,1);
                    } catch (Exception ignored) {
                    }
                }
                else
                {
                    creatPrintbitmap(48,28);
                    if(smokeName.length()>9)
                        creatTextbitmapfz(smokeName,115,90,30,10,true,1.0f,1f);
                    else
                        creatTextbitmapfz(smokeName,115,90,32,10,true,1.0f,1f);
                    creatTextbitmapfz(smokeAddress,80,145,30,10,true,1.0f,1f);
                    if (hejia.length() == 2)
                        creatTextbitmap3(hejia, 230, 200, 100, 60, false, 1.0f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextbitmap3(hejia, 230, 200, 90, 60, false, 1.0f, 1f);
                        else
                            creatTextbitmap3(hejia, 220, 200, 90, 60, false, 1.0f, 1f);
                    } else if(hejia.length()==1)
                        creatTextbitmap3(hejia, 280, 210, 100, 60, false, 1.0f, 1f);
                    else
                        creatTextbitmap3(hejia, 220, 210, 80, 60, false, 1.0f, 1f);
                    if (tiaojia.length() == 2)
                        creatTextbitmap3(tiaojia, 70, 205, 40, 10, false, 1.0f, 1f);
                    else if (tiaojia.length() == 3)
                        creatTextbitmap3(tiaojia, 70, 205, 40, 10, false, 1.0f, 1f);
                    else
                        creatTextbitmap3(tiaojia, 70, 205, 30, 10, false, 1.0f, 1f);
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("") || typeString.equals("")) {
                // The size is declared outside so both printer families shrink it from the same
                // starting 40.
                int  size = 40;
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 27);
                    int newline=smokeName.indexOf("");
                    while (smokeName.length() * size > 290){
                        size -= 1;
                    }
                    // The name is drawn at a fixed x of 123 with its fitted size, not centred.
                    // Only the font size adapts to the length: 8 characters give 290/8, rounded
                    // down to 36 px.
                    creatTextbitmap2(smokeName, 123, 115, size, 40, true, 1f, 1f);
                    creatTextbitmap2(smokeAddress, 55, 200, 30, 10, true, 1.0f, 1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap2(hejia, 240, 200, 70, 10, true, 1f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap2(hejia, 240, 200, 70, 10, true, 1f, 1f);
                            else
                                creatTextbitmap2(hejia, 240, 200, 70, 10, true, 1f, 1f);
                        } else if(hejia.length()==1)creatTextbitmap2(hejia, 255, 200, 70, 10, true, 1f, 1f);
                        else creatTextbitmap2(hejia, 220, 200, 70, 10, true, 1f, 1f);
                    }
                    // The job size equals the 48 by 27 bitmap.
                    dtapi.api.startJob(48, 27, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else
                {
                    // The no-marker label is 384 by 272 pixels and allows 320 px of name width.
                    creatPrintbitmap(48, 34);
                    int newline=smokeName.indexOf("");
                    while (smokeName.length() * size > 320){
                        size -= 1;
                    }
                    // A fixed x of 105, with creatTextfzdh for every text in this branch.
                    creatTextfzdh(smokeName, 105, 120, size, 40, false, 1f, 1f);
                    creatTextfzdh(smokeAddress, 50, 200, 35, 20, false, 1f, 1f);
                    // The price is drawn here without the printprice check, unlike the marker
                    // branch.
                    if (hejia.length() == 2)
                        creatTextfzdh(hejia, 245, 200, 60, 40, true, 1f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextfzdh(hejia, 230, 200, 60, 40, true, 1f, 1f);
                        else
                            creatTextfzdh(hejia, 220, 200, 50, 40, true, 1f, 1f);
                    } else if(hejia.length()==1)creatTextfzdh(hejia, 250, 200, 60, 40, true, 1f, 1f);
                    else creatTextfzdh(hejia, 230, 200, 60, 40, true, 1f, 1f);
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("")) {
                // This layout runs only when neither marker is in the printer identifier; the
                // other case uses a dtapi.api job with 180 as the third startJob argument.
                if(!BluetoohPrint.mac[0].contains("") && !BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,35);
                    int newline=smokeName.indexOf("");
                    int size=40;
                    while (smokeName.length()*size>290){
                        size--;
                    }
                    // The name goes at a fixed x of 133, y 165, on a 384 by 280 pixel label.
                    creatTextbitmap2(smokeName,133,165,size,40,true,1.0f,1f);
                    creatTextbitmap2(smokeAddress,70,250,30,10,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap2(hejia, 240, 250, 60, 10, true, 1.0f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap2(hejia, 240, 250, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(hejia, 240, 250, 50, 10, true, 1.0f, 1f);
                        } else if(hejia.length()==1)creatTextbitmap2(hejia, 280, 250, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(hejia, 220, 250, 60, 10, true, 1.0f, 1f);
                    }
                    // Rotated by 180 before RLE encoding.
                    printbitmap(activity, bitmap2, 180);
                }
                else {
                    creatPrintbitmap(48,27);
                    int newline=smokeName.indexOf("");
                    int size=40;
                    while (smokeName.length()*size>290){
                        size--;
                    }
                    creatTextbitmap2(smokeName,133,115,size,40,true,1.0f,1f);
                    creatTextbitmap2(smokeAddress,70,190,30,10,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap2(hejia, 240, 190, 60, 10, true, 1.0f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap2(hejia, 240, 190, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(hejia, 240, 190, 50, 10, true, 1.0f, 1f);
                        } else if(hejia.length()==1)creatTextbitmap2(hejia, 280, 190, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(hejia, 220, 190, 60, 10, true, 1.0f, 1f);
                    }
                    // The third startJob argument is 180 here, while most dtapi.api paths pass 0.
                    // bitmap2 itself is drawn unrotated.
                    dtapi.api.startJob(48, 27, 180);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
            }
            else if (typeString.equals("")) {
                // A single layout for all printers. With a split the name row sits at y 148,
                // without one at 138.
                creatPrintbitmap(48,28);
                int newline=smokeName.indexOf("");
                if(newline>=0){
                    int a=0;
                    // Same head/tail centring: the head at 35 px per character, the tail after the
                    // marker at 20 px, offset by 130.
                    a=(280-((smokeName.substring(0,newline).length()*35)+(smokeName.length()-smokeName.substring(0,newline).length()-1)*20))/2;
                    creatTextbitmap2(smokeName.substring(0,newline),a+130,148,35,10,true,1.0f,1f);
                    creatTextbitmap2(smokeName.substring(newline),a+130+newline*35,148,20,10,true,1.0f,1f);
                }else{
                    creatTextbitmap2(smokeName,(280-smokeName.length()*35)/2+130,138,35,10,true,1.0f,1f);
                }
                creatTextbitmap2(smokeAddress,70,222,30,10,true,1.0f,1f);
                if (hejia.length() == 2)
                    creatTextbitmap2(hejia, 240, 223, 60, 10, true, 1.0f, 1f);
                else if (hejia.length() == 3) {
                    if (hejia.indexOf("") >= 0)
                        creatTextbitmap2(hejia, 240, 223, 60, 10, true, 1.0f, 1f);
                    else
                        creatTextbitmap2(hejia, 240, 223, 50, 10, true, 1.0f, 1f);
                } else if(hejia.length()==1)creatTextbitmap2(hejia, 280, 223, 60, 10, true, 1.0f, 1f);
                else creatTextbitmap2(hejia, 220, 223, 60, 10, true, 1.0f, 1f);
                // Rotated by 180 before RLE encoding.
                printbitmap(activity, bitmap2,180);
            }
            else if (typeString.equals("")) {
                // Four printer families share one layout but differ in bitmap height, baselines
                // and send path. Only the first sends direct with houtui and xiayizhang.
                if(BluetoohPrint.mac[0].contains(""))
                {
                    // Speed and density commands are sent before houtui and before the bitmap is
                    // created.
                    setPrintSpeed(4);
                    setPrintDesity(0);
                    houtui();
                    creatPrintbitmap(48, 23);
                    int size = 30;
                    while (smokeName.length() * size > 200)
                        size -= 1;
                    // The name is centred in 200 px from 60 and shrunk to fit 200 px. The 1.2 y
                    // scale puts the baseline at 72 px.
                    creatTextbitmapfangzheng(smokeName,(200-smokeName.length()*size)/2+60,60,size,20,true,1.0f,1.2f);
                    // The specification line is drawn at 18 px. It is the second 1.2 y scale, so y
                    // 76 lands near 109.4 px.
                    creatTextbitmapfangzheng(smokespecification,100,76,18,20,true,1.0f,1.2f);
                    // 0.9 brings the total y scale to 1.2*1.2*0.9 = 1.296, so the address at y 113
                    // lands near 146.4 px and the price at y 110 near 142.6 px on the 184 px
                    // label.
                    creatTextbitmapfangzheng(smokeAddress,100,113,18,20,true,1.0f,0.9f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap3(hejia, 270, 110, 70, 60, false, 1f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap3(hejia, 260, 110, 70, 60, false, 1f, 1f);
                            else
                                creatTextbitmap3(hejia, 260, 110, 70, 60, false, 1f, 1f);
                        } else if(hejia.length()==1)
                            creatTextbitmap3(hejia, 280, 110, 70, 60, false, 1f, 1f);
                        else
                            creatTextbitmap3(hejia, 260, 110, 70, 60, false, 1f, 1f);
                    }
                    // Direct 1-bit send through SendBMPPackage1, then houtui and xiayizhang.
                    printbitmap(bitmap2, 1);
                    houtui();
                    xiayizhang();
                }
                else if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 29);
                    int size = 30;
                    while (smokeName.length() * size > 200)
                        size -= 1;
                    creatTextbitmapfangzheng(smokeName,(200-smokeName.length()*size)/2+60,80,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(smokespecification,100,85,18,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(smokeAddress,100,123,18,20,true,1.0f,0.9f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap3(hejia, 270, 130, 70, 60, false, 1f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap3(hejia, 260, 130, 70, 60, false, 1f, 1f);
                            else
                                creatTextbitmap3(hejia, 260, 130, 70, 60, false, 1f, 1f);
                        } else if(hejia.length()==1)
                            creatTextbitmap3(hejia, 280, 130, 70, 60, false, 1f, 1f);
                        else
                            creatTextbitmap3(hejia, 260, 130, 70, 60, false, 1f, 1f);
                    }
                    // startJob gets 48 by 32 while the bitmap is 48 by 29. The job size is passed
                    // separately from the size of bitmap2.
                    dtapi.api.startJob(48, 32, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 20);
                    int size = 30;
                    while (smokeName.length() * size > 200)
                        size -= 1;
                    creatTextbitmapfangzheng(smokeName,(200-smokeName.length()*size)/2+60,60,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(smokespecification,100,70,18,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(smokeAddress,100,108,18,20,true,1.0f,0.9f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap3(hejia, 270, 110, 70, 60, false, 1f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap3(hejia, 260, 110, 70, 60, false, 1f, 1f);
                            else
                                creatTextbitmap3(hejia, 260, 110, 70, 60, false, 1f, 1f);
                        } else if(hejia.length()==1)
                            creatTextbitmap3(hejia, 280, 110, 70, 60, false, 1f, 1f);
                        else
                            creatTextbitmap3(hejia, 260, 110, 70, 60, false, 1f, 1f);
                    }
                    // This family goes through the unrotated RLE printbitmap with a 384 by 160
                    // pixel label.
                    printbitmap(activity, bitmap2,1);
                }
                else
                {
                    // The last family uses the smallest label, 384 by 152, with every baseline
                    // moved up to fit.
                    creatPrintbitmap(48, 19);
                    int size = 30;
                    while (smokeName.length() * size > 200)
                        size -= 1;
                    creatTextbitmapfangzheng(smokeName,(200-smokeName.length()*size)/2+60,40,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(smokespecification,100,60,18,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(smokeAddress,100,88,18,20,true,1.0f,0.9f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap3(hejia, 270, 90, 70, 60, false, 1f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap3(hejia, 260, 90, 70, 60, false, 1f, 1f);
                            else
                                creatTextbitmap3(hejia, 260, 90, 70, 60, false, 1f, 1f);
                        } else if(hejia.length()==1)
                            creatTextbitmap3(hejia, 280, 90, 70, 60, false, 1f, 1f);
                        else
                            creatTextbitmap3(hejia, 260, 90, 70, 60, false, 1f, 1f);
                    }
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("")) {
                // Three printer families share one layout with fixed x positions. They differ only
                // in label height, baselines and send path.
                if(BluetoohPrint.mac[0].contains(""))
                {
                    // Unlike the other direct-send layout, the bitmap is created before the speed,
                    // density and houtui commands are sent.
                    creatPrintbitmap(48, 22);
                    setPrintSpeed(4);
                    setPrintDesity(0);
                    houtui();
                    int newline=smokeName.indexOf("");
                    int size = 40;
                    while (smokeName.length() * size > 320)
                        size -= 1;
                    // The name goes at a fixed x of 135, shrunk only when it is wider than 320 px.
                    creatTextbitmapfangzheng(smokeName,135,100,size,40,true,1.0f,1f);
                    creatTextbitmapfangzheng(smokeAddress,60,160,35,20,true,1.0f,1f);
                    // The price font shrinks with length: 55 px for one or two characters, 50 px
                    // for three with the marker, and 40 px for longer prices.
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmapfangzheng(hejia, 240, 160, 55, 40, true, 1.0f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmapfangzheng(hejia, 240, 160, 50, 40, true, 1.0f, 1f);
                            else
                                creatTextbitmap6(hejia, 230, 160, 45, 40, true, 1.0f, 1f);
                        } else if(hejia.length()==1)
                            creatTextbitmapfangzheng(hejia, 255, 160, 55, 40, true, 1.0f, 1f);
                        else
                            creatTextbitmapfangzheng(hejia, 230, 160, 40, 40, true, 1.0f, 1f);
                    }
                    // Direct 1-bit send, followed by houtui and xiayizhang.
                    printbitmap(bitmap2, 1);
                    houtui();
                    xiayizhang();
                }
                else if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 24);
                    int newline=smokeName.indexOf("");
                    int size = 40;
                    while (smokeName.length() * size > 300)
                        size -= 1;
                    creatTextbitmapfangzheng(smokeName,125,120,size,40,true,1.0f,1f);
                    creatTextbitmapfangzheng(smokeAddress,55,180,35,20,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmapfangzheng(hejia, 240, 175, 55, 40, true, 1.0f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmapfangzheng(hejia, 240, 175, 50, 40, true, 1.0f, 1f);
                            else
                                creatTextbitmap6(hejia, 230, 175, 45, 40, true, 1.0f, 1f);
                        } else if(hejia.length()==1)
                            creatTextbitmapfangzheng(hejia, 255, 175, 55, 40, true, 1.0f, 1f);
                        else
                            creatTextbitmapfangzheng(hejia, 230, 175, 40, 40, true, 1.0f, 1f);
                    }
                    // The job size equals the 48 by 24 bitmap.
                    dtapi.api.startJob(48, 24, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else
                {
                    creatPrintbitmap(48, 20);
                    int newline=smokeName.indexOf("");
                    int size = 40;
                    while (smokeName.length() * size > 320)
                        size -= 1;
                    creatTextbitmapfangzheng(smokeName,135,105,size,40,true,1.0f,1f);
                    creatTextbitmapfangzheng(smokeAddress,55,160,35,20,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmapfangzheng(hejia, 240, 155, 55, 40, true, 1.0f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmapfangzheng(hejia, 240, 155, 50, 40, true, 1.0f, 1f);
                            else
                                creatTextbitmap6(hejia, 230, 155, 45, 40, true, 1.0f, 1f);
                        } else if(hejia.length()==1)
                            creatTextbitmapfangzheng(hejia, 255, 155, 55, 40, true, 1.0f, 1f);
                        else
                            creatTextbitmapfangzheng(hejia, 230, 155, 40, 40, true, 1.0f, 1f);
                    }
                    // The remaining family is sent through the unrotated RLE printbitmap.
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("")) {
                // houtui runs before the bitmap is created; the matching houtui and xiayizhang
                // follow the direct send.
                houtui();
                creatPrintbitmap(48, 30);
                // With the marker, the name is split into two lines, and each line is sized and
                // centred on its own in 200 px.
                if (smokeName.indexOf("") >= 0){
                    int size = 40;
                    // The head count here includes one extra character: a split at 4 gives 5*40 =
                    // 200 > 190, so size stops at 38, and a = (200-190)/2 = 5 puts the head at 70.
                    while ((smokeName.indexOf("")+1) * size > 190){
                        size -= 1;
                    }
                    int a=((200 - (smokeName.indexOf("")+1) * size) / 2);
                    creatTextbitmapfz(smokeName.substring(0,smokeName.indexOf("")),a+65,90,size,10,false,1f,1f);
                    int size2=40;
                    // Tail characters after the marker are counted and fitted to 190 px starting
                    // from 40 px. The tail row is centred from 45, at y 125.
                    while ((smokeName.length()-smokeName.indexOf("")-1) * size2 > 190){
                        size2 -= 1;
                    }
                    a=((200 - (smokeName.length()-smokeName.indexOf("")-1) * size2) / 2);
                    creatTextbitmapfz(smokeName.substring(smokeName.indexOf("")),a+45,125,size2,10,false,1f,1f);
                }
                else{
                    // A single-line name fits 320 px but is centred in 200 px from 115. A name
                    // longer than 200 px at its final size starts left of 115.
                    int size = 40;
                    while (smokeName.length() * size > 320){
                        size -= 1;
                    }
                    int a=((200 - smokeName.length() * size) / 2);
                    creatTextbitmapfz(smokeName, a+115, 95, size, 10, false, 1f, 1f);
                }
                // The price uses creatTextbitmap3 at 80 to 100 px with no printprice check.
                creatTextbitmapfz(smokeAddress, 85,195,40,10,true,1f,1f);
                if (hejia.length() == 2)
                    creatTextbitmap3(hejia,260, 165, 100, 60, false, 1f, 1f);
                else if (hejia.length() == 3) {
                    if (hejia.indexOf("") >= 0)
                        creatTextbitmap3(hejia,255,165,90, 60, false,1f,1f);
                    else
                        creatTextbitmap3(hejia,240,165,90, 60, false,1f,1f);
                }else if(hejia.length()==1)
                    creatTextbitmap3(hejia, 280, 165, 100, 60, false,1f,1f);
                else
                    creatTextbitmap3(hejia, 240,165,80, 60, false,1f,1f);
                // Direct 1-bit send, then houtui and xiayizhang.
                printbitmap(bitmap2,1);
                houtui();
                xiayizhang();
            }
            else if (typeString.equals("")) {
                // htselect 0 prints hejia and htselect 1 prints tiaojia, with the same layout.
                // Both are sent through the dtapi.api job after the branch.
                if(publicdata.htselect==0) {
                    creatPrintbitmap(48, 30);
                    int size = 40;
                    while (smokeName.length() * size > 275){
                        size -= 1;
                    }
                    // Shrinks to fit 275 px and centres in 280 px from 140. 7 characters go from
                    // 40 to 39 (7*39 = 273), so a = (280-273)/2+140 = 143.
                    int a=((280-smokeName.length()*size)/2)+140;
                    creatTextbitmapfangzheng(smokeName,a,85,size,20,true,1.0f,1.2f);
                    // After the second 1.2 y scale, the address at y 110 lands at 158.4 px. The
                    // price is drawn next with a scale of 1 at the same y, so it shares that
                    // baseline.
                    creatTextbitmapfangzheng(smokeAddress,60,110,30,20,true,1.0f,1.2f);
                    String temp = "";
                    // Same cut as before: with the marker after position 0, temp keeps the text
                    // through the character right after it, and a marker in the last position
                    // throws.
                    int aaIndex = hejia.indexOf("");
                    if (aaIndex > 0) {
                        temp = hejia.substring(0, aaIndex + 2);
                    } else {
                        temp = hejia;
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
                    while (smokeName.length() * size > 275){
                        size -= 1;
                    }
                    int a=((280-smokeName.length()*size)/2)+140;
                    creatTextbitmapfangzheng(smokeName,a,85,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(smokeAddress,60,110,30,20,true,1.0f,1.2f);
                    String temp = "";
                    // The same cut, applied to tiaojia.
                    int aaIndex = tiaojia.indexOf("");
                    if (aaIndex > 0) {
                        temp = tiaojia.substring(0, aaIndex + 2);
                    } else {
                        temp = tiaojia;
                    }
                    if (temp.length() >= 3)
                        creatTextbitmapfangzheng(temp, 245, 110, 40, 10, true, 1.0f, 1f);
                    else if (temp.length() == 1)
                        creatTextbitmapfangzheng(temp, 270, 110, 40, 10, true, 1.0f, 1f);
                    else creatTextbitmapfangzheng(temp, 260, 110, 40, 10, true, 1.0f, 1f);
                }
                // The job is 48 by 27 while the bitmap is 48 by 30.
                dtapi.api.startJob(48, 27, 0);
                dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                dtapi.api.endJob();
                dtapi.api.commitJob();
            }
            else if (typeString.equals("")) {
                // htselect 0 prints a 384 by 240 pixel label through a 47 by 27 job. htselect 1
                // prints a 656 by 384 pixel label through an 82 by 48 job with 90 as the third
                // argument.
                if(publicdata.htselect==0) {
                    creatPrintbitmap(48, 30);
                    int size = 40;
                    while (smokeName.length() * size > 275){
                        size -= 1;
                    }
                    // Centring as in the previous layout, but from 130 and with the name baseline
                    // at 70.
                    int a=((280-smokeName.length()*size)/2)+130;
                    creatTextbitmapfangzheng(smokeName,a,70,size,20,true,1.0f,1.2f);
                    creatTextbitmapfangzheng(smokeAddress,35,105,30,20,true,1.0f,1.2f);
                    String temp = "";
                    int aaIndex = hejia.indexOf("");
                    if (aaIndex > 0) {
                        temp = hejia.substring(0, aaIndex + 2);
                    } else {
                        temp = hejia;
                    }
                    if (temp.length() >= 3)
                        creatTextbitmapfangzheng(temp, 215, 105, 40, 10, true, 1.0f, 1f);
                    else if (temp.length() == 1)
                        creatTextbitmapfangzheng(temp, 240, 105, 40, 10, true, 1.0f, 1f);
                    else creatTextbitmapfangzheng(temp, 230, 105, 40, 10, true, 1.0f, 1f);
                    // bitmap2 is set to null after the job, unlike most other dtapi.api paths.
                    dtapi.api.startJob(47, 27, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                    bitmap2=null;
                }
                else if(publicdata.htselect==1)
                {
                    // Same wide layout as the htselect 1 branch above, except for the address size
                    // and baseline.
                    creatPrintbitmap(82, 48);
                    int size = 70;
                    while (smokeName.length() * size > 440){
                        size -= 1;
                    }
                    int a=((440-smokeName.length()*size)/2)+240;
                    creatTextbitmapfangzheng(smokeName,a,140,size,10,true,1.0f,1.2f);
                    // The address is drawn at 35 px with the second 1.2 scale, so y 230 lands at
                    // 331.2 px.
                    creatTextbitmapfangzheng(smokeAddress,110,230,35,20,true,1.0f,1.2f);
                    if(tiaojia.length()>5) {
                        creatTextbitmapfangzheng(tiaojia, 370, 190, 70, 10, true, 1.0f, 1.2f);
                    }
                    else if(tiaojia.length()==4) {
                        creatTextbitmapfangzheng(tiaojia , 370 , 190, 70, 10, true, 1.0f, 1.2f);
                    }
                    else {
                        creatTextbitmapfangzheng(tiaojia, 370, 190, 70, 10, true, 1.0f, 1.2f);
                    }
                    // The job takes the wide label size 82 by 48, with 90 as the third argument.
                    dtapi.api.startJob(82,48, 90);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                    bitmap2=null;
                }
            }
            else if (typeString.equals("")) {
                // One layout for all printers: 384 by 272 pixels, the name fitted to 290 px at a
                // fixed x of 133, then an RLE send rotated by 180.
                creatPrintbitmap(48,34);
                int newline=smokeName.indexOf("");
                int size=40;
                while (smokeName.length()*size>290){
                    size--;
                }
                creatTextbitmap2(smokeName, 133, 155, size,40,true, 1.0f, 1f);
                creatTextbitmap2(smokeAddress, 70, 230, 30, 10, true, 1.0f, 1f);
                if (publicdata.printprice == 1) {
                    if (hejia.length() == 2)
                        creatTextbitmap2(hejia, 240, 230, 60, 10, true, 1.0f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextbitmap2(hejia, 240, 230, 60, 10, true, 1.0f, 1f);
                        else
                            creatTextbitmap2(hejia, 240, 230, 50, 10, true, 1.0f, 1f);
                    } else if(hejia.length()==1)creatTextbitmap2(hejia, 280, 230, 60, 10, true, 1.0f, 1f);
                    else creatTextbitmap2(hejia, 220, 230, 60, 10, true, 1.0f, 1f);
                }
                // Rotated by 180 before RLE encoding.
                printbitmap(activity, bitmap2, 180);
            }
            else if (typeString.equals("") || typeString.equals("")) {
                // One creatTextfzdh layout for all printers, with the name centred in 310 px from
                // 135.
                creatPrintbitmap(48,35);
                int newline=smokeName.indexOf("");
                int size = 40;
                while (smokeName.length() * size > 280){
                    size -= 1;
                }
                // Shrinks to fit 280 px: 6 characters stay at 40 px (240 px wide) and start at
                // (310-240)/2+135 = 170.
                creatTextfzdh(smokeName,(310-smokeName.length()*size)/2+135,120,size,40,true,1f,1f);
                creatTextfzdh(smokeAddress,55, 200,35,20,true, 1f, 1f);
                if (publicdata.printprice == 1) {
                    if (hejia.length() == 2)
                        creatTextfzdh(hejia, 240, 200, 70, 40, true, 1f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextfzdh(hejia, 230, 200, 70,40, true, 1f, 1f);
                        else
                            creatTextfzdh(hejia, 230, 170, 60, 40, true, 1f, 1.2f);
                    } else if(hejia.length()==1)creatTextfzdh(hejia, 250, 200, 70, 40, true, 1f, 1f);
                    else creatTextfzdh(hejia, 230, 200, 70, 40, true, 1f, 1f);
                }
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                // Two families: without either marker, a 384 by 272 label goes out through the RLE
                // printbitmap; with one, a 384 by 240 label goes out through a matching dtapi.api
                // job.
                if(!BluetoohPrint.mac[0].contains("") && !BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 34);
                    int newline=smokeName.indexOf("");
                    int  size = 40;
                    while (smokeName.length() * size > 320){
                        size -= 1;
                    }
                    // The name goes at a fixed x of 120; only its font shrinks to fit 320 px.
                    creatTextfzdh(smokeName, 120, 120, size, 40, false, 1f, 1f);
                    creatTextfzdh(smokeAddress, 50, 200, 35, 20, false, 1f, 1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextfzdh(hejia, 245, 200, 60, 40, true, 1f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextfzdh(hejia, 230, 200, 60, 40, true, 1f, 1f);
                            else
                                creatTextfzdh(hejia, 220, 200, 50, 40, true, 1f, 1f);
                        } else if(hejia.length()==1)creatTextfzdh(hejia, 250, 200, 60, 40, true, 1f, 1f);
                        else creatTextfzdh(hejia, 230, 200, 60, 40, true, 1f, 1f);
                    }
                    printbitmap(activity, bitmap2,1);
                }
                else
                {
                    creatPrintbitmap(48, 30);
                    int newline=smokeName.indexOf("");
                    int  size = 40;
                    while (smokeName.length() * size > 290){
                        size -= 1;
                    }
                    // The marker branch uses a narrower 290 px fit and fixed x 133, with stroke 10
                    // and no fake bold.
                    creatTextfzdh(smokeName, 133, 122, size, 40, false, 1f, 1f);
                    creatTextfzdh(smokeAddress, 70, 198, 30, 10, false, 1f, 1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextfzdh(hejia, 240, 200, 60, 10, false, 1f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextfzdh(hejia, 240, 200, 60, 10, false, 1f, 1f);
                            else
                                creatTextfzdh(hejia, 240, 200, 50, 10, false, 1f, 1f);
                        } else if(hejia.length()==1)creatTextfzdh(hejia, 280, 200, 60, 10, false, 1f, 1f);
                        else creatTextfzdh(hejia, 220, 200, 60, 10, false, 1f, 1f);
                    }
                    // The job size equals the 48 by 30 bitmap.
                    dtapi.api.startJob(48, 30, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
            }
            else if (typeString.equals("")) {
                // The name is split at the marker, with the tail drawn at half size right after
                // the head. getLength counts CJK characters as 1 and others as 0.5, rounded up.
                creatPrintbitmap(48, 32);
                int newline=smokeName.indexOf("");
                if (newline >= 0) {
                    // center head and half-size tail together
                    int offset=(int) ((smokeName.substring(newline).length()-getLength(smokeName.substring(newline)))/2.0);
                    // The width is in full-size character units: head characters count 1 and the
                    // tail counts (getLength+offset)/2. A 5-character head with that tail gives 5
                    // + (2+1)/2 = 6.5.
                    double width=smokeName.substring(0,newline).length()+(getLength(smokeName.substring(newline))+offset)/2.0;
                    int size = 30;
                    // 6.5 units at 30 px is 195 px, which is not above 200, so the size stays 30.
                    while (width * size > 200.0)
                        size -= 1;
                    // a = (int)((200-195)/2)+35 = 37. The tail then starts at 37+5*30 = 187 and
                    // uses size/2 = 15 px.
                    int a=(int) ((200.0-size*width)/2.0)+35;
                    // The 1.5 y scale puts the head baseline at 150 px. The tail is drawn with
                    // scale 1, so it shares that baseline.
                    creatTextbitmapfangzheng(smokeName.substring(0,newline),a,100,size,20,true,1.0f,1.5f);
                    creatTextbitmapfangzheng(smokeName.substring(newline),a+newline*size,100,size/2,20,true,1.0f,1f);
                }
                else {
                    int size = 30;
                    while (smokeName.length() * size > 200)
                        size -= 1;
                    // Without a split, the name is centred in 200 px from 75, and its y of 60
                    // lands at 90 px after the 1.5 scale.
                    creatTextbitmapfangzheng(smokeName,(200-smokeName.length()*size)/2+75,60,size,20,true,1.0f,1.5f);
                }
                // The 0.8 scale brings the total to 1.2, so the specification at y 180 lands at
                // 216 px on the 256 px label. The address after it, at scale 1, shares that
                // baseline.
                creatTextbitmapfangzheng(smokespecification,60,180,18,20,true,1.0f,0.8f);
                creatTextbitmapfangzheng(smokeAddress,310,180,18,20,true,1.0f,1f);
                if (publicdata.printprice == 1) {
                    // The price is drawn with scale 1, so its y of 155 lands at 186 px under the
                    // accumulated 1.2.
                    if (hejia.length() == 2)
                        creatTextbitmap3(hejia, 290, 155, 70, 60, false, 1.0f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextbitmap3(hejia, 270, 155, 70, 60, false, 1.0f, 1f);
                        else
                            creatTextbitmap3(hejia, 270, 155, 70, 60, false, 1.0f, 1f);
                    } else if(hejia.length()==1)creatTextbitmap3(hejia, 300, 155, 70, 60, false, 1.0f, 1f);
                    else creatTextbitmap3(hejia, 270, 155, 70, 60, false, 1.0f, 1f);
                }
                // Only the send path depends on the printer: a marker match uses a 48 by 32
                // dtapi.api job, and anything else uses the RLE printbitmap.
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
                // Name and specification are joined so that the half-size tail after the marker
                // includes the specification.
                creatPrintbitmap(48, 34);
                int newline=smokeName.indexOf("");
                if (newline >= 0) {
                    // center head and half-size tail together
                    String full=smokeName+smokespecification;
                    // Same width model as the previous layout, applied to full: head characters
                    // count 1 and the tail counts (getLength+offset)/2.
                    int offset=(int) ((full.substring(newline).length()-getLength(full.substring(newline)))/2.0);
                    double width=full.substring(0,newline).length()+(getLength(full.substring(newline))+offset)/2.0;
                    int size = 40;
                    while (width * size > 270.0)
                        size -= 1;
                    // Fits 270 px but centres in 310 px from 105. A width of 6.5 at 40 px (260)
                    // gives a = (int)(50/2.0)+105 = 130.
                    int a=(int) ((310.0-size*width)/2.0)+105;
                    creatTextbitmapfangzheng(full.substring(0,newline),a,95,size,20,true,1f,1.3f);
                    // The tail starts after newline full-size characters, at size/2: 20 px when
                    // size is 40.
                    creatTextbitmapfangzheng(full.substring(newline),a+newline*size,95,size/2,20,true,1f,1f);
                }
                else {
                    int size = 40;
                    while (smokeName.length() * size > 280)
                        size -= 1;
                    // Without a split, the name fits 280 px and is centred in 310 px from 60. 5
                    // characters at 40 px give a = (310-200)/2+60 = 115, and the specification
                    // follows at 115+200 = 315 at half size.
                    int a=(310-smokeName.length()*size)/2+60;
                    creatTextbitmapfangzheng(smokeName,a,95,size,20,true,1f,1.3f);
                    creatTextbitmapfangzheng(smokespecification,a+smokeName.length()*size,95,size/2,20,true,1f,1f);
                }
                // The 0.8 scale brings the total to 1.3*0.8 = 1.04, so y 190 lands near 197.6 px.
                creatTextfzdh(smokeAddress,50,190,35,20,true,1f,0.8f);
                // Every price here adds a 1.1 scale, for a total of 1.144, so y 180 lands near
                // 205.9 px on the 272 px label. The price is drawn without the printprice check.
                if (hejia.length() == 2)
                    creatTextfzdh(hejia, 240, 180, 70, 40, true, 1f, 1.1f);
                else if (hejia.length() == 3) {
                    if (hejia.indexOf("") >= 0)
                        creatTextfzdh(hejia, 230, 180, 65, 40, true, 1f, 1.1f);
                    else
                        creatTextfzdh(hejia, 230, 180, 60, 40, true, 1f, 1.1f);
                } else if(hejia.length()==1)
                    creatTextfzdh(hejia, 250, 180, 75, 40, true, 1f, 1.1f);
                else
                    creatTextfzdh(hejia, 230, 180, 70, 40, true, 1f, 1.1f);
                // Unrotated RLE send.
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                // Same split model as above, with the name alone and all scales at 1, so each y
                // value is a real pixel row.
                creatPrintbitmap(48, 34);
                int newline=smokeName.indexOf("");
                if (newline >= 0) {
                    // center head and half-size tail together
                    int offset=(int) ((smokeName.substring(newline).length()-getLength(smokeName.substring(newline)))/2.0);
                    double width=smokeName.substring(0,newline).length()+(getLength(smokeName.substring(newline))+offset)/2.0;
                    int size = 40;
                    while (width * size > 270.0)
                        size -= 1;
                    // Centring as in the previous layout: a width of 6.5 at 40 px gives a = 130.
                    int a=(int) ((310.0-size*width)/2.0)+105;
                    creatTextbitmapfangzheng(smokeName.substring(0,newline),a,140,size,20,true,1f,1f);
                    creatTextbitmapfangzheng(smokeName.substring(newline),a+newline*size,140,size/2,20,true,1f,1f);
                }
                else {
                    int size = 40;
                    while (smokeName.length() * size > 280)
                        size -= 1;
                    // Without a split, 5 characters at 40 px start at (310-200)/2+60 = 115.
                    creatTextbitmapfangzheng(smokeName,(310-smokeName.length()*size)/2+60,140,size,20,true,1f,1f);
                }
                creatTextbitmapfangzheng(smokeAddress,50,220,35,20,true,1.0f,1f);
                if (publicdata.printprice == 1) {
                    if (hejia.length() == 2)
                        creatTextbitmapfangzheng(hejia, 240, 220, 70, 40, true, 1f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextbitmapfangzheng(hejia, 230, 220, 65, 40, true, 1f, 1f);
                        else
                            creatTextbitmapfangzheng(hejia, 230, 220, 60, 40, true, 1f, 1f);
                    } else if(hejia.length()==1)
                        creatTextbitmapfangzheng(hejia, 250, 220, 75, 40, true, 1f, 1f);
                    else
                        creatTextbitmapfangzheng(hejia, 230, 220, 60, 40, true, 1f, 1f);
                }
                // Unrotated RLE send.
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                // houtui runs before the bitmap is created; the matching houtui and xiayizhang
                // follow the direct send.
                houtui();
                creatPrintbitmap(48,27);
                int newline=smokeName.indexOf("");
                int size = 40;
                while (smokeName.length() * size > 280){
                    size -= 1;
                }
                // Shrinks to fit 280 px and centres in 310 px from 125. 8 characters go from 40 to
                // 35 (280 px), so x = (310-280)/2+125 = 140.
                creatTextfzdh(smokeName,(310-smokeName.length()*size)/2+125,125,size,40,false,1.0f,1f);
                creatTextfzdh(smokeAddress,70,190,35,20,false,1.0f,1f);
                if (publicdata.printprice == 1) {
                    if (hejia.length() == 2)
                        creatTextfzdh(hejia, 250, 190, 60, 40, true, 1.0f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextfzdh(hejia, 240, 190, 60, 40, true, 1.0f, 1f);
                        else
                            creatTextfzdh(hejia, 240, 190, 50, 40, true, 1.0f, 1f);
                    } else if(hejia.length()==1)creatTextfzdh(hejia, 260, 190, 60, 40, true, 1.0f, 1f);
                    else creatTextfzdh(hejia, 240, 190, 60, 40, true, 1.0f, 1f);
                }
                // Direct 1-bit send through SendBMPPackage1.
                printbitmap(bitmap2,1);
                houtui();
                xiayizhang();
            }
            else if (typeString.equals("")) {
                // With the marker, a 48 by 27 dtapi.api job prints hejia (if printprice is 1) when
                // htselect is 0, or tiaojia when it is 1. Otherwise a creatTextfzdh layout is sent
                // through the RLE printbitmap.
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,27);
                    int newline=smokeName.indexOf("");
                    int size=40;
                    while (smokeName.length()*size>290){
                        size--;
                    }
                    creatTextbitmap2(smokeName,133,115,size,40,true,1.0f,1f);
                    creatTextbitmap2(smokeAddress,55,200,30,10,true,1.0f,1f);
                    if (publicdata.htselect == 0) {
                        if (publicdata.printprice == 1) {
                            if (hejia.length() == 2)
                                creatTextbitmap2(hejia, 220, 200, 60, 10, true, 1.0f, 1f);
                            else if (hejia.length() == 3) {
                                if (hejia.indexOf("") >= 0)
                                    creatTextbitmap2(hejia, 215, 200, 60, 10, true, 1.0f, 1f);
                                else
                                    creatTextbitmap2(hejia, 215, 200, 50, 10, true, 1.0f, 1f);
                            } else if(hejia.length()==1)creatTextbitmap2(hejia, 245, 200, 60, 10, true, 1.0f, 1f);
                            else creatTextbitmap2(hejia, 220, 200, 60, 10, true, 1.0f, 1f);
                        }
                    }
                    else if (publicdata.htselect == 1) {
                        // tiaojia is drawn without the printprice check and uses the same
                        // positions as hejia above.
                        if (tiaojia.length() == 2)
                            creatTextbitmap2(tiaojia, 220, 200, 60, 10, true, 1.0f, 1f);
                        else if (tiaojia.length() == 3) {
                            if (tiaojia.indexOf("") >= 0)
                                creatTextbitmap2(tiaojia, 215, 200, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(tiaojia, 215, 200, 50, 10, true, 1.0f, 1f);
                        } else if(tiaojia.length()==1)creatTextbitmap2(tiaojia, 245, 200, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(tiaojia, 220, 200, 60, 10, true, 1.0f, 1f);
                    }
                    dtapi.api.startJob(48, 27, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else
                {
                    creatPrintbitmap(48, 34);
                    int newline=smokeName.indexOf("");
                    int  size = 40;
                    while (smokeName.length() * size > 320){
                        size -= 1;
                    }
                    // The no-marker layout always prints hejia. Its three-character prices use 45
                    // px whether or not they contain the marker, and only the x differs.
                    creatTextfzdh(smokeName, 102, 120, size, 40, false, 1f, 1f);
                    creatTextfzdh(smokeAddress, 50, 200, 35, 20, false, 1f, 1f);
                    if (hejia.length() == 2)
                        creatTextfzdh(hejia, 240, 200, 60, 40, true, 1f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextfzdh(hejia, 235, 200, 45, 40, true, 1f, 1f);
                        else
                            creatTextfzdh(hejia, 240, 200, 45, 40, true, 1f, 1f);
                    } else if(hejia.length()==1)creatTextfzdh(hejia, 240, 200, 60, 40, true, 1f, 1f);
                    else creatTextfzdh(hejia, 230, 200, 40, 40, true, 1f, 1f);
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("") || typeString.equals("")) {
                // Both printer families use one 384 by 280 pixel layout; only the baselines and
                // the send path differ.
                if (BluetoohPrint.mac[0].contains("")) {
                    creatPrintbitmap(48,35);
                    int newline=smokeName.indexOf("");
                    int height=60;
                    // The fit counts tail characters at half width: for 8 characters split at 5,
                    // (3/2+5) = 6 units, and 6*60 = 360 > 300, so height ends at 50.
                    while(((smokeName.length()-newline)/2+newline)*height>300)
                    {
                        height--;
                    }
                    if(newline>=0){
                        // The head is drawn at height px with a 1.3 y scale, landing at y 130. The
                        // tail is drawn at half height after newline full characters (x 330 in the
                        // example) with another 1.3, so y 70 lands near 118 px.
                        creatTextbitmap2(smokeName.substring(0,newline),70,100,height,10,false,1.0f,1.3f);
                        creatTextbitmap2(smokeName.substring(newline),newline*height+80,70,height/2,10,false,1.0f,1.3f);
                    }else {
                        creatTextbitmap2(smokeName, 90, 100, height, 10, false, 1.0f, 1.3f);
                        creatTextbitmap2(" ",100,100,height,10,false,1.0f,1.3f);
                    }
                    // The address is drawn with scale 1 under the accumulated 1.69, so y 150 lands
                    // near 253.5 px.
                    creatTextbitmap2(smokeAddress, 50, 150, 30, 10, false, 1.0f, 1f);
                    if (publicdata.printprice == 1) {
                        // The 0.8 price scale brings the total to 1.352, so y 190 lands near 256.9
                        // px.
                        if (hejia.length() == 2)
                            creatTextbitmap2(hejia, 180, 190, 100, 10, true, 1.0f, 0.8f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap2(hejia, 180, 190, 80, 10, true, 1.0f, 0.8f);
                            else
                                creatTextbitmap2(hejia, 180, 190, 80, 10, true, 1.0f, 0.8f);
                        } else if(hejia.length()==1)
                            creatTextbitmap2(hejia, 210, 190, 110, 10, true, 1.0f, 0.8f);
                        else
                            creatTextbitmap2(hejia, 180, 190, 80, 10, true, 1.0f, 0.8f);
                    }
                    // The job size equals the 48 by 35 bitmap.
                    dtapi.api.startJob(48, 35, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
                else {
                    creatPrintbitmap(48,35);
                    int newline=smokeName.indexOf("");
                    int height=60;
                    while(((smokeName.length()-newline)/2+newline)*height>300)
                    {
                        height--;
                    }
                    if(newline>=0){
                        creatTextbitmap2(smokeName.substring(0,newline),70,100,height,10,false,1.0f,1.3f);
                        creatTextbitmap2(smokeName.substring(newline),newline*height+80,70,height/2,10,false,1.0f,1.3f);
                    }else {
                        creatTextbitmap2(smokeName, 100, 115, height, 10, false, 1.0f, 1.3f);
                    }
                    creatTextbitmap2(smokeAddress, 70, 145, 30, 10, false, 1.0f, 1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap2(hejia, 200, 195, 100, 10, true, 1.0f, 0.8f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap2(hejia, 200, 195, 80, 10, true, 1.0f, 0.8f);
                            else
                                creatTextbitmap2(hejia, 200, 195, 80, 10, true, 1.0f, 0.8f);
                        } else if(hejia.length()==1)
                            creatTextbitmap2(hejia, 220, 195, 110, 10, true, 1.0f, 0.8f);
                        else
                            creatTextbitmap2(hejia, 220, 195, 80, 10, true, 1.0f, 0.8f);
                    }
                    // Unrotated RLE send.
                    printbitmap(activity, bitmap2,1);
                }
            }
            else if (typeString.equals("")) {
                // One creatTextfzdh layout for all printers, on a 384 by 200 pixel label.
                creatPrintbitmap(48, 25);
                int size = 45;
                // Shrinks to fit 300 px but centres in 280 px from 140. 7 characters give 42 px
                // (294 px), so x = (280-294)/2+140 = 133.
                while (smokeName.length() * size > 300){
                    size -= 1;
                }
                creatTextfzdh(smokeName,(280-smokeName.length()*size)/2+140,110,size,20,false,1.0f,1f);
                creatTextfzdh(smokeAddress,50,165,40,20,false,1.0f,1f);
                // Same cut at the marker as in the earlier layouts. A marker in the last position
                // throws, so the label is neither sent nor counted.
                String temp = "";
                int aaIndex = hejia.indexOf("");
                if (aaIndex > 0) {
                    temp = hejia.substring(0, aaIndex + 2);
                } else {
                    temp = hejia;
                }
                if (temp.length() >= 3)
                    creatTextbitmap2(temp, 225, 170, 55, 10, false, 1.0f, 1f);
                else if (temp.length() == 1)
                    creatTextbitmap2(temp, 250, 170, 80, 10, false, 1.0f, 1f);
                else creatTextbitmap2(temp, 225, 170, 75, 10, false, 1.0f, 1f);
                // Orientation 0 takes the unrotated RLE path.
                printbitmap(activity, bitmap2,0);
            }
            else if (typeString.equals("")) {
                // Head and tail centring as in the other layouts (35 px head, 20 px tail
                // characters), but the tail is drawn at 25 px.
                creatPrintbitmap(48, 23);
                int newline=smokeName.indexOf("");
                if(newline>=0){
                    int a=0;
                    a=(280-((smokeName.substring(0,newline).length()*35)+(smokeName.length()-smokeName.substring(0,newline).length()-1)*20))/2;
                    creatTextfzdh(smokeName.substring(0,newline),a+100,110,35,10,false,1.0f,1f);
                    creatTextfzdh(smokeName.substring(newline),a+100+newline*35,110,25,10,false,1.0f,1f);
                }
                else creatTextfzdh(smokeName,(280-smokeName.length()*35)/2+130,110,35,10,false,1.0f,1f);
                // The address and price use creatTextbitmap2 while the name uses creatTextfzdh, so
                // two different font assets appear on this label.
                creatTextbitmap2(smokeAddress,70,175,30,10,false,1.0f,1f);
                if (publicdata.printprice == 1) {
                    if (hejia.length() == 2)
                        creatTextbitmap2(hejia, 240, 175, 70, 10, true, 1.0f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextbitmap2(hejia, 240, 175, 70, 10, true, 1.0f, 1f);
                        else
                            creatTextbitmap2(hejia, 240, 175, 60, 10, true, 1.0f, 1f);
                    } else if(hejia.length()==1)creatTextbitmap2(hejia, 280, 175, 80, 10, true, 1.0f, 1f);
                    else creatTextbitmap2(hejia, 220, 175, 80, 10, true, 1.0f, 1f);
                }
                // Unrotated RLE send.
                printbitmap(activity, bitmap2,0);
            }
            else if (typeString.equals("")) {
                // Same head/tail layout as the earlier layouts, offset by 130, on a 384 by 216
                // pixel label.
                creatPrintbitmap(48,27);
                int newline=smokeName.indexOf("");
                if (newline >= 0) {
                    int a=0;
                    a=(280-((smokeName.substring(0,newline).length()*35)+(smokeName.length()-smokeName.substring(0,newline).length()-1)*20))/2;
                    creatTextbitmap2(smokeName.substring(0, newline), a+130, 110, 35, 10, true, 1.0f, 1f);
                    creatTextbitmap2(smokeName.substring(newline), a+130+newline * 35, 110, 20, 10, true, 1.0f, 1f);
                } else {
                    creatTextbitmap2(smokeName, (280 - smokeName.length() * 35) / 2+130, 110, 35, 10, true, 1.0f, 1f);
                }
                creatTextbitmap2(smokeAddress, 70, 155, 30, 10, true, 1.0f, 1f);
                if (publicdata.printprice == 1) {
                    if (hejia.length() == 2)
                        creatTextbitmap2(hejia, 240, 165, 60, 10, true, 1.0f, 1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextbitmap2(hejia, 240, 165, 60, 10, true, 1.0f, 1f);
                        else
                            creatTextbitmap2(hejia, 240, 165, 50, 10, true, 1.0f, 1f);
                    } else if(hejia.length()==1)creatTextbitmap2(hejia, 280, 165, 60, 10, true, 1.0f, 1f);
                    else creatTextbitmap2(hejia, 220, 165, 60, 10, true, 1.0f, 1f);
                }
                // Unrotated RLE send.
                printbitmap(activity, bitmap2, 0);
            }
            else if (typeString.equals("")) {
                // The same split as the other three-marker layout: without any of the markers, an
                // RLE send; otherwise a direct send wrapped in houtui and xiayizhang.
                if(!BluetoohPrint.mac[0].contains("") &&
                        !BluetoohPrint.mac[0].contains("") &&
                        !BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48, 25);
                    int newline=smokeName.indexOf("");
                    if(newline>=0){
                        // With the marker, the name takes two lines at 35 px: the head at 65,95
                        // and the rest at 55,135.
                        creatTextbitmap2(smokeName.substring(0,newline),65,95,35,10,true,1.0f,1f);
                        creatTextbitmap2(smokeName.substring(newline),55,135,35,10,true,1.0f,1f);}
                    else creatTextbitmap2(smokeName,130,105,35,10,true,1.0f,1f);
                    creatTextbitmap2(smokeAddress,85,200,30,10,true,1.0f,1f);
                    // The price uses creatTextfzdh at 100 to 130 px. Two-character prices get a
                    // 1.1 y scale, which lands y 180 at 198 px.
                    if (hejia.length() == 2)
                        creatTextfzdh(hejia, 240, 180, 120, 10, false, 1.0f, 1.1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextfzdh(hejia, 220, 180, 100, 10, false, 1.0f, 1f);
                        else
                            creatTextfzdh(hejia, 220, 180, 100, 10, false, 1.0f, 1f);
                    } else if(hejia.length()==1)
                        creatTextfzdh(hejia, 280, 180, 130, 10, false, 1.0f, 1f);
                    else
                        creatTextfzdh(hejia, 220, 180, 100, 10, false, 1.0f, 1f);
                    printbitmap(activity, bitmap2,1);
                }
                else{
                    // Same layout and sequence as the unit-printing layout earlier, except that
                    // the tail line uses 30 px instead of 20.
                    houtui();
                    creatPrintbitmap(48, 32);
                    int newline=smokeName.indexOf("");
                    if(newline>=0){
                        creatTextbitmap2(smokeName.substring(0,newline),80,95,30,10,true,1.0f,1f);
                        creatTextbitmap2(smokeName.substring(newline),40,130,30,10,true,1.0f,1f);
                    }
                    else creatTextbitmap2(smokeName,60,95,30,10,true,1.0f,1f);
                    creatTextbitmap2(smokeAddress,85,225,30,10,true,1.0f,1f);
                    creatTextbitmap2(smokeunit,85,175,30,10,true,1.0f,1f);
                    if (hejia.length() == 2)
                        creatTextbitmap2(hejia, 220, 180, 135, 10, true, 1.0f, 1.3f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextbitmap2(hejia, 200, 170, 110, 10, true, 1.0f, 1.3f);
                        else
                            creatTextbitmap2(hejia, 200, 170, 110, 10, true, 1.0f, 1.3f);
                    } else if(hejia.length()==1)
                        creatTextbitmap2(hejia, 250, 185, 150, 10, true, 1.0f, 1.3f);
                    else
                        creatTextbitmap2(hejia, 220, 180, 120, 10, true, 1.0f, 1.3f);
                    printbitmap(bitmap2, 1);
                    houtui();
                    xiayizhang();
                }
            }
            else if (typeString.equals("")) {
                // Only the marker family prints here, through a 48 by 30 dtapi.api job. Without a
                // match nothing is drawn or sent, and savecount below still runs.
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,30);
                    int newline=smokeName.indexOf("");
                    if (newline >= 0) {
                        creatTextbitmap2(smokeName.substring(0, newline), 65, 100, 35, 10, true, 1.0f, 1f);
                        creatTextbitmap2(smokeName.substring(newline), 55, 140, 35, 10, true, 1.0f, 1f);
                    } else {
                        creatTextbitmap2(smokeName, 130, 100, 35, 10, true, 1.0f, 1f);
                    }
                    creatTextbitmap2(smokeAddress,85,200,30,10,true,1.0f,1f);
                    if (hejia.length() == 2)
                        creatTextfzdh(hejia, 250, 175, 120, 10, false, 1.0f, 1.1f);
                    else if (hejia.length() == 3) {
                        if (hejia.indexOf("") >= 0)
                            creatTextfzdh(hejia, 240, 170, 90, 10, false, 1.0f, 1f);
                        else
                            creatTextfzdh(hejia, 240, 170, 90, 10, false, 1.0f, 1f);
                    } else if(hejia.length()==1)
                        creatTextfzdh(hejia, 280, 170, 130, 10, false, 1.0f, 1f);
                    else
                        creatTextfzdh(hejia, 220, 170, 100, 10, false, 1.0f, 1f);
                    dtapi.api.startJob(48, 30, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
            }
            else if (typeString.equals("")) {
                // Only the marker family prints here. The name fits 300 px at a fixed x of 120,
                // and a literal is drawn after the address at x 285.
                if(BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,40);
                    int newline=smokeName.indexOf("");
                    int height=60;
                    while(((smokeName.length())*height)>300)
                    {
                        height--;
                    }
                    creatTextbitmap2(smokeName, 120, 115,height,10,true, 1.0f, 1f);
                    creatTextbitmap2(smokeAddress, 80, 190, 30, 10, true, 1.0f, 1f);
                    creatTextbitmap2("", 285, 190, 30,10, true, 1.0f, 1f);
                    // The job size equals the 48 by 40 bitmap.
                    dtapi.api.startJob(48, 40, 0);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
            }
            else if (typeString.equals("")) {
                // The name fits 270 px at a fixed x of 155. a is computed but the name is drawn at
                // 155.
                creatPrintbitmap(48,30);
                int size1=40;
                while (smokeName.length() * size1 > 270)
                    size1 -= 1;
                int a=((200 - smokeName.length() * size1) / 2);
                creatTextbitmapfz(smokeName,155,80,size1,10,false,1.0f,1f);
                creatTextbitmapfz(smokeAddress,50,145,20,10,true,1.0f,1f);
                // The price uses creatTexArabic at 130 to 170 px with a 1.3 y scale, which is the
                // last scale, so y 160 lands at 208 px.
                if (hejia.length() == 2)
                    creatTexArabic(hejia, 220, 160, 160, 60, false, 1.0f, 1.3f);
                else if (hejia.length() == 3) {
                    if (hejia.indexOf("") >= 0)
                        creatTexArabic(hejia, 210, 160, 150, 60, false, 1.0f, 1.3f);
                    else
                        creatTexArabic(hejia, 200, 160,130, 60, false, 1.0f, 1.3f);
                } else if(hejia.length()==1)
                    creatTexArabic(hejia, 240, 160, 170, 60, false, 1.0f, 1.3f);
                else
                    creatTexArabic(hejia, 210, 160, 150, 60, false, 1.0f, 1.3f);
                // Unrotated RLE send.
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                // A 384 by 184 pixel label with the name fitted to 180 px at a fixed x of 40.
                creatPrintbitmap(48,23);
                int size1=30;
                while (smokeName.length() * size1 > 180)
                    size1 -= 1;
                int a=(170-(smokeName.length()*size1))/2;
                // The 1.2 scale puts the name at 114 px. The address's 0.8 brings the total to
                // 0.96, so y 185 lands near 177.6 px and the price at y 180 near 172.8 px.
                creatTextbitmapfz(smokeName,40,95,size1,10,false,1.0f,1.2f);
                creatTextbitmapfz(smokeAddress,60,185,30,10,false,1.0f,.8f);
                if (hejia.length() == 2)
                    creatTextfzdh(hejia, 220, 180, 110, 60, true, 1.0f, 1f);
                else if (hejia.length() == 3) {
                    if (hejia.indexOf("") >= 0)
                        creatTextfzdh(hejia, 210, 180, 100, 60, true, 1.0f, 1f);
                    else
                        creatTextfzdh(hejia, 200, 180, 80, 60, true, 1.0f, 1f);
                } else if(hejia.length()==1)
                    creatTextfzdh(hejia, 240, 180, 140, 60, true, 1.0f, 1f);
                else
                    creatTextfzdh(hejia, 210, 180, 80, 60, true, 1.0f, 1f);
                // Unrotated RLE send.
                printbitmap(activity, bitmap2,1);
            }
            else if (typeString.equals("")) {
                // Same split as the other two-marker layout: without either marker, a 384 by 280
                // label is rotated by 180 in printbitmap; with one, a 384 by 216 label goes
                // through a dtapi.api job with 180 as the third argument.
                if(!BluetoohPrint.mac[0].contains("") && !BluetoohPrint.mac[0].contains(""))
                {
                    creatPrintbitmap(48,35);
                    int newline=smokeName.indexOf("");
                    int height=40;
                    // Fits the name to 290 px starting from 40 px; 8 characters give 36 px.
                    while(((smokeName.length())*height)>290)
                    {
                        height--;
                    }
                    creatTextbitmap2(smokeName, 133, 165, height,40,true, 1.0f, 1f);
                    creatTextbitmap2(smokeAddress, 70, 250, 30, 10, true, 1.0f, 1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap2(hejia, 240, 250, 60, 10, true, 1.0f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap2(hejia, 240, 250, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(hejia, 240, 250, 50, 10, true, 1.0f, 1f);
                        } else if(hejia.length()==1)creatTextbitmap2(hejia, 280, 250, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(hejia, 220, 250, 60, 10, true, 1.0f, 1f);
                    }
                    // Rotated by 180 before RLE encoding.
                    printbitmap(activity, bitmap2, 180);
                }
                else {
                    creatPrintbitmap(48,27);
                    int newline=smokeName.indexOf("");
                    if(newline>=0){
                        int a=0;
                        // Same head/tail centring as the earlier layouts, offset by 100 for the
                        // head.
                        a=(280-((smokeName.substring(0,newline).length()*35)+(smokeName.length()-smokeName.substring(0,newline).length()-1)*20))/2;
                        creatTextbitmap2(smokeName.substring(0,newline),a+100,90,35,10,true,1.0f,1f);
                        creatTextbitmap2(smokeName.substring(newline),a+100+newline*35,90,20,10,true,1.0f,1f);
                    }else{
                        creatTextbitmap2(smokeName,(280-smokeName.length()*35)/2+130,90,35,10,true,1.0f,1f);
                    }
                    creatTextbitmap2(smokeAddress,70,170,30,10,true,1.0f,1f);
                    if (publicdata.printprice == 1) {
                        if (hejia.length() == 2)
                            creatTextbitmap2(hejia, 240, 170, 60, 10, true, 1.0f, 1f);
                        else if (hejia.length() == 3) {
                            if (hejia.indexOf("") >= 0)
                                creatTextbitmap2(hejia, 240, 170, 60, 10, true, 1.0f, 1f);
                            else
                                creatTextbitmap2(hejia, 240, 170, 50, 10, true, 1.0f, 1f);
                        } else if(hejia.length()==1)creatTextbitmap2(hejia, 280, 170, 60, 10, true, 1.0f, 1f);
                        else creatTextbitmap2(hejia, 220, 170, 60, 10, true, 1.0f, 1f);
                    }
                    // The job size equals the 48 by 27 bitmap.
                    dtapi.api.startJob(48, 27, 180);
                    dtapi.api.drawBitmapWithThreshold(bitmap2, 0, 0, 0, 0, 0x101);
                    dtapi.api.endJob();
                    dtapi.api.commitJob();
                }
            }
        }
        catch(Exception ex)
        {
            // Only exceptions that the helpers do not catch themselves arrive here. Returning
            // skips savecount, so the failed label is not counted.
            ex.printStackTrace();
            return;
        }

        try {
            // Runs after every branch that finished without an exception, including an alias that
            // matched no branch. A failure while counting is only printed.
            savecount(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds the first entry of Data.smokeData whose code or tiao code equals code and opens an
     * editable print dialog for it. showPriceMode 0 and 1 build the same dialog; they differ in
     * whether Cancel notifies the handler, in when the print count is saved, and in whether 1111
     * is sent after printing. If no entry matches, or a match has any other mode, the loop
     * finishes and the handler gets 1112.
     */
    public void print_smoke_info(Activity vcon, String code, int showPriceMode,String contractAlias)
    {
        smokeClass vsmokeinfo_temp = null;

        for(int t = 0; t < Data.smokeData.size(); t++)
        {
            vsmokeinfo_temp = Data.smokeData.get(t);

            // An entry matches on either of its two codes. The first match that opens a dialog
            // returns from the method, so later duplicates are ignored.
            if(code.equals(vsmokeinfo_temp.getCode())||
                    code.equals(vsmokeinfo_temp.gettiaocode()))
            {
                try {
                    // Mode 0: every printed copy increments the print total and saves it, and the
                    // handler gets 1111 both on Cancel and when the run ends.
                    if(showPriceMode==0)
                    {
                        LayoutInflater factory = LayoutInflater.from(vcon);
                        // The layout is inflated fresh for each dialog and prefilled with the
                        // entry's name and both prices. The copies field starts empty.
                        View textEntryView = factory.inflate(R.layout.dialog_smokeprint, null);
                        final EditText editsmokeName = (EditText) textEntryView.findViewById(R.id.editText_smokeName);
                        final EditText editheprice = (EditText) textEntryView.findViewById(R.id.edit_hePrice);
                        final EditText edittiaoprice = (EditText) textEntryView.findViewById(R.id.edit_tiaoPrice);
                        final EditText editfenshu = (EditText) textEntryView.findViewById(R.id.edit_fenshu);
                        editsmokeName.setText(vsmokeinfo_temp.getName());
                        editheprice.setText(vsmokeinfo_temp.getPrice());
                        edittiaoprice.setText(vsmokeinfo_temp.gettiaoprice());

                        // A final copy of the entry lets the listeners and the worker thread read
                        // and update it after this method has returned.
                        final smokeClass finalSmokeInfo = vsmokeinfo_temp;
                        new AlertDialog.Builder(vcon).setTitle("请输入新的内容").setView(textEntryView)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Cancel in mode 0 still tells the handler that the print flow has
                                // ended.
                                LablePrinter.this.handler.obtainMessage(1111).sendToTarget();
                            }
                        })
                                .setPositiveButton("打印", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    { /// 启动线程打印
                                        // Printing starts only when the price field passes the
                                        // check against its literal; otherwise the dialog closes
                                        // and nothing is printed.
                                        if (!editheprice.getText().toString().equals("")) {
                                            int copies = 1;
                                            try {
                                                // A blank or non-numeric copies field leaves copies
                                                // at 1.
                                                copies = Integer.parseInt(editfenshu.getText().toString());
                                            } catch (Exception e) {
                                            }
                                            try {
                                                // Reset before each run, so a cancel from an earlier
                                                // run does not stop this one.
                                                printstate = true;
                                                {
                                                    final ProgressDialog mProgress = new ProgressDialog(vcon);
                                                    mProgress.setTitle("打印进度");
                                                    mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                    // The bar's maximum is the copy count; each copy
                                                    // sets the progress to its 1-based number before
                                                    // printing.
                                                    mProgress.setMax(copies);
                                                    mProgress.setButton2(
                                                            "取消打印",
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        final DialogInterface dialog,
                                                                        final int which) {
                                                                    // Only sets the flag. The worker stops before the
                                                                    // next copy, not in the middle of one.
                                                                    printstate = false;
                                                                }
                                                            });
                                                    mProgress.show();
                                                    // Printing runs off the UI thread because each copy
                                                    // can wait up to about 11 seconds for the printer
                                                    // state.
                                                    new Thread() {
                                                        public void run() {
                                                            try {
                                                                int copies = 1;
                                                                try {
                                                                    // The worker parses the copies field again, so it
                                                                    // uses the field's text at the moment the thread
                                                                    // runs.
                                                                    copies = Integer.parseInt(editfenshu.getText().toString());
                                                                } catch (Exception e) {
                                                                }
                                                                for (int i = 0, progress = 1; i < copies; i++, progress++) {
                                                                    mProgress.setProgress(progress);
                                                                    // Cleared before each copy. The wait below then ends
                                                                    // once publicdata.printstate is changed away from 0
                                                                    // outside this class.
                                                                    publicdata.printstate = 0;
                                                                    // The cancel flag is checked after the progress
                                                                    // update and the reset, so a cancelled run still
                                                                    // shows the next number on the bar.
                                                                    if (!LablePrinter.this.printstate) {
                                                                        break;
                                                                    }
                                                                    // Reads the current dialog fields for the price,
                                                                    // name and tiao price, and the rest from the stored
                                                                    // entry.
                                                                    print_smoke_format(editheprice.getText().toString(), editsmokeName.getText().toString(),
                                                                            finalSmokeInfo.getMadeaddress(), finalSmokeInfo
                                                                                    .getSpecification(), finalSmokeInfo.getUnit(), finalSmokeInfo
                                                                                    .gettype(), finalSmokeInfo.getjiaoyou(),contractAlias,vcon, finalSmokeInfo.getCode(), edittiaoprice.getText().toString(), finalSmokeInfo.gettiaounit());
                                                                    // The count is saved after every copy, so a run
                                                                    // stopped midway keeps the number already printed.
                                                                    finalSmokeInfo.setPrinterTotal(finalSmokeInfo.getPrinterTotal() + 1);
                                                                    saveData.update_smoke_data(vcon, finalSmokeInfo);
                                                                    // 等待打印完成
                                                                    int tempstate = 0;
                                                                    // Polls once a second. tempstate reaches 11 before
                                                                    // the break, so each copy waits at most 11 seconds.
                                                                    while (publicdata.printstate == 0) {
                                                                        Thread.sleep(1000);
                                                                        tempstate++;
                                                                        if( tempstate > 10 ) break;
                                                                    }
                                                                }
                                                                // Sent whether the run finished or was cancelled,
                                                                // before the progress dialog is dismissed.
                                                                LablePrinter.this.handler.obtainMessage(1111).sendToTarget();
                                                                mProgress.dismiss();

                                                            }
                                                            catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                            .start();
                                                    // These run on the UI thread right after the worker
                                                    // starts, so the edited name and prices are saved
                                                    // while printing is still going on.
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
                        // Returning here means only the first matching entry is handled.
                        return;
                    } else if(showPriceMode==1) {

                        // Mode 1: Cancel does nothing, the worker sends no handler message, and
                        // the print total goes up once per dialog instead of once per copy.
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
                                        // Mode 1 starts printing only when the copies field passes
                                        // the check against its literal.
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
                                                                    // Same wait as in mode 0: at most 11 one-second
                                                                    // polls per copy.
                                                                    int tempstate = 0;
                                                                    while (publicdata.printstate == 0) {
                                                                        Thread.sleep(1000);
                                                                        tempstate++;
                                                                        if( tempstate > 10 ) break;
                                                                    }
                                                                }
                                                                // Unlike mode 0, no 1111 is sent when the run ends.
                                                                mProgress.dismiss();

                                                            }
                                                            catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                            .start();
                                                }
                                                // Runs on the UI thread as soon as the worker
                                                // starts, so one dialog adds 1 to the total whatever
                                                // the copy count.
                                                finalSmokeInfo.setPrinterTotal(finalSmokeInfo.getPrinterTotal() + 1);
                                                finalSmokeInfo.setPrice(editheprice.getText().toString());
                                                finalSmokeInfo.setName(editsmokeName.getText().toString());
                                                finalSmokeInfo.settiaoprice(edittiaoprice.getText().toString());
                                                // The edited fields are saved to storage, and the
                                                // returned list replaces Data.smokeData.
                                                Data.smokeData = saveData.update_smoke_data(vcon, finalSmokeInfo);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }).show();
                        return;
                    }
                } catch (Exception e) {
                    // An exception while building a dialog is printed and the scan continues, so a
                    // later match can still open one.
                    e.printStackTrace();
                }
            }
        }
        // Reached only when no dialog was opened.
        handler.obtainMessage(1112).sendToTarget();
    }

    /**
     * Opens the same dialog as mode 0 of the code-based overload, but for an entry the caller
     * already has. showPriceMode is not read.
     */
    public void print_smoke_info(Activity vcon, smokeClass vsmokeinfo_temp,int showPriceMode,String contractAlias) {
        // The body returns on its first pass, so the dialog opens once whenever Data.smokeData has
        // entries. With an empty list the loop does not run and the handler gets 1112.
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
                                    // Starts only when the copies field passes the check against
                                    // its literal, as in mode 1. Cancel does nothing.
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
                                                            // Same per-copy sequence as mode 0: update the
                                                            // progress, reset the printer state, check for
                                                            // cancel, print, save the count, then wait up to 11
                                                            // seconds.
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
                                                            // Sent whether the run finished or was cancelled.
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

                                                // The edited fields are saved from the UI thread
                                                // while the worker is still printing.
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
                // Leaves after the first pass. The loop repeats only when building the dialog
                // threw.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.obtainMessage(1112).sendToTarget();
    }

    /**
     * Prints one copy of an entry with its stored fields and no dialog, then increments its print
     * total and saves it. Any exception, including one during the save, is ignored.
     */
    public void bulkprint(Activity vcon,smokeClass smokeInfo,String contractAlias)
    {
        try {
            // A failed or skipped label still reaches the count update below, because
            // print_smoke_format does not report failure.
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

    /**
     * Prints one good with its stored price, name, address and standard. The unit is passed as a
     * fixed literal instead of the good's own unit field.
     */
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

    /**
     * Makes a new label bitmap of zk_width*8 by zk_height*8 pixels and points canvas at it; 48 by
     * 30 gives 384 by 240. It replaces bitmap2, canvas and len each time. On failure it returns
     * null and leaves the previous bitmap2 and canvas in place.
     */
    private Bitmap creatPrintbitmap(int zk_width, int zk_height) /// 生成打印纸张
    {
        try {
            int mWidth = zk_width * 8;
            int mHeight = zk_height * 8;

            // Every pixel starts as ARGB 0, fully transparent. The 1-bit conversion in the send
            // paths then treats anything not drawn as background.
            int[] argb = new int[mWidth * mHeight];
            for (int i = 0; i < argb.length; i++) {
                argb[i] = 0;
            }
            Bitmap bmp = Bitmap.createBitmap(argb, mWidth, mHeight,
                    Bitmap.Config.ARGB_8888);
            // Bitmap.createBitmap from an int array returns an immutable bitmap, so a mutable copy
            // is needed for Canvas to draw on.
            bitmap2 = bmp.copy(Bitmap.Config.ARGB_8888, true);
            len = bmp.getHeight();
            canvas = new Canvas(bitmap2);
            // Callers ignore the return value and use bitmap2 and canvas directly.
            return bitmap2;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Converts bmp to 1-bit pixels, optionally rotates it, turns each line into printer commands,
     * RLE-encodes the result and sends it with publicdata.mypHelper.SendData. activity is not
     * read. Any exception is swallowed, and bitmap2 and canvas then stay set.
     */
    private void printbitmap(Activity vcon,Bitmap bmp, int orientation)
    {
        try {

            // ImgToByte1bit_1 and byte1bitToBitmap reduce the image to black and white before it
            // is turned into line data.
            Bitmap dither = PrintCommon.byte1bitToBitmap(PrintCommon.ImgToByte1bit_1(bmp), bmp.getWidth(), bmp.getHeight(), 0);
            byte[] data = PrintCommon.ImgToByte1bit_new(dither);
            // data.length / width is used as the row count, so ImgToByte1bit_new must return one
            // entry per pixel. 180 rotates and keeps the original width as the line width. 270 and
            // 90 rotate and use the original row count, because rotated lines run along the old
            // height. Any other value, such as 0 or 1, sends the image unrotated.
            data = RLE.Rle_Encode_O(orientation == 180 ? PrintCommon.eachLinePixToCmd2(PrintCommon.function(data, dither.getWidth(), data.length / dither.getWidth(), 180), dither.getWidth(), 0) :
                        orientation == 270 ? PrintCommon.eachLinePixToCmd2(PrintCommon.function(data, dither.getWidth(), data.length / dither.getWidth(), 270), data.length / dither.getWidth(), 0) :
                                orientation == 90 ? PrintCommon.eachLinePixToCmd2(PrintCommon.function(data, dither.getWidth(), data.length / dither.getWidth(), 90), data.length / dither.getWidth(), 0) :
                                            PrintCommon.eachLinePixToCmd2(data, dither.getWidth(), 0)
                            );
            // One SendData call carries the whole encoded label.
            publicdata.mypHelper.SendData(data);

            // Cleared only after a successful send, so the next label must start from
            // creatPrintbitmap.
            bitmap2 = null;
            canvas = null;
        } catch (Exception e) {
        }
    }

    /**
     * Draws name on the shared canvas with a left-aligned fill paint at textsize px, using a font
     * loaded from the assets. ty is the text baseline. The canvas is scaled by scale_x, scale_y
     * first and never restored, so the coordinates of this and every later draw on the label are
     * multiplied by all scales applied so far.
     */
    void creatTextbitmap2(String name, int tx, int ty, int textsize,	/// 打印文字函数
                          int strokewidth, boolean isbold, float scale_x, float scale_y) {
        try {
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.BLACK);

            // The typeface is loaded from the assets on every call. A missing asset or a null
            // context throws, and the empty catch below then skips the draw.
            mPaint.setTypeface(Typeface.createFromAsset(getGetAssets(),"fangzheng.ttf"));

            // The stroke width is set on a FILL paint; fake bold and textsize decide how heavy the
            // text looks.
            mPaint.setStrokeWidth(strokewidth);
            mPaint.setAntiAlias(true);// 抗锯齿
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(textsize);// 字体大小
            mPaint.setFakeBoldText(isbold);
            // Every caller passes an x scale of 1, so only y positions compound. After two calls
            // with 1.2, a y of 130 lands at 130*1.44 = 187.2 px.
            canvas.scale(scale_x, scale_y);
            canvas.drawText(name, tx, ty, mPaint);

        } catch (Exception e) {
        }
    }

    /**
     * Same drawing as creatTextbitmap2 with a different font asset. This is the helper most
     * ningxia and fitted-name layouts use, so their 1.2 scales compound on every call.
     */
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

    /**
     * Same drawing with a third font asset, used mainly for prices. Its failures are printed
     * instead of silently ignored.
     */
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

    /**
     * Draws the 384 by 240 pixel preview of the htselect 0 ningxia label and returns bitmap2
     * without sending it. The price is split at its decimal point, with the decimals drawn smaller
     * and higher. The 1.2 scale of each creatTextbitmap2 call compounds: the name at y 90 lands at
     * 108 px and the address at y 130 at 187.2 px.
     */
    public Bitmap Greatyulan(String hejia,String smokeName,String smokeAddress,
                             String smokespecification,String smokeunit,String smoketype,
                             String smokejiaoyou,String contractAlias,Activity vcon,String smokecode,
                             String tiaojia,String tiaounit)
    {
        // Set first so the text helpers can load their fonts.
        context = vcon.getBaseContext();
        String code = contractAlias.toLowerCase();

        int i;

        // Scans arrayStr for the lowered alias. Drawing below runs whatever the scan finds.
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
            // Shrinks the name until it fits 280 px; 8 characters give 35 px, and x =
            // 130+(280-280)/2 = 130.
            while (smokeName.length()*smoke_name_zk>280)
            {
                smoke_name_zk--;
            }
            creatTextbitmap2(smokeName, 130+(280-smoke_name_zk*smokeName.length())/2, 90, smoke_name_zk, 20, true, 1, (float) 1.2);

            creatTextbitmap2(smokeAddress, 70, 130, 30, 20, true, 1, (float) 1.2);

            // index is the position of the decimal point. Only a point after the first character
            // takes the split path.
            int  index = hejia.indexOf(".");

            if(index>0)
            {

                // Prices longer than 5 characters use 30 px and 20 px. "123.45" has its point at
                // 3, so "123." goes at 220 and "45" at (3-1)*30+222 = 282.
                if(hejia.length()>5)
                {
                    creatTextbitmap2(hejia.substring(0, index + 1)+"", 220, 115, 30, 10, true, 1, (float) 1.2);

                    // A single decimal digit gets "0" appended, so "1234.5" prints its tail as
                    // "50".
                    if(hejia.substring(index+1).length()==1){
                        creatTextbitmap2((hejia.substring(index+1))+"0", (index-1)*30+222, 95, 20, 10, true, 1, (float) 1.2);

                    }else{
                        creatTextbitmap2(hejia.substring(index+1), (index-1)*30+222, 95, 20, 10, true, 1, (float) 1.2);

                    }
                }

                else if(hejia.length()==4){
                    // For 4-character prices like "12.5" (point at 2), "12." is drawn at 220 in 40
                    // px and "50" at (2-1)*40+240 = 280 in 30 px. The tail's y of 95 lands near
                    // 197 px against 198.7 px for the integer part, because of the compounded
                    // scale.
                    creatTextbitmap2(hejia.substring(0, index + 1)+"", 220, 115, 40, 10, true, 1, (float) 1.2);
                    if(hejia.substring(index+1).length()==1){
                        creatTextbitmap2((hejia.substring(index+1))+"0", (index-1)*40+240, 95, 30, 10, true, 1, (float) 1.2);

                    }else{
                        creatTextbitmap2(hejia.substring(index+1), (index-1)*40+260, 95, 30, 10, true, 1, (float) 1.2);

                    }

                }
                else if(hejia.length()==3)
                {
                    // 3-character prices like "1.5" draw "1." at 230 and "50" at (1-1)*40+260 =
                    // 260.
                    creatTextbitmap2(hejia.substring(0, index + 1)+"", 230, 115, 40, 10, true, 1, (float) 1.2);
                    creatTextbitmap2((hejia.substring(index+1))+"0", (index-1)*40+260, 95, 30, 10, true, 1, (float) 1.2);
                }
                else {
                    // Reached by 5-character prices such as "12.50": "12." at 220 and "50" at
                    // (2-1)*40+232 = 272.
                    creatTextbitmap2(hejia.substring(0, index + 1)+"", 220, 115, 40, 10, true, 1, (float) 1.2);
                    creatTextbitmap2(hejia.substring(index+1), (index-1)*40+232, 95, 30, 10, true, 1, (float) 1.2);
                }

            }else {

                // Without a point, ".00" is added as a separate smaller piece. length()+3 > 5
                // means 3 or more digits: "123" goes at 220 in 30 px with ".00" at (3-2)*30+245 =
                // 275.
                if(hejia.length()+3>5){
                    creatTextbitmap2((hejia), 220, 115, 30, 10, true, 1, (float) 1.2);
                    creatTextbitmap2((".00"), (hejia.length()-2)*30+245, 95, 20, 10, true, 1, (float) 1.2);
                }
                else if(hejia.length()+3==4)
                {
                    // A single digit such as "5" is drawn at 230 with ".00" at 260.
                    creatTextbitmap2((hejia), 230, 115, 40, 10, true, 1, (float) 1.2);
                    creatTextbitmap2((".00"), (hejia.length()-1)*40+260, 95, 30, 10, true, 1, (float) 1.2);
                }else{
                    // Two digits such as "12" are drawn at 220 with ".00" at (2-1)*40+225 = 265.
                    creatTextbitmap2((hejia), 220, 115, 40, 10, true, 1, (float) 1.2);
                    creatTextbitmap2((".00"), (hejia.length()-1)*40+225, 95, 30, 10, true, 1, (float) 1.2);
                }
            }

        } catch (Exception e) {
            // A substring failure is printed and the partly drawn bitmap is still returned.
            e.printStackTrace();
        }


        // The same bitmap2 the print paths use. Calling a print method afterwards replaces it.
        return bitmap2;
    }

    /**
     * Draws the 656 by 384 pixel preview of the wide tiao-price label and returns bitmap2 without
     * sending. context is not set here, so it must already hold a valid value from an earlier
     * call.
     */
    public Bitmap Greatyulantiao(String hejia,String smokeName,
                                 String smokeAddress,String smokespecification,String smokeunit,String smoketype,
                                 String smokejiaoyou,String contractAlias, Activity activity, String smokecode,
                                 String tiaojia,String tiaounit) {
        String code = contractAlias.toLowerCase();
        int i = 0;
        while(i<arrayStr.length){
            if(arrayStr[i].equals(code)){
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
            // 82 by 48 times 8 gives 656 by 384 pixels.
            creatPrintbitmap(82, 48);
            fontLarge = 70;
            int width = 440;
            // Shrinks from 70 px until the name fits 440 px. 8 characters give 55 and x =
            // (440-440)/2+240 = 240.
            while(fontLarge * smokeName.length() > width){
                fontLarge--;
            }
            // y 150 with a 1.2 scale lands at 180 px; the address at y 220 after the second scale
            // lands at 316.8 px.
            creatTextbitmap2(smokeName, (width-fontLarge * smokeName.length())/2+240, 9 + 141, fontLarge,
                    10, true, 1, 1.2f);
            creatTextbitmap2(smokeAddress, 110, 220, 60,
                    20, true, 1, 1.2f);
            // tiaojia is drawn at 70 px at 370,180 whatever its length. The third compounded scale
            // puts it at 180*1.728 ≈ 311 px.
            if (tiaojia.length() > 5){
                creatTextbitmap2(tiaojia, 370, 119 + 61, 70,
                        10, true, 1, 1.2f);
            }
            else if (tiaojia.length() == 4){
                creatTextbitmap2(tiaojia, 370, 119 + 61, 70,
                        10, true, 1, 1.2f);
            }
            else{
                creatTextbitmap2(tiaojia, 370, 119 + 61, 70,
                        10, true, 1, 1.2f);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap2;
    }
    /**
     * Draws the 384 by 184 pixel preview of the specification layout and returns bitmap2 without
     * sending. creatPrintbitmap runs before context is set, which works because only the text
     * helpers read context.
     */
    public Bitmap ansunGreatyulan(String hejia,String smokeName,
                                  String smokeAddress,String smokespecification,String smokeunit,String smoketype,
                                  String smokejiaoyou,String contractAlias, Activity activity, String smokecode,
                                  String tiaojia,String tiaounit) {
        creatPrintbitmap(48, 23);
        context = activity.getBaseContext();
        int fontSize = 30;
        // Fits the name to 200 px and centres it from 60: 8 characters give 25 px at x 60, and the
        // 1.2 scale puts it at y 84 px.
        while(fontSize * smokeName.length() > 200){
            fontSize = fontSize - 1;
        }
        creatTextbitmap2(smokeName,
                (200-fontSize * smokeName.length())/2+60, 70, fontSize,
                20, true, 1, 1.2f);
        creatTextbitmap2(smokespecification, 100, 82, 20,
                20, true, 1, 1.2f);
        // The 0.9 scale brings the total to 1.2*1.2*0.9 = 1.296, so the address at y 117 lands
        // near 151.6 px and the price at y 115 near 149 px.
        creatTextbitmap2(smokeAddress, 100, 117, 20, 20,
                true, 1, 0.9f);
        // As in the printing layouts, the price appears only when publicdata.printprice is 1. Its
        // x depends on its length, and all lengths use 70 px.
        if(publicdata.printprice == 1){
            if(hejia.length() == 2){
                creatTextbitmap3(hejia, 270, 115, 70, 60,
                        false, 1, 1);
            }
            else if (hejia.length() == 3){
                if(hejia.indexOf(".")>=0){
                    creatTextbitmap3(hejia, 260, 115, 70, 60,
                            false, 1, 1);
                }else {
                    creatTextbitmap3(hejia, 260, 115, 70, 60,
                            false, 1, 1);
                }
            }
            else if (hejia.length() == 1){
                creatTextbitmap3(hejia, 280, 115, 70, 60,
                        false, 1, 1);
            }
            else {
                creatTextbitmap3(hejia, 260, 115, 70, 60,
                        false, 1, 1);
            }
        }

        return bitmap2;
    }
    /**
     * Same drawing as creatTextbitmap2, using the same font asset, with failures printed instead
     * of ignored.
     */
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
    /**
     * Same drawing with another font asset, used for the large price in one layout. The canvas
     * scale compounds as in the other helpers.
     */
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

    /**
     * Sends a label as a 1-bit image through publicdata.mypHelper.SendBMPPackage1 instead of RLE
     * line commands. direction is a repeat count here: values above 1 send the image that many
     * times and stop early when a send returns non-zero. Every caller in this class passes 1. Any
     * exception ends the method silently.
     */
    private void printbitmap(Bitmap mBitmap, int direction) {
        try{
            // The image is reduced to black and white first, so SendBMPPackage1 gets a bitmap with
            // only two levels.
            byte[] bts = PrintCommon.ImgToByte1bit_1(mBitmap);
            mBitmap = PrintCommon.byte1bitToBitmap(bts, mBitmap.getWidth(), mBitmap.getHeight(), 0);
            // The loop counter is a byte, so it counts at most up to 127.
            if (direction > 1) {
                for (byte i = 0; i < direction; i++) {
                    int rst = publicdata.mypHelper.SendBMPPackage1(mBitmap, 0, 0, 0);
                    if (rst != 0) {
                        break;
                    }
                }
            } else {
                // A single send ignores the return value and then clears bitmap2 and canvas.
                publicdata.mypHelper.SendBMPPackage1(mBitmap, 0, 0, 0);
                bitmap2 = null;
                canvas = null;
            }

        }catch (Exception e){
            return;
        }
    }
    /**
     * Converts the label to 1-bit line data, rotates it by type degrees (180 or 270 from the
     * callers) and sends the raw line commands with no RLE, through publicdata.mypHelper.SendData.
     * direction is a repeat count, and activity and mode are not read.
     */
    private void printbitmapningxia(Activity activity, Bitmap mBitmap, int direction, int type, int mode) {
        try {
            byte[] bts = PrintCommon.ImgToByte1bit_1(mBitmap);
            mBitmap = PrintCommon.byte1bitToBitmap(bts, mBitmap.getWidth(), mBitmap.getHeight(), 0);
            // As in the RLE path, bts1.length / width is used as the row count, so
            // ImgToByte1bit_new must return one entry per pixel.
            byte[] bts1 = PrintCommon.ImgToByte1bit_new(mBitmap);
            byte[] bts2 = PrintCommon.function(bts1, mBitmap.getWidth(),
                    bts1.length / mBitmap.getWidth(), type);
            // The line width follows htselect, not type: 0 keeps the original width (as after
            // 180), and any other value uses the original row count (as after 270). A caller that
            // pairs a different htselect with a different angle would get the wrong line width.
            if (publicdata.htselect == 0) {
                bts2 = PrintCommon.eachLinePixToCmd2(bts2, mBitmap.getWidth(), 0);
            } else{
                bts2 = PrintCommon.eachLinePixToCmd2(bts2, bts1.length / mBitmap.getWidth(), 0);
            }
            // Values above 1 repeat the same command buffer. Only a single send clears bitmap2 and
            // canvas afterwards.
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


    /**
     * Same drawing as creatTextbitmapfz, with the same font asset. One layout uses it for
     * three-character prices without the marker.
     */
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
    /**
     * Same drawing with the font asset used by most creatTextfzdh layouts. The canvas scale
     * compounds as in the other helpers.
     */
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
        // Sums 1 for each character in the CJK range and 0.5 for every other character, then
        // rounds up. "中a" gives 1.5, which becomes 2.0, and "ab" gives 1.0.
        double valueLength = 0;
        // The range covers U+4E00 to U+9FA5. Characters outside it, including full-width
        // punctuation, count as 0.5.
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

    /**
     * Adds 1 to a print counter stored as text in the app's private file personcount.txt. When the
     * file cannot be read it is created with 0; if that also fails, the method gives up.
     * Non-numeric content makes parseInt throw, and the file is then left as it was.
     */
    private void savecount(Activity activity) {
        String string = "";
        try {
            FileInputStream inputStream = activity.openFileInput("personcount.txt");
            // available() sizes the buffer to the whole file, and a single read fills it. UTF-8
            // decoding then gives the stored number as text.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            string = new String(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            try {
                // On a failed read the file is written with 0 and string keeps its initial value,
                // so the next step writes 0 again rather than counting this print.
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
                // Stored 41 becomes 42. The new value replaces the whole file.
                writeFileSdcard(activity, "personcount.txt", (Integer.parseInt(string) + 1) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes message to a private app file, replacing any earlier content. Failures are printed,
     * and the caller cannot tell that the write failed.
     */
    public void writeFileSdcard(Activity activity, String fileName, String message) {
        try {
            // Mode 0 is Context.MODE_PRIVATE, which truncates an existing file rather than
            // appending to it.
            FileOutputStream fout = activity.openFileOutput(fileName, 0);
            // getBytes uses the platform default charset, while savecount decodes as UTF-8; the
            // digits written here are the same in both.
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Looks strGoodCode up in Data.goodData and opens an editable print dialog for the good found,
     * or for a new empty good. After Print, it either adds the code as a new good and uploads it,
     * or updates the existing one, then prints the chosen number of copies on a worker thread.
     * strTslTel is not read.
     */
    public void print_good_info(final Activity vcon, final String strGoodCode, String strTslTel) {
        try {
            // Reset to true on every call; the search below sets it to false only when a good with
            // this code exists.
            f = true;
            final LayoutInflater inflater = LayoutInflater.from(vcon);
            // Stays as a fresh object when the code is not found, so the dialog opens with that
            // object's default values.
            goodClass foundGood = new goodClass();
            for (int i = 0; i < Data.goodData.size(); i++) {
                goodClass good_info_temp = Data.goodData.get(i);
                if (strGoodCode.equals(good_info_temp.getgoodCode())) {
                    f = false;
                    foundGood = good_info_temp;
                    break;
                }
            }
            final goodClass vsmokeinfo_temp = foundGood;

            // An unknown code opens no dialog unless publicdata.selcount is 0... not 0: it must
            // differ from 0; with selcount 0 the handler gets 1112 and the method stops.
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
            // The form is prefilled from the good. The copies field starts empty.
            editsmokeName.setText(vsmokeinfo_temp.getgoodName());
            editheprice.setText(vsmokeinfo_temp.getPrice());
            editchandi.setText(vsmokeinfo_temp.getgoodaddress());
            changjia.setText(vsmokeinfo_temp.getsupplier());
            guige.setText(vsmokeinfo_temp.getgoodstandard());
            danwei.setText(vsmokeinfo_temp.getpackages());

            // The dialog has a Cancel button, a dismiss listener and a Print button. AlertDialog
            // dismisses itself after either button's onClick, so the dismiss listener runs after
            // both.
            AlertDialog ad = new AlertDialog.Builder(vcon)
                    .setTitle("请输入新的内容").setView(view)

                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Resets the selection flag and notifies the handler. The dismiss
                            // listener then sends 1111 a second time.
                            publicdata.selcount = 0;
                            handler.obtainMessage(1111).sendToTarget();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Also runs after Print. By then the Print handler has read selcount,
                            // so resetting it here does not change that run.
                            publicdata.selcount = 0;
                            handler.obtainMessage(1111).sendToTarget();
                        }
                    }).setPositiveButton("打印", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            // Printing starts only when the price field passes the check against
                            // its literal.
                            if (!editheprice.getText().toString().equals("")) {

                                try {
                                    int tm_vipcount;
                                    tm_vipcount = 1;

                                    try {
                                        // A blank or non-numeric copies field leaves the count at
                                        // 1.
                                        tm_vipcount = Integer.parseInt(editfenshu.getText().toString());
                                    } catch (Exception ignored) {

                                    }

                                    try {
                                        final int vipcount = tm_vipcount;
                                        // All edited fields are copied into the good before it is
                                        // saved, so the stored record matches what will be
                                        // printed.
                                        vsmokeinfo_temp.setgoodName(editsmokeName.getText().toString());
                                        vsmokeinfo_temp.setPrice(editheprice.getText().toString());
                                        vsmokeinfo_temp.setgoodaddress(editchandi.getText().toString());
                                        vsmokeinfo_temp.sesupplier(changjia.getText().toString());
                                        vsmokeinfo_temp.setpackages(danwei.getText().toString());
                                        vsmokeinfo_temp.setgoodstandard(guige.getText().toString());
                                        // An unknown code with publicdata.selcount 1 is saved as a
                                        // new good under the scanned code and sent to the remote
                                        // service. Every other case updates the existing record
                                        // and replaces Data.goodData.
                                        if (f && publicdata.selcount == 1) {
                                            publicdata.selcount = 0;
                                            vsmokeinfo_temp.setgoodCode(strGoodCode);
                                            shangpinku.add_new_data(vcon, vsmokeinfo_temp);
                                            // Runs the upload on its own thread, so the dialog is
                                            // not blocked by the network call.
                                            UplatePersongood(vsmokeinfo_temp);
                                        } else {
                                            publicdata.selcount = 0;
                                            Data.goodData = shangpinku.update_smoke_data(vcon, vsmokeinfo_temp);
                                        }
                                        // Reset so that a cancel from an earlier run does not stop
                                        // this one.
                                        printstate = true;
                                        final ProgressDialog mProgress = new ProgressDialog(vcon);
                                        mProgress.setTitle("打印进度");
                                        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        // The bar's maximum is the copy count parsed on the UI
                                        // thread. The worker parses the field again below.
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
                                                    // Each pass prints one copy unless the cancel flag
                                                    // has been cleared, in which case the loop stops at
                                                    // once.
                                                    for (int i = 0; i < tm_vipcount; i++) {
                                                        mProgress.setProgress(progress);
                                                        // Cleared before printing so the wait below can
                                                        // detect the next change made outside this class.
                                                        publicdata.printstate = 0;
                                                        if (printstate) {
                                                            // Reads the current dialog fields for every value,
                                                            // including the unit from the unit field.
                                                            print_good_format(
                                                                    editheprice.getText()
                                                                            .toString(),
                                                                    editsmokeName
                                                                            .getText()
                                                                            .toString(),
                                                                    editchandi.getText().toString(),
                                                                    guige.getText().toString(),
                                                                    danwei.getText().toString(), vcon);
                                                            // The print total grows in memory for each copy. It
                                                            // is saved only by the update on the UI thread,
                                                            // which runs right after the worker starts.
                                                            vsmokeinfo_temp.setgoodprinterTotal(vsmokeinfo_temp.getgoodprinterTotal() + 1);
                                                            // i >= 0 holds on every pass, so the wait runs after
                                                            // each copy.
                                                            if (i >= 0) {
                                                                // 等待打印完成，最多约10秒
                                                                int count = 0;
                                                                // Polls once a second and stops after 11 polls, so
                                                                // each copy waits at most about 11 seconds.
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
                                                    // Sent whether the run finished or was cancelled,
                                                    // before the progress dialog closes.
                                                    handler.obtainMessage(1111).sendToTarget();
                                                    mProgress.dismiss();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();
                                        // Saved again on the UI thread right after the worker
                                        // starts. Data.goodData is replaced with the list returned
                                        // by the update.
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
            // A failure while building the dialog still tells the handler that the flow has ended.
            handler.obtainMessage(1111).sendToTarget();
            e.printStackTrace();
        }

    }

    /**
     * Draws one good label and sends it. The printer identifier in BluetoohPrint.mac[0] chooses
     * one of three layouts: a dtapi.api job, or the RLE printbitmap with a 384 by 216 or 384 by
     * 280 pixel label. Every exception in a branch is swallowed, so a failed label gives no sign
     * to the caller.
     */
    private void print_good_format(String strGoodPrice, String strGoodName, String strGoodAddess, String strGoodStard, String strGoodUnit, Activity activity) {
        // The first branch runs for identifiers containing either of two markers, the second for a
        // third marker, and the last for everything else.
        if (BluetoohPrint.mac[0].contains("DP") || BluetoohPrint.mac[0].contains("EP-18")) {
            context = activity.getBaseContext();
            try {
                creatPrintbitmap(48, 35);
                int fontSize = 40;
                // The name fits 400 px starting from 40 px. 12 characters give 33 px (396 px).
                while (fontSize * strGoodName.length() > 400) {
                    fontSize = fontSize - 1;
                }
                // x centres in 310 px from 70. With 396 px the centring term is (310-396)/2 = -43,
                // so the name starts at 27.
                creatTextfzdh(strGoodName,
                        (310 - fontSize * strGoodName.length()) / 2 + 70, 100, fontSize,
                        20, true, 1, 1);
                // The address and standard are drawn flush left at x 0 on two lines, and the unit
                // sits beside the address at 110.
                creatTextfzdh(strGoodAddess, 0, 180, 30, 30,
                        true, 1, 1);
                creatTextfzdh(strGoodStard, 0, 240, 30, 30,
                        true, 1, 1);
                creatTextfzdh(strGoodUnit, 110, 180, 30, 30,
                        true, 1, 1);
                // The price font shrinks as the price gets longer: 120 px for one character, 100
                // px for two, 65 to 75 px for three, and 45 px for longer ones. Each adds a 1.2 y
                // scale, so y 185 lands at 222 px.
                if (strGoodPrice.length() == 2) {
                    creatTextfzdh(strGoodPrice, 280, 185, 100, 40
                            , true, 1, 1.2f);
                } else if (strGoodPrice.length() == 3) {
                    if (strGoodPrice.contains(".")) {
                        creatTextfzdh(strGoodPrice, 270, 185, 75, 40
                                , true, 1, 1.2f);
                    } else {
                        creatTextfzdh(strGoodPrice, 260, 185, 65, 40
                                , true, 1, 1.2f);
                    }
                } else if (strGoodPrice.length() == 1) {
                    creatTextfzdh(strGoodPrice, 290, 185, 120, 40
                            , true, 1, 1.2f);
                } else {
                    creatTextfzdh(strGoodPrice, 260, 185, 45, 40
                            , true, 1, 1.2f);
                }
                // 257 is the same value as the 0x101 passed in the other dtapi.api calls.
                int topType = 257;
                // The job is 48 by 40 while the bitmap is 48 by 35.
                dtapi.api.startJob(48.0, 40.0, 0);
                dtapi.api.drawBitmapWithThreshold(bitmap2, 0.0, 0.0, 0.0, 0.0, topType);
                dtapi.api.endJob();
                dtapi.api.commitJob();
            } catch (Exception e) {
            }
        } else if (BluetoohPrint.mac[0].contains("EP68")) {
            context = activity.getBaseContext();
            try {
                // A shorter 384 by 216 pixel label with 20 px detail lines and scale 1, so every y
                // is a real pixel row.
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
                creatTextfzdh(strGoodUnit, 150, 120, 20, 20,
                        true, 1, 1);
                if (strGoodPrice.length() == 2) {
                    creatTextfzdh(strGoodPrice, 280, 185, 70, 40
                            , true, 1, 1);
                } else if (strGoodPrice.length() == 3) {
                    if (strGoodPrice.contains(".")) {
                        creatTextfzdh(strGoodPrice, 260, 185, 65, 40
                                , true, 1, 1);
                    } else {
                        creatTextfzdh(strGoodPrice, 260, 185, 60, 40
                                , true, 1, 1);
                    }
                } else if (strGoodPrice.length() == 1) {
                    creatTextfzdh(strGoodPrice, 260, 185, 75, 40
                            , true, 1, 1);
                } else {
                    creatTextfzdh(strGoodPrice, 260, 185, 60, 40
                            , true, 1, 1);
                }
                // Unrotated RLE send.
                printbitmap(activity, bitmap2, 1);
            } catch (Exception e) {
            }
        } else {
            context = activity.getBaseContext();
            try {
                // The default layout uses a 384 by 280 pixel label, with the price lower at y 225.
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
                creatTextfzdh(strGoodUnit, 150, 140, 20, 20,
                        true, 1, 1);
                if (strGoodPrice.length() == 2) {
                    creatTextfzdh(strGoodPrice, 280, 225, 70, 40
                            , true, 1, 1);
                } else if (strGoodPrice.length() == 3) {
                    if (strGoodPrice.contains(".")) {
                        creatTextfzdh(strGoodPrice, 280, 225, 65, 40
                                , true, 1, 1);
                    } else {
                        creatTextfzdh(strGoodPrice, 280, 225, 60, 40
                                , true, 1, 1);
                    }
                } else if (strGoodPrice.length() == 1) {
                    creatTextfzdh(strGoodPrice, 280, 225, 75, 40
                            , true, 1, 1);
                } else {
                    creatTextfzdh(strGoodPrice, 280, 225, 60, 40
                            , true, 1, 1);
                }
                // Unrotated RLE send.
                printbitmap(activity, bitmap2, 1);
            } catch (Exception e) {
            }
        }

    }

    public void PrintCharacters(String client_content) {


    }


    /**
     * Sends a new good record to the remote service on a background thread, without waiting and
     * without reporting the result. The record joins code, name, part of publicdata.userPhone,
     * price, address and brand with semicolons.
     */
    private void UplatePersongood(final goodClass vtemp) {
        // replaceFirst("^.{0,11}", "") removes the first 11 characters of the phone value, or all
        // of it when shorter; a 13-character value keeps only its last 2. The fields are not
        // escaped, so a semicolon inside one of them becomes an extra separator.
        final String record = vtemp.getgoodCode() + ";" + vtemp.getgoodName() + ";" + publicdata.userPhone.replaceFirst("^.{0,11}", "") + ";" + vtemp.getPrice() + ";" + vtemp.getgoodaddress() + ";" + vtemp.getgoodbrand();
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
                // The request is a SOAP 1.0 envelope whose body is rpc, with the record under the
                // property data. dotNet is set to true, which changes how ksoap2 serialises the
                // request.
                envelope.bodyOut = rpc;
                // 设置是否调用的是.Net开发的WebService
                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);
                HttpTransportSE transport = new HttpTransportSE(ENDPOINT);
                SoapObject object = null;
                try {
                    // call blocks this worker thread until the HTTP exchange finishes or throws. A
                    // failure is printed and the thread ends.
                    transport.call(SOAP_ACTION, envelope);
                    // The response body is read into object.
                    object = (SoapObject) envelope.bodyIn;
                    int count = 0;
                    // After a successful call the thread sleeps 1 ms up to 10000 times, so it
                    // stays alive for roughly ten seconds or more before ending. An interrupt ends
                    // the wait early.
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


    /**
     * Builds a Bundle of print options: PRINT_DIRECTION only when orientation is not 0, and
     * PRINT_COPIES only when padding is above 1. getPrintParam(1, 0) therefore returns an empty
     * Bundle, and getPrintParam(3, 90) holds both keys.
     */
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
