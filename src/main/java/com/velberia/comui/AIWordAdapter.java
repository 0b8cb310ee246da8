/*
 * Shows a list of words and highlights the selected one in white, with the rest in a themed color.
 * A tap makes that word the selection, redraws the list and forwards the word to the registered
 * listener.
 */
package com.velberia.comui;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.velberia.R;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.adapter.BaseAdapter;
import com.velberia.interfaces.IOnWordClick;
import com.velberia.xiaobai.databinding.ItemAiWordBinding;

public class AIWordAdapter extends BaseAdapter<String, ItemAiWordBinding> {

    /**
     * The currently highlighted word. While it is null no row matches, because equals(null) is
     * false for every row.
     */
    public String mWord;
    private IOnWordClick mOnWordClickListener;

    public void addOnWordClickListener(IOnWordClick listener){
        mOnWordClickListener = listener;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.a1k;
    }


    @Override
    public void bind(int position, @NonNull ItemAiWordBinding binding, String data) {

        if (data.equals(mWord)){
            binding.tvContent.setTextColor(Color.WHITE);
        }else {
            binding.tvContent.setTextColor(ApplicationDelegate.getApplicationContext().getResources().getColor(R.color.cq));
        }

        binding.tvContent.setText(data);
        // The selection is set before notifyDataSetChanged so the rebind recolors both the old and
        // new rows. Only then is the listener told.
        binding.tvContent.setOnClickListener(v->{
            mWord = data;
            notifyDataSetChanged();
            if (mOnWordClickListener != null) {
                mOnWordClickListener.onWordClick(data);
            }
        });
    }
}
