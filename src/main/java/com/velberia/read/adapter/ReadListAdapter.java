/*
 * Recycler adapter over ArticleBean items that picks one of two row layouts from each item's state
 * flag. True gives view type 1 and a ReadListDetailHolder; false gives 0 and a ReadListMoreHolder.
 * Binding passes the item at that position to its holder. refreshState marks the article with a
 * matching id as finished and redraws the list, and does nothing when no id matches.
 */
package com.velberia.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.read.adapter.Holder.ReadListDetailHolder;
import com.velberia.read.adapter.Holder.ReadListMoreHolder;
import com.velberia.read.bean.ArticleBean;

public class ReadListAdapter extends BaseRecyclerAdapter<ArticleBean> {


    public ReadListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerHolder<ArticleBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerHolder<ArticleBean> holder=null;
        // Any viewType other than 1 falls to the else branch, so only getItemViewType's two values
        // reach this method.
        if (viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.amz,parent,false);
            holder = new ReadListDetailHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.an0,parent,false);
            holder = new ReadListMoreHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return getDatas().get(position).isState() ? 1 :0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder<ArticleBean> holder, int position) {
        holder.onBind(position, getDatas().get(position));
    }
    public void refreshState(int id){
        if(checkData(id)){
            // Redraws every row, because checkData does not report the position it changed.
            notifyDataSetChanged();
        }
    }
    /**
     * Stops at the first match, so with duplicate ids only the earliest item is marked. Returns
     * false for an empty list.
     */
    private boolean checkData(int id){
        for (ArticleBean articleBean:getDatas()){
            if (articleBean.getId()==id){
                articleBean.setFinishStatus(1);
                return true;
            }
        }
        return false;
    }

}
