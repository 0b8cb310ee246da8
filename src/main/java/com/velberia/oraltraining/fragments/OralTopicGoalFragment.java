/*
 * Lists the goal lines of a topic's detail screen. It watches the passage list in the
 * activity-scoped OralTopicDetailViewModel, keeps passages whose passageType is 0, and hands their
 * contentList to a string adapter. Each row binds one string into the item layout.
 */
package com.velberia.oraltraining.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.databinding.FragmentOralTrainingDetailChapterGoalLayoutBinding;
import com.velberia.databinding.ItemOralGoalLayoutBinding;
import com.velberia.oraltraining.viewmodel.OralTopicDetailViewModel;

import io.reactivex.Flowable;

/**
 *  主题详情目标界面，显示 passageType 为 0 的内容
 */
public class OralTopicGoalFragment extends BaseFragment {

    private FragmentOralTrainingDetailChapterGoalLayoutBinding binding;
    private OralGoalAdapter goalAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_oral_training_detail_chapter_goal_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before observing, because the observer writes into goalAdapter.
        initView();
        // Observed with the fragment's view as owner, so the callback runs only for this view's life.
        ViewModelProviders.of(getActivity()).get(OralTopicDetailViewModel.class)
                .getTopicViewModel()
                .observe(getViewLifecycleOwner(), oralTopicPassages -> {
                    // An empty or null list is ignored, leaving the previous goals on screen.
                    if (oralTopicPassages != null && oralTopicPassages.size() > 0) {
                        // With no scheduler the Flowable runs at once on the calling thread. Each
                        // matching passage calls setData in turn, so with two type-0 passages the
                        // second list replaces the first.
                        Flowable.fromIterable(oralTopicPassages)
                                .filter(data -> data.passageType == 0)
                                .subscribe(data -> {
                                    if (data != null) {
                                        goalAdapter.setData(data.contentList);
                                    }
                                });
                    }
                });
    }



    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goalAdapter = new OralGoalAdapter(getContext());
        binding.recyclerView.setAdapter(goalAdapter);
    }


    /**
     * Static, so it holds no reference to the fragment; it inflates rows with the context kept by
     * BaseRecyclerAdapter.
     */
    private  static  class OralGoalAdapter extends BaseRecyclerAdapter<String> {

        public OralGoalAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseRecyclerHolder<String> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemOralGoalLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_oral_goal_layout, parent, false);
            return new OralGoalHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder<String> holder, int position) {
            // Rows are read from the adapter's current list by position, so they follow the latest
            // setData call.
            holder.onBind(position, getDatas().get(position));
        }

        private class OralGoalHolder extends BaseRecyclerHolder<String> {

            private ItemOralGoalLayoutBinding binding;
            public OralGoalHolder(@NonNull ItemOralGoalLayoutBinding itemView) {
                super(itemView.getRoot());
                this.binding = itemView;
            }

            @Override
            public void onBind(int position, String data) {
                // Only the text is bound; position is unused.
                binding.setContent(data);
            }
        }
    }
}
