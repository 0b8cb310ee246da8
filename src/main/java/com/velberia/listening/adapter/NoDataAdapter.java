/*
 * Supplies exactly one row, an ErrorPage, for a list with nothing to show. The row shows the
 * no-data state when the network is connected and the network-failure state otherwise.
 */
package com.velberia.listening.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;

/**
 * 无数据适配器
 */
public class NoDataAdapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data_empty_layout,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 不需要做任何操作
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so the placeholder shows whatever the data.
        return 1;
    }

    private class EmptyHolder extends RecyclerView.ViewHolder {

        private ErrorPage errorPage;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            errorPage = itemView.findViewById(R.id.ui_error_page_id);
            // The status is chosen only in the constructor and onBindViewHolder does nothing. A
            // holder created while offline therefore keeps showing network failure until a new
            // holder is created.
            if (Utils.isNetworkConnected(itemView.getContext())) {
                errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
            } else {
                errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
            }
        }

    }
}
