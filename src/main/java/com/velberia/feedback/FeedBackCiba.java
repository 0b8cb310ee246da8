/*
 * Shows a chat-style feedback conversation for one feedback group (gid). It sends the user's text
 * and pictures to the feedback endpoints and polls for replies. onCreate appends gid to the three
 * endpoint strings. onCreateView rebuilds the list from local database rows, wires the send,
 * picture, clear and resend actions, and starts a Timer whose task posts EXECUTEASYNCTASK to
 * mhandle every five seconds to run GetMessageAsyncTask. Each send first appends a bean to
 * mArrayList and inserts a JSON row, then an AsyncTask posts it and marks the row failed (status
 * "0") on error; tapping a failed row resends it. The tasks share mutable fields such as lastid,
 * lastinsertid, errno, sign, pos and isNormalFile with the UI thread.
 */
package com.velberia.feedback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velberia.Application.KApp;
import com.velberia.ConfirmPicture;
import com.velberia.R;
import com.velberia.adapter.FeedBackCibaAdapter;
import com.velberia.bean.FeedBackCibaItemBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.interfaces.ITabFragment;
import com.velberia.interfaces.ITabMsgFragment;
import com.velberia.sqlite.DBManage;
import com.velberia.util.BitmapUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter reads mArrayList directly, so every change to that list is followed by
 * notifyDataSetChanged on the main thread, either directly or through mhandle.
 */
@Deprecated
public class FeedBackCiba extends BaseFragment implements Handler.Callback, ITabFragment, ITabMsgFragment {


    /**
     * TAG also serves as the current-fragment name registered with KApp in onCreateView, and
     * onResume registers the same literal.
     */
    static String TAG="FeedBackCiba";
    private String sendContent;
    /**
     * systemNum and mobileType are filled in onCreateView and sent by getNameValuePairs as
     * osversion and mobileType.
     */
    String systemNum;
    String mobileType;
    /**
     * Read only in onCreateView, so setTitleVisiable must be called before the view is created;
     * the default false hides the title bar.
     */
    private boolean isTitleVisiable;
    private KApp kapp;
    /**
     * Refreshed before each network action instead of relying on an earlier check.
     */
    private Boolean isNetConnetc;
    private ImageButton sendImageButton;
    /**
     * delay 0 and period 5000 ms make the Timer fire the first poll at once and then every five
     * seconds.
     */
    private int delay = 0;
    private int period = 1000*5;
    private ListView feedBacklistview;
    /**
     * Filled in onCreateView and sent as the "uuid" parameter of every request.
     */
    private String uuid = null;
    /**
     * Never reassigned here, so returning it yields 0, the result code that the send and poll
     * tasks treat as success.
     */
    private int AppVerCode = 0;
    /**
     * Id of the newest server message; GetMessageAsyncTask reloads it from the database config
     * before each poll, so an in-memory value set between polls is not what the next request uses.
     */
    private String lastid = "0";
    /**
     * Database row id returned by the most recent insertFeedBack in sendButtonOnClick.
     */
    private String lastinsertid;
    private String strResultString = null;
    private DBManage db;
    /**
     * Last "errno" parsed from any response, where 0 means the server accepted; all tasks
     * overwrite this shared field.
     */
    private int errno = 1;
    /**
     * Handler "what" codes for mhandle; CONFIRMPICTURE is also the request code for the picture
     * confirmation screen.
     */
    private final int EXECUTEASYNCTASK = 10000;
    private final int UPDATELIST = 10001;
    private final int CONFIRMPICTURE = 10002;
    private final int SHOWPROGRESS = 10003;
    /**
     * Request code for the system image picker started from sendImageButton.
     */
    private final int ALBUM_CODE=0;
    private final int REDUCE_CODE=2;

    /**
     * Set true by startTimer and false by stopTimer; onResume restarts polling only when it is
     * false, so the onResume that follows onCreateView does not schedule a second TimerTask.
     */
    private Boolean isTimerOpen = true;
    public FeedBackCiba feedBackCiba = null;
    /**
     * Supplies the source flag and isFromWordDetail, and after CONFIRMPICTURE returns, the album
     * uri that onActivityResult compresses.
     */
    private FeedBackCibaModel mModel = null;//model单例

    private StylableButton bt_send_feedback = null;
    private EditText et_feedback = null;//意见反馈编辑输入框

    private ImageButton voiceButton;//文字语音切换按钮
    View feedBackView = null;
    /**
     * Last "data" array from a poll; the poll's onPostExecute scrolls to the bottom only when it
     * holds at least one item.
     */
    public JSONArray mArray = null;
    /**
     * stopTimer nulls both fields because a cancelled Timer or TimerTask cannot be scheduled
     * again, so startTimer must build new ones.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * mArrayList backs the adapter and is changed in place. _mArrayList is a scratch list that
     * first holds the database rows in onCreateView and is then reused by GetMessageAsyncTask for
     * each poll's new messages.
     */
    private ArrayList<FeedBackCibaItemBean> mArrayList = new ArrayList<>();
    private ArrayList<FeedBackCibaItemBean> _mArrayList = new ArrayList<>();
    private FeedBackCibaAdapter feedBackCibaAdapter;

    private String appVersion;
    /**
     * Created in startTimer, so the poll task, progress updates and addWeixinMessage depend on
     * startTimer having run; each call replaces it.
     */
    private Handler mhandle;
    private int progressPrecent = 0;
    /**
     * Each endpoint ends with "gid=", and onCreate appends the group id once; e.g. gid 10 turns
     * the tail into gid=10.
     */
    private String SendMessage_API = "https://feedback.example/api.php?action=post.sendmessagenew&gid=";
    private String GetMessage_API = "https://feedback.example/api.php?action=post.getmessagenew&from=android&gid=";
    private String UploadFile_API = "https://feedback.example/api.php?action=post.uploadfilenew&gid=";
    /**
     * GetMessageAsyncTask prepends this to a picture message's content to build its download
     * address.
     */
    private String download_pic_API = "https://feedback.example/";//图片消息的下载地址前缀
    Button titleRightButton;
    /**
     * Input text captured when the picker opens and put back into the box after the picture is
     * sent.
     */
    private String saveSendMessage = "";
    /**
     * These are the type arguments of sendButtonOnClick; the stored bean type strings are the
     * reverse: text becomes "0" and picture becomes "1".
     */
    private final int IsText = 1;
    private final int IsPictue = 0;
    /**
     * Set by sendFile when a log file qualifies for upload; SendMessageAsyncTask.onPreExecute
     * reads it to show the upload dialog and then resets it.
     */
    private Boolean isNormalFile = false;
    /**
     * First ten characters of a random UUID with dashes removed, fixed for the life of this
     * instance; GetMessageAsyncTask signs with substring(2, 7), which is five of those characters.
     */
    private String random = TextUtils.substring(UUID.randomUUID().toString().trim().replaceAll("-", ""), 0, 10);//生成长度为10的随机字符串。
    /**
     * Overwritten by every task with the MD5 it is about to send.
     */
    private String sign = "";

    /**
     * Defaults to "1"; the unread-count keys and the lastid config key are chosen differently for
     * "1" and "10".
     */
    private String gid = "1";//反馈分组id，默认1
    /**
     * customContent is appended to text messages and sent as "word"; topicCustomContent and
     * privacyContent are put in front of them, and topicCustomContent also selects the header
     * text.
     */
    private String customContent = "";
    private String topicCustomContent;
    private String privacyContent;
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not re-created on configuration change, so onCreate runs once per
        // instance and the gid suffix is appended to each endpoint only once.
        this.setRetainInstance(true);
        mModel = FeedBackCibaModel.getInstance();
        // Clears the stored unread counter under this key on entry.
        Utils.saveInteger(getActivity(), "feedback_not_read_massage", 0);//进入feedback 未读消息清0；
        Log.d(TAG, "onCreate()  Arguments:" + getArguments());
        if(getArguments()!=null){
            String source = getArguments().getString("com.velberia.FEEDBACK_FROM","DETAUL");
            Log.d(TAG, "onCreate()  source:" + source);
            customContent = getArguments().getString("custom_content","");
            topicCustomContent=getArguments().getString("topic_custom_content","");
            privacyContent=getArguments().getString("topic_custom_content_privacy","");
            // A missing "feedback_gid" argument falls back to 1, then becomes a string.
            gid = String.valueOf(getArguments().getInt("feedback_gid", 1));
            // Both branches append gid, so every endpoint ends with a group value before any
            // request runs.
            SendMessage_API = SendMessage_API + gid;
            GetMessage_API = GetMessage_API + gid;
            UploadFile_API = UploadFile_API + gid;
        }else{
            gid = "1";
            SendMessage_API = SendMessage_API + gid;
            GetMessage_API = GetMessage_API + gid;
            UploadFile_API = UploadFile_API + gid;
        }
        Log.d(TAG, "onCreate()  mModel.source:" + mModel.getSource());
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 设置标题是否显示
     *
     * @param visiable true为显示，false为隐藏。
     */
    public void setTitleVisiable(boolean visiable) {
        this.isTitleVisiable = visiable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Device model and OS release are captured each time the view is built and reused by
        // getNameValuePairs.
        mobileType = Utils.inquireDevicesType();
        systemNum = android.os.Build.VERSION.RELEASE;
        Log.v(TAG, "mobileType " + mobileType + "  and  systemNum " + systemNum);
        feedBackView = inflater.inflate(R.layout.feedback_fragment, container, false);
        // Title visibility follows isTitleVisiable, which has to be set before this method runs.
        if (!isTitleVisiable) {
            feedBackView.findViewById(R.id.bili_list_tittle).setVisibility(View.GONE);
        }else{
            feedBackView.findViewById(R.id.bili_list_tittle).setVisibility(View.VISIBLE);
        }
        // The text/voice toggle exists in the layout but is always hidden here.
        voiceButton = (ImageButton) feedBackView.findViewById(R.id.text_rec_change_btn);
        voiceButton.setVisibility(View.GONE);

        feedBackCiba = this;//绑定fragment
        setTitle(R.string.ebook_feedback,feedBackView);
        // When opened from a word detail page, the left title button becomes a back arrow that
        // resets the model source to "DETAUL" and finishes the host activity.
        if (mModel.isFromWordDetail()) {
            Button navBack = (Button) feedBackView.findViewById(R.id.common_title_bar_left_button_new);
            navBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
            int paddingLeft = getResources().getDimensionPixelSize(R.dimen.word_result_logo_arrow_padding_left);
            navBack.setPadding(paddingLeft, 0, 0, 0);
            navBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mModel.setSource("DETAUL");
                    getActivity().finish();
                }
            });
        }
        titleRightButton = (Button) feedBackView.findViewById(R.id.common_title_bar_right_button);
        bt_send_feedback = (StylableButton) feedBackView.findViewById(R.id.vdc_btn_send);//意见反馈发送按钮
        // Disabled-state colours come from the theme so the button greys out while the input is
        // empty.
        bt_send_feedback.setDisabledStrokeColorRes(ThemeUtil.getThemeResourceId(getActivity(),R.color.color_11));
        bt_send_feedback.setDisabledSolidColorRes(ThemeUtil.getThemeResourceId(getActivity(),R.color.color_11));
        et_feedback = (EditText) feedBackView.findViewById(R.id.vdc_et_pl);//意见反馈编辑输入框
        // Only the right padding is replaced with a dimension; the other three keep their current
        // values.
        et_feedback.setPadding(et_feedback.getPaddingLeft(),et_feedback.getPaddingTop(),
                getResources().getDimensionPixelOffset(R.dimen.yd_content_padding_top),et_feedback.getPaddingBottom());
        et_feedback.setHint(getActivity().getResources().getString(R.string.send_error_default_text));
        sendImageButton = (ImageButton) feedBackView.findViewById(R.id.send_image_button);

        sendImageButton.setVisibility(View.VISIBLE);
        sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and later both storage permissions must be granted before the picker
                // opens; otherwise they are requested with code 22 and the click returns, so the
                // user has to tap again once granted.
                if (android.os.Build.VERSION.SDK_INT >= 23) {// 是否Android 6.0 或者更高的版本
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        KToast.show(getActivity(), "请您添加相应的权限");
                        ActivityCompat.requestPermissions(getActivity(), new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 22);
                        return;
                    }
                }
                isNetConnetc = Utils.isNetConnectNoMsg(getActivity());
                if (!isNetConnetc) {
                    MyToast(getApplicationContext().getString(R.string.check_the_net_connect));
                    return;
                }
                // Saved so sendButtonOnClick can put the unsent text back after the picture goes
                // out, since the picture path otherwise leaves the box cleared.
                saveSendMessage = et_feedback.getText().toString().trim();
                try {
                    // The picked image comes back in onActivityResult under ALBUM_CODE; a device
                    // without a handler lands in the catch and shows a toast.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, ALBUM_CODE);
                }catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(getActivity(), getActivity().getResources().getString(R.string.feedback_start_media_fail));
                }
            }
        });
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(R.string.button_clear_text);
        titleRightButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.clear_feedback_message), null, null, null);
        // Fixed width of 70 dp for the clear button, converted to pixels.
        titleRightButton.getLayoutParams().width = Utils.dip2px(getContext(),70);
        // The adapter keeps a reference to mArrayList, which is why the list is cleared and
        // refilled rather than reassigned.
        feedBackCibaAdapter = new FeedBackCibaAdapter(getActivity(), mArrayList);
        feedBacklistview = (ListView) feedBackView.findViewById(R.id.feedback_fragment_list);
        feedBacklistview.setAdapter(feedBackCibaAdapter);
        kapp = KApp.getApplication();
        kapp.setCurrentFragmentName(TAG);//设置当前在用户反馈模块；
        // db, uuid and appVersion are set before startTimer, whose first tick fires with delay 0
        // and needs them for the poll.
        db = DBManage.getInstance(getActivity());
        uuid = Utils.getUUID(getActivity());
        appVersion = Utils.getVersionName(mContext);
        initSendButton();
        isNetConnetc = Utils.isNetConnectNoMsg(getActivity());
        startTimer();

        // The list is cleared before the header is added, so the header is always the first row.
        mArrayList.clear();
        // Reset so each freshly built view may append the member message once.
        isAddWeixinMessage = false;
        SetChatHeader();
        //按gid读取本地数据库中的反馈记录；
        _mArrayList = db.getFeedBack(20, gid);

        // Stored rows are appended in reverse of the order the database returns them; e.g. a
        // result [r3, r2, r1] is shown as r1, r2, r3 under the header.
        for (int i = _mArrayList.size() - 1; i >= 0; i--) {
            FeedBackCibaItemBean aa = _mArrayList.get(i);
            JSONObject js_tmp = new JSONObject();
            try {
                // Row content is JSON written by TextToJson or PicToJson. contenttype "0" restores
                // the text. contenttype "1" puts the thumbnail path into path and the source path
                // into s_path, with empty content.
                js_tmp = new JSONObject(aa.content);
                String isImage = js_tmp.getString("contenttype");
                if (isImage.equals("0")) {
                    aa.setContent(js_tmp.getString("contenttext"));
                    aa.type = "0";//文本
                } else if (isImage.equals("1")) {
                    aa.path = js_tmp.getString("pic_thumb_path");
                    aa.s_path = js_tmp.getString("pic_path");
                    aa.setContent("");
                    aa.type = "1";//图片
                }
            } catch (JSONException e) {
                e.printStackTrace();
                aa.type = "0";
                aa.setContent(aa.content);
            }

            mArrayList.add(aa);
        }
        feedBackCibaAdapter.notifyDataSetChanged();
        // Jumps to the last row so the newest message is visible.
        if (mArrayList != null && mArrayList.size() > 0) {
            feedBacklistview.setSelection(feedBackCibaAdapter.getCount() - 1);
        }

        // Clearing empties the in-memory list, deletes this gid's stored rows and re-adds the
        // header; SetChatHeader also refreshes the adapter.
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mArrayList.clear();
                db.clearFeedBack(gid);
                SetChatHeader();
            }
        });
        // The literal 1 is IsText, so the button always sends the input box as text.
        bt_send_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetConnetc = Utils.isNetConnectNoMsg(getActivity());
                sendButtonOnClick(1, "", "");
            }
        });
        // Resets the stored new-message flag once the page is shown.
        int flag_has_massage = Utils.getInteger(getActivity(), "flag_has_massage", 0);
        if (flag_has_massage == 1) {
            Utils.saveInteger(getActivity(), "flag_has_massage", 0);
        }
        //feedback重发机制
        feedBacklistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int positon,
                                    long arg3) {
                // Resend needs a connection; without one only a toast is shown.
                isNetConnetc = Utils.isNetConnectNoMsg(getActivity());
                if (!isNetConnetc) {
                    MyToast(getApplicationContext().getString(R.string.check_the_net_connect));
                    return;
                }

                // Status "1" means sending or sent, so tapping a delivered row, the header or an
                // in-flight row does nothing.
                if (mArrayList.get(positon).getStatus().equals("1"))
                    return;

                // Status is set to "1" before the task starts, so a second tap on the same failed
                // row is ignored while the resend runs.
                mArrayList.get(positon).setStatus("1");
                feedBackCibaAdapter.notifyDataSetChanged();
                ResendContentMessageAsyncTask resendTask = new ResendContentMessageAsyncTask();
                // The position travels as a string, and THREAD_POOL_EXECUTOR lets several resends
                // run in parallel instead of queuing on the serial executor that execute() uses.
                resendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{String.valueOf(positon)});
                MyToast(getApplicationContext().getString(R.string.feedback_is_resending));
            }
        });
        return feedBackView;
    }

    @Override
    public int getNoMsgCount() {
        //按gid读取未读消息数
        int noMsgCount = 0;
        // Only gids "1" and "10" have unread-count keys; any other gid reports 0.
        if ("1".equals(gid)) {
            noMsgCount = Utils.getInteger(KApp.getApplication(), "feedback_not_read_message", 0);
        }else if ("10".equals(gid)) {
            noMsgCount = Utils.getInteger(KApp.getApplication(), "feedback_not_read_Ebook_message", 0);
        }
        return noMsgCount;
    }

    @Override
    public void clearNoMsgeCount() {
        // Mirrors getNoMsgCount: only gids "1" and "10" are reset, and other gids are left alone.
        if ("1".equals(gid)) {
            Utils.saveInteger(getActivity(), "feedback_not_read_message", 0);//未读消息清0；
        }else if ("10".equals(gid)) {
            Utils.saveInteger(getActivity(), "feedback_not_read_Ebook_message", 0);//未读消息清0；
        }
    }

    /**
     * Entry point for both kinds of message: type IsText reads the input box, and type IsPictue
     * carries a thumbnail path (path) and a compressed source path (s_path). The method appends a
     * bean, inserts a database row, then starts the matching upload task.
     */
    private void sendButtonOnClick(int type, String path, String s_path) {
        isNetConnetc = Utils.isNetConnectNoMsg(getActivity());
        if (!isNetConnetc) {
            MyToast(getApplicationContext().getString(R.string.check_the_net_connect));
            return;
        }
        // For pictures the text stays "", so the empty-text check below does not block them.
        String aaa = "";
        if (type == IsText) {
            aaa = et_feedback.getText().toString().trim();
        }

        // Typing exactly "ping" runs CheckNetWorkAsyncTask against a fixed host instead of
        // sending; that task fills the box with its report and clicks send, so the report goes out
        // as a normal message.
        if (aaa.equals("ping")) {
            MyToast(getString(R.string.checking_net));
            CheckNetWorkAsyncTask checkNetWorkAsyncTask = new CheckNetWorkAsyncTask(mContext);
            checkNetWorkAsyncTask.execute("dict-mobile.example");
            return;
        }

        // Empty or whitespace-only text is rejected, because the value was trimmed above.
        if (aaa.equals("") && type == IsText) {
            MyToast(getApplicationContext().getString(R.string.no_input_alert));
            et_feedback.setFocusable(true);
            return;
        }


        // One timestamp is used for both the bean and the database row.
        String s = Utils.getDateline();
        FeedBackCibaItemBean sendMessageData = new FeedBackCibaItemBean();
        sendMessageData.setDateline(s);
        sendMessageData.setContent(aaa);
        // New messages start as "1" and are switched to "0" only when their task reports failure.
        sendMessageData.setStatus("1");//1为发送中或已发送，0为发送失败
        sendMessageData.setNickname(Utils.getString(getActivity(), "nickname", ""));
        sendMessageData.setRole("1");//标示本人
        // A placeholder id; it is replaced by the new row id right after insertFeedBack below.
        sendMessageData.id = lastinsertid;
        sendMessageData.path = path;
        sendMessageData.s_path = s_path;
        sendMessageData.type = type == IsText ? "0" : "1";
        sendMessageData.setImagePath(path);
        mArrayList.add(sendMessageData);

        feedBackCibaAdapter.notifyDataSetChanged();
        feedBacklistview.setSelection(feedBackCibaAdapter.getCount() - 1);////将ListView定位到最后一行
        ControlSoftInput.hideSoftInput(getActivity(), feedBackView);//调用隐藏输入法
        // Index of the row just added. It is passed to the task as a string, so a later send that
        // reassigns this field does not move the earlier task's target.
        pos = feedBackCibaAdapter.getCount() - 1;



        // 1 is IsText; anything else takes the picture branch.
        if (type == 1) {
            et_feedback.setText("");
            // The row is stored as text JSON with role "1" and status "1" under this gid.
            String jsonString = TextToJson(aaa);
            lastinsertid = db.insertFeedBack(jsonString, s, "1", "1", "", gid);
            Log.v("lastid= ", "" + lastinsertid);
            mArrayList.get(pos).id = lastinsertid;
            // Returns the text to send, which is unchanged unless it is a log command, whose file
            // may be uploaded meanwhile.
            String fileText = sendFile(aaa);//aaa为发送的消息录
            // execute() runs on AsyncTask's serial executor, so text sends are processed one at a
            // time in order.
            new SendMessageAsyncTask().execute(fileText, String.valueOf(pos));//这里先不发送图片类型的消息
        } else {
            // PicToJson stores its first argument as pic_path and its second as pic_thumb_path, so
            // the source goes to pic_path and the thumbnail to pic_thumb_path, matching the reload
            // in onCreateView.
            String jsonString = PicToJson(s_path, path);
            lastinsertid = db.insertFeedBack(jsonString, s, "1", "1", "", gid);
            mArrayList.get(pos).id = lastinsertid;
            // Puts back the text captured when the picker opened and moves the cursor to its end.
            if (saveSendMessage.length() > 0) //将之前存的消息录在发送的时候放回到输入框中
            {
                et_feedback.setText(saveSendMessage);
                et_feedback.setSelection(saveSendMessage.length());
            } else {
                et_feedback.setText("");
            }
            // The compressed source file, not the thumbnail, is uploaded.
            PicUploadAsyncTask picUpload = new PicUploadAsyncTask(mContext);
            picUpload.execute(s_path, String.valueOf(pos));
        }
    }
    /**
     * 发送日志指令时上传对应的日志文件，返回要发送的文本
     */
    private String sendFile(String aaa) {
        // Only the two exact command strings trigger a log upload; any other text is returned
        // unchanged. For a command, the named file under Const.CATCH_DIRECTORY is read; if it
        // qualifies it is uploaded on a separate thread with messagetype "2", and the command text
        // is still returned to be sent as a normal message.
        String filename = "";
        String fileText = aaa;
        switch (fileText) {
            case "发送日志":
                filename = "powerword_error.txt";
                break;
            case "发送生词本日志":
                filename = "wordnote.txt";
                break;
            default:
                return fileText;
        }
        File catchFile = new File(Const.CATCH_DIRECTORY, filename);
        if (catchFile.exists()) {
            try {
                FileInputStream infos = new FileInputStream(Const.CATCH_DIRECTORY + filename);
                // available() sizes the buffer to the whole local file, so one read loads all of
                // it.
                byte[] buffers = new byte[infos.available()];
                infos.read(buffers);
                String fileContent = EncodingUtils.getString(buffers, "UTF-8");
                infos.close();
                if (filename.equals("powerword_error.txt")) {
                    // [\d\D] matches any character including line breaks, so the error log
                    // qualifies only when "Exception" appears anywhere in it.
                    Pattern pattern = Pattern.compile("[\\d\\D]*(Exception)[\\d\\D]*");
                    Matcher matcher = pattern.matcher(fileContent);
                    if (matcher.matches()) {
                        isNormalFile = true;
                    }
                } else {
                    isNormalFile = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A read failure leaves isNormalFile false, so nothing is uploaded and only the text
            // is sent.
            if (isNormalFile) {
                // messagetype "2" marks a log upload, and the sign covers the file's MD5.
                Map<String, String> nameValuePairs = getUploadParams(Const.CATCH_DIRECTORY + filename, "2");
                final RequestCall call = OkHttpUtils.post().url(UploadFile_API).params(nameValuePairs)
                        .addHeader("cbAuthorization", Utils.getUserToken())
                        .addHeader("cbAuthorization", Utils.getUserToken())
                        .addFile("file", filename, new File(Const.CATCH_DIRECTORY + filename)).build();
                // The blocking call runs on a plain thread because network access is not allowed
                // on the main thread; a toast follows only when errno is 0.
                new Thread(new Runnable() {
                    String responseBody = "";
                    @Override
                    public void run() {
                        try {
                            responseBody = call.execute().body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A local errno, so the log upload result does not overwrite the shared
                        // field used by the message tasks.
                        int errno = 1;
                        try {
                            JSONObject json = new JSONObject(responseBody);
                            errno = json.getInt("errno");
                            if (errno == 0) {
                                KToast.show(getActivity(), "日志上传成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } else {
            // A missing file still sends a message: the command text with the suffix shown
            // appended.
            fileText = fileText + "(文件不存在)";
        }
        return fileText;
    }

    private int pos;

    /**
     * Sends one text message: params[0] is the text and params[1] the row index. Results: 0
     * success, 1 server errno not 0, 2 unparsable JSON, 3 or 4 protocol or I/O failure, 5 non-200
     * or any other exception.
     */
    public class SendMessageAsyncTask extends AsyncTask<String, Void, Integer> {

        int s_pos = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background step, so the log-upload dialog appears
            // before the request and only for sends flagged by sendFile.
            if (isNormalFile) {
                buildeProgress();
            }
            isNormalFile = false;
        }

        @Override
        protected Integer doInBackground(String... params) {

            // A detached fragment returns 0 without sending, and onPostExecute then leaves the
            // row's status as it is.
            if (!isAdded()) {
                return AppVerCode;
            }

            String content = params[0];
            s_pos = Integer.parseInt(params[1]);
            lastinsertid = "0";

            // The custom suffix is skipped for the two log commands; topic and privacy text are
            // then put in front. E.g. privacy "P", topic "T" and text "hi" give "PThi" followed by
            // the suffix.
            if(!TextUtils.isEmpty(customContent)&&!"发送日志".equals(content)&& !"发送生词本日志".equals(content)){
                content = content + getString(R.string.from_custom_content,customContent);
            }
            if(!Utils.isNull2(topicCustomContent)){
                content=topicCustomContent+content;
            }
            if(!Utils.isNull2(privacyContent)){
                content=privacyContent+content;
            }
            // The sign covers gid, TOKEN and the final content, so any change to content has to
            // happen before this line.
            sign = MD5Calculator.calculateMD5((gid + TOKEN + content));
            Map<String, String> nameValuePairs = getNameValuePairs(content, "0", sign);
            try {
                Response response = OkHttpUtils.post().url(SendMessage_API).addHeader("cbAuthorization", Utils.getUserToken()).params(nameValuePairs).build().execute();
                // Only a 200 response is parsed; any other code gives result 5.
                if (response.code() == 200) {
                    strResultString = response.body().string();
                    JSONObject json;

                    try {
                        json = new JSONObject(strResultString);
                        errno = json.getInt("errno");
                        if (errno == 0) {
                            // Kept only in memory; the next poll reloads lastid from the database
                            // config.
                            lastid = json.getString("messageid");
                            JSONObject res = json.getJSONObject("res");
                        } else {
                            return 1;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        return 2;
                    }

                } else {
                    return 5;
                }
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                return 3;
            } catch (IOException e1) {
                e1.printStackTrace();
                return 4;
            } catch (Exception e) {
                e.printStackTrace();
                return 5;
            }
            return AppVerCode;
        }

        @Override
        protected void onPostExecute(Integer result) {

            dismissDialog();
            // On failure the row is marked "0" in memory and in the database. The size check
            // covers the clear button emptying the list while the request was running.
            if (result != 0 && s_pos < mArrayList.size()) {
                mArrayList.get(s_pos).setStatus("0");//0为发送失败
                db.changeStatusForFeedBack(mArrayList.get(s_pos).id, 0, gid);
            }
            feedBackCibaAdapter.notifyDataSetChanged();
            feedBacklistview.setSelection(feedBackCibaAdapter.getCount() - 1);
        }
    }

    /**
     * Polls the server for messages newer than the stored lastid. It downloads picture messages,
     * stores every message in the database and collects them in _mArrayList for onPostExecute to
     * append.
     */
    public class GetMessageAsyncTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... arg0) {
            // The five-character slice of random is signed, and the full random is sent alongside.
            sign = MD5Calculator.calculateMD5((gid + TOKEN + TextUtils.substring(random, 2, 7)));
            // gid "1" uses the key "lastid"; other groups append gid, e.g. "lastid10" for gid 10.
            lastid = "1".equals(gid) ? db.getFeedBackConfig("lastid", "0") : db.getFeedBackConfig("lastid" + gid, "0");
            Map<String, String> nameValuePairs = new HashMap<>();
            nameValuePairs.put("uuid", uuid);
            // Asks for at most 10 messages per poll.
            nameValuePairs.put("num", "10");//每次拉取最近的10条消息
            nameValuePairs.put("lastid", lastid);
            nameValuePairs.put("random", random);
            nameValuePairs.put("sign", sign);
            nameValuePairs.put("role", "1");
            nameValuePairs.put("appid", "1");
            // Reset before the request so onPostExecute appends only this poll's messages and
            // checks only this poll's array.
            mArray = null;
            _mArrayList.clear();
            String content = "";
            try {
                Response response = OkHttpUtils.post().url(GetMessage_API).addHeader("cbAuthorization", Utils.getUserToken()).params(nameValuePairs).build().execute();
                if (response.code() == 200) {
                    strResultString = response.body().string();
                    JSONObject json = null;
                    try {
                        json = new JSONObject(strResultString);
                        errno = json.getInt("errno");
                        if (errno == 0) {
                            mArray = json.getJSONArray("data");

                            // Items are walked from last to first and lastid is saved after each
                            // one, so the config ends holding the messageid of the item at index
                            // 0.
                            for (int i = mArray.length() - 1; i >= 0; i--) {
                                JSONObject task = mArray.getJSONObject(i);

                                FeedBackCibaItemBean aa = new FeedBackCibaItemBean();

                                String dateline = task.getString("dateline");
                                content = task.getString("content");
                                String nickname = task.getString("nickname");
                                String role = task.getString("role");
                                String messageid = task.getString("messageid");

                                String messagetype = task.getString("messagetype");
                                aa.setDateline(dateline);
                                aa.setNickname(nickname);
                                aa.setRole(role);
                                aa.setStatus("1");
                                lastid = messageid;
                                if ("1".equals(gid)) {
                                    db.setFeedBackConfig("lastid", lastid);
                                }else{
                                    db.setFeedBackConfig("lastid" + gid, lastid);
                                }

                                String dbContent = "";
                                // For messagetype "1" the content is a relative path. The image is
                                // downloaded synchronously, decoded and saved through makeThumb;
                                // path and s_path both point at that one file, and the bubble text
                                // is blank.
                                if (messagetype.equals("1")) {//图片消息需要下载
                                    String httpUrl = download_pic_API + content;
                                    content = "";
                                    Response response1 = OkHttpUtils.get().url(httpUrl).addHeader("cbAuthorization", Utils.getUserToken()).build().execute();
                                    InputStream inputStream = response1.body().byteStream();
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                    inputStream.close();
                                    String path = makeThumb(bitmap);
                                    aa.path = path;
                                    aa.s_path = path;
                                    dbContent = PicToJson(path, path);//图片消息以json存入数据库
                                    response1.close();
                                } else {
                                    dbContent = TextToJson(content);//文本消息以json存入数据库
                                }

                                aa.setContent(content);
                                _mArrayList.add(aa);
                                // Each message is stored with the server's role and status "1", so
                                // it comes back on the next onCreateView.
                                db.insertFeedBack(dbContent, dateline, role, "1", "", gid);
                            }

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Called on every poll, but addWeixinMessage returns at once after it has added its
            // message.
            addWeixinMessage();
            return AppVerCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Reversing again restores data order: data [d0, d1, d2] is collected as [d2, d1, d0]
            // and then appended as d0, d1, d2.
            mhandle.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = _mArrayList.size() - 1; i >= 0; i--) {
                            mArrayList.add(_mArrayList.get(i));
                    }
                    feedBackCibaAdapter.notifyDataSetChanged();
                    // Scrolls down only when this poll returned at least one message.
                    if (mArray != null && mArray.length() > 0) {
                        feedBacklistview.setSelection(feedBackCibaAdapter.getCount() - 1);////将ListView定位到最后一行
                    }
                }
            });
        }
    }

    /**
     * Resends the row at the given index. Text rows are posted again to the send endpoint with the
     * database row's word, and picture rows upload their s_path file again. 0 means success and
     * any other value marks the row failed; 4 covers a non-200 response, a nonzero errno for text,
     * or an unknown type.
     */
    public class ResendContentMessageAsyncTask extends AsyncTask<String, Void, Integer> {
        private long totalSize;
        private int thepos = 0;
        private String path = "";

        @Override
        protected Integer doInBackground(String... arg0) {
            thepos = Integer.parseInt(arg0[0]);
            // The row is looked up by its id and gid to get the word stored with it at insert
            // time.
            String word = db.getFeedBackById(mArrayList.get(thepos).id,gid).word;
            String content = mArrayList.get(thepos).content;
           String type=  mArrayList.get(thepos).type;
            path = mArrayList.get(thepos).s_path;
            if(type.equals("0")) {
                // Resending a log command shows the upload dialog; it goes through SHOWPROGRESS so
                // the dialog is built on the main thread.
                if (content.equals("发送日志") || content.equals("发送生词本日志")) {//重发日志消息时显示上传进度
                    mhandle.sendEmptyMessage(SHOWPROGRESS);
                }
                // The content is sent as stored in the row, without the custom, topic or privacy
                // text that SendMessageAsyncTask adds.
                sign = MD5Calculator.calculateMD5((gid + TOKEN + content));
                Map<String, String> nameValuePairs = getNameValuePairs(content, "0", sign);
                // Replaces any "word" that getNameValuePairs added from customContent.
                nameValuePairs.put("word", word);

                try {
                    Response response = OkHttpUtils.post().url(SendMessage_API).addHeader("cbAuthorization", Utils.getUserToken()).params(nameValuePairs).build().execute();
                    if (response.code() == 200) {
                        strResultString = response.body().string();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(strResultString);
                            errno = json.getInt("errno");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            return 2;
                        }
                        if (errno == 0) {
                            try {
                                lastid = json.getString("messageid");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // Parsing and reformatting normalises the id text, e.g. "0042" becomes
                            // "42", before it is saved as the group's lastid.
                            int lastidInt = Integer.parseInt(lastid);
                            lastid = String.valueOf(lastidInt);
                            if ("1".equals(gid)) {
                                db.setFeedBackConfig("lastid", lastid);
                            } else {
                                db.setFeedBackConfig("lastid" + gid, lastid);
                            }
                            // The database row is marked sent here; the in-memory status is set in
                            // onPostExecute.
                            db.changeStatusForFeedBack(mArrayList.get(thepos).id, 1, gid);//1发送成功
                            return 0;
                        }
                    }
                } catch (ClientProtocolException e1) {
                    e1.printStackTrace();
                    return 1;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return 2;
                }
            }else if(type.equals("1")){
                try {
                    new CustomMultiPartEntity.ProgressListener() {
                                @Override
                                public void transferred(long num) {//更新的进度条
                                    progressPrecent = (int) (((num / (float) totalSize) * 100));
                                    if (progressPrecent > 100)
                                        return;
                                    mArrayList.get(thepos).progressPrecent = progressPrecent;
                                  	if (System.currentTimeMillis() - 0 >= 3) {
                                        long nowTime = System.currentTimeMillis();
                                        Log.d("num", (int) (((num / (float) totalSize) * 100)) + " positon  " + thepos);
                                        Message msg = new Message();
                                        msg.what = UPDATELIST;
                                        msg.obj = thepos;
                                        mhandle.sendMessageDelayed(msg, 0);
                                        if (progressPrecent == 100)
                                            mArrayList.get(thepos).showProcess = 1;
                                    }
                                }
                            };
                    // messagetype "1" marks a picture, and the sign covers the file's MD5, so the
                    // file must still exist.
                    Map<String, String> nameValuePairs = getUploadParams(path, "1");
                    // The name keeps its leading separator: "/a/b/c.jpg" gives "/c.jpg".
                    String fileName = path.substring(path.lastIndexOf(File.separator));
                    Response response = OkHttpUtils.post().url(UploadFile_API).params(nameValuePairs)
                            .addHeader("cbAuthorization", Utils.getUserToken())
                            .addHeader("cbAuthorization", Utils.getUserToken())
                            .addFile("file", fileName, new File(path)).build().execute();

                    if (response.code() == 200) {
                        strResultString = response.body().string();

                        Log.d("http return", strResultString);

                        try {
                            JSONObject json = new JSONObject(strResultString);
                            errno = json.getInt("errno");
                            if (errno == 0) {
                                lastid = json.getString("messageid");
                                int lastidInt = Integer.parseInt(lastid);
                                lastid = String.valueOf(lastidInt);
                                if ("1".equals(gid)) {
                                    db.setFeedBackConfig("lastid", lastid);
                                } else {
                                    db.setFeedBackConfig("lastid" + gid, lastid);
                                }
                                db.changeStatusForFeedBack(mArrayList.get(thepos).id, 1, gid);//1发送成功
                                return 0;
                            } else {
                                return 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return 2;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 3;
                }
            }
            return 4;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Closes the log-upload dialog if one is showing.
            dismissDialog();
            // Success keeps status "1"; failure writes "0" to both memory and database so the row
            // can be tapped again.
            if (result == 0) {

                mArrayList.get(thepos).setStatus("1");
                feedBackCibaAdapter.notifyDataSetChanged();
                MyToast(getString(R.string.send_succeed));
            } else {
                    mArrayList.get(thepos).setStatus("0");
                    db.changeStatusForFeedBack(mArrayList.get(thepos).id, 0, gid);
                    feedBackCibaAdapter.notifyDataSetChanged();
                    // The toast is shown only while the fragment is attached, since the result may
                    // arrive after it has left.
                    if(isAdded()) {
                        KToast.show(getApplicationContext(), KApp.getApplication().getResources().getString(R.string.send_failed));
                    }
            }
        }
    }

    /**
     * 上传图片
     */
    public class PicUploadAsyncTask extends AsyncTask<String, Void, Integer> {

        /**
         * Uploads a newly sent picture: arg0[0] is the source file and arg0[1] the row index.
         * Results: 0 errno 0, 1 server error or non-200, 2 unparsable JSON, 3 any exception.
         */
        Context context;
        long totalSize;
        String path = "";
        int s_pos = 0;

        public PicUploadAsyncTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(String... arg0) {
            path = arg0[0];
            s_pos = Integer.parseInt(arg0[1]);

            // showProcess is set on the row before the upload begins.
            mArrayList.get(s_pos).showProcess = 1;
            try {
                new CustomMultiPartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {//更新的进度条

                        progressPrecent = (int) (((num / (float) totalSize) * 100));
                        if (progressPrecent > 100)
                            return;
                        mArrayList.get(s_pos).progressPrecent = progressPrecent;
                        if (System.currentTimeMillis() - 0 >= 3) {
                            long nowTime = System.currentTimeMillis();
                            Log.d("num", (int) (((num / (float) totalSize) * 100)) + " positon  " + s_pos);
                            Message msg = new Message();
                            msg.what = UPDATELIST;
                            msg.obj = s_pos;
                            mhandle.sendMessageDelayed(msg, 0);
                            if (progressPrecent == 100)
                                mArrayList.get(s_pos).showProcess = 1;
                        }
                    }
                };

                // Same parameter set as the resend path: messagetype "1" with the file-MD5 sign.
                Map<String, String> nameValuePairs = getUploadParams(path, "1");
                String fileName = path.substring(path.lastIndexOf(File.separator));
                Response response = OkHttpUtils.post().url(UploadFile_API).params(nameValuePairs)
                        .addHeader("cbAuthorization", Utils.getUserToken())
                        .addHeader("cbAuthorization", Utils.getUserToken())
                        .addFile("file", fileName, new File(path)).build().execute();

                if (response.code() == 200) {

                    strResultString = response.body().string();

                    Log.d("http return", strResultString);

                    try {
                        JSONObject json = new JSONObject(strResultString);
                        errno = json.getInt("errno");
                        if (errno == 0) {
                            lastid = json.getString("messageid");
                            // Marks sent the row whose id is in lastinsertid, which
                            // sendButtonOnClick set when it inserted the most recent message.
                            db.changeStatusForFeedBack(lastinsertid, 1, gid);//1发送成功
                            return 0;
                        } else {
                            return 1;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return 2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 3;
            }

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.v(TAG, "PicUploadAsyncTask onPostExecute");
            // Failure marks the row "0" in memory; the catch covers an index that no longer
            // exists, e.g. after the list was cleared.
            if (result != 0) {
                if (!mArrayList.isEmpty()) {
                    Log.v(TAG, "s_pos" + s_pos);
                    try {
                        mArrayList.get(s_pos).setStatus("0");
                    } catch (Exception e) {

                    }
                }
            }
            feedBackCibaAdapter.notifyDataSetChanged();
            feedBacklistview.setSelection(feedBackCibaAdapter.getCount() - 1);
        }
    }

    /**
     * makeThumb and compressPicture both write into this directory.
     */
    private static final String THUMB_DIR = Const.NET_DIRECTORY + "feedback_thumb/";
    /**
     * Placed between gid and the payload in every sign sent by this class.
     */
    private static String TOKEN = "YOUR_FEEDBACK_TOKEN";
    /**
     * Disposed in onDestroy so a compression still in progress does not deliver its result to a
     * destroyed fragment.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Carries the thumbnail path and the compressed source path from the background step to
     * onNext.
     */
    private static class ImageAttribute {
        public String thumb;
        public String source;
    }
    /**
     * Set once addWeixinMessage has scheduled its message; reset in onCreateView.
     */
    boolean isAddWeixinMessage = false;
    /**
     * Handles two steps of the picture flow: ALBUM_CODE forwards the picked uri to ConfirmPicture,
     * and CONFIRMPICTURE compresses the confirmed image off the main thread and sends it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent image) {
        Log.d(TAG, "onActivityResult()  requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + image);
        super.onActivityResult(requestCode, resultCode, image);
        switch (requestCode) {
            case ALBUM_CODE:
                //相册选择图片
                if (image != null) {
                    //获取图片uri
                    Uri albumUri = image.getData();
                    // A null Intent or null uri means nothing was picked; only the null Intent
                    // case shows a toast.
                    if (albumUri != null) {
                        try {
                            //进入图片确认页面
                            Intent intent = new Intent(getActivity(), ConfirmPicture.class);
                            // The uri goes over as a string; the confirmed uri later comes from
                            // FeedBackCibaModel, not from the result Intent.
                            intent.putExtra("uri", albumUri.toString());
                            startActivityForResult(intent, CONFIRMPICTURE);
                        } catch (Exception e) {
                            KToast.show(getActivity(), "请选择正确图片");
                        }
                    }
                } else {
                    MyToast("未选中");
                }
                break;
            case CONFIRMPICTURE:
                //确认图片后压缩并发送
                if (resultCode == Const.CHOOSE_PICTURE_CANNCEL) {
                    MyToast("未选中");
                } else if (resultCode == Const.CHOOSE_PICTURE_OK) {
                    // The uri is read from the model singleton because the result Intent is not
                    // used for CONFIRMPICTURE.
                    final Uri albumUri = FeedBackCibaModel.getInstance().getAlbum_uri();
                    // Both bounds read feebback_image_width, so the picture is scaled within a
                    // square.
                    final float compressImage_height = getContext().getResources().getDimension(R.dimen.feebback_image_width);
                    final float compressImage_width = getContext().getResources().getDimension(R.dimen.feebback_image_width);
                    // Compression and thumbnail writing run on the io scheduler, and the result
                    // comes back on the main thread where sendButtonOnClick touches views.
                    Observable.create(new ObservableOnSubscribe<ImageAttribute>() {
                        @Override
                        public void subscribe(ObservableEmitter<ImageAttribute> emitter) throws Exception {
                            File file = compressPicture(albumUri);
                            ImageAttribute model = null;
                            if (file != null) {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                bitmap = Utils.compressPictures(bitmap, compressImage_width, compressImage_height, 1);
                                String thumb = makeThumb(bitmap);
                                if (!TextUtils.isEmpty(thumb)) {
                                    model = new ImageAttribute();
                                    model.thumb = thumb;
                                    model.source = file.getAbsolutePath();
                                }
                            }
                            emitter.onNext(model);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ImageAttribute>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(ImageAttribute model) {
                            if (model == null) {
                                MyToast("操作失败");
                            } else {
                                // IsPictue routes to the upload branch with the thumbnail as path
                                // and the compressed file as s_path.
                                sendButtonOnClick(IsPictue, model.thumb, model.source);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The exception message itself is shown as the toast text.
                            MyToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将bitmap压缩保存为缩略图jpg，返回文件路径
     */
    public String makeThumb(Bitmap bmp) {
        // Writes the bitmap as a JPEG at quality 50 into THUMB_DIR and returns the path, or ""
        // when the bitmap is null; onActivityResult treats "" as failure.
        String filepath;
        File dictDir = new File(THUMB_DIR);
        if (!dictDir.exists() && !dictDir.isDirectory()) {
            dictDir.mkdir();
        }
        // Spaces, colons and hyphens in the dateline become underscores, e.g. a dateline shaped
        // "A-B C:D" gives "A_B_C_D_thumb.jpg".
        filepath = THUMB_DIR + Utils.getDateline().replaceAll(" ", "_").replaceAll(":", "_").replaceAll("-", "_") + "_thumb.jpg";

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(filepath);
            // A null bitmap returns before anything is compressed.
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            } else {
                return "";
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filepath;
    }

    @Override
    public void onDestroy() {
        // Stops delivery of any pending compression result before the fragment goes away.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        Log.v(TAG, "Feedback onStop");
        // onPause and onStop do the same work; stopTimer nulls its fields, so running it twice is
        // harmless.
        kapp.setCurrentFragmentName("default");//当前页面非用户反馈
        stopTimer();
        super.onStop();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        Log.v(TAG, "Feedback onpause");
        kapp.setCurrentFragmentName("default");//当前页面非用户反馈
        stopTimer();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {// 当前模块隐藏或显示时调用该方法
        Log.v(TAG, "Feedback onResume");
        super.onResume();
        // Restarts polling and re-registers this page only when a previous pause stopped the
        // timer.
        if (!isTimerOpen) {
            kapp = KApp.getApplication();
            kapp.setCurrentFragmentName("FeedBackCiba");// 设置当前在用户反馈模块；
            startTimer();
        }
        // Refreshes rows whose status or progress changed while the page was hidden.
        feedBackCibaAdapter.notifyDataSetChanged();
    }


    /**
     * Builds the upload form, with messagetype "1" for a picture and "2" for a log file; the sign
     * is MD5 of gid, TOKEN and the file's own MD5, so the file must be readable when this is
     * called.
     */
    private Map<String, String> getUploadParams(String filepath, String from) {
        Map<String, String> nameValuePairs;
        nameValuePairs = new HashMap<>();
        nameValuePairs.put("uuid", uuid);
        nameValuePairs.put("messagetype", from);//"1"上传图片  "2"上传日志
        // Here osversion is the SDK field, whereas text messages send the release string in
        // systemNum.
        nameValuePairs.put("osversion", android.os.Build.VERSION.SDK);
        nameValuePairs.put("appversion", String.valueOf(appVersion));
        nameValuePairs.put("passport", "");
        nameValuePairs.put("nickname", Utils.getString(getActivity(), "nickname", ""));
        nameValuePairs.put("role", "1");
        nameValuePairs.put("userid", Utils.getUID(getActivity()));
        nameValuePairs.put("mobileType", mobileType);
        nameValuePairs.put("appid", "1");
        nameValuePairs.put("sign", MD5Calculator.calculateMD5((gid + TOKEN + Utils.getFileMD5(new File(filepath)))));
        return nameValuePairs;
    }

    /**
     * 文件上传进度条
     */
    private void buildeProgress() {
        // A new dialog is created on each call; its cancel callback does nothing.
        mProgressDialog = LoadingDialog.createLoadingDialog(getActivity(), "日志上传", LoadingDialog.doNothingCancelCb);
        showDialog();
    }

    /**
     * Common fields for a text message; "word" is included only when customContent is non-empty,
     * and the resend task replaces it.
     */
    private Map<String, String> getNameValuePairs(String content, String messagetype, String sign) {
        Map<String, String> nameValuePairs = new HashMap<>();

        nameValuePairs.put("uuid", uuid);
        nameValuePairs.put("messagetype", messagetype);
        nameValuePairs.put("osversion", systemNum);
        nameValuePairs.put("appversion", appVersion);
        nameValuePairs.put("passport", "");
        nameValuePairs.put("nickname", Utils.getString(getActivity(), "nickname", ""));
        nameValuePairs.put("role", "1");
        nameValuePairs.put("userid", Utils.getUID(getActivity()));
        // Applies to the next line only.
        if(!TextUtils.isEmpty(customContent))
        nameValuePairs.put("word",customContent);
        nameValuePairs.put("content", content);
        nameValuePairs.put("mobileType", mobileType);
        nameValuePairs.put("appid", "1");
        nameValuePairs.put("sign", sign);
        return nameValuePairs;
    }

    /**
     * Adds the local header row with role "0", status "1" and an empty dateline; status "1" keeps
     * tapping it from triggering a resend.
     */
    private void SetChatHeader() {
        FeedBackCibaItemBean aa = new FeedBackCibaItemBean();
        aa.setDateline("");
        // The text depends on whether topic text was passed in the arguments.
        if (Utils.isNull2(topicCustomContent)) {
            aa.setContent(getString(R.string.defalt_manager_message));
        } else {
            aa.setContent("试卷内容报错请描述试卷名称，题目和问题，经核实有效的报错反馈有机会获得小词送上的捉虫奖励哦~");
        }
        aa.setNickname(getString(R.string.xiao_bian));
        aa.setRole("0");
        aa.setStatus("1");
        mArrayList.add(aa);
        feedBackCibaAdapter.notifyDataSetChanged();
    }

    //隐藏显示进度条
    private void dismissDialog() {
        try {
            // Safe to call when no dialog was ever built; any dismissal error is logged and
            // ignored.
            if (mProgressDialog != null)
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        try {
            // Expects buildeProgress to have created mProgressDialog; otherwise the exception is
            // caught and logged.
            if (mProgressDialog.isShowing()) {
                return;
            }
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void MyToast(String word) {
        KToast.show(getActivity(), word);
    }

    /**
     * 启动定时器，获取聊天信息
     */
    public void startTimer() {
        // Starts polling: the TimerTask only posts EXECUTEASYNCTASK, and the handler creates
        // GetMessageAsyncTask on the main thread.
        isTimerOpen = true;
        if (mTimer == null) {
            mTimer = new Timer();
        }

        // A Handler built without a Looper binds to the calling thread's Looper, so startTimer
        // called on the main thread makes handleMessage, and the AsyncTasks it starts, run there.
        mhandle = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case EXECUTEASYNCTASK:
                        // A poll is skipped silently while offline.
                        isNetConnetc = Utils.isNetConnectNoMsg(getActivity());
                        if (isNetConnetc) {
                            GetMessageAsyncTask getMessageAsyncTask = new GetMessageAsyncTask();
                            getMessageAsyncTask.execute();
                        }
                        break;
                    case UPDATELIST:
                        feedBackCibaAdapter.notifyDataSetChanged();
                        break;
                    // Last case, so it needs no break; the resend task uses it to build the dialog
                    // on the main thread.
                    case SHOWPROGRESS:
                        buildeProgress();
                }
                super.handleMessage(msg);
            }
        };

        // The task only sends a message and does no network work, so it stays short on the Timer
        // thread.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EXECUTEASYNCTASK;
                    mhandle.sendMessage(message);
                }
            };
        }

        // Scheduling the same TimerTask twice throws IllegalStateException, which is why stopTimer
        // nulls it and onResume checks isTimerOpen first.
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, delay, period);
    }

    public void stopTimer() {
        Log.v(TAG, "stopTimer");
        // Cancels both the Timer and the task and drops them, so the next startTimer builds fresh
        // ones.
        isTimerOpen = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Uses the mContext field from BaseFragment, so it is available only after that field is set.
     */
    private Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    @Override
    public String getTabTitle() {
        return "问题反馈";
    }

    private void initSendButton() {
        // Starts disabled. Typed text enables it unless KApp.isTesting() returns true; whitespace
        // alone enables it, but sendButtonOnClick trims the text and rejects it.
        bt_send_feedback.setEnabled(false);
        et_feedback.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                sendContent = et_feedback.getText().toString();

                if (sendContent != null && sendContent.length() > 0) {
                    if (!KApp.isTesting())
                        bt_send_feedback.setEnabled(true);//disable->enable

                } else {
                    bt_send_feedback.setEnabled(false);//enable->disable
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Decodes the picked image at a reduced size and writes it as a JPEG at quality 50 into
     * THUMB_DIR; any failure returns null.
     */
    public File compressPicture(Uri uri) {
        try {
            Bitmap mBitmap;
            String filepath;
            File file = null;
            String path = BitmapUtils.parsePicturePath(getContext(), uri);
            File source = new File(path);

            Uri imageUri = null;
            // Uses a content uri from BitmapUtils on N and later and a file uri before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = BitmapUtils.getImageContentUri(getContext(), source);
            } else {
                imageUri = Uri.fromFile(source);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode fills only outWidth and outHeight, so no pixels are allocated.
            options.inJustDecodeBounds = true;
            ParcelFileDescriptor parcelFileDescriptor = getContext().getContentResolver().openFileDescriptor(imageUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            int width = Utils.getScreenMetrics(getContext()).widthPixels;
            int height = Utils.getScreenMetrics(getContext()).heightPixels;
            // The sample size is computed from those bounds against the screen's pixel size.
            int sample = BitmapUtils.calculateInSampleSize(options, width, height);
            // RGB_565 takes two bytes per pixel instead of four for ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
            // The second decode reads the same descriptor with the sample size applied.
            mBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            if (mBitmap == null) {
                return null;
            }
            File dictDir = new File(THUMB_DIR);
            if (!dictDir.exists() && !dictDir.isDirectory()) {
                dictDir.mkdir();
            }
            // Same naming as makeThumb but without the "_thumb" suffix.
            filepath = THUMB_DIR + Utils.getDateline().replaceAll(" ", "_").replaceAll(":", "_").replaceAll("-", "_") + ".jpg";

            FileOutputStream fileOutputStream = null;
            try {
                File thumbFile = new File(filepath);
                fileOutputStream = new FileOutputStream(thumbFile);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                fileOutputStream.flush();
                file = thumbFile;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 文本转为json格式字符串
     *
     * @param str 文本内容
     * @return jsonObject.toString()
     */
    public static String TextToJson(String str) {

        // E.g. "hi" becomes an object with contenttype "0" and contenttext "hi"; onCreateView
        // reads these same keys back.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contenttype", "0");//0=文字 1=图片
            jsonObject.put("contenttext", str);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 图片转为json格式字符串
     *
     * @param path       本地地址
     * @param thumb_path 缩略图地址
     * @return jsonObject.toString()
     */
    public static String PicToJson(String path, String thumb_path) {

        // The first argument is stored as pic_path and the second as pic_thumb_path;
        // sendButtonOnClick passes the source first.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contenttype", "1");//0=文字 1=图片
            jsonObject.put("pic_path", path);
            jsonObject.put("pic_thumb_path", thumb_path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 会员用户追加一条微信客服消息
     */
    private void addWeixinMessage() {
        // Requests the member message at most once per view; the flag is set only when the
        // response has is_vip 1, so other responses let the next poll ask again.
        if (isAddWeixinMessage) {
            return;
        }

        // Common parameters and signature come from Utils helpers and are sent to
        // Const.URL_VIP_MESSAGE asynchronously.
        LinkedHashMap<String, String> paramsMap =  Utils.get100006CommonParams(getActivity(),"vip","vip_feedback");
        Utils.append10006Signature(paramsMap);
        OkHttpUtils
                .get()
                .url(Const.URL_VIP_MESSAGE)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            int is_vip = jsonObject.optInt("is_vip", 0);
                            // Any is_vip value other than 1, including a missing one that optInt
                            // turns into 0, adds nothing.
                            if (is_vip == 1) {
                                // After a 2000 ms delay on mhandle, the message is added on the
                                // main thread.
                                mhandle.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        JSONObject messageObject;
                                        try {
                                            messageObject = jsonObject.getJSONObject("message");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            messageObject = null;
                                        }

                                        FeedBackCibaItemBean bean = new FeedBackCibaItemBean();
                                        try {
                                            // A missing "message" object or field aborts adding
                                            // the bean; the exception is caught below.
                                            bean.setContent(messageObject.getString("content"));
                                            bean.setNickname(messageObject.getString("contact_name"));
                                            bean.setAvatar(messageObject.getString("contact_num"));
                                            bean.word = messageObject.getString("click");
                                            bean.setRole("2");//标示客服消息
                                            bean.setDateline(Utils.getDateline());
                                            mArrayList.add(bean);
                                            feedBackCibaAdapter.notifyDataSetChanged();
                                            if (mArrayList != null && mArrayList.size() > 0) {
                                                feedBacklistview.setSelection(feedBackCibaAdapter.getCount() - 1);////将ListView定位到最后一行
                                            }
                                            // Counts how many times this message has been shown.
                                            Utils.addIntegerTimes(KApp.getApplication(), "feedback_wechat_show", 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 2000);
                                // Set right after scheduling, so a poll that comes back within the
                                // 2000 ms delay does not request a second copy.
                                isAddWeixinMessage = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Backs the "ping" command: doInBackground collects IP, CNAME and ping results for the host
     * through LookUp, and onPostExecute turns them into a message.
     */
    public class CheckNetWorkAsyncTask extends AsyncTask<String, Void, String> {

        String url = "";
        String ip = "";
        String cname = "";
        String reachable = "";
        Context context;

        public CheckNetWorkAsyncTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            // The host comes from sendButtonOnClick.
            url = params[0];
            ip = LookUp.getIp(url);
            cname = LookUp.getCname(url);
            reachable = LookUp.ping(url);

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Four lines joined with "\r\n": address, IP, CNAME, PING.
            String check_result = "address:" + url + "\r\n" +
                    "IP:" + ip + "\r\n" +
                    "CNAME:" + cname + "\r\n" +
                    "PING:" + reachable;
            et_feedback.setText(check_result);
            try {
                // Clicking the send button makes the report go through sendButtonOnClick as
                // ordinary text, since it no longer equals "ping".
                bt_send_feedback.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
