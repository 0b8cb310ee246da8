/*
 * Binds the recommendation list with three row kinds, chosen by each bean's getType. Type 0
 * headers show Content as text. Type 1 book rows pass Content through addType before handing it to
 * AuthorityDictViewForNewWord. Type 2 rows inflate a line layout whose VoiceLineView is hidden.
 * addType stamps the book JSON with a fixed type plus the source tab id and name taken from the
 * FromNewWordBean given to the constructor.
 */
package com.velberia.mvpfornewlearnword.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.comui.theme.VoiceLineView;
import com.velberia.mvpfornewlearnword.bean.FromNewWordBean;
import com.velberia.mvpfornewlearnword.bean.RecommendBean;
import com.velberia.mvpfornewlearnword.view.AuthorityDictViewForNewWord;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAdapter extends BaseAdapter {
    /**
     * The caller's list, which is read but never changed here.
     */
    private ArrayList<RecommendBean> list;
    private Context context;

    /**
     * Bean types must be 0, 1 or 2, matching the three layouts reported by getViewTypeCount.
     */
    public static final int TYPE_01 = 0;
    public static final int TYPE_02 = 1;
    public static final int TYPE_03 = 2;

    FromNewWordBean fromNewWordBean;

    public RecommendAdapter(Context context, ArrayList<RecommendBean> list, FromNewWordBean fromNewWordBean) {
        this.list = list;
        this.context = context;
        this.fromNewWordBean = fromNewWordBean;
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list returns TYPE_01; otherwise the bean's own type picks the layout and
        // holder.
        if (list.size() > 0) {
            return list.get(position).getType();
        }
        return TYPE_01;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder = null;
        ViewHolder2 holder1 = null;
        ViewHolder3 holder2 = null;
        // Computed once, so inflation, holder lookup and binding all use the same type and the tag
        // casts match the layout.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_01:// 类型1
                    convertView = LayoutInflater.from(context).inflate(R.layout.new_word_plan_fragment_list_recommend_item, null);
                    holder = new ViewHolder1();
                    holder.eook_tab = (TextView) convertView.findViewById(R.id.eook_tab);
                    convertView.setTag(holder);
                    break;
                case TYPE_02:// 类型2
                    convertView = LayoutInflater.from(context).inflate(R.layout.new_word_plan_fragment_list_recommend_item2, null);
                    holder1 = new ViewHolder2();
                    holder1.authorityDictView = (AuthorityDictViewForNewWord) convertView.findViewById(R.id.item);
                    convertView.setTag(holder1);
                    break;
                case TYPE_03:
                    convertView = LayoutInflater.from(context).inflate(R.layout.new_word_push_book_line_item, null);
                    holder2 = new ViewHolder3();
                    holder2.voiceLineView = (VoiceLineView) convertView.findViewById(R.id.view1);
                    convertView.setTag(holder2);
                    break;
            }

        } else {
            switch (type) {
                case TYPE_01:// 类型1
                    holder = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_02:// 类型2
                    holder1 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_03:// 类型3
                    holder2 = (ViewHolder3) convertView.getTag();
                    break;
            }

        }
        switch (type) {
            case TYPE_01:// 类型1
                holder.eook_tab.setText(list.get(position).Content);
                Log.i("debug11123455", "TYPE_01 0 content " + list.get(position).Content);
                break;
            case TYPE_02:// 类型2
                // The stamped JSON is rebuilt on every bind and not stored back, so the bean's
                // Content stays unchanged.
                String content = addType(list.get(position).Content);

                // A null result from a parse failure skips addData for this bind.
                if (!TextUtils.isEmpty(content)) {
                    holder1.authorityDictView.addData(content, true);
                }

                break;
            case TYPE_03:// 类型3
                // Type 2 rows only hide their line view; nothing else is bound.
                holder2.voiceLineView.setVisibility(View.GONE);
        }
        return convertView;
    }


    //给词书json加上类型及来源tab信息，解析失败时返回null
    public String addType(String content) {
        // For Content {"classId":5,"name":"A"}, the result is that object plus type 0,
        // fromInvisible true, and newReciteFromTabId and newReciteFromTabName from
        // fromNewWordBean.
        try {
            JSONObject jsonObject = new JSONObject(content);
            // put overwrites any type key already in the book JSON, so a successful result always
            // reports type 0.
            jsonObject.put("type", 0);
            jsonObject.put("fromInvisible", true);
            // fromNewWordBean must be non-null here, because only JSONException is caught and any
            // other exception leaves this method.
            jsonObject.put("newReciteFromTabId", fromNewWordBean.getFromTabId());
            jsonObject.put("newReciteFromTabName", fromNewWordBean.getFromTabName());
            content = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            content = null;
        }
        return content;
    }

    class ViewHolder1 {
        TextView eook_tab;
    }

    class ViewHolder2 {
        AuthorityDictViewForNewWord authorityDictView;
    }

    class ViewHolder3 {
        VoiceLineView voiceLineView;
    }
}
