/*
 * Process-wide singleton that remembers each activity passed to addActivity and, on exit, finishes
 * them all and forgets them. The list only shrinks on exit, so it keeps entries for activities
 * that have already finished on their own.
 */
package com.example.jiayin.myapplication;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理打开的 Activity，退出时全部关闭
 */
public class SysApplication {
    private List<Activity> mList = new LinkedList<Activity>();
    private static SysApplication instance;

    private SysApplication() {
    }

    /**
     * synchronized so two threads asking at once still share one instance.
     */
    public synchronized static SysApplication getInstance() {
        if (instance == null) {
            instance = new SysApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    public void exit() {
        for (Activity activity : mList) {
            activity.finish();
        }
        mList.clear();
    }
}
