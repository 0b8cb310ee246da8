/*
 * Shows a full-screen, non-cancelable overlay that points out the floating search button on the
 * home screen. onAttach keeps the context, and onCreateDialog uses it to build a borderless window
 * with a transparent status bar. onCreateView places the search icon and the hint bubble at
 * offsets from the bottom-right corner of the screen. A tap anywhere on the overlay dismisses it
 * and records the flag under "floating_search_hit".
 */
package com.velberia.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.databinding.DialogFloatingSearchHintBinding;
import com.velberia.util.Utils;

/**
 * 首页 - 悬浮搜索框 提示
 */
public class FloatingSearchHintDialogFragment extends DialogFragment {

    private DialogFloatingSearchHintBinding mBinding;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateDialog runs before onCreateView and uses this context, so it must be set here in
        // onAttach.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_floating_search_hint, container, false);
        int screenWidth = Utils.getScreenMetrics(mContext).widthPixels;
        // The icon's left edge sits 53 dp in from the right edge, and the hint sits a further 244
        // dp left. For example, with a width of 1080 and offsets of 159 and 732, x is 921 for the
        // icon and 189 for the hint.
        float translationX = screenWidth - Utils.dpToPx(53, mContext);
        float translationXHit = screenWidth - Utils.dpToPx(53, mContext) - Utils.dip2px(mContext, 244);
        mBinding.ivSearch.setTranslationX(translationX);
        // Both vertical positions are counted up from the screen bottom: 151 dp for the icon and
        // 206 dp for the hint, which places the hint above the icon.
        mBinding.ivSearch.setTranslationY(Utils.getScreenMetrics(mContext).heightPixels - Utils.dip2px(mContext, 151));
        mBinding.llHint.setTranslationX(translationXHit);
        mBinding.llHint.setTranslationY(Utils.getScreenMetrics(mContext).heightPixels - Utils.dip2px(mContext, 206));
        mBinding.getRoot().setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Saving 1 under this key happens on every tap on the root, after dismissal has been
            // requested.
            Utils.saveInteger("floating_search_hit", 1);
        });
        // Back presses and outside touches do nothing, so tapping the overlay is the only way to
        // close it.
        setCancelable(false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.ResultDialogFragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.NO_GRAVITY;
        window.setAttributes(attributes);
        // The flag steps build on each other. On Lollipop and later, translucent status is
        // replaced by drawing the bar background in transparent. On M and later, the translucent
        // flag is cleared again, and the layout extends under the status bar with dark status
        // icons.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
        return dialog;
    }
}
