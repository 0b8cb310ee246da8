/*
 * Shows recommended teachers in a RecyclerView, one data-bound row per TeacherData with its avatar
 * loaded into the row. Tapping a row logs a search-click event and then opens the person center
 * screen for that teacher's uid. The adapter creates a private holder for each row and passes it
 * the item at the bound position. The holder's click listener routes through toUser with the
 * context given at construction.
 */
package com.velberia.douci.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.ItemTickWordRecommendTeacherLayoutBinding;
import com.velberia.douci.activities.DouCiPersonCenterActivity;
import com.velberia.douci.bean.TeacherData;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class TickRecommendTeacherAdapter extends BaseRecyclerAdapter<TeacherData> {


    public TickRecommendTeacherAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerHolder<TeacherData> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTickWordRecommendTeacherLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_tick_word_recommend_teacher_layout, parent, false);
        return new TeacherRecommendHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder<TeacherData> holder, int position) {
        // Reads from the base adapter's data list, so position must lie within getDatas() bounds.
        holder.onBind(position, getDatas().get(position));
    }


    private class TeacherRecommendHolder extends BaseRecyclerHolder<TeacherData> {
        ItemTickWordRecommendTeacherLayoutBinding binding;

        public TeacherRecommendHolder(ItemTickWordRecommendTeacherLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, TeacherData data) {
            binding.setData(data);
            ImageLoaderUtils.loadImage(binding.ivTeacherAvatar, data.getAvatar(), true);
            // The listener is replaced on every bind, so a recycled row opens the uid of the item
            // it now shows, not the one it showed before.
            itemView.setOnClickListener(v -> {
                // Uses the adapter's context, not the clicked view's, to start the screen.
                toUser(TickRecommendTeacherAdapter.this.context, data.getUid());
            });
        }
    }

    private void toUser(Context context, String uid) {
        // The click is logged before navigation, tagged as an author click with the uid as its
        // content.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_search_click").eventType(EventType.GENERAL)
                .eventParam("type", "author").eventParam("content", uid).build());
        Intent intent = new Intent(context, DouCiPersonCenterActivity.class);
        // The chosen user's uid is passed to the person center under the targetUid key.
        intent.putExtra("targetUid", uid);
        context.startActivity(intent);
    }
}
