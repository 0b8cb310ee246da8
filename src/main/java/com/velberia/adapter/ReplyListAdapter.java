/*
 * Fills a list of replies. Each row shows the replier's name, date and avatar, plus one body
 * chosen by the reply type: text content for 1, a small voice player with its length and URL for
 * 2, or a like icon for 3. convertView is reused with a ViewHolder in its tag, and the avatar
 * comes from ImageLoader or falls back to a fixed drawable.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.comui.voicereply.KVoiceViewSmall;
import com.velberia.daily.bean.DailyReplyBean;
import com.velberia.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * 回复界面的adapter
 */
public class ReplyListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DailyReplyBean> list;
    /**
     * One holder field is shared by every getView call and reassigned each time, so it refers to
     * the current row only during that call.
     */
    private ViewHolder viewHolder;

    public ReplyListAdapter(Context context, ArrayList<DailyReplyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflating with a null parent drops the layout root's XML layout params.
            view = LayoutInflater.from(context).inflate(R.layout.reply_list_item, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DailyReplyBean reply = list.get(i);

        // The views are looked up again on every call, even for a recycled view, so the holder
        // only carries these references through the current call.
        viewHolder.tvName = (TextView) view.findViewById(R.id.rli_name);
        viewHolder.tvName.setText(reply.getName());

        viewHolder.tvContent = (TextView) view.findViewById(R.id.rli_content);
        viewHolder.ivLike = (ImageView) view.findViewById(R.id.rli_like);
        viewHolder.kvbVoice = (KVoiceViewSmall) view.findViewById(R.id.rli_voice);

        // A type other than 1, 2 or 3 matches no case, so the three body views keep whatever
        // visibility they had, either from the row's previous reply or from the layout.
        switch (reply.getType()) {
            case 1:
                viewHolder.tvContent.setText(reply.getContent());
                viewHolder.ivLike.setVisibility(View.GONE);
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                viewHolder.kvbVoice.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.kvbVoice.setVisibility(View.VISIBLE);
                // Only the voice case touches kvbVoice's content; the other cases just hide it.
                viewHolder.kvbVoice.setVoiceLength(reply.getVoiceLength());
                viewHolder.kvbVoice.setVoiceUrl(reply.getVoiceUrl());

                viewHolder.ivLike.setVisibility(View.GONE);
                viewHolder.tvContent.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.ivLike.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setVisibility(View.GONE);
                viewHolder.kvbVoice.setVisibility(View.GONE);
                break;
        }

        viewHolder.tvDate = (TextView) view.findViewById(R.id.rli_date);
        viewHolder.tvDate.setText(reply.getStrDate());

        viewHolder.ivIcon = (ImageView) view.findViewById(R.id.rli_icon);
        // When the loader has no instance, the avatar is set to item_bg instead, so a recycled row
        // never keeps a previous reply's avatar in that case.
        if (ImageLoader.getInstances() != null) {
            ImageLoader.getInstances().displayImage(reply.getIconImageUrl(), viewHolder.ivIcon, true);
        } else {
            viewHolder.ivIcon.setImageResource(R.drawable.item_bg);
        }

        return view;
    }

    class ViewHolder {
        public TextView tvName;
        public ImageView ivIcon;
        public ImageView ivLike;
        public TextView tvContent;
        public TextView tvDate;
        public KVoiceViewSmall kvbVoice;
    }
}
