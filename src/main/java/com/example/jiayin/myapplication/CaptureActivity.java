/*
 * Runs a scan-and-print loop: it opens the camera through scanActivity.paizhao, decodes the photo,
 * and passes the barcode to LablePrinter for a cigarette label or a goods label depending on the
 * jiagexiugai setting. LablePrinter's messages arrive at mhandler, where 1111 reopens the camera
 * and 1112 either rescans after a toast or offers to create a new goods record. The paizhaozhong
 * flag keeps at most one camera request pending, and cancelling the camera ends the activity.
 */
package com.example.jiayin.myapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 扫码打印：拍照识别条码，卷烟价签（jiagexiugai 为 1）或商品价签打印，打印完继续扫码
 */
public class CaptureActivity extends AppCompatActivity {
    private LablePrinter LP = new LablePrinter();
    private String code = "";
    private boolean paizhaozhong = false;//正在等待拍照结果

    /**
     * Runs on the main thread, so dialogs and toasts can be shown directly from here.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //打印完成或取消，继续扫码
                case 1111:
                    paizhao();
                    break;
                //没有找到
                case 1112:
                    // Uses the same jiagexiugai test as onActivityResult, so a miss in cigarette
                    // mode just rescans while a miss in goods mode asks whether to create the
                    // item.
                    if (publicdata.getSettingInt(CaptureActivity.this, "jiagexiugai") == 1) {
                        Toast.makeText(CaptureActivity.this, "未找到该卷烟!", Toast.LENGTH_LONG).show();
                        paizhao();
                    } else {
                        new AlertDialog.Builder(CaptureActivity.this).setTitle("未找到该商品，是否新建？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        publicdata.selcount = 1;
                                        LP.print_good_info(CaptureActivity.this, code, publicdata.userPhone);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining to create the item returns to scanning instead
                                        // of ending the loop.
                                        paizhao();
                                    }
                                }).show();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives LablePrinter this activity's handler, whose 1111 and 1112 cases drive the loop.
        LP.handler = mhandler;
        paizhao();
    }

    private void paizhao() {
        // Stops a second camera launch if paizhao is called again, e.g. by a 1111 message, before
        // the previous photo has returned.
        if (!paizhaozhong) {
            paizhaozhong = true;
            scanActivity.paizhao(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so the paizhao calls further down in this method can open the camera
        // again.
        paizhaozhong = false;
        // A cancelled photo or missing result data ends the whole scanning loop.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        String result = scanActivity.decode(data);
        if (result == null) {
            Toast.makeText(this, "未识别到条码，请重新扫描!", Toast.LENGTH_LONG).show();
            paizhao();
            return;
        }
        code = result;
        // A value of 1 prints a cigarette label with the user name; any other value prints a goods
        // label with the user phone.
        if (publicdata.getSettingInt(this, "jiagexiugai") == 1) {
            LP.print_smoke_info(this, code, 0, publicdata.userName);
        } else {
            LP.print_good_info(this, code, publicdata.userPhone);
        }
    }
}
