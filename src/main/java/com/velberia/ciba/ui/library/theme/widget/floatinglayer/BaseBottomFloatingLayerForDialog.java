/*
 * The same bottom-sheet shell as BaseBottomFloatingLayer, built on AlertDialog instead of a
 * fragment. Subclasses still supply the content, title and setup hooks. The layout is inflated and
 * set as the content view in onCreate, which the dialog runs when first shown. So getLayoutView,
 * the title and close setup, and initView all happen then, in that order. The top bar is always
 * shown, since no showTopLayout hook exists here.
 */
package com.velberia.ciba.ui.library.theme.widget.floatinglayer;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velberia.ciba.ui.library.R;

/**
 * 重写BaseBottomFloatingLayer,在自己的类需要继承AlertDialog,
 * 需要自定义布局时可以使用此类
 */
public abstract class BaseBottomFloatingLayerForDialog extends AlertDialog {
    private final float DIM_AMOUNT = 0.6f;

    private View mView;

    protected BaseBottomFloatingLayerForDialog(@NonNull Context context) {
        // The BottomFloatingLayer style is passed as the dialog theme.
        super(context, R.style.BottomFloatingLayer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mView = inflater.inflate(R.layout.bottom_floating_layer, null, false);
        // The content view is set before the lookups below, because Dialog.findViewById in initMy
        // searches that content view.
        setContentView(mView);

        RelativeLayout containerLayout = mView.findViewById(R.id.container);
        View contentView = getLayoutView(inflater);
        if (contentView != null) {
            containerLayout.addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        initMy();
        initView(mView);
    }

    private void initMy() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getTitle());
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses before the subclass's close hook runs.
                dismiss();
                onCloseListener(v);
            }
        });
    }

    /**
     * 返回中间布局
     */
    protected abstract View getLayoutView(LayoutInflater inflater);

    /**
     * 返回标题
     */
    protected abstract String getTitle();

    protected abstract void initView(View root);

    protected void onCloseListener(View closeView) {

    }


    /**
     * The dim amount, full width and bottom gravity are applied on start, after the window exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.dimAmount = DIM_AMOUNT;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowLayoutParams);
    }
}
