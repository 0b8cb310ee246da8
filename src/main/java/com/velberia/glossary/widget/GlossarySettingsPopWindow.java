package com.velberia.glossary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.databinding.PopGlossarySettingsItemLayoutBinding;
import com.velberia.util.Utils;

/**
 * Settings pop-up of the word book browser: show meanings / words in the list, US or UK
 * pronunciation, card auto play and auto voice, card speed, and the number of words in a spot
 * test. Choices are saved here and reported to the listener.
 */
public class GlossarySettingsPopWindow extends PopupWindow {

    /**
     * Holds the enum constant's name, for example "FAST", which getCardSpeed turns back into a
     * CardPlaySpeed.
     */
    public static final String KEY_CARD_SPEED = "glossary_card_speed";
    public static final String KEY_RECITE_COUNT = "glossaryReciteCount";

    public interface IGlossarySettingsChangedListener {
        void onPronounceModeChanged();

        void onShowExplainChanged();

        void onShowWordChanged();

        void onCardAutoPlay(boolean isAutoPlay);

        void onCardAutoVoice(boolean isAutoVoice);

        void onCardSpeedChanged();
    }

    private final Context mContext;
    private final PopGlossarySettingsItemLayoutBinding binding;
    private final boolean mIsFromRecite;
    private final View.OnClickListener mReciteGuideListener;
    private IGlossarySettingsChangedListener mListener;

    public GlossarySettingsPopWindow(Context context, boolean isCardAutoPlay, boolean isCardAutoVoice,
                                     boolean isEbbinghaus, boolean isFromRecite,
                                     View.OnClickListener reciteGuideListener) {
        super(context);
        mContext = context;
        mIsFromRecite = isFromRecite;
        mReciteGuideListener = reciteGuideListener;
        binding = PopGlossarySettingsItemLayoutBinding.inflate(LayoutInflater.from(context));
        binding.setIsEbb(isEbbinghaus);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a tap outside the
        // window dismiss it. The transparent drawable leaves the layout's own look in place.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Context app = KApp.getApplication();
        // Show meaning and show word both count as on when nothing has been saved yet.
        binding.cbPopGlossaryListShowExplain.setChecked(SharedPreferencesHelper.getBoolean(app, "glossary_show_explain", true));
        binding.cbPopGlossaryListShowExplain.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferencesHelper.setBoolean(app, "glossary_show_explain", isChecked);
            if (mListener != null) {
                mListener.onShowExplainChanged();
            }
        });
        binding.cbPopGlossaryListShowWord.setChecked(SharedPreferencesHelper.getBoolean(app, "glossary_show_word", true));
        binding.cbPopGlossaryListShowWord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferencesHelper.setBoolean(app, "glossary_show_word", isChecked);
            if (mListener != null) {
                mListener.onShowWordChanged();
            }
        });
        // Auto play and auto voice are not saved here. They come from the caller, and changes only
        // go to the listener.
        binding.cbPopGlossaryCardAutoPlay.setChecked(isCardAutoPlay);
        binding.cbPopGlossaryCardAutoPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mListener != null) {
                mListener.onCardAutoPlay(isChecked);
            }
        });
        binding.cbPopGlossaryCardAutoVoice.setChecked(isCardAutoVoice);
        binding.cbPopGlossaryCardAutoVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mListener != null) {
                mListener.onCardAutoVoice(isChecked);
            }
        });

        // A missing VoiceFlag counts as US. Any saved value other than "USA" counts as UK.
        boolean isUsa = "USA".equals(Utils.getString(app, "VoiceFlag", "USA"));
        binding.tvPopGlossaryAm.setSelected(isUsa);
        binding.tvPopGlossaryEn.setSelected(!isUsa);
        binding.tvPopGlossaryAm.setOnClickListener(v -> selectVoice(true));
        binding.tvPopGlossaryEn.setOnClickListener(v -> selectVoice(false));

        // notify is false, so the first highlight neither rewrites the saved speed nor calls the
        // listener.
        selectSpeed(getCardSpeed(), false);
        binding.tvPopGlossarySpeedSlow.setOnClickListener(v -> selectSpeed(CardPlaySpeed.SLOW, true));
        binding.tvPopGlossarySpeedMedium.setOnClickListener(v -> selectSpeed(CardPlaySpeed.MEDIUM, true));
        binding.tvPopGlossarySpeedFast.setOnClickListener(v -> selectSpeed(CardPlaySpeed.FAST, true));

        // Defaults to 20. A saved count other than 10, 20 or 50 leaves no button selected.
        selectReciteCount(SharedPreferencesHelper.getInt(app, KEY_RECITE_COUNT, 20), false);
        binding.tvPopGlossaryRecite10.setOnClickListener(v -> selectReciteCount(10, true));
        binding.tvPopGlossaryRecite20.setOnClickListener(v -> selectReciteCount(20, true));
        binding.tvPopGlossaryRecite50.setOnClickListener(v -> selectReciteCount(50, true));
        binding.executePendingBindings();
    }

    /**
     * The card speed saved in the settings, MEDIUM when none is saved.
     */
    public static CardPlaySpeed getCardSpeed() {
        // A saved name that is no constant of CardPlaySpeed makes valueOf throw, and the catch
        // turns that into MEDIUM.
        String name = SharedPreferencesHelper.getStringValue(KApp.getApplication(), KEY_CARD_SPEED, CardPlaySpeed.MEDIUM.name());
        try {
            return CardPlaySpeed.valueOf(name);
        } catch (Exception e) {
            return CardPlaySpeed.MEDIUM;
        }
    }

    public void setSettingsChangedListener(IGlossarySettingsChangedListener listener) {
        mListener = listener;
    }

    private void selectVoice(boolean usa) {
        Utils.saveString("VoiceFlag", usa ? "USA" : "UK");
        binding.tvPopGlossaryAm.setSelected(usa);
        binding.tvPopGlossaryEn.setSelected(!usa);
        if (mListener != null) {
            mListener.onPronounceModeChanged();
        }
    }

    /**
     * Highlights exactly one speed button. Only a user tap (notify true) saves the speed and calls
     * the listener.
     */
    private void selectSpeed(CardPlaySpeed speed, boolean notify) {
        binding.tvPopGlossarySpeedSlow.setSelected(speed == CardPlaySpeed.SLOW);
        binding.tvPopGlossarySpeedMedium.setSelected(speed == CardPlaySpeed.MEDIUM);
        binding.tvPopGlossarySpeedFast.setSelected(speed == CardPlaySpeed.FAST);
        if (notify) {
            SharedPreferencesHelper.setString(KApp.getApplication(), KEY_CARD_SPEED, speed.name());
            if (mListener != null) {
                mListener.onCardSpeedChanged();
            }
        }
    }

    private void selectReciteCount(int count, boolean save) {
        // views and counts are parallel arrays and must keep the same order and length.
        TextView[] views = {binding.tvPopGlossaryRecite10, binding.tvPopGlossaryRecite20, binding.tvPopGlossaryRecite50};
        int[] counts = {10, 20, 50};
        for (int i = 0; i < views.length; i++) {
            views[i].setSelected(counts[i] == count);
        }
        if (save) {
            SharedPreferencesHelper.setInt(KApp.getApplication(), KEY_RECITE_COUNT, count);
            // Any count the user picks clears this flag, whichever count it is.
            SharedPreferencesHelper.setBoolean(KApp.getApplication(), "isFirstReciteSetCountAction", false);
        }
    }

    /**
     * Opens above the bottom of the screen; when opened for a spot test, the word count row is
     * handed to the guide listener so it can be pointed out.
     */
    public void show(View anchor, boolean isEbbinghaus) {
        // The mode may have changed since construction, so the binding is refreshed before the
        // window shows.
        binding.setIsEbb(isEbbinghaus);
        binding.executePendingBindings();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        if (mIsFromRecite && mReciteGuideListener != null) {
            // Posted, so the guide gets the row after showAtLocation has returned rather than
            // during this call.
            binding.llPopGlossaryRecite.post(() -> mReciteGuideListener.onClick(binding.llPopGlossaryRecite));
        }
    }
}
