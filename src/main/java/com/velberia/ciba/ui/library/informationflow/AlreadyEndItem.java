/*
 * Inflates the end-of-list item layout once, with no parent and without attaching it, and returns
 * its root for the caller to place; it holds no other state and sets no listeners.
 */
package com.velberia.ciba.ui.library.informationflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.databinding.UiAlreadyEndItemBinding;

public class AlreadyEndItem {

    private UiAlreadyEndItemBinding binding;

    public AlreadyEndItem(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.ui_already_end_item, null, false);
    }

    public View getView() {
        return binding.getRoot();
    }

}
