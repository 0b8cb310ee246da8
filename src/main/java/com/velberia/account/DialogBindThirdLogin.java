/*
 * Shows a bottom floating layer listing the third-party login options a user can bind and reports
 * which row was tapped as an int type code. The base class supplies the view through
 * getLayoutView, and initView then wires a click handler to each row. Every handler passes one
 * fixed code to the listener that was set last.
 */
package com.velberia.account;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.databinding.DialogBindThirdLoginLayoutBinding;

public class DialogBindThirdLogin extends BaseBottomFloatingLayer {
    /**
     * Set in getLayoutView and read in initView, so initView needs getLayoutView to have run first
     * or this field is still null.
     */
    private DialogBindThirdLoginLayoutBinding dialogBindThirdLoginLayoutBinding;

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        dialogBindThirdLoginLayoutBinding= DataBindingUtil.inflate(inflater,R.layout.dialog_bind_third_login_layout,null,false);
        return dialogBindThirdLoginLayoutBinding.getRoot();
    }

    @Override
    protected void initView(View view) {
        // Fixed row-to-code mapping: email 6, weixin 4, xiaomi 2, qq 1, weibo 0; callers that
        // switch on the code must use the same values.
        dialogBindThirdLoginLayoutBinding.bindEmailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPickByClick(6);
            }
        });
        dialogBindThirdLoginLayoutBinding.bindWeixinLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPickByClick(4);
            }
        });
        dialogBindThirdLoginLayoutBinding.bindXiaomiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPickByClick(2);
            }
        });
        dialogBindThirdLoginLayoutBinding.bindQqLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPickByClick(1);
            }
        });
        dialogBindThirdLoginLayoutBinding.bindWeiboLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPickByClick(0);
            }
        });
    }

    @Override
    protected String getTitle() {
        return "仅限绑定1个【第三方账户】";
    }

    /**
     * Closing needs no extra work here, so the override is empty.
     */
    @Override
    protected void onCloseListener(View view) {

    }

    /**
     * Only one listener is kept; a later setBtnPickByClickListener replaces the earlier one.
     */
    private BtnPickByClickListener btnPickByClickListener;

    public  void  setBtnPickByClickListener(BtnPickByClickListener listener){
        btnPickByClickListener = listener;
    }
    /**
     * Taps made before a listener is set are dropped silently.
     */
    private void btnPickByClick(int click){
        if (btnPickByClickListener != null){
            btnPickByClickListener.btnPickByClick(click);
        }
    }

    public interface BtnPickByClickListener{
        void btnPickByClick(int type);
    }
}
