/*
 * Reads an assets file into one string; a missing file or read error is logged and yields an empty
 * string instead of throwing.
 */
package com.example.jiayin.myapplication;

import android.content.Context;

import com.example.jiayin.tools.MyInputstreamToString;

/**
 * 读取 assets 目录下的 json 文件
 */
public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {
        try {
            return MyInputstreamToString.InputStreamTOString(context.getAssets().open(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
