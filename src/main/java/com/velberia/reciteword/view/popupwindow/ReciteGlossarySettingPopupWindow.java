/*
 * Shows a settings popup with three check boxes and reports each toggle to an optional listener.
 * The constructor sets each box from its initial value and only then attaches its change listener.
 * The explanation and auto-play states come from the caller. The auto-voice state is read from
 * shared preferences and written back as 1 or 0. show() measures the content and places it
 * centered on the screen, just above the anchor.
 */
package com.velberia.reciteword.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.databinding.ReciteGlossarySettingPopLayoutBinding;

public class ReciteGlossarySettingPopupWindow extends PopupWindow {

    private final ReciteGlossarySettingPopLayoutBinding binding;
    /**
     * Each callback receives the new checked state of its box. Auto-voice is already saved to
     * preferences before onCardAutoVoice runs; the other two states are not saved here.
     */
    public interface IReciteGlossarySettingsChangedListener {

        void onShowExplainChanged(boolean isChecked);

        void onCardAutoPlay(boolean isChecked);
        void onCardAutoVoice(boolean isChecked);
    }

    /**
     * 是否自动发音
     */
    private boolean mIsAutoVoice = false;
    /**
     * May be null; every callback site checks it before calling.
     */
    @Nullable
    private IReciteGlossarySettingsChangedListener settingsChangedListener;

    public ReciteGlossarySettingPopupWindow(Context context, boolean isShowExplain, boolean isAutoPlay, IReciteGlossarySettingsChangedListener settingsChangedListener) {
        super(context);
        this.settingsChangedListener = settingsChangedListener;
        binding = ReciteGlossarySettingPopLayoutBinding.bind(LayoutInflater.from(context).inflate(R.layout.an8, null, false));

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(binding.getRoot());
        // A missing key yields 0, so auto-voice defaults to off. This must run before
        // initCardAutoVoice, which reads the field.
        mIsAutoVoice = SharedPreferencesHelper.getInteger(context, "recite_is_auto_voice", 0) == 1;
        // Each init sets the checked state before it attaches its listener, so the initial values
        // fire no callbacks.
        initListModeIfShowExplain(context, isShowExplain);
        initCardAutoPlay(context, isAutoPlay);
        initCardAutoVoice(context);

    }

    public void show(View anchor){
        final int[] loc = new int[2];
        // loc[1] is the anchor's top edge in screen coordinates.
        anchor.getLocationOnScreen(loc);
        // measure with the largest size a MeasureSpec can hold
        binding.getRoot().measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));

        // Measuring first matters because the popup offset uses the measured size. Example: a
        // screen 1080 wide and content 400x300, with the anchor top at 1500, gives x = 540 - 200 =
        // 340 and y = 1500 - 300 = 1200, so the popup ends right at the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                ScreenUtils.getScreenMetrics(anchor.getContext()).widthPixels / 2 - binding.getRoot().getMeasuredWidth() / 2,
                loc[1] - binding.getRoot().getMeasuredHeight());
    }

    private void initCardAutoVoice(Context context) {
        binding.cbPopReciteGlossaryCardAutoVoice.setChecked(mIsAutoVoice);
        binding.cbPopReciteGlossaryCardAutoVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The value is stored before any listener runs, so preferences match the box even when
            // no listener is set.
            SharedPreferencesHelper.saveInteger(context, "recite_is_auto_voice", isChecked ? 1 : 0);
            if (settingsChangedListener != null) {
                settingsChangedListener.onCardAutoVoice(isChecked);
            }
        });
    }

    private void initCardAutoPlay(Context context,boolean isAutoPlay) {
        binding.cbPopReciteGlossaryCardAutoPlay.setChecked(isAutoPlay);
        binding.cbPopReciteGlossaryCardAutoPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (settingsChangedListener != null) {
                settingsChangedListener.onCardAutoPlay(isChecked);
            }
        });

    }

    private void initListModeIfShowExplain(Context context, boolean isShowExplain) {

        binding.cbPopReciteGlossaryListShowExplain.setChecked(isShowExplain);
        binding.cbPopReciteGlossaryListShowExplain.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (settingsChangedListener != null) {
                settingsChangedListener.onShowExplainChanged(isChecked);
            }
        });
    }

}
