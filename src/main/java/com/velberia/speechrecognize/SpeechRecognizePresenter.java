/*
 * Drives a voice-translation screen: it configures a SpeechRecognizer for Chinese or English
 * speech, collects the partial recognition texts, and when the last one arrives sends the whole
 * text for translation, then hands the result to the view and uploads the recording. Each
 * translation runs inside an RxJava Observable that works on the io scheduler and delivers on the
 * main thread. It goes through Utils.translate when neither language is type 1, and otherwise
 * through xiaobaiUtil's network lookup. Before a new result is shown, the view's most recent model
 * is stored in the database and added to the history list, except on the very first attempt. The
 * presenter also pages history out of the database and fetches pronunciation audio into a per-key
 * cache file. Item playback is tracked in mCurrentPlayingType and mCurrentPlayingId, so the view's
 * play animation can be stopped from any path.
 */
package com.velberia.speechrecognize;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.result.Iflytek;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.VoiceUploadTool;
import com.velberia.interfaces.IOnlyGetNetBaseInfo;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.speechrecognize.model.SpeechResultModel;
import com.velberia.sqlite.DBManage;
import com.velberia.util.IFlySpeechParser;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * The presenter is its own RecognizerListener: checkRecordStatus passes this to startListening, so
 * the speech callbacks below run against the same fields that setCNParams and setENParams filled
 * in.
 */
public class SpeechRecognizePresenter extends BasePresenter<SpeechRecognizeContract.View> implements SpeechRecognizeContract,
        RecognizerListener {

    private static final String TAG = SpeechRecognizePresenter.class.getSimpleName();
    /**
     * The values that startRecord accepts. They are separate from the language type codes (1 and
     * 8) stored in fromLag and toLag.
     */
    public static final int TYPE_CHINESE = 1;
    public static final int TYPE_ENGLISH = 2;
    private SpeechRecognizer recognizer;
    /**
     * Identify the item whose play animation is running, so it can be stopped later; "" and -1
     * mean nothing is playing.
     */
    private String mCurrentPlayingId = "";
    private int mCurrentPlayingType = -1;//-1闲置状态,1查询,2历史

    /**
     * Computed once per presenter, so every recording session of this instance is given the same
     * wav path, and every speech-driven translate call passes this path on.
     */
    private String audioPath = Const.SPEECH_RECOGNIZING_CACHE + "Speech_" + System.currentTimeMillis() + ".wav";
    /**
     * Language type codes in the scheme of getLanguageFromType. setCNParams and setENParams set
     * them, and translate(String) reads them.
     */
    private int fromLag, toLag;


    private XiaobaiUtil xiaobaiUtil;

    /**
     * Selectors for playClickHitMusic: start, cancel and completion cues.
     */
    private final int MUSIC_CLICK = 1;
    private final int MUSIC_CANCEL = 2;
    private final int MUSIC_COMPLETE = 3;
    /**
     * Collects the partial texts of one recognition session across onResult calls. It is emptied
     * after the final result and on any error, so a failed session never prefixes the next one.
     */
    private StringBuffer gStringBuffer;
    private KMediaPlayer mediaPlayer;
    /**
     * The first call to insertPrevResult2Local only clears this flag and stores nothing.
     */
    private boolean isFirst = true;//首次插入不计
    /**
     * The first successful translation passes false as the eighth argument of updateTranslate, and
     * every later one passes true.
     */
    private boolean isFirstGetResult = true;//首次显示结果
    /**
     * Page size for loadLocalData.
     */
    private int limit = 5;//默认首次加载数量

    public SpeechRecognizePresenter(SpeechRecognizeContract.View view) {
        super(view);
        // The SDK wrapper is initialised with the view's context before the recognizer is created;
        // a non-zero init code is only logged, and construction goes on.
        Iflytek.init(view.getContext());
        mediaPlayer = new KMediaPlayer();
        recognizer = SpeechRecognizer.createRecognizer(view.getContext(), new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d(TAG, "SpeechRecognizer init() code = " + code);
                if (code != 0) {
                    Log.i(TAG, "初始化失败，错误码：" + code);
                }
            }
        });
        // xiaobaiUtil is built on the application context, not the view's, so it does not hold the
        // view's context.
        gStringBuffer = new StringBuffer();
        xiaobaiUtil = new XiaobaiUtil(KApp.getApplication(), null, 76434);
    }

    /**
     * Shared recognizer settings, applied at the start of every CN or EN session. Clearing
     * "params" first keeps values from an earlier session from carrying over, before the cloud
     * engine, JSON results, endpoint limits, punctuation-free output and the timeout are set.
     */
    private void setParams() {
        // 清空参数
        recognizer.setParameter("params", null);
        // 设置听写引擎
        recognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");
        // 设置语音前端点
        recognizer.setParameter("vad_bos", "5000");
        // 设置语音后端点
        recognizer.setParameter("vad_eos", "1500");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", "0");
        recognizer.setParameter("speech_timeout", "20000");
        //wav存储路径
        recognizer.setParameter("audio_format", "wav");
        // The session's audio is written as wav to audioPath. The same path reaches translate and
        // the result model, and uploadAudio later reads it from the view's recent model.
        recognizer.setParameter("asr_audio_path", audioPath);
    }

    @Override
    public void loadLocalData() {
        // Pages history backwards from the newest rows not yet shown. Example: 12 rows in the
        // table and 4 shown give limitNow 8, which is at least limit 5, so the query is (3, 5).
        // With 7 rows and 4 shown, limitNow is 3 and the query is (0, 3).
        io.reactivex.Observable.create(new ObservableOnSubscribe<List<SpeechResultModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SpeechResultModel>> emitter) throws Exception {

                // Runs on the io thread, so the database count and getView().getHistoryCount() are
                // read off the main thread.
                int tableCount = (int) DBManage.getInstance(getView().getContext()).getTranslateHistoryTableCount();
                int limitNow = tableCount - getView().getHistoryCount();
                List<SpeechResultModel> localHistoryList = null;
                if (limitNow < limit) {
                    localHistoryList = DBManage.getInstance(getView().getContext()).queryTranslateHistoryResultByLimit(0, limitNow);
                } else {
                    int offset = limitNow - limit;
                    localHistoryList = DBManage.getInstance(getView().getContext()).queryTranslateHistoryResultByLimit(offset, limit);
                }

                if (localHistoryList != null && localHistoryList.size() > 0) {
                    emitter.onNext(localHistoryList);
                    emitter.onComplete();
                } else {
                    // A null or empty page is reported as an error, so onError is the "no more
                    // history" path that shows the toast and ends the refresh.
                    emitter.onError(new Exception("list is empty "));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SpeechResultModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SpeechResultModel> value) {
                        // Delivered on the main thread, so the view can add the page directly;
                        // finishRefresh then follows in onComplete.
                        getView().getMoreHistory(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showToast("没有更多历史记录");
                        getView().finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        getView().finishRefresh();
                    }
                });
    }

    @Override
    public void startRecord(int type) {
        stopMediaPlayer();
        playClickHitMusic(MUSIC_CLICK);
        switch (type) {
            case TYPE_CHINESE:
                setCNParams();
                break;
            case TYPE_ENGLISH:
                setENParams();
                break;
        }
    }

    /**
     * 切换状态需要
     * 1 如当前有声音,停止当前播放,
     */
    private void stopMediaPlayer() {
        // Acts only while something plays. It stops the view animation for the tracked item and
        // resets the id and type, so a later playSound starts from the idle state.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            getView().stopItemPlayAnim(mCurrentPlayingType, mCurrentPlayingId);
            mCurrentPlayingId = "";
            mCurrentPlayingType = -1;
        }
    }

    /**
     * Any exception from creating or starting a cue is printed and swallowed, so a failed cue
     * never interrupts recording or translation.
     */
    private void playClickHitMusic(int type) {
        try {
            switch (type) {
                case MUSIC_CLICK:
                    playSound(R.raw.translating_click);
                    break;
                case MUSIC_CANCEL:
                    playSound(R.raw.translating_cacel);
                    break;
                case MUSIC_COMPLETE:
                    playSound(R.raw.translating_complete);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * English speech to Chinese: fromLag becomes 1 and toLag 8. Because fromLag is 1, the
     * translation later goes through the xiaobaiUtil branch.
     */
    private void setENParams() {
        if (recognizer == null) {
            return;
        }
        setParams();
        // The view is told the source language type (1) before listening starts.
        getView().changeRecognizingText(1);
        recognizer.setParameter("language", "en_us");
        mCurrentLag = "en-US";
        mToLag = "zh-CN";
        fromLag = 1;
        toLag = 8;
        checkRecordStatus();//开始录音了
    }

    /**
     * Chinese speech to English: fromLag becomes 8 and toLag 1. toLag is 1, so this also ends in
     * the xiaobaiUtil branch; Utils.translate is reached only when the public translate gets two
     * codes other than 1.
     */
    private void setCNParams() {
        if (recognizer == null) {
            return;
        }
        setParams();
        getView().changeRecognizingText(8);
        // 设置语言
        recognizer.setParameter("language", "zh_cn");
        // 设置核心识别引擎
        recognizer.setParameter("domain", "iat");
        // 设置语言
        recognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        recognizer.setParameter("accent", "mandarin");
        mCurrentLag = "zh-CN";
        mToLag = "en-US";
        fromLag = 8;
        toLag = 1;
        checkRecordStatus();//开始录音了
    }

    /**
     * When a session is already listening, the new parameters are set but no new session starts. A
     * non-zero return from startListening is only logged, with no feedback to the view.
     */
    private void checkRecordStatus() {
        if (recognizer.isListening()) {
            return;
        } else {
            int ret = recognizer.startListening(this);
            if (ret != 0) {
                Log.i(TAG, "听写失败 错误码：" + ret);
            } else {
                Log.i(TAG, "听写成功 返回码：" + ret);
            }
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        Log.i(TAG, "当前正在说话，音量大小：" + volume);
        Log.i(TAG, "返回音频数据：" + data.length);
        // Passes the live volume straight to the view's level indicator.
        getView().onVolumnChanged(volume);
    }

    @Override
    public void onBeginOfSpeech() {
        Log.i(TAG, "开始说话....");
        getView().startRecording();
        // Seeds the indicator with level 3, so it shows something before the first onVolumeChanged
        // arrives.
        getView().onVolumnChanged(3);
    }

    @Override
    public void onEndOfSpeech() {
        Log.i(TAG, "结束说话....");
        getView().stopRecording();
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        Log.i(TAG, "onResult = " + recognizerResult.getResultString() + " ==>> ");
        // A session can deliver several results; printResult appends each one and acts only when
        // isLast is true.
        printResult(recognizerResult, isLast);
    }

    @Override
    public void onError(SpeechError error) {
        Log.i(TAG, "onError = " + error.getPlainDescription(true));
        // The partial text is dropped first, so the next session starts with an empty buffer.
        gStringBuffer.delete(0, gStringBuffer.length());
        // For errors whose text contains 20006, a dialog offers to exit or to open app settings.
        // Exit cancels any active VoiceUploadTool uploads and casts the view's context to Activity
        // to finish it.
        if (error.toString().contains("20006")) {
            KCommonDialog.showDialog(getView().getContext(), null, "词霸录音权限被禁用，请开启后再尝试",
                    () -> {
                        if(VoiceUploadTool.getInstance().isActive()){
                            VoiceUploadTool.getInstance().cancelAll();
                        }
                        ((Activity)getView().getContext()).finish();
                    }, () -> {
                        Utils.jumpAppSetting(getView().getContext());
                    }, "退出", "去设置", true, true, false, true, true, true);
        } else {
            getView().showToast("我没听清，请靠近麦克风重试");
        }
        getView().showToast("我没听清，请靠近麦克风重试");
        // On every error path the view's recording state is cancelled and the recognizer stopped.
        getView().cancelAll();
        recognizer.stopListening();
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        // Only event 20001 is handled, and only to log the session id from the Bundle.
        if (20001 == eventType) {
            String sid = obj.getString("session_id");
            Log.i(TAG, "session id =" + sid);
        }
    }

    /**
     * Each JSON result is parsed to text and appended. On the last one the view switches to
     * translating, and the joined text is lowercased before translation. Example: partials "Hello
     * " and "World" become "hello world". The buffer is then emptied for the next session.
     */
    private void printResult(RecognizerResult results, boolean isLast) {
        String text = IFlySpeechParser.parseIatResult(results.getResultString());
        gStringBuffer.append(text);
        Log.i(TAG, "text = " + text);
        if (isLast) {
            getView().startTranslating();
            getView().changeRecognizingText(-1);
            translate(gStringBuffer.toString().toLowerCase());
            gStringBuffer.delete(0, gStringBuffer.length());
        }
    }

    private String mCurrentLag = "";
    private String mToLag = "";

    /**
     * With no recognised text, only the toast is shown. Otherwise the trimmed text goes to the
     * full translate as a new item: position -1, no edit, no language switch, null sessionId,
     * itemType 1, plus this presenter's audioPath.
     */
    private void translate(String text) {
        if (TextUtils.isEmpty(text)) {
            getView().showToast("我没听清，请靠近麦克风重试");
            return;
        }
        translate(-1, text.trim(), fromLag, toLag, false, false, null, 1, audioPath);
    }

    @Override
    public void translate(int position, String text, int fromLag, int toLag, boolean isEdit, boolean isFromChangeLagPop, String sessionId, int itemType, String audioLocalPath) {
        // With no network the view's translating state is cleared and the call returns.
        if (!Utils.isNetConnect(getView().getContext())) {
            getView().stopTranslating();
            return;
        }
        io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                if (fromLag != 1 && toLag != 1) {
                    Utils.translate(text, getLanguageFromType(fromLag),
                            getLanguageFromType(toLag), getView().getContext(), bean -> {
                                if (bean != null) {
                                    // A fresh translation (neither an edit nor a language switch)
                                    // first saves the view's current recent model, so it moves to
                                    // history before the new result replaces it.
                                    if (!isEdit && !isFromChangeLagPop) {
                                        insertPrevResult2Local(getView().getRecentModel(),false);
                                    }

                                    emitter.onNext(bean);
                                    emitter.onComplete();

                                } else {
                                    emitter.onError(new Exception("翻译失败"));
                                }
                            });
                } else {
                    // The listener is replaced on every call, so only the latest request's
                    // callbacks drive this emitter.
                    xiaobaiUtil.setIOnlyGetNetBaseInfo(new IOnlyGetNetBaseInfo() {
                        @Override
                        public void onNetFail(String errorCode) {
                            emitter.onError(new Exception("翻译失败"));
                        }

                        @Override
                        public void onNetSuccess(ArrayList<BaseInfoBean> baseInfos, String errorCode) {
                            if (baseInfos != null && baseInfos.size() > 0) {
                                if (!isEdit && !isFromChangeLagPop) {
                                    //提前将上一条结果插入数据库
                                    insertPrevResult2Local(getView().getRecentModel(),false);
                                }
                                // Only the first BaseInfoBean is turned into the result model.
                                SpeechResultModel resultModel = convertToResult(baseInfos);
                                emitter.onNext(resultModel);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("翻译失败"));
                            }
                        }
                    });
                    xiaobaiUtil.startRequestNet(text, false);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // Each successful result adds one to a usage counter before the view is
                        // updated.
                        Utils.addIntegerTimesAsync(getView().getContext(), "voice_queryresult_summer_num", 1);
                        if (!isEdit) {
                            getView().stopTranslating();
                        }
                        // Without a sessionId the result goes to the view's main position under a
                        // new id. With one, it goes to the position of that id and keeps the id.
                        if (isFirstGetResult) {
                            getView().updateTranslate(sessionId == null ?
                                            getView().getMainTypePosition() :
                                            getView().getPositionById(sessionId), text,
                                    generateUnicqId(sessionId),
                                    value, fromLag, toLag, isEdit, false, itemType, audioLocalPath);
                            isFirstGetResult = false;
                        } else {
                            getView().updateTranslate(sessionId == null ?
                                            getView().getMainTypePosition() :
                                            getView().getPositionById(sessionId), text,
                                    generateUnicqId(sessionId),
                                    value, fromLag, toLag, isEdit, true, itemType, audioLocalPath);
                        }

                        playClickHitMusic(MUSIC_COMPLETE);
                        // For a fresh translation, the recent model's recording is uploaded with
                        // type 2 when its source language type is 1 and type 1 otherwise. Any
                        // exception from reading the model or starting the upload is printed and
                        // swallowed, so the result still counts as shown.
                        if (!isEdit && !isFromChangeLagPop) {
                            try {
                                uploadAudio(getView().getRecentModel().getAudioLocalPath(),
                                        getView().getRecentModel().getSourceText(),
                                        getView().getRecentModel().getSourceLagType() == 1 ? 2 : 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Errors stop the translating state even for edits, while onNext and
                    // onComplete skip that for edits.
                    @Override
                    public void onError(Throwable e) {
                        getView().stopTranslating();
                    }

                    @Override
                    public void onComplete() {
                        if (!isEdit) {
                            getView().stopTranslating();
                        }
                    }
                });
    }

    /**
     * A missing or empty sessionId is replaced by the MD5 of the current time in milliseconds; any
     * other value is returned unchanged.
     */
    public String generateUnicqId(String sessionId) {
        if (sessionId == null || TextUtils.isEmpty(sessionId)) {
            return MD5Calculator.calculateMD5(String.valueOf(System.currentTimeMillis()));
        } else {
            return sessionId;
        }
    }

    /**
     * The model is typed 1, the type of a fresh result. The result text is the first shiyi entry's
     * shiyi, set only when isTranslate is true. Audio prefers ukMp3, then usMp3, then ttsMp3.
     * Example: an empty ukMp3 and a non-empty usMp3 select usMp3.
     */
    private SpeechResultModel convertToResult(ArrayList<BaseInfoBean> baseInfos) {
        BaseInfoBean baseInfoBean = baseInfos.get(0);
        SpeechResultModel model = new SpeechResultModel();
        model.setTranslate(baseInfoBean.isTranslate);
        model.setType(1);
        model.setShiyiBeanList(baseInfoBean.shiyiBeans);
        if (model.isTranslate()) {
            model.setResultText(baseInfoBean.shiyiBeans.get(0).shiyi);
        }

        if (TextUtils.isEmpty(baseInfoBean.ukMp3)) {
            if (TextUtils.isEmpty(baseInfoBean.usMp3)) {
                model.setResultAudioPath(baseInfoBean.ttsMp3);
            } else {
                model.setResultAudioPath(baseInfoBean.usMp3);
            }
        } else {
            model.setResultAudioPath(baseInfoBean.ukMp3);
        }

        return model;
    }

    @Override
    public void insertPrevResult2Local(SpeechResultModel prevModel, boolean skipUiProcess) {
        // The first call returns here, so the first model handed over never reaches the database.
        if (isFirst) {
            isFirst = false;
            return;
        }
        // Models without source text or session id are not stored.
        if (prevModel == null || prevModel.getSourceText() == null ||
                TextUtils.isEmpty(prevModel.getSourceText()) || TextUtils.isEmpty(prevModel.getSessionId())) {
            return;
        }
        // The database write happens even when skipUiProcess is true; only the list update below
        // is skipped.
        long l = DBManage.getInstance(getView().getContext()).addOneTranslateResult2Local(prevModel);
        if(skipUiProcess) {
            return;
        }
        //更新list
        getView().insertModelToList(createNewHistoryModel(prevModel), (int) (l - 1));
        Log.i(TAG, "insertPrevResult2Local = " + String.valueOf(l));
    }

    /**
     * Builds a history entry (type 2) by copying the source and result fields of the given model.
     */
    private SpeechResultModel createNewHistoryModel(SpeechResultModel result) {
        SpeechResultModel model = new SpeechResultModel();
        model.setType(2);
        model.setSourceLagType(result.getSourceLagType());
        model.setSourceText(result.getSourceText());
        model.setSessionId(result.getSessionId());
        model.setResultAudioPath(result.getResultAudioPath());
        model.setResultText(result.getResultText());
        model.setResultLagType(result.getResultLagType());
        model.setTranslate(result.isTranslate());
        model.setShiyiBeanList(result.getShiyiBeanList());
        return model;
    }


    @Override
    public void loadAudioPath(String key, String q, Context context, int lang, int itemType, String sesssionId) {
        String url;
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        url = Const.SEARCH_NET_WORD_URL + "?c=word&m=translatetts" + "&word=" + q + "&client=1&timestamp=" + time +
                "&sign=" + Utils.getSign("word", "1", time, "translatetts")
                + "&uuid=" + Utils.getUUID(context) + "&sv=android" +
                Build.VERSION.RELEASE + "&v=" + KCommand.GetVersionName(context) +
                "&uid=" + Utils.getUID(context) +
                "&tts_lan=" +
                lang;
        realStartGetAudioPath(key, url, context, lang, itemType, sesssionId);
    }

    @Override
    public int getRecyclerViewHeight() {
        return getView().getRecyclerViewHeight();
    }

    @Override
    public void stopRecognizing() {
        // Both paths play the cancel cue. An active session is ended with stopListening, and
        // anything else is cancelled.
        if (recognizer.isListening()) {
            playClickHitMusic(MUSIC_CANCEL);
            recognizer.stopListening();
        } else {
            playClickHitMusic(MUSIC_CANCEL);
            recognizer.cancel();
        }
    }

    @Override
    public void cancelRecognizing() {
        // The recognizer is cancelled and then destroyed, with a null check first.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }

    @Override
    public void notifyHistoryItemDelete(String sessionId) {
        getView().notifyHistoryItemDelete(sessionId);
    }

    @Override
    public void scrollToLastPosition() {
        getView().scrollToLastIndex();
    }

    @Override
    public void release() {
        try {
            // mediaPlayer is left null afterwards; stopMediaPlayer checks for that.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkSessionIdIsLatestHistory(String sessionId) {
        getView().checkSessionIdIsLatestHistory(sessionId);
    }

    private void realStartGetAudioPath(String voiceKey, String url, Context context, int lang, int itemType, String sessionId) {
        // The cache file name is MD5(voiceKey + lang) plus ".p", so the same word in two languages
        // gets two files. Example: key "hello" with lang 1 hashes "hello1".
        String fileName = MD5Calculator.calculateMD5(voiceKey + lang) + ".p";
        String path = Const.VOICE_DIRECTORY + fileName;
        final File music = new File(path);
        // A cached file is played directly. If playing it throws, the view's animation for that
        // item is stopped.
        if (music.exists()) {
            if (music.length() == 0) {
            }
            try {
                playSound(music.getAbsolutePath(), itemType, sessionId);
            } catch (Exception e) {
                e.printStackTrace();
                getView().stopItemPlayAnim(itemType, sessionId);
            }
            return;
        } else {
            // A download needs both the SD card and a network connection; each missing one gets
            // its own toast and ends the call.
            if (!Utils.getSDCardStatus()) {
                KToast.show(context, context.getResources().getString(
                        R.string.sdcard_miss_voice_fail));
                return;
            }
            if (!Utils.isNetConnectNoMsg(context)) {
                KToast.show(context, R.string.voice_net_unconnection);
                return;
            }
            KToast.show(context, R.string.voice_net_connection);
            io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    // The download runs on the io thread. A failed save emits nothing, so onNext
                    // and playback only happen when the file was written.
                    boolean b = Utils.saveNetFile2SDCard(url,
                            Const.VOICE_DIRECTORY, fileName);
                    if (b) {
                        emitter.onNext(b);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean value) {
                            try {
                                playSound(music.getAbsolutePath(), itemType, sessionId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A download error deletes the possibly partial file, so the next
                            // request downloads again instead of playing it from the cache.
                            music.delete();
                            getView().stopItemPlayAnim(itemType, sessionId);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    private void playSound(final String audioFilePath, final int itemType, final String sessionId) throws Exception {
        // Works as a toggle: while anything is playing, this call stops it, clears the tracked
        // item and returns without starting the requested file.
        if (mediaPlayer.isPlaying()) {
            getView().stopItemPlayAnim(mCurrentPlayingType, mCurrentPlayingId);
            mCurrentPlayingId = "";
            mCurrentPlayingType = -1;
            mediaPlayer.stop();
            mediaPlayer.reset();
            return;
        }
        // A new KMediaPlayer is created for each playback, and the tracked id and type are set
        // before it starts.
        mediaPlayer = new KMediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mCurrentPlayingId = sessionId;
        mCurrentPlayingType = itemType;
        mediaPlayer.reset();
        mediaPlayer.setDataSource(audioFilePath);
        mediaPlayer.prepare();
        getView().startItemPlayAnim(itemType, sessionId);
        mediaPlayer.start();
        // Returning false from OnErrorListener makes MediaPlayer also call the completion
        // listener.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                getView().stopItemPlayAnim(itemType, sessionId);
                mCurrentPlayingId = "";
                mCurrentPlayingType = -1;
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                getView().stopItemPlayAnim(itemType, sessionId);
                mCurrentPlayingId = "";
            }
        });
    }

    /**
     * Each cue gets its own MediaPlayer, released in its completion listener. MediaPlayer.create
     * returns null when creation fails, and the caller's catch absorbs the exception that follows.
     */
    private void playSound(int resId) throws Exception {
        final MediaPlayer mp = MediaPlayer.create(getView().getContext(), resId);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }


    /**
     * Static; it uses only its arguments and the application context. A null or empty path uploads
     * nothing.
     */
    private static void uploadAudio(final String audioPath, String content, int type) {
        if (audioPath == null || TextUtils.isEmpty(audioPath)) {
            return;
        }

        String url = UrlConst.LISTEN_URL + "/listening/collect/audio/upload";
        File audioFile = new File(audioPath);
        Log.i(TAG, "audioPath file size = " + audioFile.length());
        // A random UUID with the hyphens removed (32 hex characters) becomes the uploaded file's
        // name.
        String fileName = UUID.randomUUID().toString().trim().replaceAll("-", "");
        LinkedHashMap<String, String> paramsMap = Utils.getCommonParams(KApp.getApplication());
        paramsMap.put("attemptTime", "1");
        paramsMap.put("content", content);
        paramsMap.put("type", type + "");
        paramsMap.put("key", "1000001");
        // The signature is added last, computed over the common parameters and the four added
        // before it.
        paramsMap.put("signature", Utils.getSignatureWithPath(paramsMap, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post()
                .url(url)
                .params(paramsMap)
                .addFile("file", fileName, audioFile)
                .build()
                .execute(new StringCallback() {
                    // The outcome is only logged; success and failure both leave the view as it
                    // was.
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "上传音频文件成功");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 1:英语
     * 8:中文
     * 3:德语
     * 5:法语
     * 6:日语
     * 7:韩语
     * 4:西班牙语
     */
    private String getLanguageFromType(int type) {
        // Codes other than the seven listed return an empty string.
        if (type == 8) {
            return "zh-CN";
        } else if (type == 1) {
            return "en-US";
        } else if (type == 3) {
            return "de-DE";
        } else if (type == 5) {
            return "fr-FR";
        } else if (type == 6) {
            return "ja-JP";
        } else if (type == 7) {
            return "ko-KR";
        } else if (type == 4) {
            return "es-ES";
        }
        return "";
    }

}
