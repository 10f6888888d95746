/*
 * Settings screen that shows three rows: printer, label layout, and whether prices are printed.
 * Each row has an icon, a caption and the current value read from publicdata settings. onCreate
 * binds the back button and calls list_init, which builds the row maps and a fresh MyAdapter.
 * Tapping the printer row opens DeviceListActivity. Tapping either of the other two opens a
 * single-choice dialog that saves the chosen index under its settings key, then runs list_init
 * again so the row shows the new value. up() configures a version check with the AllenChecker
 * library and starts it.
 */
package com.example.jiayin.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.allenliu.versionchecklib.core.VersionParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class setlistview extends AppCompatActivity {
    private final static String TAG = "settingActivity";

    private Button btback;
    private ListView listView; // 创建ListView
    private String[] setitems = {
            "打印机设置",
            "版式选择",
            "不打印价格"};
    /**
     * Row data for the adapter. Each map holds imageItem (a drawable id), keyItem (the caption)
     * and valueItem (the current setting), in display order, so an index here is the position
     * passed to onItemClick.
     */
    private List<Map<String, Object>> list = null;
    private MyAdapter myAdapter; // 创建自定义适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);
        // Registers this activity with the shared SysApplication instance.
        SysApplication.getInstance().addActivity(this); // 通过SysApplication来管理Activity

        btback = (Button)findViewById(R.id.btBack);
        btback.setOnClickListener(btclick);

        listView = (ListView) findViewById(R.id.listView1);
        list_init();
    }

    private View.OnClickListener btclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btBack:
                    finish();
                    break;
            }
        }
    };

    private void list_init()
    {
        try
        {
            // A new list and a new adapter are built on every call, so calling this again after a
            // setting changes replaces what the ListView shows.
            list = new ArrayList<Map<String, Object>>();//先要建立list对象，放到数组最前面，先添加进listview
            Map<String, Object> map;
            int imageItem[]={R.drawable.print , R.drawable.file, R.drawable.file, R.drawable.file};
            String keyItem[]={"打印机设置" , "版式选择","是否打印价格"};
            map = new HashMap<String, Object>();
            // The printer row shows the saved printer name as its value.
            String name = publicdata.getSettingString(this,"printername");
            map.put("imageItem", imageItem[0]);    //图片
            map.put("keyItem", keyItem[0]); //key文本
            map.put("valueItem", name);           //value文本
            list.add(map);
            int sint = publicdata.getSettingInt(this,"jiagexiugai");
            String vit;
            // A stored 1 shows the cigarette price label; any other value, including a negative
            // one, shows the ordinary goods label. This matches the dialog, where index 1 is the
            // cigarette label.
            if(sint == 1 ) {
                vit = "卷烟价签";
            }
            else {
                vit = "普通商品价签";
            }
            map = new HashMap<String, Object>();
            map.put("imageItem", imageItem[1]);    //图片
            map.put("keyItem", keyItem[1]); //key文本
            map.put("valueItem", vit);           //value文本
            list.add(map);

            // The same rule applies to price printing: 1 means print and anything else means don't
            // print. The dialog lists "don't print" at index 0 and "print" at index 1.
            sint = publicdata.getSettingInt(this,"jiagedayin");
            if(sint == 1 ) {
                vit = "打印价格";
            } else {
                vit = "不打印价格";
            }
            map = new HashMap<String, Object>();
            map.put("imageItem", imageItem[2]);    //图片
            map.put("keyItem", keyItem[2]); //key文本
            map.put("valueItem", vit);           //value文本
            list.add(map);

            myAdapter = new MyAdapter(this, list); // 创建自定义适配器
            listView.setAdapter(myAdapter); // 为ListView绑定适配器

            // 监听器监听ListView上的点击动作
            listView.setOnItemClickListener(onItemClickListener);
        } catch (Exception e)
        {
        }
    }

    // 创建OnItemClickListener监听器,用于监听ListView单项的点击事件
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        // 重写OnItemClick()方法，第三个参数是点击列表项在列表里的位置
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EditText et = new EditText(setlistview.this);
            try
            {
                // Positions follow the order in which list_init adds rows.
                if(position == 0) {
                    Intent serverIntent = new Intent(setlistview.this, DeviceListActivity.class);
                    startActivity(serverIntent);
                }
                else if(position == 1) {
                    int sint = publicdata.getSettingInt(setlistview.this, "jiagexiugai");
                    // A negative stored value is replaced by 0 and saved, so the dialog opens with
                    // the first option checked. For example, a stored -1 becomes 0 and preselects
                    // the ordinary goods label.
                    if(sint < 0) {
                        publicdata.setSettingInt(setlistview.this, "jiagexiugai", 0);
                        sint = 0 ;
                    }

                    String[] items = {"普通商品价签", "卷烟价签"};
                    AlertDialog dlg = new AlertDialog.Builder(setlistview.this)
                            .setTitle("请选择")
                            .setIcon(R.drawable.dialog_info)
                            .setSingleChoiceItems(items, sint, new DialogInterface.OnClickListener() {
                                // which是被选中项的索引
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the index in items, so 0 stores ordinary goods and
                                    // 1 stores cigarette labels, the same values list_init maps
                                    // back to text. list_init then refreshes the row before the
                                    // dialog closes.
                                    publicdata.setSettingInt(setlistview.this, "jiagexiugai", which);
                                    list_init();
                                    // 让dialog消失
                                    dialog.dismiss();
                                }
                            })
                            // 设置取消按钮
                            .setNegativeButton("取消",null).show();
                }
                else if(position == 2) {
                    int sint = publicdata.getSettingInt(setlistview.this, "jiagedayin");
                    if(sint < 0) {
                        publicdata.setSettingInt(setlistview.this, "jiagedayin", 0);
                        sint = 0 ;
                    }

                    String[] items = {"不打印价格", "打印价格"};
                    AlertDialog dlg = new AlertDialog.Builder(setlistview.this)
                            .setTitle("请选择").setIcon(R.drawable.dialog_info)
                            .setSingleChoiceItems(items, sint, new DialogInterface.OnClickListener() {
                                // which是被选中项的索引
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Besides saving the setting, the choice is mirrored into
                                    // publicdata.printprice, so that static field holds the same 0
                                    // or 1.
                                    publicdata.setSettingInt(setlistview.this, "jiagedayin", which);
                                    publicdata.printprice = which;
                                    list_init();
                                    // 让dialog消失
                                    dialog.dismiss();
                                }
                            })
                            // 设置取消按钮
                            .setNegativeButton("取消",null).show();
                }
                else if(position == 3) {
                    up();
                }
            } catch (Exception e)
            {

            }
        }
    };

    // 使用自定义适配器继承BaseAdapter,实现自定义ListView
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        // 创建控件对象
        private MyAdapter.ViewHolder holder;

        // 每行的图标、名称和取值
        List<Map<String, Object>> list = null;

        /**
         * Keeps a reference to the caller's list, not a copy. Because list_init builds a new
         * adapter each time, changes reach the screen through setAdapter rather than
         * notifyDataSetChanged.
         */
        MyAdapter(Context context, List<Map<String, Object>> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row map.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 方法必须重写
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 判断convertView是否为空，如果为空，则从XML中读取界面布局
            if (convertView == null) {
                // First use of a row view: the layout is inflated once and its three child views
                // are cached in a ViewHolder stored as the view's tag, so recycled views skip the
                // findViewById lookups.
                holder = new MyAdapter.ViewHolder();
                // 实现自定义ListView，使用布局文件R.layout.setting_listitem
                convertView = mInflater.inflate(R.layout.setting_listitem, null);
                holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
                holder.keys = (TextView) convertView.findViewById(R.id.tvkey);
                holder.values = (TextView) convertView.findViewById(R.id.tvvalue);
                convertView.setTag(holder);
            } else {
                // A recycled view reuses the holder cached in its tag.
                holder = (MyAdapter.ViewHolder) convertView.getTag();//取出缓存
            }
            // 为每容控件赋值
            holder.img_icon.setImageResource((int) list.get(position).get("imageItem"));
            // imageItem is cast to int for setImageResource, while the caption and value are shown
            // through toString.
            holder.keys.setText(list.get(position).get("keyItem").toString());
            holder.values.setText(list.get(position).get("valueItem").toString());
            return convertView;
        }

        // ViewHolder存控件
        public final class ViewHolder {
            public ImageView img_icon;
            public TextView keys;
            public TextView values;
        }
    }

    /**
     * Builds version-check parameters with a request URL and DemoService as the service, and stops
     * any DemoService already running. It then sets static flags on CustomVersionDialogActivity
     * and starts the check. setCustomDownloadActivityClass is called three times, and
     * CustomVersionDialogActivity is the class passed last.
     */
    public void up()    {
        VersionParams.Builder builder = new VersionParams.Builder()
                .setRequestUrl("http://www.baidu.com")
                .setService(DemoService.class);// 可以自己定义自定义
        // service 成功请求版本之后,自定义更新dialog
        // 请确保用户主动停止更新的时候,stopservice
        stopService(new Intent(this,DemoService.class));

        // Static settings on CustomVersionDialogActivity are assigned before startVersionCheck
        // runs at the end of this method.
        CustomVersionDialogActivity.customVersionDialogIndex = 3;
        builder.setCustomDownloadActivityClass(VersionDialogActivity.class);
        CustomVersionDialogActivity.isCustomDownloading = false;
        builder.setCustomDownloadActivityClass(VersionDialogActivity.class);
        CustomVersionDialogActivity.isForceUpdate = false;
        builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
        builder.setSilentDownload(false);// 设置静默下载
        builder.setForceRedownload(false);// 即使下载过,强制重新下载
        builder.setOnlyDownload(false);// 仅下载不做任何其他行为
        builder.setShowNotification(true);// 是否在状态栏显示下载进度的notification
        builder.setShowDownloadingDialog(true);// 是否显示下载进度dialog
        builder.setShowDownLoadFailDialog(false);// 下载失败后是否显示dialog
        AllenChecker.startVersionCheck(this, builder.build());// 开始check
    }
}
