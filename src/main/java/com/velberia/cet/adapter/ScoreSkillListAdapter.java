/*
 * Shows a RecyclerView list in which every item is an OperationalBaseController that draws its own
 * content. Every position inflates the same item_cet_empty_list layout whatever its view type, and
 * binding only hands the context and the holder's root view to the item's getView.
 */
package com.velberia.cet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.cet.OperationalBaseController;

import java.util.List;

public class ScoreSkillListAdapter extends CetListBaseAdapter<ScoreSkillListAdapter.ViewHolder> {

    public ScoreSkillListAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every row has type 0. Only the default branch
        // exists, and all rows share one layout.
        switch (viewType) {
            default:
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cet_empty_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter sets nothing on the row itself; all content comes from the controller's
        // getView.
        getItem(position).getView(mContext,holder.itemView);
    }

    /**
     * Items are cast without a check, so the list may hold only OperationalBaseController
     * instances. Any other object throws ClassCastException here.
     */
    private OperationalBaseController getItem(int position) {
        return ((OperationalBaseController) mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup itemView;
        public ImageView iv;
        public TextView tvTitle;
        public TextView tvTag;
        public TextView tvReadCount;
        public View split;

        /**
         * The root view must be a ViewGroup, since it is cast to one. Child references are looked
         * up once per holder by id and kept for as long as the holder is reused.
         */
        public ViewHolder(View view) {
            super(view);
            itemView = (ViewGroup) view;
            iv = ((ImageView) view.findViewById(R.id.iv_bl_iv));
            tvTitle = ((TextView) view.findViewById(R.id.tv_bl_listitem_head));
            tvTag = ((TextView) view.findViewById(R.id.result_id_ad_tv));
            tvReadCount = ((TextView) view.findViewById(R.id.tv_bl_listitem_context));
            split = view.findViewById(R.id.hotnews_split);
        }
    }
}
