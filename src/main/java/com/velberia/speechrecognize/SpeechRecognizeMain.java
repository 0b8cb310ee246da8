/*
 * Runs the speech-translation screen: the presenter drives recording and recognition and calls
 * back into the view methods here, which forward to the adapter (the result and history list) or
 * to RecognizingLayout (the recording/translating overlay). onInitView builds the views and the
 * adapter, and onLoadRemoteData then hands the presenter to that adapter, so it relies on
 * onInitView having run first. A recording starts from one of the two language buttons and ends by
 * tapping the wave line, tapping the empty area, or pressing back. Finished translations are
 * turned into audio through the presenter, and pull-to-refresh pages older history in from local
 * storage.
 */
package com.velberia.speechrecognize;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.TranslateBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.mvpsupport.MvpSupportActivity;
import com.velberia.speechrecognize.adapter.SpeechRecognizeAdapter;
import com.velberia.speechrecognize.model.SpeechResultModel;
import com.velberia.speechrecognize.view.RecognizingLayout;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.net.URLEncoder;
import java.util.List;

public class SpeechRecognizeMain extends MvpSupportActivity<SpeechRecognizePresenter> implements SpeechRecognizeContract.View, View.OnClickListener, OnRefreshListener, RecognizingLayout.OnClickWaveLineListener {
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout btn_english, btn_chinese;
    private RecyclerView recyclerView;
    private SpeechRecognizeAdapter mAdapter;
    /**
     * Built on the thread running onInitView and used only to post the delayed scroll in
     * scrollToLastIndex.
     */
    private Handler handler;
    /**
     * Overlay shown while recording or translating; its visibility is also what onBackPressed
     * checks to decide whether back cancels recognition or leaves the screen.
     */
    private RecognizingLayout recognizingLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speech_recognize_layout;
    }

    @Override
    protected void onInitView() {
        // Logs a page view once per view initialisation, before any of the counters below are
        // bumped.
        KsoStatic.onEvent(
                EventParcel.newBuilder()
                        .eventName("page_view")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("url", "speech")
                        .build()
        );
        Utils.addIntegerTimesAsync(KApp.getApplication(), "voice_summer_click", 1);
        Utils.addIntegerTimesAsync(KApp.getApplication(), "voice_entrance_success", 1);
        setTitle("智能语音翻译");
        // The no-argument Handler binds to the calling thread's looper, so posted runnables run on
        // the same thread that touches the views.
        handler = new Handler();
        btn_chinese = (LinearLayout) findViewById(R.id.btn_speech_recognize_chinese);
        btn_english = (LinearLayout) findViewById(R.id.btn_speech_recognize_english);
        btn_chinese.setOnClickListener(this);
        btn_english.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_speech_recognize);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_speech_recognize);
        smartRefreshLayout.setOnRefreshListener(this);
        // The adapter keeps a reference to the RecyclerView itself, so it must be created after
        // recyclerView is looked up.
        mAdapter = new SpeechRecognizeAdapter(this, recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Adapter changes are declared not to change the RecyclerView's own size, which skips a
        // relayout of the list container on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        recognizingLayout = (RecognizingLayout) findViewById(R.id.recognizing_layout);
        recognizingLayout.setOnClickWaveLineListener(this);
        KsoStatic.onEvent(
                EventParcel.newBuilder()
                        .eventName("voice_home_show")
                        .eventType(EventType.GENERAL)
                        .build()
        );
    }

    @Override
    protected void onLoadRemoteData() {
        // Runs after onInitView, so mAdapter exists; the adapter needs the presenter for actions
        // started from list items.
        mAdapter.bindPresenter(mPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle so the overlay can resume whatever it paused in onPause.
        recognizingLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        recognizingLayout.onPause();
    }

    @Override
    protected SpeechRecognizePresenter createPresenter() {
        return new SpeechRecognizePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Without a connection the click is dropped: no event, no counter, no overlay and no
        // recording.
        if (!Utils.isNetConnect(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_speech_recognize_chinese:
                KsoStatic.onEvent(
                        EventParcel.newBuilder()
                                .eventName("page_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("url", "speech")
                                .eventParam("button_name", "speech_chinese")
                                .build()
                );
                Utils.addIntegerTimesAsync(KApp.getApplication(), "cvoice_btn_click", 1);
                recognizingLayout.setVisibility(View.VISIBLE);
                // The Chinese button starts recording with mode 1 and the English button with mode
                // 2; the overlay is made visible before the presenter starts, so the UI already
                // shows while recording begins.
                mPresenter.startRecord(1);
                break;
            case R.id.btn_speech_recognize_english:
                KsoStatic.onEvent(
                        EventParcel.newBuilder()
                                .eventName("page_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("url", "speech")
                                .eventParam("button_name", "speech_english")
                                .build()
                );
                Utils.addIntegerTimesAsync(KApp.getApplication(), "evoice_btn_click", 1);
                recognizingLayout.setVisibility(View.VISIBLE);
                mPresenter.startRecord(2);
                break;
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String toast) {
        KToast.show(this, toast);
    }

    @Override
    public void updateTranslate(int position, String oriText, String id, Object translateBean, int oriLanguage, int resultLanguage, boolean isFinalResult, boolean isFirstVoice, int voiceType, String sessionId) {
        if (translateBean instanceof TranslateBean) {
            mAdapter.updateTranslateItem(position, oriText, id, (TranslateBean) translateBean, oriLanguage, resultLanguage, isFinalResult, isFirstVoice,sessionId);
            addStatics(true, oriLanguage, resultLanguage);
            String formatSourceText = URLEncoder.encode(((TranslateBean) translateBean).result);
            mPresenter.loadAudioPath(((TranslateBean) translateBean).result, formatSourceText, this, resultLanguage, voiceType, id);
        } else if (translateBean instanceof SpeechResultModel) {
            mAdapter.updateTranslateItem(position, oriText, id, (SpeechResultModel) translateBean, oriLanguage, resultLanguage, isFinalResult, isFirstVoice, sessionId);
            addStatics(((SpeechResultModel) translateBean).isTranslate(), oriLanguage, resultLanguage);
            if (((SpeechResultModel) translateBean).isTranslate()) {
                String formatSourceText = URLEncoder.encode(((SpeechResultModel) translateBean).getResultText());
                mPresenter.loadAudioPath(((SpeechResultModel) translateBean).getResultText(), formatSourceText, this, resultLanguage, voiceType, id);
            }
        }
    }

    /**
     * 做讯飞语音语音翻译统计用
     */
    private void addStatics(boolean isTranslate, int from, int to) {
        if (isTranslate) {
            if (from == 8 && to == 1) {
                Utils.addIntegerTimesAsync(this, "queryresult_cvoice_sentence_num", 1);
            } else if (from == 1 && to == 8) {
                Utils.addIntegerTimesAsync(this, "queryresult_evoice_sentence_num", 1);
            }
        } else {
            if (from == 8 && to == 1) {
                Utils.addIntegerTimesAsync(this, "voice_queryresult_cvoice_word_num", 1);
            } else if (from == 1 && to == 8) {
                Utils.addIntegerTimesAsync(this, "voice_queryresult_evoice_word_num", 1);
            }
        }
    }

    @Override
    public void onVolumnChanged(int volumn) {
        recognizingLayout.volumnChanged(volumn);
    }

    @Override
    public void startRecording() {
        // The welcome item is removed as soon as recording starts, so the first result does not
        // appear under it.
        mAdapter.hideWelcomeItem();
        recognizingLayout.startRecording();
    }

    @Override
    public void finish() {
        // Saves the most recent model through the presenter before the activity finishes, so it
        // runs on every finish call, including the one from back navigation.
        mPresenter.insertPrevResult2Local(mAdapter.getRecentModel(), true);
        super.finish();
    }

    @Override
    public void stopRecording() {
        recognizingLayout.stopRecording();
    }

    @Override
    public void startTranslating() {
        recognizingLayout.startTranslating();
    }

    @Override
    public void stopTranslating() {
        recognizingLayout.stopTranslating();
    }

    @Override
    public void getMoreHistory(List<SpeechResultModel> history) {
        mAdapter.insertHistoryData(history);
    }

    @Override
    public void finishRefresh() {
        // Ends the pull-to-refresh animation with a zero delay argument once the presenter has
        // finished loading.
        smartRefreshLayout.finishRefresh(0);
    }

    @Override
    public void cancelAll() {
        recognizingLayout.cancelAll();
    }

    @Override
    protected void onDestroy() {
        // The overlay is torn down first, then recognition is cancelled and the presenter
        // released, all before the base class destroys the activity.
        recognizingLayout.onDestroy();
        mPresenter.cancelRecognizing();
        mPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Counted on every back press, whether it closes the overlay or leaves the screen.
        Utils.addIntegerTimesAsync(SpeechRecognizeMain.this, "voice_back_stop_click", 1);
        // While the overlay is visible, back cancels recognition, resets the overlay and hides it
        // instead of leaving; a second press then leaves.
        if (recognizingLayout.getVisibility() == View.VISIBLE) {
            mPresenter.cancelRecognizing();
            recognizingLayout.cancelAll();
            recognizingLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh asks the presenter for more local history; the results come back through
        // getMoreHistory and the spinner is stopped through finishRefresh.
        mPresenter.loadLocalData();
    }

    @Override
    public int getRecyclerViewHeight() {
        // Measured height, which is 0 until the list has been through a measure pass.
        return recyclerView.getMeasuredHeight();
    }

    @Override
    public void changeRecognizingText(int changeType) {
        recognizingLayout.changeText(changeType);
    }

    @Override
    public void scrollToLastIndex() {
        // Only scrolls when the list has more than one item; the item count is read again inside
        // the runnable, so items added during the 200 ms delay are included in the target
        // position.
        if (mAdapter.getItemCount() > 1){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                }
            }, 200);
        }
    }

    @Override
    public void notifyHistoryItemDelete(String id) {
        mAdapter.removeItem(id);
    }

    @Override
    public void checkSessionIdIsLatestHistory(String sessionId) {

    }

    @Override
    public void insertModelToList(SpeechResultModel model, int position) {
        mAdapter.insertModelToHistoryList(model, position);
    }

    @Override
    public int getMainTypePosition() {
        return mAdapter.getMainTypePosition();
    }

    @Override
    public int getHistoryCount() {
        return mAdapter.getHistoryCount();
    }

    @Override
    public SpeechResultModel getRecentModel() {
        return mAdapter.getRecentModel();
    }

    @Override
    public int getPositionById(String sessionId) {
        return mAdapter.getPositionById(sessionId);
    }

    @Override
    public void startItemPlayAnim(int position, String audioUrl) {
        mAdapter.startItemPlayAnim(position, audioUrl);
    }

    @Override
    public void stopItemPlayAnim(int position, String audioUrl) {
        mAdapter.stopItemPlayAnim(position, audioUrl);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClickWaveLine() {
        // Tapping the wave line ends the recording and switches the overlay straight to its
        // translating state while the presenter finishes recognition.
        mPresenter.stopRecognizing();
        recognizingLayout.stopRecording();
        recognizingLayout.startTranslating();
    }

    @Override
    public void onClickEmptyView() {
        // Tapping the empty area discards the current recognition and resets the overlay, without
        // translating.
        mPresenter.cancelRecognizing();
        recognizingLayout.cancelAll();
    }
}
