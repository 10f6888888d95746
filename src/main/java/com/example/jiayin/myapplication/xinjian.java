/*
 * Creates a new record. The user fills seven fields, and either code field can be filled by
 * scanning. Save copies the texts into a smokeClass, passes it to saveData.add_new_data and stores
 * the returned list in Data.smokeData. The activity stays open after saving, so several records
 * can be entered in a row; the back button closes it.
 */
package com.example.jiayin.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class xinjian extends AppCompatActivity {
    EditText hecode_editTextNumber;
    EditText tiaocode_editTextNumber;
    EditText name_editText;
    EditText price_editText;
    EditText tprice_editText;
    EditText address_editText;
    EditText guige_editText;
    ImageView hema_ImageView3;
    ImageView tiaoma_ImageView4;
    Button btback;
    /**
     * One instance serves every save. Each click overwrites its fields, so the object passed on an
     * earlier save is the same one being changed.
     */
    smokeClass vsmokeinfo_temp = new smokeClass();
    Button savedata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_data);
        SysApplication.getInstance().addActivity(this);
        hecode_editTextNumber = (EditText)findViewById(R.id.hecode_editTextNumber);
        tiaocode_editTextNumber = (EditText)findViewById(R.id.tiaocode_editTextNumber);
        name_editText = (EditText)findViewById(R.id.name_editText);
        price_editText = (EditText)findViewById(R.id.price_editText);
        tprice_editText = (EditText)findViewById(R.id.tprice_editText);
        address_editText = (EditText)findViewById(R.id.address_editText);
        guige_editText = (EditText)findViewById(R.id.guige_editText);
        savedata = (Button) findViewById(R.id.updata_button);
        hema_ImageView3 = (ImageView)findViewById(R.id.hema_imageView3);
        hema_ImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(xinjian.this, scanActivity.class);
                // Request code 1 sends the scan into the first code field and 2 into the second;
                // onActivityResult relies on this pairing.
                startActivityForResult(intent, 1);
            }
        });
        tiaoma_ImageView4 = (ImageView)findViewById(R.id.tiaoma_imageView4);
        tiaoma_ImageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(xinjian.this, scanActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        savedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // ****** 保存数据
                    String tmp = hecode_editTextNumber.getText().toString();
                    vsmokeinfo_temp.setCode(tmp);
                    vsmokeinfo_temp.settiaocode(tiaocode_editTextNumber.getText().toString());
                    vsmokeinfo_temp.settiaoprice(tprice_editText.getText().toString());
                    vsmokeinfo_temp.setName(name_editText.getText().toString());
                    vsmokeinfo_temp.setPrice(price_editText.getText().toString());
                    vsmokeinfo_temp.setMadeaddress(address_editText.getText().toString());
                    vsmokeinfo_temp.setSpecification(guige_editText.getText().toString());
                    // Success is shown whenever no exception is thrown, even if add_new_data
                    // returns null.
                    Data.smokeData = saveData.add_new_data(xinjian.this, vsmokeinfo_temp);
                    Toast.makeText(xinjian.this, "保存成功！", Toast.LENGTH_LONG).show();
                }catch (Exception e){
                    Toast.makeText(xinjian.this, "保存失败！", Toast.LENGTH_LONG).show();
                }
            }
        });
        btback = (Button)findViewById(R.id.xinjian_btBack);
        btback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码页面未返回数据（如按返回键）时不处理
        if (data == null) {
            return;
        }
        String result = data.getStringExtra("code");
        switch(requestCode) {
            case 1:
                hecode_editTextNumber.setText(result);
                break;
            case 2:
                tiaocode_editTextNumber.setText(result);
                break;
            default:
                break;
        }
    }
}
