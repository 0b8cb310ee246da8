/*
 * Final confirmation sheet for permanently deleting the account, which fills ActionSheetAAlert3's
 * title, text, button label and countdown with fixed values.
 */
package com.velberia.account;

import android.view.View;

import com.velberia.ciba.ui.library.theme.widget.floatinglayer.ActionSheetAAlert3;

public class LogoutAccountDialog extends ActionSheetAAlert3 {
    /**
     * Given at construction and handed to the base class as the confirm button's action; it may be
     * null.
     */
    private View.OnClickListener onClickListener;
    @Override
    protected String getTitle() {
        return "再次确认";
    }

    @Override
    protected String getContent() {
        return "确定要永久注销金山词霸账号吗？\n注销后您的所有数据将无法恢复";
    }

    @Override
    protected String getButtonText() {
        return "确定";
    }

    @Override
    protected View.OnClickListener getBtOnClickListener() {
        return onClickListener;
    }

    @Override
    protected void onCloseListener(View view) {

    }


    public LogoutAccountDialog(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }


    /**
     * Returns 10 to the base class as the confirm button's countdown value.
     */
    @Override
    protected int getButtonCountDownTime() {
        return 10;
    }
}
