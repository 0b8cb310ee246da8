/*
 * Shows a bottom sheet of timed-stop choices and lets the user pick one. A shared static list of
 * TimeData rows is submitted to a RecyclerView adapter, and each row reads the current global
 * timer from TimeTerminationHelper to mark itself selected. Tapping a different row dismisses the
 * sheet, shows a toast, then either cancels the timer or starts a new one through that same
 * helper, so the helper's state alone decides which row looks selected.
 */
package com.velberia.ciba.base.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evromex.media.core.audio.TimeTerminal;
import com.evromex.media.core.audio.TimeTerminationHelper;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA06;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioTimeTerminalWindow extends BaseBottomFloatingLayer {

    /**
     * Static, so every window shares one list; the add order below, cancel first and then 5 up to
     * 90 minutes, is the row order on screen.
     */
    static List<TimeData> timeDataList = new ArrayList<>();

    static {
        timeDataList.add(new TimeData(TimeTerminal.TIME_TERMINAL_VALUE_CANCEL));
        timeDataList.add(new TimeData(TimeTerminal.TIME_TERMINAL_VALUE_5_MIN_AFTER));
        timeDataList.add(new TimeData(TimeTerminal.TIME_TERMINAL_VALUE_10_MIN_AFTER));
        timeDataList.add(new TimeData(TimeTerminal.TIME_TERMINAL_VALUE_30_MIN_AFTER));
        timeDataList.add(new TimeData(TimeTerminal.TIME_TERMINAL_VALUE_60_MIN_AFTER));
        timeDataList.add(new TimeData(TimeTerminal.TIME_TERMINAL_VALUE_90_MIN_AFTER));
    }

    static class TimeData {
        public final TimeTerminal value;

        public TimeData(TimeTerminal value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // A value not listed in the switch leaves the label empty.
            String str = "";
            switch (value) {
                case TIME_TERMINAL_VALUE_5_MIN_AFTER:
                    str = "5分钟";
                    break;
                case TIME_TERMINAL_VALUE_10_MIN_AFTER:
                    str = "10分钟";
                    break;
                case TIME_TERMINAL_VALUE_30_MIN_AFTER:
                    str = "30分钟";
                    break;
                case TIME_TERMINAL_VALUE_60_MIN_AFTER:
                    str = "60分钟";
                    break;
                case TIME_TERMINAL_VALUE_90_MIN_AFTER:
                    str = "90分钟";
                    break;
                case TIME_TERMINAL_VALUE_CANCEL:
                    str = "不设置";
                    break;
            }
            return str;
        }
    }

    @Override
    protected void initView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.ceo);
        // Both callbacks answer false, so any diff would treat every row as replaced; the list is
        // submitted once here and rows are redrawn with notifyDataSetChanged instead.
        TimeAdapter adapter = new TimeAdapter(new DiffUtil.ItemCallback<TimeData>() {
            @Override
            public boolean areItemsTheSame(@NonNull TimeData oldItem, @NonNull TimeData newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull TimeData oldItem, @NonNull TimeData newItem) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.submitList(timeDataList);
    }

    @Override
    protected String getTitle() {
        return "定时设置";
    }

    private class TimeAdapter extends ListAdapter<TimeData, TimeAdapter.TimeHolder> {

        protected TimeAdapter(@NonNull DiffUtil.ItemCallback<TimeData> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public TimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            List1LA06 listItem = new List1LA06(parent.getContext());
            return new TimeHolder(listItem);
        }

        @Override
        public void onBindViewHolder(@NonNull TimeHolder holder, int position) {
            // Reads from getCurrentList so the row matches what submitList delivered.
            holder.onBind(position, getCurrentList().get(position));
        }

        class TimeHolder extends RecyclerView.ViewHolder {
            List1LA06 view;

            public TimeHolder(@NonNull View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder builds every item view as a List1LA06.
                this.view = (List1LA06) itemView;
            }

            public void onBind(int pos, TimeData timeData) {
                view.setTitle(timeData.toString());
                // The timer is read at bind time and captured by the click lambda, so the click
                // check compares against the value from the last bind.
                TimeTerminal globalTimeTerminal = TimeTerminationHelper.INSTANCE.getGlobalTimeTerminal();
                view.setSelected(globalTimeTerminal == timeData.value);
                itemView.setOnClickListener(v -> {
                    // Tapping the row that is already selected does nothing, not even dismissing
                    // the sheet.
                    if (globalTimeTerminal == timeData.value) return;
                    AudioTimeTerminalWindow.this.dismissAllowingStateLoss();
                    if (timeData.value == TimeTerminal.TIME_TERMINAL_VALUE_CANCEL) {
                        Toast.makeText(itemView.getContext(), "定时关闭已取消", Toast.LENGTH_SHORT).show();
                        TimeTerminationHelper.INSTANCE.cancel();
                    } else {
                        // %d takes the option's getTime() value, and Locale.CHINESE fixes how the
                        // digits are formatted.
                        Toast.makeText(itemView.getContext(),
                                String.format(Locale.CHINESE, "设置成功，将在%d分钟后关闭", timeData.value.getTime())
                                , Toast.LENGTH_SHORT).show();
                        TimeTerminationHelper.INSTANCE.startTimeTask(itemView.getContext(), timeData.value);
                    }
                    // Rebinds every row so the selection mark and the captured timer follow the
                    // helper's new state.
                    notifyDataSetChanged();
                });
            }
        }
    }

    @Override
    protected View getLayoutView(LayoutInflater layoutInflater) {
        // A null parent means no container layout params are applied to the root view.
        return layoutInflater.inflate(R.layout.m9, null, false);
    }
}
