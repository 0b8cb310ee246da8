/*
 * Drives a translation panel inside a host view. It shows the source and target language labels,
 * lets the user pick either language through LanguageChooseDialog or swap them, and posts text to
 * a signed translation endpoint whose parsed result goes to a callback. setData must run before
 * the language controls respond to clicks, because it is the only place their click listeners are
 * attached. Language changes are only reported through OnLanguageChooseListener; the host decides
 * whether to call doTranslate again. doTranslate stores the translated text in mTranslateResult,
 * which copyResult and speakTranslate later read. The language codes, their labels and
 * languageType are shared by the click handlers and the response handling.
 */
package com.velberia.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.LanguageChooseLinearLayout;
import com.velberia.main_v11.LanguageChooseDialog;
import com.velberia.main_v11.bean.LanguageBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Holds both the view references and the current language state, so one instance should stay tied
 * to one panel for as long as its listeners are attached.
 */
public class TranslateResultIsTranslateHandler {
    private static final String NEW_TRANSLATE_RESULT_LAST_SELECTED_LANGUAGE = "NEW_TRANSLATE_RESULT_LAST_SELECTED_LANGUAGE";
    private View mView;

    /**
     * Language code meaning "detect the source". While fromLan equals it, swapping is refused and
     * showAutoLanguageText replaces it with the detected code once a response arrives.
     */
    private final String autoLanguage = "auto";

    /**
     * Display label of the source language. It can stay stale while auto-detect is chosen, because
     * choosing auto hides the label instead of changing it.
     */
    private String formLanContant;
    private String toLanContant;
    /**
     * Language codes sent as "from" and "to" and reported to the listener; the labels above are
     * only for display.
     */
    private String fromLan;
    private String toLan;
    /**
     * The target dialog pairs languageBeans with mWordOrderMap, and the source dialog pairs
     * fromLanguageBeans with fromLanguageBeanPositions. The click handlers treat a null or empty
     * list or map as "no data".
     */
    private List<LanguageBean> languageBeans;
    private List<LanguageBean> fromLanguageBeans;
    private HashMap<String, Integer> fromLanguageBeanPositions;
    private HashMap<String, Integer> mWordOrderMap;

    /**
     * Set to 1 only when the user picks auto in the source dialog, and reset to 0 by any other
     * pick or a swap. It decides which label the source dialog opens with.
     */
    private int languageType = 0;//0表示不是自动检测语言


    private LinearLayout mLanguageChoose;

    /**
     * Index used to choose the "language" value of click events in copyResult and speakTranslate.
     * doIt sets it to -1 when hiding, which matches no case, so copy and speak then log no event.
     */
    private int mCurrentLanguage;//数值为此时翻译的语言
    private TextView fromLanguageTv;
    private TextView toLanguageTv;
    private ImageView changLanguageIm;
    private TextView autoTipsTv;


    private boolean mIsInit = false;
    private LanguageChooseLinearLayout.OnLanguageChooseListener mOnLanguageChooseListener;
    /**
     * Plain text of the last translation, set on every outcome of doTranslate (an empty meaning on
     * failure) and read by copyResult and speakTranslate.
     */
    private String mTranslateResult;
    private String mCurrentTranslateWord = "";

    /**
     * The two language labels are looked up inside the language_choose container, while the swap
     * icon and the auto tip are looked up in the root view, so both must exist in the passed
     * layout.
     */
    public TranslateResultIsTranslateHandler(View view, LanguageChooseLinearLayout.OnLanguageChooseListener onLanguageChooseListener) {
        this.mView = view;
        mLanguageChoose = (LinearLayout) (view.findViewById(R.id.language_choose));
        this.mOnLanguageChooseListener = onLanguageChooseListener;
        fromLanguageTv = (TextView) mLanguageChoose.findViewById(R.id.from_language_tv);
        toLanguageTv = (TextView) mLanguageChoose.findViewById(R.id.to_language_tv);
        changLanguageIm = (ImageView) view.findViewById(R.id.language_change_im);
        autoTipsTv = (TextView) view.findViewById(R.id.auto_tips_tv);
    }

    /**
     * Rebinds only the root and the language container. The label, swap icon and tip fields keep
     * the views found in the constructor, and the listeners set earlier by setData stay on the old
     * container.
     */
    public void setView(View view) {
        this.mView = view;
        mLanguageChoose = (LinearLayout) (view.findViewById(R.id.language_choose));
    }

    public void setOnLanguageChooseListener(LanguageChooseLinearLayout.OnLanguageChooseListener onLanguageChooseListener) {
        this.mOnLanguageChooseListener = onLanguageChooseListener;
    }

    public String getTranslateResult() {
        return mTranslateResult;
    }

    public void setTranslateResult(String translateResult) {
        this.mTranslateResult = translateResult;
    }

    /**
     * The panel is shown and a "show" event logged only when a network connection exists and the
     * caller wants the result. In every other case it is hidden and the event language index is
     * cleared.
     */
    public void doIt(boolean isShowResult) {
        if (Utils.isNetConnectNoMsg(KApp.getApplication()) && isShowResult) {
            mView.setVisibility(View.VISIBLE);
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("search_commontranslate_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("from", "ciba")
                    .build());
        } else {
            mView.setVisibility(View.GONE);
            mCurrentLanguage = -1;
        }
    }

    /**
     * Stores codes, labels and lists, fills both labels and wires the three click handlers.
     * Calling it again replaces the listeners on the same views. The auto tip is made visible here
     * whatever the source code is.
     */
    public void setData(String formContant, String toContant, HashMap<String, Integer> wordOrderMap, List<LanguageBean> languageBeans, List<LanguageBean> fromLanguageBeans, HashMap<String, Integer> fromLanguageBeanPositions, String formLanguage, String toLanguage) {
        this.formLanContant = formContant;
        this.toLanContant = toContant;
        this.fromLan = formLanguage;
        this.toLan = toLanguage;
        this.mWordOrderMap = wordOrderMap;
        this.languageBeans = languageBeans;
        this.fromLanguageBeans = fromLanguageBeans;
        this.fromLanguageBeanPositions = fromLanguageBeanPositions;

        fromLanguageTv.setText(formLanContant);
        toLanguageTv.setText(toLanContant);
        autoTipsTv.setVisibility(View.VISIBLE);


        // The handler reads the lists through the outer instance at click time, so lists later
        // given to refreshLanguageData are the ones the dialog shows.
        View.OnClickListener fromLanguageListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the source list or its position map is missing or empty, no dialog opens and
                // the host is told through noData instead.
                if (TranslateResultIsTranslateHandler.this.fromLanguageBeanPositions == null || TranslateResultIsTranslateHandler.this.fromLanguageBeanPositions.size() <= 0 || TranslateResultIsTranslateHandler.this.fromLanguageBeans == null || TranslateResultIsTranslateHandler.this.fromLanguageBeans.size() <= 0) {
                    if (mOnLanguageChooseListener != null) {
                        mOnLanguageChooseListener.noData();
                    }
                    return;
                }

                // The dialog opens on the auto-detect label while auto mode is active, otherwise
                // on the current source label.
                LanguageChooseDialog languageChooseDialog = new LanguageChooseDialog(fromLanguageTv.getContext(), "选择源语言", TranslateResultIsTranslateHandler.this.fromLanguageBeanPositions, TranslateResultIsTranslateHandler.this.fromLanguageBeans, languageType == 1 ? "自动检测" : formLanContant, new LanguageChooseDialog.LanguageChooseListener() {
                    @Override
                    public void onChoose(String contant, String language) {
                        fromLan = language;
                        // Choosing auto hides the source label with INVISIBLE, so it keeps its
                        // space in the layout, and leaves formLanContant untouched until detection
                        // fills it in.
                        if(autoLanguage.equals(fromLan)){
                            autoTipsTv.setVisibility(View.VISIBLE);
                            fromLanguageTv.setVisibility(View.INVISIBLE);
                            languageType = 1;
                        }else{
                            // A concrete source hides the tip, shows its label and leaves auto
                            // mode.
                            autoTipsTv.setVisibility(View.GONE);
                            formLanContant = contant;
                            fromLanguageTv.setText(formLanContant);
                            fromLanguageTv.setVisibility(View.VISIBLE);
                            languageType = 0;
                        }
                        // Both current codes are reported after every pick, including a pick of
                        // the language that was already selected.
                        if (mOnLanguageChooseListener != null) {
                            mOnLanguageChooseListener.onLanguageChoose(fromLan, toLan);
                        }
                    }
                });
                languageChooseDialog.show();
            }
        };
        mLanguageChoose.findViewById(R.id.from_language_ll).setOnClickListener(fromLanguageListener);
        View.OnClickListener toLanguageListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the source side, but for the target word order map and the target
                // language list.
                if (mWordOrderMap == null || mWordOrderMap.size() <= 0 || TranslateResultIsTranslateHandler.this.languageBeans == null || TranslateResultIsTranslateHandler.this.languageBeans.size() <= 0) {
                    if (mOnLanguageChooseListener != null) {
                        mOnLanguageChooseListener.noData();
                    }
                    return;
                }

                LanguageChooseDialog languageChooseDialog = new LanguageChooseDialog(fromLanguageTv.getContext(), "选择目标语言",
                        mWordOrderMap, TranslateResultIsTranslateHandler.this.languageBeans, toLanContant, new LanguageChooseDialog.LanguageChooseListener() {
                    @Override
                    public void onChoose(String contant, String language) {
                        // Picking a target clears the tip and sets languageType to 0 even when
                        // fromLan is still "auto", so a later source dialog opens on
                        // formLanContant.
                        toLanContant = contant;
                        toLan = language;
                        toLanguageTv.setText(toLanContant);
                        autoTipsTv.setVisibility(View.GONE);
                        languageType = 0;
                        if (mOnLanguageChooseListener != null) {
                            mOnLanguageChooseListener.onLanguageChoose(fromLan, toLan);
                        }
                    }
                });
                languageChooseDialog.show();
            }
        };
        mLanguageChoose.findViewById(R.id.to_language_ll).setOnClickListener(toLanguageListener);

        changLanguageIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an "auto" source there is no concrete code to move into the target, so the
                // tap is ignored.
                if(autoLanguage.equals(fromLan)){//当源语言是自动检测时，不可以互换语言
                    return;
                }

                // Codes and labels are swapped together. For example, from "en" and to "ja" become
                // from "ja" and to "en", and the two label texts trade places.
                String temp = fromLan;
                fromLan = toLan;
                toLan = temp;

                formLanContant = toLanContant;
                // The new target label is read from the source text view rather than from
                // formLanContant, because formLanContant was overwritten on the line before.
                toLanContant = fromLanguageTv.getText().toString();
                fromLanguageTv.setText(formLanContant);
                toLanguageTv.setText(toLanContant);
                autoTipsTv.setVisibility(View.GONE);
                languageType = 0;
                if (mOnLanguageChooseListener != null) {
                    mOnLanguageChooseListener.onLanguageChoose(fromLan, toLan);
                }
            }
        });
    }

    /**
     * Hides the panel without touching mCurrentLanguage or any language state.
     */
    public void dismiss() {
        mView.setVisibility(View.GONE);
    }

    /**
     * Logs a "copy" click whose language tag is chosen from mCurrentLanguage, then copies
     * mTranslateResult to the clipboard. Values with no case, such as -1 after doIt hides the
     * panel, skip the event but still copy.
     */
    public void copyResult() {
        switch (mCurrentLanguage) {
            case 1:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "en")
                        .eventParam("button", "copy")
                        .build());
                break;
            case 6:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "ja")
                        .eventParam("button", "copy")
                        .build());
                break;
            case 7:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "ko")
                        .eventParam("button", "copy")
                        .build());
                break;
            case 5:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "fr")
                        .eventParam("button", "copy")
                        .build());
                break;
            case 4:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "es")
                        .eventParam("button", "copy")
                        .build());
            case 8:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "zh")
                        .eventParam("button", "copy")
                        .build());
                break;
            case 3:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "de")
                        .eventParam("button", "copy")
                        .build());
                break;
            default:
        }
        // The clipboard is written even when the last translation failed, in which case
        // mTranslateResult holds the empty meaning built by addEmptyTransData.
        Utils.setClipboard(Utils.getClipboard(mView.getContext()), mTranslateResult, mView.getContext(), true);
    }

    /**
     * The parameter languageType hides the field of the same name. The value passed by the caller,
     * not the auto-detect flag, goes to Utils.speakTranslate.
     */
    public void speakTranslate(ImageView iv, int languageType) {
        // Uses the same index-to-tag mapping as copyResult, with "pronounce" as the button value.
        switch (mCurrentLanguage) {
            case 1:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "en")
                        .eventParam("button", "pronounce")
                        .build());
                break;
            case 6:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "ja")
                        .eventParam("button", "pronounce")
                        .build());
                break;
            case 7:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "ko")
                        .eventParam("button", "pronounce")
                        .build());
                break;
            case 5:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "fr")
                        .eventParam("button", "pronounce")
                        .build());
                break;
            case 4:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "es")
                        .eventParam("button", "pronounce")
                        .build());
            case 8:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "zh")
                        .eventParam("button", "pronounce")
                        .build());
                break;
            case 3:
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_commontranslate_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("language", "de")
                        .eventParam("button", "pronounce")
                        .build());
                break;
            default:
        }
        // The text is passed twice: once URL-encoded as UTF-8 and once raw. A fresh Handler and
        // KMediaPlayer are created on each call.
        try {
            Utils.speakTranslate(URLEncoder.encode(mTranslateResult, "utf8"), iv.getContext(), languageType, new Handler(), mTranslateResult, iv, new KMediaPlayer(), 7);
        } catch (Exception e) {
            // Any exception from encoding or starting playback is only printed. No sound plays,
            // and the event above has already been logged.
            e.printStackTrace();
        }

    }


    /**
     * Builds a signed POST from the common parameters and sends it asynchronously. Every outcome,
     * whether network error, non-success status or parse failure, ends by calling the listener
     * once with a bean, so the host never waits without an answer.
     */
    public void doTranslate(String fromLanguage, String toLanguage, final String word, Context context, final OnTranslateFinishListener onTranslateFinishListener) {
        String sign = null;
        String text = null;
        String auth_user = "";
        String from = "";
        long timestamp = 0;

        // For a "zh" source, non-breaking spaces (U+00A0) are turned into ordinary spaces in the
        // "q" text. The signature below is still computed over the unchanged word.
        if (fromLanguage.equals("zh")) {
            text = word.replace('\u00A0', ' ');
        } else {
            text = word;
        }
        String url = UrlConst.FANYI_URL + "/index.php?c=trans&m=fy";
        // The timestamp is in whole seconds, and the same value goes into both the signature and
        // the "timestamp" parameter.
        timestamp = System.currentTimeMillis() / 1000L;
        String targetDev = Utils.getUUID(context);
        // The signature input is built in a fixed order: "1", the device UUID, the timestamp, the
        // key, then the word.
        String temp = "1" + targetDev + timestamp + "YOUR_SIGN_KEY" + word;
        // the request signature is the first 16 characters of the MD5
        String md5 = MD5Calculator.calculateMD5(temp);
        // A digest shorter than 16 characters is used whole instead of being cut.
        if (md5.length() >= 16) {
            sign = md5.substring(0, 16);
        } else {
            sign = md5;
        }
        auth_user = "YOUR_AUTH_USER";
        from = fromLanguage;
        // The map returned by getCommonParams is extended in place with the auth, sign, language
        // and query entries.
        Map<String, String> common_params = Utils.getCommonParams(KApp.getApplication());
        common_params.put("auth_user", auth_user);
        common_params.put("sign", sign);
        common_params.put("from", from);
        common_params.put("to", toLanguage);
        common_params.put("q", text);
        common_params.put("timestamp", timestamp + "");
        OkHttpUtils
                .post()
                .url(url)
                .params(common_params)
                .build()
                .execute(new StringCallback() {

                    // A failed request still produces a bean, with an empty meaning, and resets
                    // mTranslateResult to that bean's getOnlyAllMean text.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        TranslateResultXiaobaiBean translateResultXiaobaiBean = addEmptyTransData(word);
                        mTranslateResult = translateResultXiaobaiBean.getOnlyAllMean();
                        if (null != onTranslateFinishListener) {
                            onTranslateFinishListener.onTranslateFinish(translateResultXiaobaiBean);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int status = json.optInt("status");
                            if (1 == status) {
                                JSONObject content = json.optJSONObject("content");
                                TranslateResultXiaobaiBean translateResultXiaobaiBean = new TranslateResultXiaobaiBean();
                                translateResultXiaobaiBean.word = word;
                                translateResultXiaobaiBean.baseInfo = new ArrayList<>();
                                BaseInfoBean infoBean = new BaseInfoBean();
                                // The result is wrapped as a single base info entry holding one
                                // meaning. That meaning is the translated "out" text, tagged with
                                // the "ciba_use" source.
                                infoBean.isCN = true;
                                infoBean.isTranslate = true;
                                // optInt gives 0 when "ttsLan" is absent.
                                infoBean.ttsLan = content.optInt("ttsLan");
                                infoBean.shiyiBeans = new ArrayList<>();
                                ShiyiBean shiyiBean = new ShiyiBean();
                                shiyiBean.shiyi = content.optString("out");
                                shiyiBean.translateFrom = content.optString("ciba_use");
                                infoBean.shiyiBeans.add(shiyiBean);
                                translateResultXiaobaiBean.baseInfo.add(infoBean);

                                // Both success and failure beans carry translateType 2 and isCn
                                // true, so the host renders them the same way and tells them apart
                                // only by the meaning text.
                                translateResultXiaobaiBean.translateType = 2;
                                translateResultXiaobaiBean.isCn = true;
                                // mTranslateResult is updated before the listener runs, so copy or
                                // speak triggered from the callback already sees the new text.
                                mTranslateResult = translateResultXiaobaiBean.getOnlyAllMean();
                                // The detected source code is applied to the label before the
                                // listener is told, so the label already shows the detected
                                // language when the host reacts.
                                showAutoLanguageText(content.optString("from"));
                                // The request id, version and resolved from/to codes are copied
                                // from the response. Failure beans leave these fields unset.
                                translateResultXiaobaiBean.fanyiReqid = content.optString("reqid");
                                translateResultXiaobaiBean.fanyiVersion = content.optString("version");
                                translateResultXiaobaiBean.enFrom = content.optString("from");
                                translateResultXiaobaiBean.enTo = content.optString("to");
                                if (null != onTranslateFinishListener) {
                                    onTranslateFinishListener.onTranslateFinish(translateResultXiaobaiBean);
                                }
                            } else {
                                TranslateResultXiaobaiBean translateResultXiaobaiBean = addEmptyTransData(word);
                                mTranslateResult = translateResultXiaobaiBean.getOnlyAllMean();
                                if (null != onTranslateFinishListener) {
                                    onTranslateFinishListener.onTranslateFinish(translateResultXiaobaiBean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            TranslateResultXiaobaiBean translateResultXiaobaiBean = addEmptyTransData(word);
                            mTranslateResult = translateResultXiaobaiBean.getOnlyAllMean();
                            if (null != onTranslateFinishListener) {
                                onTranslateFinishListener.onTranslateFinish(translateResultXiaobaiBean);
                            }
                        }
                    }


                });
    }

    /**
     * Builds a bean with the same shape as a successful one, but with an empty meaning and source
     * and no ttsLan, request id, version or language codes.
     */
    private TranslateResultXiaobaiBean addEmptyTransData(String word) {
        TranslateResultXiaobaiBean translateResultXiaobaiBean = new TranslateResultXiaobaiBean();
        translateResultXiaobaiBean.word = word;
        translateResultXiaobaiBean.baseInfo = new ArrayList<>();
        BaseInfoBean infoBean = new BaseInfoBean();
        infoBean.isCN = true;
        infoBean.isTranslate = true;
        infoBean.shiyiBeans = new ArrayList<>();
        ShiyiBean shiyiBean = new ShiyiBean();
        shiyiBean.shiyi = "";
        shiyiBean.translateFrom = "";
        infoBean.shiyiBeans.add(shiyiBean);
        translateResultXiaobaiBean.baseInfo.add(infoBean);
        translateResultXiaobaiBean.translateType = 2;
        translateResultXiaobaiBean.isCn = true;
        return translateResultXiaobaiBean;
    }

    /**
     * Replaces the lists used by the dialogs without touching the labels or codes. The next dialog
     * opened picks them up because the click handlers read these fields at click time.
     */
    public void refreshLanguageData(HashMap<String, Integer> wordOrderMap, List<LanguageBean> languageBeans, List<LanguageBean> fromLanguageBeans, HashMap<String, Integer> fromLanguageBeanPositions) {
        this.mWordOrderMap = wordOrderMap;
        this.languageBeans = languageBeans;
        this.fromLanguageBeans = fromLanguageBeans;
        this.fromLanguageBeanPositions = fromLanguageBeanPositions;
    }

    /**
     * Called once per doTranslate. Whether that happens on the main thread depends on OkHttpUtils.
     */
    public interface OnTranslateFinishListener {
        public void onTranslateFinish(TranslateResultXiaobaiBean translateResultXiaobaiBean);
    }


    /**
     * Acts only while the source is "auto". An empty detected code leaves everything as it is.
     */
    private void showAutoLanguageText(String from) {
        if(autoLanguage.equals(fromLan)){//自动检测
            if(Utils.isNull2(from)){
                return;
            }
            // Replacing "auto" with the detected code allows swapping again and makes later calls
            // do nothing. For example, fromLan "auto" with a response "from" of "en" becomes "en",
            // and the label is taken from the bean whose language is "en".
            fromLan = from;
            // If no bean matches, formLanContant keeps its earlier value, so the label reappears
            // with the old source name.
            if(fromLanguageBeans != null && fromLanguageBeans.size()>0){
                for(LanguageBean languageBean:fromLanguageBeans){
                    if(fromLan.equals(languageBean.language)){
                        formLanContant = languageBean.contant;
                        break;
                    }
                }
            }
            // The auto tip is not hidden here, so it can stay visible next to the revealed label.
            if(!Utils.isNull2(formLanContant)){
                fromLanguageTv.setText(formLanContant);
                fromLanguageTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps the same indices used by mCurrentLanguage to region-qualified locale tags. Indices 1
     * and 8, and any value without a case, give an empty string.
     */
    public String getTranslateTypeStr(int type) {
        String targetLan = "";
        switch (type) {
            case 6:
                targetLan = "ja-JP";
                break;
            case 7:
                targetLan = "ko-KR";
                break;
            case 5:
                targetLan = "fr-FR";
                break;
            case 4:
                targetLan = "es-ES";
                break;
            case 3:
                targetLan = "de-DE";
                break;
            default:
        }
        return targetLan;
    }

}
