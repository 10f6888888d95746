/*
 * Serializable record for one cigarette: fifteen fields with getters and setters and no logic.
 * Text fields start as a single space and printerTotal as 0, so an unset field reads as " " rather
 * than null. LoadData fills all fifteen from one downloaded record in field order, LoadData.counts
 * uploads code with printerTotal, and ExcelUtil matches imported cells against code and pinyin.
 * Being Serializable, a whole record can be put in an Intent as an extra.
 */
package com.example.jiayin.myapplication;

import java.io.Serializable;

/**
 * 卷烟记录，对应 saveData 的 smokeinfo 表
 */
public class smokeClass implements Serializable {
    /**
     * Every string default is one space, not empty; code comparing against "" will not treat an
     * unset field as empty.
     */
    private String index = " ";//索引号
    private String code = " ";//盒条码
    private String price = " ";//盒价
    private String name = " ";//名称
    private String spell = " ";//拼音简码
    private String pinyin = " ";//商品编号
    private String madeaddress = " ";//产地
    private String specification = " ";//规格
    private String unit = " ";//单位
    private String type = " ";//类型
    private String jiaoyou = " ";//焦油量
    /**
     * Filled from the twelfth downloaded field through Integer.parseInt; no range check is made.
     */
    private int printerTotal = 0;//已打印数量
    private String tiaocode = " ";//条条码
    private String tiaoprice = " ";//条价
    private String tiaounit = " ";//条单位

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Key for Excel matching and for the uploaded print counts.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    /**
     * ExcelUtil compares imported cells with this value as well as with code; the tests store an
     * eight-digit number here.
     */
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getMadeaddress() {
        return madeaddress;
    }

    public void setMadeaddress(String madeaddress) {
        this.madeaddress = madeaddress;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String gettype() {
        return type;
    }

    public void settype(String type) {
        this.type = type;
    }

    public String getjiaoyou() {
        return jiaoyou;
    }

    public void setjiaoyou(String jiaoyou) {
        this.jiaoyou = jiaoyou;
    }

    public int getPrinterTotal() {
        return printerTotal;
    }

    /**
     * Stores the value as given, including negatives.
     */
    public void setPrinterTotal(int printerTotal) {
        this.printerTotal = printerTotal;
    }

    public String gettiaocode() {
        return tiaocode;
    }

    public void settiaocode(String tiaocode) {
        this.tiaocode = tiaocode;
    }

    public String gettiaoprice() {
        return tiaoprice;
    }

    public void settiaoprice(String tiaoprice) {
        this.tiaoprice = tiaoprice;
    }

    public String gettiaounit() {
        return tiaounit;
    }

    public void settiaounit(String tiaounit) {
        this.tiaounit = tiaounit;
    }
}
