package com.velberia.cet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.cet.data.SectionChooseBean;
import com.velberia.util.Utils;

import java.util.ArrayList;

/**
 * Full-width dialog listing every section with one button per question, coloured by its answer
 * status. A tap hands the question number to the host's OnFragmentItemClickListener.
 * Arguments: "list", an ArrayList of SectionChooseBean.
 */
public class QuestionChooseDialogFragment extends DialogFragment {

    public interface OnFragmentItemClickListener {
        void onFragmentItemClick(int position);
    }

    private OnFragmentItemClickListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host that implements the listener receives taps; otherwise a tap just dismisses.
        if (context instanceof OnFragmentItemClickListener) {
            mListener = (OnFragmentItemClickListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Set on every start so the dialog spans the full screen width.
            params.width = Utils.getScreenMetrics(getContext()).widthPixels;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.analysis_dialog_layout, container, false);
        LinearLayout rootLayout = (LinearLayout) root.findViewById(R.id.contanView);
        ArrayList<SectionChooseBean> list = null;
        if (getArguments() != null) {
            list = (ArrayList<SectionChooseBean>) getArguments().getSerializable("list");
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        DisplayMetrics screenMetrics = Utils.getScreenMetrics(getContext());
        // Five buttons share the width left after both side paddings. A 1080 px screen with 40 px
        // padding gives (1080 - 80) / 5 = 200 px per button.
        int buttonWidth = (screenMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.cet_answer_padding_lr) * 2) / 5;
        for (int t = 0; t < list.size(); t++) {
            SectionChooseBean section = list.get(t);
            View sectionLayout = inflater.inflate(R.layout.cet_result_answer_layout, null);
            TextView sectionName = (TextView) sectionLayout.findViewById(R.id.section_name);
            sectionName.setText(section.sectionName);
            // The first section name sits 9dp from the top, and later ones 19dp, which spaces them
            // from the rows above.
            sectionName.setPadding(0, Utils.dip2px(getContext(), t == 0 ? 9.0f : 19.0f), 0, sectionName.getPaddingBottom());
            rootLayout.addView(sectionLayout);
            // A section without a list shows only its name.
            if (section.mBeanList == null) {
                continue;
            }
            LinearLayout row = null;
            int rowCount = 0;
            // Five buttons a row.
            for (int j = 0; j < section.mBeanList.size(); j++) {
                // A new row starts at j = 0, 5, 10 and so on, so 12 buttons give rows of 5, 5 and
                // 2. Only rows after the first get a top margin.
                if (j >= 5 * rowCount) {
                    row = createAnswerRow(rowCount > 0);
                    rootLayout.addView(row);
                    rowCount++;
                }
                final SectionChooseBean.SectionAnswerBean answerBean = section.mBeanList.get(j);
                View single = inflater.inflate(R.layout.cet_result_single_answer_layout, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                single.setLayoutParams(layoutParams);
                Button answerButton = (Button) single.findViewById(R.id.answer_button);
                // Shows and passes on the bean's own number, not j, so the host receives the
                // question number.
                answerButton.setText(String.valueOf(answerBean.num));
                // 1 right, 2 not answered, 0 wrong.
                switch (answerBean.status) {
                    case 1:
                        answerButton.setBackgroundResource(R.drawable.cet_result_right_bg);
                        answerButton.setTextColor(getResources().getColor(R.color.answer_right));
                        break;
                    case 2:
                        answerButton.setBackgroundResource(R.drawable.cet_result_no_answer_bg);
                        answerButton.setTextColor(getResources().getColor(R.color.answer_no_answer));
                        break;
                    case 0:
                        answerButton.setBackgroundResource(R.drawable.cet_result_fail_bg);
                        answerButton.setTextColor(getResources().getColor(R.color.answer_fail));
                        break;
                    // Any other status keeps the look from the layout.
                    default:
                        break;
                }
                answerButton.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onFragmentItemClick(answerBean.num);
                    }
                    dismiss();
                });
                row.addView(single);
            }
        }
        root.findViewById(R.id.closeIv).setOnClickListener(v -> dismiss());
        // Taps on the root view and on the close icon both dismiss.
        root.findViewById(R.id.dialog_root).setOnClickListener(v -> dismiss());
        return root;
    }

    /**
     * needPadding adds the top margin that separates a row from the one above it.
     */
    private LinearLayout createAnswerRow(boolean needPadding) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (needPadding) {
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.cet_answer_padding_top);
        }
        row.setLayoutParams(params);
        return row;
    }
}
