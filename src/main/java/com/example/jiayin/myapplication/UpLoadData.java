/*
 * Shows the upload screen layout, whose only wired control is a back button that closes the
 * activity.
 */
package com.example.jiayin.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class UpLoadData extends AppCompatActivity {

    private Button btback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_data);

        btback = (Button) findViewById(R.id.xinjian_btBack);
        btback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
