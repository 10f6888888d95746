/*
 * Picks the A–Z group letter for a list entry: a leading Chinese character is replaced by the
 * first letter of its first pinyin reading, any other character is upper-cased, and null, blank or
 * non-letter input falls into "#".
 */
package com.example.jiayin.myapplication;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 取汉语拼音首字母，用于列表分组索引
 */
public class Alpha {
    public static String getAlpha(String str) {
        if (str == null || str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().charAt(0);
        if (publicdata.IsChinese(c)) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin == null || pinyin.length == 0) {
                return "#";
            }
            c = pinyin[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        return "#";
    }
}
