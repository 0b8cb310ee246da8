/*
 * Binds the feedback entry of the main page list: tapping the row opens
 * HelpAndFeedbackMainActivity. The bound bean carries no data used here, so every bind sets the
 * same behaviour.
 */
package com.velberia.mainpagev10.viewholder;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageFeedbackBinding;
import com.velberia.feedback.activity.HelpAndFeedbackMainActivity;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

public class MainPageFeedbackViewHolder extends MainPageBaseViewHolder<MainContentBaseBean>{
    private final ItemMainPageFeedbackBinding binding;
    public MainPageFeedbackViewHolder(ItemMainPageFeedbackBinding viewBinding, LifecycleOwner owner) {
        super(viewBinding.getRoot(), owner);
        this.binding = viewBinding;
    }

    @Override
    public void onBind(MainContentBaseBean item) {
        // The listener captures no item state, so a recycled holder acts the same whatever it was
        // bound to before.
        binding.getRoot().setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), HelpAndFeedbackMainActivity.class);
            itemView.getContext().startActivity(intent);
        });
    }
}
