/*
 * Shows a full-screen dialog with no title bar that displays the text passed in the "num" argument
 * and offers three actions: start sync, never hint again, or close. The host has to supply the
 * argument bundle before onCreate and set the confirm listener before the start button is tapped.
 * onCreateDialog builds and styles the window, and onCreateView inflates the content through data
 * binding and wires the buttons. Each button adds to a usage counter through Utils before
 * dismissing, and the never-hint button also saves a flag and a JSON record.
 */
package com.velberia.main_v11;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.databinding.DialogGlossarySyncForceHintBinding;
import com.velberia.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GlossarySyncForceHintDialogFragment extends DialogFragment {

    private DialogGlossarySyncForceHintBinding mBinding;
    /**
     * Public preference key that the never-hint button sets to 1.
     */
    public static final String GLOSSARY_SYNC_FORCE_HINT_NEVER_SHOW = "GLOSSARY_SYNC_FORCE_HINT_NEVER_SHOW";
    /**
     * Text for tvNum, read from the "num" argument in onCreate; it is null when the bundle has no
     * such key.
     */
    private String mNum;
    /**
     * Captured in onAttach and later used both to build the Dialog and for every Utils call, so it
     * is set before onCreateDialog runs.
     */
    private Context mContext;

    public interface OnConfirmClickListener{
        void onConfirm();
    }

    private OnConfirmClickListener mOnConfirmClickListener;

    public OnConfirmClickListener getOnConfirmClickListener() {
        return mOnConfirmClickListener;
    }

    /**
     * The listener is kept only in this field and not in the arguments, so a fragment re-created
     * by the system has none, and the start button then does nothing until it is set again.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be non-null here, so the fragment must be created with a bundle.
        final Bundle arg = getArguments();
        mNum = arg.getString("num");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The MATCH_PARENT width and height make the dialog window fill the screen.
        final Dialog dialog = new Dialog(mContext,R.style.ResultDialogFragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams =  window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // 去掉 ResultDialogFragment后继承的Dialog带来的进入动画
        window.setWindowAnimations(0);
        // 关键代码：通过添加标志位，实现状态栏变色。
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // On API 21 and later, the translucent-status flag is cleared and then re-added together
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, and the status bar is made transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            // 安卓5.0以上实现状态栏变色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // On API 23 and later the translucent flag is cleared once more, so the final state is a
        // transparent bar, content laid out under it through LAYOUT_FULLSCREEN, and dark
        // status-bar icons through LIGHT_STATUS_BAR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Dims the activity behind the dialog lightly, at 20 percent.
        window.setDimAmount(0.2f);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_glossary_sync_force_hint, container, false);

        // Without a listener the tap does nothing at all: no counter, no dismiss and no callback.
        // With one, the dialog is dismissed before onConfirm runs, and dismissAllowingStateLoss
        // avoids throwing if state is already saved.
        mBinding.tvStartSync.setOnClickListener(view -> {
            if (mOnConfirmClickListener != null){
                Utils.addIntegerTimesAsync(mContext, "wordsnotewindow_click", 1);
                dismissAllowingStateLoss();
                mOnConfirmClickListener.onConfirm();
            }
        });

        mBinding.tvNeverHint.setOnClickListener(view -> {
            Utils.addIntegerTimesAsync(mContext, "wordsnotewindow_notmore",1);
            Utils.saveInteger(GLOSSARY_SYNC_FORCE_HINT_NEVER_SHOW,1);
            // Saves the current epoch milliseconds as lastTime and showTimes 3 under
            // glossary_toast_sync_str. A JSONException is only printed, and the dialog still
            // dismisses below.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("lastTime" , System.currentTimeMillis());
                jsonObject.put("showTimes" , 3);
                String str = jsonObject.toString();
                Utils.saveString(mContext, "glossary_toast_sync_str", str);
            }catch (JSONException e){
                e.printStackTrace();
            }
            dismissAllowingStateLoss();
        });

        mBinding.ivClose.setOnClickListener(view -> {
            Utils.addIntegerTimesAsync(mContext, "wordsnotewindow_close",1);
            dismissAllowingStateLoss();
        });

        // TextView shows empty text when mNum is null.
        mBinding.tvNum.setText(mNum);

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
