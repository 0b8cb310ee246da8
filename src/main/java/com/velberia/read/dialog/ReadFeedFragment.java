/*
 * Bottom floating layer that shows a titled panel with two buttons. getLayoutView inflates the
 * binding and stores it in the field that initView later reads, so getLayoutView must run before
 * initView. initView wires one button to call toFeedActivity on the module's migration object and
 * then dismiss the layer. It wires the other button to put a fixed string on the clipboard and
 * show a toast.
 */
package com.velberia.read.dialog;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.read.ReadModuleAppDelegate;
import com.velberia.read.databinding.ReadFeedDialogLayoutBinding;

public class ReadFeedFragment extends BaseBottomFloatingLayer {

    private ReadFeedDialogLayoutBinding readFeedDialogLayoutBinding;

    @Override
    protected void initView(View view) {
        readFeedDialogLayoutBinding.feedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity and the 9 are passed straight through; toFeedActivity decides what
                // they mean.
                ReadModuleAppDelegate.getInstance().getReadModuleMigration().toFeedActivity(getActivity(), 9);
                dismiss();
            }
        });

        readFeedDialogLayoutBinding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the feed button, this handler leaves the layer open after copying.
                BaseUtils.getClipboard(getContext()).setText("100000000");
                KToast.show(getContext(), "复制成功");
            }
        });
    }

    @Override
    protected String getTitle() {
        return "反馈";
    }

    @Override
    protected View getLayoutView(LayoutInflater layoutInflater) {
        // The view is inflated with a null parent and attachToRoot false, so the returned root is
        // not yet attached to any view.
        this.readFeedDialogLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.amx, null, false);
        return this.readFeedDialogLayoutBinding.getRoot();
    }
}
