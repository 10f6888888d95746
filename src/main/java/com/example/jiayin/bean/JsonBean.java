/*
 * Holds one picker option; the picker shows its name field as the option text.
 */
package com.example.jiayin.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器的一项（province.json、paixu.json）
 */
public class JsonBean implements IPickerViewData {
    private String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
