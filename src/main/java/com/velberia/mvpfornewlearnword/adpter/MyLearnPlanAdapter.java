/*
 * Shows a list with two kinds of rows: type 0 rows show plain text, and type 1 rows show a book
 * entry that can be swiped open to reveal a delete button. setData copies the given beans into the
 * adapter's own list, and each bean's getType picks its row kind. In a type 1 row, a long press
 * scrolls the row open. The delete button and the book view's own delete callback both go through
 * showDeleteAlert, which closes the row and passes the position to the optional listener. The
 * adapter never removes the item itself.
 */
package com.velberia.mvpfornewlearnword.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.comui.slide_view.SlideDeleteHorizontalScrollView;
import com.velberia.comui.slide_view.SlideDeleteItemLinearLayout;
import com.velberia.mvpfornewlearnword.bean.RecommendBean;
import com.velberia.mvpfornewlearnword.view.AuthorityDictViewForNewWord;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习计划adapter
 */
public class MyLearnPlanAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned by the adapter; setData empties and refills it, so the caller's list is not kept and
     * later changes to it have no effect.
     */
    private final ArrayList<RecommendBean> recommendBeanArrayList = new ArrayList<>();
    @Nullable
    private OnReciteBookDeleteListener onReciteBookDeleteListener;

    public MyLearnPlanAdapter(Context context) {
        this.context = context;
    }

    /**
     * May be null, in which case a delete only snaps the row closed.
     */
    public void setOnReciteBookDeleteListener(@Nullable OnReciteBookDeleteListener onReciteBookDeleteListener) {
        this.onReciteBookDeleteListener = onReciteBookDeleteListener;
    }

    public void setData(List<RecommendBean> recommendBeans){
        recommendBeanArrayList.clear();
        recommendBeanArrayList.addAll(recommendBeans);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so edits made through it change the rows without a
     * notifyDataSetChanged call.
     */
    public List<RecommendBean> getData(){
        return recommendBeanArrayList;
    }

    @Override
    public int getCount() {
        return recommendBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when setData changes the order or the count.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to lie in 0 to count minus 1, so getType
        // must only return 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Guards an empty list by returning type 0.
        if (recommendBeanArrayList.size() > 0) {
            return recommendBeanArrayList.get(position).getType();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        TextViewHolder textViewHolder = null;
        // The type picks both the layout to inflate and the holder class stored in the tag.
        // ListView only hands back a recycled view of the same type, so the casts below match.
        final  int types = getItemViewType(position);
        //convertView为null的时候初始化convertView。
        if (convertView == null) {
            if(types == 0){
                convertView = LayoutInflater.from(context).inflate(R.layout.ajc, null);
                textViewHolder = new TextViewHolder();
                textViewHolder.textView = (TextView)convertView.findViewById(R.id.ac2);
                convertView.setTag(textViewHolder);
            }else if(types == 1){
                convertView = LayoutInflater.from(context).inflate(R.layout.ajd, null);
                viewHolder = new ViewHolder();
                viewHolder.slideDeleteItemLinearLayout = convertView.findViewById(R.id.bu7);
                viewHolder.deleteWordBook = convertView.findViewById(R.id.a8t);
                viewHolder.authorityDictView = convertView.findViewById(R.id.av9);
                convertView.setTag(viewHolder);
                viewHolder.deleteWordBook.setTag(recommendBeanArrayList.get(position));
            }
        } else {
            if(types == 0){
                textViewHolder = (TextViewHolder) convertView.getTag();
            }else if(types == 1){
                viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.deleteWordBook.getTag();
            }
        }
        switch (types){
            case 0:
                textViewHolder.textView.setText(recommendBeanArrayList.get(position).Content);
                break;
            case 1:
                //左滑item
                final SlideDeleteHorizontalScrollView view = (SlideDeleteHorizontalScrollView) convertView;
                // Rows with empty content get no listeners and hide the book view.
                if (!TextUtils.isEmpty(recommendBeanArrayList.get(position).getContent())) {
                    viewHolder.authorityDictView.setVisibility(View.VISIBLE);
                    viewHolder.authorityDictView.addData(recommendBeanArrayList.get(position).getContent(), true);
                    //长按事件，选择删除．
                    viewHolder.slideDeleteItemLinearLayout.setOnLongClickListener(v -> {
                        //滚动到最大值
                        view.smoothScrollToMax();
                        return true;
                    });
                    viewHolder.deleteWordBook.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            showDeleteAlert(position, view);
                        }
                    });
                    viewHolder.authorityDictView.setOnReciteBookDeleteListener(() -> {
                        showDeleteAlert(position, view);
                    });
                } else {
                    viewHolder.authorityDictView.setVisibility(View.INVISIBLE);
                    // Clearing these stops a recycled row from keeping the delete action of the
                    // position it showed before.
                    viewHolder.slideDeleteItemLinearLayout.setOnLongClickListener(null);
                    viewHolder.deleteWordBook.setOnClickListener(null);
                }
                break;
        }
        return convertView;
    }

    class ViewHolder{
        SlideDeleteItemLinearLayout slideDeleteItemLinearLayout;
        Button deleteWordBook;
        AuthorityDictViewForNewWord authorityDictView;
    }

    class TextViewHolder{
        TextView textView;
    }

    public interface OnReciteBookDeleteListener{
        /**
         * Receives the adapter position. The listener must update the data, for example through
         * setData, for the row to go away.
         */
        void onDelete(int position);
    }

    /**
     * 删除操作：复位滑动并通知监听器
     */
    public void showDeleteAlert(final int position, SlideDeleteHorizontalScrollView view) {
        // Scrolls the row back to closed before the listener runs, so the row does not stay open
        // if the list is redrawn.
        view.fastToZero();

        if(onReciteBookDeleteListener != null){
            onReciteBookDeleteListener.onDelete(position);
        }
    }
}
