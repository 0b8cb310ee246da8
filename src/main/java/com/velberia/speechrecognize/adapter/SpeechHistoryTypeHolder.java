/*
 * Shows one speech history row: the user's avatar, the source text, and either a translated result
 * with a play button or a list of short paraphrase lines. The constructor looks up the views and
 * sends play, more and follow-read clicks to onClick, which reads the presenter from bindPresenter
 * and the model and position saved by the last onBind. The more button opens a tools bar whose
 * callbacks zoom, re-translate or delete the row. Text views are capped in width by measuring them
 * against the screen width minus 130dp.
 */
package com.velberia.speechrecognize.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.speechrecognize.DoubleClickListener;
import com.velberia.speechrecognize.RecognizeFollowReadingActivity;
import com.velberia.speechrecognize.SpeechRecognitionToolsBarUtils;
import com.velberia.speechrecognize.SpeechRecognizePresenter;
import com.velberia.speechrecognize.SpeechRecognizeZoomActivity;
import com.velberia.speechrecognize.model.SpeechResultModel;
import com.velberia.speechrecognize.ui.SpeechRecognitionToolView;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.net.URLEncoder;
import java.util.List;

public class SpeechHistoryTypeHolder extends SpeechBaseHolder<SpeechRecognizePresenter> implements View.OnClickListener {

    /**
     * Most semicolon-separated meanings splitShiyi keeps for one paraphrase line.
     */
    private static final int MAX_SHIYI_COUNT = 3;
    private TextView tv_source;
    private HyperLinkTextView tv_result;
    private ImageView iv_more, iv_head;
    private LinearLayout ll_follow_read;
    private AnimationDrawable drawable;
    private ImageView iv_play;
    /**
     * Saved by onBind and read later by onClick and the tools bar callbacks, so those handlers
     * rely on onBind having run for this holder.
     */
    private int pos;
    private SpeechResultModel speechResultModel;
    private LinearLayout ll_paraphrase;

    public SpeechHistoryTypeHolder(View itemView) {
        super(itemView);
        tv_source = itemView.findViewById(R.id.tv_speech_item_history_source_text);
        tv_result = itemView.findViewById(R.id.tv_speech_item_history_result_text);
        iv_more = itemView.findViewById(R.id.iv_speech_item_history_more);
        iv_head = itemView.findViewById(R.id.iv_speech_item_history_head);
        ll_follow_read = itemView.findViewById(R.id.ll_speech_item_history_follow_read);
        iv_play = itemView.findViewById(R.id.iv_speech_item_history_play);
        ll_paraphrase = itemView.findViewById(R.id.ll_speech_item_history_paraphrase);

        iv_play.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        ll_follow_read.setOnClickListener(this);
    }

    @Override
    public void bindPresenter(SpeechRecognizePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_speech_item_history_play:
                // Passes the trimmed result text both as is and URL-encoded, with its language,
                // type and session id, so the presenter can load and play the audio.
                presenter.loadAudioPath(speechResultModel.getResultText().trim(), URLEncoder.encode(speechResultModel.getResultText().trim()), itemView.getContext(), speechResultModel.getResultLagType(), speechResultModel.getType(), speechResultModel.getSessionId());
                break;
            case R.id.iv_speech_item_history_more:
                // The tools bar gets the negation of isTranslate, a flag for source language type
                // 8, the result language and both texts; of its callbacks, only zoom, transform
                // and delete do anything here.
                SpeechRecognitionToolsBarUtils.showToolsBar(false, !speechResultModel.isTranslate(), speechResultModel.getSourceLagType() == 8, speechResultModel.getResultLagType(), itemView.getContext(), v, speechResultModel.getSourceText(), speechResultModel.getResultText(), new SpeechRecognitionToolView.IOnToolButtonClickListener() {
                    @Override
                    public void onAddClick() {

                    }

                    @Override
                    public void onMoreClick() {

                    }

                    @Override
                    public void onZoomClick() {
                        Intent intent = new Intent(itemView.getContext(), SpeechRecognizeZoomActivity.class);
                        intent.putExtra("content", speechResultModel.getResultText());
                        intent.putExtra("language", speechResultModel.getResultLagType());
                        itemView.getContext().startActivity(intent);
                    }

                    @Override
                    public void onTransformClick(int targetLangType) {
                        // Translates this row's source text again into the chosen language, keyed
                        // by the saved position and the same session id and type.
                        presenter.translate(pos, speechResultModel.getSourceText(), speechResultModel.getSourceLagType(), targetLangType, false, true, speechResultModel.getSessionId(), speechResultModel.getType(), null);
                    }

                    @Override
                    public void onCopyClick() {

                    }

                    @Override
                    public void onDelClick() {
                        // The record is removed from the database by session id first, then the
                        // presenter is told about the same session id.
                        DBManage db = DBManage.getInstance(itemView.getContext());
                        db.deleteOneSpeechHistory(speechResultModel.getSessionId());
                        presenter.notifyHistoryItemDelete(speechResultModel.getSessionId());
                    }
                });
                break;
            case R.id.ll_speech_item_history_follow_read:
                // Counts the follow-read click, then opens follow reading with the source text,
                // result text and result audio path.
                Utils.addIntegerTimesAsync(itemView.getContext(), "voice_followspeak_click", 1);
                Intent intent = new Intent(itemView.getContext(), RecognizeFollowReadingActivity.class);
                intent.putExtra("source_text", speechResultModel.getSourceText());
                intent.putExtra("result_text", speechResultModel.getResultText());
                intent.putExtra("result_audio_url", speechResultModel.getResultAudioPath());
                itemView.getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onBind(int pos, SpeechResultModel speechResultModel) {
        // Rows flagged as the last history entry add one to the pull counter.
        if(speechResultModel.isLastHis()){
            //统计首页拉取+1
            Utils.addIntegerTimesAsync(itemView.getContext(), "pull_record_num", 1);
        }
        // The avatar is the rounded user bitmap only when logged in and the rounding returns a
        // bitmap; every other case uses the default image.
        if (BaseUtils.isLogin(itemView.getContext())) {
            Bitmap bitmap = Utils.toRoundBitmap(KApp.getApplication().getUserbitmap());
            if (bitmap != null) {
                iv_head.setImageBitmap(bitmap);
            } else {
                iv_head.setImageResource(R.drawable.default_personal_image);
            }
        } else {
            iv_head.setImageResource(R.drawable.default_personal_image);
        }
        this.speechResultModel = speechResultModel;
        this.pos = pos;
        // Hyperlinks in the result text are enabled only for result language type 1.
        if (speechResultModel.getResultLagType() == 1) {
            tv_result.isHyperEnable = true;
        } else {
            tv_result.isHyperEnable = false;
        }
        tv_source.setText(speechResultModel.getSourceText() != null ? speechResultModel.getSourceText() : "");
        setResultViewWidth(tv_source);
        // Follow reading needs a translated row with result language type 1 and a result under 180
        // bytes; INVISIBLE rather than GONE keeps its space in the layout.
        if (speechResultModel.isTranslate() && speechResultModel.getResultLagType() == 1 && sentenceLimit(speechResultModel.getResultText())) {
            ll_follow_read.setVisibility(View.VISIBLE);
        } else {
            ll_follow_read.setVisibility(View.INVISIBLE);
        }

        // Translated rows show the result and play button; other rows hide both and build
        // paraphrase lines from the shiyi list instead.
        if (speechResultModel.isTranslate()) {
            iv_play.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.VISIBLE);
            ll_paraphrase.setVisibility(View.GONE);
            tv_result.setText(speechResultModel.getResultText() != null ? speechResultModel.getResultText() : "");
            setResultViewWidth(tv_result);
        } else {
            iv_play.setVisibility(View.GONE);
            tv_result.setVisibility(View.GONE);
            ll_paraphrase.setVisibility(View.VISIBLE);
            tv_result.setText("");
            addParaphraseViews(speechResultModel.getShiyiBeanList());
        }
        // A new listener is set on each bind, replacing the earlier one; a double click opens the
        // zoom screen only for translated rows, and a single click does nothing.
        itemView.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (speechResultModel != null && speechResultModel.isTranslate()) {
                    Intent intent = new Intent(itemView.getContext(), SpeechRecognizeZoomActivity.class);
                    intent.putExtra("content", speechResultModel.getResultText());
                    intent.putExtra("language", speechResultModel.getResultLagType());
                    itemView.getContext().startActivity(intent);
                }
            }

            @Override
            public void onSingleClick(View v) {

            }
        });
        // The play icon's drawable is cast to AnimationDrawable, and since holders are reused,
        // each bind either starts it or resets it according to the model flag.
        drawable = (AnimationDrawable) iv_play.getDrawable();
        if (speechResultModel.isShowPlayAnim()) {
            showPlayAnim();
        } else {
            stopPlayAnim();
        }

    }

    /**
     * Counts bytes in the platform default charset, not characters: 179 ASCII characters pass,
     * while 60 characters that take 3 bytes each make 180 and fail; null or empty text returns
     * false.
     */
    private boolean sentenceLimit(String text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            return text.getBytes().length < 180;
        }
        return false;
    }

    /**
     * Selecting frame 0 before stopping leaves the icon on its first frame rather than wherever
     * the animation was.
     */
    private void stopPlayAnim() {
        drawable.selectDrawable(0);
        drawable.stop();
    }

    /**
     * Old lines are removed first because the holder is reused; a null list leaves the container
     * empty, and each entry becomes a line of its cixing, a space, and its shortened meanings.
     */
    private void addParaphraseViews(List<ShiyiBean> shiyiBeanList) {
        ll_paraphrase.removeAllViews();
        if (shiyiBeanList == null) return;
        int size = shiyiBeanList.size();
        for (int i = 0; i < size; i++) {
            ShiyiBean shiyiBean = shiyiBeanList.get(i);
            TextView paraphraseTextView = new HyperLinkTextView(itemView.getContext());
            paraphraseTextView.setLineSpacing(Utils.sp2px(itemView.getContext(), 5), 1.0f);
            paraphraseTextView.setTextColor(ThemeUtil.getThemeColor(itemView.getContext(), com.velberia.R.color.color_3));
            paraphraseTextView.setText(shiyiBean.cixing + " " + splitShiyi(shiyiBean.shiyi));
            paraphraseTextView.setLineSpacing(0.0f, 1.2f);
            ll_paraphrase.addView(paraphraseTextView);
            // Runs after addView, which supplies the layout params that setResultViewWidth edits.
            setResultViewWidth(paraphraseTextView);
        }
    }

    /**
     * Text without ';' comes back unchanged; otherwise the first three trimmed pieces are joined
     * with a full-width semicolon, so "a; b; c; d" gives "a；b；c" and "a;" gives "a".
     */
    private String splitShiyi(String shiyi) {
        if (!shiyi.contains(";")) {
            return shiyi;
        }
        String[] split = shiyi.split(";");
        int len = split.length > MAX_SHIYI_COUNT ? MAX_SHIYI_COUNT : split.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            stringBuilder.append(split[i].trim());
            stringBuilder.append("；");
        }
        // Cuts off the separator appended after the last piece.
        return stringBuilder.substring(0, stringBuilder.lastIndexOf("；"));
    }

    /**
     * Width is at most the screen width minus 130dp, and height is effectively unbounded; on a
     * 1080px screen at density 3 the cap is 1080 - 390 = 690px.
     */
    private int computeMeasureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(Utils.getScreenMetrics(itemView.getContext()).widthPixels - Utils.dip2px(itemView.getContext(), 130), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        return view.getMeasuredWidth();
    }

    /**
     * The measured width goes into the view's existing layout params, so short text wraps tightly
     * and long text stops at the cap; the view must already have layout params.
     */
    private void setResultViewWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = computeMeasureWidth(view);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Called from onBind when the model says to show the playing animation.
     */
    private void showPlayAnim() {
        drawable.start();

    }

}
