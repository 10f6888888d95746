/*
 * Gathers static helpers and app-wide state. Exceptions are condensed to the first stack frame
 * from the app package plus the exception class, external storage paths are built under
 * APPROOTDIR, and typed getters and setters wrap the default SharedPreferences, swallowing errors
 * and falling back to fixed defaults. Other helpers broadcast a media scan, compare dotted version
 * strings, read the installed version name, guess a text file's charset from its first two bytes
 * and test for a CJK ideograph. The public static fields hold mutable state shared by any class
 * that touches them.
 */
package com.example.jiayin.myapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.example.jiayin.broadcast.BluetoohPrint;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class publicdata {
    public static dtapi dt=new dtapi();

    /**
     * Walks the frames from the throw point outward and reports only the first whose class name
     * contains PACKAGE_NAME, ending with an Exception label that getExceptionMessage completes;
     * with no such frame the buffer stays empty.
     */
    public static StringBuffer getTraceInfo(Exception e) {
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stacks = e.getStackTrace();
        for (int i = 0; i < stacks.length; i++) {
            if (!stacks[i].getClassName().contains(PACKAGE_NAME)) {
                continue;
            }
            sb.append("class: ").append(stacks[i].getClassName()).append("; method: ").append(stacks[i].getMethodName());
            sb.append("; line: ").append(stacks[i].getLineNumber()).append(";  Exception: ");
            break;
        }
        return sb;
    }
    public static String getExceptionMessage(Exception e) {
        // toString gives the class name, then a colon and the message; cutting at the last colon
        // keeps the class and any message text before it, e.g. "java.io.IOException: open failed:
        // ENOENT" becomes "java.io.IOException: open failed", while an exception without a message
        // stays whole.
        String result = e.toString();
        if (result.lastIndexOf(":") != -1)
            result = result.substring(0, result.lastIndexOf(":"));
        return getTraceInfo(e).append(result).toString();
    }
    public static String getSDPath() {
        String str = null;
        try {
            File sdDir = null;
            boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                sdDir = Environment.getExternalStorageDirectory();
            }
            else {
                Log.i(TAG, "SD卡不存在");
            }
            // When storage is not mounted sdDir is still null here, so this throws and the empty
            // catch makes the method return null.
            str = sdDir.toString();
        } catch (Exception e) {

        }
        return str;
    }


    public static String getSD_APPROOT_Path() {
        String st = null;
        try {
            st = getSDPath() + "/" + APPROOTDIR;
        } catch (Exception e) { }
        return st;
    }

    /**
     * Creates the directory and any missing parents under the storage root; an existing path is
     * left alone, and success or failure is only logged.
     */
    public static void makedirtoSDCard(String dirstr) {
        File file = new File(getSDPath() + "/" + dirstr);
        if (file.exists()) {
        } else {
            boolean sign = file.mkdirs();
            if (sign) {
                Log.i(TAG, "目录创建成功！");
            } else {
                Log.i(TAG, "目录创建失败！");
            }
        }
    }

    public static String getSettingString(Context con, String name) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
        // The "1" survives only if getString throws, as SharedPreferences does when the key holds
        // another type; a missing key yields the empty string.
        String ret = "1";
        try {
            ret = settings.getString(name, "");
        } catch (Exception e) {
        }
        return ret;
    }
    public static long getSettingLong(Context con, String name) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
        long ret = 0;
        try {
            ret = settings.getLong(name, 0);
        } catch (Exception e) {
        }
        return ret;
    }

    public static int getSettingInt(Context con, String name) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
        // Unlike the other numeric getters, a missing int defaults to 1, not 0.
        int ret = 1;
        try {
            ret = settings.getInt(name, 1);
        } catch (Exception e) {
        }
        return ret;
    }

    public static boolean getSettingBoolean(Context con, String name) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
        boolean ret = false;
        try {
            ret = settings.getBoolean(name, false);
        } catch (Exception e) {
        }
        return ret;
    }

    public static float getSettingFloat(Context con, String name) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
        float ret = 0;
        try {
            ret = settings.getFloat(name, 0);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Each setter writes one key through commit, which saves synchronously; its boolean result is
     * ignored, so true means only that no exception was thrown.
     */
    public static boolean setSettingInt(Context con, String name, int value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(name, value);
            editor.commit();
            return true;
        } catch (Exception ee) {
            return false;
        }
    }

    public static boolean setSettingString(Context con, String name, String value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(name, value);
            editor.commit();
            return true;
        } catch (Exception ee) {
            return false;
        }
    }

    public static boolean setSettingLong(Context con, String name, long value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong(name, value);
            editor.commit();
            return true;
        } catch (Exception ee) {
            return false;
        }
    }

    public static boolean setSettingBoolean(Context con, String name,Boolean value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(name, value);
            editor.commit();
            return true;
        } catch (Exception ee) {
            return false;
        }
    }

    public static boolean setSettingFloat(Context con, String name,float value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(con);
            SharedPreferences.Editor editor = settings.edit();
            editor.putFloat(name, value);
            editor.commit();
            return true;
        } catch (Exception ee) {
            return false;
        }
    }

    public static void scanPhotos(Context con,String path) {
        // Asks the media scanner to index the file at path so it shows up to apps reading the
        // media store.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new java.io.File(path)));
        con.sendBroadcast(scanIntent);
    }
    public static String smokeId="";
    public static String userName="";
    public static String userPhone="";

    public static final String APPROOTDIR ="JaYin";
    private static final String TAG = "classpublic";
    public static goodClass good_common;
    public static smokeClass	print_common;
  public static String printformat="";
    /**
     * Matched as a substring in getTraceInfo, so frames from subpackages such as
     * com.example.jiayin.broadcast count as app frames.
     */
    private static final String PACKAGE_NAME = "com.example.jiayin";

    public static String[] mac;
    public static int printstate = 0;
    public static int printprice = 1;
    public static BluetoohPrint mypHelper;
    public static boolean scanstate=false;
    public static String EN = "";
    public static String pin = "0000";
    public static boolean connect_state = false;
    public static int htselect;
    public static int selcount = 0;
    /**
     * Compares dotted numeric versions segment by segment, returning 1 if oldversion is higher, -1
     * if newversion is higher and 0 if equal; the longer string's extra segments matter only when
     * nonzero, so "1.2" vs "1.2.0" gives 0, "1.2" vs "1.2.3" gives -1 and "1.10" vs "1.9" gives 1.
     */
    public static int compareVersion(String oldversion, String newversion) {
        try {
            String[] oldversion_part = oldversion.split("\\.");
            String[] newversion_part = newversion.split("\\.");
            int oldlen = oldversion_part.length;
            int newlen = newversion_part.length;
            if (oldlen == newlen) {
                for (int j = 0; j < oldlen; j++) {
                    if ((Integer.parseInt(oldversion_part[j]) - Integer.parseInt(newversion_part[j])) > 0)
                        return 1;
                    else if ((Integer.parseInt(oldversion_part[j]) - Integer.parseInt(newversion_part[j])) < 0)
                        return -1;
                }
                return 0;
            } else if (oldlen < newlen) {
                for (int k = 0; k < oldlen; k++) {
                    if ((Integer.parseInt(oldversion_part[k]) - Integer.parseInt(newversion_part[k])) > 0)
                        return 1;
                    else if ((Integer.parseInt(oldversion_part[k]) - Integer.parseInt(newversion_part[k])) < 0)
                        return -1;
                }
                for (int k = oldlen; k < newlen; k++) {
                    if ((Integer.parseInt(newversion_part[k]) - 0) > 0)
                        return -1;
                }
                return 0;
            } else {
                for (int k = 0; k < newlen; k++) {
                    if ((Integer.parseInt(oldversion_part[k]) - Integer.parseInt(newversion_part[k])) > 0)
                        return 1;
                    else if ((Integer.parseInt(oldversion_part[k]) - Integer.parseInt(newversion_part[k])) < 0)
                        return -1;
                }
                for (int k = newlen; k < oldlen; k++) {
                    if ((Integer.parseInt(oldversion_part[k]) - 0) > 0)
                        return 1;
                }
                return 0;
            }
        } catch (Exception e) {
            // Any non-numeric segment or null argument ends up here, so 65535 signals that no
            // ordering could be determined.
            return 65535;
        }
    }

    public static String getAppVersion(Context con) {
        // "1.8.0" is returned only when the package lookup throws.
        String ret = "1.8.0";
        try {
            String pkName = con.getPackageName();
            PackageInfo pi;
            pi = con.getPackageManager().getPackageInfo(pkName, 0);
            return pi.versionName;
        } catch (Exception e) {
        }
        return ret;
    }

    public static  String codeString(String fileName) throws Exception
    {
        int p;
        try (BufferedInputStream bin = new BufferedInputStream(new FileInputStream(fileName))) {
            // Combines the first two bytes into one int, high byte first, so bytes EF BB give
            // 0xefbb; a file shorter than two bytes makes read return -1, giving a negative value
            // that falls to the default.
            p = (bin.read() << 8) + bin.read();
        }

        String code = null;

        // Matches the leading bytes of the UTF-8, little-endian UTF-16 and big-endian UTF-16
        // byte-order marks; any file without one is assumed to be GBK.
        switch (p) {
            case 0xefbb:
                code = "UTF-8";
                break;
            case 0xfffe:
                code = "Unicode";
                break;
            case 0xfeff:
                code = "UTF-16BE";
                break;
            default:
                code = "GBK";
        }

        return code;
    }
    /**
     * True for code points 0x4E00 to 0x9FA5 inclusive, the main CJK Unified Ideographs range;
     * other scripts and the extension blocks return false.
     */
    public static boolean IsChinese(char ch) {
        return ch >= 19968 && ch <= 40869;
    }
}
