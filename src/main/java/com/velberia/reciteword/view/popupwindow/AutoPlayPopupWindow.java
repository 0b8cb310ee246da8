/*
 * A popup for recite sound settings, with an auto-play switch and a US/UK pronunciation choice.
 * Each change is saved to app preferences at once. The switch reads and writes the boolean
 * "recite_auto_play", which defaults to true. The two check boxes act as a radio pair over the
 * string "VoiceFlag", which defaults to "USA". Picking either box saves the choice, tells the
 * optional OnAnnounceChangedListener and closes the popup, and a tap on the root view also closes
 * it.
 */
package com.velberia.reciteword.view.popupwindow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

/**
 * @description 自动发音设置窗口
 */
public class AutoPlayPopupWindow extends PopupWindow {

    private OnAnnounceChangedListener announceChangedListener;

    public AutoPlayPopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_recite_auto_play_set_layout, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable is set so that outside touches and the back key can dismiss
        // the focusable popup.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setAnimationStyle(R.style.style_pop_animation_scale);

        initIds(context, contentView);
    }

    /**
     * Read fresh on each call; a stored value other than "USA" or "UK" leaves both boxes unchecked
     * at start.
     */
    private String getDefaultAnnounceType() {
        return Utils.getString(KApp.getApplication(), "VoiceFlag", "USA");
    }

    private void initIds(Context context, View contentView) {
        SwitchCompat scAutoPlay = contentView.findViewById(R.id.pop_recite_setting_switch);
        int theme_color = ThemeUtil.getThemeColor(context, R.color.color_11);
        int theme_auto_play_color = ThemeUtil.getThemeColor(context, R.color.color_11, 100);
        // The first matching state wins. The checked state gets the theme color, and the empty
        // state set matches anything else, giving the light gray fallback; swapping the two
        // entries would make the switch always gray.
        DrawableCompat.setTintList(scAutoPlay.getThumbDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{theme_color, 0xfff1f1f1}));
        // The track uses the second theme color lookup, built with the extra argument 100, for its
        // checked state, and the same gray otherwise.
        DrawableCompat.setTintList(scAutoPlay.getTrackDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{theme_auto_play_color, 0xfff1f1f1}));

        // When nothing has been saved yet, the switch starts on.
        boolean isAutoPlay = SharedPreferencesHelper.getBoolean(KApp.getApplication(), "recite_auto_play", true);
        if (isAutoPlay) {
            scAutoPlay.setChecked(true);
        } else {
            scAutoPlay.setChecked(false);
        }

        scAutoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new checked state is saved at once with no confirmation step, so dismissing
                // the popup needs no extra save.
                if (b) {
                    SharedPreferencesHelper.setBoolean(KApp.getApplication(), "recite_auto_play", true);
                } else {
                    SharedPreferencesHelper.setBoolean(KApp.getApplication(), "recite_auto_play", false);
                }
            }
        });

        AppCompatCheckBox cb_uk = contentView.findViewById(R.id.pop_recite_setting_cb_uk);
        AppCompatCheckBox cb_us = contentView.findViewById(R.id.pop_recite_setting_cb_us);

        if (getDefaultAnnounceType().equals("USA")) {
            cb_us.setChecked(true);
            cb_uk.setChecked(false);
        } else if (getDefaultAnnounceType().equals("UK")) {
            cb_us.setChecked(false);
            cb_uk.setChecked(true);
        }

        // A click on a checked box has already toggled it off, so setChecked(true) turns it back
        // on and the pair acts like radio buttons.
        cb_us.setOnClickListener(v -> {
            cb_us.setChecked(true);
            cb_uk.setChecked(false);
            Utils.saveString(KApp.getApplication(), "VoiceFlag", "USA");
            // The listener fires even when the user taps the option that was already chosen.
            if (announceChangedListener != null) {
                announceChangedListener.onChanged();
            }
            dismiss();
        });

        cb_uk.setOnClickListener(v -> {
            cb_uk.setChecked(true);
            cb_us.setChecked(false);
            Utils.saveString(KApp.getApplication(), "VoiceFlag", "UK");
            if (announceChangedListener != null) {
                announceChangedListener.onChanged();
            }
            dismiss();
        });

        contentView.findViewById(R.id.pop_recite_setting_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check avoids calling dismiss on a popup that is already closed.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

    }

    /**
     * May be null or set after construction; the box handlers read the field at click time.
     */
    public void setAnnounceChangedListener(OnAnnounceChangedListener announceChangedListener) {
        this.announceChangedListener = announceChangedListener;
    }

    /**
     * onChanged carries no value, so receivers read the saved "VoiceFlag" to learn the new choice.
     */
    public interface OnAnnounceChangedListener {
        void onChanged();
    }

}
