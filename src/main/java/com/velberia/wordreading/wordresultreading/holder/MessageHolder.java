/*
 * Shows the message text of the MessageBean at the bound position, looked up in the list passed at
 * construction.
 */
package com.velberia.wordreading.wordresultreading.holder;

import com.velberia.databinding.ItemReadingWordMessageBinding;
import com.velberia.interfaces.KViewHolder;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;
import com.velberia.wordreading.wordresultreading.bean.MessageBean;

import java.util.List;

public class MessageHolder extends KViewHolder {
    private List<BaseBean> list;
    private ItemReadingWordMessageBinding binding;

    public MessageHolder(ItemReadingWordMessageBinding binding, List<BaseBean> list) {
        super(binding.getRoot());
        this.binding = binding;
        this.list = list;
    }

    @Override
    public void initLayout(Object data, final int position) {
        // The cast requires a MessageBean at this position.
        MessageBean messageBean = (MessageBean) list.get(position);
        binding.tvText.setText(messageBean.message);
    }
}
