/*
 * Shows the verbal-trick items held in the activity-scoped OralVerbalTricksListViewModel. Each
 * non-null list builds a fresh adapter and sets it on the RecyclerView, and each row shows the
 * item's getContent() text.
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
import com.velberia.databinding.FragmentOralVerbalTricksDoneLayoutBinding;
import com.velberia.databinding.ItemOralVerbalTricksDoneLayoutBinding;
import com.velberia.oraltraining.bean.oral.OralVerbalTricksBean;
import com.velberia.oraltraining.viewmodel.OralVerbalTricksListViewModel;

public class OralVerbalTricksDoneFragment extends BaseFragment {

    /**
     * Inflated in onCreateView and used by initView and the observer.
     */
    private FragmentOralVerbalTricksDoneLayoutBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_oral_verbal_tricks_done_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView is set up and the list observed only once the view exists, because both
        // touch the binding.
        initView();
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Observed with the fragment as owner, so it keeps running for the fragment's whole life
        // rather than only for its view.
        ViewModelProviders.of(getActivity())
                .get(OralVerbalTricksListViewModel.class)
                .getTrickListLiveData()
                .observe(this, oralVerbalTricksBeans -> {
                    // A null list keeps the current adapter. An empty list still installs a new,
                    // empty one.
                    if (oralVerbalTricksBeans == null) {
                        return;
                    }
                    // A new adapter per emission means the list is rebuilt and the scroll position
                    // starts over on each update.
                    OralVerbalTricksDoneAdapter adapter = new OralVerbalTricksDoneAdapter(getContext());
                    adapter.setData(oralVerbalTricksBeans);
                    binding.recyclerView.setAdapter(adapter);

                });

    }



    /**
     * Non-static inner class, so each instance holds a reference to the fragment.
     */
    private class OralVerbalTricksDoneAdapter extends BaseRecyclerAdapter<OralVerbalTricksBean> {

        public OralVerbalTricksDoneAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseRecyclerHolder<OralVerbalTricksBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemOralVerbalTricksDoneLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_oral_verbal_tricks_done_layout
                    , parent, false);
            return new OralVerbalTricksDoneHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder<OralVerbalTricksBean> holder, int position) {
            // Binds rows from the list passed to setData, by position.
            holder.onBind(position, getDatas().get(position));
        }
    }

    private class OralVerbalTricksDoneHolder extends BaseRecyclerHolder<OralVerbalTricksBean> {

        private ItemOralVerbalTricksDoneLayoutBinding binding;
        public OralVerbalTricksDoneHolder(@NonNull ItemOralVerbalTricksDoneLayoutBinding itemView) {
            super(itemView.getRoot());
            binding= itemView;
        }

        @Override
        public void onBind(int position, OralVerbalTricksBean data) {
            // Only the content text is shown; other fields of the bean are not bound.
            binding.setContent(data.getContent());
        }
    }


}
