package com.velberia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Bottom sheet for reporting a wrong dictionary or translation result of a word: the user ticks
 * reasons, may add a description, and the report goes to the error feedback server. When a tools
 * bar listener is set, copy / read aloud entries are shown above the form.
 */
public class ErrorReportDialogFragment extends DialogFragment {

    private static final String ARG_WORD = "word";
    private static final String ARG_TYPE = "type";
    private static final String ARG_HIDE_TOOLS = "hide_tools";
    private static final String ARG_REASONS = "reasons";
    private static final String ARG_SOURCE = "source";

    private static final String[] DEFAULT_REASONS = {"释义错误", "音标错误", "发音错误", "例句错误", "排版问题", "其他"};

    private OnToolsBarItemClickListener mOnToolsBarItemClickListener;
    private final List<CheckBox> mReasonBoxes = new ArrayList<>();
    private EditText mContentEdit;

    /**
     * Tools are not hidden, the default reasons are used and the source is "0".
     */
    public static ErrorReportDialogFragment newInstance(String word, String type) {
        return create(word, type, "0", 0, "0");
    }

    public static ErrorReportDialogFragment newInstance(String word, String type, String hideTools, String source) {
        return create(word, type, hideTools, 0, source);
    }

    /**
     * Passing a reasons array also hides the tools bar, because hide_tools is set to "1".
     */
    public static ErrorReportDialogFragment newInstance(String word, String type, int reasonsArrayRes, String source) {
        return create(word, type, "1", reasonsArrayRes, source);
    }

    private static ErrorReportDialogFragment create(String word, String type, String hideTools, int reasons, String source) {
        return fill(new ErrorReportDialogFragment(), word, type, hideTools, reasons, source);
    }

    /**
     * Generic, so a subclass can put the same arguments on its own instance.
     */
    protected static <F extends ErrorReportDialogFragment> F fill(F fragment, String word, String type, String hideTools, int reasons, String source) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_HIDE_TOOLS, hideTools);
        args.putInt(ARG_REASONS, reasons);
        args.putString(ARG_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnToolsBarItemClickListener(OnToolsBarItemClickListener listener) {
        mOnToolsBarItemClickListener = listener;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                requireContext().getResources().getDisplayMetrics());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContent());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View createContent() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(dp(16), dp(12), dp(16), dp(16));

        // The tools show only when a listener was set before the dialog was built and hide_tools
        // is not "1". A listener set later does not change a dialog that is already shown.
        if (mOnToolsBarItemClickListener != null && !"1".equals(args.getString(ARG_HIDE_TOOLS))) {
            LinearLayout tools = new LinearLayout(requireContext());
            tools.setOrientation(LinearLayout.HORIZONTAL);
            tools.addView(toolItem("复制", v -> {
                mOnToolsBarItemClickListener.onCopyClick();
                dismissAllowingStateLoss();
            }));
            ImageView speakIcon = new ImageView(requireContext());
            tools.addView(toolItem("朗读", v -> mOnToolsBarItemClickListener.onSpeakTranslateClick(speakIcon, 0)));
            root.addView(tools);
        }

        TextView title = new TextView(requireContext());
        title.setText("纠错反馈");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setPadding(0, dp(8), 0, dp(8));
        root.addView(title);

        // A reasons resource of 0, or one that can't be read, falls back to DEFAULT_REASONS.
        String[] reasons = DEFAULT_REASONS;
        int reasonsRes = args.getInt(ARG_REASONS);
        if (reasonsRes != 0) {
            try {
                reasons = getResources().getStringArray(reasonsRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The boxes are kept in display order, so the reason string that is sent lists them in the
        // same order.
        for (String reason : reasons) {
            CheckBox box = new CheckBox(requireContext());
            box.setText(reason);
            mReasonBoxes.add(box);
            root.addView(box);
        }

        mContentEdit = new EditText(requireContext());
        mContentEdit.setHint("请描述您发现的问题（选填）");
        mContentEdit.setMinLines(3);
        mContentEdit.setGravity(Gravity.TOP | Gravity.START);
        root.addView(mContentEdit);

        TextView submit = new TextView(requireContext());
        submit.setText("提交");
        submit.setGravity(Gravity.CENTER);
        submit.setPadding(0, dp(12), 0, dp(12));
        submit.setOnClickListener(v -> submit());
        root.addView(submit);

        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(root);
        return scrollView;
    }

    private TextView toolItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(requireContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, dp(8), 0, dp(8));
        item.setOnClickListener(listener);
        item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    private void submit() {
        // The checked reasons are joined with commas. For example, ticking 释义错误 and 其他 gives
        // "释义错误,其他".
        StringBuilder reasons = new StringBuilder();
        for (CheckBox box : mReasonBoxes) {
            if (box.isChecked()) {
                if (reasons.length() > 0) {
                    reasons.append(',');
                }
                reasons.append(box.getText());
            }
        }
        String content = mContentEdit.getText().toString().trim();
        // The report is sent only when at least one reason is ticked or the description is not
        // blank after trimming.
        if (reasons.length() == 0 && TextUtils.isEmpty(content)) {
            KToast.show(getContext(), "请选择或填写反馈内容");
            return;
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // The common params come first, and a key put after them replaces a value of the same
        // name.
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("word", args.getString(ARG_WORD, ""));
        params.put("type", args.getString(ARG_TYPE, "0"));
        params.put("source", args.getString(ARG_SOURCE, "0"));
        params.put("reason", reasons.toString());
        params.put("content", content);
        params.put("uid", Utils.getUID());
        // The toasts use the application context because the dialog is dismissed right after the
        // request is queued, before any answer arrives.
        OkHttpUtils.post().url(UrlConst.FB14_URL_ERROR_FEEDBACK).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KToast.show(KApp.getApplication(), "上报失败，网络错误！");
                    }

                    @Override
                    public void onResponse(String response) {
                        KToast.show(KApp.getApplication(), "上报成功，感谢反馈！");
                    }
                });
        // The dialog closes without waiting for the server. Allowing state loss lets this run even
        // after the host has saved its state.
        dismissAllowingStateLoss();
    }
}
