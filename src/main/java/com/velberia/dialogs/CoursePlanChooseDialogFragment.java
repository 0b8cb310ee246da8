/*
 * Dialog that lets the user pick a course plan from a wheel of day counts, each paired with a
 * per-session time. newInstance packs the arguments into a Bundle, and onCreate reads them back,
 * so onCreateDialog depends on the fragment having been built that way. The wheel items come from
 * the parallel days and times lists: the entry equal to defaultDay is marked recommended, and the
 * entry equal to day is preselected. Scrolling the wheel rewrites a coloured summary line, and OK
 * passes the selected position to the listener before dismissing.
 */
package com.velberia.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.wheelview.ItemBean;
import com.velberia.comui.wheelview.WheelView;

import java.util.ArrayList;

/**
 * 计划选择器
 */
public class CoursePlanChooseDialogFragment extends DialogFragment {
    private View mProgressBar;
    private OnChooseDialogOkListener mOnChooseDialogOkListener;

    /**
     * Day value to preselect on the wheel.
     */
    private String day;
    private String time;
    /**
     * days and times are parallel lists: times.get(i) belongs to days.get(i), so times must be at
     * least as long as days.
     */
    private ArrayList<String> days;
    private ArrayList<String> times;
    private String defaultDay;
    private TextView timeText;

    /**
     * The listener may stay null, in which case OK only dismisses the dialog.
     */
    public void setOnChooseDialogOkListener(OnChooseDialogOkListener closeChooseDialog) {
        this.mOnChooseDialogOkListener = closeChooseDialog;
    }

    /**
     * Values travel in the arguments Bundle, so they survive fragment recreation.
     */
    public static CoursePlanChooseDialogFragment newInstance(String day, String time, ArrayList<String> days, ArrayList<String> times, String defaultDay) {
        CoursePlanChooseDialogFragment contentDialog = new CoursePlanChooseDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        bundle.putString("day", day);
        bundle.putStringArrayList("days", days);
        bundle.putStringArrayList("times", times);
        bundle.putString("defaultDay", defaultDay);
        contentDialog.setArguments(bundle);
        return contentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from newInstance; without arguments this bundle is null.
        Bundle bundle = getArguments();
        day = bundle.getString("day");
        time = bundle.getString("time");
        days = bundle.getStringArrayList("days");
        times = bundle.getStringArrayList("times");
        defaultDay = bundle.getString("defaultDay");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.QuestionChooseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_course_plan_choose, null);
        dialog.setContentView(view);

        timeText = view.findViewById(R.id.timeText);

        final ArrayList<ItemBean> list = new ArrayList<>();
        // Stays 0 when no entry equals this.day. When several entries match, the last one wins.
        int index = 0;
        for (int i = 0; i < days.size(); i++) {
            String day = days.get(i);
            if (day.equals(defaultDay)) {
                // For days ["7","14"], times ["20","30"] and defaultDay "14", the items are
                // ("7天","20","") and ("14天","30","（推荐）").
                list.add(new ItemBean(day + "天", "" + times.get(i), "（推荐）"));
            } else {
                list.add(new ItemBean(day + "天", "" + times.get(i), ""));
            }
            if (day.equals(this.day)) {
                index = i;
            }
        }

        final WheelView wheelView = view.findViewById(R.id.wheel_view_wv);
        wheelView.setItems(list, index);

        // Fills the summary for the preselected item before the user scrolls.
        setTimeText(list, index, timeText);

        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, ItemBean item) {
                // setTimeText calls getActivity, so selections arriving after the fragment is
                // detached are ignored.
                if (CoursePlanChooseDialogFragment.this.isAdded()) {
                    setTimeText(list, position, timeText);
                }
            }
        });
        Window win = dialog.getWindow();
        // Adds a translucent status bar flag and sizes the window to fill the screen both ways.
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);

        view.findViewById(R.id.ok).setOnClickListener(v -> {
            if (mOnChooseDialogOkListener != null) {
                // The position indexes days and times directly, because the list was built in the
                // same order.
                mOnChooseDialogOkListener.onClose(wheelView.getSelectedPosition());
            }
            dismiss();
        });

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnChooseDialogOkListener {
        void onClose(int index);
    }

    private void setTimeText(ArrayList<ItemBean> items, int position, TextView textView) {
        ItemBean itemBean = items.get(position);
        // Builds HTML with three font spans. The label uses theme color_3, the selected item's
        // rightText uses color_11, and the minutes unit uses color_3 again. Each theme color
        // string from ThemeUtil is placed after "#".
        textView.setText(Html.fromHtml("<font color=#" + ThemeUtil.getColorStringValue(getActivity(), ThemeUtil.getThemeResourceId(getActivity(), R.color.color_3)) + ">单次学习时间</font><font color=#" + ThemeUtil.getColorStringValue(getActivity(), ThemeUtil.getThemeResourceId(getActivity(), R.color.color_11)) + ">" + itemBean.rightText + "</font><font color=#" + ThemeUtil.getColorStringValue(getActivity(), ThemeUtil.getThemeResourceId(getActivity(), R.color.color_3)) + ">分钟</font>"));
    }

}
