/*
 * Shows the score-rating dialog and routes the user by the chosen score. A score of 7 or above
 * gets either a thank-you toast or, at most once, the NpsGivePraiseDialog through NpsHelper. A
 * score below 7 gets the feedback dialog. Every confirm also logs an analytics event and sends the
 * score in a signed GET request whose result is ignored. The cancel button only dismisses the
 * dialog and logs the click.
 */
package com.velberia.nps;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.DialogNpsBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class NpsDialog extends DialogFragment {
    private DialogNpsBinding binding;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout width is not taken from
        // any container; onStart sets the window width instead.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_nps, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnCancel.setOnClickListener(v -> {
            dismiss();
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("nps-dialog-click").eventType(EventType.GENERAL).eventParam("button", "close").build());
        });
        binding.btnConfirm.setOnClickListener(v -> {
            dismiss();
            int score = binding.scoreSeekBar.getScore();
            // Example: score 8 with nps_nps7 on and the praise dialog not yet shown opens
            // NpsGivePraiseDialog. Score 8 with nps_nps7 off, or after the praise dialog was
            // shown, only shows the toast. Score 6 opens the feedback dialog.
            if (score >= 7) {
                // 7分及以上
                if (NpsHelper.isNpsNps7(getContext())) {
                    if (NpsHelper.isShowGoodDialog(getContext())) {
                        KToast.show(getContext(), "感谢您的支持，词霸团队会继续加油！");
                    } else {
                        // showGoodDialog stores the shown flag before displaying, so on later high
                        // scores the toast branch above runs instead.
                        NpsHelper.showGoodDialog(getContext(), getParentFragmentManager());
                    }
                } else {
                    KToast.show(getContext(), "感谢您的支持，词霸团队会继续加油！");
                }
            } else {
                // 低于7分
                NpsHelper.showFeedbackDialog(getContext(), getParentFragmentManager());
            }
            // The click event carries the score as a string alongside the button name, so scores
            // can be counted per button press.
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("nps-dialog-click").
                    eventType(EventType.GENERAL).eventParam("button", "ok").eventParam("scores", String.valueOf(score)).build());
            // 上传分数
            uploadScore(score);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 is the value of MATCH_PARENT, so the dialog spans the screen width, centered, with
        // the screen behind it dimmed to 0.6.
        layoutParams.width = -1;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);
        if (getDialog() != null) {
            // Touching outside does not close the dialog, so only the two buttons end it; the
            // transparent window background lets the layout's own background show.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("nps-dialog-show").eventType(EventType.GENERAL).build());
    }
    // 上报分数
    private void uploadScore(int score) {
        // Starts from the shared request parameters, adds the fixed key and the score, and then
        // signs the map together with the URL. The signature is added only after signing, so it is
        // not part of the signed input.
        String httpUrl = UrlConst.REPORT2_URL + "/report/report/nps/feedback";
        Map<String, String> map = Utils.getCommonParams(getContext());
        map.put("key", "1000001");
        map.put("score", String.valueOf(score));
        String signature = Utils.getSignatureWithPath(map, httpUrl, Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);
        // Both callbacks are empty, so a failed upload is dropped without notice or retry.
        OkHttpUtils.get().url(httpUrl).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }
}
