package com.velberia.cet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.cet.data.SpeItemBean;
import com.velberia.cet.data.SpeListBean;
import com.velberia.operational.OperationalController;

import java.util.List;

/**
 * Rows of the cet question list: a special (SpeItemBean) that opens its papers. Every element is a SpeListBean: itemType 0 is a group title, 1 an operational
 * entry, 2 the item itself; each row fills an empty container with its own views.
 */
public class QuestionListAdapter extends CetListBaseAdapter<QuestionListAdapter.ViewHolder> {

    /**
     * Every element of list must be a SpeListBean; getItemViewType and onBindViewHolder cast each
     * one without a check.
     */
    public QuestionListAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // The item type is both the view type and the switch key in onBindViewHolder, so only 0, 1
        // and 2 draw anything.
        return ((SpeListBean) mList.get(position)).itemType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same empty container; the type only decides what
        // onBindViewHolder puts into it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cet_empty_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SpeListBean bean = (SpeListBean) mList.get(position);
        ViewGroup container = holder.container;
        // A recycled container still holds the views of the row it showed before.
        container.removeAllViews();
        switch (bean.itemType) {
            case 0: {
                // Passing the container with attachToRoot false gives the title the container's
                // layout params; it is added once, below.
                View title = LayoutInflater.from(mContext).inflate(R.layout.item_cet_reading_analysis_common_title, container, false);
                ((TextView) title.findViewById(R.id.title)).setText(bean.name);
                container.addView(title);
                break;
            }
            case 1:
                // If an operational entry's object is not an OperationalController, the row stays
                // empty.
                if (bean.object instanceof OperationalController) {
                    ((OperationalController) bean.object).getView(mContext, container);
                }
                break;
            case 2:
                bindItem(bean.object, container);
                break;
            // Any other item type leaves the cleared container empty.
            default:
                break;
        }
    }

    /** Fills the row of an item; QuestionListForDirectAdapter's items are papers instead. */
    protected void bindItem(Object object, ViewGroup container) {
        if (object instanceof SpeItemBean) {
            ((SpeItemBean) object).inflateView(mContext, container);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;

        ViewHolder(View view) {
            super(view);
            // This cast holds only while item_cet_empty_list has a ViewGroup as its root.
            container = (ViewGroup) view;
        }
    }
}
