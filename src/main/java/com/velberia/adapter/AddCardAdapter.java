/*
 * Binds a list of AddCardBean cards into rows that show a short-name badge, a card name, a move
 * icon and a checkbox. Each badge's background comes from getBackgroundResId by card id. The icon
 * tint and the checkbox follow the bean's checked flag. A checkbox tap flips the row and reports
 * the change through the INotifyDataSetChanged callback, while remove and insert edit the caller's
 * own list.
 */
package com.velberia.adapter;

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
import com.velberia.bean.AddCardBean;
import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.interfaces.INotifyDataSetChanged;

import java.util.ArrayList;

public class AddCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is kept by reference, so getCount, getItem, remove and insert all read or change the
     * list the caller passed in.
     */
    private ArrayList<AddCardBean> list;
    private boolean isDrag = false;
    /**
     * It receives every checkbox toggle, because getView never changes a bean's checked flag
     * itself.
     */
    private INotifyDataSetChanged notify;

    public AddCardAdapter(Context context, ArrayList<AddCardBean> list, INotifyDataSetChanged notify) {
        this.context = context;
        this.list = list;
        this.notify = notify;
    }

    public void setDrag(boolean drag) {
        isDrag = drag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AddCardBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Rows are recycled, so every view below is rebound on each call, not only when the layout
        // is first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.add_card_item, null);
        }
        TextView vShortName = view.findViewById(R.id.drag_handle);
        vShortName.setText(list.get(position).getShortName());
        // 设置卡片背景色
        int backgroundResId = getBackgroundResId(list.get(position).getId());
        // Zero means the id has no mapped drawable, and the badge then keeps whatever background
        // it already had.
        if (backgroundResId != 0) {
            vShortName.setBackgroundResource(backgroundResId);
        }

        TextView title = (TextView) view.findViewById(R.id.text);
        AddCardBean addCardBean = list.get(position);  //获取该条数据
        title.setText(addCardBean.getCardName());
        // 设置图标颜色
        ImageView actionMoveIcon = view.findViewById(R.id.iv_move_icon);

        final CheckBox checkBox = view.findViewById(R.id.cb_dict_show);
        // The tag mirrors the checked state as the string "true" or "false" so the click listener
        // knows which way to flip.
        if(list.get(position).getChecked()){
            checkBox.setChecked(true);
            checkBox.setTag("true");
            // The layout may lack the move icon, hence the null check; checked rows are tinted
            // color_6 and unchecked rows color_7.
            if(actionMoveIcon != null){
                actionMoveIcon.setColorFilter(ColorUtils.getColor(context, R.color.color_6), PorterDuff.Mode.SRC_ATOP);
            }
        }else{
            checkBox.setChecked(false);
            checkBox.setTag("false");
            checkBox.setEnabled(true);
            if(actionMoveIcon != null){
                actionMoveIcon.setColorFilter(ColorUtils.getColor(context, R.color.color_7), PorterDuff.Mode.SRC_ATOP);
            }
        }
        checkBox.setOnClickListener(v -> {
            // A row going from unchecked to checked reports code 0 with its position, and the
            // opposite direction reports code 1.
            if(checkBox.getTag().toString().equals("false")){
                checkBox.setChecked(true);
                checkBox.setTag("true");
                notify.notifyDataSetChanged(0,null, 0, position);
            }else{
                checkBox.setChecked(false);
                checkBox.setTag("false");
                notify.notifyDataSetChanged(0, null, 1, position);
            }
        });
        return view;
    }

    /**
     * Neither remove nor insert calls notifyDataSetChanged, so the caller refreshes the view
     * afterwards; insert throws IndexOutOfBoundsException when pos is outside 0 to size.
     */
    public void remove(AddCardBean item){
        list.remove(item);
    }

    public void insert(AddCardBean item, int pos){
        list.add(pos, item);
    }

    /**
     * 获取卡片背景色
     * @param id 卡片id
     *
     * @return 卡片背景色id
     */
    public static int getBackgroundResId(int id) {
        // Ids 0 to 16 cycle through drawables g, h, i, j, k and l, so id 8 gets the same drawable
        // as id 2 (8 mod 6 = 2, i). Id 18 maps to l and id 19 to g, and any other id returns 0.
        switch (id) {
            case 0:
                return R.drawable.add_card_cycle_text_view_g;
            case 1:
                return R.drawable.add_card_cycle_text_view_h;
            case 2:
                return R.drawable.add_card_cycle_text_view_i;
            case 3:
                return R.drawable.add_card_cycle_text_view_j;
            case 4:
                return R.drawable.add_card_cycle_text_view_k;
            case 5:
                return R.drawable.add_card_cycle_text_view_l;
            case 6:
                return R.drawable.add_card_cycle_text_view_g;
            case 7:
                return R.drawable.add_card_cycle_text_view_h;
            case 8:
                return R.drawable.add_card_cycle_text_view_i;
            case 9:
                return R.drawable.add_card_cycle_text_view_j;
            case 10:
                return R.drawable.add_card_cycle_text_view_k;
            case 11:
                return R.drawable.add_card_cycle_text_view_l;
            case 12:
                return R.drawable.add_card_cycle_text_view_g;
            case 13:
                return R.drawable.add_card_cycle_text_view_h;
            case 14:
                return R.drawable.add_card_cycle_text_view_i;
            case 15:
                return R.drawable.add_card_cycle_text_view_j;
            case 16:
                return R.drawable.add_card_cycle_text_view_k;
            case 18:
                return R.drawable.add_card_cycle_text_view_l;
            case 19:
                return R.drawable.add_card_cycle_text_view_g;
            default:
                break;
        }
        return 0;
    }
}
