/*
 * Adapts a list of smokeClass records to a scrollable list whose rows show price, origin, name and
 * specification, each with a checkbox and a print link. Selection state lives in static maps keyed
 * by row position, so it outlives any single row view, and isAllChecked can replace it wholesale.
 * The constructor records which row first carries each letter from Alpha.getAlpha, and
 * SectionIndexer uses that table for fast scrolling. Tapping a row's print title stores the record
 * in publicdata.print_common and then opens PrintActivity, which must read it from there.
 */
package com.example.jiayin.myapplication;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Multiplechoice extends BaseAdapter implements SectionIndexer {
    private ArrayList<smokeClass> list_ShowData = new ArrayList<>();
    private LayoutInflater mInflater;
    private List<smokeClass> CheckedItems = new ArrayList<smokeClass>();
    private HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections;//存放存在的汉语拼音首字母
    /**
     * Maps row position to its checked flag. Because the field is static, every adapter instance
     * shares it, and each constructor call replaces it.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private static HashMap<Integer, Boolean> allSelected;  //全选-也是一个HashMap
    boolean isCheckedItem = false;
    Context con = null;

    public Multiplechoice(Context con, ArrayList<smokeClass> list_ShowData) {
        this.con = con;
        mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list_ShowData = list_ShowData;

        alphaIndexer = new HashMap<>();
        sections = new String[list_ShowData.size()];
        isSelected = new HashMap<>();
        allSelected = new HashMap<>();
        // One pass fills all three tables. For letters A, A, B, alphaIndexer becomes {A:0, B:2},
        // sections becomes [A, A, B], and every position starts unchecked.
        for (int i = 0; i < list_ShowData.size(); i++) {
            //当前汉语拼音首字母
            String currentStr = Alpha.getAlpha(list_ShowData.get(i).getSpell());
            if (!alphaIndexer.containsKey(currentStr)) {//每个字母记第一项
                alphaIndexer.put(currentStr, i);
            }
            sections[i] = currentStr;
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return list_ShowData.size();
    }

    @Override
    public smokeClass getItem(int position) {
        return list_ShowData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row view is inflated only when none is recycled, and its child views are cached in
        // a ViewHolder tag so later rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.once_data, null);
            holder = new ViewHolder();
            holder.textView_price = (TextView) convertView.findViewById(R.id.textView_price);
            holder.textView_address = (TextView) convertView.findViewById(R.id.textView_address);
            holder.textView_name = (TextView) convertView.findViewById(R.id.textView_name);
            holder.textView_specification = (TextView) convertView.findViewById(R.id.textView_specification);
            holder.textView_print_count_title = (TextView) convertView.findViewById(R.id.textView_print_count_title_p);
            holder.cb = (CheckBox) convertView.findViewById(R.id.quanxuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView_price.setText("￥" + list_ShowData.get(position).getPrice() + list_ShowData.get(position).getUnit());
        holder.textView_address.setText("产地：" + list_ShowData.get(position).getMadeaddress());
        holder.textView_name.setText(list_ShowData.get(position).getName());
        holder.textView_specification.setText("规格：" + list_ShowData.get(position).getSpecification());
        holder.cb.setChecked(isCheckedItem);
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads whichever map is current when it fires, so after isAllChecked it
                // toggles the entry in allSelected.
                if (isSelected.get(position)) {
                    isSelected.put(position, false);
                    setIsSelected(isSelected);
                } else {
                    isSelected.put(position, true);
                    setIsSelected(isSelected);
                }
            }
        });
        // Recycled views keep the previous row's checkbox state, so the state is always reapplied
        // from the map for this position.
        holder.cb.setChecked(getIsSelected().get(position));
        holder.textView_print_count_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen record goes through shared static state because the Intent carries no
                // extras.
                publicdata.print_common = list_ShowData.get(position);
                Intent intent = new Intent(con, PrintActivity.class);

                con.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * 根据分类的首字母得到它在列表中对应的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex - 2 >= 0) {
            return alphaIndexer.get(sections[sectionIndex - 2]);
        } else {
            return alphaIndexer.get(sections[sectionIndex]);
        }
    }

    @Override
    public int getSectionForPosition(int arg0) {
        return 0;
    }

    /**
     * Only positions at or beyond the current map size get a false entry, so existing rows keep
     * their selection. With 5 entries and a new list of 8, only positions 5, 6 and 7 are added.
     */
    public void setData(ArrayList<smokeClass> list_ShowData) {
        this.list_ShowData = list_ShowData;
        for (int i = getIsSelected().size(); i < list_ShowData.size(); i++) {
            getIsSelected().put(i, false);//新增的行默认不选
        }
    }

    /**
     * Fills allSelected with one flag for each current row and then installs it as the selection
     * map.
     */
    public void isAllChecked(boolean checked) {
        if (checked == true) {
            for (int i = 0; i < list_ShowData.size(); i++) {
                allSelected.put(i, true);
            }
        } else {
            for (int i = 0; i < list_ShowData.size(); i++) {
                allSelected.put(i, false);
            }
        }
        // From here on, isSelected and allSelected refer to the same map, so per-row toggles also
        // change allSelected.
        setIsSelected(allSelected); //注意这个地方，全选和单个列表应该是通用的
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        Multiplechoice.isSelected = isSelected;
    }


    /**
     * Caches a row's child views on the row itself so that recycling skips repeated lookups.
     */
    public final class ViewHolder {
        public TextView textView_price, textView_address, textView_name, textView_specification, textView_code;
        public TextView textView_print_count_title, tvName;
        public CheckBox cb;
    }


}
