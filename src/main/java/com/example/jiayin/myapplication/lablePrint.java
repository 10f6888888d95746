/*
 * Activity that only shows the activity_lable_print layout when created, with no further logic.
 */
package com.example.jiayin.myapplication;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class lablePrint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lable_print);
    }
}
