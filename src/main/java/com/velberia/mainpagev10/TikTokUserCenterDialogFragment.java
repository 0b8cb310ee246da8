/*
 * Shows a small centred dialog with an image, a user name and a count, built from the arguments
 * stored by newInstance. The name is hidden when the stored uid matches the current user's uid.
 * The confirm button only dismisses the dialog.
 */
package com.velberia.mainpagev10;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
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
import com.velberia.databinding.DialogTikUserCenterBinding;
import com.velberia.util.Utils;

public class TikTokUserCenterDialogFragment extends DialogFragment {

    private DialogTikUserCenterBinding mBinding;

    private String mUserName;

    private String mNum;

    private int mImgRes;

    private String mUid;

    /**
     * The image is passed as a resource id rather than a URL. onCreate reads all four values back
     * under the same keys.
     */
    public static TikTokUserCenterDialogFragment newInstance(String userName,String num,int res,String uid) {
        TikTokUserCenterDialogFragment fragment = new TikTokUserCenterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userName",userName);
        bundle.putString("num",num);
        bundle.putInt("res",res);
        bundle.putString("uid",uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; without them getArguments is null and this throws.
        Bundle bundle = getArguments();
        mUserName = bundle.getString("userName");
        mNum = bundle.getString("num");
        mImgRes = bundle.getInt("res");
        mUid = bundle.getString("uid");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.QuestionChooseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_tik_user_center, null, false);
        dialog.setContentView(mBinding.getRoot());

        // INVISIBLE rather than GONE keeps the name's space in the layout, so the dialog keeps the
        // same height whether or not the name shows.
        mBinding.tvUserName.setVisibility(Utils.getUID().equals(mUid) ? View.INVISIBLE : View.VISIBLE);
        mBinding.iv.setImageResource(mImgRes);
        mBinding.tvUserName.setText(mUserName);
        mBinding.tvPraise.setText(mNum);

        mBinding.tvConfirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is a fixed 226 dp wide and as tall as its content, unlike the full-screen
        // exit dialog.
        lp.width = Utils.dip2px(getActivity(),226);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(0);

        // These are the same status-bar flag steps as the exit dialog, so on API 23 and up the
        // translucent flag ends up cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        return dialog;
    }
}
