/*
 * Supplies a grid with a fixed set of menu modules, each an icon, a title and a link string, and
 * turns a tap on a cell into a call to Utils.startTransaction with that cell's link. The
 * constructor builds the list and pads it to whole rows. getCount and getItem read that same list,
 * and getView binds each cell and installs its click handler. A tap on the MY_SPACE_TITLE cell
 * sets enterMySpace, which later getView calls read to choose that cell's icon.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.ModuleItem;
import com.velberia.util.Const;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FixModulesAdapter extends ArrayAdapter<ModuleItem> {

    private Context mContext;
    /**
     * Static, so all adapter instances share one list; each constructor call clears and rebuilds
     * it, which also changes what earlier instances return from getCount and getItem.
     */
    private static List<ModuleItem> defaultModules = new ArrayList<ModuleItem>();
    private final static String MY_SPACE_TITLE = "我的";

    public FixModulesAdapter(Context context) {
        super(context, 0);
        mContext = context;
        defaultModules.clear();
        // Falls back to 4 columns when the resource lookup throws; the count is used only to size
        // the padding below.
        int numColumns = 4;
        try {
            numColumns = mContext.getResources().getInteger(R.integer.modules_gridview_colunm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each link is a brace-wrapped key:value string passed unchanged to Utils.startTransaction
        // on tap.
        defaultModules.add(new ModuleItem(R.drawable.wode, MY_SPACE_TITLE, "{activity:com.velberia.MyListActivity,_statistic_flag:menu-icon}"));
        defaultModules.add(new ModuleItem(R.drawable.shengciben, "生词本", "{activity:com.velberia.GlossaryActivity,_statistic_flag:menu-wordsnote}"));
        defaultModules.add(new ModuleItem(R.drawable.shoucang, "收藏", "{activity:com.velberia.CollectActivity,_statistic_flag:menu-collect}"));
        defaultModules.add(new ModuleItem(R.drawable.lixiancidian, "离线词典", "{activity:com.velberia.OfflineDictActivity,_statistic_flag:menu-downloaddict}"));
        defaultModules.add(new ModuleItem(R.drawable.tingli, "新听力", "{activity:com.velberia.NewListeningActivity,fmname:menu-VOA,_statistic_flag:menu-listen}"));
        defaultModules.add(new ModuleItem(R.drawable.htranslate_entry, TRANSLATE_TITLE, "{activity:com.velberia.humantranslate.HumanTranslateEntryActivity}"));

        // pad the last row with empty items so the grid is always full
        int itemJuShu = defaultModules.size() % numColumns;
        // With the six items above and four columns, 6 % 4 = 2, so 4 - 2 = 2 blank items are added
        // for a total of 8; with three columns the remainder is 0 and nothing is added.
        if(itemJuShu !=0){
            for(int i= 0;i<numColumns-itemJuShu;i++){
                defaultModules.add(new ModuleItem(0, "", ""));
            }
        }
    }

    @Override
    public int getCount() {
        return defaultModules.size();
    }

    @Override
    public ModuleItem getItem(int position) {
        return defaultModules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ModuleItem item = getItem(position);

        // Recycled views are reused as they are, so the steps below must overwrite the icon,
        // listener, title and tag left by the previous item.
        if (convertView == null) {
            //parent is null, because if parent is not null, the height of every view will be parent height not wrap content
            convertView = LayoutInflater.from(mContext).inflate(R.layout.modules_item_layout, null);
        }

        ImageView iconView = (ImageView) convertView.findViewById(R.id.item_image);
        if (item.drawableResId > 0) {
            iconView.setImageResource(item.drawableResId);
            if (MY_SPACE_TITLE.equals(item.title)) {
                // The marked icon shows when unread messages exist, or when the stored tip flag is
                // still 0 and this adapter has not yet seen a tap on this cell; unread messages
                // keep the mark even after that tap.
                if (Utils.getNotReadMsg(mContext) > 0 ||
                        (Utils.getInteger(mContext, Const.MYSPACE_TIP_POINT_FLAG,0)==0 && !enterMySpace)) {
                    iconView.setImageResource(R.drawable.wode_point);
                }
            }
        } else if (item.image != null) {
            iconView.setImageBitmap(item.image);
        }
        else{
            // Resource 0 clears the image, so a padding cell does not keep the icon of the view it
            // was recycled from.
            iconView.setImageResource(0);
        }
        final View moduleItemView = convertView;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView iv = (ImageView) moduleItemView.findViewById(R.id.item_image);
                // Swaps a marked icon back to the plain one at once, without waiting for getView
                // to run again.
                if (item.drawableResId > 0 && iv != null) {
                    iv.setImageResource(item.drawableResId);
                }
                if (MY_SPACE_TITLE.equals(item.title)) {
                    enterMySpace = true;
                }
                // Navigation happens only when both link and title pass the Utils.isNull check.
                if (!Utils.isNull(item.link) && !Utils.isNull(item.title)) {
                    Utils.startTransaction(mContext, item.link);
                }
            }
        });
        TextView titleView =  (TextView) convertView.findViewById(R.id.item_title);
        titleView.setText(item.title);
        // The tag lets code holding only the cell view get back its ModuleItem.
        convertView.setTag(item);
        return convertView;
    }

    /**
     * Per instance and never reset, so once the MY_SPACE_TITLE cell is tapped the tip-flag
     * condition in getView stays false for this adapter.
     */
    private boolean enterMySpace = false;
    private static final String TRANSLATE_TITLE = "人工翻译";
    private static final String TAG = FixModulesAdapter.class.getSimpleName();
}
