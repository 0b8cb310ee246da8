/*
 * Fills an explanation panel from a BaseInfoBean: the word, its UK and US phonetic rows, and one
 * row per ShiyiBean meaning. inflateViewsContent sets the word, then adaptiveSymbolLayout hides
 * absent phonetics and lays out the remaining rows, then dynamicAddParaphrases rebuilds the
 * meaning list. Tapping a phonetic row passes the current word, a type code, the row's icon and
 * the icon's tag to the OnMediaPlayClickCallback. The animation hooks do nothing.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.reciteword.interfaces.OnMediaPlayClickCallback;
import com.velberia.util.Utils;

public class ReciteConcreteExplainLayout extends ExplainLayout<BaseInfoBean> implements View.OnClickListener {

    private LinearLayout ll_uk_symbol;
    private TextView tv_uk_symbol;
    private LinearLayout ll_us_symbol;
    private TextView tv_us_symbol;
    private LinearLayout ll_symbol_layout;
    /**
     * Holds the last word shown so phonetic clicks report it, and it stays "" until content is
     * inflated.
     */
    private String word = "";
    private TextView tv_word;
    private ImageView iv_uk;
    private ImageView iv_us;
    private OnMediaPlayClickCallback callback;
    private LinearLayout ll_concrete_dynamic_add_paraphrase;

    public ReciteConcreteExplainLayout(Context context) {
        super(context);
    }

    public ReciteConcreteExplainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReciteConcreteExplainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void initialLayout(Context context) {
        // Inflating with this as the root makes the lookups below search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.ll_glossary_recite_concrete_layout, this);
        tv_word = findViewById(R.id.tv_concrete_explain_word);
        tv_uk_symbol = findViewById(R.id.tv_uk_symbol);
        tv_us_symbol = findViewById(R.id.tv_us_symbol);
        ll_symbol_layout = findViewById(R.id.ll_concrete_symbol_layout);
        ll_concrete_dynamic_add_paraphrase = findViewById(R.id.ll_concrete_dynamic_add_paraphrase);
        ll_uk_symbol = findViewById(R.id.ll_uk_symbol);
        ll_uk_symbol.setOnClickListener(this);
        ll_us_symbol = findViewById(R.id.ll_us_symbol);
        ll_us_symbol.setOnClickListener(this);
        iv_uk = findViewById(R.id.iv_uk_symbol);
        iv_us = findViewById(R.id.iv_us_symbol);
    }

    @Override
    public void initialAnimators() {

    }

    @Override
    public void showWithAnimation() {

    }

    @Override
    public void hideWithAnimation() {

    }

    @Override
    public void inflateViewsContent(BaseInfoBean baseInfoBean) {
        // A null bean returns early and leaves the previous content on screen.
        if (baseInfoBean == null) return;
        this.word = baseInfoBean.word;
        tv_word.setText(baseInfoBean.word);
        adaptiveSymbolLayout(baseInfoBean);

        dynamicAddParaphrases(baseInfoBean);
    }

    @Override
    public void setMediaPlayClickCallback(OnMediaPlayClickCallback cb) {
        this.callback = cb;
    }

    private void dynamicAddParaphrases(BaseInfoBean baseInfoBean) {
        // Clears earlier rows first so repeated calls do not pile up meanings.
        ll_concrete_dynamic_add_paraphrase.removeAllViews();
        if (baseInfoBean.shiyiBeans == null || baseInfoBean.shiyiBeans.size() <= 0) {
            return;
        }
        float max = 0;
        for (ShiyiBean shiyiBean : baseInfoBean.shiyiBeans) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.recite_concrete_item_shiyi, null);
            TextView cixing = view.findViewById(R.id.tv_cixing);
            TextView shiyi = view.findViewById(R.id.tv_shiying);
            cixing.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
            shiyi.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
            if (TextUtils.isEmpty(shiyiBean.cixing)) {
                // INVISIBLE rather than GONE keeps the label's space, so a meaning without a part
                // of speech still starts in the same column.
                cixing.setVisibility(INVISIBLE);
            } else {
                cixing.setVisibility(VISIBLE);
            }
            cixing.setText(shiyiBean.cixing);
            shiyi.setText(splitShiyi(shiyiBean.shiyi));
            cixing.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            // Measured after the italic typeface is set so the width matches the drawn text, and a
            // null label counts as "" with width 0.
            max = Math.max(max, cixing.getPaint().measureText(shiyiBean.cixing == null ? "" : shiyiBean.cixing));
            ll_concrete_dynamic_add_paraphrase.addView(view);
        }
        // give every part-of-speech label the width of the widest one so the meanings line up
        int count = ll_concrete_dynamic_add_paraphrase.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast assumes each item root is a LinearLayout whose first child is the
            // part-of-speech TextView.
            LinearLayout child = (LinearLayout) ll_concrete_dynamic_add_paraphrase.getChildAt(i);
            TextView textView = (TextView) child.getChildAt(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // The 2 px is added on top of the truncated maximum, so a widest label of 37.6 px gets
            // a width of 39 px.
            params.width = (int) max + 2;
            params.rightMargin = Utils.dip2px(getContext(), 10.0F);
            textView.setLayoutParams(params);
        }

    }

    /**
     * Splits on ";", trims each piece and rejoins them with ";  ", dropping the final separator,
     * so "a ;b;c" becomes "a;  b;  c" and "a;" becomes "a". Text without ";" is returned as is,
     * and shiyi must not be null.
     */
    private String splitShiyi(String shiyi) {
        if (!shiyi.contains(";")) {
            return shiyi;
        }
        String[] sp = shiyi.split(";");
        int length = sp.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(sp[i].trim());
            sb.append(";  ");
        }
        return sb.substring(0, sb.lastIndexOf(";  "));
    }

    private void adaptiveSymbolLayout(BaseInfoBean baseInfoBean) {
        boolean ukExists = true;
        boolean usExists = true;
        // A null or empty symbol counts as absent, which hides its row and blanks its text.
        if (baseInfoBean.ukSymbol == null
                || TextUtils.isEmpty(baseInfoBean.ukSymbol)) {
            ukExists = false;
        }

        if (baseInfoBean.usSymbol == null
                || TextUtils.isEmpty(baseInfoBean.usSymbol)) {
            usExists = false;
        }
        tv_uk_symbol.setText(ukExists ? "英 /" + baseInfoBean.ukSymbol + "/" : "");
        tv_us_symbol.setText(usExists ? "美 /" + baseInfoBean.usSymbol + "/" : "");
        ll_uk_symbol.setVisibility(ukExists ? VISIBLE : GONE);
        ll_us_symbol.setVisibility(usExists ? VISIBLE : GONE);

        // With at most one row visible there is nothing to arrange, so the orientation stays as
        // the previous call left it.
        if (!ukExists || !usExists) return;

        // Both rows are measured against a large AT_MOST bound so their measured widths are the
        // natural text widths.
        ll_us_symbol.measure(MeasureSpec.makeMeasureSpec(536870912, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(536870912, MeasureSpec.AT_MOST));
        ll_uk_symbol.measure(MeasureSpec.makeMeasureSpec(536870912, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(536870912, MeasureSpec.AT_MOST));
        LinearLayout.LayoutParams ukParams = (LinearLayout.LayoutParams) ll_uk_symbol.getLayoutParams();

        // Compares the screen width minus 30 dp per side against both row widths plus the UK row's
        // right margin. For a 1080 px screen at 3x density, 900 px is available, so rows of 420
        // and 380 px with a 30 px margin (830 px) fit side by side.
        boolean twoInSameLine = (Utils.getScreenMetrics(getContext()).widthPixels - Utils.dip2px(getContext(), 30.0F) * 2
                > ll_uk_symbol.getMeasuredWidth() + ll_us_symbol.getMeasuredWidth() + ukParams.rightMargin);
        if (twoInSameLine) {
            ll_symbol_layout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            ll_symbol_layout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_uk_symbol:
                // Each row passes its own icon, that icon's tag and a type code that differs
                // between the UK row and the US row.
                playWord(iv_uk, 31, iv_uk.getTag());
                break;
            case R.id.ll_us_symbol:
                playWord(iv_us, 32, iv_us.getTag());
                break;
        }
    }

    private void playWord(ImageView view, int type, Object drawableWrapper) {
        // Without a callback a tap on a phonetic row does nothing.
        if (callback != null) {
            callback.meidaClick(word, type, view, drawableWrapper);
        }
    }
}
