/*
 * Renders message rows for a MyBaseAdapter list, reusing convertView through a Holder kept in the
 * view's tag. Each row layout holds two variants. A message with an image shows the image, title,
 * content, date and time, and any other message shows only its title and date. The start time is
 * read as epoch seconds and split into a date part and a time part. The read flag picks the title
 * colour, and upTextViewColor swaps in a new list and redraws it.
 */
package com.velberia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.MessageBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.imageloader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageAdapter extends MyBaseAdapter<MessageBean> {

    public MessageAdapter(ArrayList<MessageBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageBean bean = mList.get(position);
        Resources resources = context.getResources();
        Holder holder = null;
        // The start time is parsed before any view work, so a null or non-numeric value throws a
        // NumberFormatException here.
        String[] strings = getStrDateFromString(bean.getStarttime());
        if(convertView == null){
            convertView = View.inflate(context, R.layout.message_list_item_layout, null);
            holder = new Holder();

            holder.message_item_time = (TextView) convertView.findViewById(R.id.message_item_time);
            holder.message_item_title = (TextView) convertView.findViewById(R.id.message_item_title);

            holder.message_head_title = (TextView) convertView.findViewById(R.id.message_head_title);
            holder.message_time_year = (TextView) convertView.findViewById(R.id.message_time_year);
            holder.message_time_hour = (TextView) convertView.findViewById(R.id.message_time_hour);
            holder.message_head_contant = (TextView) convertView.findViewById(R.id.message_head_contant);
            holder.message_head_image = (ImageView) convertView.findViewById(R.id.message_head_image);

            holder.typeOne = (LinearLayout) convertView.findViewById(R.id.typeOne);
            holder.typeTwo = (RelativeLayout) convertView.findViewById(R.id.typeTwo);

            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // Only an image that is exactly the empty string selects the text-only variant; a null
        // image goes to the image branch, because "".equals(null) is false.
        if (! "".equals(bean.getImg())) {
            //type one
            holder.typeTwo.setVisibility(View.GONE);
            holder.typeOne.setVisibility(View.VISIBLE);
            // When no loader instance exists, no image is set on this view.
            if (ImageLoader.getInstances() != null) {
                ImageLoader.getInstances().displayImage(bean.getImg(), holder.message_head_image);
            }
            holder.message_head_title.setText(bean.getTitle());
            holder.message_head_contant.setText(bean.getContent());
            holder.message_time_year.setText(strings[0]);
            holder.message_time_hour.setText(strings[1]);
        } else {
            //type two
            holder.typeTwo.setVisibility(View.VISIBLE);
            holder.typeOne.setVisibility(View.GONE);
            holder.message_item_title.setText(bean.getTitle());
            // The text-only variant shows only the date part, index 0, and drops the time.
            holder.message_item_time.setText(strings[0]);
        }

        // Both title views are coloured whichever variant is visible, so a recycled row is already
        // correct if its next message uses the other variant.
        if ("1".equals(bean.getIsread())) {//1已读，0未读
            holder.message_item_title.setTextColor(resources.getColor(R.color.message_color_isread));
            holder.message_head_title.setTextColor(resources.getColor(R.color.message_color_isread));
        } else {
            // The unread colour is resolved through the current theme rather than taken directly
            // from R.color.color_3.
            holder.message_item_title.setTextColor(resources.getColor(ThemeUtil.getThemeResourceId(context, R.color.color_3)));
            holder.message_head_title.setTextColor(resources.getColor(ThemeUtil.getThemeResourceId(context, R.color.color_3)));
        }
        return convertView;
    }

    /**
     * Multiplies seconds by 1000 to get milliseconds (for example, 60 becomes 60000) and formats
     * the result in the default time zone. The pattern contains a single space, so the split
     * always yields exactly two parts: the date and then the hour and minute.
     */
    public String[] getStrDateFromString(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        long lcc = Long.parseLong(time);
        date.setTime(lcc * 1000);
        String datetime = formatter.format(date);
        return datetime.split(" ");
    }

    class Holder {
        TextView message_item_time;
        TextView message_item_title;

        TextView message_head_title;
        TextView message_time_year;
        TextView message_time_hour;
        TextView message_head_contant;
        ImageView message_head_image;

        LinearLayout typeOne;
        RelativeLayout typeTwo;
    }

    /**
     * Replaces the mList reference with the given list, without copying it, and redraws every row,
     * for example so that new read flags change the title colours.
     */
    public void upTextViewColor(ArrayList<MessageBean> nList) {
        this.mList = nList;
        notifyDataSetChanged();
    }


}
