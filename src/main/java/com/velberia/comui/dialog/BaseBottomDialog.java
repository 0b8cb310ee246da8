/*
 * Shows a fragment-hosted dialog pinned to the bottom of the screen at full width. Subclasses
 * supply either a layout resource or a ready view, plus a bindView hook. onCreateView builds the
 * view from these, and onStart then sizes the window from getHeight and getDimAmount. The show
 * overloads re-show an instance that is already added by removing it first.
 */
package com.velberia.comui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;

public abstract class BaseBottomDialog extends DialogFragment {
    public static final String TAG = "BaseBottomDialog";
    private static final float DEFAULT_DIM = 0.4f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the returned view becomes the dialog's
        // content, because window features cannot be requested once content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        if (getContentView() == null && getLayoutRes() == 0) {
            throw new NullPointerException("the content view or layout can't be null at the same time");
        }
        // A nonzero layout resource wins over getContentView. The view is inflated without
        // attaching it to container, since the dialog window hosts it.
        View view = getLayoutRes() == 0 ? getContentView() : inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = getDimAmount();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The default getHeight returns MATCH_PARENT, which is -1, so it fails this test and the
        // window wraps its content. Only a positive pixel value from a subclass fixes the height.
        if (getHeight() > 0) {
            // 自定义显示的高度
            wl.height = getHeight();
        } else {
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void show(FragmentManager manager, String tag) {
        try {
            // An instance that is already added is removed first, so adding it again is not
            // rejected. Any exception from either step is printed and swallowed, so a failed show
            // leaves no dialog and raises nothing for the caller.
            if (isAdded()) {
                manager.beginTransaction().remove(this).commit();
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(Context context) {
        // Only a FragmentActivity provides the support fragment manager used here; any other
        // context, or null, makes this a no-op.
        if ((context != null) && (context instanceof FragmentActivity)) {
            this.show(((FragmentActivity) context).getSupportFragmentManager(), "bottomdialog");
        }
    }

    /**
     * 返回对话框的内容
     */
    public abstract View getContentView();

    /**
     * 返回对话框的布局文件
     */
    public abstract int getLayoutRes();

    /**
     * 绑定控件的事件
     */
    public abstract void bindView(View v);
}
