/*
 * Started-only service: onBind returns null, so clients cannot bind to it.
 */
package com.example.jiayin.myapplication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 版本检查服务（setlistview.up() 使用）
 */
public class DemoService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
