// Stand-in for Android-PickerView's OptionsPickerBuilder (the library is not served by any registry):
// keeps the title; colours and text size are accepted and not used by the plain list the stand-in shows.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(context, title, listener);
    }
}
