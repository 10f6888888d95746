/*
 * Serializable holder for one product's display and print fields, with a count of how many copies
 * are selected. The text fields start as a single space and the count starts at 0. Some accessor
 * names differ from the fields they touch: getgoodCode and setgoodCode read and write barcode,
 * setbrandSpell writes brand, and sesupplier writes supplier.
 */
package com.example.jiayin.myapplication;

import java.io.Serializable;

public class goodClass implements Serializable {
    private String index = " ";//索引号
    private String barcode = " ";//条码编号
    private String price = " ";//价格
    private String goodsName = " ";//商品名
    private String brand = " ";//品牌
    private String standard = " ";//规格
    private String supplier = " ";//供应商
    private String packages = " ";//包装
    private String address = " ";//产地
    private int goodprinterTotal = 0;//已选数量
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getgoodCode() {
        return barcode;
    }

    public void setgoodCode(String goodCode) {
        this.barcode = goodCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getgoodName() {
        return goodsName;
    }

    public void setgoodName(String goodName) {
        this.goodsName = goodName;
    }

    public String getgoodbrand() {
        return brand;
    }

    public void setbrandSpell(String brandSpell) {
        this.brand = brandSpell;
    }

    public String getgoodaddress() {
        return address;
    }

    public void setgoodaddress(String address) {
        this.address = address;
    }

    public String getgoodstandard() {
        return standard;
    }

    public void setgoodstandard(String standard) {
        this.standard = standard;
    }

    public String getsupplier() {
        return supplier;
    }

    public void sesupplier(String supplier) {
        this.supplier = supplier;
    }

    public int getgoodprinterTotal() {
        return goodprinterTotal;
    }

    public void setgoodprinterTotal(int goodprinterTotal) {
        this.goodprinterTotal = goodprinterTotal;
    }


    public String getpackages() {
        return packages;
    }

    public void setpackages(String packages) {
        this.packages = packages;
    }


}
