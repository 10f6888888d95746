// Stand-in for the printer maker's SDK string helpers (the SDK is not served by any registry),
// written from what BluetoothUtils needs: names compare case-insensitively, lists are split on , ; or new lines.
package com.syrovia.common;

import java.util.Locale;

public class StringUtils {
    /** 去掉两端空白并转为大写（蓝牙地址和名称比较用） */
    public static String normalize(String s) {
        return s == null ? null : s.trim().toUpperCase(Locale.US);
    }

    /** 去掉控制字符，null 变为空串 */
    public static String clean(String s) {
        return s == null ? "" : s.replaceAll("\\p{Cntrl}", "");
    }

    public static String[] split(String s, char separator) {
        return s == null || s.isEmpty() ? null : s.split(java.util.regex.Pattern.quote(String.valueOf(separator)));
    }

    public static String[] splitItems(String s) {
        return s == null || s.trim().isEmpty() ? null : s.split("[,;\\r\\n]+");
    }

    public static int indexOfAny(String s, String chars) {
        for (int i = 0; s != null && i < s.length(); i++) {
            if (chars.indexOf(s.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /** 名称相同或为设备名的前缀（不分大小写） */
    public static boolean matchName(String name, String deviceName) {
        return name != null && deviceName != null && deviceName.toUpperCase(Locale.US).startsWith(name.toUpperCase(Locale.US));
    }
}
