/*
 * Compresses a byte array with a run-length scheme that alternates two kinds of block. A block of
 * repeated bytes is written as a header with the high bit set plus the byte. A block of differing
 * bytes is written as a plain count header followed by those bytes. Runs and literal blocks are
 * capped at 127 bytes, so the count always fits in the header's low seven bits.
 */
package com.example.jiayin.myapplication;

import android.content.Context;

public class RLE {
    public RLE(Context context) {
    }

    public static byte[] Rle_Encode_O(byte[] data)//字节压缩
    {
        // The output buffer is twice the input size. If a block would overflow it, encoding gives
        // up and returns an empty array.
        int maxsize = data.length * 2;//原有两倍的大小
        byte[] result = new byte[maxsize];
        int i = 0;
        int j = 0;
        int count = 0;
        while (i < data.length) {
            if (IsRepetitionStart(data, i)) {
                //如果当前为重复段则压缩重复数据
                if ((j + 2) > maxsize) {
                    return new byte[0];
                }
                count = GetRepetitionCount(data, i);
                // For input {5,5,5,7,8}, this branch emits 0x83, 5, and the literal branch then
                // emits 0x02, 7, 8.
                result[j++] = (byte) (0x80 | count);
                result[j++] = data[i];
                i = i + count;
            } else {
                //如果当前为非重复段则压缩非重复数据
                count = GetNonRepetitionCount(data, i);
                if ((j + count + 1) > maxsize) {
                    return new byte[0];
                }
                result[j++] = (byte) count;
                for (int k = 0; k < count; k++) {
                    result[j++] = data[i + k];
                }
                i = i + count;
            }
        }
        byte[] reb = new byte[j];
        System.arraycopy(result, 0, reb, 0, j);
        return reb;
    }

    private static Boolean IsRepetitionStart(byte[] data, int i) {
        //判断当前字节是否为重复段的起始
        try {
            if (i < (data.length - 1)) {
                if (data[i] == data[i + 1]) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    private static int GetRepetitionCount(byte[] data, int i) {
        //获取重复段的字节数
        try {
            int j = 1;
            int count = 1;
            byte k = data[i];
            // Counts at most 127 equal bytes starting at i, and stops early at the first differing
            // byte or at the end of the data.
            for (j = 1; j < 127; j++) {
                if ((i + j) < (data.length)) {
                    if (k == data[i + j]) {
                        count++;
                    } else {
                        return count;
                    }
                }
            }
            return count;
        } catch (Exception ex) {
            return 0;
        }
    }

    private static int GetNonRepetitionCount(byte[] data, int i) {
        //获取非重复段的字节
        try {
            int j = 1;
            int count = 1;
            byte k = data[i];
            for (j = 1; j < 127; j++) {
                if ((i + j) < (data.length)) {
                    // The last byte joins the literal block only if it differs from the previous
                    // one.
                    if ((i + j) == (data.length - 1)) {
                        if (k == data[i + j]) {
                            return count;
                        } else {
                            count++;
                        }
                    } else {
                        // The literal block stops before a byte that repeats the previous one or
                        // that starts a pair with the next, so that pair can be encoded as a run.
                        if ((k == data[i + j]) || (data[i + j] == data[i + j + 1])) {
                            return count;
                        } else {
                            count++;
                            k = data[i + j];
                        }
                    }
                }
            }
            return count;
        } catch (Exception ex) {
            return 0;
        }
    }
}
