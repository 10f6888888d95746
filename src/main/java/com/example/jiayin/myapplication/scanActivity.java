/*
 * Takes a photo with the system camera and decodes a barcode from it with ZXing. It works two
 * ways: started for a result, it returns the text in the code extra; the static paizhao and decode
 * helpers let CaptureActivity drive the camera itself. A photo with no readable barcode reopens
 * the camera, and a cancelled photo finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.example.jiayin.myapplication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码：用相机拍照，识别照片中的条码，结果放在 extra "code" 中返回
 */
public class scanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {//重建时相机已打开，不再重复打开
            paizhao(this);
        }
    }

    /**
     * 打开相机拍照
     */
    static void paizhao(AppCompatActivity activity) {
        // Neither result handler here nor in CaptureActivity checks the request code 1, so any
        // result is taken as the photo.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    /**
     * 识别照片中的条码，识别不到返回 null
     */
    static String decode(Intent data) {
        try {
            // Without an output URI the camera returns only a small thumbnail Bitmap in the data
            // extra, so decoding works on that low-resolution image.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per ARGB pixel with row stride equal to width, the layout RGBLuminanceSource
            // takes, e.g. a 340x120 photo fills 40800 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // No barcode found, or missing extras, throws and is caught below, so callers only see
            // text or null.
            return new MultiFormatReader().decode(binaryBitmap).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the camera ends the scan and returns RESULT_CANCELED to whoever started this
        // activity.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        String code = decode(data);
        if (code == null) {
            Toast.makeText(this, "未识别到条码，请重新扫描!", Toast.LENGTH_LONG).show();
            paizhao(this);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("code", code);
        setResult(RESULT_OK, intent);
        finish();
    }
}
