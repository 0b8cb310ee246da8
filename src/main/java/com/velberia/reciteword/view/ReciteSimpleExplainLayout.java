/*
 * Shows one word with its phonetic symbol and a play area, and forwards taps on that area to a
 * callback supplied by the caller. initialLayout inflates the views and reads the saved
 * pronunciation preference once. inflateViewsContent then fills in the word and picks the US or UK
 * symbol from the bean according to that preference. It hides the play area when the matching
 * symbol is empty or the preference is neither value. The animation hooks inherited from
 * ExplainLayout are left empty here.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.reciteword.interfaces.OnMediaPlayClickCallback;
import com.velberia.util.Utils;

public class ReciteSimpleExplainLayout extends ExplainLayout<BaseInfoBean> implements View.OnClickListener{


    private String word = "";
    private LinearLayout ll_play;//播放点击区域
    private ImageView iv_play;//播放图标
    private TextView tv_word;//单词
    private TextView tv_symbol;//音标
    private String lag_type;//发音类型
    //音频播放点击监听
    private OnMediaPlayClickCallback callback;

    public ReciteSimpleExplainLayout(Context context) {
        super(context);
    }

    public ReciteSimpleExplainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReciteSimpleExplainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initialLayout(Context context) {

        LayoutInflater.from(context).inflate(R.layout.ll_glossary_recite_simple_layout, this);

        tv_word = findViewById(R.id.tv_glossary_recite_word);
        tv_symbol = findViewById(R.id.tv_glossary_recite_symbol);
        ll_play = findViewById(R.id.ll_glossary_recite_play);
        iv_play = findViewById(R.id.iv_glossary_recite_play);
        ll_play.setOnClickListener(this);
        // The play icon's drawable is cast to a frame animation, and any run already in progress
        // is stopped during setup.
        AnimationDrawable animation = (AnimationDrawable) iv_play.getDrawable();
        if (animation != null) {
            if (animation.isRunning()) {
                animation.stop();
            }
        }
        // Read only here, so a change to the saved VoiceFlag preference applies only to layouts
        // built afterwards; with no saved value, USA is used and the US symbol is shown.
        lag_type = Utils.getString(KApp.getApplication(), "VoiceFlag", "USA");
    }

    @Override
    public void initialAnimators() {

    }

    @Override
    public void inflateViewsContent(BaseInfoBean content) {

        if (content == null) {
            return;
        }
        // Kept so that playWord sends the same word that is on screen.
        word = content.word;
        tv_word.setText(content.word);
        if (lag_type.equals("USA")) {
            boolean symbolNotNull = (content.usSymbol != null && !TextUtils.isEmpty(content.usSymbol));
            if (symbolNotNull) {
                ll_play.setVisibility(VISIBLE);
                tv_symbol.setText("/" + content.usSymbol + "/");
            } else {//没有音标，隐藏所有音标Layout数据
                hideSymbolLayout();
            }

        } else if (lag_type.equals("UK")) {
            boolean symbolNotNull = (content.ukSymbol != null && !TextUtils.isEmpty(content.ukSymbol));
            if (symbolNotNull) {
                ll_play.setVisibility(VISIBLE);
                tv_symbol.setText("/" + content.ukSymbol + "/");
            } else {//没有音标，隐藏所有音标Layout数据
                hideSymbolLayout();
            }

        } else {//没有找到音标类型KEY，隐藏所有音标Layout数据
            hideSymbolLayout();
        }



    }

    /**
     * Hiding the play area also removes the only click target, so a word without a symbol cannot
     * be played from this layout.
     */
    private void hideSymbolLayout() {
        ll_play.setVisibility(GONE);
        tv_symbol.setText("");
    }


    @Override
    public void showWithAnimation() {

    }

    @Override
    public void hideWithAnimation() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_glossary_recite_play) {
            playWord();

        }
    }
    /**
     * 播放单词发音
     */
    private void playWord() {
        // With no callback, or with a preference other than USA or UK, a tap does nothing. The two
        // branches differ only in the integer code they pass, 32 for USA and 31 for UK; both also
        // pass the icon and its tag.
        if (callback != null) {
            if (lag_type.equals("USA")) {
                callback.meidaClick(word, 32, iv_play, iv_play.getTag());

            } else if (lag_type.equals("UK")) {
                callback.meidaClick(word, 31, iv_play, iv_play.getTag());

            }
        }

    }
    @Override
    public void setMediaPlayClickCallback(OnMediaPlayClickCallback callback) {
        this.callback = callback;
    }
}
