package com.velberia;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.util.Utils;

public abstract class FullScreenActivity extends BaseActivity {

    protected static final int REPEAT_NUMBER = 2;

    private View mClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                if (needFinishConfirmDialog()) {
                    setSwipeBackEnable(false);
                    showFinishConfirmDialog();
                }
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else if (needFinishConfirmDialog()) {
            showFinishConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    public abstract void showFinishConfirmDialog();

    public boolean needFinishConfirmDialog() {
        return true;
    }

    protected void initParent() {
        try {
            mClose = findViewById(R.id.close);
            mClose.setOnClickListener((view) -> {
                if (needFinishConfirmDialog()) {
                    showFinishConfirmDialog();
                } else {
                    onBackPressed();
                }
            });
            Utils.expandViewTouchDelegate(mClose,
                    getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_full_screen_close_button_expand_padding),
                    getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_full_screen_close_button_expand_padding),
                    getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_full_screen_close_button_expand_padding),
                    getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_full_screen_close_button_expand_padding));
        } catch (Exception e) {
            e.printStackTrace();
            if (Utils.isTesting()) {
                throw new RuntimeException("初始化获取关闭叉叉按钮异常 by jdoe");
            }
        }
    }
}
