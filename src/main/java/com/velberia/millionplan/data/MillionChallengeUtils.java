/*
 * Builds the pronunciation and meaning rows for a word and adds them to a given parent view.
 * createLockTranslateExplain walks each BaseInfoBean. For each one it asks initSymbolView for a
 * tappable row per available UK, US or fallback phonetic symbol, and inflates one part-of-speech
 * and meaning item per ShiyiBean. Each symbol row sends taps to a listener chosen by its type
 * resource. That listener notifies the optional mic listener first and then tries Utils.speakWord
 * variants in turn. getAvaliableWidth gives the width budget that decides whether the symbol rows
 * fit side by side.
 */
package com.velberia.millionplan.data;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.millionplan.interfaces.IOnMicButtonClickListener;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so its methods can be called in any order without
 * shared state.
 */
public class MillionChallengeUtils {
    /**
     * Inflates one symbol row with an optional type label, the trimmed phonetic text and a tinted
     * speaker button. A null content is passed through untrimmed rather than throwing. The whole
     * row and its button share one listener, picked by symbolTypeResId: R.string.uk, R.string.us,
     * or any other value, which callers pass as 0 for the fallback row.
     */
    private static View initSymbolView(final Context context, String content, boolean containType, int symbolTypeResId, final String word, final IOnMicButtonClickListener onMicButtonClickListener, final String voiceUrl) {
        final View view = LayoutInflater.from(context).inflate(R.layout.symbol_item_million_challenge_word, null);

        // The label is filled only when containType is true, so the fallback row never hands
        // setText the resource id 0.
        if (containType) {
            TextView tv = (TextView) view.findViewById(R.id.type);
            tv.setText(symbolTypeResId);// 注音类型
            tv.setVisibility(View.VISIBLE);
        }

        ((TextView) view.findViewById(R.id.symbol)).setText(content != null ? content.trim() : content);// 读音
        final ImageButton ivbSpeak = (ImageButton) view.findViewById(R.id.voice);
        Drawable greenDrawable = context.getResources().getDrawable(R.drawable.word_result_voice_small_selector);
        // SRC_ATOP keeps the drawable's own alpha and replaces only its color with the theme's
        // color_11.
        greenDrawable.setColorFilter(ThemeUtil.getThemeColor(context, R.color.color_11), PorterDuff.Mode.SRC_ATOP);
        ivbSpeak.setImageDrawable(greenDrawable);

        // UK playback tries Utils.speakWord with code 31 first. Only when that returns false does
        // it play the bean's UK mp3 URL, or, with no URL, call speakWord with code 2. Each
        // fallback call gets a new Handler and ivbSpeak.
        final View.OnClickListener ukSpeakListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mic listener is told before any playback is attempted, and always with
                // argument 0.
                if (onMicButtonClickListener != null) {
                    onMicButtonClickListener.onMicButtonClick(0);
                }
                if (!Utils.speakWord(31, word, context)) {
                    if (!TextUtils.isEmpty(voiceUrl)) {
                        Utils.speakWord(voiceUrl, new Handler(), context, new KMediaPlayer(), 2, ivbSpeak);
                    } else {
                        Utils.speakWord(2, word, new Handler(), context, 2, ivbSpeak);
                    }
                }
            }
        };

        // Same chain as the UK listener, but it starts with code 32 and uses code 3 when no URL is
        // present.
        final View.OnClickListener usSpeakListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMicButtonClickListener != null) {
                    onMicButtonClickListener.onMicButtonClick(0);
                }
                if (!Utils.speakWord(32, word, context)) {
                    if (!TextUtils.isEmpty(voiceUrl)) {
                        Utils.speakWord(voiceUrl, new Handler(), context, new KMediaPlayer(), 2, ivbSpeak);
                    } else {
                        Utils.speakWord(3, word, new Handler(), context, 2, ivbSpeak);
                    }
                }
            }
        };

        // The fallback row skips the first lookup. It plays the URL when present, else calls
        // speakWord with code 0.
        final View.OnClickListener ttsSpeakListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMicButtonClickListener != null) {
                    onMicButtonClickListener.onMicButtonClick(0);
                }
                if (!TextUtils.isEmpty(voiceUrl)) {
                    Utils.speakWord(voiceUrl, new Handler(), context, new KMediaPlayer(), 2, ivbSpeak);
                } else {
                    Utils.speakWord(0, word, new Handler(), context, 2, ivbSpeak);
                }
            }
        };

        // Both the button and the row get the same listener, so a tap anywhere on the row plays
        // the sound.
        if (symbolTypeResId == R.string.uk) {
            ivbSpeak.setOnClickListener(ukSpeakListener);
            view.setOnClickListener(ukSpeakListener);
        } else if (symbolTypeResId == R.string.us) {
            ivbSpeak.setOnClickListener(usSpeakListener);
            view.setOnClickListener(usSpeakListener);
        } else {
            ivbSpeak.setOnClickListener(ttsSpeakListener);
            view.setOnClickListener(ttsSpeakListener);
        }

        return view;
    }

    /**
     * Appends to parentView, for each bean in list order, an optional symbol row and then a
     * vertical container of meaning items. parentView is not cleared first, so a second call adds
     * the content again. An empty list adds nothing. A null list, or a null symbol string or
     * shiyiBeans, throws NullPointerException.
     */
    public static void createLockTranslateExplain(Context context, ViewGroup parentView, List<BaseInfoBean> baseInfoBeans, String word, IOnMicButtonClickListener onMicButtonClickListener) {
        for (BaseInfoBean baseInfoBean : baseInfoBeans) {
            LinearLayout translateAllContainer = new LinearLayout(context);  //最底层的根布局
            LinearLayout symbollayout = new LinearLayout(context);//音标布局
            LinearLayout.LayoutParams translateAllContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams symbolLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            symbolLayoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
            translateAllContainerParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, 0);
            translateAllContainer.setGravity(Gravity.CENTER);
            translateAllContainer.setLayoutParams(translateAllContainerParams);
            symbollayout.setLayoutParams(symbolLayoutParams);
            // Even an empty listener makes symbollayout clickable, so taps that land on it between
            // its rows stop there instead of reaching parentView.
            symbollayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            symbollayout.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
            symbollayout.setOrientation(LinearLayout.HORIZONTAL);
            symbollayout.setGravity(Gravity.CENTER);
            translateAllContainer.setOrientation(LinearLayout.VERTICAL);

            // UK and US rows are checked independently, so a bean with both yields two rows. Each
            // row loses its left and top padding and gets 8dp of bottom padding.
            if (!baseInfoBean.ukSymbol.isEmpty()) {
                View viewuksymbol = initSymbolView(context, "[ " + baseInfoBean.ukSymbol + " ]", true, R.string.uk, word, onMicButtonClickListener, baseInfoBean.ukMp3);
                viewuksymbol.setPadding(0, 0, viewuksymbol.getPaddingRight(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                symbollayout.addView(viewuksymbol);
            }

            if (!baseInfoBean.usSymbol.isEmpty()) {
                View viewussymbol = initSymbolView(context, "[ " + baseInfoBean.usSymbol + " ]", true, R.string.us, word, onMicButtonClickListener, baseInfoBean.usMp3);
                viewussymbol.setPadding(0, 0, viewussymbol.getPaddingRight(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                symbollayout.addView(viewussymbol);
            }

            // The TTS row appears only when both UK and US symbols are empty, and it carries no
            // type label.
            if (baseInfoBean.ukSymbol.isEmpty() && baseInfoBean.usSymbol.isEmpty() && !baseInfoBean.ttsSymbol.isEmpty()) {
                View viewttssymbol = initSymbolView(context, "[ " + baseInfoBean.ttsSymbol + " ]", false, 0, word, onMicButtonClickListener, baseInfoBean.ttsMp3);
                viewttssymbol.setPadding(0, 0, viewttssymbol.getPaddingRight(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
                symbollayout.addView(viewttssymbol);
            }

            //如果音标过长，手动添加一个换行
            int widthmatchParent = View.MeasureSpec.makeMeasureSpec(getAvaliableWidth(context), View.MeasureSpec.AT_MOST);
            // Each child is measured with at most the available width and an unbounded height, and
            // the widths are summed. For example, on a 1080px screen at density 3 the budget is
            // 1080 - 108*2 = 864px. Two rows of 500px each sum to 1000, so the rows stack
            // vertically.
            int heightwrapContent = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int itemWidth = 0;
            for (int i = 0; i < symbollayout.getChildCount(); i++) {
                View childView = symbollayout.getChildAt(i);
                childView.measure(widthmatchParent, heightwrapContent);
                itemWidth += childView.getMeasuredWidth();
            }
            if (itemWidth > getAvaliableWidth(context)) {
                symbollayout.setOrientation(LinearLayout.VERTICAL);
            }


            //翻译布局
            List<TextView> cixingtvList = new ArrayList<>();
            int maxCixingWidth = 0;
            for (ShiyiBean shiyiBean : baseInfoBean.shiyiBeans) {
                View item = LayoutInflater.from(context).inflate(R.layout.million_challenge_word_translate_xiaobai_layout, null);
                TextView cixingtv = (TextView) item.findViewById(R.id.xb_cixing);
                TextView shiyitv = (TextView) item.findViewById(R.id.xb_shiyi);
                cixingtv.setText(shiyiBean.cixing);
                // An empty part of speech is hidden and left out of width tracking. Otherwise the
                // widest text wins, measured with that label's paint and truncated to int; for
                // "n." and "adj.", the larger pixel width is kept.
                if (TextUtils.isEmpty(cixingtv.getText().toString())) {
                    cixingtv.setVisibility(View.GONE);
                } else {
                    cixingtv.setVisibility(View.VISIBLE);
                    cixingtvList.add(cixingtv);
                    float width = cixingtv.getPaint().measureText(shiyiBean.cixing);
                    if (width > maxCixingWidth) {
                        maxCixingWidth = (int) (width);
                    }
                }
                // SPANNABLE makes the view keep its text as a Spannable, so spans can be applied
                // to the meaning later.
                shiyitv.setText(shiyiBean.shiyi, TextView.BufferType.SPANNABLE);
                translateAllContainer.addView(item);
            }
            // The symbol row is added only when isTranslate is false, and always ahead of its
            // meanings. For a word that BaseUtils.hasChinese flags, the first view with id voice
            // in that row is hidden.
            if (!baseInfoBean.isTranslate) {
                parentView.addView(symbollayout);
                if (BaseUtils.hasChinese(word)) {
                    View view = symbollayout.findViewById(R.id.voice);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
            // The meaning container is added even when the bean has no ShiyiBeans.
            parentView.addView(translateAllContainer);

        }
    }

    /**
     * Screen width in pixels minus 36dp on each side, truncated to int. For example, 720px at
     * density 2 gives 720 - 72*2 = 576.
     */
    public static int getAvaliableWidth(Context context) {
        return (int) ((Utils.getScreenMetrics(context).widthPixels) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics()) * 2);
    }
}
