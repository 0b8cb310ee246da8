/*
 * Feeds a RecyclerView of SimpleTryBean rows and picks a holder for each row from its viewType.
 * Image rows get SimpleTryImageViewHolder with a click handler and the shared checked-id value,
 * and title rows get SimpleTryTitleHolder. The list is held by reference, so callers change it and
 * then notify the adapter. Clicking an image either hands off to OnChangeToMainClickListener for
 * the default entry or opens SimpleTryActivity with the other image items serialised to JSON.
 */
package com.velberia.main_v11;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseBindingViewHolder;
import com.velberia.databinding.ItemSimpleTryImageViewBinding;
import com.velberia.databinding.ItemSimpleTryTitleBinding;
import com.velberia.main_v11.bean.SimpleTryBean;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

import io.reactivex.Flowable;

import java.util.List;

public class SimpleTryViewAdapter extends RecyclerView.Adapter<BaseBindingViewHolder> {
    public static final int SIMPLE_TRY_VIEW_TYPE_IMAGE = 0;
    public static final int SIMPLE_TRY_VIEW_TYPE_TITLE = 1;
    /**
     * These are values of a bean's getType, separate from the viewType constants above even though
     * both use 1.
     */
    public static final int SIMPLE_TYPE_DEFAULT = 1;
    public static final int SIMPLE_TYPE_LOCAL = 2;
    public static final int SIMPLE_TYPE_SIMPLE_DEFAULT = 3;
    private Context context;
    private List<SimpleTryBean> list;
    private OnChangeToMainClickListener mOnChangeToMainClickListener;

    public OnChangeToMainClickListener getOnChangeToMainClickListener() {
        return mOnChangeToMainClickListener;
    }

    public void setOnChangeToMainClickListener(OnChangeToMainClickListener mOnChangeToMainClickListener) {
        this.mOnChangeToMainClickListener = mOnChangeToMainClickListener;
    }

    private ObservableInt currentCheckedId;
    private boolean isViewAll;
    private String from;

    public SimpleTryViewAdapter(Context context, List<SimpleTryBean> list, boolean isViewAll, ObservableInt currentCheckedId, String from) {
        this.context = context;
        this.list = list;
        this.isViewAll = isViewAll;
        this.currentCheckedId = currentCheckedId;
        this.from = from;
    }

    @Override
    public BaseBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == SIMPLE_TRY_VIEW_TYPE_IMAGE) {
            return new SimpleTryImageViewHolder(
                    (ItemSimpleTryImageViewBinding) DataBindingUtil.inflate(inflater, R.layout.item_simple_try_image_view, parent, false)
                    , position -> {
                // Default-type items never open the detail screen; they only fire the listener,
                // and nothing happens if none is set.
                if (list.get(position).getType() == SIMPLE_TYPE_DEFAULT) {
                    if (mOnChangeToMainClickListener != null) {
                        mOnChangeToMainClickListener.onClick();
                    }
                } else {
                    Gson gson = new Gson();
                    // Keeps only image rows that are not the default type. With rows [title,
                    // default, A, B] and B clicked, the filter gives [A, B] and index 1, so the
                    // detail screen gets just those items and the clicked one's place among them.
                    Flowable.fromIterable(list).filter(s -> s.viewType == 0 && s.getType() != SIMPLE_TYPE_DEFAULT).toList().subscribe(list -> {
                        SimpleTryActivity.startActivity(context, gson.toJson(list), isViewAll, list.indexOf(this.list.get(position)), from);
                    });
                }
            }, currentCheckedId);
        } else if (viewType == SIMPLE_TRY_VIEW_TYPE_TITLE) {
            return new SimpleTryTitleHolder(
                    (ItemSimpleTryTitleBinding) DataBindingUtil.inflate(inflater, R.layout.item_simple_try_title, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public MainContentBaseBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's viewType field decides the holder created and, in SimpleTryMyActivity, the
        // span size.
        return getItem(position).viewType;
    }

    public interface OnChangeToMainClickListener {
        void onClick();
    }
    public interface OnSimpleImageClickListener {
        /**
         * Receives the adapter position of the clicked image row.
         */
        void onClick(int position);
    }

}
