/*
 * Edits the record held in publicdata.print_common. Its seven values fill the text fields when the
 * activity opens, and either code field can be refilled by scanning. Saving writes the field texts
 * back into that shared object and passes it to saveData.update_smoke_data. Deleting asks for
 * confirmation, then passes the shared object's code to saveData.delete_once_data and stores the
 * result in Data.smokeData. Request codes 1 and 2 tie each scan button to the field its result
 * fills.
 */
package com.example.jiayin.myapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class uplate  extends AppCompatActivity {
    Button btback;
    EditText hecode_editTextNumber;
    EditText tiaocode_editTextNumber;
    EditText name_editText;
    EditText price_editText;
    EditText tprice_editText;
    EditText address_editText;
    EditText guige_editText;
    ImageView hema_ImageView3;
    ImageView tiaoma_ImageView4;
    /**
     * Only a starting value: the save handler replaces it with the publicdata.print_common
     * reference.
     */
    smokeClass vsmokeinfo_temp = new smokeClass();
    TextView savedata;
    TextView delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uplate);
        hecode_editTextNumber = (EditText)findViewById(R.id.uplatehecode_editTextNumber);
        tiaocode_editTextNumber = (EditText)findViewById(R.id.uplatetiaocode_editTextNumber);
        name_editText = (EditText)findViewById(R.id.uplatename_editText);
        tprice_editText = (EditText)findViewById(R.id.uplatetprice_editText);
        price_editText = (EditText)findViewById(R.id.uplateprice_editText);
        address_editText = (EditText)findViewById(R.id.uplateaddress_editText);
        guige_editText = (EditText)findViewById(R.id.uplateguige_editText);
        savedata = (TextView) findViewById(R.id.uplate_save);
        delete = (TextView) findViewById(R.id.uplate_delete);
        // publicdata.print_common must be set before this activity starts; if it is null, onCreate
        // throws here.
        hecode_editTextNumber.setText(publicdata.print_common.getCode());
        tiaocode_editTextNumber.setText(publicdata.print_common.gettiaocode());
        name_editText.setText(publicdata.print_common.getName());
        price_editText.setText(publicdata.print_common.getPrice());
        tprice_editText.setText(publicdata.print_common.gettiaoprice());
        address_editText.setText(publicdata.print_common.getMadeaddress());
        guige_editText.setText(publicdata.print_common.getSpecification());
        hema_ImageView3 = (ImageView)findViewById(R.id.uplatehema_imageView3);
        hema_ImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(uplate.this, scanActivity.class);
                // Request code 1 marks the first code field. onActivityResult uses it to pick the
                // target field, so the two must change together.
                startActivityForResult(intent, 1);
            }
        });
        tiaoma_ImageView4 = (ImageView)findViewById(R.id.uplatetiaoma_imageView4);
        tiaoma_ImageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(uplate.this, scanActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        savedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // ****** 保存数据
                    vsmokeinfo_temp = publicdata.print_common;
                    // vsmokeinfo_temp is now the same object as publicdata.print_common, so these
                    // setters edit the shared record directly, and assigning it back afterwards
                    // changes nothing.
                    String tmp = hecode_editTextNumber.getText().toString();
                    vsmokeinfo_temp.setCode(tmp);
                    vsmokeinfo_temp.settiaocode(tiaocode_editTextNumber.getText().toString());
                    vsmokeinfo_temp.setName(name_editText.getText().toString());
                    vsmokeinfo_temp.setPrice(price_editText.getText().toString());
                    vsmokeinfo_temp.settiaoprice(tprice_editText.getText().toString());
                    vsmokeinfo_temp.setMadeaddress(address_editText.getText().toString());
                    vsmokeinfo_temp.setSpecification(guige_editText.getText().toString());
                    publicdata.print_common = vsmokeinfo_temp;
                    // The returned list is ignored. Success is reported and the activity closes
                    // whatever update_smoke_data returns; only a thrown exception reaches the
                    // failure toast.
                    saveData.update_smoke_data(uplate.this,vsmokeinfo_temp );
                    Toast.makeText(uplate.this, "保存成功！", Toast.LENGTH_LONG).show();
                    finish();
                }catch (Exception e){
                    Toast.makeText(uplate.this, "保存失败！", Toast.LENGTH_LONG).show();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(uplate.this)
                        .setTitle("是否删除数据？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row to delete is chosen by the code in
                                // publicdata.print_common, not by the code field, so unsaved edits
                                // to that field do not change what is deleted.
                                try{
                                    //********* 删除当前数据
                                    Data.smokeData = saveData.delete_once_data(uplate.this,publicdata.print_common.getCode());
                                    Toast.makeText(uplate.this, "删除成功!", Toast.LENGTH_LONG).show();
                                    finish();
                                }catch (Exception e){
                                    Toast.makeText(uplate.this, "删除失败!", Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel closes the activity as well as the dialog.
                                finish();
                            }
                        }).show();
            }

        });
        btback = (Button)findViewById(R.id.uplate_btBack);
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
