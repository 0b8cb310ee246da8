/*
 * Receives push SDK callbacks and turns pass-through payloads into app actions.
 * onReceiveMessageData first routes the raw payload string by prefix (notification, click,
 * command, arrival report or custom intent URI). It then tries to parse the same payload as JSON
 * and dispatches on its "action" field to feedback notifications, ad setup or a main-page ad
 * broadcast. The fields mContent, notiManager, noti, localBroadcastManager and activityName carry
 * state between that method and its helpers. activityName comes from the newest entry in KApp's
 * started-activities list, so feedback notifications are skipped while that activity is
 * MessageActivity. The other callbacks only log or store the client id.
 */
package com.velberia.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.MessageActivity;
import com.velberia.admob.Admob;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.feedback.VIPFeedbackActivity;
import com.velberia.bean.IPayTrace;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URISyntaxException;
import java.nio.charset.Charset;

import okhttp3.Call;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {
    private static final String TAG = "GeTuiIntentService";
    /**
     * Holds the latest payload as text; onReceiveMessageData sets it and reads it again later in
     * the same call for the JSON stage.
     */
    private String mContent;
    private KApp kapp;
    private static int cnt;

    public GeTuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkg = gtTransmitMessage.getPkgName();
        String cid = gtTransmitMessage.getClientId();

        // A null payload ends the call here, so neither the prefix routing nor the JSON action
        // dispatch runs.
        if (payload == null) {
            return;
        } else {
            // Decoded with the platform default charset.
            String data = new String(payload);
            mContent = data;
            // The prefix checks are tried in order and only the first match runs. The payload
            // still reaches the JSON stage below afterwards; for example "command:x" fails to
            // parse as JSON there and is only logged.
            if (data.startsWith("notification:")) {
                // 检查是否是通知类型
                Utils.checkNotification(context, data);
            } else if (data.startsWith("onNotificationClick:")) {
                try {
                    // Splitting with a limit of 2 keeps any later colons inside the JSON. For
                    // "onNotificationClick:{"jumpType":1,"link":"a:b"}" the JSON text stays whole.
                    // Missing keys fall back to 0 and "".
                    JSONObject obj = new JSONObject(data.split(":", 2)[1]);
                    int jumpType = obj.optInt("jumpType");
                    String link = obj.optString("link");
                    Utils.urlJump(context, jumpType, link, "", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data.startsWith("command:")) {
                Utils.checkCommand(data);
            } else if (data.equals("arrived_report")) {
                // The report URL carries the app version, OS release, uid, uuid, device brand, the
                // current time in epoch seconds (milliseconds / 1000) and the payload itself as
                // content.
                String url = UrlConst.HTTP_HEADER + "report.dict.example/error_report/error.php?type=2&v="
                        + Utils.getVersionName(context) + "&sv=android" + android.os.Build.VERSION.RELEASE + "&uid="
                        + Utils.getUID() + "&uuid=" + Utils.getUUID(context) + "&phone="
                        + Utils.getDeviceBrand() + "&time=" + ((System.currentTimeMillis() / 1000l)) + "&content=" + data
                        + "&name=getuitouchuan&id=334455";
                // The request is fire-and-forget: both callbacks are empty, so its outcome never
                // affects the rest of this method.
                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
                // Only when the lock-screen preference is on does an arrival report also bump the
                // "getui_lock_screen_state_open" counter and start LockScreenService with source
                // "getui".
                if (SharedPreferencesHelper.getBoolean(context, "NewLockScreenSettingActivity", false)) {
                    Utils.addIntegerTimesAsync(context, "getui_lock_screen_state_open", 1);
                    LockScreenService.invoke(context,"getui");
                }
            } else if (data.startsWith("custom")) {
                try {
                    // parseUri with flags 0 reads an intent: URI. The component and selector are
                    // then cleared and all URI-grant flags removed, so the pushed intent resolves
                    // only through its action, data and categories and carries no read or write
                    // grants.
                    Intent intent = Intent.parseUri(data,0);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    // The context here is a service, not an activity, so the activity must be
                    // started in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Tags the next purchase trace with source "6", which marks a jump that came
                    // from a push message.
                    PayTraceEditor.newInstance().addBuyTrace(new IPayTrace() {
                        @Override
                        public String getPayTrace() {
                            return "6"; // 6.来自推送消息跳转
                        }
                    });
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        // Done after the prefix routing, so the activity name is refreshed for every non-null
        // payload.
        kapp = KApp.getApplication();
        if (kapp.startedActivities.size() > 0) {
            // The last index is the most recently started activity. When the list is empty,
            // activityName keeps its value from an earlier message on this instance, initially "".
            activityName = getRunningActivityName(kapp.getActivity(kapp.startedActivities.size() - 1));
        }

        String feedbackTitle = "";
        String feedbackContent = "";
        String type = "";
        String admobAction = "";
        // action, title and content are read with getString, so the first missing key throws and
        // stops the reads. For {"action":"mp_adv","title":"t"} the result is action "mp_adv",
        // title "t" and content "". Only type is optional.
        if (!TextUtils.isEmpty(mContent)) {
            try {
                JSONObject obj = new JSONObject(mContent);
                admobAction = obj.getString("action");
                feedbackTitle = obj.getString("title");
                feedbackContent = obj.getString("content");

                if (obj.has("type")) {
                    type = obj.getString("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Feedback notifications are posted only when the newest activity is not MessageActivity.
        if ("FeedBack".equals(admobAction) && !activityName.equals("MessageActivity")) {
            sendFeedback(context, gtTransmitMessage, feedbackTitle, feedbackContent);
        }
        if ("PayUserFB".equals(admobAction) && !activityName.equals("MessageActivity")) {// 付费用户反馈
            sendFeedbackEbook(context, gtTransmitMessage, feedbackTitle, feedbackContent);
        }

        // For ad actions, "title" carries the ad kind and "content" its data: requestAdmob reads
        // the title as a number, and showMainPageAdv sends the content as a URL.
        if ("splash_admob".equals(admobAction)) {
            requestAdmob(context, feedbackTitle, feedbackContent);
        }
        if ("mp_adv".equals(admobAction)) {
            showMainPageAdv(context, feedbackTitle, feedbackContent);
        }
    }

    /**
     * Created lazily by the first notification helper that runs and reused afterwards; noti holds
     * the last notification built.
     */
    private NotificationManager notiManager;
    private Notification noti;

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "cid = " + clientid);
        // The id is stored under the preference key "clientid".
        SharedPreferencesHelper.setString(context, "clientid", clientid);
    }

    /**
     * 将 clientId 写入缓存目录下的 cid.txt
     */
    private void writeClientId2Local(String clientID) {
        // The file is deleted and recreated so it holds exactly the new id. The finally block
        // closes the sink even when a write fails, and every error is only printed.
        BufferedSink bufferedSink = null;
        String filePath = "";
        try {
            filePath = Const.CATCH_DIRECTORY + "cid.txt";
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            bufferedSink = Okio.buffer(Okio.sink(file));
            bufferedSink.writeString(clientID, Charset.forName("UTF-8"));
            bufferedSink.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
        int action = cmdMessage.getAction();

        // The cast relies on the SDK pairing action 10009 with SetTagCmdMessage and action 10006
        // with FeedbackCmdMessage. Any other action is only logged.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = "
                + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        Log.d(TAG, "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = "
                + msg.getContent());

    }

    /**
     * Maps the SDK result code to a message used only for logging. Codes not listed keep the
     * default text. A non-numeric code makes Integer.valueOf throw before the switch.
     */
    private void setTagResult(SetTagCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();

        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Only logs the fields of the feedback result.
     */
    private void feedbackResult(FeedbackCmdMessage cmdMessage) {
        String appid = cmdMessage.getAppid();
        String taskid = cmdMessage.getTaskId();
        String actionid = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();
        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid
                + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Shared between onReceiveMessageData and its feedback checks; it persists across messages for
     * the life of this service instance.
     */
    private String activityName = "";

    /**
     * Sent through LocalBroadcastManager, so only receivers inside this process registered for
     * "com.velberia.showadv.mainpage" get the title and URL.
     */
    private void showMainPageAdv(Context context, String title, String url) {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }

        Intent intent = new Intent("com.velberia.showadv.mainpage");
        intent.putExtra("title", title);
        intent.putExtra("content", url);
        localBroadcastManager.sendBroadcast(intent);
    }

    private void sendFeedback(Context context, GTTransmitMessage gtTransmitMessage, String title, String content) {
        if (notiManager == null) {
            notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Increments the persisted unread-feedback counter by one for each feedback push, even
        // when the notification replaces an earlier one.
        int feedbackNum = Utils.getInteger(context, "feedback_not_read_message", 0);
        ++feedbackNum;
        Utils.saveInteger(context, "feedback_not_read_message", feedbackNum);
        Intent notifyIntent = new Intent(context, MessageActivity.class);
        notifyIntent.putExtra("type", "2");
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later feedback reuses the same
        // PendingIntent with updated extras. Notification id 1009 likewise replaces any earlier
        // feedback notification rather than stacking.
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // On API 26+ the channel must exist before a notification is posted to it. Creating it
            // again with the same id does not add a second channel.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("com.powerword.notification_other", "推送",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);//设置声音为空
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.powerword.notification_other")
                .setContentTitle(title).setContentText(content)
                .setContentIntent(appIntent).setSmallIcon(R.drawable.notifi_pic)
                .setWhen(System.currentTimeMillis());
        noti = builder.build();
        // Auto-cancel removes the notification once it is tapped.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        noti.defaults = Notification.DEFAULT_SOUND;
        notiManager.notify(1009, noti);
    }

    /**
     * Works like sendFeedback but keeps a separate unread counter, opens VIPFeedbackActivity with
     * fixed extras, and posts id 1010, so both kinds of feedback notification can be shown at the
     * same time.
     */
    private void sendFeedbackEbook(Context context, GTTransmitMessage gtTransmitMessage, String title, String content) {

        if (notiManager == null) {
            notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        int feedbackNum = Utils.getInteger(context, "feedback_not_read_Ebook_message", 0);
        ++feedbackNum;
        Utils.saveInteger(context, "feedback_not_read_Ebook_message", feedbackNum);

        Intent notifyIntent = new Intent(context, VIPFeedbackActivity.class);
        notifyIntent.putExtra("custom_content", "sorry, " + "来自推送消息，不知道书名");
        notifyIntent.putExtra("feedback_gid", 10);
        notifyIntent.putExtra("type", "2");
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // On API 26+ the channel is created here as well, since this may run before sendFeedback
        // has created "com.powerword.notification_other".
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("com.powerword.notification_other", "推送",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);//设置声音为空
            notiManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.powerword.notification_other")
                .setContentTitle(title).setContentText(content)
                .setContentIntent(appIntent).setSmallIcon(R.drawable.notifi_pic)
                .setWhen(System.currentTimeMillis());
        noti = builder.build();
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        noti.defaults = Notification.DEFAULT_SOUND;
        notiManager.notify(1010, noti);
    }

    /**
     * type "0" asks Admob to request ads with argument 1. "1" wraps content, which must be a JSON
     * array, as {"status":1,"message":[...]}. A non-numeric type stays -1 and does nothing. An
     * array that fails to parse leaves only {"status":1}.
     */
    private void requestAdmob(Context context, String type, String content) {

        int admobtype = -1;
        try {
            admobtype = Integer.valueOf(type);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        switch (admobtype) {
        case 0:
            try {
                Admob admob = new Admob(context);
                admob.requestAdmob(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 1:
            JSONObject obj = new JSONObject();
            try {
                obj.put("status", 1);
                obj.put("message", new JSONArray(content));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                Admob admob = new Admob(context);
                admob.setAdmobFromJson(obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Takes the text between the last '.' and the first '@' of the context's toString. For
     * "com.velberia.activitys.MessageActivity@1a2b" the result is "MessageActivity". A string
     * without '@' makes substring throw.
     */
    private String getRunningActivityName(Context context) {
        String contextString = context.toString();
        return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));
    }

}
