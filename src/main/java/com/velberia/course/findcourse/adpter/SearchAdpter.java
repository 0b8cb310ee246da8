/*
 * Shows a list of strings in a BaseAdapter, one TextView row per string, and uses each row's
 * position as its id. Rows are inflated once and then reused through a holder stored in the view's
 * tag.
 */
package com.velberia.course.findcourse.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;

import java.util.List;

public class SearchAdpter extends BaseAdapter {
    Context context;
    List<String> list;

    public SearchAdpter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        final ViewHolder1 holder;
        // A null convertView means no recycled row is available; otherwise the holder saved by
        // setTag is reused, which avoids calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mycourse_history_item, null);
            holder = new ViewHolder1();
            holder.searcherCourseMessage = (TextView) convertView.findViewById(R.id.search_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        // The text is set on every call because a recycled row still shows its previous string.
        holder.searcherCourseMessage.setText(list.get(position));
        return convertView;
    }

    class ViewHolder1 {

        TextView searcherCourseMessage;
    }
}
