/*
 * Displays one speech result card, showing either the translated text or a list of part-of-speech
 * definitions. It also carries buttons for playback, more options and follow-reading. update picks
 * which model to show, then toggles hyperlinks, the play button and the follow-read button from
 * the model's flags. Definition rows are inflated per entry, their part-of-speech labels are
 * aligned to the widest one, and each meaning string is cut to at most three items. Button clicks
 * go to the OnClickItemListener, and the host drives the play icon's frame animation with
 * showPlayAnim and stopPlayAnim.
 */
package com.velberia.speechrecognize.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.ShiyiBean;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.speechrecognize.model.SpeechResultModel;
import com.velberia.util.Utils;

import java.util.List;

public class SpeechResultView extends FrameLayout implements View.OnClickListener {
    private HyperLinkTextView tv_result;
    private ImageView iv_more;
    private ImageView iv_play;
    private AnimationDrawable drawable;
    private OnClickItemListener listener;
    private LinearLayout ll_paraphrase;
    private LinearLayout ll_follow_read;
    // 释义最多显示条数
    private static final int MAX_SHIYI_COUNT = 3;

    public SpeechResultView(Context context) {
        this(context, null);
    }

    public SpeechResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_speech_result_text_layout, this);
        tv_result = (HyperLinkTextView) view.findViewById(R.id.tv_speech_item_result);
        iv_more = (ImageView) view.findViewById(R.id.iv_speech_item_result_more);
        iv_play = (ImageView) view.findViewById(R.id.iv_speech_item_result_play);
        ll_follow_read = (LinearLayout) view.findViewById(R.id.ll_speech_item_result_follow_read);
        ll_paraphrase = (LinearLayout) view.findViewById(R.id.ll_speech_item_paraphrase);

        iv_more.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        ll_follow_read.setOnClickListener(this);
        // The play icon's drawable must be an AnimationDrawable for this cast to succeed;
        // showPlayAnim and stopPlayAnim drive it.
        drawable = (AnimationDrawable) iv_play.getDrawable();
    }

    public void update(SpeechResultModel resultModel, boolean isPrev) {
        // 显示翻译结果
        if (isPrev) {
            showPrevResult(resultModel.getPreNode());
        } else {
            showNormalResult(resultModel);
        }

        // 设置超链接
        if (resultModel.getResultLagType() == 1) {
            tv_result.isHyperEnable = true;
        } else {
            tv_result.isHyperEnable = false;
        }

        // 播放改为可见
        if (resultModel.isTranslate()) {
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
        }

        // 跟读按钮可见与不可见
        if (resultModel.isTranslate() && resultModel.getResultLagType() == 1 && sentenceLimit(resultModel.getResultText())) {
            ll_follow_read.setVisibility(View.VISIBLE);

        } else {
            ll_follow_read.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 对句子的字节长度进行限制
     */
    private boolean sentenceLimit(String resultText) {
        // Null or empty text never qualifies. Length is counted in bytes of the platform default
        // charset, so a 179-byte string passes and a 180-byte one does not. Multi-byte characters
        // use up the limit faster than ASCII.
        if (resultText == null || TextUtils.isEmpty(resultText)) {
            return false;
        }

        if (resultText.getBytes().length < 180) {
            return true;
        }

        return false;

    }

    private void showPrevResult(SpeechResultModel preModel) {
        // A previous node that is a translation shows its text; otherwise its definition list is
        // shown.
        if (preModel.isTranslate()) {
            showNormalResult(preModel);
        } else {
            showPhraseView(preModel.getShiyiBeanList());
        }
    }

    /**
     * 显示通用结果
     *
     * @param resultModel
     */
    private void showNormalResult(SpeechResultModel resultModel) {
        // Non-translation results hide the text view and show the definition list instead.
        if (resultModel.isTranslate()) {
            tv_result.setVisibility(View.VISIBLE);
            ll_paraphrase.setVisibility(GONE);
            tv_result.setText(resultModel.getResultText());
        } else {
            showPhraseView(resultModel.getShiyiBeanList());
        }
    }

    private void showPhraseView(List<ShiyiBean> beanList) {
        tv_result.setVisibility(GONE);
        ll_paraphrase.setVisibility(View.VISIBLE);
        addPhraseView(beanList);
    }

    private void addPhraseView(List<ShiyiBean> beanList) {

        // Old rows are always cleared first, so a null or empty list leaves the definition area
        // empty.
        ll_paraphrase.removeAllViews();
        if (beanList == null) return;
        int size = beanList.size();
        float maxWidth = 0;
        for (int i = 0; i < size; i++) {
            ShiyiBean shiyiBean = beanList.get(i);
            View child = LayoutInflater.from(getContext()).inflate(R.layout.speech_item_shiyi, null);
            TextView tv_cixing = child.findViewById(R.id.tv_cixing);
            TextView tv_shiying = child.findViewById(R.id.tv_shiying);
            View view_temp = child.findViewById(R.id.view_temp);// 用来占位置的

            // An empty label is made INVISIBLE rather than GONE, so its row keeps the label
            // column.
            if (TextUtils.isEmpty(shiyiBean.cixing)) {
                tv_cixing.setVisibility(View.INVISIBLE);
            } else {
                tv_cixing.setVisibility(View.VISIBLE);
            }

            tv_cixing.setText(shiyiBean.cixing);
            tv_cixing.setLineSpacing(0, 1.2f);
            // Tracks the widest label in pixels. For example, labels measuring 20 px and 35 px
            // give maxWidth 35.
            float length = TextUtils.isEmpty(shiyiBean.cixing) ? 0 : tv_cixing.getPaint().measureText(shiyiBean.cixing);
            maxWidth = Math.max(maxWidth, length);
            Log.i("Speech", "测量的文字长度: " + maxWidth);
            tv_shiying.setText(Html.fromHtml(splitShiyi(shiyiBean.shiyi)));
            LinearLayout.LayoutParams temp_params = (LinearLayout.LayoutParams) view_temp.getLayoutParams();
            // Adds a 10dp spacer between rows; the last row gets none, so there is no gap under
            // the list.
            if (i < size - 1) {
                temp_params.height = Utils.dip2px(getContext(), 10);
            } else {
                temp_params.height = 0;
            }
            view_temp.setLayoutParams(temp_params);

            ll_paraphrase.addView(child);
        }

        // 设置对齐
        int childCount = ll_paraphrase.getChildCount();
        // Second pass: every label is set to the widest label plus 2 px, 37 px in the example
        // above, so all meanings start at the same x position. The casts depend on each row being
        // a LinearLayout whose first child is a LinearLayout starting with the label TextView.
        for (int i = 0; i < childCount; i++) {
            LinearLayout child = (LinearLayout) ll_paraphrase.getChildAt(i);
            LinearLayout child_item = (LinearLayout) child.getChildAt(0);
            TextView tv_cixing = (TextView) child_item.getChildAt(0);
            LinearLayout.LayoutParams child_params = (LinearLayout.LayoutParams) tv_cixing.getLayoutParams();
            child_params.width = (int) maxWidth + 2;
            tv_cixing.setLayoutParams(child_params);
        }
    }

    private String splitShiyi(String text) {
        // Text without an ASCII semicolon is returned untouched.
        if (!text.contains(";")) return text;
        String[] split = text.split(";");
        // 防止有的翻译结果较多
        int validTransCount;
        if (split.length > MAX_SHIYI_COUNT) {
            validTransCount = MAX_SHIYI_COUNT;
        } else {
            validTransCount = split.length;
        }

        StringBuilder transChainBuilder = new StringBuilder();
        // Each kept item is trimmed and followed by a full-width semicolon and an HTML line break,
        // which Html.fromHtml renders as one item per line.
        for (int j = 0; j < validTransCount; j++) {
            String temp = split[j].trim();
            transChainBuilder.append(temp).append("；<br/>");
        }

        // Removes the trailing separator, so "a; b; c; d" keeps three items and becomes
        // "a；<br/>b；<br/>c".
        int end = transChainBuilder.lastIndexOf("；<br/>");
        transChainBuilder = new StringBuilder((transChainBuilder.substring(0, end)));
        return transChainBuilder.toString();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_speech_item_result_play:
                if (listener != null) {
                    listener.onClickVolume();
                }
                break;
            case R.id.iv_speech_item_result_more:
                if (listener != null) {
                    listener.onClickMore(v);
                }
                break;
            case R.id.ll_speech_item_result_follow_read:
                if (listener != null) {
                    listener.onClickFollowRead();
                }


            default:
                break;
        }
    }

    public void showPlayAnim() {
        drawable.start();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void stopPlayAnim() {
        // Selecting frame 0 before stopping returns the icon to its first frame instead of
        // freezing it mid-animation.
        drawable.selectDrawable(0);
        drawable.stop();
    }

    public interface OnClickItemListener {
        void onClickVolume();

        void onClickMore(View v);

        void onClickFollowRead();
    }
}
