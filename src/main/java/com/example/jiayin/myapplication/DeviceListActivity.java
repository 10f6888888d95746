/*
 * Lets the user pick a paired printer from a plain list and stores the choice three ways: the
 * printer.xml file in the app directory, the printername setting, and the static
 * BluetoohPrint.mac. GetPrintName reads the file back, so the choice outlives a restart, while
 * BluetoohPrint.mac holds it only for the running process. Row positions map straight to the
 * printers list, so the list must not change while the screen is open.
 */
package com.example.jiayin.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jiayin.broadcast.BluetoohPrint;
import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.printer.IDzPrinter.PrinterAddress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择已配对的蓝牙打印机，选中后保存到 printer.xml
 */
public class DeviceListActivity extends AppCompatActivity {
    private List<PrinterAddress> printers;

    private static String printerFile() {
        return publicdata.getSD_APPROOT_Path() + "/printer.xml";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);

        // The printers list fixes which device each row position stands for in the click handler.
        printers = BluetoothUtils.findPrinters(null);
        ArrayList<String> items = new ArrayList<String>();
        for (PrinterAddress printer : printers) {
            items.add(printer.shownName + "\n" + printer.macAddress);
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrinterAddress printer = printers.get(position);
                // Makes sure the app directory exists before printer.xml is written into it.
                publicdata.makedirtoSDCard(publicdata.APPROOTDIR);
                // Deleting and rebuilding the file leaves exactly one /root/printer node, which
                // the two attribute calls then fill in.
                new File(printerFile()).delete();
                xmlHelper.AddXmlNode(printerFile(), "/root/printer", "");
                xmlHelper.SetXmlNodeAttribute(printerFile(), "/root/printer", "name", printer.shownName);
                xmlHelper.SetXmlNodeAttribute(printerFile(), "/root/printer", "address", printer.macAddress);
                publicdata.setSettingString(DeviceListActivity.this, "printername", printer.shownName);
                // Sets the in-memory copy in the same {name, address} order GetPrintName returns.
                BluetoohPrint.mac = new String[]{printer.shownName, printer.macAddress};
                finish();
            }
        });
    }

    /**
     * 读取保存的打印机 {名称, 地址}，没有时返回 null
     */
    public static String[] GetPrintName() {
        // Null means no printer chosen: there is no file, or the address attribute is missing or
        // empty; the name is returned as read, without checks.
        if (!new File(printerFile()).exists()) {
            return null;
        }
        String address = xmlHelper.GetXmlNodeAttribute(printerFile(), "/root/printer", "address");
        if (address == null || address.equals("")) {
            return null;
        }
        return new String[]{xmlHelper.GetXmlNodeAttribute(printerFile(), "/root/printer", "name"), address};
    }
}
