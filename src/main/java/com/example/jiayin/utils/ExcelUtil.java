/*
 * Reads the first sheet of an .xls file from a content URI and, for each non-blank first-column
 * cell, appends every cigarette in Data.localsmokeData whose code or pinyin field equals it.
 * Matches accumulate in Data.EXcelsmokeData, which is not cleared first, so whether an earlier
 * import is kept depends on the caller. The path parameter is not read.
 */
package com.example.jiayin.utils;

import android.content.Context;
import android.net.Uri;

import com.example.jiayin.myapplication.Data;
import com.example.jiayin.myapplication.smokeClass;

import java.io.InputStream;

import jxl.Sheet;
import jxl.Workbook;

/**
 * 导入 Excel(.xls)：第一列为条码或商品编号，匹配到的本地卷烟放入 Data.EXcelsmokeData
 */
public class ExcelUtil {
    public void readExcel(Context context, Uri uri, String path) {
        InputStream is = null;
        Workbook workbook = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            workbook = Workbook.getWorkbook(is);
            Sheet sheet = workbook.getSheet(0);
            for (int i = 0; i < sheet.getRows(); i++) {
                // Cells are trimmed, so " 6901028001182 " still matches; blank cells are skipped.
                String code = sheet.getCell(0, i).getContents().trim();
                if (code.length() == 0) {
                    continue;
                }
                // One cell can add several cigarettes, and a cigarette whose code and pinyin both
                // appear in the sheet is added twice.
                for (smokeClass sc : Data.localsmokeData) {
                    if (code.equals(sc.getCode()) || code.equals(sc.getPinyin())) {
                        Data.EXcelsmokeData.add(sc);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The clear drops matches from rows read before the error as well as any left from
            // earlier imports.
            Data.EXcelsmokeData.clear();//读取出错：不导入部分数据，调用者提示导入失败
        } finally {
            // The workbook is closed before the stream, and the stream close has its own try so a
            // failure there is only logged.
            if (workbook != null) {
                workbook.close();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
