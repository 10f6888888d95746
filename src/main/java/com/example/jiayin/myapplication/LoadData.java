/*
 * Talks to a SOAP price service through ksoap2: each operation sends one string parameter named
 * data to a named method and takes the first property of the reply as text. The download and the
 * licence lookup run on new threads behind a loading dialog and report only through messages to
 * the caller's handler. The three upload methods share upload, report nothing back, and only
 * UplatePrintCount1 acts on a successful reply. Downloaded cigarettes and uploaded print counts
 * both use the record format set out in the class comment.
 */
package com.example.jiayin.myapplication;

import android.app.Activity;
import android.os.Handler;

import com.example.jiayin.tools.LoadDialog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;

/**
 * 与价格服务交互：下载卷烟数据、查询许可证商品编号、上传打印数量
 * 记录之间用 | 分隔，字段之间用 ; 分隔
 * 消息：0 下载成功，1 出错，3 商品编号已取到（publicdata.smokeId）
 */
public class LoadData {
    /**
     * activity hosts the loading dialog and is the context for database writes; handler receives
     * the result codes.
     */
    private Activity activity;
    private Handler handler;

    public LoadData(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 调用服务的方法，参数 data，返回结果字符串
     */
    private String call(String method, String data) throws Exception {
        // 命名空间
        final String SERVICE_NAME = "http://tempuri.org/";
        // EndPoint
        String ENDPOINT = "http://printer-service.example/WebService.asmx";
        // SOAP Action
        String SOAP_ACTION = "http://tempuri.org/" + method;
        SoapObject rpc = new SoapObject(SERVICE_NAME, method);
        rpc.addProperty("data", data);
        // SOAP 1.0 envelope; dotNet makes ksoap2 encode the data parameter the way .NET web
        // services expect.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE transport = new HttpTransportSE(ENDPOINT);
        // Blocks on the network, so every caller in this class runs it on a background thread.
        transport.call(SOAP_ACTION, envelope);
        SoapObject object = (SoapObject) envelope.bodyIn;
        // An empty reply gives an empty string; getSmokeData turns that into zero records and
        // message 1.
        if (object.getPropertyCount() == 0) {
            return "";
        }
        return object.getProperty(0).toString();
    }

    /**
     * 下载卷烟数据并写入数据库
     */
    public void getSmokeData(final String code) {
        LoadDialog.show(activity, "正在下载数据，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = call("Smokedata_get", code);
                    ArrayList<smokeClass> list = new ArrayList<smokeClass>();
                    // Splitting an empty result still gives one empty record, which the length
                    // check skips.
                    for (String record : result.split("\\|")) {
                        // The -1 limit keeps trailing empty fields, so a record whose last three
                        // carton fields are empty still splits into 15 parts and is kept; fields
                        // past the fifteenth are ignored.
                        String[] s = record.split(";", -1);
                        if (s.length < 15) {
                            continue;
                        }
                        smokeClass sc = new smokeClass();
                        sc.setIndex(s[0]);
                        sc.setCode(s[1]);
                        sc.setPrice(s[2]);
                        sc.setName(s[3]);
                        sc.setSpell(s[4]);
                        sc.setPinyin(s[5]);
                        sc.setMadeaddress(s[6]);
                        sc.setSpecification(s[7]);
                        sc.setUnit(s[8]);
                        sc.settype(s[9]);
                        sc.setjiaoyou(s[10]);
                        // A non-numeric count throws NumberFormatException, which abandons the
                        // whole download with message 1, not just this record.
                        sc.setPrinterTotal(Integer.parseInt(s[11]));
                        sc.settiaocode(s[12]);
                        sc.settiaoprice(s[13]);
                        sc.settiaounit(s[14]);
                        list.add(sc);
                    }
                    // Nothing is written when no record parsed, and a null from write_to_database
                    // counts as failure too.
                    ArrayList<smokeClass> saved = list.size() > 0 ? saveData.write_to_database(activity, list) : null;
                    if (saved == null) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // The list returned by write_to_database, not the parsed one, becomes the
                    // shown data, and it is set before message 0 so the handler sees it.
                    Data.smokeData = saved;
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 查询零售户许可证的商品编号，逗号分隔放入 publicdata.smokeId
     */
    public void getsmokeID(final String licence) {
        LoadDialog.show(activity, "正在导入数据，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored before message 3 is sent so the handler reads the new value; an empty
                    // reply stores an empty string.
                    publicdata.smokeId = call("Smokeid_get", licence);
                    handler.sendEmptyMessage(3);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Builds code;count pairs joined by |, e.g. cigarettes A printed 3 times and B printed 0 times
     * give "A;3|B;0"; a null or empty list gives an empty string, which is still sent.
     */
    private static String counts(ArrayList<smokeClass> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (smokeClass sc : list) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(sc.getCode()).append(";").append(sc.getPrinterTotal());
            }
        }
        return sb.toString();
    }

    /**
     * Sends on a new thread and ignores the reply text; after runs on that same background thread,
     * and only if call returned without throwing.
     */
    private void upload(final String method, final String data, final Runnable after) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    call(method, data);
                    if (after != null) {//上传成功才继续，失败时保留本地数据
                        after.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 上传各卷烟的打印数量
     */
    public void UplatePrintCount(ArrayList<smokeClass> list) {
        upload("Printcount_save", counts(list), null);
    }

    /**
     * 上传打印数量后清空卷烟数据
     */
    public void UplatePrintCount1(ArrayList<smokeClass> list) {
        // On success the local rows are deleted and Data.smokeData is replaced with an empty list,
        // both on the upload thread.
        upload("Printcount_save", counts(list), new Runnable() {
            @Override
            public void run() {
                saveData.delete_data(activity);
                Data.smokeData = new ArrayList<smokeClass>();
            }
        });
    }

    /**
     * 上传打印机和用户信息
     */
    public void UplatePersonCount(String text) {
        upload("Personcount_save", text, null);
    }
}
