/*
 * Holds the app-wide static lists that screens share; LoadData replaces smokeData whole, while
 * ExcelUtil appends to and clears EXcelsmokeData in place.
 */
package com.example.jiayin.myapplication;

import java.util.ArrayList;

/**
 * 全局数据列表
 */
public class Data {
    public static ArrayList<smokeClass> smokeData = new ArrayList<smokeClass>();//当前显示的卷烟
    public static ArrayList<smokeClass> localsmokeData = new ArrayList<smokeClass>();//本地数据库中的卷烟
    public static ArrayList<smokeClass> EXcelsmokeData = new ArrayList<smokeClass>();//导入的卷烟
    public static ArrayList<goodClass> goodData = new ArrayList<goodClass>();//商品
}
