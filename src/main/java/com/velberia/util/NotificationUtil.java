/*
 * Shows a word's short meanings in an ongoing notification, looking the word up in the local
 * search engine first and falling back to a network request. loadContent clears the shared
 * part-of-speech and meaning lists and fills them from the local word line, or netResult fills
 * them later after a background request. Either path then calls showNotification, unless the
 * application's getNotifiActivitySize reports more than zero. showNotification builds the
 * collapsed text with setContentText and the expanded RemoteViews with setData, which also picks
 * the broadcast action for the voice buttons. Network replies carry a sequence number so only the
 * reply to the latest loadContent call is shown, and ReceiveBroadCast speaks the word when a voice
 * button is tapped.
 */
package com.velberia.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.SettingActivity;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.net.INetResult;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 通知广播，含有网络请求，解析，再通知
 */
public class NotificationUtil implements INetResult {
    /**
     * Parsed entries for the current word; only element 0 is read, for its meanings, its
     * isTranslate flag and its phonetic symbols.
     */
    private ArrayList<BaseInfoBean> baseInfo = new ArrayList<>();
    /**
     * Parts of speech, kept index-aligned with means because analyzeShiYi always appends to both
     * together; static, so every instance shares the same pair of lists.
     */
    private static ArrayList<String> cixing = new ArrayList<String>();
    private static ArrayList<String> means = new ArrayList<String>();
    /**
     * Tells setContentText and setData which tip to show when no meanings were found: true after a
     * network lookup (no-result text), false for the local path or when offline (no-network text).
     */
    private static boolean INetResult = false;
    private static final int REGISTER_ID = 3;
    private String word;
    private String contentText;
    private static final String NONETTIP = "小词连不上网啦，重新设置一下嘛～";
    private static final String NORESULT = "小词没有找到你要的词";
    private static RequestEntry entry;
    private String actionForUs = "com.us.notificationReceiver";
    private String actionForUk = "com.uk.notificationReceiver";
    private String actionForOther = "com.other.notificationReceiver";
    /**
     * Broadcast action for the voice buttons, chosen by setData from whichever phonetic symbol
     * exists; left unchanged when the entry has none.
     */
    private String action;
    /**
     * Bumped by every loadContent call; a background reply is shown only if the value it captured
     * still equals this.
     */
    private int requestSeq;
    /**
     * Static copy of the context saved by requestNet so netResult, which receives no context, can
     * cancel and post the notification.
     */
    private static Context context;

    /**
     * Registers one ReceiveBroadCast for all three voice actions through KLocalReceiverManager, so
     * the broadcasts built in showNotification reach it.
     */
    private void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(actionForUs);
        intentFilter.addAction(actionForUk);
        intentFilter.addAction(actionForOther);
        KLocalReceiverManager.registerReceiver(context, new ReceiveBroadCast(), intentFilter);
    }

    /**
     * Synchronized with deliverResult and netResult on this instance, so the list clearing here
     * cannot interleave with a reply being parsed.
     */
    public synchronized void loadContent(final String word, Context context) {
        // Invalidates any request still in flight: its captured seq will no longer match, and
        // deliverResult drops its reply.
        requestSeq++;
        cixing.clear();
        means.clear();
        KSearchEngine searchEngine = KApp.getApplication().getKSearchEngine();
        WordLine wordLine = getWordMean(word, searchEngine, context);
        if (wordLine == null) {
            // Set before requestNet so the notification posted later from netResult shows the
            // no-result text if the reply has no meanings.
            INetResult = true;
            if (isNetConnect(context)) {
                requestNet(word, false, context);
            } else {
                // Offline: the lists were just cleared, so with the flag false the notification
                // falls back to the no-network tip.
                INetResult = false;
                if (KApp.getApplication().getNotifiActivitySize() <= 0) {
                    Utils.cancelNotification(context);
                    showNotification(context, word);
                }
            }

        } else {
            INetResult = false;
            baseInfo.clear();
            // The cleared list is replaced by the one from BaseInfoUtils, which may be null. A null
            // result is replaced by an empty list.
            baseInfo = BaseInfoUtils.getInstance().getBaseInfo(wordLine);
            if (baseInfo == null) {
                baseInfo = new ArrayList<>();
            }
            // Only the first entry's meanings are copied into cixing and means.
            if (baseInfo != null && baseInfo.size() > 0) {
                analyzeShiYi(baseInfo.get(0).shiyiBeans);
            }
            if (KApp.getApplication().getNotifiActivitySize() <= 0) {
                Utils.cancelNotification(context);
                showNotification(context, word);
            }
        }
    }

    class baesInfo {
        String translate_result;
        String translate_type;
        String translate_msg;

    }

    /**
     * 返回本地查词结果
     */
    public WordLine getWordMean(String word, KSearchEngine engine, Context context) {
        WordLine line = engine.getSimpleWordLine(word);
        // An empty word line is reported as null so loadContent takes the network path.
        if (line.size() == 0) {
            return null;
        }
        return line;
    }

    /**
     * 通知
     */
    public void showNotification(Context context, String word) {
        try {
            // Reset so the check against the two tip strings further down sees only the text
            // written by setContentText for this call.
            contentText = "";
            Intent intent = new Intent("android.intent.action.NoTitleBarVIEW");
            intent.putExtra("stytle", "bigContentView");
            intent.putExtra("action", "fast_search");
            Intent intentist = new Intent("android.intent.action.NoTitleBarVIEW");
            if (null != word) {
                intentist.putExtra("word", word);
            }
            intentist.putExtra("action", "goDatil");
            intentist.putExtra("stytle", "bigContentView");

            // Request codes 101 and 102 keep these two PendingIntents apart; both intents share
            // one action and differ only in extras, which PendingIntent matching ignores, so the
            // same code would merge them.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent pendingIntentist = PendingIntent.getActivity(context, 102, intentist, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder;
            // Channels exist from API 26 on; creating an existing channel again has no effect, so
            // this runs safely on every call.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel("com.powerword.notification_other_copy_word_fanyi", "查词释义通知", NotificationManager.IMPORTANCE_DEFAULT);
                // Sound is cleared on the channel because the notification is re-posted for every
                // looked-up word.
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(context, "com.powerword.notification_other_copy_word_fanyi");
            } else {
                builder = new NotificationCompat.Builder(context);
            }
            builder.setSmallIcon(R.drawable.ciba_logo);
            builder.setContentTitle(word);
            setContentText(builder, INetResult);
            builder.setPriority(Notification.PRIORITY_MAX);
            // When only a tip is shown, tapping opens the fast-search screen; otherwise it opens
            // the detail screen for the word.
            if (NORESULT.equals(contentText) || NONETTIP.equals(contentText)) {
                builder.setContentIntent(pendingIntent);
            } else {
                builder.setContentIntent(pendingIntentist);
            }

            Notification notification = builder.build();
            // A when of 0 and the ongoing flag keep the notification pinned rather than shown as a
            // timed event.
            notification.when = 0;
            notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.icon_default_share;
            notification.bigContentView = new RemoteViews(context.getPackageName(), R.layout.copy_notification_layout);
            // Must run before voiceIntent is built below, because setData chooses the action that
            // intent uses.
            setData(notification.bigContentView, INetResult);
            notification.bigContentView.setTextViewText(R.id.copy_text, word);

            Intent siIntent = new Intent(context, SettingActivity.class);
            siIntent.putExtra(Const.START_ACTIVITY_FROM_NOTIFI, true);
            PendingIntent siPendingIntent = PendingIntent.getActivity(context, 100, siIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.bigContentView.setOnClickPendingIntent(R.id.iv, siPendingIntent);

            notification.bigContentView.setOnClickPendingIntent(R.id.fast_search_bt, pendingIntent);
            notification.bigContentView.setOnClickPendingIntent(R.id.fast_search_bt_other, pendingIntent);
            notification.bigContentView.setOnClickPendingIntent(R.id.explanation_bt, pendingIntentist);
            // The word travels as an extra so ReceiveBroadCast can speak it without reading this
            // object's state.
            Intent voiceIntent = new Intent(action);
            voiceIntent.putExtra("word", word);
            PendingIntent pendingVoiceIntent = PendingIntent.getBroadcast(context, 0, voiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.bigContentView.setOnClickPendingIntent(R.id.symbol_show_layout, pendingVoiceIntent);
            notification.bigContentView.setOnClickPendingIntent(R.id.en_voice, pendingVoiceIntent);
            Intent nullViewIntent = new Intent();
            // An Intent with no action or component; attached to all_layout so a tap on the
            // layout's background goes to this broadcast instead of the content intent.
            PendingIntent nullViewPendingIntent = PendingIntent.getBroadcast(context, 0, nullViewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.bigContentView.setOnClickPendingIntent(R.id.all_layout, nullViewPendingIntent);
            // Fixed id 810, so each new word replaces the earlier notification in place.
            manager.notify(810, notification);

            SharedPreferencesHelper.setBoolean(context, "search", false);
            // Stops network callbacks registered under REGISTER_ID for this object once the
            // notification is up.
            NetManage.getInstence().unRegisterNet(REGISTER_ID, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins up to three part-of-speech/meaning pairs, or up to three bare meanings, separated by
     * spaces; for example cixing ["n.", "v."] with means ["apple", "eat"] gives "n. apple v. eat".
     * The same string is stored in contentText for the tip check in showNotification.
     */
    private void setContentText(NotificationCompat.Builder builder, boolean isError) {
        int cixingSize = cixing.size();
        int meansSize = means.size();
        if (cixingSize > 0) {
            switch (cixingSize) {
                case 1:
                    builder.setContentText(cixing.get(0) + " " + means.get(0));
                    contentText = cixing.get(0) + " " + means.get(0);
                    break;
                case 2:
                    builder.setContentText(cixing.get(0) + " " + means.get(0) + " " + cixing.get(1) + " " + means.get(1));
                    contentText = cixing.get(0) + " " + means.get(0) + " " + cixing.get(1) + " " + means.get(1);
                    break;
                case 3:
                    builder.setContentText(cixing.get(0) + " " + means.get(0) + " " + cixing.get(1) + " " + means.get(1) + " " + cixing.get(2) + " " + means.get(2));
                    contentText = cixing.get(0) + " " + means.get(0) + " " + cixing.get(1) + " " + means.get(1) + " " + cixing.get(2) + " " + means.get(2);
                    break;
                // Four or more pairs are cut to the first three.
                default:
                    builder.setContentText(cixing.get(0) + " " + means.get(0) + " " + cixing.get(1) + " " + means.get(1) + " " + cixing.get(2) + " " + means.get(2));
                    contentText = cixing.get(0) + " " + means.get(0) + " " + cixing.get(1) + " " + means.get(1) + " " + cixing.get(2) + " " + means.get(2);
                    break;
            }

        } else if (meansSize > 0) {
            switch (meansSize) {
                case 1:
                    builder.setContentText(means.get(0));
                    contentText = means.get(0);
                    break;
                case 2:
                    builder.setContentText(means.get(0) + " " + means.get(1));
                    contentText = means.get(0) + " " + means.get(1);
                    break;
                case 3:
                    builder.setContentText(means.get(0) + " " + means.get(1) + " " + means.get(2));
                    contentText = means.get(0) + " " + means.get(1) + " " + means.get(2);
                    break;
                default:
                    builder.setContentText(means.get(0) + " " + means.get(1) + " " + means.get(2));
                    contentText = means.get(0) + " " + means.get(1) + " " + means.get(2);
                    break;
            }
        } else if (!isError) {
            builder.setContentText(NONETTIP);
            contentText = NONETTIP;
        } else {
            builder.setContentText(NORESULT);
            contentText = NORESULT;
        }
    }


    /**
     * Fills the expanded layout with at most two rows of meanings, or a single pr_result line, and
     * then sets the phonetic symbol and the voice action. All three target views start in their
     * default visibility so a reused layout does not keep state from an earlier word.
     */
    private void setData(RemoteViews remoteViews, boolean isError) {
        remoteViews.setViewVisibility(R.id.pr_result, View.GONE);
        remoteViews.setViewVisibility(R.id.ll1, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.ll2, View.VISIBLE);
        int cixingSize = cixing.size();
        int meansSize = means.size();
        if (cixingSize > 0) {
            switch (cixingSize) {
                case 1:

                    // A lone pair from a translation entry is shown as one line of text in
                    // pr_result instead of a part-of-speech row.
                    if (baseInfo.get(0).isTranslate) {
                        remoteViews.setViewVisibility(R.id.pr_result, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.ll1, View.GONE);
                        remoteViews.setViewVisibility(R.id.ll2, View.GONE);
                        remoteViews.setTextViewText(R.id.pr_result, means.get(0));
                    } else {
                        remoteViews.setTextViewText(R.id.xb_cixing1, cixing.get(0));
                        remoteViews.setTextViewText(R.id.xb_shiyi1, means.get(0));
                        remoteViews.setViewVisibility(R.id.xb_cixing2, View.GONE);
                        remoteViews.setViewVisibility(R.id.xb_shiyi2, View.GONE);
                    }
                    break;
                case 2:
                    remoteViews.setTextViewText(R.id.xb_cixing1, cixing.get(0));
                    remoteViews.setTextViewText(R.id.xb_shiyi1, means.get(0));
                    remoteViews.setTextViewText(R.id.xb_cixing2, cixing.get(1));
                    remoteViews.setTextViewText(R.id.xb_shiyi2, means.get(1));
                    break;
                // Three or more pairs still fill only the two rows this layout has.
                case 3:
                    remoteViews.setTextViewText(R.id.xb_cixing1, cixing.get(0));
                    remoteViews.setTextViewText(R.id.xb_shiyi1, means.get(0));
                    remoteViews.setTextViewText(R.id.xb_cixing2, cixing.get(1));
                    remoteViews.setTextViewText(R.id.xb_shiyi2, means.get(1));
                    break;
                default:
                    remoteViews.setTextViewText(R.id.xb_cixing1, cixing.get(0));
                    remoteViews.setTextViewText(R.id.xb_shiyi1, means.get(0));
                    remoteViews.setTextViewText(R.id.xb_cixing2, cixing.get(1));
                    remoteViews.setTextViewText(R.id.xb_shiyi2, means.get(1));
                    break;
            }
        } else if (meansSize > 0) {
            // Without parts of speech both cixing views are hidden and up to two meanings fill the
            // shiyi rows.
            switch (meansSize) {
                case 1:
                    remoteViews.setViewVisibility(R.id.xb_cixing1, View.GONE);
                    remoteViews.setTextViewText(R.id.xb_shiyi1, means.get(0));
                    remoteViews.setViewVisibility(R.id.xb_cixing2, View.GONE);
                    remoteViews.setViewVisibility(R.id.xb_shiyi2, View.GONE);
                    break;
                case 2:
                    remoteViews.setViewVisibility(R.id.xb_cixing1, View.GONE);
                    remoteViews.setTextViewText(R.id.xb_shiyi1, means.get(0));
                    remoteViews.setViewVisibility(R.id.xb_cixing2, View.GONE);
                    remoteViews.setTextViewText(R.id.xb_shiyi2, means.get(1));
                    break;
                case 3:
                    remoteViews.setViewVisibility(R.id.xb_cixing1, View.GONE);
                    remoteViews.setTextViewText(R.id.xb_shiyi1, means.get(0));
                    remoteViews.setViewVisibility(R.id.xb_cixing2, View.GONE);
                    remoteViews.setTextViewText(R.id.xb_shiyi2, means.get(1));
                    break;
                default:
                    remoteViews.setViewVisibility(R.id.xb_cixing1, View.GONE);
                    remoteViews.setTextViewText(R.id.xb_shiyi1, means.get(0));
                    remoteViews.setViewVisibility(R.id.xb_cixing2, View.GONE);
                    remoteViews.setTextViewText(R.id.xb_shiyi2, means.get(1));
            }
        } else {
            remoteViews.setViewVisibility(R.id.pr_result, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.ll1, View.GONE);
            remoteViews.setViewVisibility(R.id.ll2, View.GONE);
            remoteViews.setViewVisibility(R.id.explanation_bt, View.GONE);
            remoteViews.setViewVisibility(R.id.fast_search_bt, View.GONE);
            remoteViews.setViewVisibility(R.id.fast_search_bt_other, View.VISIBLE);
            if (!isError) {
                remoteViews.setTextViewText(R.id.pr_result, NONETTIP);
            } else {
                remoteViews.setTextViewText(R.id.pr_result, NORESULT);
            }
        }
        if (baseInfo.size() > 0) {
            BaseInfoBean bean = baseInfo.get(0);
            remoteViews.setViewVisibility(R.id.symbol_show_layout, View.VISIBLE);
            // Symbols are tried UK first, then US, then the generic tts symbol; the first
            // non-empty one sets both the shown text and the action ReceiveBroadCast uses to
            // choose a voice.
            if (!Utils.isNull(bean.ukSymbol)) {
                remoteViews.setTextViewText(R.id.en_symbol, "[" + bean.ukSymbol + "]");
                remoteViews.setTextViewText(R.id.en_type, "英");
                action = actionForUk;
            } else if (!Utils.isNull(bean.usSymbol)) {
                remoteViews.setTextViewText(R.id.en_type, "美");
                remoteViews.setTextViewText(R.id.en_symbol, "[" + bean.usSymbol + "]");
                action = actionForUs;
            } else if (!Utils.isNull(bean.ttsSymbol)) {
                remoteViews.setTextViewText(R.id.en_symbol, "[" + bean.ttsSymbol + "]");
                action = actionForOther;
            } else {
                remoteViews.setViewVisibility(R.id.symbol_show_layout, View.GONE);
            }

        } else {
            remoteViews.setViewVisibility(R.id.symbol_show_layout, View.GONE);
        }
    }

    /**
     * 请求网络
     */
    private void requestNet(final String word, final boolean isRetry, final Context context) {
        // netResult shows the notification for these
        this.word = word;
        // Stored statically because the reply path reaches netResult with no context argument.
        NotificationUtil.context = context;
        // Captured now, so a later loadContent that bumps requestSeq makes this reply stale.
        final int seq = requestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestCall call = NotificationUtil.createWordExplainRequest(word, context);
                    Response response = call.execute();
                    // A non-200 status or any exception is passed on as an empty string; JSON
                    // parsing of "" then fails in netResult and the no-result text is shown.
                    if (response.code() == 200) {
                        NotificationUtil.this.deliverResult(seq, response.body().string());
                    } else {
                        NotificationUtil.this.deliverResult(seq, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NotificationUtil.this.deliverResult(seq, "");
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread; the lock and the sequence check make sure only the latest request
     * reaches netResult.
     */
    private synchronized void deliverResult(int seq, Object result) {
        if (seq == requestSeq) {
            netResult(null, result);
        }
    }

    @Override
    public synchronized void netResult(RequestEntry requestEntry, Object result) {
        try {
            baseInfo.clear();
            JSONObject json = new JSONObject(result.toString());
            String messageStr = json.getString("message");
            JSONObject jsonObject = new JSONObject(messageStr);
            String baesinfo = jsonObject.getString("baesInfo");
            baseInfo = BaseInfoUtils.getInstance().getBaseInfo(new JSONObject(baesinfo));
            if (baseInfo == null) {
                baseInfo = new ArrayList<>();
            }
            if (baseInfo != null && baseInfo.size() > 0) {
                analyzeShiYi(baseInfo.get(0).shiyiBeans);
            }
        } catch (Exception e) {
        }
        if (KApp.getApplication().getNotifiActivitySize() <= 0) {
            Utils.cancelNotification(context);
            showNotification(context, word);
        }
    }

    /**
     * Appends each bean's part of speech and meaning as a pair; a null or empty list leaves both
     * lists as they were.
     */
    private void analyzeShiYi(ArrayList<ShiyiBean> shiyiBean) {
        if (shiyiBean != null && shiyiBean.size() > 0) {
            for (ShiyiBean shiyi : shiyiBean) {
                cixing.add(shiyi.cixing);
                means.add(shiyi.shiyi);
            }
        }
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            // Reads the word put on the voice intent by showNotification.
            String wordS = intent.getExtras().getString("word");
            if (actionForUs.equals(act)) {
                // Tries one speakWord mode first and, if it reports failure, retries with the
                // Handler-based overload; the UK branch follows the same pattern.
                boolean suss = Utils.speakWord(32, wordS, context);
                if (!suss) {
                    Utils.speakWord(3, wordS, new Handler(), context, 0, null);
                }
            } else if (actionForUk.equals(act)) {
                boolean suss = Utils.speakWord(31, wordS, context);
                if (!suss) {
                    Utils.speakWord(2, wordS, new Handler(), context, 0, null);
                }
            } else {
                Utils.speakWord(4, wordS, new Handler(), context, 0, null);
            }
        }
    }

    public static RequestCall createWordExplainRequest(String word, Context context) {
        // The word is URL-encoded before it goes into the parameter map, so the signature below is
        // computed over the encoded form.
        String wordS = URLEncoder.encode(word);
        // A LinkedHashMap keeps insertion order, which the parameter list passed to
        // getSignatureWithPath follows.
        LinkedHashMap<String, String> params = Utils.getCommonParams(context);
        params.put("list", "1");
        PostFormBuilder builder = OkHttpUtils.post()
                .url(Const.SEARCH_NET_WORD_NEW_URL);
        builder.addHeader("cbAuthorization", Utils.getUserToken());
        params.put("word", wordS);
        params.put("key", "YOUR_APP_KEY");
        // identity is removed before signing so it is left out of both the signature and the
        // posted form.
        params.remove("identity");
        // Signed over every parameter added so far; signature is added only afterwards, so it is
        // not part of its own input.
        String signature = Utils.getSignatureWithPath(params, Const.SEARCH_NET_WORD_NEW_URL,
                Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        builder.params(params);
        // Returns the call unexecuted; requestNet executes it synchronously on its worker thread.
        return builder.build();
    }

    /**
     * Returns true when an active network is connected, whatever its type; both branches below set
     * the same result. Any exception, such as a missing service, yields false.
     */
    public static boolean isNetConnect(Context context) {
        boolean isNet = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getTypeName().toUpperCase().equals("MOBILE")) {
                    if (info.getExtraInfo() != null && info.getExtraInfo().equals("cmwap")) {
                        //是wap网络
                    }
                    isNet = true;
                } else {
                    isNet = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNet;
    }

    private static NotificationUtil sInstance = null;

    /**
     * Lazily creates one shared instance, so requestSeq, baseInfo and the chosen action carry over
     * between calls.
     */
    public static NotificationUtil getNotificationUtil() {
        if (sInstance == null) {
            sInstance = new NotificationUtil();
        }
        return sInstance;
    }

}
