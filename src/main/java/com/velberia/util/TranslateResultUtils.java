/*
 * Builds and fills the views of a word-lookup result screen from result beans and server JSON:
 * pronunciation rows with playback handlers, explanation lists with an optional tool bar,
 * word-form links, a promotion entry, scene entries and a tag-switched Chinese-English section.
 * Each public method takes a parent or container view, finds a known child by resource id, clears
 * or fills it, and shows or hides it depending on whether anything was added. Every pronunciation
 * row comes from initSymbolView, which the three symbol methods call with different delimiters,
 * layouts and gaps. Linked words come from createHyperLink, which opens WordDetailActivity when
 * tapped. Some state lives on view tags (expanded flag, selected tag position and word) and in
 * preferences, and several methods send statistics or fire-and-forget HTTP requests.
 */
package com.velberia.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.NewExchangeLayout;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.admob.AdmobStat;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ExpandRlEncapsulation;
import com.velberia.bean.NewCnFormatBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.WordScenesBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter;
import com.velberia.comui.ExchangeLayout;
import com.velberia.comui.ExchangeTextView;
import com.velberia.comui.HighlightTagHandler;
import com.velberia.comui.NewExchangeTextView;
import com.velberia.comui.NewWordFollowView;
import com.velberia.databinding.ItemNewCeContentBinding;
import com.velberia.databinding.ItemNewCeContentExplainBinding;
import com.velberia.databinding.ItemNewCeTagBinding;
import com.velberia.databinding.LayoutNewCeBaseBinding;
import com.velberia.douci.activities.TickWordMainActivity;
import com.velberia.interfaces.ISearchable;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so any state these helpers depend on is kept in the views
 * passed in, their tags, the beans and app-wide preferences.
 */
public class TranslateResultUtils {

    /**
     *
     * @param context
     * @param parent
     * @param infoBeanList
     * @param hGap  上层LL之间的距离
     * @param vGap  下下层LL之间的距离
     * @param paddingBottom 最下层LL之间的底部距离
     * @param isInShare 是否分享时的地方
     * @return 所有子view中是否有发音
     */
    public static boolean handleVerticalSymbolDisplay(Context context,View parent, ArrayList<BaseInfoBean>
            infoBeanList, int hGap, int vGap, int paddingBottom, boolean isInShare ){
        // The result becomes true as soon as any bean has a UK or US symbol or mp3. A bean that
        // only has tts data still gets a row but leaves the result false, and an empty list
        // returns false with the area hidden.
        boolean isHaveVoice=false;
        // The parent must contain symbol_sub_area as a LinearLayout. Clearing it first means a
        // repeat call on the same parent replaces the rows instead of appending to them.
        LinearLayout subLLSymbol= parent.findViewById(R.id.symbol_sub_area);
        subLLSymbol.removeAllViews();
        int position=0;
        for (BaseInfoBean baseInfoBean :
                infoBeanList) {
            // A spacer goes before every bean after the first. Each row already ends with
            // paddingBottom, so the spacer height vGap - paddingBottom makes the total gap vGap:
            // with vGap 20 and paddingBottom 8 the spacer is 12 and 8 + 12 = 20.
            if (position>0){

                View view = new View(context);
                LinearLayout.LayoutParams vLL= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,vGap - paddingBottom);
                subLLSymbol.addView(view,vLL);
            }
            // A UK or US row exists when either its symbol text or its mp3 link is non-empty. A
            // row with only an mp3 shows no bracketed text, because initSymbolView hides an empty
            // symbol.
            boolean ukValid = false;
            boolean usValid = false;
            //英式判断
            if (!baseInfoBean.ukSymbol.isEmpty() || !baseInfoBean.ukMp3.isEmpty()) {
                ukValid = true;
            }
            if (ukValid) {
                String symbol = "";
                if (!baseInfoBean.ukSymbol.isEmpty()) {
                    // Wraps the symbol in square brackets with inner spaces, so "ab" becomes "[ ab
                    // ]". initSymbolView trims only the outer ends, so the inner spaces stay.
                    symbol = "[ " + baseInfoBean.ukSymbol + " ]";
                }
                View ukView = initSymbolView(context, symbol, R.string.uk,
                        baseInfoBean.word, baseInfoBean.ukMp3, R.layout.top_symbol_item_translate_result_2019, baseInfoBean.isCN, isInShare,null,baseInfoBean.ukMp3Bk);
                // The right padding hGap keeps the UK row apart from a US row that may follow it.
                // The bottom padding is the part of the bean gap that the spacer above does not
                // cover.
                ukView.setPadding(0, 0, hGap, paddingBottom);
                isHaveVoice = true;
                subLLSymbol.addView(ukView);
            }
            if (!baseInfoBean.usSymbol.isEmpty() || !baseInfoBean.usMp3.isEmpty()) {
                isHaveVoice = true;
                usValid = true;
            }
            //美式判断
            if (usValid) {
                String symbol = "";
                if (!baseInfoBean.usSymbol.isEmpty()) {
                    symbol = "[ " + baseInfoBean.usSymbol + " ]";
                }
                String mp3Link;
                // When a US symbol exists but the US mp3 is empty, the tts mp3 is used so the
                // button can still play. In the other valid case usMp3 itself is non-empty.
                // mp3Link ends up empty only when usSymbol is set and both usMp3 and ttsMp3 are
                // empty, and then initSymbolView hides the button outside share mode.
                if (!baseInfoBean.usSymbol.isEmpty() && baseInfoBean.usMp3.isEmpty()) {
                    mp3Link = baseInfoBean.ttsMp3;
                } else {
                    mp3Link = baseInfoBean.usMp3;
                }
                View usView = initSymbolView(context, symbol, R.string.us, baseInfoBean.word, mp3Link,
                        R.layout.top_symbol_item_translate_result_2019, baseInfoBean.isCN, isInShare,null,baseInfoBean.usMp3Bk);
                // No right padding here, since nothing follows the US row inside this bean.
                usView.setPadding(0, 0, 0, paddingBottom);
                subLLSymbol.addView(usView);
            }
            // tts is a fallback used only when the bean has neither a UK nor a US row. Passing
            // title 0 hides the type label and sends clicks to the default listener in
            // initSymbolView.
            if (!ukValid && !usValid) {
                //只有tts
                if (!baseInfoBean.ttsSymbol.isEmpty() || !baseInfoBean.ttsMp3.isEmpty()) {
                    String symbol = "";
                    if (!baseInfoBean.ttsSymbol.isEmpty()) {
                        symbol = "[ " + baseInfoBean.ttsSymbol + " ]";
                    }
                    View ttsView = initSymbolView(context, symbol, 0, baseInfoBean.word,
                            baseInfoBean.ttsMp3, R.layout.top_symbol_item_translate_result_2019,
                            baseInfoBean.isCN, isInShare,null,baseInfoBean.ttsMp3Bk);
                    ttsView.setPadding(0, 0, 0, paddingBottom);
                    subLLSymbol.addView(ttsView);
                }
            }
            // position counts beans, not rows, so a spacer is added before every later bean even
            // when the bean before it produced no row.
            position++;
        }
        // The area is hidden when nothing was added, including the case of an empty list.
        if (subLLSymbol.getChildCount() != 0) {
            subLLSymbol.setVisibility(View.VISIBLE);
        } else {
            subLLSymbol.setVisibility(View.GONE);
        }
        return isHaveVoice;
    }


    /**
     *
     * @param context
     * @param parent
     * @param infoBeanList
     * @param hGap 上层LL的间距
     * @param vGap 下下层LL的间距
     * @param paddingBottom 最下层LL的间距
     * @param isInShare 是否分享时的地方
     * @return 子View中是否有音标
     */
    public static boolean handlehorizontalSymbolDisplay(Context context,View parent, ArrayList<BaseInfoBean>
            infoBeanList, int hGap, int vGap, int paddingBottom, boolean isInShare){
        // The result differs from the vertical method: it becomes true only when a bean has
        // non-empty ukSymbol or usSymbol text. Beans with only mp3 links or tts data still get
        // rows but leave it false.
        boolean isHaveVoice=false;
        LinearLayout subLLSymbol= parent.findViewById(R.id.symbol_sub_area);
        subLLSymbol.removeAllViews();
        for (BaseInfoBean baseInfoBean :
                infoBeanList) {
            // One sub layout per bean holds that bean's rows and its cixing label. Inflating with
            // a null root drops the XML root's layout params, so addView below gives it default
            // ones.
            View subJsonView= LayoutInflater.from(context).inflate(R.layout.base_translateresult_top_sym_layout,null);
            LinearLayout sybmolLL= subJsonView.findViewById(R.id.symbol_ll);
            // 获取子集词性
            String cixing = "";
            for (ShiyiBean shiyiBean :
                    baseInfoBean.shiyiBeans) {
                cixing += shiyiBean.cixing + " ";
            }
            boolean uk=false,us=false;
            if (!baseInfoBean.ukSymbol.isEmpty() || !baseInfoBean.ukMp3.isEmpty()) {
                String symbol = "";
                if (!baseInfoBean.ukSymbol.isEmpty()) {
                    // This method uses slash delimiters, so "ab" becomes "/ ab /", where the other
                    // two symbol methods use square brackets.
                    symbol = "/ " + baseInfoBean.ukSymbol + " /";
                }
                View ukView = initSymbolView(context, symbol, R.string.uk, baseInfoBean.word
                        , baseInfoBean.ukMp3, R.layout.top_symbol_item_translate_result_2019, baseInfoBean.isCN, isInShare,null,baseInfoBean.ukMp3Bk);
                ukView.setPadding(0, 0, hGap, paddingBottom);
                sybmolLL.addView(ukView);
                uk=true;
            }
            if (!baseInfoBean.usSymbol.isEmpty()||!baseInfoBean.usMp3.isEmpty()) {
                String symbol = "";
                if (!baseInfoBean.usSymbol.isEmpty()) {
                    symbol = "/ " + baseInfoBean.usSymbol + " /";
                }
                String mp3Link;
                // The same mp3 choice as the vertical method: the tts mp3 is used only when a US
                // symbol exists without a US mp3.
                if (!baseInfoBean.usSymbol.isEmpty() && baseInfoBean.usMp3.isEmpty()) {
                    mp3Link = baseInfoBean.ttsMp3;
                } else {
                    mp3Link = baseInfoBean.usMp3;
                }
                View usView = initSymbolView(context, symbol, R.string.us, baseInfoBean.word
                        , mp3Link, R.layout.top_symbol_item_translate_result_2019, baseInfoBean.isCN, isInShare,null,baseInfoBean.usMp3Bk);
                usView.setPadding(0, 0, 0, paddingBottom);
                sybmolLL.addView(usView);
                us=true;
            }

            // Only the symbol texts count toward the return value, so a bean whose rows come from
            // mp3 links alone does not set it.
            if (!baseInfoBean.ukSymbol.isEmpty() || !baseInfoBean.usSymbol.isEmpty()) {
                isHaveVoice = true;
            }
            if (!uk && !us) {
                if (!baseInfoBean.ttsSymbol.isEmpty() || !baseInfoBean.ttsMp3.isEmpty()) {
                    String symbol = "";
                    if (!baseInfoBean.ttsSymbol.isEmpty()) {
                        symbol = "/ " + baseInfoBean.ttsSymbol + " /";
                    }
                    View ttsView = initSymbolView(context, symbol, 0, baseInfoBean.word
                            , baseInfoBean.ttsMp3, R.layout.top_symbol_item_translate_result_2019, baseInfoBean.isCN, isInShare,null,baseInfoBean.ttsMp3Bk);
                    ttsView.setPadding(0, 0, 0, paddingBottom);
                    sybmolLL.addView(ttsView);
                }
            }
            // Rows are hidden for a bean with no row at all. Such a bean is also left out of the
            // area further down.
            sybmolLL.setVisibility(sybmolLL.getChildCount() != 0 ? View.VISIBLE : View.GONE);
            // (1 << 30) - 1 is the largest size a MeasureSpec can carry in its 30 size bits.
            // AT_MOST with that size lets the row report its natural width before it is attached
            // to any window.
            sybmolLL.measure(View.MeasureSpec.makeMeasureSpec((1<<30)-1,
                    View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec((1<<30) - 1,
                            View.MeasureSpec.AT_MOST));
            final int childMeasureWidth =sybmolLL.getMeasuredWidth();
            DisplayMetrics dm=Utils.getScreenMetrics(context);
            // If the natural width reaches the screen width minus 99 dp, the rows are stacked. On
            // a 1080 px wide screen where 99 dp converts to 297 px, the threshold is 783 px, so a
            // row 800 px wide becomes vertical.
            if (childMeasureWidth>=dm.widthPixels-Utils.dip2pxFloat(context,99) ){
                //如果layout.width后面LL总长度超过屏宽 横向设置为竖向且设置内显示pading
                sybmolLL.setOrientation(LinearLayout.VERTICAL);
                // When stacked, the first row gets only a bottom padding so it is set apart from
                // the second. This also resets its right padding hGap to 0, which the vertical
                // layout does not need.
                sybmolLL.getChildAt(0).setPadding(0,0,0,paddingBottom);
            }else {
                //否则直接设置为横行
                sybmolLL.setOrientation(LinearLayout.HORIZONTAL);
            }
            // The cixing label is shown only when the list holds more than one bean and the joined
            // text is not null by Utils.isNull. A single-bean result never shows it.
            if (infoBeanList!=null&&infoBeanList.size()>1 && !Utils.isNull(cixing)){
                TextView textView=subJsonView.findViewById(R.id.cixing_tv);
                textView.setText(cixing);
                textView.setVisibility(View.VISIBLE);
            }
            // Only beans that produced at least one row are added, so an empty bean contributes
            // neither a label nor empty space.
            if (sybmolLL.getChildCount()>0){
                subLLSymbol.addView(subJsonView);
            }

        }
        if (subLLSymbol.getChildCount() != 0) {
            subLLSymbol.setVisibility(View.VISIBLE);
        } else {
            subLLSymbol.setVisibility(View.GONE);
        }
        return isHaveVoice;
    }






    /**
     * Single-bean variant that uses the 2018 row layout and square brackets. It starts the rows
     * horizontal and stacks them when they are too wide. bottomGap pads each row, hGap separates
     * UK from US, and vGap is the first row's bottom padding once stacked.
     * handleIdentityExplainDisplay passes 26 dp, 0 and 8 dp. It hides the whole given layout, not
     * just the sub area, when no row exists.
     */
    public static void handleSymbolDisplay(Context context, ViewGroup layout, BaseInfoBean baseInfoBean,
                                           int hGap, int bottomGap, int vGap, boolean isInShare) {
        LinearLayout subLLSymbol = layout.findViewById(R.id.symbol_sub_area);
        subLLSymbol.removeAllViews();
        // Orientation is reset before anything is measured, because an earlier call may have left
        // it vertical. A vertical measure would report the widest row instead of the sum of the
        // rows.
        subLLSymbol.setOrientation(LinearLayout.HORIZONTAL);

        boolean ukValid = false;
        boolean usValid = false;
        //英式判断
        if (!baseInfoBean.ukSymbol.isEmpty() || !baseInfoBean.ukMp3.isEmpty()) {
            ukValid = true;
        }
        if (ukValid) {
            String symbol = "";
            if (!baseInfoBean.ukSymbol.isEmpty()) {
                symbol = "[ " + baseInfoBean.ukSymbol + " ]";
            }
            View ukView = initSymbolView(context, symbol, R.string.uk,
                    baseInfoBean.word, baseInfoBean.ukMp3,
                    R.layout.symbol_item_translate_result_2018, baseInfoBean.isCN, isInShare,null,baseInfoBean.ukMp3Bk);
            ukView.setPadding(0, 0, hGap, bottomGap);
            subLLSymbol.addView(ukView);
        }
        if (!baseInfoBean.usSymbol.isEmpty() || !baseInfoBean.usMp3.isEmpty()) {
            usValid = true;
        }
        //美式判断
        if (usValid) {
            String symbol = "";
            if (!baseInfoBean.usSymbol.isEmpty()) {
                symbol = "[ " + baseInfoBean.usSymbol + " ]";
            }
            String mp3Link;
            if (!baseInfoBean.usSymbol.isEmpty() && baseInfoBean.usMp3.isEmpty()) {
                mp3Link = baseInfoBean.ttsMp3;
            } else {
                mp3Link = baseInfoBean.usMp3;
            }
            View usView = initSymbolView(context, symbol, R.string.us, baseInfoBean.word, mp3Link,
                    R.layout.symbol_item_translate_result_2018, baseInfoBean.isCN, isInShare,null,baseInfoBean.usMp3Bk);
            usView.setPadding(0, 0, 0, bottomGap);
            subLLSymbol.addView(usView);
        }
        if (!ukValid && !usValid) {
            //只有tts
            if (!baseInfoBean.ttsSymbol.isEmpty() || !baseInfoBean.ttsMp3.isEmpty()) {
                String symbol = "";
                if (!baseInfoBean.ttsSymbol.isEmpty()) {
                    symbol = "[ " + baseInfoBean.ttsSymbol + " ]";
                }
                View ttsView = initSymbolView(context, symbol, 0, baseInfoBean.word,
                        baseInfoBean.ttsMp3, R.layout.symbol_item_translate_result_2018,
                        baseInfoBean.isCN, isInShare,null,baseInfoBean.ttsMp3Bk);
                ttsView.setPadding(0, 0, 0, bottomGap);
                subLLSymbol.addView(ttsView);
            }
        }
        // Only the outer layout is hidden when no row exists. The measuring below still runs, on
        // the empty sub area.
        if (subLLSymbol.getChildCount() == 0) {
            layout.setVisibility(View.GONE);
        }

        // Same unbounded AT_MOST measure as in handlehorizontalSymbolDisplay, giving the rows'
        // total natural width while they sit side by side.
        subLLSymbol.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                        View.MeasureSpec.AT_MOST));
        final int childMeasureWidth = subLLSymbol.getMeasuredWidth();
        DisplayMetrics dm = Utils.getScreenMetrics(context);
        // With the same threshold of screen width minus 99 dp, a row set that is too wide is
        // stacked. Its first row then uses vGap as its bottom padding, which replaces its right
        // padding hGap with 0.
        if (childMeasureWidth >= dm.widthPixels - Utils.dip2pxFloat(context, 99)) {
            //如果layout.width后面LL总长度超过屏宽 横向设置为竖向且设置内显示pading
            subLLSymbol.setOrientation(LinearLayout.VERTICAL);
            subLLSymbol.getChildAt(0).setPadding(0, 0, 0, vGap);
        } else {
            //否则直接设置为横行
            subLLSymbol.setOrientation(LinearLayout.HORIZONTAL);
        }
    }


    /**
     * Calls show() on a non-null view and does nothing for null. Despite its name it never hides
     * the view.
     */
    private static void showOrHideWordFollowView(NewWordFollowView wordFollowView) {
        if (wordFollowView == null) {
            return;
        }
        wordFollowView.show();
    }

    /**
     * Inflates layoutId with a null root and fills the views with ids type, symbol and voice, so
     * any layout passed in must contain all three. title is a string resource id (R.string.uk,
     * R.string.us) or 0, and it selects the click listener and speech codes. The returned view is
     * not attached; the caller adds it and sets its padding.
     */
    public static View initSymbolView(Context ctx, final String symbolStr, int title, final String word,
                                      final String mp3, int layoutId, boolean isCn,
                                      boolean isInShare, final NewWordFollowView wordFollowView,String backupMp3){
        View view= LayoutInflater.from(ctx).inflate(layoutId,null);
        final TextView type=view.findViewById(R.id.type);

        // The type label is hidden for tts rows (title 0) and for Chinese entries. Otherwise it
        // shows the title string resource.
        if (title == 0 || isCn) {
            type.setVisibility(View.GONE);
        } else {
            type.setText(title);
            type.setVisibility(View.VISIBLE);
        }
        final TextView symbol=view.findViewById(R.id.symbol);
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the symbol text.
        if (TextUtils.isEmpty(symbolStr)){
            symbol.setVisibility(View.GONE);
        }else {
            symbol.setText(symbolStr.trim());
            symbol.setVisibility(View.VISIBLE);
        }
        final ImageButton voiceImageButton=view.findViewById(R.id.voice);
        // For Chinese entries only the button is hidden. The switch below still attaches listeners
        // to the row itself in the UK case, and in the US and default cases when an mp3 is
        // present, so tapping such a row can still play audio.
        if (isCn) {
            voiceImageButton.setVisibility(View.GONE);
        } else {
            voiceImageButton.setVisibility(View.VISIBLE);
        }

        // UK click: logs a search_common_click event with use_function pronounce_english, then
        // calls Utils.speakWord(31, word, ctx). Only when that returns false does it fall back, to
        // speakWord with code 2 when mp3 is empty, or else to speakWordTwice on the mp3 with
        // backupMp3. Each click makes a new Handler and KMediaPlayer.
        View.OnClickListener ukClick=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_common_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("use_function", "pronounce_english")
                        .build());
                showOrHideWordFollowView(wordFollowView);
                // The fallback branch runs only when this first call returns false. When it
                // returns true, the mp3 link is not used at all.
                if (!Utils.speakWord(31, word, ctx)){
                    if (TextUtils.isEmpty(mp3)){
                        Utils.speakWord(2, word, new Handler(), ctx, 10,
                                voiceImageButton);
                    }else {
                        Utils.speakWordTwice(mp3, new Handler(), ctx,
                                new KMediaPlayer(), 10, voiceImageButton,backupMp3);
                    }

                }
            }
        };
        // US click: the same flow as the UK click with codes 32 and then 3, logging use_function
        // pronounce_American. It shows the follow view before logging, which the UK click does in
        // the opposite order.
        View.OnClickListener usClick=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideWordFollowView(wordFollowView);

                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_common_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("use_function", "pronounce_American")
                        .build());
                // As in the UK case, the mp3 path is reached only when this call returns false.
                if (!Utils.speakWord(32, word, ctx)){
                    if (TextUtils.isEmpty(mp3)){
                        Utils.speakWord(3, word, new Handler(), ctx, 10,
                                voiceImageButton);
                    }else {
                        Utils.speakWordTwice(mp3, new Handler(), ctx,
                                new KMediaPlayer(), 10, voiceImageButton,backupMp3);
                    }

                }
            }
        };
        // Default click for tts rows: it logs queryresult_click with btn pronunciation and, unlike
        // the UK and US clicks, has no first speakWord attempt. It goes straight to speakWord with
        // code 0 or to the mp3.
        View.OnClickListener defaultClick=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideWordFollowView(wordFollowView);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("queryresult_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("btn", "pronunciation")
                        .build());
                // TextUtils.isEmpty treats a null mp3 like "", so both speak the word with code 0
                // instead of playing a file.
                if (TextUtils.isEmpty(mp3)){
                    Utils.speakWord(0, word, new Handler(), ctx, 10,
                            voiceImageButton);
                }else {
                    Utils.speakWordTwice(mp3, new Handler(), ctx,
                            new KMediaPlayer(), 10, voiceImageButton,backupMp3);
                }
            }
        };
        // Chooses the listener by the title resource id. Both the button and the whole row get it,
        // so a tap anywhere on the row plays audio. Title 0 falls through to the default case.
        switch (title){
            case R.string.uk:
                //英式
                voiceImageButton.setOnClickListener(ukClick);
                view.setOnClickListener(ukClick);
                break;
            case R.string.us:
                // A US row with no mp3 hides its button and gets no listener, unless the view is
                // built for sharing. In share mode the button stays visible but nothing is
                // attached to it.
                if (TextUtils.isEmpty(mp3) && !isInShare){
                    voiceImageButton.setVisibility(View.GONE);
                }else {
                    voiceImageButton.setOnClickListener(usClick);
                    view.setOnClickListener(usClick);
                }
                //美式
                break;
            default:
                // A tts row without an mp3 hides its button and attaches nothing, so the row
                // cannot be tapped.
                if (!TextUtils.isEmpty(mp3)){
                    voiceImageButton.setOnClickListener(defaultClick);
                    view.setOnClickListener(defaultClick);
                }else {
                    voiceImageButton.setVisibility(View.GONE);
                }
                break;
        }
        // Mirrors the button's pressed state onto the symbol and type text while a finger is down
        // or moving, and clears it on any other action such as UP or CANCEL. Returning false
        // leaves the event unconsumed, so the click listener still fires.
        voiceImageButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    symbol.setPressed(true);
                    type.setPressed(true);
                } else {
                    symbol.setPressed(false);
                    type.setPressed(false);
                }
                return false;
            }
        });
        return view;
    }


    /**
     * Packs word views into ExchangeLayout rows of at most two. When the current row already holds
     * two, it is added to parent and a fresh row takes the new word. The caller must keep the
     * returned row and add the last one itself: for three words, the third call adds the full
     * first row and returns a new row holding the third word.
     */
    private static ExchangeLayout setExchange(ExchangeLayout layout, LinearLayout parent,
                                              String word) {
        ExchangeTextView textView = new ExchangeTextView(layout.getContext(), word);
        if (layout.getChildCount() >= 2) {
            parent.addView(layout);
            layout = new ExchangeLayout(layout.getContext());
        }
        layout.addView(textView);
        return layout;
    }



    /**
     * 推广链接
     * @param entranceContainer
     * @param analyTextLinks
     */
    public static void handleTextLinkDisplay(View entranceContainer, JSONArray analyTextLinks) {
        // Hides the entrance for a null or empty array. Only the first element of the array is
        // ever used.
        if (analyTextLinks==null||analyTextLinks.length()<1){
            entranceContainer.setVisibility(View.GONE);
        }else {
            // optJSONObject returns null when the first element is not an object. In that case, or
            // when no ADStream can be made from it, the container's visibility is left as it was.
            JSONObject jsonObject= analyTextLinks.optJSONObject(0);
            if (jsonObject != null) {
                final ADStream stream=Utils.createAdStreamObject(jsonObject);
                if (stream!=null&&entranceContainer!=null){
                    LinearLayout entranceParent=entranceContainer.findViewById(R.id.xiaobai_tuiguang_parent);
                    entranceParent.removeAllViews();
                    // The parent is cleared first, so stream.getView fills it on top of no earlier
                    // content.
                    stream.getView(entranceContainer.getContext(),entranceParent);
                    entranceContainer.setVisibility(View.VISIBLE);
                    AdmobStat admobStat =new AdmobStat(entranceContainer.getContext());
                    // Sends an ad detail statistic with the stream's bean id and the fixed values
                    // 1006 and 1 each time the entrance is shown.
                    admobStat.sendAdmobDetailStat(stream.mBean.id,1006,1);
                    entranceContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }





    /*
        变形词处理
    */
    public static void handleExchangeDisplay(View exchangeContainer, TranslateResultXiaobaiBean result) {
        // A null baseOthers hides the container and returns. Otherwise everything goes into one
        // TextView that starts with a fixed label followed by the first word of each non-empty
        // group.
        if (result.baseOthers==null) {
            exchangeContainer.setVisibility(View.GONE);
            return;
        }
        Context context=exchangeContainer.getContext();
        exchangeContainer.setVisibility(View.VISIBLE);
        LinearLayout llExchange= exchangeContainer.findViewById(R.id.ll_exchange);
        llExchange.removeAllViews();

        if (result.baseOthers!=null){
            // Keeps the theme color's RGB but forces alpha to 255, so the links are always drawn
            // opaque whatever alpha the theme color has.
            int color = ThemeUtil.getThemeColor(context, R.color.color_11);
            color = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
            LinearLayout layout_item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xiaobai_else_view, null);
            TextView textView = layout_item.findViewById(R.id.word);
            textView.setText("大小写变形：", TextView.BufferType.SPANNABLE);
            // LinkMovementMethod is needed for the clickable spans appended below to receive taps.
            // Without it the links would be drawn but would not react.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Utils.disLongClick(textView);
            // Groups that are null or empty are skipped. For [["Apple"], [], ["APPLE"]] the text
            // becomes the label, then "Apple / APPLE" followed by two spaces: the separator
            // follows every group except the last index, and the skipped middle group adds
            // nothing.
            for (int i = 0; i < result.baseOthers.size(); i++) {
                ArrayList<BaseInfoBean> baseInfoBeans = result.baseOthers.get(i);
                if (baseInfoBeans == null || baseInfoBeans.size() == 0) {
                    continue;
                }
                String content = baseInfoBeans.get(0).word;

                textView.append(createHyperLink(content, color));
                if (i != result.baseOthers.size() - 1) {
                    textView.append(" / ");
                } else {
                    textView.append("  ");
                }
            }
            llExchange.addView(layout_item);
        }

        if (llExchange.getChildCount() == 0) {
            llExchange.setVisibility(View.GONE);
        }
    }

    /*
    @see ExpandRlEncapsulation
     */
    private static void setExpandButtonClick(TranslateResultXiaobaiBean bean, final ImageView bottomImage, final LinearLayout llExchange
            , final View exchangeContainer, final View explainParentView, final View exchangeHint) {
        // Toggles the word-form area between collapsed and expanded, keeping the state as the
        // string tag "true" or "false" on exchangeContainer. Any other tag, null included, counts
        // as collapsed, so the first tap expands. ExpandRlEncapsulation exposes a height property
        // that ObjectAnimator drives by name, and each toggle also rotates bottomImage and stores
        // the state.
        final ExpandRlEncapsulation mTestWrapper = new ExpandRlEncapsulation(llExchange);
        explainParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llExchange.getLayoutParams();
                View view = null;
                View view2 = null;
                if (exchangeContainer!=null){
                    view = exchangeContainer.findViewById(R.id.exchange_padding_view);
                    view2 = exchangeContainer.findViewById(R.id.exchange_cover_view);
                }
                // Collapse branch, taken only when the tag equals "true".
                if (exchangeContainer.getTag() != null && exchangeContainer.getTag().equals("true")) {
                    //收起
                    if (view != null){
                        view.setVisibility(View.GONE);
                    }
                    // Target height: llExchange's tag when set, which must be an Integer for the
                    // cast; otherwise twice the first child's height when there are more than two
                    // children; otherwise 0. Five children of 60 px each with no tag give 120.
                    int finalHeight = 0;
                    if (llExchange.getTag() != null) {
                        finalHeight = (int) llExchange.getTag();
                    } else if (llExchange.getChildCount() > 2) {
                        finalHeight = llExchange.getChildAt(0).getHeight() * 2;
                    }


                    // Animates from the full content height, measured now by
                    // getExchangeViewHeight, down to the target over 200 ms.
                    ObjectAnimator animator = ObjectAnimator.ofInt(mTestWrapper, "height", getExchangeViewHeight
                            (llExchange), finalHeight).setDuration(200);
                    // The arrow turns back from -180 to 0 degrees over the same 200 ms as the
                    // height, since both run in one AnimatorSet.
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(bottomImage, "rotation", -180f, 0f).setDuration(200);
                    AnimatorSet set = new AnimatorSet();
                    final View finalView = view2;
                    set.playTogether(animator, animator2);
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        // The cover view and the hint appear only after the collapse has finished,
                        // and the hint only when the cover view was found.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (finalView != null) {
                                finalView.setVisibility(View.VISIBLE);
                                exchangeHint.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    // The state is stored right after start, not when the animation ends, so a
                    // second tap during the 200 ms already sees the new state. RESULT_EXPAND_STATE
                    // is saved as 0 for collapsed and 1 for expanded, and the bean's flag is
                    // updated to match.
                    set.start();
                    Utils.saveInteger(exchangeContainer.getContext(), "RESULT_EXPAND_STATE", 0);
                    exchangeContainer.setTag("false");
                    bean.isEchangeExpand=false;

                } else {
                    //展开
                    Utils.addIntegerTimesAsync(exchangeContainer.getContext(), "result_change", 1);
                    int ints = getExchangeViewHeight(llExchange);
                    // With a single value, ObjectAnimator reads the start value from the wrapper's
                    // height getter, so expansion grows from whatever height the area has now to
                    // the full content height.
                    ObjectAnimator animator = ObjectAnimator.ofInt(mTestWrapper, "height", ints).setDuration(200);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(bottomImage, "rotation", 0f, -180f).setDuration(200);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(animator, animator2);
                    final View finalView1 = view2;
                    set.addListener(new Animator.AnimatorListener() {
                        // The cover view and the hint are hidden when the animation starts, so the
                        // content is not covered while it grows.
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (finalView1 != null) {
                                finalView1.setVisibility(View.GONE);
                            }
                            exchangeHint.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    set.start();
                    Utils.saveInteger(exchangeContainer.getContext(), "RESULT_EXPAND_STATE", 1);
                    exchangeContainer.setTag("true");
                    bean.isEchangeExpand=true;
                }
            }
        });
    }


    /**
     * 计算栏目一行的高度，并且留出底部的空隙
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    private static int checkElseViewCoverHeight(View view, int widthMeasureSpec, int heightMeasureSpec) {
        // Returns the height of an entry's first line: the measured word height, plus twice the
        // item bottom-padding dimension, plus one line height of xb_shiyi. With a word of 48 px, a
        // margin of 10 px and a line height of 40 px, the result is 48 + 20 + 40 = 108.
        final View word = view.findViewById(R.id.word);
        word.measure(widthMeasureSpec, heightMeasureSpec);//必须先测量
        int pureWordHeight = word.getMeasuredHeight();
        final View shiyiContent = view.findViewById(R.id.xb_shiyi_content);
        final TextView mShiyi = (TextView) shiyiContent.findViewById(R.id.xb_shiyi);
        shiyiContent.measure(widthMeasureSpec, heightMeasureSpec);//必须先测量
        mShiyi.measure(widthMeasureSpec, heightMeasureSpec);//必须先测量
        mShiyi.getLineCount();
        // getLineHeight comes from the text's font and spacing, so it gives one line's height
        // whatever the number of lines.
        int oneLineHeight = mShiyi.getLineHeight();//计算测量文本第一行高度
        int margin = view.getContext().getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_item_padding_bottom);
        int firstLineHeight = pureWordHeight + margin * 2 + oneLineHeight;//一个词条第一行内容高度，包括词和它的意思

        return firstLineHeight;
    }

    private static int getExchangeViewHeight(LinearLayout view) {
        // Sums each child's measured height at the view's current width and with unbounded height.
        // The result ignores child margins and the view's own padding. If the view has not been
        // laid out, getWidth is 0 and the children are measured at zero width.
        int curWidth = view.getWidth();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(curWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            final View child = view.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (lp != null) {
                View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            }
            child.measure(widthMeasureSpec, heightMeasureSpec);
            height += child.getMeasuredHeight();
        }
        return height;
    }

    public static void handleNewFormatCnData(ViewGroup container,TranslateResultXiaobaiBean bean){
        // The container is cleared before the empty check, so a null or empty list leaves it
        // empty.
        container.removeAllViews();
        if (bean.mNewCnFormatBeanList == null || bean.mNewCnFormatBeanList.size()==0){
            return;
        }
        Context context = container.getContext();
        // Inflated with attachToRoot true, so the base layout is already a child of container and
        // needs no addView.
        LayoutNewCeBaseBinding baseBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.layout_new_ce_base,container,true);
        List<String> tagList = new ArrayList<>();
        // Builds one tag label per entry by wrapping its word symbol in square brackets, in list
        // order, so a tag's index matches the entry's position.
        for (NewCnFormatBean newCnFormatBean:bean.mNewCnFormatBeanList) {
            tagList.add("["+newCnFormatBean.getWord_symbol()+"]");
        }
        // The tag strip is shown only when there is more than one entry to switch between.
        if (bean.mNewCnFormatBeanList.size()>1){
            baseBinding.flowLayout.setVisibility(View.VISIBLE);
        }else{
            baseBinding.flowLayout.setVisibility(View.GONE);
        }
        // A tag tap rebuilds llEcContent for the chosen position and stores that position on the
        // container, so a later call for the same word can restore it. Any exception while
        // building is printed and swallowed, which leaves whatever was built up to that point. The
        // listener always returns true.
        baseBinding.flowLayout.setOnTagClickListener((view, position, parent) -> {
            try{
                baseBinding.llEcContent.removeAllViews();
                container.setTag(R.id.new_ce_current_position,position);
                // position indexes mNewCnFormatBeanList, in the same order the tags were built.
                List<NewCnFormatBean.WordBeanX> wordBeanXList = bean.mNewCnFormatBeanList.get(position).getWord();
                for (NewCnFormatBean.WordBeanX wordBeanX:wordBeanXList) {
                    ItemNewCeContentBinding contentBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.item_new_ce_content,baseBinding.llEcContent,true);
                    //词性标签
                    if (TextUtils.isEmpty(wordBeanX.getPart())){
                        // Entries with no part label show no part text. Otherwise the label is
                        // shown in square brackets.
                        contentBinding.tvPart.setVisibility(View.GONE);
                    }else {
                        contentBinding.tvPart.setText("["+wordBeanX.getPart()+"]");
                        contentBinding.tvPart.setVisibility(View.VISIBLE);
                    }
                    List<NewCnFormatBean.WordBeanX.WordBean> objectList = wordBeanX.getWord();
                    contentBinding.llExplainContent.removeAllViews();
                    for (NewCnFormatBean.WordBeanX.WordBean wordBean:objectList) {
                        ItemNewCeContentExplainBinding explainBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.item_new_ce_content_explain,contentBinding.llExplainContent,true);
                        //英文单词
                        if (TextUtils.isEmpty(wordBean.getWord_name())){
                            explainBinding.llWordArea.setVisibility(View.GONE);
                        }else {
                            explainBinding.llWordArea.setVisibility(View.VISIBLE);
                            explainBinding.tvEnWord.setText(wordBean.getWord_name());
                        }

                        //解释。
                        StringBuilder explain = new StringBuilder();
                        // Only the first symbols entry is used. An empty symbols list throws here,
                        // and the catch below ends the rebuild.
                        NewCnFormatBean.WordBeanX.WordBean.SymbolsBean symbolsBean = wordBean.getSymbols().get(0);
                        String mp3;
                        // The American mp3 falls back to the tts mp3 when empty. The British mp3
                        // (ph_en_mp3) has no fallback.
                        if (!TextUtils.isEmpty(symbolsBean.getPh_am_mp3())){
                            mp3 = symbolsBean.getPh_am_mp3();
                        }else {
                            mp3 = symbolsBean.getPh_tts_mp3();
                        }
                        String enMp3 = symbolsBean.getPh_en_mp3();
                        //词性map，记录
                        Map<String,String> partMap = new HashMap<>();
                        // explain collects every mean of every part, and partMap holds the means
                        // of each part alone. Parts n. with ["a", "b"] and v. with ["c"] give
                        // explain "a; b; c; " and map n. to "a; b; " and v. to "c; ". A repeated
                        // part key keeps only the last list of means.
                        for (NewCnFormatBean.WordBeanX.WordBean.SymbolsBean.PartsBean partsBean:symbolsBean.getParts()) {
                            StringBuilder part = new StringBuilder();
                            for (String s:partsBean.getMeans()) {
                                explain.append(s).append("; ");
                                part.append(s).append("; ");
                            }
                            partMap.put(partsBean.getPart(),part.toString());
                        }
                        //点击单词跳转
                        explainBinding.tvEnWord.setOnClickListener(view1 -> {
                            // Tapping the English word opens WordDetailActivity with that word as
                            // the word extra.
                            Intent intent = new Intent(context, WordDetailActivity.class);
                            intent.putExtra("word", wordBean.getWord_name());
                            context.startActivity(intent);
                        });


                        //美英播放样式
                        String voiceBritish = Utils.getString(context, "VoiceFlag",
                                "USA");
                        // VoiceFlag defaults to "USA". Only the exact value "UK" selects British
                        // speech.
                        boolean isBritish = voiceBritish.equals("UK");
                        //无网情况
                        if(!Utils.isNetConnectNoMsg(context)){
                            // Offline, the button is always shown and plays no mp3: it tries
                            // speakWord with 31 or 32, then speaks the word with 2 or 3.
                            explainBinding.speakVoice.setVisibility(View.VISIBLE);
                            explainBinding.speakVoice.setOnClickListener(view1 -> {
                                if (isBritish) {
                                    // 英音
                                    if (Utils.speakWord(31, wordBean.getWord_name(), context)){
                                    }else{
                                        Utils.speakWord(2, wordBean.getWord_name(), new Handler(),context,30, explainBinding.speakVoice);
                                    }



                                } else {
                                    // 美音
                                    if (Utils.speakWord(32, wordBean.getWord_name(), context)){
                                    }else{
                                        Utils.speakWord(3, wordBean.getWord_name(), new Handler(),context,30, explainBinding.speakVoice);
                                    }

                                }
                            });
                            //有网情况
                        }else {
                            // Online, the button is hidden when the selected accent has no mp3.
                            // British uses enMp3 and American uses mp3, which may already be the
                            // tts fallback.
                            if (isBritish){
                                if (TextUtils.isEmpty(enMp3)){
                                    explainBinding.speakVoice.setVisibility(View.GONE);
                                }else {
                                    explainBinding.speakVoice.setVisibility(View.VISIBLE);
                                    explainBinding.speakVoice.setOnClickListener(view1 -> {
                                        // Even online, speakWord with 31 (or 32 below) is tried
                                        // first, and the mp3 plays only when that call returns
                                        // false.
                                        if (Utils.speakWord(31, wordBean.getWord_name(), context)) {
                                        }else {
                                            Utils.speakWord(enMp3,new Handler(),context,new KMediaPlayer(),30,explainBinding.speakVoice);
                                        }


                                    });
                                }
                            }else {
                                if (TextUtils.isEmpty(mp3)){
                                    explainBinding.speakVoice.setVisibility(View.GONE);
                                }else {
                                    explainBinding.speakVoice.setVisibility(View.VISIBLE);
                                    explainBinding.speakVoice.setOnClickListener(view1 -> {
                                        if (Utils.speakWord(32, wordBean.getWord_name(), context)) {
                                        }else {
                                            Utils.speakWord(mp3,new Handler(),context,new KMediaPlayer(),30,explainBinding.speakVoice);
                                        }

                                    });
                                }
                            }
                        }
                        String part;
                        // Maps the part-of-speech label, given in English or Chinese, to the key
                        // used in partMap, for example "动" to "v.". Unknown labels map to "" and
                        // fall back to all meanings. A null part is treated as unknown.
                        switch (wordBeanX.getPart() == null ? "" : wordBeanX.getPart()){
                            case "v":
                            case "动":
                                part = "v.";
                                break;
                            case "vt":
                                part = "vt.";
                                break;
                            case "vi":
                                part = "vi.";
                                break;
                            case "名":
                                part = "n.";
                                break;
                            case "adj":
                            case "形":
                                part = "adj.";
                                break;
                            case "adv":
                            case "副":
                                part = "adv.";
                                break;
                            case "abbr":
                                part = "abbr.";
                                break;
                            case "int":
                            case "叹":
                                part = "int.";
                                break;
                            case "prep":
                            case "介":
                                part = "prep.";
                                break;
                            case "连":
                                part = "conj.";
                                break;
                            case "pron":
                            case "代":
                                part = "pron.";
                                break;
                            case "数":
                                part = "num.";
                                break;
                            case "助":
                                part = "aux.";
                                break;
                            default:
                                part = "";
                                break;

                        }
                        String explains;
                        // A known label whose key is not in partMap also falls back to all means.
                        // The label "名" maps to "n.", so with no n. part the full explain text is
                        // shown.
                        if (!part.isEmpty() && partMap.get(part) != null){
                            explains = partMap.get(part);
                        }else{
                            explains = explain.toString();
                        }
                        // String.replace is literal and case-sensitive, so every exact occurrence
                        // of the queried word in the means is wrapped in the custom highlight
                        // tags, and other casings are not.
                        String middle = bean.word;
                        explains = explains.replace(middle, "<KPreTag><Khighlight>" + middle + "</KPreTag></Khighlight>");
                        // Html.fromHtml passes the custom tags to HighlightTagHandler, which is
                        // given the TextView's current text size and default color.
                        explainBinding.tvExplain.setText(Html.fromHtml(explains, null, new HighlightTagHandler(context, explainBinding.tvExplain.getTextSize(), explainBinding.tvExplain.getTextColors().getDefaultColor())));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return  true;
        });
        // The stored position is restored only when the container's stored word equals this bean's
        // word. A different word starts at position 0. The comparison must run before the new word
        // is written below.
        int currentPosition = 0;
        Object position = container.getTag(R.id.new_ce_current_position);
        Object currentWord = container.getTag(R.id.new_ce_current_word);
        if (position != null && (bean.word.equals(currentWord))){
            currentPosition = (int)position;
        }
        // The word is recorded only after the comparison above, so the next call compares against
        // this one.
        container.setTag(R.id.new_ce_current_word,bean.word);
        // The tag adapter wraps the bracketed labels, and currentPosition is passed along with it.
        baseBinding.flowLayout.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String translateExplainInfo) {
                ItemNewCeTagBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_new_ce_tag, parent,false);
                itemBinding.tvTag.setText(translateExplainInfo);
                return itemBinding.getRoot();
            }

            @Override
            public void onSelected(int position, View view) {
                // DataBindingUtil.bind gets the binding for a tag's root view. setIsSelected then
                // changes the tag's look on selection and deselection.
                ItemNewCeTagBinding binding = DataBindingUtil.bind(view);
                binding.setIsSelected(true);
            }

            @Override
            public void unSelected(int position, View view) {
                ItemNewCeTagBinding binding = DataBindingUtil.bind(view);
                binding.setIsSelected(false);
            }
        },currentPosition);
    }


    /**
     * Renders one block per bean of item.baseInfo with the given layout, one row per shiyiBean.
     * The tool bar is added only after the last bean, and only when that bean is a translation or
     * Chinese. All visible cixing labels end up as wide as the widest one, so the explanation
     * texts line up.
     */
    public static void handleExplainDisplay(ViewGroup container,final TranslateResultXiaobaiBean item,
                                            final int layoutId,final OnToolsBarItemClickListener listener, final boolean isShare){
        // The list comes from item.baseInfo. item itself is still needed later for the copy
        // event's request fields.
        final ArrayList<BaseInfoBean> infoBeanList = item.baseInfo;

        // Cleared first, so a null or empty list leaves only the error page in the container.
        container.removeAllViews();
        if (infoBeanList==null||infoBeanList.size()==0){
            View parent=LayoutInflater.from(container.getContext()).inflate(R.layout.translate_error_page,null);
            container.addView(parent);
            return;
        }

        Context context=container.getContext();
        List<TextView>textViewList=new ArrayList<>();
        int maxWidth=0;
        //不同词性
        NewWordFollowView wordFollowView =null;
        for (int i = 0; i < infoBeanList.size();i++) {
            final BaseInfoBean bean=infoBeanList.get(i);
            // Translation beans get a bold 20 sp header before their block, with 14, 10, 14 and 13
            // dp padding.
            if (bean.isTranslate){
                TextView textView =new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                textView.setText("翻译结果");
                textView.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_3));
                textView.setPadding(Utils.dip2px(context, 14), Utils.dip2px(context, 10), Utils.dip2px(context, 14)
                        , Utils.dip2px(context, 13));
                textView.setIncludeFontPadding(false);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                container.addView(textView);
            }
            final View newCixingView = LayoutInflater.from(context).inflate(layoutId,null);
            final LinearLayout shiyiLL=newCixingView.findViewById(R.id.shiyi_area);
            final ViewGroup symbolArea = newCixingView.findViewById(R.id.symbol_area);
            if (wordFollowView==null){
                wordFollowView=symbolArea.findViewById(R.id.word_follow);
            }
            // The symbol area is always hidden in this view. Pronunciation rows are not built
            // here.
            symbolArea.setVisibility(View.GONE);

            // Each row is inflated with shiyiLL as parent but not attached, so the XML layout
            // params are kept when addView adds it.
            for (int j = 0; j < bean.shiyiBeans.size(); j++) {
                final ShiyiBean shiyiBean = bean.shiyiBeans.get(j);
                View cixinngItem = LayoutInflater.from(context).inflate(R.layout.layout_new_translate_result_shiyi_2018,
                        shiyiLL,false);
                final TextView cixingTv = cixinngItem.findViewById(R.id.xb_cixing);
                final TextView shiyiTv = cixinngItem.findViewById(R.id.xb_shiyi);
                if (bean.isTranslate){
                    cixinngItem.setPadding(0,Utils.dip2px(context,11),0,0);
                }
                cixingTv.setText(shiyiBean.cixing);
                // Translation text over 40 characters drops to 17 sp, otherwise it is 20 sp and
                // bold. A 41-character text gets 17 sp. Other entries use regular 14 sp.
                if (bean.isTranslate) {
                    if (!Utils.isNull2(shiyiBean.shiyi)&&shiyiBean.shiyi.length()>40) {
                        shiyiTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    } else {
                        shiyiTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    }


                    TextPaint shiyiPaint = shiyiTv.getPaint();
                    shiyiPaint.setFakeBoldText(true);
                } else {
                    shiyiTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    TextPaint shiyiPaint = shiyiTv.getPaint();
                    shiyiPaint.setFakeBoldText(false);
                }

                // Empty cixing text hides the label. Otherwise it is bold for Chinese entries and
                // bold italic for others, and only visible labels join the width list.
                if (TextUtils.isEmpty(cixingTv.getText().toString())){
                    cixingTv.setVisibility(View.GONE);
                }else {
                    if (bean.isCN){
                        cixingTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }else{
                        cixingTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                    }
                    cixingTv.setVisibility(View.VISIBLE);
                    textViewList.add(cixingTv);
                    // Measured after the typeface is set, so the bold or italic style counts in
                    // the width. The float is cut to int when stored, so 51.7 becomes 51.
                    float width = cixingTv.getPaint().measureText(shiyiBean.cixing);
                    if (width>maxWidth){
                        maxWidth= (int) width;
                    }
                }
                // SPANNABLE lets spans be set on the text after it is shown.
                shiyiTv.setText(shiyiBean.shiyi,TextView.BufferType.SPANNABLE);
                shiyiLL.addView(cixinngItem);
            }

            container.addView(newCixingView);

            // Inflated with attachToRoot true, so toolsBar is the container itself and the finds
            // below search the whole container. Only one tool bar is ever added, so each id still
            // resolves to that bar.
            if ((bean.isTranslate||bean.isCN)&&i==infoBeanList.size()-1){
                //                get an item at the end;
                final View toolsBar = LayoutInflater.from(context).inflate(R.layout.new_translate_result_is_translate_tools_bar
                        , container, true);

                final TextView translateFromTv=toolsBar.findViewById(R.id.translate_from);
                // For Chinese non-translation results the source text becomes INVISIBLE, which
                // keeps its space. Otherwise it shows the first shiyiBean's translateFrom.
                if (bean.isCN && !bean.isTranslate){
                    translateFromTv.setVisibility(View.INVISIBLE);
                }else{
                    translateFromTv.setText(bean.shiyiBeans.get(0).translateFrom);
                    translateFromTv.setVisibility(View.VISIBLE);
                }


                View speakBtn=toolsBar.findViewById(R.id.speak_translate);
                // ttsLan 0 hides the speak button. Otherwise a tap passes the button, cast to
                // ImageView, and ttsLan to the listener.
                if (bean.ttsLan==0){
                    speakBtn.setVisibility(View.GONE);
                }else{
                    speakBtn.setVisibility(View.VISIBLE);
                    speakBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onSpeakTranslateClick((ImageView) v,bean.ttsLan);
                            }
                        }
                    });
                }

                //复制按钮
                View copyWordBtn = toolsBar.findViewById(R.id.copy_word);
                // The copy event is sent whether or not a listener exists.
                copyWordBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCopyClick();
                        }
                        // sendCopyEvent sends nothing when any of the four request fields is null
                        // by Utils.isNull2.
                        sendCopyEvent(item.fanyiReqid,item.fanyiVersion,item.enFrom,item.enTo);
                    }
                });

                // 反馈
                View feedBack = toolsBar.findViewById(R.id.feed_back);
                feedBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onFeedbackClick();
                        }
                    }
                });
            }

        }

        // Sets every collected label to the widest measured width. Widths of 30 and 52 make both
        // labels 52 px wide.
        for (TextView textView:textViewList
             ) {
            textView.getLayoutParams().width=maxWidth;
        }
    }



    /**
     * @param container
     * @param infoBeanList
     * @param layoutId
     * @param listener
     * @param isShare
     * @param showSymbol 是否显示音标区域
     * @param title 释义标题
     */
    public static void handleIdentityExplainDisplay(ViewGroup container,final ArrayList<BaseInfoBean> infoBeanList,
                                                    final int layoutId,final OnToolsBarItemClickListener listener,
                                                    final boolean isShare,boolean showSymbol,
                                                    String title,String cixing){

        // Unlike handleExplainDisplay, a null or empty list returns before clearing, so the
        // container keeps its old content. Only the first bean is rendered.
        if (infoBeanList==null||infoBeanList.size()==0){
            return;
        }

        container.removeAllViews();
        Context context=container.getContext();
        List<TextView>textViewList=new ArrayList<>();
        int maxWidth=0;
        final BaseInfoBean bean=infoBeanList.get(0);
        // This translation header is smaller: 15 sp in color_6, with a 12 dp left and 24 dp bottom
        // padding.
        if (bean.isTranslate){
            TextView textView =new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            textView.setText("翻译结果");
            textView.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_6));
            textView.setPadding(Utils.dip2px(context,12),0,0, Utils.dip2px(context,24));
            textView.setIncludeFontPadding(false);
            container.addView(textView);
        }
        final View newCixingView = LayoutInflater.from(context).inflate(layoutId,null);
        final LinearLayout shiyiLL=newCixingView.findViewById(R.id.shiyi_area);

        final ViewGroup symbolArea = newCixingView.findViewById(R.id.symbol_area);
        // handleSymbolDisplay is given 26 dp between UK and US, no bottom gap, and 8 dp once
        // stacked. It hides symbolArea itself when the bean has no rows.
        if (showSymbol){
            symbolArea.setVisibility(View.VISIBLE);
            handleSymbolDisplay(context,symbolArea,bean,Utils.dip2px(context, 26),0
                    , Utils.dip2px(context, 8),isShare);
        }else{
            symbolArea.setVisibility(View.GONE);
        }


        TextView explainTitle = newCixingView.findViewById(R.id.explain_title);
        explainTitle.setVisibility(View.VISIBLE);

        // The explanation title is shown only when Utils.getV10Identity returns 2, 3 or 4.
        int identity = Utils.getV10Identity();
        if (identity==2||identity==3
                ||identity==4){
            explainTitle.setText(title);
        }else {
            explainTitle.setVisibility(View.GONE);
        }


        for (int j = 0; j < bean.shiyiBeans.size(); j++) {
            final ShiyiBean shiyiBean = bean.shiyiBeans.get(j);
            View cixinngItem = LayoutInflater.from(context).inflate(R.layout.layout_new_translate_result_shiyi_2018,
                    shiyiLL,false);
            final TextView cixingTv = cixinngItem.findViewById(R.id.xb_cixing);
            final TextView shiyiTv = cixinngItem.findViewById(R.id.xb_shiyi);
            // The last row gets a 2 dp bottom padding. setPadding also sets its other three sides
            // to 0.
            if (j==bean.shiyiBeans.size()-1){
                shiyiTv.setPadding(0,0,0,Utils.dip2px(context,2));
            }
            cixingTv.setText(shiyiBean.cixing);
            // Translation text is 18 sp here, with no length check and no fake bold.
            if (bean.isTranslate) {
                shiyiTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                shiyiTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

                if (TextUtils.isEmpty(cixingTv.getText().toString()) ){
                    cixingTv.setVisibility(View.GONE);
                }else {
                    if (bean.isCN){
                        cixingTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }else{
                        cixingTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                    }
                    cixingTv.setVisibility(View.VISIBLE);
                    textViewList.add(cixingTv);
                    float width = cixingTv.getPaint().measureText(shiyiBean.cixing);
                    if (width>maxWidth){
                        maxWidth= (int) width;
                    }
                }
            shiyiTv.setText(shiyiBean.shiyi,TextView.BufferType.SPANNABLE);
            shiyiLL.addView(cixinngItem);
        }

        container.addView(newCixingView);

        // The tool bar appears only when the list has exactly one bean and that bean is a
        // translation or Chinese.
        if ((bean.isTranslate||bean.isCN)&&infoBeanList.size()-1==0){
            //                get an item at the end;
            final View toolsBar = LayoutInflater.from(context).inflate(R.layout.new_translate_result_is_translate_tools_bar
                    , container, true);

            final TextView translateFromTv=toolsBar.findViewById(R.id.translate_from);
            if (bean.isCN && !bean.isTranslate){
                translateFromTv.setVisibility(View.INVISIBLE);
            }else{
                translateFromTv.setText(bean.shiyiBeans.get(0).translateFrom);
                translateFromTv.setVisibility(View.VISIBLE);
            }


            View speakBtn=toolsBar.findViewById(R.id.speak_translate);
            if (bean.ttsLan==0){
                speakBtn.setVisibility(View.GONE);
            }else{
                speakBtn.setVisibility(View.VISIBLE);
                speakBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSpeakTranslateClick((ImageView) v,bean.ttsLan);
                        }
                    }
                });
            }

            //复制按钮
            View copyWordBtn = toolsBar.findViewById(R.id.copy_word);
            // The copy button here only notifies the listener and sends no copy event.
            copyWordBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCopyClick();
                    }
                }
            });

            // 反馈
            View feedBack = toolsBar.findViewById(R.id.feed_back);
            feedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFeedbackClick();
                    }
                }
            });
        }


        // Same width alignment as in handleExplainDisplay, applied to the first bean's visible
        // labels.
        for (TextView textView:textViewList
        ) {
            textView.getLayoutParams().width=maxWidth;
        }
    }




    public static void uploadSituationStat(String word,String id, String scenes){
        // Sends a GET to the word-scenes endpoint with the word, scene id and scene text plus
        // client, app version, Android release, uid and uuid. Both callbacks are empty, so any
        // failure or response is dropped.
        String url=UrlConst.HTTP_HEADER+"words.example/dictionary/wordscenes/set";
        OkHttpUtils.get().url(url).addParams("word",word).addParams("id",id)
                .addParams("scenes",scenes).addParams("client","1")
                .addParams("v",Utils.getVersionName(KApp.getApplication()))
                .addParams("sv","android"+ Build.VERSION.RELEASE)
                .addParams("uid",Utils.getUID())
                .addParams("uuid",Utils.getUUID(KApp.getApplication()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }



    public static void handleTikWordDisplay(View parent,boolean isShow,final String url,final String word){
        // Only shows or hides the banner. When hidden, any listener set by an earlier call stays
        // on the view.
        parent.setVisibility(isShow? View.VISIBLE : View.GONE);
        if (isShow){
            // Logs a show event every time the banner is displayed, including repeat calls on the
            // same view.
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("shortvideo_entrance_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("where", "querrybanner")
                    .build());
            // The parent must contain tik_word_bg as an ImageView, and the banner image is loaded
            // from url into it.
            ImageLoaderUtils.loadImage((ImageView) parent.findViewById(R.id.tik_word_bg),url);

            // A tap opens TickWordMainActivity with the word and a fixed from value, then logs the
            // click event.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), TickWordMainActivity.class);
                    intent.putExtra("word", word);
                    intent.putExtra("from", "querrybanner");
                    view.getContext().startActivity(intent);

                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("shortvideo_entrance_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "querrybanner")
                            .build());
                }
            });
        }

    }


    public static void handleSituationDisplay(View situationContainer, JSONObject situation){
        // A null object hides the container. Otherwise at most the first three entries of
        // wordScenesList are shown, and any entries after that are ignored.
        if (situation==null)
        {
            situationContainer.setVisibility(View.GONE);
            return;
        }
        situationContainer.setVisibility(View.VISIBLE);

        TextView titleTv=situationContainer.findViewById(R.id.situation_title);
        TextView sit1Tv=situationContainer.findViewById(R.id.situation_text_1);
        TextView sit2Tv=situationContainer.findViewById(R.id.situation_text_2);
        TextView sit3Tv=situationContainer.findViewById(R.id.situation_text_3);
        // The title is set before the list is checked, so a missing or empty list still hides the
        // container afterwards.
        titleTv.setText(situation.optString("wordScenesTitle"));
        JSONArray listArray= situation.optJSONArray("wordScenesList");
        if (listArray==null){
            situationContainer.setVisibility(View.GONE);
            return;
        }
            // optString gives "" when the word key is missing, so statistics are then sent with an
            // empty word.
            String word = situation.optString("word");
        if (listArray.length()==0){
            situationContainer.setVisibility(View.GONE);
        }else{
            // optJSONObject returns null past the end of the array, so a list of two hides the
            // third text view.
            JSONObject sit1=listArray.optJSONObject(0);
            JSONObject sit2=listArray.optJSONObject(1);
            JSONObject sit3=listArray.optJSONObject(2);
            //第一个配置项
            if (sit1!=null){
                // Each entry's show URLs are processed as soon as it is displayed. On tap, its
                // jump runs first, then its click URLs, then the scene statistic.
                final WordScenesBean bean=createWordScenesBean(sit1);
                sit1Tv.setText(bean.scenes);
                sit1Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.urlJump(situationContainer.getContext(),bean.jumpType,bean.jumpUrl,"",0);

                        Utils.processClickUrl(bean.clickUrlList);

                        uploadSituationStat(word,bean.id+"",bean.scenes);
                    }
                });
                // Runs once per display call, so each repeated render processes the show URLs
                // again.
                Utils.processShowUrl(bean.showUrlList);
            }else {
                sit1Tv.setVisibility(View.GONE);
            }
            //第二个配置项
            if (sit2!=null){
                final WordScenesBean bean=createWordScenesBean(sit2);
                sit2Tv.setText(bean.scenes);
                sit2Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.urlJump(situationContainer.getContext(),bean.jumpType,bean.jumpUrl,"",0);
                        Utils.processClickUrl(bean.clickUrlList);
                        uploadSituationStat(word,bean.id+"",bean.scenes);

                    }
                });
                Utils.processShowUrl(bean.showUrlList);
            }else {
                sit2Tv.setVisibility(View.GONE);
            }


            //第3个配置项
            if (sit3!=null){
                final WordScenesBean bean=createWordScenesBean(sit3);
                sit3Tv.setText(bean.scenes);
                sit3Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.urlJump(situationContainer.getContext(),bean.jumpType,bean.jumpUrl,"",0);
                        Utils.processClickUrl(bean.clickUrlList);
                        uploadSituationStat(word,bean.id+"",bean.scenes);
                    }
                });
                Utils.processShowUrl(bean.showUrlList);
            }else {
                sit3Tv.setVisibility(View.GONE);
            }
        }
    }




    public static WordScenesBean createWordScenesBean(JSONObject obj){
        // optInt gives 0 and optString gives "" for missing keys.
        WordScenesBean bean=new WordScenesBean();
        bean.id=obj.optInt("id");
        bean.scenes=obj.optString("scenes");
        bean.jumpType=obj.optInt("jumpType");
        bean.jumpUrl=obj.optString("jumpUrl");
        // The list is created only when showUrl exists and is not JSON null. If it is not an array
        // the list stays empty, and if the key is absent the field is not assigned here.
        if (!obj.isNull("showUrl")){
            bean.showUrlList=new ArrayList<>();
            JSONArray showArray=obj.optJSONArray("showUrl");
            if (showArray!=null){
                for (int i = 0; i < showArray.length(); i++) {
                    bean.showUrlList.add(showArray.optString(i));
                }
            }
        }

        // Same handling for clickUrl. The local is named showArray here as well.
        if (!obj.isNull("clickUrl")){
            bean.clickUrlList=new ArrayList<>();
            JSONArray showArray=obj.optJSONArray("clickUrl");
            if (showArray!=null){
                for (int i = 0; i < showArray.length(); i++) {
                    bean.clickUrlList.add(showArray.optString(i));
                }
            }
        }
        return bean;
    }

    public static void handleExchangeDisplayV11(LinearLayout exchangeContainer, TranslateResultXiaobaiBean.WordExchange item) {
        // A null item hides the container. Existing children are never removed, so repeated calls
        // on the same container append to it.
        if (item==null){
            exchangeContainer.setVisibility(View.GONE);
            return;
        }
        Context context = exchangeContainer.getContext();
        int color = ThemeUtil.getThemeColor(context, R.color.color_11);
        color = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
        if (item != null) {
                // Up to fourteen groups are checked in a fixed order (pl, past, done, ing, third,
                // er, est, prep, adv, verb, noun, adj, conn, proto). Each non-empty group becomes
                // one labelled text view placed by setExchangev11, two per row.
                NewExchangeLayout layout_item = new NewExchangeLayout(context);
                // Collects every form across all groups, each followed by "|". Forms "went" and
                // "gone" give "went|gone|".
                StringBuilder hyperLinkStrBuider = new StringBuilder();
                ArrayList<String> exchanges = new ArrayList<String>();
                String content = "";
                if (item.pl != null && item.pl.size() > 0) {
                    content = context.getString(R.string.word_fs);
                    // One list is reused for all groups. Clearing it is safe because
                    // setExchangev11 has already copied the words into its text before returning.
                    exchanges.clear();
                    for (String str : item.pl) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }
                if (item.past != null && item.past.size() > 0) {
                    content = context.getString(R.string.word_gqs);
                    exchanges.clear();
                    for (String str : item.past) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);

                }
                if (item.done != null && item.done.size() > 0) {
                    content = context.getString(R.string.word_gqfc);
                    exchanges.clear();
                    for (String str : item.done) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }
                if (item.ing != null && item.ing.size() > 0) {
                    content = context.getString(R.string.word_xzfc);
                    exchanges.clear();
                    for (String str : item.ing) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }
                if (item.third != null && item.third.size() > 0) {
                    content = context.getString(R.string.word_dsrcds);
                    exchanges.clear();
                    for (String str : item.third) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }


                if (item.er != null && item.er.size() > 0) {
                    content = context.getString(R.string.word_bjj);
                    exchanges.clear();
                    for (String str : item.er) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }
                if (item.est != null && item.est.size() > 0) {
                    content = context.getString(R.string.word_zgj);
                    exchanges.clear();
                    for (String str : item.est) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }

                if (item.prep != null && item.prep.size() > 0) {
                    content = context.getString(R.string.word_prep);
                    exchanges.clear();
                    for (String str : item.prep) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }
                if (item.adv != null && item.adv.size() > 0) {
                    content = context.getString(R.string.word_adv);
                    exchanges.clear();
                    for (String str : item.adv) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }

                if (item.verb != null && item.verb.size() > 0) {
                    content = context.getString(R.string.word_verb);
                    exchanges.clear();
                    for (String str : item.verb) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }

                if (item.noun != null && item.noun.size() > 0) {
                    content = context.getString(R.string.word_noun);
                    exchanges.clear();
                    for (String str : item.noun) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }

                if (item.adj != null && item.adj.size() > 0) {
                    content = context.getString(R.string.word_adj);
                    exchanges.clear();
                    for (String str : item.adj) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }
                if (item.conn != null && item.conn.size() > 0) {
                    content = context.getString(R.string.word_conn);
                    exchanges.clear();
                    for (String str : item.conn) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }

                if (item.proto != null && item.proto.size() > 0) {
                    content = context.getString(R.string.word_dcyx);
                    exchanges.clear();
                    for (String str : item.proto) {
                        exchanges.add(str);
                        hyperLinkStrBuider.append(str).append(
                                "|");
                    }
                    layout_item = setExchangev11(layout_item, exchangeContainer, content, exchanges, color);
                }
                // Full rows were added inside setExchangev11, so only the last, partly filled row
                // is added here. With three groups, the first row of two is added during the third
                // call and the row holding the third group is added here.
                if (layout_item.getChildCount() != 0)
                    exchangeContainer.addView(layout_item);
                // The collected forms are stored on the application, keyed by the context's
                // hashCode.
                KApp.getApplication().setHyperLinkOther(
                        context.hashCode(), hyperLinkStrBuider.toString());
        }
    }





    private static NewExchangeLayout setExchangev11(NewExchangeLayout layout, LinearLayout parent,
                                                    String content, ArrayList<String> exchanges, int color) {
        // Builds one text view: the label, then each form as a link separated by " / ", with seven
        // spaces after the last. The label plus ["went"] gives the label followed by "went" and
        // seven spaces.
        final NewExchangeTextView textView = new NewExchangeTextView(layout.getContext());
        Utils.disLongClick(textView);
        textView.setText(content, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Each word gets its own clickable span from createHyperLink, all drawn in the given
        // color.
        for (int i = 0; i < exchanges.size(); i++) {
            SpannableString spannableString = createHyperLink(exchanges.get(i), color);
            textView.append(spannableString);
            if (i != exchanges.size() - 1) {
                textView.append(" / ");
            } else {
                textView.append("       ");
            }
        }

        // The same two-per-row rule as setExchange: a full row is added to parent and a new row is
        // started. The caller must add the returned row itself.
        if (layout.getChildCount() >= 2) {
            parent.addView(layout);
            layout = new NewExchangeLayout(layout.getContext());
        }
        layout.addView(textView);
        return layout;
    }

    public static SpannableString createHyperLink(String content, int linkColor) {
        // The content is trimmed first, so the span covers the word without its outer spaces.
        content = content.trim();
        SpannableString spannableString = new SpannableString(content);
        // The ISearchable opens WordDetailActivity with the text it receives, as the word extra.
        ISearchable it = new ISearchable() {
            @Override
            public void search(Context context, String text,
                               boolean isNewWindow) {
                Intent intent = new Intent(context, WordDetailActivity.class);
                intent.putExtra("word", text);
                context.startActivity(intent);
            }
        };
        // NoLineClickSpan is given the trimmed word, the search callback, the flag true and the
        // link color.
        NoLineClickSpan clickSpan = new NoLineClickSpan(content, it, true,
                linkColor);
        // SPAN_INCLUSIVE_EXCLUSIVE makes the span grow with text inserted at its start but not
        // with text appended at its end.
        spannableString.setSpan(
                clickSpan,
                0,
                content.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    private static void sendCopyEvent(final String reqid, final String versioin, final String from, final String to){
        // Sends nothing when any of the four fields is null by Utils.isNull2.
        if (Utils.isNull2(reqid) || Utils.isNull2(versioin)
                || Utils.isNull2(from) || Utils.isNull2(to)){
            return;
        }
        // The signing and the request are set up on an IO thread instead of the caller's thread.
        PowerThreadPool.ioThread(() -> {
            final String url = UrlConst.FANYI_URL + "/index.php?c=trans&m=copyevent";
            // The timestamp is in whole seconds, and the same value goes into both the signature
            // and the timestamp parameter.
            long timeStamp = System.currentTimeMillis() / 1000;
            final String MD5 = "1" + Utils.getUUID(KApp.getApplication()) + timeStamp + "YOUR_SIGN_SECRET";
            // The signature input is "1", the uuid, the timestamp and a fixed suffix joined
            // together. The MD5 result is cut to its first 16 characters, or used whole if
            // shorter.
            String sign = MD5Calculator.calculateMD5(MD5);
            if (sign.length() >= 16) {
                sign = sign.substring(0, 16);
            }
            // Starts from the common parameters and then adds or overwrites the signing and event
            // fields.
            final Map<String, String> map = Utils.getCommonParams(KApp.getApplication());
            map.put("auth_user", "YOUR_AUTH_USER");
            map.put("sign", sign);
            map.put("timestamp", timeStamp + "");
            map.put("reqid",reqid);
            map.put("version",versioin);
            // The type joins source and target with a hyphen, so "x" and "y" give "x-y".
            map.put("ttype",from + "-" + to);
            // A POST whose callbacks are empty, so any error or response is dropped.
            OkHttpUtils.post().url(url).params(map)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response) {

                }
            });
        });
    }

}
