/*
 * Holds the views of one Oxford entry row, used for both group and child rows: two indent labels,
 * a container the adapter refills with content views, an expand arrow, and the row's root view,
 * which the adapter pads and tags on every bind.
 */
package com.velberia.dictionary.oxford.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.comui.expandablerecyclerview.holder.BaseViewHolder;

public class OxfordBaseViewHolder extends BaseViewHolder {

    TextView indent1;
    TextView indent2;
    LinearLayout ll;
    ImageView iv;
    View convertView;

    public OxfordBaseViewHolder(Context ctx, View itemView, int viewType) {
        super(ctx, itemView, viewType);
        indent1 = (TextView) itemView.findViewById(R.id.oxford_list_view_item_indent1);
        indent2 = (TextView) itemView.findViewById(R.id.oxford_list_view_item_indent2);
        ll = (LinearLayout) itemView.findViewById(R.id.oxford_list_view_item_indent3);
        iv = (ImageView) itemView.findViewById(R.id.oxford_list_view_arrow);
        // The root is kept so the adapter can change padding and tags on the whole row, not just
        // its parts.
        convertView = itemView;
    }

    @Override
    public int getChildViewResId() {
        return R.id.group;
    }

    @Override
    public int getGroupViewResId() {
        return R.id.group;
    }
}
