/*
 * Version-update dialog from the library, unchanged, plus three shared static settings: dialog
 * index, downloading flag, force-update flag.
 */
package com.example.jiayin.myapplication;

import com.allenliu.versionchecklib.core.VersionDialogActivity;

/**
 * 版本更新对话框（setlistview.up() 使用）
 */
public class CustomVersionDialogActivity extends VersionDialogActivity {
    public static int customVersionDialogIndex = 3;
    public static boolean isCustomDownloading = false;
    public static boolean isForceUpdate = false;
}
