/*
 * Adapts a list of AICustomTagBean to rows, each with a name, a tinted icon and a checkbox. The
 * checkbox reflects isOpen, and the icon is tinted with the dm or dn color. Unchecking a row
 * closes that tag: the bean is marked closed, the callback is told, the item is removed from the
 * list and the view refreshes. Checking a box does nothing.
 */
package com.velberia.ai.aiParaphrase;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.utils.ColorUtils;

import java.util.ArrayList;

public class AICustomTagAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is the caller's own, so removals in getView change it for the caller too.
     */
    public ArrayList<AICustomTagBean> list;

    private IAITagChanged notify;

    public AICustomTagAdapter(Context context, ArrayList<AICustomTagBean> list, IAITagChanged notify) {
        super();
        this.context = context;
        this.list = list;
        this.notify = notify;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AICustomTagBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // Inflated with no parent, so only a recycled view is reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.a2r, null);
        }
        AICustomTagBean bean = list.get(position);
        TextView tv = convertView.findViewById(R.id.cvi);
        tv.setText(bean.getName());
        ImageView imageView =  convertView.findViewById(R.id.b3r);
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.v0);
        cb.setOnCheckedChangeListener(null);
        if (bean.isOpen()) {
            cb.setChecked(true);
            cb.setTag("true");
            if (imageView != null) {
                imageView.setColorFilter(ColorUtils.getColor(context, R.color.dm), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            cb.setChecked(false);
            cb.setTag("false");
            // Only the closed branch resets enabled. An open row keeps whatever enabled state its
            // recycled view had.
            cb.setEnabled(true);
            if (imageView != null) {
                imageView.setColorFilter(ColorUtils.getColor(context, R.color.dn), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // The old listener is cleared before setChecked and the new one set after, so rebinding a
        // recycled view does not fire the old listener.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only unchecking acts. Checking is ignored.
            if(!isChecked){
                bean.setOpen(false);
                notify.onClose(bean);
                // This removes by the position captured when the row was bound.
                // notifyDataSetChanged then rebinds every row, so later positions match the
                // shortened list.
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }



}
