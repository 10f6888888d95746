/*
 * Feeds goods into a list view, binding price, origin, name and specification beside a checkbox in
 * each row, and serves as a SectionIndexer for fast scrolling. The constructor keys every item
 * name through Alpha.getAlpha, records the first row of each key and marks every row unselected.
 * Selection lives in a static position-to-Boolean map: getView reads it when binding and toggles
 * it on clicks, setData extends it for new rows, isAllChecked replaces it, and other classes reach
 * it through getIsSelected.
 */
package com.example.jiayin.myapplication;

import android.content.Context;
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

public class goodMultiplechoice extends BaseAdapter implements SectionIndexer {
    private LayoutInflater mInflater;
    private ArrayList<goodClass> list_ShowData = new ArrayList<>();
    /**
     * Static, so all instances share one selection map and constructing any adapter resets it;
     * keys are row positions.
     */
    private static HashMap<Integer, Boolean> isSelected;     //选中项
    private static HashMap<Integer, Boolean> allSelected;    //全选
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;
    private List<goodClass> CheckedItems = new ArrayList<>();
    boolean isCheckedItem = false;
    Context con = null;

    /**
     * Caches child views in the row's tag so recycled rows skip findViewById; only price, address,
     * name, specification and cb get assigned.
     */
    public final class ViewHolder {
        public TextView textView_print_count_title;
        public TextView textView_price;
        public TextView textView_name;
        public TextView textView_address;
        public TextView textView_specification;
        public TextView textView_code;
        public TextView tvName;
        public CheckBox cb;
    }
    public goodMultiplechoice(Context con, ArrayList<goodClass> list_data) {
        this.con=con;
        this.mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list_ShowData = list_data;
        alphaIndexer = new HashMap<>();
        sections = new String[list_data.size()];

        isSelected = new HashMap<>();     //选中项
        allSelected = new HashMap<>();    //全选
       // For names keyed a, b, a this yields alphaIndexer {a=0, b=1} and sections [a, b, a]: one
       // key per row, with the indexer keeping each key's first row.
       for (int i = 0; i < list_data.size(); i++) {
            String Pinyin = Alpha.getAlpha(list_data.get(i).getgoodName());
            if (!alphaIndexer.containsKey(Pinyin)) {//每个字母记第一项
                alphaIndexer.put(Pinyin, i);
            }
            sections[i] = Pinyin;
            getIsSelected().put(i, false);
        }
    }
    public int getCount() {
        return list_ShowData.size();
    }
    public goodClass getItem(int position) {
        return list_ShowData.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder complainHolder;
        if (convertView == null) {
            convertView=mInflater.inflate(R.layout.goodonce_data, null);
            complainHolder=new ViewHolder();
            complainHolder.textView_price=(TextView)convertView.findViewById(R.id.textView_price);
            complainHolder.textView_address=(TextView)convertView.findViewById(R.id.textView_address);
            complainHolder.textView_name=(TextView)convertView.findViewById(R.id.textView_name);
            complainHolder.textView_specification=(TextView)convertView.findViewById(R.id.textView_specification);
            complainHolder.cb= (CheckBox) convertView.findViewById(R.id.quanxuan);
            convertView.setTag(complainHolder);
        } else {
            complainHolder=(ViewHolder)convertView.getTag();
        }
        complainHolder.textView_price.setText("￥"+ list_ShowData.get(position).getPrice()+list_ShowData.get(position).getpackages());
        complainHolder.textView_address.setText("产地："+list_ShowData.get(position).getgoodaddress());
        complainHolder.textView_name.setText(list_ShowData.get(position).getgoodName());
        complainHolder.textView_specification.setText("规格："+list_ShowData.get(position).getgoodstandard());

        complainHolder.cb.setChecked(isCheckedItem);
        // A fresh listener is attached on every bind, so a recycled checkbox toggles the entry of
        // the row it now shows rather than the row it was created for.
        complainHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSelected.get(position)) {
                    isSelected.put(position, false);
                    setIsSelected(isSelected);
                } else {
                    isSelected.put(position, true);
                    setIsSelected(isSelected);
                }
            }
        });

        // Overrides the isCheckedItem value set above, because a recycled checkbox still shows the
        // previous row's state; the map must hold an entry for position, which the constructor and
        // setData provide.
        complainHolder.cb.setChecked(getIsSelected().get(position));
        return convertView;
    }
    /**
     * Takes the key at sections[section - 2] when section is at least 2, otherwise
     * sections[section], and returns the first row with that key; e.g. section 4 with sections [a,
     * b, a, c, d] reads sections[2] = a and returns 0.
     */
    public int getPositionForSection(int section) {
        String mLetter = "";
        if (section - 2 >= 0) {
            mLetter = sections[section - 2];
        } else {
            mLetter = sections[section];
        }
        return alphaIndexer.get(mLetter);
    }
    public int getSectionForPosition(int position) {
        return 0;
    }
    public Object[] getSections() {
        return sections;
    }

    /**
     * Takes the new list by reference and adds false entries only for positions past the current
     * map size, so existing selections keep their positions; alphaIndexer and sections stay as
     * built.
     */
    public void setData(ArrayList<goodClass> list_data) {
        list_ShowData = list_data;
        for (int i = getIsSelected().size(); i < list_data.size(); i++) {
            getIsSelected().put(i, false);//新增的行默认不选
        }

    }

    /**
     * 全选
     */
    public void isAllChecked(boolean isAllChecked) {
        // Writes the value for every current row into allSelected, then installs that map as the
        // selection map, so isSelected and allSelected become one object and later clicks change
        // both. Nothing here calls notifyDataSetChanged, so callers refresh the list to show the
        // change.
        if (isAllChecked) {
            for (int i = 0; i < list_ShowData.size(); i++) {
                allSelected.put(i, true);
            }
        } else {
            for (int i = 0; i < list_ShowData.size(); i++) {
                allSelected.put(i, false);
            }
        }

        setIsSelected(allSelected);
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        goodMultiplechoice.isSelected = isSelected;
    }

}
