/*
 * Converts bitmaps to black-and-white pixel data for a receipt printer and wraps that data in a
 * raster print command. A pixel counts as black when it is mostly opaque and its R+G+B sum is
 * below half of the maximum. ImgToByte1bit_new yields one byte per pixel with a width rounded to a
 * multiple of 8. function can rotate that buffer, and eachLinePixToCmd2 or eachLinePixToCmd3 then
 * packs eight pixels per byte behind a GS v 0 header. ImgToByte1bit_1 and byte1bitToBitmap convert
 * between bitmaps and a packed form with eight pixels per byte.
 */
package com.example.jiayin.myapplication;

import android.content.Context;
import android.graphics.Bitmap;

public class PrintCommon {
    private static final String TAG = "ImageHelper";
    private Context context;

    public PrintCommon(Context context) {
        this.context = context;
    }

    /**
     * 将图片转换成1bit数据，每8个像素一个字节，黑点为1
     */
    public static byte[] ImgToByte1bit_1(Bitmap img) {
        try {
            int width = img.getWidth();
            int height = img.getHeight();

            int size = width * height;
            int[] pix = new int[size];
            img.getPixels(pix, 0, width, 0, 0, width, height);
            // Rounds up so that a final partial group of pixels still gets a byte. For 10 pixels
            // that gives 2 bytes.
            int len = size % 8 == 0 ? size / 8 : size / 8 + 1;
            byte[] data = new byte[len];
            for (int n = 0; n < size; n += 8) {
                int bindex = 0;
                for (int k = 0; k < 8; k++) {
                    int index = n + k;
                    if (index < size) {
                        int i1 = pix[index];
                        // An ARGB int is negative only when its alpha is 128 or more. More
                        // transparent pixels leave their bit at 0, which is white.
                        if (i1 < 0) {
                            int i2 = i1 & 0x00ff00;
                            int i3 = i1 & 0x0000ff;
                            int colour = (i1 & 0xff0000) >> 16;
                            colour += (i2 >> 8);
                            colour += i3;
                            // The channel sum ranges from 0 to 765, and sum*2/768 is 0 below 384
                            // and 1 from 384 up. Grey 100,100,100 sums to 300 and becomes bit 1
                            // (black), while 200,200,200 sums to 600 and becomes 0.
                            colour = colour * 2 / 768;
                            colour = 1 - colour;
                            // The leftmost of the eight pixels goes into the highest bit, 0x80.
                            bindex += (0x80 >> k) * colour;
                        }
                    }
                }
                data[n / 8] = (byte) bindex;
            }
            return data;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * 将1bit字节数据转换成Bitmap，置位的点为黑色，其余为指定颜色
     */
    public static Bitmap byte1bitToBitmap(byte[] data, int width, int height, int colour) {

        int m = width * height;;
        int[] org = new int[m];
        for (int i = 0; i < m; i += 8) {
            org[i] = (data[i / 8] & 0x80) == 0x80 ? 0xFF000000 : colour;
            // When width*height is not a multiple of 8, the last byte's group runs past org. The
            // first out-of-range write throws, the exception is swallowed, and the remaining slots
            // of that group are skipped.
            try {
                org[i + 1] = (data[i / 8] << 1 & 0x80) == 0x80 ? 0xFF000000 : colour;
                org[i + 2] = (data[i / 8] << 2 & 0x80) == 0x80 ? 0xFF000000 : colour;
                org[i + 3] = (data[i / 8] << 3 & 0x80) == 0x80 ? 0xFF000000 : colour;
                org[i + 4] = (data[i / 8] << 4 & 0x80) == 0x80 ? 0xFF000000 : colour;
                org[i + 5] = (data[i / 8] << 5 & 0x80) == 0x80 ? 0xFF000000 : colour;
                org[i + 6] = (data[i / 8] << 6 & 0x80) == 0x80 ? 0xFF000000 : colour;
                org[i + 7] = (data[i / 8] << 7 & 0x80) == 0x80 ? 0xFF000000 : colour;
            } catch (Exception e) {
            }
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int color = org[i * width + j];
                bmp.setPixel(j, i, color);
            }
        }

        return bmp;
    }


    /**
     * 每个像素转换成一个字节，黑点为1，其余为0
     */
    public static byte[] ImgToByte1bit_new(Bitmap img) {
        try {
            int width = img.getWidth();
            int height = img.getHeight();
            // Rounds the width down to a multiple of 8 and scales the height by the same ratio,
            // rounded up to a multiple of 8. A 203x100 image gives width 200 and height (98+7)/8*8
            // = 104.
            width = width / 8 * 8;
            height = (height * width / img.getWidth() + 7) / 8 * 8;
            int size = width * height;
            int[] pix = new int[size];

            // The stride equals the cropped width, so rows pack tightly. Rows past the image
            // height stay 0, and 0 is non-negative, so they come out white.
            img.getPixels(pix, 0, width, 0, 0, width, Math.min(height, img.getHeight())); // 获取0,0到width,height的像素块，补齐的行为白
            // The width is always a multiple of 8, so size is too, and len equals size.
            int len = size % 8 == 0 ? size : size + 1;
            byte[] data = new byte[len];
            for (int n = 0; n < size; n++) {
                int i1 = pix[n];
                if (i1 >= 0) {
                    data[n] = 0;
                } else {
                    int i2 = i1 & 0x00ff00;
                    int i3 = i1 & 0x0000ff;
                    int colour = (i1 & 0xff0000) >> 16;
                    colour += (i2 >> 8);
                    colour += i3;
                    colour = colour * 2 / 768;
                    colour = 1 - colour;

                    if (colour == 0) {
                        data[n] = 0;
                    } else if (colour == 1) {
                        data[n] = 1;
                    }
                }
            }
            return data;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * These are bit values looked up by a pixel byte of 0 or 1. The eighth pixel has weight 1, so
     * its byte is added directly.
     */
    private static int[] bitWeight0 = {0, 128};
    private static int[] bitWeight1 = {0, 64};
    private static int[] bitWeight2 = {0, 32};
    private static int[] bitWeight3 = {0, 16};
    private static int[] bitWeight4 = {0, 8};
    private static int[] bitWeight5 = {0, 4};
    private static int[] bitWeight6 = {0, 2};

    /**
     * 将每行像素指令换成对应的打印机指令格式
     */
    public static byte[] eachLinePixToCmd2(byte[] src, int nWidth, int nMode) throws InterruptedException {
        int cmd_size;
        byte[] cmd; // 输出结果
        // The height is the number of whole nWidth-pixel rows in src, and each output row holds
        // nWidth/8 bytes.
        int nHeight = src.length / nWidth;
        int w = nWidth / 8;
        cmd_size = w * nHeight + 8;
        cmd = new byte[cmd_size];
        if (nHeight > 0) {
            cmd[0] = 0x1D;
            cmd[1] = 0x76;
            cmd[2] = 0x30;
            cmd[3] = (byte) (nMode & 0x01);
            // Width in bytes and height in rows are split into low and high bytes. A 384-dot width
            // gives w=48, sent as 48, 0, and 300 rows are sent as 44, 1.
            cmd[4] = (byte) (w % 0x100);
            cmd[5] = (byte) (w / 0x100);
            cmd[6] = (byte) (nHeight % 0x100); // 高度低位
            cmd[7] = (byte) (nHeight / 0x100);

            int k = 0;
            for (int nIndex = 0; nIndex < w * nHeight; nIndex++) {
                // Every src value must be 0 or 1 to index the weight tables. Rows stay aligned
                // only when nWidth is a multiple of 8, which ImgToByte1bit_new's rounding
                // guarantees. When nHeight is 0, the method returns 8 zero bytes.
                cmd[8 + nIndex] = (byte) (bitWeight0[src[k]] + bitWeight1[src[k + 1]] + bitWeight2[src[k + 2]] + bitWeight3[src[k + 3]] + bitWeight4[src[k + 4]] + bitWeight5[src[k + 5]] + bitWeight6[src[k + 6]] + src[k + 7]);
                k += 8;
            }
        }

        return cmd;
    }

    /**
     * 将每行像素转换成打印机光栅位图指令(GS v 0)
     */
    public static byte[] eachLinePixToCmd3(byte[] src, int nWidth, int nMode) throws InterruptedException {

        byte[] cmd;
        // Builds the same header and packed bytes as eachLinePixToCmd2.
        int nHeight = src.length / nWidth;
        int w = nWidth / 8;
        cmd = new byte[w * nHeight + 8];
        if (nHeight > 0) {
            cmd[0] = 0x1D;
            cmd[1] = 0x76;
            cmd[2] = 0x30;
            cmd[3] = (byte) (nMode & 0x01);
            cmd[4] = (byte) (w % 0x100);
            cmd[5] = (byte) (w / 0x100);
            cmd[6] = (byte) (nHeight % 0x100);
            cmd[7] = (byte) (nHeight / 0x100);
            int k = 0;
            for (int nIndex = 0; nIndex < w * nHeight; nIndex++) {
                cmd[8 + nIndex] = (byte) (bitWeight0[src[k]] + bitWeight1[src[k + 1]] + bitWeight2[src[k + 2]] + bitWeight3[src[k + 3]] + bitWeight4[src[k + 4]] + bitWeight5[src[k + 5]] + bitWeight6[src[k + 6]] + src[k + 7]);
                k += 8;
            }
        }
        return cmd;
    }

    /**
     * 将二值图像数据按指定角度(90/180/270)旋转
     */
    public static byte[] function(byte[] src, int widthSrc, int heightSrc, int degree) {
        try {
            byte[] result = new byte[widthSrc * heightSrc];
            // Rotates clockwise: source column j-1 becomes output row j-1, read from the bottom
            // source row upward. The output is heightSrc pixels wide and widthSrc tall.
            if (degree == 90) {
                // 旋转90度
                for (int j = 1; j <= widthSrc; j++) {
                    for (int i = heightSrc; i > 0; i--) {
                        result[(j - 1) * heightSrc + heightSrc - i] = src[(i - 1) * widthSrc + j - 1];
                    }
                }
            } else if (degree == 180) {

                // Reversing the whole buffer turns it upside down and mirrors it in one pass.
                for (int i = 0; i < result.length; i++) {
                    result[i] = src[(src.length - i - 1)];
                }
            } else if (degree == 270) {
                // 旋转270度
                for (int j = widthSrc; j > 0; j--) {
                    for (int i = 1; i <= heightSrc; i++) {
                        result[(widthSrc - j) * heightSrc + i - 1] = src[(i - 1) * widthSrc + j - 1];
                    }
                }
            }
            // Any other degree returns an all-zero buffer of the same size.
            return result;
        } catch (Exception e) {
            return new byte[0];
        }
    }

}
