/*
 * Shows the section's summary card (passageType 4): a list of knowledge points behind a lock, plus
 * one button. Each update of the activity-shared topic list recomputes locked and lockType from
 * the first step, other than types 0 and 4, that has no star. The type 4 bean then supplies the
 * join text and, only when unlocked, the adapter's knowledge items. The button reads the same two
 * fields: when locked it asks the host activity to scroll to lockType's card, otherwise it asks
 * the host to close.
 */
package com.velberia.oraltraining.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.databinding.FragmentOralGainLayoutBinding;
import com.velberia.databinding.ItemOralGainLayoutBinding;
import com.velberia.oraltraining.activity.OralTrainingTopicDetailActivity;
import com.velberia.oraltraining.bean.oral.OralTopicDetailBean;
import com.velberia.oraltraining.util.OralBindingUtils;
import com.velberia.oraltraining.viewmodel.OralTopicDetailViewModel;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

public class OralGainFragment extends BaseFragment {

    private FragmentOralGainLayoutBinding binding;

    /**
     * Shared by the list observer, which writes it, and by the button and adapter fill, which read
     * it.
     */
    private boolean locked = false;

    /**
     * passageType of the step blocking the summary. It is written only when a locked step is found
     * and starts at -1.
     */
    private int lockType = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_oral_gain_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.oralGainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        OralGainAdapter adapter = new OralGainAdapter(getContext());
        binding.oralGainRecyclerView.setAdapter(adapter);

        OralTopicDetailViewModel viewModel = ViewModelProviders.of(getActivity()).get(OralTopicDetailViewModel.class);
        viewModel.getTopicViewModel().observe(getViewLifecycleOwner(), new Observer<List<OralTopicDetailBean>>() {
            @Override
            public void onChanged(@Nullable List<OralTopicDetailBean> oralTopicDetailBeans) {
                if(oralTopicDetailBeans != null && oralTopicDetailBeans.size() > 0) {
                    // Reset before each scan so that a list where every step now has a star
                    // unlocks the card.
                    locked = false;
                    // Example: [type 1 with 1 star, type 2 with 0 stars, type 4] gives locked true
                    // and lockType 2; the type 4 entry is skipped.
                    for (OralTopicDetailBean tmp : oralTopicDetailBeans) {
                        if(tmp.passageType == 0 || tmp.passageType == 4) {
                            continue;
                        }

                        if(tmp.havingStar < 1) {
                            locked = true;
                            lockType = tmp.passageType;
                            Log.i("本节收获", " lockType = " + tmp.passageType);
                            break;
                        }
                    }
                    binding.setLocked(locked);
                    Log.i("本节收获", " locked = " + locked);
                    // Runs after locked is settled, so the check inside the consumer sees this
                    // update's result.
                    Flowable.fromIterable(oralTopicDetailBeans)
                            .filter(new Predicate<OralTopicDetailBean>() {
                                @Override
                                public boolean test(OralTopicDetailBean oralTopicDetailBean) throws Exception {
                                    return oralTopicDetailBean.passageType == 4;
                                }
                            })
                            .subscribe(new Consumer<OralTopicDetailBean>() {
                                @Override
                                public void accept(OralTopicDetailBean oralTopicDetailBean) throws Exception {
                                    if(oralTopicDetailBean != null) {
                                        // The join text is bound even while the card is locked.
                                        binding.setJoinText(OralBindingUtils.getTopicJoinText(oralTopicDetailBean));
                                        // Knowledge items reach the adapter only when no required
                                        // step is missing a star.
                                        if(!locked) {
                                            adapter.setData(oralTopicDetailBean.knowledgeList);
                                        }

                                    }
                                }
                            });
                }
            }
        });

        // The same button scrolls to the blocking step while locked and closes the host screen
        // once everything is unlocked. It does nothing when the fragment sits in another activity.
        binding.btnOralGain.setOnClickListener(view1 -> {
            if(locked) {

                if(getActivity() instanceof OralTrainingTopicDetailActivity) {
                    ((OralTrainingTopicDetailActivity) getActivity()).scrollToSpecificTopicCard(lockType);
                }

            } else {
                if(getActivity() instanceof OralTrainingTopicDetailActivity) {
                    ((OralTrainingTopicDetailActivity) getActivity()).close(view1);
                }
            }
        });
    }

    /**
     * Item rows for the knowledge points; the item layout inflated per row is bound by
     * OralGainHolder.
     */
    private class OralGainAdapter extends BaseRecyclerAdapter<OralTopicDetailBean.Knowledge> {

        public OralGainAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseRecyclerHolder<OralTopicDetailBean.Knowledge> onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemOralGainLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.item_oral_gain_layout, parent, false);
            return new OralGainHolder(binding);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerHolder<OralTopicDetailBean.Knowledge> holder, int position) {
            // Binds the item at this position from the adapter's current data list.
            holder.onBind(position, getDatas().get(position));
        }
    }

    private class OralGainHolder extends BaseRecyclerHolder<OralTopicDetailBean.Knowledge> {

        private ItemOralGainLayoutBinding binding;

        public OralGainHolder(ItemOralGainLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, OralTopicDetailBean.Knowledge data) {
            // Binds each point's strong and content fields into the row layout.
            binding.setStrong(data.strong);
            binding.setContent(data.content);
        }
    }
}
